// Stands in for the LLVision glasses' key callback.
package com.llvision.glass3.core.key.client;

public interface KeyEventListener {
	void onKeyChanged(int keyEvent, int keyCode);
}
