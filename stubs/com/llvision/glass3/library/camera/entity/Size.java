// Stands in for a size of the LLVision glasses' camera and its frame rate.
package com.llvision.glass3.library.camera.entity;

public class Size {
	public int width;
	public int height;
	private final int frameRate;

	public Size(int width, int height, int frameRate) {
		this.width = width;
		this.height = height;
		this.frameRate = frameRate;
	}

	public int getCurrentFrameRate() {
		return frameRate;
	}
}
