package com.evdenor.api.base.dmr;

import com.evdenor.api.SDKException;

/**
 * DMR conventional scan and roam switches.
 */
public interface RoamCManager {

	void registerListener(DmrCRoamScanListener listener) throws SDKException;

	void unregisterListener(DmrCRoamScanListener listener) throws SDKException;
}
