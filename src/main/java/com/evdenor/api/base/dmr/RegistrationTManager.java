/*
 * Declares trunking registration requests; the query and set calls return nothing and are answered
 * by the matching ack in DmrTRegisterManagerListener, while getDmrTSingleStationStatus returns its
 * value directly even though an ack for it also exists.
 */
package com.evdenor.api.base.dmr;

import com.evdenor.api.SDKException;

/**
 * DMR trunking registration, control channel, handover, single-station and roam state.
 */
public interface RegistrationTManager {

	void sendDmrTRegisterStatusQuery(int queryType) throws SDKException;

	void setDmrTSwitchControlChannel(int zone, int channel) throws SDKException;

	void setDmrTHandoverSwitch(int handoverSwitch) throws SDKException;

	int getDmrTSingleStationStatus() throws SDKException;

	void getRoamStatus() throws SDKException;

	void registerListener(DmrTRegisterManagerListener listener) throws SDKException;

	void unregisterListener(DmrTRegisterManagerListener listener) throws SDKException;
}
