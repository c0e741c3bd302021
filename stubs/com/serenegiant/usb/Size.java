// Stands in for a size of a UVC camera.
package com.serenegiant.usb;

public class Size {
	public int width;
	public int height;

	public Size(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
