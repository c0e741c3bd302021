/*
 * Holds a callback with a single result for the scan switch.
 */
package com.evdenor.api.base.dmr;

/**
 * Events of RoamCManager.
 */
public interface RoamCListener {

	interface ScanSwitchListener {
		void onCallback(int result);
	}
}
