/*
 * Declares the operations on accessories attached to the radio: sending transparent data on a
 * channel, asking for the current accessory type, and adding or removing an AccessoryListener,
 * with or without a Looper.
 */
package com.evdenor.api.base.common;

import android.os.Looper;

import com.evdenor.api.SDKException;

/**
 * Accessories attached to the radio: transparent data and accessory type.
 */
public interface AccessoryManager {

	/**
	 * Parameters come channel then length, while AccessoryListener's data callback takes length
	 * before channel.
	 */
	void accTransparentDataWithAP(int channel, int length, byte[] data) throws SDKException;

	void registerListener(AccessoryListener accListener) throws SDKException;

	void registerListener(AccessoryListener accListener, Looper looper) throws SDKException;

	void unregisterListener(AccessoryListener accListener);

	void getCurrentAccType();
}
