package com.evdenor.api.base.dmr;

import com.evdenor.api.SDKException;

/**
 * The SDK's DMR functions: hands out the common, contact, roam, registration, SMS and channel
 * managers.
 */
public interface DmrManager {

	DmrCommonManager getDmrCommonManager() throws SDKException;

	ContactTManager getContactTManager() throws SDKException;

	RoamCManager getRoamCManager() throws SDKException;

	RegistrationTManager getRegistrationTManager() throws SDKException;

	SmsCManager getSmsCManager() throws SDKException;

	SmsTManager getSmsTManager() throws SDKException;

	ChannelCManager getChannelCManager() throws SDKException;
}
