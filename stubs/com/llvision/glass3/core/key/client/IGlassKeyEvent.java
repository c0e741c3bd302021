// Stands in for the keys of LLVision glasses: it keeps the listeners and hands a key that a run
// presses to each of them.
package com.llvision.glass3.core.key.client;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IGlassKeyEvent {
	private final List<KeyEventListener> listeners = new CopyOnWriteArrayList<KeyEventListener>();

	public void registerKeyEventLister(KeyEventListener listener) {
		listeners.add(listener);
	}

	/** A key of the glasses changes state; true when a listener took it. */
	public boolean press(int keyEvent, int keyCode) {
		for (KeyEventListener listener : listeners) {
			listener.onKeyChanged(keyEvent, keyCode);
		}
		return !listeners.isEmpty();
	}

	public void unregisterKeyEventListener(KeyEventListener listener) {
		listeners.remove(listener);
	}
}
