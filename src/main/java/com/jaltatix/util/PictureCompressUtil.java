package com.jaltatix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

//图片压缩工具类
public class PictureCompressUtil {

	/**
	 * Writes srcPath to outPath as a JPEG of at most maxSizeKB, lowering the quality step by step
	 * (not below 10); with deleteSrc the source is removed afterwards.
	 */
	public static void compressByQuality(String srcPath, String outPath, int maxSizeKB, boolean deleteSrc) throws IOException {
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
		if (bitmap == null) {
			throw new IOException("cannot decode " + srcPath);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		while (out.size() / 1024 > maxSizeKB && quality > 10) {
			quality -= 10;
			out.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		bitmap.recycle();
		FileOutputStream file = new FileOutputStream(outPath);
		try {
			out.writeTo(file);
		} finally {
			file.close();
		}
		if (deleteSrc) {
			new File(srcPath).delete();
		}
	}
}
