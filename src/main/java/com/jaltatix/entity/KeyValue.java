package com.jaltatix.entity;

/**
 * One extra of a broadcast sent by the "sendBroadcast" command (JSON). type: 1 int, 2 string,
 * 3 boolean, 4 float, 5 long; value is its text.
 */
public class KeyValue {
	private String key;
	private String value;
	private int type;

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public int getType() {
		return type;
	}
}
