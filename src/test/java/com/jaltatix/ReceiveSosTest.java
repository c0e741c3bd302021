package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.ArrayList;
import java.util.List;

import pocstub.PocClient;

/**
 * Receive SOS and geofence alarms: the alert with its time, the looping alarm sound, the
 * map brought up on the sender, clearing; a repeat within the dedup time is dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReceiveSosTest.Speaker.class)
public class ReceiveSosTest {
	private AppRun run;
	private PocClient unit2;

	/** The device's sound pools: loaded as soon as asked, and whether they play a sound in a loop. */
	@Implements(SoundPool.class)
	public static class Speaker extends ShadowSoundPool {
		static final List<Speaker> pools = new ArrayList<>();
		int sound;
		boolean released;

		@Implementation
		@Override
		protected int load(Context context, int resId, int priority) {
			int id = super.load(context, resId, priority);
			sound = resId;
			pools.add(this);
			new Handler(Looper.getMainLooper()).post(() -> notifyResourceLoaded(resId, true));
			return id;
		}

		@Implementation
		protected void release() {
			released = true;
		}

		/** Whether a pool plays the raw sound in a loop now. */
		static boolean looping(int raw) {
			for (Speaker pool : new ArrayList<>(pools)) {
				if (pool.sound == raw && !pool.released && !pool.getResourcePlaybacks(raw).isEmpty()
						&& pool.getResourcePlaybacks(raw).get(0).loop == -1) {
					return true;
				}
			}
			return false;
		}
	}

	@After
	public void stop() throws Exception {
		unit2.close();
		run.close();
	}

	@Test
	public void sosAndGeofenceAlarmsAlertLoopAndClearAndARepeatIsDropped() throws Exception {
		Speaker.pools.clear();
		run = new AppRun().start();
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Maintenance(2/1)"));
		unit2 = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, unit2.login("1002", "7c4a8d09ca3762af61e59520943dc26494f8941b"));

		// Unit 2 sends SOS to the group: red alert with its time, the alarm loops, the map shows
		unit2.send("data", 1L, 1, "SOS".getBytes("UTF-8"));
		run.idleUntil("SOS alert", () -> run.alert() != null && Speaker.looping(R.raw.alarm));
		Dialog sos = run.alert();
		assertTrue(AppRun.message(sos), AppRun.message(sos).matches("Unit 2 sent you an SOS,Time:\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertTrue(run.view(R.id.mapboxView).isShown());
		// OK clears the alert and the sound
		((AlertDialog) sos).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run.idleUntil("sound off", () -> !Speaker.looping(R.raw.alarm));
		assertFalse(sos.isShowing());

		// SOS twice in a row, more than 500 ms after the last: the first is shown, the second,
		// within 500 ms of it, is dropped
		for (long end = System.currentTimeMillis() + 600; System.currentTimeMillis() < end;) {
			run.step();
		}
		unit2.send("data", 1L, 1, "SOS".getBytes("UTF-8"));
		unit2.send("data", 1L, 1, "SOS".getBytes("UTF-8"));
		run.idleUntil("SOS alert", () -> run.alert() != null);
		((AlertDialog) run.alert()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run.idleUntil("alert gone", () -> run.alert() == null);
		// the message list counts two unread SOS of Unit 2, not three
		run.view(R.id.TextView_tabMessage).performClick();
		run.idleUntil("Unit 2's messages", () -> run.texts().contains("Unit 2"));
		List<String> shown = run.texts();
		assertEquals("2", shown.get(shown.indexOf("Unit 2") + 1));

		// the platform reports the account out of its allowed area, then back in
		unit2.send("data", 1001L, 0, "type:fenceout;status:1;".getBytes("UTF-8"));
		run.idleUntil("geofence alert", () -> run.alert() != null && Speaker.looping(R.raw.alarm));
		assertEquals("Out of the allowed area", AppRun.message(run.alert()));
		Dialog fence = run.alert();
		unit2.send("data", 1001L, 0, "type:fenceout;status:0;".getBytes("UTF-8"));
		run.idleUntil("geofence cleared", () -> !fence.isShowing() && !Speaker.looping(R.raw.alarm));
		// out and back in before the screen has shown the first: no alert and no alarm stay
		unit2.send("data", 1001L, 0, "type:fenceout;status:1;".getBytes("UTF-8"));
		unit2.send("data", 1001L, 0, "type:fenceout;status:0;".getBytes("UTF-8"));
		Thread.sleep(1000);
		for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end;) {
			run.step();
		}
		assertNull(run.alert());
		assertFalse(Speaker.looping(R.raw.alarm));
	}
}
