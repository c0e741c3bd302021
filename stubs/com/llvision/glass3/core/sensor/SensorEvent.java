// Stands in for a reading of the LLVision glasses' sensors (the stand-in glasses send none).
package com.llvision.glass3.core.sensor;

public class SensorEvent {
	private final int sensorType;
	private final float[] values;

	public SensorEvent(int sensorType, float[] values) {
		this.sensorType = sensorType;
		this.values = values;
	}

	public int getSensorType() {
		return sensorType;
	}

	public float[] getValues() {
		return values;
	}
}
