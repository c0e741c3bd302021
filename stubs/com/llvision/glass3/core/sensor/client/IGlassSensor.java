// Stands in for the sensors of LLVision glasses (the app never gets one: it only unregisters).
package com.llvision.glass3.core.sensor.client;

public class IGlassSensor {
	public void unregisterSensorListener(SensorListener listener) {
	}
}
