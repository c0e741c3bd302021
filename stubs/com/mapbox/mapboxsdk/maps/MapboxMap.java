// Stands in for a Mapbox map (a native renderer): it keeps the markers, lines, camera position,
// style and info-window adapter it is given and gives them back, and draws nothing.
package com.mapbox.mapboxsdk.maps;

import android.view.View;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class MapboxMap {
	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<Polyline> polylines = new ArrayList<Polyline>();
	private final UiSettings uiSettings = new UiSettings();
	private CameraPosition position = new CameraPosition(new LatLng(0, 0), 0);
	private InfoWindowAdapter infoWindowAdapter;
	private String styleUrl;

	MapboxMap() {
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, markers);
		markers.add(marker);
		return marker;
	}

	public List<Marker> getMarkers() {
		return new ArrayList<Marker>(markers);
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline polyline = new Polyline(options, polylines);
		polylines.add(polyline);
		return polyline;
	}

	public List<Polyline> getPolylines() {
		return new ArrayList<Polyline>(polylines);
	}

	/** Moves the camera at once (there is nothing to animate). */
	public void animateCamera(CameraUpdate update) {
		position = update.apply(position);
	}

	public void scrollBy(float x, float y) {
		animateCamera(new CameraUpdate(null, Double.NaN, 0, x, y));
	}

	public CameraPosition getCameraPosition() {
		return position;
	}

	public void setStyle(String styleUrl) {
		this.styleUrl = styleUrl;
	}

	public String getStyleUrl() {
		return styleUrl;
	}

	/**
	 * Only stores the adapter. This stub never shows an info window, so getInfoWindow is never
	 * called, whereas Mapbox calls it when a marker is selected.
	 */
	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public InfoWindowAdapter getInfoWindowAdapter() {
		return infoWindowAdapter;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}
}
