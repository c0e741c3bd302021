// Stands in for the Baidu map (a renderer): it keeps the overlays, the info window, the map status
// and the map type it is given and gives them back, and draws nothing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private MapStatus status = new MapStatus(new LatLng(0, 0), 4f);
	private InfoWindow infoWindow;
	private OnMarkerClickListener markerClickListener;
	private int mapType = MAP_TYPE_NORMAL;
	private boolean trafficEnabled;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public Overlay addOverlay(MarkerOptions options) {
		return add(new Marker(options));
	}

	public Overlay addOverlay(PolylineOptions options) {
		return add(new Polyline(options.points));
	}

	private Overlay add(Overlay overlay) {
		overlay.map = this;
		overlays.add(overlay);
		return overlay;
	}

	void remove(Overlay overlay) {
		overlays.remove(overlay);
	}

	public List<Overlay> getOverlays() {
		return new ArrayList<Overlay>(overlays);
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public OnMarkerClickListener getOnMarkerClickListener() {
		return markerClickListener;
	}

	public void showInfoWindow(InfoWindow infoWindow) {
		this.infoWindow = infoWindow;
	}

	public void hideInfoWindow() {
		infoWindow = null;
	}

	public InfoWindow getInfoWindow() {
		return infoWindow;
	}

	/** Moves the camera at once (there is nothing to animate). */
	public void animateMapStatus(MapStatusUpdate update) {
		status = update.apply(status);
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setMapType(int mapType) {
		this.mapType = mapType;
	}

	public int getMapType() {
		return mapType;
	}

	public void setTrafficEnabled(boolean enabled) {
		trafficEnabled = enabled;
	}

	public boolean isTrafficEnabled() {
		return trafficEnabled;
	}
}
