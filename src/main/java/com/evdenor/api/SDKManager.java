package com.evdenor.api;

import android.content.Context;

import com.evdenor.api.base.common.CommonManager;
import com.evdenor.api.base.common.CommonManagerImpl;

/**
 * Entry point of the SDK: hands out the one common manager, built with the application context.
 */
public class SDKManager {

	private static CommonManager sCommonManager;

	public static synchronized CommonManager getCommonManager(Context context) {
		if (sCommonManager == null) {
			sCommonManager = new CommonManagerImpl(context.getApplicationContext());
		}
		return sCommonManager;
	}
}
