/*
 * A single-method callback that takes a KeyEvent and returns a boolean.
 */
package com.jaltatix;

import android.view.KeyEvent;

public interface KeyEventExecute {
	boolean handle(KeyEvent event);
}
