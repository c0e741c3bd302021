/*
 * getLocationInfo returns nothing, so a location can reach the caller only through a
 * GPSManagerListener added with registerListener.
 */
package com.evdenor.api.base.common;

import android.dsp.proxy.GPSManagerListener;

import com.evdenor.api.SDKException;

/**
 * The radio's GPS.
 */
public interface GpsManager {

	void getLocationInfo() throws SDKException;

	void registerListener(GPSManagerListener listener) throws SDKException;

	void unregisterListener(GPSManagerListener listener);
}
