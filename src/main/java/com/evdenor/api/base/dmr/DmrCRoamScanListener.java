package com.evdenor.api.base.dmr;

/**
 * Scan and roam switch events of RoamCManager.
 */
public interface DmrCRoamScanListener {

	void unsolDmrCScanSwitch(int result);

	void unsolDmrCRoamSwitch(int result);
}
