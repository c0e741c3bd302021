/*
 * Wraps the inherited GPS DSP proxy: initManager sets it up, getLocationInfo sends a request with
 * argument 0, and caller GPSManagerListener objects are added to or removed from the proxy
 * directly. Null listeners are ignored.
 */
package com.evdenor.api.base.common;

import android.content.Context;
import android.dsp.proxy.GPSManagerListener;

import com.evdenor.api.SDKException;
import com.evdenor.api.base.BaseManagerImpl;

public class GpsManagerImpl extends BaseManagerImpl implements GpsManager {

	public GpsManagerImpl(Context context) throws SDKException {
		super(context);
	}

	@Override
	public void initManager() throws SDKException {
		initGpsManager();
	}

	@Override
	public void getLocationInfo() throws SDKException {
		mGpsManager.getLocationInfo(0);
	}

	@Override
	public void registerListener(GPSManagerListener listener) throws SDKException {
		if (listener != null) {
			mGpsManager.registerGpsManagerListener(listener);
		}
	}

	@Override
	public void unregisterListener(GPSManagerListener listener) {
		if (listener != null) {
			mGpsManager.unregisterGpsManagerListener(listener);
		}
	}

}
