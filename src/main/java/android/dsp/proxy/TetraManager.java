package android.dsp.proxy;

/**
 * The radio's TETRA functions for the SDK: its identity and its configuration, talk-group and
 * registration managers.
 */
public class TetraManager {

	private final TetraConfigurationManager mConfigurationManager = new TetraConfigurationManager();
	private final TetraTalkGroupManager mTalkGroupManager = new TetraTalkGroupManager();
	private final TetraRegistrationManager mRegistrationManager = new TetraRegistrationManager();

	/** The radio's individual short subscriber identity, 0 while it has none. */
	public int getTetraISSI() {
		return 0;
	}

	public TetraConfigurationManager getTetraConfigurationManager() {
		return mConfigurationManager;
	}

	public TetraTalkGroupManager getTetraTalkGroupManager() {
		return mTalkGroupManager;
	}

	public TetraRegistrationManager getTetraRegistrationManager() {
		return mRegistrationManager;
	}
}
