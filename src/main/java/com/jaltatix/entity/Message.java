package com.jaltatix.entity;

/**
 * A picture or text the server holds for this user (one line of the unaccepted list, or a picture
 * to upload). msgType 0 picture, 1 text; sendType 0 to a user, 1 to a group. sqlId is the local
 * tab_message row.
 */
public class Message {
	private long id;
	private long userId;
	private long recvId;
	private long groupId;
	private long sqlId;
	private int msgType;
	private int sendType;
	private int size;
	private String url;
	private String fileName;
	private String text;
	private String uploadTime;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public long getRecvId() {
		return recvId;
	}

	public void setRecvId(long recvId) {
		this.recvId = recvId;
	}

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public long getSqlId() {
		return sqlId;
	}

	public void setSqlId(long sqlId) {
		this.sqlId = sqlId;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public int getSendType() {
		return sendType;
	}

	public void setSendType(int sendType) {
		this.sendType = sendType;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}
}
