/*
 * Passes DMR T registration, control-channel, handover, single-station and roam requests straight
 * to the inherited mDmrTRegisterManager, without checking or converting any argument. Replies and
 * unsolicited events come back through the inner managerListener adapter, which is the object
 * registered with the platform. The adapter forwards each event unchanged to the one caller
 * listener kept in the listener field.
 */
package com.evdenor.api.base.dmr;

import android.content.Context;
import android.os.Bundle;

import com.evdenor.api.SDKException;
import com.evdenor.api.base.BaseManagerImpl;

public class RegistrationTManagerImpl extends BaseManagerImpl implements RegistrationTManager {
	/**
	 * Every adapter callback reads this field. While it is null, events still arrive but are
	 * dropped.
	 */
	private DmrTRegisterManagerListener listener;

	public RegistrationTManagerImpl(Context context) throws SDKException {
		super(context);
	}

	@Override
	public void initManager() throws SDKException {
		initDmrTRegisterManager();
	}

	@Override
	public void sendDmrTRegisterStatusQuery(int queryType) throws SDKException {
		// Returns nothing. The adapter's sendDmrTRegisterStatusQueryAck callback is the matching
		// reply path.
		mDmrTRegisterManager.sendDmrTRegisterStatusQuery(queryType);		
	}

	@Override
	public void setDmrTSwitchControlChannel(int zone, int channel) throws SDKException {
		// The zone and channel go through as given, with no range check or index shift, unlike in
		// ChannelCManagerImpl.
		mDmrTRegisterManager.setDmrTSwitchControlChannel(zone, channel);
	}

	@Override
	public void setDmrTHandoverSwitch(int handoverSwitch) throws SDKException {
		mDmrTRegisterManager.setDmrTHandoverSwitch(handoverSwitch);
	}

	@Override
	public int getDmrTSingleStationStatus() throws SDKException {
		// Returns the platform's value directly. Later changes arrive through
		// unsolSingleStationStatus on the adapter.
		return mDmrTRegisterManager.getDmrTSingleStationStatus();
	}
	
	@Override
	public void getRoamStatus() throws SDKException {
		// Returns nothing. A roam status reaches the caller through getRoamStatusAck or
		// unsolRoamStatus on the adapter.
		mDmrTRegisterManager.getRoamStatus();
	}

	@Override
	public void registerListener(DmrTRegisterManagerListener listener) throws SDKException {
		// A null listener is ignored. A non-null one replaces the stored listener, and the same
		// adapter is registered with the platform again.
		if (listener == null)
			return;
		this.listener = listener;
		mDmrTRegisterManager.registerListener(managerListener);
	}

	@Override
	public void unregisterListener(DmrTRegisterManagerListener listener) throws SDKException {
		// Any non-null argument clears the stored listener, whether or not it is the one that was
		// registered.
		if (listener == null)
			return;
		this.listener = null;
		mDmrTRegisterManager.unregisterListener(managerListener);
	}
	
	/**
	 * Each callback runs the base implementation first, then forwards the same arguments, Bundles
	 * included, if a caller listener is set.
	 */
	android.dsp.proxy.DmrTRegisterManagerListener managerListener = new android.dsp.proxy.DmrTRegisterManagerListener() {
		@Override
		public void sendDmrTRegisterStatusQueryAck(int state, int result) {
			super.sendDmrTRegisterStatusQueryAck(state, result);
			if (listener != null)
				listener.sendDmrTRegisterStatusQueryAck(state, result);
		}
		@Override
		public void setSwitchControlChannelInfomationAck(Bundle channelInfo, int result) {
			super.setSwitchControlChannelInfomationAck(channelInfo, result);
			if (listener != null)
				listener.setSwitchControlChannelInfomationAck(channelInfo, result);
		}
		@Override
		public void setHandoverSwitchAck(Bundle statusBundle, int result) {
			super.setHandoverSwitchAck(statusBundle, result);
			if (listener != null)
				listener.setHandoverSwitchAck(statusBundle, result);
		}
		@Override
		public void getSingleStationStatusAck(int result, int singleStationStatus) {
			super.getSingleStationStatusAck(result, singleStationStatus);
			if (listener != null)
				listener.getSingleStationStatusAck(result, singleStationStatus);
		}
		@Override
		public void getRoamStatusAck(int result, int roamStatus) {
			super.getRoamStatusAck(result, roamStatus);
			if (listener != null)
				listener.getRoamStatusAck(result, roamStatus);
		}
		@Override
		public void unsolHandoverSwitch(int result) {
			super.unsolHandoverSwitch(result);
			if (listener != null)
				listener.unsolHandoverSwitch(result);
		}
		@Override
		public void unsolRegisterStatus(int result, int state) {
			super.unsolRegisterStatus(result, state);
			if (listener != null)
				listener.unsolRegisterStatus(result, state);
		}
		@Override
		public void unsolRoamStatus(int roamstate) {
			super.unsolRoamStatus(roamstate);
			if (listener != null)
				listener.unsolRoamStatus(roamstate);
		}
		@Override
		public void unsolSingleStationStatus(int result) {
			super.unsolSingleStationStatus(result);
			if (listener != null)
				listener.unsolSingleStationStatus(result);
		}
		
	};

}
