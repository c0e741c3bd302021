/*
 * Connects the inherited DSP common accessory manager to this SDK's AccessoryListener. A single
 * internal CommonAccManagerListener receives every accessory callback and always calls the
 * superclass first. Only three callbacks reach the registered AccessoryListener: current accessory
 * type, unsolicited accessory state, and transparent data. The type and state replies are turned
 * from four-int parcels into CInt4PracelBean. Other methods act only while mDspCommonAccManager is
 * non-null: accTransparentDataWithAP throws when it is null, and the rest silently do nothing.
 */
package com.evdenor.api.base.common;

import android.content.Context;
import android.dsp.bean.CInt2Pracel;
import android.dsp.bean.CInt3Pracel;
import android.dsp.bean.CInt4Pracel;
import android.dsp.bean.CInt5Pracel;
import android.dsp.common.bean.DSCommonRvmFrameRate;
import android.dsp.common.bean.DSCommonRvmResolution;
import android.dsp.common.bean.DsAccBtBLEInfo;
import android.dsp.common.bean.DsAccMachineInfo;
import android.dsp.common.bean.DsAccPhotoResolution;
import android.dsp.common.bean.DsAccWifiInfo;
import android.dsp.proxy.CommonAccManagerListener;
import android.os.Looper;

import com.evdenor.api.SDKException;
import com.evdenor.api.base.BaseManagerImpl;
import com.evdenor.api.base.bean.CInt4PracelBean;

public class AccessoryManagerImpl extends BaseManagerImpl implements AccessoryManager {

	/**
	 * Holds one application listener at a time; registering again replaces it, and
	 * unregisterListener sets it back to null.
	 */
	private AccessoryListener accListener = null;
	public AccessoryManagerImpl(Context context) throws SDKException {
		super(context);
	}

	/**
	 * Sets up the base-class accessory manager; every method below tests mDspCommonAccManager
	 * before using it.
	 */
	@Override
	public void initManager() throws SDKException {
		initCommonAccManager();
	}

	@Override
	public void accTransparentDataWithAP(int channel, int length, byte[] data) throws SDKException {
		// Passes channel, length and data through unchanged; length is not compared with
		// data.length. The reply reaches HRCPP_ACC_TransparentDataWithAP_Reply, which is not
		// forwarded.
		if (mDspCommonAccManager != null)
			mDspCommonAccManager.HRCPP_ACC_TransparentDataWithAP(channel, length, data);
		else
			throw new SDKException("CommonAccManager instance is null.");
	}

