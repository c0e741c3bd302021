/*
 * Declares switching and reading of conventional zones and channels; setDmrCZoneChannel returns
 * nothing, and DmrCChannelManagerListener carries both an ack for a set and unsolicited updates of
 * the current zone and channel.
 */
package com.evdenor.api.base.dmr;

import com.evdenor.api.SDKException;
import com.evdenor.api.base.bean.DSDmrCChannelInfo;
import com.evdenor.api.base.bean.DSDmrCZoneChannelInfo;

/**
 * DMR conventional zones and channels (zones 1-64, channels 1-128).
 */
public interface ChannelCManager {

	void setDmrCZoneChannel(int zoneNum, int channelNum) throws SDKException;

	DSDmrCChannelInfo getDmrCZoneChannelInfo(int zoneNum, int channelNum) throws SDKException;

	int getDmrCChannelNumberofZone(int zoneNum) throws SDKException;

	DSDmrCZoneChannelInfo getCurrentZoneChannelInfo() throws SDKException;

	void registerListener(DmrCChannelManagerListener listener) throws SDKException;

	void unregisterListener(DmrCChannelManagerListener listener) throws SDKException;
}
