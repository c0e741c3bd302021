// Stands in for Mapbox's start-up (access token, native renderer): the stand-in map needs neither.
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {
	private static Mapbox instance;

	public static synchronized Mapbox getInstance(Context context, String accessToken) {
		if (instance == null) {
			instance = new Mapbox();
		}
		return instance;
	}
}
