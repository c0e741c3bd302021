// Stands in for a Baidu map overlay: something the map keeps until it is removed.
package com.baidu.mapapi.map;

public abstract class Overlay {
	BaiduMap map;

	public void remove() {
		if (map != null) {
			map.remove(this);
			map = null;
		}
	}
}
