// Stands in for Mapbox's gesture settings: the stand-in map takes no gestures.
package com.mapbox.mapboxsdk.maps;

public final class UiSettings {
	public void setRotateGesturesEnabled(boolean enabled) {
	}
}
