// Stands in for the LLVision sensor callback.
package com.llvision.glass3.core.sensor.client;

import com.llvision.glass3.core.sensor.SensorEvent;

public interface SensorListener {
	void onSensorChanged(SensorEvent event);
}
