/*
 * Reads Bluetooth state from the default adapter: whether a headset or A2DP profile is connected,
 * which bonded device is connected and its name. It also turns off SCO audio routing through
 * AudioManager. The queries answer false or null when there is no adapter or it is off.
 */
package com.jaltatix.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;

//蓝牙工具类
public class BluetoothUtil {

	/**
	 * Whether a headset or an A2DP device is connected.
	 */
	public static boolean isBluetoothConnected(Context context) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter != null && adapter.isEnabled()
				&& (adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED
				|| adapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED);
	}

	/**
	 * The first paired device that is connected, or null.
	 */
	public static BluetoothDevice getConnecteDevice() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null || !adapter.isEnabled()) {
			return null;
		}
		// Only bonded devices are checked, in the order the set gives them, so when several are
		// connected the result depends on that order.
		for (BluetoothDevice device : adapter.getBondedDevices()) {
			if (device.isConnected()) {
				return device;
			}
		}
		return null;
	}

	public static String getConnecteDeviceName() {
		BluetoothDevice device = getConnecteDevice();
		return device == null ? null : device.getName();
	}

	public static void stopBluetoothSco(Context context) {
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		am.stopBluetoothSco();
		am.setBluetoothScoOn(false);
	}
}
