package com.jaltatix.entity;

/**
 * One row of tab_message. type 1 is sent by me, 0 received. contentType 1 text, 2 voice,
 * 3 picture, 4 video. state 0 done, 1 sending, 3 retrying, 4 failed, 6 queued. A group message
 * has groupId above 0; otherwise the conversation is otherId (1 is "My Upload"). format is the
 * voice codec of data (0 Speex, 1 vocoder); process is the upload progress in percent.
 * The defaults are those of the table.
 */
public class MyMessage {
	private int id;
	private long myId;
	private long otherId;
	private long groupId;
	private String otherName;
	private String groupName;
	private int type;
	private int contentType;
	private String uriString;
	private int state;
	private int format = 1;
	private String time;
	private byte[] data;
	private int process;
	private String message;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getMyId() {
		return myId;
	}

	public void setMyId(long myId) {
		this.myId = myId;
	}

	public long getOtherId() {
		return otherId;
	}

	public void setOtherId(long otherId) {
		this.otherId = otherId;
	}

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public String getOtherName() {
		return otherName;
	}

	public void setOtherName(String otherName) {
		this.otherName = otherName;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public String getUriString() {
		return uriString;
	}

	public void setUriString(String uriString) {
		this.uriString = uriString;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getFormat() {
		return format;
	}

	public void setFormat(int format) {
		this.format = format;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public int getProcess() {
		return process;
	}

	public void setProcess(int process) {
		this.process = process;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
