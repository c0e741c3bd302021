/*
 * Holds the result callbacks that controlLed and controlVibration each take as their last
 * argument.
 */
package com.evdenor.api.base.common;

/**
 * Replies of LedVibrationManager.
 */
public interface LedVibrationListener {

	interface ControlLedListener {
		void onCallback(int result);
	}

	interface ControlVibrationListener {
		void onCallback(int result);
	}
}
