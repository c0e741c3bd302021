/*
 * Plain holder for a chunk of audio bytes plus flags that describe how it is played. The
 * three-argument constructor marks the data as not encoded and not waiting for playback end, and
 * leaves format at 0.
 */
package com.jaltatix.entity;

public class Voice {
	/**
	 * The array reference is stored as given, so callers that share it see each other's changes.
	 */
	private byte[] playData;
	private boolean isEncodeData;
	private boolean needPlayEnd;
	private int format;
	private boolean isAudioRecord;
	private String flag;

	public byte[] getPlayData() {
		return playData;
	}
	public void setPlayData(byte[] playData) {
		this.playData = playData;
	}
	public boolean isEncodeData() {
		return isEncodeData;
	}
	public void setEncodeData(boolean isEncodeData) {
		this.isEncodeData = isEncodeData;
	}


	public boolean isNeedPlayEnd() {
		return needPlayEnd;
	}
	public void setNeedPlayEnd(boolean needPlayEnd) {
		this.needPlayEnd = needPlayEnd;
	}
	public int getFormat() {
		return format;
	}
	public void setFormat(int format) {
		this.format = format;
	}
	public boolean isAudioRecord() {
		return isAudioRecord;
	}
	public void setAudioRecord(boolean isAudioRecord) {
		this.isAudioRecord = isAudioRecord;
	}
	/**
	 * In this short form, isEncodeData and needPlayEnd are forced to false and format keeps its
	 * default of 0.
	 */
	public Voice(byte[] playData, boolean isAudioRecord, String flag) {
		super();
		this.playData = playData;
		this.isEncodeData = false;
		this.needPlayEnd = false;
		this.isAudioRecord =isAudioRecord;
		this.flag=flag;
	}
	/**
	 * The full form sets every field from its arguments.
	 */
	public Voice(byte[] playData, boolean isEncodeData, boolean needPlayEnd, int format, boolean isAudioRecord, String flag) {
		super();
		this.playData = playData;
		this.isEncodeData = isEncodeData;
		this.needPlayEnd = needPlayEnd;
		this.format = format;
		this.isAudioRecord =isAudioRecord;
		this.flag=flag;
	}
	public String getFlag() {
		return flag;
	}


	public void setFlag(String flag) {
		this.flag = flag;
	}
	
}
