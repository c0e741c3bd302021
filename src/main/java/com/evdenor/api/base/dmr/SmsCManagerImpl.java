package com.evdenor.api.base.dmr;

import android.content.Context;

/**
 * The DMR conventional short-message manager DmrManager hands out.
 */
public class SmsCManagerImpl implements SmsCManager {

	public SmsCManagerImpl(Context context) {
	}
}
