package com.jaltatix.entity;

/**
 * The JSON of the "setkey" command: one preference with its value type and its value as text.
 */
public class MySharedPreference {
	private String key;
	private int type;
	private String value;

	public String getKey() {
		return key;
	}

	public int getType() {
		return type;
	}

	public String getValue() {
		return value;
	}
}
