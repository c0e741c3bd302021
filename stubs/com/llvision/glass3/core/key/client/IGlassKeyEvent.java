// Stands in for the keys of LLVision glasses: it keeps the listeners (the stand-in glasses have no
// keys to press).
package com.llvision.glass3.core.key.client;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IGlassKeyEvent {
	private final List<KeyEventListener> listeners = new CopyOnWriteArrayList<KeyEventListener>();

	public void registerKeyEventLister(KeyEventListener listener) {
		listeners.add(listener);
	}

	public void unregisterKeyEventListener(KeyEventListener listener) {
		listeners.remove(listener);
	}
}
