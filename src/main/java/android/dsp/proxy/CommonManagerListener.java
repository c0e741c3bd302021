package android.dsp.proxy;

/**
 * Callbacks of CommonManager, with empty bodies so a subclass overrides the ones it needs.
 */
public class CommonManagerListener {

	public void HRCPP_SendtoTF_Reply(byte[] data) {
	}

	public void onRssiValue(int rssiType, int rssiLevel) {
	}
}