	/**
	 * The same instance is registered by both registerListener overloads and removed by
	 * unregisterListener, so removal matches what was added.
	 */
	CommonAccManagerListener commonAccListener = new CommonAccManagerListener() {
		@Override
		public void getCurrentAccTypeAck(int retCode, CInt4Pracel info) {
			super.getCurrentAccTypeAck(retCode, info);
			// Checked on every callback because unregisterListener can null it at any time. info's
			// four ints are read only when a listener exists, so info must then be non-null.
			if(accListener != null)
				accListener.getCurrentAccTypeAck(retCode, new CInt4PracelBean(info.mInt1,info.mInt2,info.mInt3,info.mInt4));
		}

		@Override
		public void getAccAuthResultAck(int retCode, CInt2Pracel info) {
			// Like most callbacks in this listener, this one only calls the superclass and is not
			// passed on to the AccessoryListener.
			super.getAccAuthResultAck(retCode, info);
		}

		@Override
		public void HRCPP_Get_CurrentAccType_Reply(int retCode, CInt2Pracel[] accTypeAndDevice) {
			super.HRCPP_Get_CurrentAccType_Reply(retCode, accTypeAndDevice);
		}

		@Override
		public void unsolAccState(CInt4Pracel info) {
			super.unsolAccState(info);
			// Accessory state changes that arrive without a request are forwarded the same way, as
			// a new bean built from the parcel's four ints.
			if(accListener != null)
				accListener.unsolAccState(new CInt4PracelBean(info.mInt1,info.mInt2,info.mInt3,info.mInt4));
		}

		@Override
		public void updateAvailableAccArray(int[] info) {
			super.updateAvailableAccArray(info);
		}

		@Override
		public void getAccVersionAck(CInt3Pracel info) {
			super.getAccVersionAck(info);
		}

		@Override
		public void getAccAddrAck(CInt3Pracel info) {
			super.getAccAddrAck(info);
		}

		@Override
		public void getRvmResolutionAck(DSCommonRvmResolution info) {
			super.getRvmResolutionAck(info);
		}

		@Override
		public void setRvmResolutionAck(int retCode) {
			super.setRvmResolutionAck(retCode);
		}

		@Override
		public void getRvmFrameRateAck(DSCommonRvmFrameRate info) {
			super.getRvmFrameRateAck(info);
		}

		@Override
		public void setRvmFrameRateAck(int retCode) {
			super.setRvmFrameRateAck(retCode);
		}

		@Override
		public void getRvmGopInfoAck(CInt5Pracel info) {
			super.getRvmGopInfoAck(info);
		}

		@Override
		public void setRvmGopInfoAck(int retCode) {
			super.setRvmGopInfoAck(retCode);
		}

		@Override
		public void switchRvmUsbModeAck(CInt2Pracel info) {
			super.switchRvmUsbModeAck(info);
		}

		@Override
		public void unsolRvmEventTrigger(int rvmMode, int isOnline) {
			super.unsolRvmEventTrigger(rvmMode, isOnline);
		}

		@Override
		public void accControlWifiSwitchAck(int retCode) {
			super.accControlWifiSwitchAck(retCode);
		}

		@Override
		public void accResetWifiAck(int retCode) {
			super.accResetWifiAck(retCode);
		}

		@Override
		public void accGetWifiModeAck(int retCode, int mode) {
			super.accGetWifiModeAck(retCode, mode);
		}

		@Override
		public void accSetWifiModeAck(int retCode) {
			super.accSetWifiModeAck(retCode);
		}

		@Override
		public void accGetWifiInfoAck(DsAccWifiInfo info) {
			super.accGetWifiInfoAck(info);
		}

		@Override
		public void accSetWifiConnectInfoAck(int retCode) {
			super.accSetWifiConnectInfoAck(retCode);
		}

		@Override
		public void accSetWifiApInfoAck(int retCode) {
			super.accSetWifiApInfoAck(retCode);
		}

		@Override
		public void accControlBtBLEModeAck(int retCode) {
			super.accControlBtBLEModeAck(retCode);
		}

		@Override
		public void accControlBtBLEScanAck(int retCode) {
			super.accControlBtBLEScanAck(retCode);
		}

		@Override
		public void accNotifyBtBLEScanInfo(DsAccBtBLEInfo info) {
			super.accNotifyBtBLEScanInfo(info);
		}

		@Override
		public void accConnectBtBLEAck(int retCode) {
			super.accConnectBtBLEAck(retCode);
		}

		@Override
		public void accReportBtBLEStatus(DsAccBtBLEInfo info) {
			super.accReportBtBLEStatus(info);
		}

		@Override
		public void accSetBtNameAck(int retCode) {
			super.accSetBtNameAck(retCode);
		}

		@Override
		public void accGetPhotoResolutionAck(DsAccPhotoResolution info) {
			super.accGetPhotoResolutionAck(info);
		}

		@Override
		public void accSetPhotoResolutionAck(int retCode) {
			super.accSetPhotoResolutionAck(retCode);
		}

		@Override
		public void accSetPhotoQualityAck(int retCode) {
			super.accSetPhotoQualityAck(retCode);
		}

		@Override
		public void HRCPP_ACC_Get_PhotoQuality_Reply(int retCode, int photoQuality) {
			super.HRCPP_ACC_Get_PhotoQuality_Reply(retCode, photoQuality);
		}

		@Override
		public void accOperateKeyAck(int retCode) {
			super.accOperateKeyAck(retCode);
		}

		@Override
		public void accSwitchCameraPreviewAck(int retCode) {
			super.accSwitchCameraPreviewAck(retCode);
		}

		@Override
		public void accSetVideoAttrAck(int retCode) {
			super.accSetVideoAttrAck(retCode);
		}

		@Override
		public void accSetPhotoAttrAck(int retCode) {
			super.accSetPhotoAttrAck(retCode);
		}

		@Override
		public void accGetAccMachineInfoAck(DsAccMachineInfo info) {
			super.accGetAccMachineInfoAck(info);
		}

		@Override
		public void HRCPP_ACC_TransparentDataWithAP_Reply(int retCode) {
			super.HRCPP_ACC_TransparentDataWithAP_Reply(retCode);
		}

		@Override
		public void HRCPP_NB_ACC_TransparentDataWithAP(int length, int channel, byte[] data) {
			super.HRCPP_NB_ACC_TransparentDataWithAP(length, channel, data);
			if (accListener != null) {
				// Forwarded in the order length, channel, data, while accTransparentDataWithAP
				// takes channel, length, data; keep the two orders apart.
				accListener.HRCPP_NB_ACC_TransparentDataWithAP(length, channel, data);
			}
		}
	};

	@Override
	public void registerListener(AccessoryListener accListener) throws SDKException {
		// When mDspCommonAccManager is null, the listener is not stored and no exception is
		// thrown, despite the throws clause.
		if (mDspCommonAccManager != null){
			this.accListener = accListener;
			mDspCommonAccManager.registerListener(commonAccListener);
		}
	}

	@Override
	public void registerListener(AccessoryListener accListener, Looper looper) throws SDKException {
		// Same as the overload above, except the looper is handed to the DSP manager along with
		// the internal listener.
		if (mDspCommonAccManager != null){
			this.accListener = accListener;
			mDspCommonAccManager.registerListener(commonAccListener, looper);
		}
	}

	@Override
	public void unregisterListener(AccessoryListener accListener) {
		// The argument is ignored: whichever listener is stored is cleared. Nothing happens if
		// mDspCommonAccManager is null.
		if (mDspCommonAccManager != null){
			this.accListener = null;
			mDspCommonAccManager.unregisterListener(commonAccListener);
		}
	}

	@Override
	public void getCurrentAccType() {
		// The request is sent only when a listener is registered, since its result comes back
		// solely through getCurrentAccTypeAck to that listener; otherwise the call is silently
		// dropped.
		if (mDspCommonAccManager != null)
			if (accListener != null)
				mDspCommonAccManager.getCurrentAccType();
	}

}
