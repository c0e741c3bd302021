/*
 * Declares signal and frequency queries that return directly, a disable-status query answered
 * through QueryDisableStatusListener, and registration of a RadioCommonListener for RSSI events.
 */
package com.evdenor.api.base.common;

import com.evdenor.api.SDKException;

import java.util.Map;

/**
 * The radio's signal, frequencies and enable state.
 */
public interface RadioManager {

	int getRssiValue(int sensorType) throws SDKException;

	/**
	 * Raw Map, so the signature fixes neither key nor value types.
	 */
	Map getFrequency() throws SDKException;

	void queryDisableStatus(QueryDisableStatusListener queryDisableStatusListener) throws SDKException;

	void registerRadioManagerListener(RadioCommonListener radioCommonListener) throws SDKException;

	void unRegisterRadioManagerListener(RadioCommonListener radioCommonListener) throws SDKException;
}
