/*
 * Holds empty callbacks for DMR trunking registration; an application overrides the ones it needs
 * and registers the instance with DmrTRegisterManager.
 */
package android.dsp.proxy;

import android.dsp.dmr.bean.DSDmrTControlChannelInformation;
import android.os.Bundle;

/**
 * Callbacks of DmrTRegisterManager, with empty bodies so a subclass overrides the ones it needs.
 */
public class DmrTRegisterManagerListener {

	public void unsolControlChannelInfomation(DSDmrTControlChannelInformation channelInformation) {
	}

	/**
	 * Takes state before result, while unsolRegisterStatus takes result before state.
	 */
	public void sendDmrTRegisterStatusQueryAck(int state, int result) {
	}

	public void setSwitchControlChannelInfomationAck(Bundle channelInfo, int result) {
	}

	public void setHandoverSwitchAck(Bundle statusBundle, int result) {
	}

	/**
	 * Result comes first here and in getRoamStatusAck, with the status value second.
	 */
	public void getSingleStationStatusAck(int result, int singleStationStatus) {
	}

	public void getRoamStatusAck(int result, int roamStatus) {
	}

	public void unsolHandoverSwitch(int result) {
	}

	public void unsolRegisterStatus(int result, int state) {
	}

	public void unsolRoamStatus(int roamstate) {
	}

	public void unsolSingleStationStatus(int result) {
	}
}
