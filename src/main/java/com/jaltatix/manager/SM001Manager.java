/*
 * Consumes the F7 and F8 keys and records on key-down whether the press is short. The first down
 * event sets the flag true and the first auto-repeat sets it false. Other keys return false so the
 * caller handles them.
 */
package com.jaltatix.manager;

import android.view.KeyEvent;

import com.jaltatix.MainView;

public class SM001Manager {
	private static final String TAG = SM001Manager.class.getSimpleName();

	private static SM001Manager instance;
	private MainView mainView;
	private boolean isShortPress = true;

	private SM001Manager(MainView mainView) {
		this.mainView = mainView;
	}

	public static SM001Manager getInstance(MainView mainView) {
		if (instance == null) {
			instance = new SM001Manager(mainView);
		}
		return instance;
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		int action = event.getAction();
		int keyCode = event.getKeyCode();
		if (keyCode == KeyEvent.KEYCODE_F8) {
			if (action == KeyEvent.ACTION_DOWN) {
				if (event.getRepeatCount() == 0) {
					isShortPress = true;
				} else if (event.getRepeatCount() == 1) {
					isShortPress = false;
				}
			}
			// Returns true for every action of this key, including key-up, so the caller treats
			// the event as consumed.
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_F7) {
			if (action == KeyEvent.ACTION_DOWN) {
				if (event.getRepeatCount() == 0) {
					isShortPress = true;
				} else if (event.getRepeatCount() == 1) {
					isShortPress = false;
				}
			}
			return true;
		}
		return false;
	}
}
