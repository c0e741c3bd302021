// Stands in for Mapbox's map options (the stand-in map has none to set).
package com.mapbox.mapboxsdk.maps;

public class MapboxMapOptions {
}
