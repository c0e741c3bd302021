/*
 * Plain mutable record of a start timestamp, flags for whether audio and video have started, and a
 * time difference.
 */
package com.jaltatix.entity;

public class VideoSyncMark {
	public long startTimeStamp;
	public boolean hasStartVideo=false;
	public boolean hasStartAudio=false;
	public long timeDifference;
}
