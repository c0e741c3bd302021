/*
 * Declares queries of the radio's identity and settings; all but getRadioInfomation and
 * sendWBCallStatus return their answer directly, and getRadioInfomation answers through a
 * GetRadioInfoListener.
 */
package com.evdenor.api.base.common;

import com.evdenor.api.SDKException;

/**
 * The radio's basic settings and identity.
 */
public interface BasicSettingManager {

	void getRadioInfomation(int operate, BasicSettingListener.GetRadioInfoListener listener) throws SDKException;

	int getSceneMode() throws SDKException;

	String getRadioAlias() throws SDKException;

	int getDeviceType() throws SDKException;

	String getDeviceImei() throws SDKException;

	byte[] getEsnNumber() throws SDKException;

	/**
	 * Unlike the getters above, this method and the two below declare no SDKException.
	 */
	boolean getNBNetworkEnable();

	void sendWBCallStatus(int type, int id, int doType, int subType, String des, String reason);

	String getDeviceSN();
}
