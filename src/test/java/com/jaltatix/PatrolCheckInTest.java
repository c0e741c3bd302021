package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Patrol: the rules of a check-in. A GPS check-in needs a recent fix at a site, an NFC one
 * a known card, and neither may follow the last within 2 s; auto patrol checks in at the nearest
 * site of a fix; without the patrol privilege a check-in is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PatrolCheckInTest {
	private AppRun run;

	@After
	public void stop() throws Exception {
		run.close();
	}

	/** Dismisses the alert shown now after checking its message. */
	private void alerted(String message) throws InterruptedException {
		run.idleUntil("alert " + message, () -> run.alert() != null && AppRun.message(run.alert()).equals(message));
		((AlertDialog) run.alert()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run.step();
	}

	/** A GPS fix of the device, taken the given ms after the test's start. */
	private void fix(double lat, double lng, long after) throws InterruptedException {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setTime(System.currentTimeMillis());
		l.setElapsedRealtimeNanos((start + after) * 1000000L);
		shadowOf(run.app.getSystemService(LocationManager.class)).simulateLocation(l);
		run.step();
	}

	private long start;

	@Test
	public void checkInNeedsARecentFixAtASiteOrAKnownCardNotTooOftenAndThePatrolPrivilege() throws Exception {
		run = new AppRun().start();
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Maintenance(2/1)"));
		start = SystemClock.elapsedRealtime();
		new SettingsScreen(run).open().openGroup(run.app.getString(R.string.Patrol), "2468");

		// GPS check-in without a fix, then away from every site
		run.view(R.id.RelativeLayout_checkIn).performClick();
		alerted("Check-in failed,No recent location");
		fix(18.40, -69.90, 0);
		run.view(R.id.RelativeLayout_checkIn).performClick();
		// a card within 2 s of the last check-in is refused
		PatrolTest.tag(new byte[]{0x01, 0x02}, "Somewhere");
		run.step();
		assertEquals("Too many requests, try again later", ShadowToast.getTextOfLatestToast());
		alerted("Location is out of range");

		// later an unknown card does not match
		Thread.sleep(2100);
		PatrolTest.tag(new byte[]{0x01, 0x02}, "Somewhere");
		alerted("Card ID does not match");

		// a fix at the Main gate checks in there
		Thread.sleep(2100);
		fix(18.4861, -69.9312, 30000);
		run.view(R.id.RelativeLayout_checkIn).performClick();
		run.idleUntil("patrol task", () -> run.texts().containsAll(Arrays.asList("Main gate", "Gate", "Fence")));
		run.view(R.id.TextView_cancel).performClick();

		// auto patrol: a fix at the Warehouse, 160 m from the Main gate, checks in at the nearer site and the engine tells so
		run.view(R.id.TextView_tabSetting).performClick();
		run.view(R.id.Switch_AutoPatrol).performClick();
		fix(18.4870, -69.9300, 60000);
		alerted("Checked in,Patrol point:Warehouse");

		// the Stores clerk has no patrol privilege: the card is refused on the device
		run.view(R.id.TextView_tabSetting).performClick();
		run.view(R.id.RelativeLayout_exit).performClick();
		((AlertDialog) run.alert()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		run.idleUntil("login view", () -> run.view(R.id.LoginBtn) != null);
		run.login("1005", "123456");
		run.idleUntil("logged in", () -> run.view(R.id.LoginBtn) == null && run.texts().contains("Stores clerk"));
		PatrolTest.tag(new byte[]{0x04, (byte) 0xA1, (byte) 0xB2, (byte) 0xC3}, "Main gate");
		run.step();
		assertEquals("Check in:No permission", ShadowToast.getTextOfLatestToast());
		assertTrue(run.spoken().contains("No permission"));
		for (int i = 0; i < 100; i++) {
			run.step();
		}
		assertNull(run.view(R.id.ListView_check));
	}
}
