// Stands in for the LLVision SDK's logger.
package com.llvision.glxss.common.utils;

import android.util.Log;

public class LogUtil {
	public static void e(String message) {
		Log.e("LLVision", message);
	}
}
