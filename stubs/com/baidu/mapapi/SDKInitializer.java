// Stands in for the Baidu map SDK's start-up (key check and native engine load): the stand-in map
// needs neither, so there is nothing to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
