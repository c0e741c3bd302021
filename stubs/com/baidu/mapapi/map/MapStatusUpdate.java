// Stands in for a Baidu map camera move: a new status (its unset parts keep the map's), a zoom step
// or a scroll by pixels, turned into degrees at the current zoom (256-pixel tiles).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
	private final MapStatus status;
	private final float zoomBy;
	private final int dx, dy;

	MapStatusUpdate(MapStatus status, float zoomBy, int dx, int dy) {
		this.status = status;
		this.zoomBy = zoomBy;
		this.dx = dx;
		this.dy = dy;
	}

	MapStatus apply(MapStatus current) {
		LatLng target = status != null && status.target != null ? status.target : current.target;
		float zoom = status != null && !Float.isNaN(status.zoom) ? status.zoom : current.zoom;
		zoom = Math.max(3f, Math.min(21f, zoom + zoomBy));
		double degreesPerPixel = 360 / (256 * Math.pow(2, zoom));
		return new MapStatus(new LatLng(target.latitude - dy * degreesPerPixel, target.longitude + dx * degreesPerPixel), zoom);
	}
}
