// Stands in for a line on a Mapbox map: its points, until it is removed from its map.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
	private final List<Polyline> map;
	private final List<LatLng> points;

	public Polyline(PolylineOptions options, List<Polyline> map) {
		this.map = map;
		points = new ArrayList<LatLng>(options.points);
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public void remove() {
		map.remove(this);
	}
}
