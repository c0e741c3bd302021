package com.jaltatix.entity;

/**
 * One receiver of a sent message (a row of tab_message_record); status 1 means received.
 */
public class MessageRecord {
	private String receiveName;
	private int status;

	public MessageRecord(String receiveName, int status) {
		this.receiveName = receiveName;
		this.status = status;
	}

	public String getReceiveName() {
		return receiveName;
	}

	public int getStatus() {
		return status;
	}
}
