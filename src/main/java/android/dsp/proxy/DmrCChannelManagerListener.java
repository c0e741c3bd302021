package android.dsp.proxy;

import android.dsp.dmr.bean.DSDmrCZoneChannelInfo;

/**
 * Callbacks of DmrCChannelManager, with empty bodies so a subclass overrides the ones it needs.
 */
public class DmrCChannelManagerListener {

	public void onUnsolCurrentZoneChannel(DSDmrCZoneChannelInfo currentZoneChannel) {
	}

	public void onsetZoneChannelAck(int result) {
	}
}
