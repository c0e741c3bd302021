package com.jaltatix.entity;

/**
 * One storage volume: its path, its state (Environment.MEDIA_*), whether it can be removed, and
 * its total and available size as text for the settings screen.
 */
public class StorageInfo {
	public String path;
	public String state;
	public boolean isRemovable;
	public String totalSize;
	public String availableSize;

	@Override
	public String toString() {
		return "StorageInfo{path=" + path + ", state=" + state + ", removable=" + isRemovable
				+ ", total=" + totalSize + ", available=" + availableSize + "}";
	}
}
