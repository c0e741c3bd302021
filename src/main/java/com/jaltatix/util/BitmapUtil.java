package com.jaltatix.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

//位图工具类
public class BitmapUtil {

	public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public static Bitmap mirrorBitmap(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postScale(-1, 1);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * A copy of background with the src part of foreground (all of it when src is null) drawn
	 * into dst.
	 */
	public static Bitmap mergeBitmap(Bitmap background, Bitmap foreground, Rect src, RectF dst) {
		Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
		new Canvas(result).drawBitmap(foreground, src, dst, null);
		return result;
	}
}
