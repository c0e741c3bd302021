package android.dsp.proxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The radio's TETRA registration for the SDK. Queries are sent to the radio, which answers
 * through the registered listeners; the returned int is the request's result code (0 sent).
 */
public class TetraRegistrationManager {

	private final List<TetraRegistrationManagerListener> mListeners = new CopyOnWriteArrayList<>();

	public int getTetraQueryTSI() {
		return 0;
	}

	public int getTetraTRegistrationState() {
		return 0;
	}

	public void setTetraMNIselect(int mode) {
	}

	public int getTetraTQueryTMOMode() {
		return 0;
	}

	public void registerListener(TetraRegistrationManagerListener listener) {
		mListeners.add(listener);
	}

	public void unregisterListener(TetraRegistrationManagerListener listener) {
		mListeners.remove(listener);
	}
}
