/*
 * Keeps PocService running on a self-rescheduling wake-up alarm and sends several delayed actions
 * to it through one broadcast receiver. init must run first: it stores the service, gets the
 * AlarmManager, registers the receiver for every action below and arms the first wake-up 10
 * seconds ahead. Each wake-up broadcast chooses between holding the CPU and running the timed task
 * (wakeUp) or releasing it for the service's sleep time (enterSleep). Both re-arm the same
 * PendingIntent, so each wake-up schedules the next one. The other action and request-code pairs
 * are public so callers can build them with getPendingIntent and arm them with setAlarm.
 */
package com.jaltatix;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;

import com.jaltatix.common.Config;
import com.jaltatix.manager.JTKDAlarmManager;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

public class KeepAliveUtil {
	private final static String TAG = KeepAliveUtil.class.getSimpleName();

	/**
	 * Set only by init, and dereferenced by the receiver, wakeUp, enterSleep and getPendingIntent,
	 * so those need init to have run.
	 */
	private static PocService service;
	private static BroadcastReceiver receiver;
	private static AlarmManager alarmManager;
	/**
	 * The one wake-up PendingIntent that wakeUp and enterSleep both re-arm; setAlarm cancels it
	 * before setting it again.
	 */
	private static PendingIntent PendingIntent_WakeUp;
	/**
	 * Wall-clock millis at the end of the last wakeUp; it is zero before the first call, so the
	 * first interval logged is the whole epoch time.
	 */
	private static long lastWakeUpTime;

	public static final int RequestCode_WakeUp = 0;
	public static final String Action_WakeUp = "com.jaltatix.wakeup";
	public static final int RequestCode_ExitSingleCall = 1;
	public static final String Action_ExitSingleCall = "com.jaltatix.ExitSingleCall";
	public static final int RequestCode_EnterFirstGroup = 2;
	public static final String Action_EnterFirstGroup = "com.jaltatix.ExitGroup";
	public static final int RequestCode_ExitSingleCallMode = 3;
	public static final String Action_ExitSingleCallMode = "com.jaltatix.ExitSingleMode";
	public static final int RequestCode_JTKDAlarm = 4;
	public static final String Action_JTKDAlarm = "com.jaltatix.JTKDAlarm";
	public static final int RequestCode_RequestLocationUpdates = 5;
	public static final String Action_RequestLocationUpdates = "com.jaltatix.RequestLocationUpdates";
	public static final int RequestCode_StopPrivateCallWarn = 6;
	public static final String Action_StopPrivateCallWarn = "com.jaltatix.PlayPrivateCallAlarm";

	/**
	 * Seconds; callers multiply by 1000, so the wake-up delay is 10,000 ms.
	 */
	public final static int Time_WakeUp = 10;

	@SuppressWarnings("deprecation")
	public static void init(PocService context) {
		service = context;

		alarmManager = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
		receiver = new KeepAliveBroadcastReceiver();
		final IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Action_WakeUp);
		filter.addAction(Action_ExitSingleCall);
		filter.addAction(Action_EnterFirstGroup);
		filter.addAction(Action_ExitSingleCallMode);
		filter.addAction(Action_JTKDAlarm);
		filter.addAction(Action_RequestLocationUpdates);
		filter.addAction(Action_StopPrivateCallWarn);
		// The three-argument form with RECEIVER_NOT_EXPORTED is used from API 33; with this flag
		// the custom actions are not taken from other apps' broadcasts.
		if (Build.VERSION.SDK_INT >= 33) {
			service.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		}
		else {
			service.registerReceiver(receiver, filter);
		}

