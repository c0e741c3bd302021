// Stands in for a Baidu point of interest (the offline geocoder finds none).
package com.baidu.mapapi.search.core;

public class PoiInfo {
	public String name;
}
