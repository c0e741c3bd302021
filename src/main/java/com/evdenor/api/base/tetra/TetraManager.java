package com.evdenor.api.base.tetra;

import com.evdenor.api.SDKException;

/**
 * The SDK's TETRA functions: hands out the registration, group, SDS, configuration and PPP
 * managers.
 */
public interface TetraManager {

	RegistrationManager getRegistrationManager() throws SDKException;

	GroupManager getGroupManager() throws SDKException;

	SDSManager getSDSManager() throws SDKException;

	ConfigManager getConfigManager() throws SDKException;

	PppOfTetraManager getPppOfTetraManager() throws SDKException;
}
