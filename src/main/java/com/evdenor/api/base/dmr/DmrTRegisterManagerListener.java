/*
 * Receives two kinds of calls: acks that answer RegistrationTManager requests, and unsol calls the
 * radio sends when registration, handover, roam or single-station state changes.
 */
package com.evdenor.api.base.dmr;

import android.os.Bundle;

/**
 * Acks and events of RegistrationTManager.
 */
public interface DmrTRegisterManagerListener {

	/**
	 * Argument order varies: state comes before result here but after it in unsolRegisterStatus.
	 */
	void sendDmrTRegisterStatusQueryAck(int state, int result);

	void setSwitchControlChannelInfomationAck(Bundle channelInfo, int result);

	void setHandoverSwitchAck(Bundle statusBundle, int result);

	void getSingleStationStatusAck(int result, int singleStationStatus);

	void getRoamStatusAck(int result, int roamStatus);

	void unsolHandoverSwitch(int result);

	void unsolRegisterStatus(int result, int state);

	void unsolRoamStatus(int roamstate);

	void unsolSingleStationStatus(int result);
}
