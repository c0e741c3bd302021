package com.evdenor.api.base.bean;

/**
 * A DMR conventional zone and channel as the SDK hands them on.
 */
public class DSDmrCZoneChannelInfo {
	public int zoneNum;
	public int channelNum;
	public int channelType;
	public int channelIndex;
	public String zoneAlias;
	public String channelAlias;

	public DSDmrCZoneChannelInfo(int zoneNum, int channelNum, int channelType, int channelIndex, String zoneAlias,
			String channelAlias) {
		this.zoneNum = zoneNum;
		this.channelNum = channelNum;
		this.channelType = channelType;
		this.channelIndex = channelIndex;
		this.zoneAlias = zoneAlias;
		this.channelAlias = channelAlias;
	}
}
