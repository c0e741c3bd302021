package com.evdenor.api.base.dmr;

import android.content.Context;

/**
 * The DMR trunking short-message manager DmrManager hands out.
 */
public class SmsTManagerImpl implements SmsTManager {

	public SmsTManagerImpl(Context context) {
	}
}
