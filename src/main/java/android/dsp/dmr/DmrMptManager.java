package android.dsp.dmr;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The radio's DMR MPT trunking functions for the SDK; the radio reports its control channel
 * through the registered listeners.
 */
public class DmrMptManager {

	private final List<DmrMptManagerListener> mListeners = new CopyOnWriteArrayList<>();

	public void registerListener(DmrMptManagerListener listener) {
		mListeners.add(listener);
	}

	/**
	 * Callbacks of DmrMptManager, with empty bodies so a subclass overrides the ones it needs.
	 */
	public static class DmrMptManagerListener {

		public void HRCPP_MPT_Broadcast_ControlChannelInformation(int MCC, int MNC, int SiteNumber, int adjacentSitesNumber) {
		}
	}
}
