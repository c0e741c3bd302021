/*
 * Reads the power level directly; setting it takes an index and answers through
 * SetDmrPowerLevelListener.
 */
package com.evdenor.api.base.dmr;

import com.evdenor.api.SDKException;

/**
 * The DMR transmit power level.
 */
public interface DmrCommonManager {

	int getDmrPowerLevel() throws SDKException;

	void setDmrPowerLevel(int index, DmrCommonListener.SetDmrPowerLevelListener listener) throws SDKException;
}
