/*
 * Keeps TETRA configuration listeners and the duplex mode set last.
 */
package android.dsp.proxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The radio's TETRA configuration for the SDK: net mode (0 trunked, 1 direct) and duplex mode.
 */
public class TetraConfigurationManager {

	private final List<TetraConfigurationManagerListener> mListeners = new CopyOnWriteArrayList<>();
	/**
	 * Starts at 0; only setTetraTDuplexMode changes it, with no range check, so the getter returns
	 * the last value set.
	 */
	private int mDuplexMode;

	/**
	 * Returns the constant 0, trunked by the class's own numbering.
	 */
	public int getTetraNetMode() {
		return 0;
	}

	public void setTetraTDuplexMode(int duplexMode) {
		mDuplexMode = duplexMode;
	}

	public int getTetraTDuplexMode() {
		return mDuplexMode;
	}

	public void registerListener(TetraConfigurationManagerListener listener) {
		mListeners.add(listener);
	}

	public void unregisterListener(TetraConfigurationManagerListener listener) {
		mListeners.remove(listener);
	}
}
