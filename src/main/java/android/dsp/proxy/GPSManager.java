package android.dsp.proxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The radio's GPS for the SDK. The radio answers location requests through the registered
 * listeners.
 */
public class GPSManager {

	private final List<GPSManagerListener> mListeners = new CopyOnWriteArrayList<>();

	public void getLocationInfo(int type) {
	}

	public void registerGpsManagerListener(GPSManagerListener listener) {
		mListeners.add(listener);
	}

	public void unregisterGpsManagerListener(GPSManagerListener listener) {
		mListeners.remove(listener);
	}
}