		PendingIntent_WakeUp = getPendingIntent(Action_WakeUp, RequestCode_WakeUp);
		setAlarm(PendingIntent_WakeUp, Time_WakeUp * 1000);
	}

	static class KeepAliveBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			Log.d(TAG, action);

			Log.e(TAG, "receive:" + action);

			if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_SCREEN_OFF.equals(action)) {

			}
			else if (Action_WakeUp.equals(action)) {
				// Sleep only when the CPU is held and the service allows releasing it; in both
				// other cases keep the CPU and run the timed task. Exceptions are logged, not
				// rethrown.
				try {
					boolean heldCPU = AndroidUtil.isHeldCPU();
					Log.e(TAG, "CPU isHeld:" + heldCPU);
					if (heldCPU) {
						boolean canReleaseCpu = service.canReleaseCpu();
						Log.e(TAG, "canReleaseCpu:" + canReleaseCpu);
						if (canReleaseCpu) {
							enterSleep();
						}
						else {
							wakeUp(false);
						}
					}
					else {
						wakeUp(false);
					}
				}
				catch (Exception e) {
					Log.e(TAG, "Exception:" + e.getMessage());
				}
			}
			else if (Action_ExitSingleCall.equals(action)) {
				service.LeaveTmpGroup();
			}
			else if (Action_EnterFirstGroup.equals(action)) {
				service.EnterFirstGroup();
			}
			else if (Action_ExitSingleCallMode.equals(action)) {
				service.exitSingleMode();
			}
			else if (Action_JTKDAlarm.equals(action)) {
				JTKDAlarmManager.getInstance(service).sendAlarm();
			}
			else if (Action_RequestLocationUpdates.equals(action)) {
				service.requestLocationUpdates();
			}
			else if (Action_StopPrivateCallWarn.equals(action)) {
				service.stopPrivateCallWarn();
			}
		}
	}

	/**
	 * Takes the CPU lock, runs the service's timed task with isTimed passed through, then re-arms
	 * the wake-up 10 s ahead.
	 */
	public static void wakeUp(boolean isTimed) {
		Log.e(TAG, "wakeUp");

		// Only logged; e.g. a previous wake-up 10,050 ms ago logs 10050.
		long wakeUpInterval = System.currentTimeMillis() - lastWakeUpTime;
		Log.e(TAG, "wakeUp：awakeUpInterval:" + wakeUpInterval);

		AndroidUtil.keepCPU(service.getApplicationContext());

		service.execTimedTask(isTimed);

		int time = Time_WakeUp * 1000;
		setAlarm(PendingIntent_WakeUp, time);
		Log.e(TAG, "wakeUp:time:" + time);

		lastWakeUpTime = System.currentTimeMillis();
	}

	/**
	 * Releases the CPU lock and re-arms the wake-up after the service's sleep time. That time is
	 * in seconds, scaled to ms and cast to int, so 30 gives 30,000.
	 */
	public static void enterSleep() {
		Log.e(TAG, "enterSleep");

		AndroidUtil.releaseCPU();

		int time = (int) (service.getSleepTime() * 1000);
		setAlarm(PendingIntent_WakeUp, time);
		Log.e(TAG, "enterSleep:time:" + time);
	}

	/**
	 * time is a delay in ms after elapsedRealtime; ELAPSED_REALTIME_WAKEUP wakes the device when
	 * it fires. Nothing happens if init has not run or operation is null.
	 */
	public static void setAlarm(PendingIntent operation, int time) {
		if (alarmManager != null && operation != null) {
			cancelPendingIntent(operation);

			// This version type uses a 100 ms delivery window instead of an exact alarm.
			if (Config.VersionType == 84) {
				alarmManager.setWindow(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + time, 100, operation);
			}
			else {
				// From API 23 setExactAndAllowWhileIdle also fires in Doze; on API 19–22 setExact
				// is needed because set became inexact there; below 19 set is exact.
				if (Build.VERSION.SDK_INT >= 23) {
					alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + time, operation);
				}
				else if (Build.VERSION.SDK_INT >= 19) {
					alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + time, operation);
				}
				else {
					alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + time, operation);
				}
			}

			Log.e(TAG, "setAlarm：" + operation);
		}
	}

	/**
	 * Builds an implicit broadcast that carries only the action. FLAG_UPDATE_CURRENT reuses the
	 * PendingIntent with the same action and code. Returns null on an exception, and setAlarm
	 * ignores null.
	 */
	public static PendingIntent getPendingIntent(String action, int requestCode) {
		Log.e(TAG, "getPendingIntent：" + action);

		try {
			Intent intent = new Intent();
			intent.setAction(action);
			return PendingIntent.getBroadcast(service, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		catch (Exception e) {
			Log.e(TAG, "Exception：" + e.getMessage());
			return null;
		}
	}

	/**
	 * Null operation or an unset AlarmManager is skipped; exceptions are logged and not rethrown.
	 */
	public static void cancelPendingIntent(PendingIntent operation) {
		try {
			if (alarmManager != null && operation != null) {
				alarmManager.cancel(operation);
			}
		}
		catch (Exception e) {
			Log.e(TAG, "Exception：" + e.getMessage());
		}
	}
}
