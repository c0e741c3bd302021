package com.jaltatix.entity;

/**
 * A group of the group list. groupTopIndex is the pin order (pref "GroupTopIndex-<id>"), 0 when
 * the group is not pinned; MyGroupComparator puts the highest first.
 */
public class Group {
	private long groupId;
	private String groupName;
	private int groupTopIndex;

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public int getGroupTopIndex() {
		return groupTopIndex;
	}

	public void setGroupTopIndex(int groupTopIndex) {
		this.groupTopIndex = groupTopIndex;
	}
}
