package com.evdenor.api.base.dmr;

import com.evdenor.api.base.bean.DSDmrCZoneChannelInfo;

/**
 * Zone and channel events of ChannelCManager.
 */
public interface DmrCChannelManagerListener {

	void onUnsolCurrentZoneChannel(DSDmrCZoneChannelInfo currentZoneChannel);

	void onsetZoneChannelAck(int result);
}
