// Stands in for the LLVision camera's recording callback.
package com.llvision.glass3.core.camera.client;

public interface RecordStatusListener {
	void onCameraRecordPrepared();

	void onCameraRecordStoped();

	void onCameraRecordError(int code);

	void onCameraRecordPaused();

	void onCameraRecordResume();
}
