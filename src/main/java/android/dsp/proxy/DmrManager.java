package android.dsp.proxy;

/**
 * The radio's DMR functions for the SDK: its mode (0 conventional, 1 trunked PTP, 2 trunked MPT),
 * its power level and its channel and registration managers.
 */
public class DmrManager {

	private final DmrCChannelManager mDmrCChannelManager = new DmrCChannelManager();
	private final DmrTRegisterManager mDmrTRegisterManager = new DmrTRegisterManager();
	private int mPowerLevel;

	public int getCurrentMode() {
		return 0;
	}

	public int getDmrPowerLevel() {
		return mPowerLevel;
	}

	public void setDmrPowerLevel(int index) {
		mPowerLevel = index;
	}

	public DmrCChannelManager getDmrCChannelManager() {
		return mDmrCChannelManager;
	}

	public DmrTRegisterManager getDmrTRegisterManager() {
		return mDmrTRegisterManager;
	}
}
