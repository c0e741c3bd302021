// Stands in for a Mapbox camera move: a new centre (and zoom), a zoom step or a scroll by pixels,
// turned into degrees at the current zoom (512-pixel tiles).
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;

public final class CameraUpdate {
	private final LatLng target;
	private final double zoom;
	private final double zoomBy;
	private final double dx, dy;

	public CameraUpdate(LatLng target, double zoom, double zoomBy, double dx, double dy) {
		this.target = target;
		this.zoom = zoom;
		this.zoomBy = zoomBy;
		this.dx = dx;
		this.dy = dy;
	}

	public CameraPosition apply(CameraPosition current) {
		LatLng centre = target != null ? target : current.target;
		double level = Math.max(0, Math.min(22, (Double.isNaN(zoom) ? current.zoom : zoom) + zoomBy));
		double degreesPerPixel = 360 / (512 * Math.pow(2, level));
		return new CameraPosition(new LatLng(centre.getLatitude() - dy * degreesPerPixel, centre.getLongitude() + dx * degreesPerPixel), level);
	}
}
