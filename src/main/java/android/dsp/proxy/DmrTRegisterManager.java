package android.dsp.proxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The radio's DMR trunking registration for the SDK. Requests are sent to the radio, which
 * answers through the registered listeners.
 */
public class DmrTRegisterManager {

	private final List<DmrTRegisterManagerListener> mListeners = new CopyOnWriteArrayList<>();

	public void sendDmrTRegisterStatusQuery(int queryType) {
	}

	public void setDmrTSwitchControlChannel(int zone, int channel) {
	}

	public void setDmrTHandoverSwitch(int handoverSwitch) {
	}

	public int getDmrTSingleStationStatus() {
		return 0;
	}

	public void getRoamStatus() {
	}

	public void registerListener(DmrTRegisterManagerListener listener) {
		mListeners.add(listener);
	}

	public void unregisterListener(DmrTRegisterManagerListener listener) {
		mListeners.remove(listener);
	}
}
