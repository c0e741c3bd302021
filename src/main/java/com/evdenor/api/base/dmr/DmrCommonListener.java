/*
 * Holds the callback that reports the result code and a power level for setDmrPowerLevel.
 */
package com.evdenor.api.base.dmr;

/**
 * Replies of DmrCommonManager.
 */
public interface DmrCommonListener {

	interface SetDmrPowerLevelListener {
		void onCallback(int result, int powerLevel);
	}
}
