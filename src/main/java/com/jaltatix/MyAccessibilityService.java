/*
 * Catches hardware key events in an accessibility service and turns them into app broadcasts: PTT
 * down/up, SOS after a 1.5 s hold, and last-voice replay. Device-specific branches run first, then
 * the user-chosen key codes from shared preferences, then a fixed list of extra PTT keys.
 * Returning true takes the key so it goes no further; false passes it on.
 */
package com.jaltatix;

import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;

import com.jaltatix.common.Config;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

public class MyAccessibilityService extends BaseAccessibilityService {
	private static final String TAG = MyAccessibilityService.class.getSimpleName();

	private SOSCallback sosCallback = new SOSCallback();
	private Handler handler = new Handler();

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		super.onAccessibilityEvent(event);
	}

	@Override
	public void onInterrupt() {
		super.onInterrupt();
	}

	@Override
	protected void onServiceConnected() {
		super.onServiceConnected();
	}

	@Override
	protected boolean onKeyEvent(KeyEvent event) {
		super.onKeyEvent(event);

		int keyCode = event.getKeyCode();
		int keyAction = event.getAction();

		Log.i(TAG, "keyCode:" + keyCode);

		// Read on every event, so changed mappings apply at once. The default -1 matches no real
		// key code, so an unset mapping never fires.
		int customPTTKeyCode = AndroidUtil.loadSharedPreferences(this, "CustomPTTKeyCode", -1);
		int customSOSKeyCode = AndroidUtil.loadSharedPreferences(this, "CustomSOSKeyCode", -1);
		int customLastVoiceKeyCode = AndroidUtil.loadSharedPreferences(this, "CustomLastVoiceKeyCode", -1);

		// On these devices the two codes are always PTT and are taken before any custom mapping is
		// checked.
		if (Config.isEvdenorDevice()) {
			if (keyCode == 141 || keyCode == 142) {
				if (keyAction == KeyEvent.ACTION_DOWN) {
					AndroidUtil.sendBroadcast(this, "android.intent.action.PTT.down");
				}
				else if (keyAction == KeyEvent.ACTION_UP) {
					AndroidUtil.sendBroadcast(this, "android.intent.action.PTT.up");
				}
				return true;
			}
		}
		else {
			// On this model camera key-up takes a photo, but the key is not taken here; it still
			// falls through to the checks below.
			if (Build.MODEL.equals("tvz580")) {
				if (keyCode == KeyEvent.KEYCODE_CAMERA && keyAction == KeyEvent.ACTION_UP) {
					if (PocService.Self != null) {
						PocService.Self.takePhoto();
					}
				}
			}
		}
		// Both key-down and key-up are passed on as broadcasts, and repeated downs send PTT down
		// again.
		if (keyCode == customPTTKeyCode) {
			if (keyAction == KeyEvent.ACTION_DOWN) {
				AndroidUtil.sendBroadcast(this, "android.intent.action.PTT.down");
			}
			else if (keyAction == KeyEvent.ACTION_UP) {
				AndroidUtil.sendBroadcast(this, "android.intent.action.PTT.up");
			}
			return true;
		}
		else if (keyCode == customSOSKeyCode) {
			if (keyAction == KeyEvent.ACTION_DOWN) {
				// Skipping repeats keeps one pending callback timed from the first down. Trace:
				// down at 0 and up at 1000 → callback removed, no SOS; up at 2000 → SOS already
				// sent at 1500.
				if (event.getRepeatCount() > 0) {
					return true;
				}
				// SOS fires only after the key is held for 1.5 seconds
				handler.postDelayed(sosCallback, 1500);
			}
			else if (keyAction == KeyEvent.ACTION_UP) {
				handler.removeCallbacks(sosCallback);
			}
			return true;
		}
		else if (keyCode == customLastVoiceKeyCode) {
			// Only key-up sends the broadcast; key-down is still taken so other apps do not see
			// it.
			if (keyAction == KeyEvent.ACTION_DOWN) {

			}
			else if (keyAction == KeyEvent.ACTION_UP) {
				AndroidUtil.sendBroadcast(this, "com.jaltatix.voice.last");
			}
			return true;
		}
		else if (keyCode == 137 || keyCode == 228 || keyCode == 230 || keyCode == 260) {
			// other hardware PTT keys
			if (Config.handleOtherPTTKeyCode()) {
				if (keyAction == KeyEvent.ACTION_DOWN) {
					AndroidUtil.sendBroadcast(this, "android.intent.action.PTT.down");
				}
				else if (keyAction == KeyEvent.ACTION_UP) {
					AndroidUtil.sendBroadcast(this, "android.intent.action.PTT.up");
				}
			}
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * One shared instance, so removeCallbacks on key-up cancels exactly what key-down posted.
	 */
	class SOSCallback implements Runnable {
		@Override
		public void run() {
			AndroidUtil.sendBroadcast(MyAccessibilityService.this, "android.intent.action.SOS");
		}
	}
}
