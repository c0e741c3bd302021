package com.jaltatix;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.view.accessibility.AccessibilityEvent;

import com.jaltatix.util.Log;

/**
 * Accessibility service base: once connected it asks for key events, so that subclasses see the
 * hardware keys while the app is in the background.
 */
public class BaseAccessibilityService extends AccessibilityService {
	private static final String TAG = BaseAccessibilityService.class.getSimpleName();

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
	}

	@Override
	public void onInterrupt() {
		Log.i(TAG, "onInterrupt");
	}

	@Override
	protected void onServiceConnected() {
		super.onServiceConnected();
		Log.i(TAG, "onServiceConnected");
		AccessibilityServiceInfo info = getServiceInfo();
		if (info != null) {
			info.flags |= AccessibilityServiceInfo.FLAG_REQUEST_FILTER_KEY_EVENTS;
			setServiceInfo(info);
		}
	}
}
