/*
 * Base for the SDK's managers: the constructor stores the context, fetches the DspManager system
 * service and throws SDKException if there is none, then calls the subclass's initManager, which
 * calls the init helpers it needs; each helper stores one dsp manager in a protected field for the
 * subclass, and a field whose helper is never called stays null.
 */
package com.evdenor.api.base;

import android.content.Context;
import android.dsp.DspManager;
import android.dsp.proxy.BlueToothManager;
import android.dsp.proxy.CommonAccManager;
import android.dsp.proxy.CommonManager;
import android.dsp.proxy.DmrCChannelManager;
import android.dsp.proxy.DmrCRoamScanManager;
import android.dsp.proxy.DmrContactManager;
import android.dsp.proxy.DmrManager;
import android.dsp.proxy.DmrTRegisterManager;
import android.dsp.proxy.GPSManager;
import android.dsp.proxy.PppManager;
import android.dsp.proxy.SecurityManager;
import android.dsp.proxy.TetraConfigurationManager;
import android.dsp.proxy.TetraManager;
import android.dsp.proxy.TetraRegistrationManager;
import android.dsp.proxy.TetraTalkGroupManager;

import com.evdenor.api.SDKException;

/**
 * Base of the SDK's managers. It finds the radio's DspManager, and initManager() picks the dsp
 * managers a subclass works with through the init methods below. initManager() runs in this
 * constructor, so the managers are set before a subclass's own field initializers run.
 */
public abstract class BaseManagerImpl {

	protected Context mContext;
	/**
	 * Never null once the constructor returns, since a null service throws first.
	 */
	protected DspManager mDspManager;
	protected CommonManager mCommonManager;
	protected CommonAccManager mDspCommonAccManager;
	protected SecurityManager mDspSecurityManager;
	protected GPSManager mGpsManager;
	protected BlueToothManager mDspBlueToothManager;
	protected TetraManager mTetraManager;
	protected TetraConfigurationManager mTetraConfigurationManager;
	protected TetraTalkGroupManager mTetraTalkGroupManager;
	protected TetraRegistrationManager mTetraRegistrationManager;
	protected PppManager mDspPppManager;
	protected DmrManager mDmrManager;
	protected DmrContactManager mDmrContactManager;
	protected DmrCRoamScanManager mDmrCRoamScanManager;
	protected DmrTRegisterManager mDmrTRegisterManager;
	protected DmrCChannelManager mDmrCChannelManager;

	public BaseManagerImpl(Context context) throws SDKException {
		mContext = context;
		// getSystemService returns null when the service is not on the device, which the check
		// below turns into an exception.
		mDspManager = (DspManager) context.getSystemService(DspManager.DSP_SERVICE);
		if (mDspManager == null) {
			throw new SDKException("DspManager is not available on this device.");
		}
		// A subclass field with an explicit initializer is assigned after this call, so it
		// overwrites anything initManager stored in it, and initManager sees such fields at their
		// default values.
		initManager();
	}

	/**
	 * An SDKException thrown here leaves the constructor, so the caller gets no instance.
	 */
	public abstract void initManager() throws SDKException;

	protected void initCommonManager() {
		mCommonManager = mDspManager.getProxyManager(CommonManager.class);
	}

	protected void initCommonAccManager() {
		mDspCommonAccManager = mDspManager.getProxyManager(CommonAccManager.class);
	}

	protected void initSecurityManager() {
		mDspSecurityManager = mDspManager.getProxyManager(SecurityManager.class);
	}

	protected void initGpsManager() {
		mGpsManager = mDspManager.getProxyManager(GPSManager.class);
	}

	protected void initBlueToothManager() {
		mDspBlueToothManager = mDspManager.getBlueToothManager();
	}

	/**
	 * The only helper that sets mTetraManager; the talk-group and registration helpers fetch
	 * TetraManager again without storing it.
	 */
	protected void initTetraConfigurationManager() {
		mTetraManager = mDspManager.getTetraManager();
		mTetraConfigurationManager = mTetraManager.getTetraConfigurationManager();
	}

	protected void initTetraTalkGroupManager() {
		mTetraTalkGroupManager = mDspManager.getTetraManager().getTetraTalkGroupManager();
	}

	protected void initTetraRegistrationManager() {
		mTetraRegistrationManager = mDspManager.getTetraManager().getTetraRegistrationManager();
	}

	protected void initPppManager() {
		mDspPppManager = mDspManager.getProxyManager(PppManager.class);
	}

	protected void initDmrContactManager() {
		mDmrContactManager = mDspManager.getProxyManager(DmrContactManager.class);
	}

	protected void initDmrManager() {
		mDmrManager = mDspManager.getDmrManager();
	}

	protected void initDmrCRoamScanManager() {
		mDmrCRoamScanManager = mDspManager.getProxyManager(DmrCRoamScanManager.class);
	}

	/**
	 * Reaches DmrManager without storing it; only initDmrManager sets mDmrManager.
	 */
	protected void initDmrTRegisterManager() {
		mDmrTRegisterManager = mDspManager.getDmrManager().getDmrTRegisterManager();
	}

	protected void initDmrCChannelManager() {
		mDmrCChannelManager = mDspManager.getDmrManager().getDmrCChannelManager();
	}
}
