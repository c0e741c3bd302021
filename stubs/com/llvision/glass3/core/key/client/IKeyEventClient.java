// Stands in for the LLVision key service.
package com.llvision.glass3.core.key.client;

import com.llvision.glass3.platform.IGlass3Device;

public class IKeyEventClient {
	public IGlassKeyEvent getGlassKeyEvent(IGlass3Device device) {
		return device.keys;
	}
}
