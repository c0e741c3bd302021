/*
 * Supplies a ZfyAdapter, either for the current device or for a given Build.
 */
package com.jaltatix.manager.zfyadapter;

import android.os.Build;

public interface ZfyAdapterFactory {
	ZfyAdapter getZfyAdapter();
	ZfyAdapter getZfyAdapter(Build build);
}
