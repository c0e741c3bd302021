/*
 * Wraps the DMR C channel manager for SDK callers. It checks 1-based zone and channel numbers,
 * turns them into the 0-based indexes the platform lists use, and copies the platform's
 * android.dsp beans into the SDK's own bean types. Every query and command goes through the
 * inherited mDmrCChannelManager. Unsolicited channel changes and set acknowledgements come back
 * through the inner dmrCChannelManagerListener adapter, which forwards them to the one caller
 * listener held in the listener field.
 */
package com.evdenor.api.base.dmr;

import android.content.Context;
import android.dsp.dmr.bean.DSDmrCZoneChannelInfo;

import com.evdenor.api.SDKException;
import com.evdenor.api.base.BaseManagerImpl;
import com.evdenor.api.base.bean.DSDmrCChannelInfo;

import java.util.List;

public class ChannelCManagerImpl extends BaseManagerImpl implements ChannelCManager {
	/**
	 * The one caller listener. registerListener sets it, unregisterListener clears it, and the
	 * adapter reads it on every event, so a later registration replaces an earlier one.
	 */
	private DmrCChannelManagerListener listener;

	public ChannelCManagerImpl(Context context) throws SDKException {
		super(context);
	}

	@Override
	public void initManager() throws SDKException {
		initDmrCChannelManager();
	}

	@Override
    public void setDmrCZoneChannel(int zoneNum, int channelNum) throws SDKException {
		// Only the fixed range is checked here: zones 1 to 64 and channels 1 to 128. The numbers
		// go on to the platform as given, still 1-based, with no check against the zones actually
		// configured.
		if (zoneNum < 1 || zoneNum > 64 || channelNum <1 || channelNum > 128) {
		    throw new SDKException("Invalid parameter");
		}		
		mDmrCChannelManager.setDmrCZoneChannel(zoneNum, channelNum);
	}

	@Override
    public DSDmrCChannelInfo getDmrCZoneChannelInfo(int zoneNum, int channelNum) throws SDKException {
		if (zoneNum < 1 || zoneNum > 64 || channelNum <1 || channelNum > 128) {
		    throw new SDKException("Invalid parameter");
		}
		// Caller numbers are 1-based and the platform lists are 0-based, so zone 3, channel 5
		// becomes zone index 2, channel index 4.
		zoneNum--;
		channelNum--;
		int zonesize = mDmrCChannelManager.getDmrCZoneList().size();
		// A number inside the fixed 1..64 range can still exceed the configured zones: with 2
		// zones, zone 3 (index 2) fails here with zoneSize=2.
		if (zoneNum >= zonesize) {
			throw new SDKException("zoneNum is out of boundary! zoneSize=" + zonesize);
		}
		List<android.dsp.dmr.bean.DSDmrCChannelInfo> lst = mDmrCChannelManager.getDmrCZoneOfChannelList(zoneNum);
		int channelsize = lst.size();
		if (channelNum >= channelsize) {
			// The message adds 1 back so the zone is reported in the caller's 1-based numbering.
			throw new SDKException("channelNum is out of boundary! channelSize=" + channelsize + " in zone " + (zoneNum + 1));
		}
		android.dsp.dmr.bean.DSDmrCChannelInfo channelData = lst.get(channelNum);
		// Only the alias, index and type are copied into the SDK bean.
		return new DSDmrCChannelInfo(channelData.channelAlias, channelData.channelIndex, channelData.channelType);
	}
	
	@Override
    public int getDmrCChannelNumberofZone(int zoneNum) throws SDKException {
	    if (zoneNum < 1 || zoneNum > 64) {
	        throw new SDKException("Invalid parameter");
	    }	    
	    // Unlike getDmrCZoneChannelInfo, the zone is not checked against the configured zone list
	    // here. A null list from the platform counts as zero channels.
	    List<android.dsp.dmr.bean.DSDmrCChannelInfo> lst = mDmrCChannelManager.getDmrCZoneOfChannelList(zoneNum - 1);
        if (lst != null) {
            return lst.size();
        }
        return 0;
	}

	@Override
    public com.evdenor.api.base.bean.DSDmrCZoneChannelInfo getCurrentZoneChannelInfo() throws SDKException {
		DSDmrCZoneChannelInfo channelData = mDmrCChannelManager.getCurrentZoneChannelInfo();
		// Fields are copied as the platform gives them, with no index shift.
		return new com.evdenor.api.base.bean.DSDmrCZoneChannelInfo(channelData.zoneNum, channelData.channelNum, 
				channelData.channelType, channelData.channelIndex,
				channelData.zoneAlias, channelData.channelAlias);
	}

	@Override
	public void registerListener(DmrCChannelManagerListener listener) throws SDKException{
		// A null listener is ignored, and any earlier registration stays in place.
		if (listener == null)
			return;
		this.listener = listener;
		mDmrCChannelManager.registerListener(dmrCChannelManagerListener);
	}

	@Override
	public void unregisterListener(DmrCChannelManagerListener listener) throws SDKException{
		if (listener == null)
			return;
		// The argument is only checked for null and is not compared with the stored listener, so
		// any non-null value clears it.
		this.listener = null;
		mDmrCChannelManager.unregisterListener(dmrCChannelManagerListener);
	}
	
	/**
	 * This adapter is what gets registered with the platform. Each callback runs the base
	 * implementation first, then, if a caller listener is set, converts the zone/channel bean to
	 * the SDK type and forwards it.
	 */
	android.dsp.proxy.DmrCChannelManagerListener dmrCChannelManagerListener = new android.dsp.proxy.DmrCChannelManagerListener() {
		@Override
		public void onUnsolCurrentZoneChannel(DSDmrCZoneChannelInfo currentZoneChannel) {
			super.onUnsolCurrentZoneChannel(currentZoneChannel);
			if (listener != null)
				listener.onUnsolCurrentZoneChannel(new com.evdenor.api.base.bean.DSDmrCZoneChannelInfo(currentZoneChannel.zoneNum,
						currentZoneChannel.channelNum, currentZoneChannel.channelType,currentZoneChannel.channelIndex,
						currentZoneChannel.zoneAlias, currentZoneChannel.channelAlias));
		}
		@Override
		public void onsetZoneChannelAck(int result) {
			super.onsetZoneChannelAck(result);
			if (listener !=null)
				listener.onsetZoneChannelAck(result);

		}
	};
}
