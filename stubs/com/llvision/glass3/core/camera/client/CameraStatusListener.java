// Stands in for the LLVision camera's state callback.
package com.llvision.glass3.core.camera.client;

public interface CameraStatusListener {
	void onCameraOpened();

	void onCameraConnected();

	void onCameraDisconnected();

	void onCameraClosed();

	void onError(int code);
}
