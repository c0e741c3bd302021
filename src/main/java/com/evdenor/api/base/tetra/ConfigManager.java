/*
 * Declares TETRA configuration reads and writes that return directly, plus two separate listener
 * registrations: TetraConfigurationManagerListener for duplex call acks and ConfigListener for
 * changes of the trunked frequency.
 */
package com.evdenor.api.base.tetra;

import com.evdenor.api.SDKException;

/**
 * TETRA configuration: net mode, identity, duplex mode and frequency.
 */
public interface ConfigManager {

	int getTetraNetMode() throws SDKException;

	int getTetraISSI() throws SDKException;

	void setTetraTDuplexMode(int duplexMode) throws SDKException;

	int getTetraTDuplexMode() throws SDKException;

	void registerListener(TetraConfigurationManagerListener listener) throws SDKException;

	void unregisterListener(TetraConfigurationManagerListener listener) throws SDKException;

	int getTetraDFrequency() throws SDKException;

	void registerTetraConfigurationListener(ConfigListener l) throws SDKException;

	/**
	 * Takes no argument, unlike unregisterListener above.
	 */
	void unRegisterTetraConfigurationListener();
}
