package com.evdenor.api.base.tetra;

import android.content.Context;

/**
 * The TETRA short-data manager TetraManager hands out.
 */
public class SDSManagerImpl implements SDSManager {

	public SDSManagerImpl(Context context) {
	}
}
