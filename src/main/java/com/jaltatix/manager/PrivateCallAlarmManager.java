/*
 * Raises a repeating warning after a temporary private call ends. notifyHasTmpGroup records the
 * caller when the active group differs from the user's own id and the feature is enabled.
 * notifyLeaveTmpGroup then plays a looping sound, shows a prompt with the caller's name and the
 * time, and schedules an alarm intent for 30 minutes later. Dismissing the prompt asks the service
 * to stop the warning.
 */
package com.jaltatix.manager;

import android.app.PendingIntent;

import com.jaltatix.KeepAliveUtil;
import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.common.Config;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PrivateCallAlarmManager {
	private boolean needPrivateCallAlarm = false;
	private PendingIntent PendingIntent_stopPrivateCallAlarm;
	private static final String TAG = PrivateCallAlarmManager.class.getSimpleName();
	private static PrivateCallAlarmManager instance;
	private long callerId;
	private PocService service;

	private PrivateCallAlarmManager(PocService service) {
		this.service = service;
	}

	/**
	 * The first service passed in is kept, and later arguments are ignored.
	 */
	public static PrivateCallAlarmManager getInstance(PocService service) {
		if (instance == null) {
			instance = new PrivateCallAlarmManager(service);
		}
		return instance;
	}

	public void stopPrivateCallWarn() {
		Log.i(TAG, "stopPrivateCallWarn");
		service.getSoundPlayManager().stopLoopPlay(35, "LoopVoice_Alarm2");
	}

	public void playPrivateCallAlarm() {
		Log.i(TAG, "playPrivateCallAlarm");
		service.getSoundPlayManager().loopPlay(35, 1.0F, 1.0F, "LoopVoice_Alarm2");
		String callerName = service.getUserName(callerId);
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		String content = String.format(service.getString(R.string.TemporaryCall), callerName) + ","
				+ service.getString(R.string.Time) + ":" + time;
		if (service.getMainView() != null) {
			AndroidUtil.alert(service.getMainView(), service.getString(R.string.prompt), content,
					service.getResources().getColor(R.color.danger), new AndroidUtil.AlertCallBack() {
						@Override
						public void Callback() {
							service.stopPrivateCallWarn();
						}
					}, null);
		}

		postDelayPlayPrivateCallAlarm();
	}

	public void postDelayPlayPrivateCallAlarm() {
		Log.i(TAG, "postDelayPlayPrivateCallAlarm");
		removePlayPrivateCallAlarm();
		// The pending intent is created once and reused, so repeated calls replace one scheduled
		// alarm rather than adding more.
		if (PendingIntent_stopPrivateCallAlarm == null) {
			PendingIntent_stopPrivateCallAlarm = KeepAliveUtil.getPendingIntent("com.jaltatix.PlayPrivateCallAlarm",
					6);
		}
		// 30 minutes: 1000 * 60 * 30 = 1,800,000 ms.
		KeepAliveUtil.setAlarm(PendingIntent_stopPrivateCallAlarm, 1000 * 60 * 30);
	}

	public void removePlayPrivateCallAlarm() {
		Log.i(TAG, "removePlayPrivateCallAlarm");
		KeepAliveUtil.cancelPendingIntent(PendingIntent_stopPrivateCallAlarm);
	}

	public void notifyLeaveTmpGroup() {
		Log.i(TAG, "notifyLeaveTmpGroup");
		if (needPrivateCallAlarm) {
			playPrivateCallAlarm();
		}
	}

	public void notifyHasTmpGroup() {
		Log.i(TAG, "notifyHasTmpGroup");
		Log.i(TAG, "ActiveGroupId:" + service.GetActiveGroupId());
		Log.i(TAG, "selfId:" + service.GetId());
		// The active group id becomes the caller id when it differs from the user's own id;
		// otherwise the flag is cleared, so leaving the group plays nothing.
		if (service.GetActiveGroupId() != service.GetId() && Config.enablePrivateCallAlarm()) {
			callerId = service.GetActiveGroupId();
			needPrivateCallAlarm = true;
			Log.i(TAG, "callerId:" + callerId);
		} else {
			needPrivateCallAlarm = false;
		}
	}

	public void cancelPrivateCallAlarm() {
		Log.i(TAG, "cancelPrivateCallAlarm");
		// Only clears the flag; a sound already looping or an alarm already scheduled is left as
		// it is.
		needPrivateCallAlarm = false;
	}
}
