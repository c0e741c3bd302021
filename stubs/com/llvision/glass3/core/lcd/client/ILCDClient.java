// Stands in for the LLVision display service.
package com.llvision.glass3.core.lcd.client;

import com.llvision.glass3.platform.IGlass3Device;

public class ILCDClient {
	public IGlassDisplay getGlassDisplay(IGlass3Device device) {
		return device.display;
	}
}
