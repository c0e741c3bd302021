/*
 * Any value that reports its state as an int, such as StateEnum.
 */
package com.jaltatix.manager.zfyadapter;

public interface State {
	int getState();
}
