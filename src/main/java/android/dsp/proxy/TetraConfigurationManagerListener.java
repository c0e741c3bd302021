package android.dsp.proxy;

/**
 * Callbacks of TetraConfigurationManager, with empty bodies so a subclass overrides the ones it
 * needs.
 */
public class TetraConfigurationManagerListener {

	public void setDefSimDuplexCallAck(int result, int callid) {
	}
}
