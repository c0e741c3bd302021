/*
 * Runs a private call from 1001 to Unit 2, with Unit 3 as a group member who must not hear it. The
 * test logs both clients in before the app starts. It invites Unit 2 to a temporary group, holds
 * the PTT broadcast for a second and checks who received audio. It then finds the scheduled exit
 * alarm, checks its delay and fires it. Firing it must bring the app and Unit 2 back to Dispatch.
 */
package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.TextView;

import com.jaltatix.util.AndroidUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import pocstub.PocClient;

/**
 * Private call: a temporary group with the one user called, talk heard by that user only,
 * and back to the group after the idle time of the setting "auto exit private call" (30 s).
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateCallTest {
	/**
	 * Both clients log in with this; it is passed as it stands.
	 */
	static final String PASSWORD = "7c823c1ddd340d38026b9262b73043c4591dd1b0";
	private AppRun run;
	private PocClient unit2, unit3;

	@After
	public void stop() throws Exception {
		unit2.close();
		unit3.close();
		run.close();
	}

	private String title() {
		return ((TextView) run.view(R.id.TextView_title)).getText().toString();
	}

	@Test
	public void privateCallTalksToOneUserAndEndsAfterTheIdleTime() throws Exception {
		run = new AppRun();
		// Setting 1 must give the 25-30 s delay checked on the exit alarm below.
		AndroidUtil.saveSharedPreferences(run.app, "AutoExitPrivateCall", 1);
		unit2 = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, unit2.login("1002", PASSWORD));
		unit3 = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, unit3.login("1003", PASSWORD));
		run.start();
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.row("Dispatch") != null);
		run.touch(run.row("Dispatch"), 50);
		run.idleUntil("members", () -> run.row("Unit 2") != null);

		// The long hold opens the member's menu that holds the invite item.
		run.touch(run.row("Unit 2"), 700);
		run.find("Invite to temporary group").performClick();
		// Unit 3 missing from the list shows that the new group holds only the one user called.
		run.idleUntil("private group", () -> run.row("Unit 2") != null && run.row("Unit 3") == null);
		assertEquals("the private group has the caller's name", "Dispatcher", title());
		assertTrue("the user called is in the caller's private group", AppRun.sees(unit2, 1001, 1002, 3));

		// the PTT key (as a radio's key service sends it) held for a second
		run.app.sendBroadcast(new Intent("android.intent.action.PTT.down"));
		// Steps the app for one second of wall-clock time, so the talk has audio to send before
		// the key is let go.
		for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end;) {
			run.step();
		}
		run.app.sendBroadcast(new Intent("android.intent.action.PTT.up"));
		run.step();
		assertNotNull("the user called hears the talk", unit2.next("audio", 3000));
		// The 500 ms wait gives Unit 3 time to receive audio, so null means it heard nothing.
		assertNull("the rest of the group does not", unit3.next("audio", 500));

		ShadowAlarmManager alarms = shadowOf((AlarmManager) run.app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm exit = null;
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			// Of all scheduled alarms, the last one whose intent carries the exit action is kept.
			if (KeepAliveUtil.Action_ExitSingleCall.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
				exit = alarm;
			}
		}
		// The time left counts from now. If the alarm was set for 30 s when the talk ended and 2 s
		// have passed since, idle is 28000, inside the range asserted.
		long idle = exit.triggerAtTime - SystemClock.elapsedRealtime();
		assertTrue("idle time counted from the talk: " + idle, idle > 25000 && idle <= 30000);
		// Firing the alarm directly stands for the idle time running out, without waiting 30 s.
		alarms.fireAlarm(exit);
		run.idleUntil("back in Dispatch", () -> title().equals("Dispatch"));
		assertTrue("the user called is back in Dispatch too", AppRun.sees(unit2, 1, 1002, 3));
	}
}
