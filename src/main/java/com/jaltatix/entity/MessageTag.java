package com.jaltatix.entity;

/**
 * Names a conversation: type 1 is the group with this id, type 0 the user with this id.
 */
public class MessageTag {
	private long id;
	private int type;
	private String name;

	public MessageTag(long id, int type) {
		this.id = id;
		this.type = type;
	}

	public long getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
