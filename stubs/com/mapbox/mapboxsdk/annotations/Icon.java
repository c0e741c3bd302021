// Stands in for a Mapbox marker icon: the bitmap it was made from.
package com.mapbox.mapboxsdk.annotations;

import android.graphics.Bitmap;

public class Icon {
	private final Bitmap bitmap;

	Icon(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
