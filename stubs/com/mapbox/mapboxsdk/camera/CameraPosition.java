// Stands in for Mapbox's camera position (centre and zoom level).
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;

public final class CameraPosition {
	public final LatLng target;
	public final double zoom;

	public CameraPosition(LatLng target, double zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
