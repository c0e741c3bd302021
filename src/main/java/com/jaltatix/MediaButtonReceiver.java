/*
 * Turns media-button broadcasts into push-to-talk toggles: headset-hook presses start or stop
 * talking on the running PocService, and other media keys are only logged by name. The talking
 * state lives in the static PocService.PTTFlag, so it is shared with the rest of the app.
 */
package com.jaltatix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.jaltatix.util.Log;

public class MediaButtonReceiver extends BroadcastReceiver {
	private final static String TAG = MediaButtonReceiver.class.getSimpleName();

	/**
	 * Time of the last hook key-down. It starts at zero, so the first press always passes the 1000
	 * ms check.
	 */
	private long LastKeyDownTime = 0;

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
		Log.e(TAG, "action:" + action + ",KeyEvent:" + event.toString());

		if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
			int key = event.getKeyCode();
			int keyAction = event.getAction();
			int RepeatCount = event.getRepeatCount();
			long DownTimes = event.getDownTime();
			long EventTimes = event.getEventTime();
			Log.e(TAG, "keyCode:" + key);
			Log.e(TAG, "keyAction:" + keyAction);
			Log.e(TAG, "RepeatCount:" + RepeatCount);
			Log.e(TAG, "DownTime:" + DownTimes);
			Log.e(TAG, "EventTime:" + EventTimes);

			String keyName = "Unknown";

			if (KeyEvent.KEYCODE_HEADSETHOOK == key) {
				keyName = "KEYCODE_HEADSETHOOK";
				// Only key-down acts and key-up is ignored, so each press is one toggle.
				if (keyAction == KeyEvent.ACTION_DOWN) {
					// Trace: flag 0 and the last press 5 s ago → start, flag 1; next press → end,
					// flag 0; a press within 1000 ms of the previous one while the flag is 0 → end
					// again, not start.
					if (PocService.PTTFlag == 1)// 说话，恢复到接听状态
					{
						Log.e(TAG, "OnEndPtt");
						if (PocService.Self != null) {
							PocService.Self.OnEndPtt();
						}
						// The flag changes even when no service instance exists.
						PocService.PTTFlag = 0;
					}
					else if (System.currentTimeMillis() - LastKeyDownTime > 1000) {
						Log.e(TAG, "OnStartPtt");
						if (PocService.Self != null) {
							PocService.Self.OnStartPtt();
						}
						PocService.PTTFlag = 1;

					}
					else {
						Log.e(TAG, "OnEndPtt");
						if (PocService.Self != null) {
							PocService.Self.OnEndPtt();
						}
						PocService.PTTFlag = 0;
					}
					// Updated on every key-down, whichever branch ran.
					LastKeyDownTime = System.currentTimeMillis();
				}
			}
			else if (KeyEvent.KEYCODE_MEDIA_PREVIOUS == key) {
				keyName = "KEYCODE_MEDIA_PREVIOUS";
			}
			else if (KeyEvent.KEYCODE_MEDIA_NEXT == key) {
				keyName = "KEYCODE_MEDIA_NEXT";
			}
			else if (KeyEvent.KEYCODE_MEDIA_PLAY == key) {
				keyName = "KEYCODE_MEDIA_PLAY";
			}
			else if (KeyEvent.KEYCODE_MEDIA_PAUSE == key) {
				keyName = "KEYCODE_MEDIA_PAUSE";
			}
			else if (KeyEvent.KEYCODE_MEDIA_STOP == key) {
				keyName = "KEYCODE_MEDIA_STOP";
			}
			else if (KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE == key) {
				keyName = "KEYCODE_MEDIA_PLAY_PAUSE";
			}

			Log.e(TAG, keyName);
		}
	}

}
