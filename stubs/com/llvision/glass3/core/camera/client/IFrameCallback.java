// Stands in for the LLVision camera's frame callback.
package com.llvision.glass3.core.camera.client;

public interface IFrameCallback {
	void onFrameAvailable(byte[] data);
}
