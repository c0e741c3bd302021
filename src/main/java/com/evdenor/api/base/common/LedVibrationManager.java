/*
 * Declares control of the radio's LED and vibration motor: each control call takes on/off, timing
 * and pattern values as plain ints plus a listener for its result, and each has a matching
 * unregister call that takes no arguments.
 */
package com.evdenor.api.base.common;

import com.evdenor.api.SDKException;

/**
 * The radio's LED and vibration motor.
 */
public interface LedVibrationManager {

	void controlLed(int ledOnOff, int ledMode, int ledOnTime, int ledOffTime, int ledColor, int ledRepeatColor,
			LedVibrationListener.ControlLedListener controlLedListener) throws SDKException;

	void unregisterControlLed() throws SDKException;

	void controlVibration(int vOnOff, int vOnTime, int vOffTime, int vRepeat, int vIntensity,
			LedVibrationListener.ControlVibrationListener vibrationListener) throws SDKException;

	void unregisterControlVibration() throws SDKException;
}
