package com.zenlezo.autosdk.led;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Zenlezo device's LED service client: keeps which of the device's LEDs flash.
 */
public class LedServiceManager {

	private static LedServiceManager sInstance;
	private final Map<Integer, Boolean> mFlashing = new HashMap<>();

	public static synchronized LedServiceManager getInstance() {
		if (sInstance == null) {
			sInstance = new LedServiceManager();
		}
		return sInstance;
	}

	public synchronized void setCustomFlashing(Context context, int deviceID, boolean isLightOn) {
		mFlashing.put(deviceID, isLightOn);
	}
}
