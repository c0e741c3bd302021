/*
 * Declares TETRA registration queries that return ints and a setter for the MNI mode;
 * TetraRegistrationManagerListener has a matching ack for each of these four calls and an
 * unsolicited TMO mode event.
 */
package com.evdenor.api.base.tetra;

import com.evdenor.api.SDKException;

/**
 * TETRA registration.
 */
public interface RegistrationManager {

	int getTetraQueryTSI() throws SDKException;

	int getTetraTRegistrationState() throws SDKException;

	void setTetraMNIselect(int mode) throws SDKException;

	int getTetraTQueryTMOMode() throws SDKException;

	void registerListener(TetraRegistrationManagerListener listener) throws SDKException;

	void unregisterListener(TetraRegistrationManagerListener listener) throws SDKException;
}
