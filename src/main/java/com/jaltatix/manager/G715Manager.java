package com.jaltatix.manager;

import android.view.KeyEvent;

import com.jaltatix.MainView;
import com.jaltatix.common.Config;

/**
 * Side keys of the G715, a radio without a screen: a short press on F1 or F2 steps to the
 * previous or next group, and holding either key announces the current group.
 */
public class G715Manager {
	private static final String TAG = G715Manager.class.getSimpleName();

	private static G715Manager instance;
	private MainView mainView;
	private boolean isShortPress = true;

	private G715Manager(MainView mainView) {
		this.mainView = mainView;
	}

	public static G715Manager getInstance(MainView mainView) {
		if (instance == null) {
			instance = new G715Manager(mainView);
		}
		return instance;
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		if (Config.VersionType != Config.Version_G715 || (keyCode != KeyEvent.KEYCODE_F1 && keyCode != KeyEvent.KEYCODE_F2)) {
			return false;
		}
		if (mainView.getService() == null) {
			return true;
		}
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getRepeatCount() == 0) {
				isShortPress = true;
			} else if (event.getRepeatCount() == 1) {
				isShortPress = false;
				mainView.getService().voiceGroup(true);
			}
		} else if (isShortPress) {
			if (keyCode == KeyEvent.KEYCODE_F1) {
				mainView.getService().enterPreviousGroup();
			} else {
				mainView.getService().enterNextGroup();
			}
		}
		return true;
	}
}
