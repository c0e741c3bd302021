/*
 * Reads basic radio settings: scene mode, alias, ESN and the NB network flag from the inherited
 * common manager, device type from the DSP manager, IMEI from TelephonyManager, and the serial
 * number from a system property. Radio info is asynchronous: getRadioInfomation registers a
 * broadcast receiver, stores the callback and sends the request. The receiver passes the reply's
 * extras to the callback and then unregisters itself.
 */
package com.evdenor.api.base.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemProperties;
import android.telephony.TelephonyManager;

import com.evdenor.api.SDKException;
import com.evdenor.api.base.BaseManagerImpl;

/**
 * 基础设置管理类 <br>
 * 
 */
public class BasicSettingManagerImpl extends BaseManagerImpl implements BasicSettingManager {

	public BasicSettingManagerImpl(Context context) throws SDKException {
		super(context);
	}

	/**
	 * The receiver and the callback below are shared by request and reply; a second request before
	 * the reply replaces the pending callback.
	 */
	private RadioInfomationReceiver mRadioInfomationReceiver = null;
	private BasicSettingListener.GetRadioInfoListener mGetRadioInfoListener = null;

	@Override
	public void initManager() {
		initCommonManager();
	}


	/**
	 * 接收获取电台信息结果的广播接收者
	 */
	private class RadioInfomationReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			// With no callback set, the broadcast is ignored and the receiver stays registered.
			if (mGetRadioInfoListener != null) {

				// Missing extras come back as -1 for the ints and null for the version.
				int result = intent.getIntExtra("result", -1);
				int operate = intent.getIntExtra("radio_info_reply_operate", -1);
				String version = intent.getStringExtra("radio_info_reply_version");

				mGetRadioInfoListener.onCallback(result, operate, version);

				// Unregistering after the callback makes the next request register a fresh
				// receiver.
				if(mRadioInfomationReceiver != null) {
					mContext.unregisterReceiver(mRadioInfomationReceiver);
					mRadioInfomationReceiver = null;
				}
			}
		}
	}

	@Override
	public void getRadioInfomation(int operate, BasicSettingListener.GetRadioInfoListener listener) throws SDKException {
		// The receiver is registered and the listener stored before operate is checked, so an
		// invalid operate throws with the receiver still registered.
		if(mRadioInfomationReceiver == null){
			mRadioInfomationReceiver = new RadioInfomationReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.evdenor.action.common_get_radio_info_reply");
			mContext.registerReceiver(mRadioInfomationReceiver, filter);
		}
		this.mGetRadioInfoListener = listener;

		// Accepts 0 through 12 inclusive; for example, -1 or 13 throws.
		if(operate < 0 || operate > 12){  //0 - 12
			throw new SDKException("getRadioInfomation operate invalid parameter!");
		}
		mCommonManager.getRadioInfomation(operate);
	}

	@Override
	public int getSceneMode() throws SDKException {
		return mCommonManager.getSceneMode();
	}

	@Override
	public String getRadioAlias() throws SDKException {
		return mCommonManager.getRadioAlias();
	}

	@Override
	public int getDeviceType() throws SDKException {
		return mDspManager.getDspType();
	}

	@Override
	public String getDeviceImei() throws SDKException {
		TelephonyManager tm=(TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE); 
		return tm.getDeviceId();
	}

	@Override
	public byte[] getEsnNumber() throws SDKException {
		return mCommonManager.getESNNumber();
	}

	@Override
	public boolean getNBNetworkEnable() {
		int enable = mCommonManager.getNBNetworkEnable();
		// Only 1 maps to true; 0 or any other value gives false.
		if (enable == 1) {
			return true;
		}
		return false;
	}

	@Override
	public void sendWBCallStatus(int type, int id, int doType, int subType, String des, String reason) {
		mCommonManager.sendWBCallStatus(type, id, doType, subType, des, reason);
	}

	@Override
	public String getDeviceSN() {
		// SystemProperties.get returns an empty string when the property is unset.
		String deviceSn = SystemProperties.get("persist.evdenor.serialno");
		return deviceSn;
	}

}
