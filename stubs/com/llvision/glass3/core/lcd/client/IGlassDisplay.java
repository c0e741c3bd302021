// Stands in for the display of LLVision glasses: it keeps the view it is asked to mirror there
// while the mirroring runs (nothing is drawn).
package com.llvision.glass3.core.lcd.client;

import android.content.Context;
import android.view.View;

public class IGlassDisplay {
	private View captureView;

	public void createCaptureScreen(Context context, View view) {
		captureView = view;
	}

	public void stopCaptureScreen() {
		captureView = null;
	}

	public View getCaptureView() {
		return captureView;
	}
}
