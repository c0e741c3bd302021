package android.dsp.proxy;

/**
 * Callbacks of DmrCRoamScanManager, with empty bodies so a subclass overrides the ones it needs.
 */
public class DmrCRoamScanListener {

	public void unsolDmrCScanSwitch(int result) {
	}

	public void unsolDmrCRoamSwitch(int result) {
	}
}
