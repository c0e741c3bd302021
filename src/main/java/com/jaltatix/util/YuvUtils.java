package com.jaltatix.util;

import android.graphics.Bitmap;

//YUV420 帧处理 (plain Java): I420 = Y, U, V planes; YV12 = Y, V, U planes; NV21 = Y, then V/U pairs; NV12 = Y, then U/V pairs
public class YuvUtils {

	public static int getYuvBufferSize(int width, int height) {
		return width * height * 3 / 2;
	}

	/**
	 * Rotates a planar frame (I420, or YV12 alike) of width x height clockwise by 90, 180 or 270
	 * degrees into dst; after 90 or 270 dst is height x width.
	 */
	public static void YUVI420Rotate(byte[] src, byte[] dst, int width, int height, int degrees) {
		int ySize = width * height;
		rotatePlane(src, 0, dst, 0, width, height, degrees);
		rotatePlane(src, ySize, dst, ySize, width / 2, height / 2, degrees);
		rotatePlane(src, ySize + ySize / 4, dst, ySize + ySize / 4, width / 2, height / 2, degrees);
	}

	private static void rotatePlane(byte[] src, int srcOffset, byte[] dst, int dstOffset, int width, int height, int degrees) {
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int index;
				if (degrees == 90) {
					index = x * height + (height - 1 - y);
				} else if (degrees == 180) {
					index = (height - 1 - y) * width + (width - 1 - x);
				} else if (degrees == 270) {
					index = (width - 1 - x) * height + y;
				} else {
					index = y * width + x;
				}
				dst[dstOffset + index] = src[srcOffset + y * width + x];
			}
		}
	}

	/**
	 * Mirrors an NV21 frame left to right, in place.
	 */
	public static void YUVNV21Mirror(byte[] data, int width, int height) {
		for (int y = 0; y < height; y++) {
			for (int left = y * width, right = left + width - 1; left < right; left++, right--) {
				byte b = data[left];
				data[left] = data[right];
				data[right] = b;
			}
		}
		for (int y = 0; y < height / 2; y++) {
			for (int left = width * height + y * width, right = left + width - 2; left < right; left += 2, right -= 2) {
				for (int k = 0; k < 2; k++) {
					byte b = data[left + k];
					data[left + k] = data[right + k];
					data[right + k] = b;
				}
			}
		}
	}

	public static void YUVNV21ToI420(byte[] src, byte[] dst, int width, int height) {
		int ySize = width * height;
		System.arraycopy(src, 0, dst, 0, ySize);
		for (int i = 0; i < ySize / 4; i++) {
			dst[ySize + i] = src[ySize + 2 * i + 1];
			dst[ySize + ySize / 4 + i] = src[ySize + 2 * i];
		}
	}

	public static void YUVNV21ToNV12(byte[] src, byte[] dst, int width, int height) {
		int ySize = width * height;
		System.arraycopy(src, 0, dst, 0, ySize);
		for (int i = 0; i < ySize / 4; i++) {
			dst[ySize + 2 * i] = src[ySize + 2 * i + 1];
			dst[ySize + 2 * i + 1] = src[ySize + 2 * i];
		}
	}

	public static void YUVYV12ToI420(byte[] src, byte[] dst, int width, int height) {
		int ySize = width * height;
		System.arraycopy(src, 0, dst, 0, ySize);
		System.arraycopy(src, ySize + ySize / 4, dst, ySize, ySize / 4);
		System.arraycopy(src, ySize, dst, ySize + ySize / 4, ySize / 4);
	}

	public static void YUVYV12ToNV12(byte[] src, byte[] dst, int width, int height) {
		int ySize = width * height;
		System.arraycopy(src, 0, dst, 0, ySize);
		for (int i = 0; i < ySize / 4; i++) {
			dst[ySize + 2 * i] = src[ySize + ySize / 4 + i];
			dst[ySize + 2 * i + 1] = src[ySize + i];
		}
	}

	/**
	 * An NV21 copy of the bitmap (even width and height), each pixel weighted by its alpha, so
	 * transparent parts come out black (Y 16).
	 */
	public static byte[] getYUVByBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth(), height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		byte[] yuv = new byte[getYuvBufferSize(width, height)];
		int uvIndex = width * height;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int pixel = pixels[y * width + x];
				int a = pixel >>> 24;
				int r = ((pixel >> 16) & 0xFF) * a / 255, g = ((pixel >> 8) & 0xFF) * a / 255, b = (pixel & 0xFF) * a / 255;
				yuv[y * width + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
				if (y % 2 == 0 && x % 2 == 0) {
					yuv[uvIndex++] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
					yuv[uvIndex++] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
				}
			}
		}
		return yuv;
	}

	// A watermark pixel brighter than this is text; the rest (black, Y 16) is background.
	private static final int TEXT_MIN_Y = 24;

	/**
	 * Draws the text of an NV21 watermark (from getYUVByBitmap) into the luma of a frame at x, y:
	 * enough for white text.
	 */
	public static void addWatermark(byte[] frame, int frameWidth, byte[] mark, int markWidth, int markHeight, int x, int y) {
		int frameHeight = frame.length * 2 / 3 / frameWidth;
		for (int j = 0; j < markHeight && y + j < frameHeight; j++) {
			for (int i = 0; i < markWidth && x + i < frameWidth; i++) {
				int value = mark[j * markWidth + i] & 0xFF;
				if (value > TEXT_MIN_Y) {
					frame[(y + j) * frameWidth + x + i] = (byte) value;
				}
			}
		}
	}

	/**
	 * As addWatermark, but copies the colour (NV21 chroma) of the text too.
	 */
	public static void addWatermark2(byte[] frame, int frameWidth, int frameHeight, byte[] mark, int markWidth, int markHeight, int x, int y) {
		for (int j = 0; j < markHeight && y + j < frameHeight; j++) {
			for (int i = 0; i < markWidth && x + i < frameWidth; i++) {
				int value = mark[j * markWidth + i] & 0xFF;
				if (value > TEXT_MIN_Y) {
					frame[(y + j) * frameWidth + x + i] = (byte) value;
					int markUV = markWidth * markHeight + (j / 2) * markWidth + (i / 2) * 2;
					int frameUV = frameWidth * frameHeight + ((y + j) / 2) * frameWidth + ((x + i) / 2) * 2;
					frame[frameUV] = mark[markUV];
					frame[frameUV + 1] = mark[markUV + 1];
				}
			}
		}
	}
}
