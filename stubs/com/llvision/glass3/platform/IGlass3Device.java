// Stands in for a pair of LLVision glasses (a device): it has a camera with the sizes of
// supportedSizes, a display, keys and sensors, and takes the echo-cancelling setting.
package com.llvision.glass3.platform;

import com.llvision.glass3.core.key.client.IGlassKeyEvent;
import com.llvision.glass3.core.lcd.client.IGlassDisplay;
import com.llvision.glass3.library.camera.entity.Size;
import com.llvision.glxss.common.exception.BaseException;

import java.util.Arrays;
import java.util.List;

public class IGlass3Device {
	public final List<Size> supportedSizes = Arrays.asList(new Size(640, 480, 30), new Size(1280, 720, 30), new Size(1920, 1080, 30));
	public final IGlassDisplay display = new IGlassDisplay();
	public final IGlassKeyEvent keys = new IGlassKeyEvent();
	private boolean echoCancelation;

	public boolean setAudioEchoCancelation(boolean enable) throws BaseException {
		echoCancelation = enable;
		return true;
	}

	public boolean isAudioEchoCancelation() {
		return echoCancelation;
	}
}
