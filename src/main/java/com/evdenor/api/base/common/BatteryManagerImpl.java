package com.evdenor.api.base.common;

import android.content.Context;

/**
 * The battery manager CommonManager hands out.
 */
public class BatteryManagerImpl implements BatteryManager {

	public BatteryManagerImpl(Context context) {
	}
}
