/*
 * Receives one ack for each RegistrationManager request and one unsolicited TMO mode event.
 */
package com.evdenor.api.base.tetra;

import android.os.Bundle;

import com.evdenor.api.base.bean.DsTetraPTsiType;

/**
 * Acks and events of RegistrationManager.
 */
public interface TetraRegistrationManagerListener {

	/**
	 * The TSI query can yield several identities, so they arrive as an array.
	 */
	void getTetraQueryTSIAck(int result, DsTetraPTsiType[] tsiType);

	void getTetraTRegistrationStateAck(int result, int subState);

	void setTetraMNIselectAck(Bundle mNIselect, int result);

	/**
	 * Mode comes before result here, the reverse of the first two acks.
	 */
	void getTetraTQueryTMOModeAck(int mode, int result);

	void unsolTetraTMOMode(int mode);
}
