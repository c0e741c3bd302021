package com.evdenor.api.base.common;

import android.content.Context;

/**
 * The side-key manager CommonManager hands out.
 */
public class SideKeyManagerImpl implements SideKeyManager {

	public SideKeyManagerImpl(Context context) {
	}
}
