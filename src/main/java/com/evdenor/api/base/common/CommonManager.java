package com.evdenor.api.base.common;

import android.dsp.proxy.BlueToothManager;

import com.evdenor.api.SDKException;

/**
 * The SDK's common functions: hands out the call, LED and vibration, basic setting, radio, battery,
 * side-key, Bluetooth, accessory, security and TF-card managers.
 */
public interface CommonManager {

	CallManager getCallManager(CallManager.CallManagerConnectStateListener connectStateListener) throws SDKException;

	LedVibrationManager getLedVibrationManager() throws SDKException;

	BasicSettingManager getBasicSettingManager() throws SDKException;

	RadioManager getRadioManager() throws SDKException;

	BatteryManager getBatteryManager() throws SDKException;

	SideKeyManager getProgramKeyManager() throws SDKException;

	BlueToothManager getBlueToothManager() throws SDKException;

	AccessoryManager getAccessoryManager() throws SDKException;

	SecurityManager getSecurityManager() throws SDKException;

	TFCardManager getTFCardManager() throws SDKException;
}
