// Stands in for the LLVision camera service: it opens the camera of attached glasses.
package com.llvision.glass3.core.camera.client;

import com.llvision.glass3.platform.IGlass3Device;
import com.llvision.glass3.platform.LLVisionGlass3SDK;
import com.llvision.glxss.common.exception.BaseException;

public class ICameraClient {
	public ICameraDevice openCamera(IGlass3Device device, CameraStatusListener listener) throws BaseException {
		if (!LLVisionGlass3SDK.getInstance().getGlass3DeviceList().contains(device)) {
			throw new CameraException("glasses not attached");
		}
		ICameraDevice camera = new ICameraDevice(device, listener);
		listener.onCameraOpened();
		return camera;
	}
}
