// Stands in for the LLVision SDK's service and device connection callback.
package com.llvision.glass3.platform;

import java.util.List;

public interface ConnectionStatusListener {
	void onServiceConnected(List<IGlass3Device> devices);

	void onServiceDisconnected();

	void onDeviceConnect(IGlass3Device device);

	void onDeviceDisconnect(IGlass3Device device);

	void onError(int code, String message);
}
