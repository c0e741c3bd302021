/*
 * Holds one empty method per accessory event, so an application subclasses it, overrides only the
 * events it wants and registers the instance with CommonAccManager; an event whose method is not
 * overridden is simply ignored.
 */
package android.dsp.proxy;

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

/**
 * Callbacks of CommonAccManager, with empty bodies so a subclass overrides the ones it needs.
 */
public class CommonAccManagerListener {

	/**
	 * Gives the current accessory type as four ints in one CInt4Pracel, while
	 * HRCPP_Get_CurrentAccType_Reply carries it as an array of CInt2Pracel, so code that wants the
	 * type may need to override both.
	 */
	public void getCurrentAccTypeAck(int retCode, CInt4Pracel info) {
	}

	public void getAccAuthResultAck(int retCode, CInt2Pracel info) {
	}

	public void HRCPP_Get_CurrentAccType_Reply(int retCode, CInt2Pracel[] accTypeAndDevice) {
	}

	public void unsolAccState(CInt4Pracel info) {
	}

	public void updateAvailableAccArray(int[] info) {
	}

	public void getAccVersionAck(CInt3Pracel info) {
	}

	public void getAccAddrAck(CInt3Pracel info) {
	}

	/**
	 * The get replies for RVM resolution and frame rate carry only the bean and no retCode, while
	 * their set replies carry only retCode.
	 */
	public void getRvmResolutionAck(DSCommonRvmResolution info) {
	}

	public void setRvmResolutionAck(int retCode) {
	}

	public void getRvmFrameRateAck(DSCommonRvmFrameRate info) {
	}

	public void setRvmFrameRateAck(int retCode) {
	}

	public void getRvmGopInfoAck(CInt5Pracel info) {
	}

	public void setRvmGopInfoAck(int retCode) {
	}

	public void switchRvmUsbModeAck(CInt2Pracel info) {
	}

	public void unsolRvmEventTrigger(int rvmMode, int isOnline) {
	}

	public void accControlWifiSwitchAck(int retCode) {
	}

	public void accResetWifiAck(int retCode) {
	}

	/**
	 * Unlike the Wi-Fi set replies, this one carries the mode beside retCode.
	 */
	public void accGetWifiModeAck(int retCode, int mode) {
	}

	public void accSetWifiModeAck(int retCode) {
	}

	public void accGetWifiInfoAck(DsAccWifiInfo info) {
	}

	public void accSetWifiConnectInfoAck(int retCode) {
	}

	public void accSetWifiApInfoAck(int retCode) {
	}

	public void accControlBtBLEModeAck(int retCode) {
	}

	public void accControlBtBLEScanAck(int retCode) {
	}

	public void accNotifyBtBLEScanInfo(DsAccBtBLEInfo info) {
	}

	public void accConnectBtBLEAck(int retCode) {
	}

	public void accReportBtBLEStatus(DsAccBtBLEInfo info) {
	}

	public void accSetBtNameAck(int retCode) {
	}

	public void accGetPhotoResolutionAck(DsAccPhotoResolution info) {
	}

	public void accSetPhotoResolutionAck(int retCode) {
	}

	public void accSetPhotoQualityAck(int retCode) {
	}

	/**
	 * Carries the quality value beside retCode; accSetPhotoQualityAck carries retCode alone.
	 */
	public void HRCPP_ACC_Get_PhotoQuality_Reply(int retCode, int photoQuality) {
	}

	public void accOperateKeyAck(int retCode) {
	}

	public void accSwitchCameraPreviewAck(int retCode) {
	}

	public void accSetVideoAttrAck(int retCode) {
	}

	public void accSetPhotoAttrAck(int retCode) {
	}

	public void accGetAccMachineInfoAck(DsAccMachineInfo info) {
	}

	public void HRCPP_ACC_TransparentDataWithAP_Reply(int retCode) {
	}

	/**
	 * Takes length before channel, the reverse of
	 * CommonAccManager.HRCPP_ACC_TransparentDataWithAP(channel, length, data); an override that
	 * swaps them reads the wrong values.
	 */
	public void HRCPP_NB_ACC_TransparentDataWithAP(int length, int channel, byte[] data) {
	}
}
