package com.jaltatix.util;

//可选库检查: whether an optional SDK's classes are in the app
public class DexUtil {

	public static boolean isLLVisionDexExist() {
		return CommonUtil.isPresent("com.llvision.glass3.platform.LLVisionGlass3SDK");
	}

	public static boolean isGooglePlayServiceDexExist() {
		return CommonUtil.isPresent("com.google.android.gms.maps.MapView");
	}
}
