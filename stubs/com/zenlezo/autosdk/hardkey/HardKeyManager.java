package com.zenlezo.autosdk.hardkey;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Zenlezo device's hard-key client (PTT, alarm, video and audio recording,
 * shutter): it keeps the listeners that the app registers, and the device's side hands its keys to
 * them (getListeners).
 */
public class HardKeyManager {

	private static HardKeyManager sInstance;
	private final List<HardKeyListener> mListeners = new CopyOnWriteArrayList<>();

	public static synchronized HardKeyManager getInstance() {
		if (sInstance == null) {
			sInstance = new HardKeyManager();
		}
		return sInstance;
	}

	public void registerHardKeyListener(HardKeyListener listener) {
		mListeners.add(listener);
	}

	/** The listeners that the app registered, to which the device's keys go. */
	public List<HardKeyListener> getListeners() {
		return mListeners;
	}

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
