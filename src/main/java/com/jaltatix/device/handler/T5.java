/*
 * Handles custom-key and alarm broadcasts. The selfkey extra reports press or release: a press
 * sets isShortPress and posts SOSCallBack for 1500 ms, and a release cancels it and, if the
 * callback has not run, speaks name, group and battery, so holding past 1500 ms sends SOS data
 * instead. The alarm-switch action sends SOS at once, the predefine actions step between groups,
 * and the button keys act on keycode extra 3.
 */
package com.jaltatix.device.handler;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.jaltatix.PocService;

/**
 * 自定义按键处理类
 * 按键名称：selfKey
 */
public class T5 extends DeviceHandler {

	private boolean isShortPress = false;

	public T5(PocService service) {
		super(service);
	}

	/**
	 * A single instance is reused for every post, so removeCallbacks on release cancels the one
	 * posted by the matching press.
	 */
	private SOSCallBack sosCallBack = new SOSCallBack();

	@Override
	public boolean onReceive(String action, Context context, Intent intent) {
		if ("com.android.erobbing.alarm_switch".equals(action)) {
			service.sendSOSData();
			return true;
		} else	if ("com.android.action.selfkey".equals(action)) {
			// A selfkey intent without this extra reaches the final return false.
			if (intent.hasExtra("selfkey_action")) {
				// Key action 0 is a press and 1 is a release.
				int keyAction = intent.getIntExtra("selfkey_action", 0);
				// For example, with press at 0 ms and release at 800 ms, the callback is removed
				// unrun and the voices play; with release at 2000 ms, the callback ran at 1500 ms
				// and cleared the flag, so nothing is spoken.
				if (keyAction == 0) {
					isShortPress = true;
					service.getHandler().postDelayed(sosCallBack, 1500);
				} else if (keyAction == 1) {
					service.getHandler().removeCallbacks(sosCallBack);
					if (isShortPress) {
						service.voiceName(true);
						service.voiceGroup(false);
						service.voiceBatery(false);
					}
				}
				return true;
			}
		} else if ("com.android.switch_predefine_up".equals(action)) {
			service.enterPreviousGroup();
			return true;
		} else if ("com.android.switch_predefine_down".equals(action)) {
			service.enterNextGroup();
			return true;
		} else if (action.equals("android.intent.action.button2Key")) {
			int extra = intent.getIntExtra("keycode", 0);
			// Codes 1 and 2 only update isShortPress, and code 3 acts without reading it; a
			// missing extra reads as 0, matches no branch and is still reported handled.
			if (extra == 1) {
				isShortPress = true;
			} else if (extra == 2) {
				isShortPress = false;
			} else if (extra == 3) {
				service.voiceBatery(true);
			}
			return true;
		} else if (action.equals("android.intent.action.button1Key")) {
			int extra = intent.getIntExtra("keycode", 0);
			if (extra == 1) {
				isShortPress = true;
			} else if (extra == 2) {
				isShortPress = false;
			} else if (extra == 3) {
				service.changeShowType(2);
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean OnKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean OnkeyUp(int keyCode, KeyEvent event) {
		return false;
	}


	public class SOSCallBack implements Runnable {
		@Override
		public void run() {
			isShortPress = false;
			service.sendSOSData();
		}
	}

}
