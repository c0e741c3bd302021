/*
 * Takes accessory requests and keeps the listeners that replies go to.
 */
package android.dsp.proxy;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The radio's accessory functions for the SDK. The radio answers requests through the registered
 * listeners.
 */
public class CommonAccManager {

	/**
	 * A listener added twice is held twice; remove drops only the first copy.
	 */
	private final List<CommonAccManagerListener> mListeners = new CopyOnWriteArrayList<>();

	public void HRCPP_ACC_TransparentDataWithAP(int channel, int length, byte[] data) {
	}

	public void getCurrentAccType() {
	}

	public void registerListener(CommonAccManagerListener listener) {
		// Passes the calling thread's Looper, which is null on a thread without one.
		registerListener(listener, Looper.myLooper());
	}

	public void registerListener(CommonAccManagerListener listener, Looper looper) {
		mListeners.add(listener);
	}

	public void unregisterListener(CommonAccManagerListener listener) {
		mListeners.remove(listener);
	}
}
