/*
 * Renders four lines of text into a 128x64 alpha-only bitmap and writes the bytes that AndroidUtil
 * produces from it to the SPI panel device on a background thread. IsFlashing is true from the
 * call until that thread finishes.
 */
package com.jaltatix.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.FileOutputStream;
import java.io.IOException;

public class SpiTools {

	private static final String SCREEN_PATH = "/dev/spi_panel0";
	private static final int SCREEN_Width = 128;
	private static final int SCREEN_Height = 64;

	public static boolean IsFlashing = false;

	public static void FlashSpiScreen(final String str1, final String str2, final String str3, final String str4, final int SpiScreen_TextSize) {
		// Set before the thread starts so callers see it at once; the finally block clears it
		// whether or not the write succeeded.
		IsFlashing = true;
		new Thread(new Runnable() {

			@Override
			public void run() {
				Log.e("FlashSpiScreen", "begin");
				Log.e("FlashSpiScreen", str1 + "," + str2 + "," + str3 + "," + str4);
				FileOutputStream fOut = null;
				Bitmap lcdBitmap = DrawableOemBitmap(str1, str2, str3, str4, SpiScreen_TextSize);
				byte[] buffer = AndroidUtil.EncodeBitmapArray(AndroidUtil.BitmapToBytes(lcdBitmap));
				try {
					// Open and write errors are only logged, and the caller gets no result.
					fOut = new FileOutputStream(SCREEN_PATH);
					fOut.write(buffer);
				} catch (IOException e) {
					Log.w("FlashSpiScreen", e.getMessage());
				} finally {
					try {
						if (fOut != null) {
							fOut.flush();
							fOut.close();
						}
					} catch (IOException e) {
						Log.w("FlashSpiScreen", e.getMessage());
					}
					IsFlashing = false;
					Log.e("FlashSpiScreen", "end");
				}
			}
		}).start();
	}

	public static Bitmap DrawableOemBitmap(String showTextL1, String showTextL2, String showTextL3, String showTextL4, int SpiScreen_TextSize) {
		Bitmap bitmap = Bitmap.createBitmap(SCREEN_Width, SCREEN_Height, Bitmap.Config.ALPHA_8);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setTextSize(SpiScreen_TextSize);
		// The y values are baselines 15 pixels apart, so text sizes much above 15 make the lines
		// overlap.
		canvas.drawText(showTextL1, 5, 15, paint);
		canvas.drawText(showTextL2, 5, 30, paint);
		canvas.drawText(showTextL3, 5, 45, paint);
		canvas.drawText(showTextL4, 5, 60, paint);
		return bitmap;
	}

}
