package com.jaltatix.entity;

import java.util.List;

/**
 * The JSON of the "sendBroadcast" command: the action and its extras.
 */
public class Broadcast {
	private String action;
	private List<KeyValue> keyValues;

	public String getAction() {
		return action;
	}

	public List<KeyValue> getKeyValues() {
		return keyValues;
	}
}
