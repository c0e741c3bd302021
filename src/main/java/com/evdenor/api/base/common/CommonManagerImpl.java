/*
 * Builds the SDK's managers, all sharing one Context. Every getter except getCallManager creates
 * its manager on first use with double-checked locking and returns that same instance afterwards.
 * getCallManager builds a new CallManager on each call. getBlueToothManager caches the
 * BluetoothManagerImpl wrapper but returns the DSP BlueToothManager it holds. If a constructor
 * throws SDKException, the field stays null and the next call tries again.
 */
package com.evdenor.api.base.common;

import android.content.Context;
import android.dsp.proxy.BlueToothManager;

import com.evdenor.api.SDKException;

public class CommonManagerImpl implements CommonManager {

	private Context mContext = null;

	public CommonManagerImpl(Context context) {
		mContext = context;
	}

	/**
	 * volatile lets the unsynchronized first null check see a fully built manager once another
	 * thread has published it.
	 */
	private volatile LedVibrationManager mLedVibrationManager = null;
	private volatile BasicSettingManager mBasicSettingManager = null;
	private GpsManager mGpsManager = null;
	private volatile BatteryManager mBatteryManager = null;
	private volatile RadioManager mRadioManager = null;
	private volatile SideKeyManager mSideKeyManager = null;
	private volatile BluetoothManagerImpl mBtManagerImpl = null;
	private volatile AccessoryManager mAccManager = null;
	private volatile SecurityManager mSecurityManager = null;
	private volatile TFCardManager mTFCardManager = null;

	@Override
	public CallManager getCallManager(CallManager.CallManagerConnectStateListener connectStateListener) throws SDKException {
		// Not cached: each call returns a new CallManager tied to its own connect-state listener.
		return new CallManager(mContext, connectStateListener);
	}

	@Override
	public LedVibrationManager getLedVibrationManager() throws SDKException {
		if (mLedVibrationManager == null) {
			// The lock is the interface's Class object, so any other code synchronizing on
			// LedVibrationManager.class shares it. Later getters lock on implementation classes
			// instead.
			synchronized (LedVibrationManager.class) {
				if (mLedVibrationManager == null) {
					mLedVibrationManager = new LedVibrationManagerImpl(mContext);
				}
			}
		}
		return mLedVibrationManager;
	}

	@Override
	public BasicSettingManager getBasicSettingManager() throws SDKException {
		if (mBasicSettingManager == null) {
			synchronized (BasicSettingManager.class) {
				if (mBasicSettingManager == null) {
					mBasicSettingManager = new BasicSettingManagerImpl(mContext);
				}
			}
		}
		return mBasicSettingManager;
	}

	@Override
	public RadioManager getRadioManager() throws SDKException {
		if (mRadioManager == null) {
			synchronized (RadioManager.class) {
				if (mRadioManager == null) {
					mRadioManager = new RadioManagerImpl(mContext);
				}
			}
		}
		return mRadioManager;
	}

	@Override
	public BatteryManager getBatteryManager() throws SDKException {
		if (mBatteryManager == null) {
			synchronized (BatteryManager.class) {
				if (mBatteryManager == null) {
					mBatteryManager = new BatteryManagerImpl(mContext);
				}
			}
		}
		return mBatteryManager;
	}

	@Override
	public SideKeyManager getProgramKeyManager() throws SDKException {
		if (mSideKeyManager == null) {
			synchronized (SideKeyManager.class) {
				if (mSideKeyManager == null) {
					mSideKeyManager = new SideKeyManagerImpl(mContext);
				}
			}
		}
		return mSideKeyManager;
	}

	@Override
	public BlueToothManager getBlueToothManager() throws SDKException {
		if (mBtManagerImpl == null) {
			synchronized (BluetoothManagerImpl.class) {
				if (mBtManagerImpl == null) {
					mBtManagerImpl = new BluetoothManagerImpl(mContext);
				}
			}
		}
		// The wrapper stays cached in mBtManagerImpl; callers get only the proxy it holds.
		if (mBtManagerImpl != null) {
			return mBtManagerImpl.getManagerInstance();
		} else {
			throw new SDKException("BluetoothManagerImpl instantiation failed.");
		}
	}

	@Override
	public AccessoryManager getAccessoryManager() throws SDKException {
		if (mAccManager == null) {
			synchronized (AccessoryManagerImpl.class) {
				if (mAccManager == null) {
					mAccManager = new AccessoryManagerImpl(mContext);
				}
			}
		}
		return mAccManager;
	}

	@Override
	public SecurityManager getSecurityManager() throws SDKException {
		if (mSecurityManager == null) {
			synchronized (SecurityManagerImpl.class) {
				if (mSecurityManager == null) {
					mSecurityManager = new SecurityManagerImpl(mContext);
				}
			}
		}
		return mSecurityManager;
	}

	@Override
	public TFCardManager getTFCardManager() throws SDKException {
		if (mTFCardManager == null) {
			synchronized (TFCardManagerImpl.class) {
				if (mTFCardManager == null) {
					mTFCardManager = new TFCardManagerImpl(mContext);
				}
			}
		}
		return mTFCardManager;
	}
}
