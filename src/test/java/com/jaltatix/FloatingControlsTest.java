/*
 * Logs the app in as 1001 with a second client online as 1002, turns on the microphone, SOS,
 * network-speed and sound-mode switches, then pauses and stops the activity. Each control is
 * looked up as a view in the service's window manager and driven by raw touch events. Effects are
 * checked on the other client (talker value, SOS data), on the notification text, on the SoundMode
 * preference and speakerphone, and on the shown download speed. The Traffic shadow makes that
 * speed predictable.
 */
package com.jaltatix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.net.TrafficStats;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jaltatix.view.AudioModeView;
import com.jaltatix.view.MicrophoneView;
import com.jaltatix.view.NetworkSpeedView;
import com.jaltatix.view.SOSView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.nio.charset.StandardCharsets;
import java.util.List;

import pocstub.PocClient;

/** Floating controls over other apps while online in the background, and the notification. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FloatingControlsTest.Traffic.class)
public class FloatingControlsTest {
	private AppRun run;
	private PocClient unit2;

	@After
	public void stop() throws Exception {
		unit2.close();
		run.close();
	}

	private List<View> overlays() {
		// Reads the windows from the running service's window manager, because the floating
		// controls are added there rather than to the activity.
		ShadowWindowManagerImpl windows = Shadow.extract(PocService.Self.getSystemService(Context.WINDOW_SERVICE));
		return windows.getViews();
	}

	private void tap(int id) {
		View view = run.view(id);
		// Fails with the view named if it is hidden, instead of clicking a control a user could
		// not reach.
		assertTrue("not shown: " + view, view.isShown());
		view.performClick();
	}

	/** The device's traffic counter: this app receives 50 KB and sends 5 KB a second. */
	@Implements(TrafficStats.class)
	public static class Traffic {
		@Implementation
		protected static long getUidRxBytes(int uid) {
			// Grows by 512/10 = 51.2 bytes per millisecond of nanoTime. Over one second that is
			// 51200 bytes, or 50 KB. The uid is ignored, so every uid reads the same count.
			return System.nanoTime() / 1000000 * 512 / 10;
		}

		@Implementation
		protected static long getUidTxBytes(int uid) {
			// 512/100 = 5.12 bytes per millisecond, so 5120 bytes, or 5 KB, each second.
			return System.nanoTime() / 1000000 * 512 / 100;
		}
	}

	private View overlay(Class<? extends View> type) {
		for (View view : overlays()) {
			if (type.isInstance(view)) {
				return view;
			}
		}
		// Lists all overlay views so a missing control can be told apart from a wrong type.
		throw new AssertionError("no " + type.getSimpleName() + " over other apps: " + overlays());
	}

	private void touch(View view, int action) throws InterruptedException {
		// One event at (10, 10) with no meta state; the step afterwards lets the main looper
		// handle what the touch posted.
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		run.step();
	}

	private String notificationText() {
		Notification notification = shadowOf((NotificationManager) run.app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		// Only notification id 1 is read; null when it has not been posted.
		return notification == null ? null : String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
	}

	@Test
	public void floatingControlsWork() throws Exception {
		run = new AppRun().start();
		unit2 = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, unit2.login("1002", "7c4a8d09ca3762af61e59520943dc26494f8941b"));
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Dispatch(4/2)"));
		SettingsScreen settings = new SettingsScreen(run).open();
		settings.openGroup("Display", "2468");
		tap(R.id.Switch_displayMicrophone);
		tap(R.id.Switch_displaySOS);
		tap(R.id.Switch_showNetworkSpeed);
		settings.openGroup("Voice", "2468");
		tap(R.id.Switch_SoundMode);
		// Sends the activity to the background; the overlays are looked up only after this.
		run.activity.pause().stop();
		run.step();

		// the microphone talks; the notification shows who talks
		View microphone = overlay(MicrophoneView.class).findViewById(R.id.LinearLayout_pttSpeak);
		touch(microphone, MotionEvent.ACTION_DOWN);
		// Element 4 of the talker record is asserted as 1 on press here and 0 after release below.
		assertEquals(1, unit2.next("talker", 5000)[4]);
		run.idleUntil("the talker in the notification", () -> "Dispatcher".equals(notificationText()));
		touch(microphone, MotionEvent.ACTION_UP);
		assertEquals(0, unit2.next("talker", 5000)[4]);
		run.idleUntil("no talker in the notification", () -> run.app.getString(R.string.touchCanOpenSoftware).equals(notificationText()));

		// held 1.5 s, the SOS button sends SOS to the group
		View sos = overlay(SOSView.class).findViewById(R.id.LinearLayout_sos);
		touch(sos, MotionEvent.ACTION_DOWN);
		// Steps the looper for 1600 ms of uptime, just past the 1.5 s hold, so any timed callback
		// of the press can run before the release.
		for (long end = SystemClock.uptimeMillis() + 1600; SystemClock.uptimeMillis() < end;) {
			run.step();
		}
		touch(sos, MotionEvent.ACTION_UP);
		assertArrayEquals("SOS".getBytes(StandardCharsets.UTF_8), (byte[]) unit2.next("NotifyData", 5000)[1]);

		// a tap on the sound mode: the earpiece
		View mode = overlay(AudioModeView.class).findViewById(R.id.LinearLayout_content);
		// A down followed by an up is the tap; each touch steps the looper once.
		touch(mode, MotionEvent.ACTION_DOWN);
		touch(mode, MotionEvent.ACTION_UP);
		assertEquals(1, run.app.getSharedPreferences(run.app.getPackageName() + "_preferences", 0).getAll().get("SoundMode"));
		assertFalse(((AudioManager) run.app.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());

		// the network speed: 50 KB/s received
		TextView down = overlay(NetworkSpeedView.class).findViewById(R.id.TextView_downLink);
		// Accepts 45 to 55 with one decimal and a dot or a comma, such as "50.0K/s" or "48,7K/s",
		// so timing jitter around the shadow's 50 KB/s and the locale's separator both pass.
		run.idleUntil("the speed", () -> down.getText().toString().matches("(4[5-9]|5[0-5])[.,]\\dK/s"));
	}
}
