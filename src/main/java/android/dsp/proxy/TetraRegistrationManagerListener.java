package android.dsp.proxy;

import android.dsp.tetra.bean.DsTetraPTsiType;
import android.dsp.tetra.bean.DuTetraTSiteC1;
import android.os.Bundle;

/**
 * Callbacks of TetraRegistrationManager, with empty bodies so a subclass overrides the ones it
 * needs.
 */
public class TetraRegistrationManagerListener {

	public void unsolTetraTSiteC1(DuTetraTSiteC1 info) {
	}

	public void getTetraQueryTSIAck(int result, DsTetraPTsiType[] tsiType) {
	}

	public void getTetraTRegistrationStateAck(int result, int subState) {
	}

	public void setTetraMNIselectAck(Bundle mNIselect, int result) {
	}

	public void getTetraTQueryTMOModeAck(int mode, int result) {
	}

	public void unsolTetraTMOMode(int mode) {
	}
}
