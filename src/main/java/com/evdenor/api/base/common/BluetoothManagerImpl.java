/*
 * Sets up the inherited Bluetooth DSP proxy through initBlueToothManager and returns it unchanged
 * from getManagerInstance, adding no behaviour of its own.
 */
package com.evdenor.api.base.common;

import android.content.Context;
import android.dsp.proxy.BlueToothManager;

import com.evdenor.api.SDKException;
import com.evdenor.api.base.BaseManagerImpl;

public class BluetoothManagerImpl extends BaseManagerImpl {

	public BluetoothManagerImpl(Context context) throws SDKException {
		super(context);
	}

	@Override
	public void initManager() throws SDKException {
		initBlueToothManager();
	}

	public BlueToothManager getManagerInstance() {
		return mDspBlueToothManager;
	}
}
