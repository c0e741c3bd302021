package com.evdenor.api.base.bean;

/**
 * A DMR conventional channel as the SDK hands it on.
 */
public class DSDmrCChannelInfo {
	public String channelAlias;
	public int channelIndex;
	public int channelType;

	public DSDmrCChannelInfo(String channelAlias, int channelIndex, int channelType) {
		this.channelAlias = channelAlias;
		this.channelIndex = channelIndex;
		this.channelType = channelType;
	}
}
