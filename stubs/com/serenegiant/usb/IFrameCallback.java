// Stands in for the UVC camera's frame callback.
package com.serenegiant.usb;

import java.nio.ByteBuffer;

public interface IFrameCallback {
	void onFrame(ByteBuffer frame);
}
