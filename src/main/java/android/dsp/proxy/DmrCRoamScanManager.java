package android.dsp.proxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The radio's DMR conventional scan and roam switches for the SDK; the radio reports them through
 * the registered listeners.
 */
public class DmrCRoamScanManager {

	private final List<DmrCRoamScanListener> mListeners = new CopyOnWriteArrayList<>();

	public void registerListener(DmrCRoamScanListener listener) {
		mListeners.add(listener);
	}

	public void unregisterListener(DmrCRoamScanListener listener) {
		mListeners.remove(listener);
	}
}
