// Stands in for the Baidu map's camera moves (see MapStatusUpdate).
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {
	public static MapStatusUpdate newMapStatus(MapStatus status) {
		return new MapStatusUpdate(status, 0, 0, 0);
	}

	public static MapStatusUpdate scrollBy(int xPixel, int yPixel) {
		return new MapStatusUpdate(null, 0, xPixel, yPixel);
	}

	public static MapStatusUpdate zoomIn() {
		return new MapStatusUpdate(null, 1, 0, 0);
	}

	public static MapStatusUpdate zoomOut() {
		return new MapStatusUpdate(null, -1, 0, 0);
	}
}
