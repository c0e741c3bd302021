// Stands in for a Baidu map marker: it keeps what it is given.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
	private LatLng position;
	private String title;
	private final Bundle extraInfo;
	private BitmapDescriptor icon;
	private int zIndex;

	Marker(MarkerOptions options) {
		position = options.position;
		title = options.title;
		extraInfo = options.extraInfo;
		icon = options.icon;
		zIndex = options.zIndex;
	}

	public LatLng getPosition() {
		return position;
	}

	/**
	 * Only stores the position and nothing is redrawn, unlike the Baidu SDK, whose marker moves on
	 * the map.
	 */
	public void setPosition(LatLng position) {
		this.position = position;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public void setIcon(BitmapDescriptor icon) {
		this.icon = icon;
	}

	public int getZIndex() {
		return zIndex;
	}

	public void setZIndex(int zIndex) {
		this.zIndex = zIndex;
	}
}
