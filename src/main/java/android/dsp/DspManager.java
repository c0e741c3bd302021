/*
 * Hands out per-feature manager objects from one entry point. Six managers wrap the IDspManager
 * given to the constructor and are created lazily under synchronized(this). The proxy-package
 * managers and DmrMptManager are made by reflection through getProxyManager instead, and are kept
 * in a map keyed by class. Both paths lock the same monitor, because a synchronized instance
 * method also locks this.
 */
package android.dsp;

import android.content.Context;
import android.dsp.common.AccManager;
import android.dsp.common.CommonManager;
import android.dsp.common.UpgradeManager;
import android.dsp.dmr.DmrConventionalManager;
import android.dsp.dmr.DmrMptManager;
import android.dsp.proxy.BlueToothManager;
import android.dsp.proxy.DmrManager;
import android.dsp.proxy.TetraManager;
import android.dsp.rcdb.RcdbManager;
import android.os.RemoteException;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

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
	/**
	 * Cache for getProxyManager, keyed by the requested class; it is only touched inside that
	 * synchronized method.
	 */
	private final Map<Class<?>, Object> mProxyManagers = new HashMap<>();

	public DspManager(IDspManager manager, Context context) {
		Log.v("DspManager", "init dsp manager ");
		mIDspManager = manager;
	}
	public DmrConventionalManager getDmrConventionalManager(){
		// Locking on this makes concurrent first calls see one instance; each of these six getters
		// builds its manager at most once and hands back the same object afterwards.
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

	/**
	 * DSP_TYPE_DMR when the radio's service hands out a DMR conventional manager, DSP_TYPE_TETRA
	 * otherwise.
	 */
	public int getDspType() {
		try {
			// Queries the service on every call; a non-null conventional manager means DMR, a null
			// one means TETRA.
			return mIDspManager.getDmrConventionalManager() != null ? DSP_TYPE_DMR : DSP_TYPE_TETRA;
		} catch (RemoteException e) {
			e.printStackTrace();
			// A failed remote call is reported as DMR, not TETRA.
			return DSP_TYPE_DMR;
		}
	}

	public DmrManager getDmrManager() {
		return getProxyManager(DmrManager.class);
	}

	public DmrMptManager getDmrMptManager() {
		return getProxyManager(DmrMptManager.class);
	}

	public TetraManager getTetraManager() {
		return getProxyManager(TetraManager.class);
	}

	/**
	 * One manager of each android.dsp.proxy type, built on first use.
	 */
	public synchronized <T> T getProxyManager(Class<T> type) {
		Object manager = mProxyManagers.get(type);
		if (manager == null) {
			try {
				// Needs an accessible no-argument constructor; a failure to build is rethrown
				// unchecked as IllegalStateException and nothing is cached, so a later call tries
				// again.
				manager = type.newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			mProxyManagers.put(type, manager);
		}
		// The cast cannot fail because each entry was stored under its own class.
		return type.cast(manager);
	}
}
