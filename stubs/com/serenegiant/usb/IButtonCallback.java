// Stands in for the UVC camera's button callback.
package com.serenegiant.usb;

public interface IButtonCallback {
	void onButton(int button, int state);
}
