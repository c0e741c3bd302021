package com.zenlezo.autosdk.hardkey;

/**
 * The device's hard keys: PTT, alarm, video and audio recording and shutter.
 */
public class HardKeyManager {

	/**
	 * Hears the hard keys: whether the press is a long one, and whether the key is down.
	 */
	public interface HardKeyListener {
		void onPTTInputKeyEvent(boolean longPress, boolean down);

		void onAlarmInputKeyEvent(boolean longPress, boolean down);

		void onRecordVideoInputKeyEvent(boolean longPress, boolean down);

		void onRecordAudioInputKeyEvent(boolean longPress, boolean down);

		void onShutterInputKeyEvent(boolean longPress, boolean down);
	}
}
