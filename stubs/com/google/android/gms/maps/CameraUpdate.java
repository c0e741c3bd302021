// Stands in for a Google Maps camera move: a new centre (and zoom), a zoom step or a scroll by
// pixels, turned into degrees at the current zoom (256-pixel tiles).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
	private final LatLng target;
	private final float zoom;
	private final float zoomBy;
	private final float dx, dy;

	CameraUpdate(LatLng target, float zoom, float zoomBy, float dx, float dy) {
		this.target = target;
		this.zoom = zoom;
		this.zoomBy = zoomBy;
		this.dx = dx;
		this.dy = dy;
	}

	CameraPosition apply(CameraPosition current) {
		LatLng centre = target != null ? target : current.target;
		float level = Math.max(2f, Math.min(21f, (Float.isNaN(zoom) ? current.zoom : zoom) + zoomBy));
		double degreesPerPixel = 360 / (256 * Math.pow(2, level));
		return new CameraPosition(new LatLng(centre.latitude - dy * degreesPerPixel, centre.longitude + dx * degreesPerPixel), level);
	}
}
