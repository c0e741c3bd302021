// Stands in for Mapbox's camera moves (see CameraUpdate).
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;

public final class CameraUpdateFactory {
	public static CameraUpdate newLatLng(LatLng latLng) {
		return new CameraUpdate(latLng, Double.NaN, 0, 0, 0);
	}

	public static CameraUpdate newLatLngZoom(LatLng latLng, double zoom) {
		return new CameraUpdate(latLng, zoom, 0, 0, 0);
	}

	public static CameraUpdate zoomIn() {
		return new CameraUpdate(null, Double.NaN, 1, 0, 0);
	}

	public static CameraUpdate zoomOut() {
		return new CameraUpdate(null, Double.NaN, -1, 0, 0);
	}
}
