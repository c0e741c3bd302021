// Stands in for Google Maps' start-up, which loads the renderer from Play services: the stand-in map
// needs nothing loaded, so it always succeeds (0, as ConnectionResult.SUCCESS).
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
	public static int initialize(Context context) {
		return 0;
	}
}
