package android.dsp;

import android.content.Context;
import android.dsp.common.AccManager;
import android.dsp.common.CommonManager;
import android.dsp.common.UpgradeManager;
import android.dsp.dmr.DmrConventionalManager;
import android.dsp.proxy.BlueToothManager;
import android.dsp.rcdb.RcdbManager;
import android.util.Log;

public class DspManager {

	public static final String DSP_SERVICE = "dsp_service";
	public static final int DSP_TYPE_DMR = 0;
	public static final int DSP_TYPE_TETRA = 1;
	
	private IDspManager mIDspManager = null;	
	
	private DmrConventionalManager mDmrConventionalManager = null;
	private RcdbManager mRcdbManager = null;
	private CommonManager mCommonManager = null;
	private UpgradeManager mUpgradeManager = null;
	private AccManager mAccManager = null;
	private BlueToothManager mBlueToothManager = null;

	public DspManager(IDspManager manager, Context context) {
		Log.v("DspManager", "init dsp manager ");
		mIDspManager = manager;
	}
	public DmrConventionalManager getDmrConventionalManager(){
		synchronized (this) {
			if(mDmrConventionalManager == null && mDmrConventionalManager == null){
				mDmrConventionalManager = new DmrConventionalManager(mIDspManager);
			}
			return mDmrConventionalManager;
		}		
	}

	public RcdbManager getRcdbManager() {
		synchronized (this) {
			if(mRcdbManager == null && mRcdbManager == null){
				mRcdbManager = new RcdbManager(mIDspManager);
			}
			return mRcdbManager;
		}
	}

	public CommonManager getCommonManager() {
		synchronized (this) {
			if (mCommonManager == null && mCommonManager == null) {
				mCommonManager = new CommonManager(mIDspManager);
			}
			return mCommonManager;
		}
	}
	
	public BlueToothManager getBlueToothManager() {
		synchronized (this) {
			if (mBlueToothManager == null && mBlueToothManager == null) {
				mBlueToothManager = new BlueToothManager(mIDspManager);
			}
			return mBlueToothManager;
		}
	}
	
	public UpgradeManager getUpgradeManager() {
		synchronized (this) {
			if (mUpgradeManager == null && mUpgradeManager == null) {
				mUpgradeManager = new UpgradeManager(mIDspManager);
			}
			return mUpgradeManager;
		}
	}
	
	public AccManager getAccManager() {
		synchronized (this) {
			if (mAccManager == null && mAccManager == null) {
				mAccManager = new AccManager(mIDspManager);
			}
			return mAccManager;
		}
	}
}
