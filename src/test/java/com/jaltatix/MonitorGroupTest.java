package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.jaltatix.util.AndroidUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pocstub.PocClient;

/**
 * Monitor a group: its icon changes, talk in it is heard while this account is in another
 * group, the choice is kept for the account and monitored again after the next login, and it can be
 * taken off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Audio.Speaker.class)
public class MonitorGroupTest {
	static final String PASSWORD = "7c4a8d09ca3762af61e59520943dc26494f8941b";
	private AppRun run;
	private PocClient unit2;

	@After
	public void stop() throws Exception {
		unit2.close();
		run.close();
	}

	private int icon(String row) {
		View button = run.row(row).findViewById(R.id.Button_monitorGroup);
		return shadowOf(button.getBackground()).getCreatedFromResId();
	}

	/** Unit 2 talks for a second, a tone, in Patrol; how much of it this device plays (bytes not silent). */
	private int talkInPatrol() throws InterruptedException {
		byte[] pcm = new byte[16000];
		for (int i = 0; i < pcm.length / 2; i++) {
			short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000));
			pcm[2 * i] = (byte) s;
			pcm[2 * i + 1] = (byte) (s >> 8);
		}
		Audio.played();
		assertTrue(unit2.talk(pcm));
		for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end;) {
			run.step();
		}
		int heard = 0;
		for (byte b : Audio.played()) {
			heard += b != 0 ? 1 : 0;
		}
		return heard;
	}

	@Test
	public void monitoredGroupIsHeardAndMonitoredAgainAfterTheNextLogin() throws Exception {
		run = new AppRun();
		unit2 = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, unit2.login("1002", PASSWORD));
		unit2.send("enter", 2L);
		run.start();
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.row("Patrol") != null);
		assertEquals(R.drawable.monitor, icon("Patrol"));
		assertEquals("talk in a group not monitored is not heard", 0, talkInPatrol());

		run.touch(run.row("Patrol").findViewById(R.id.Button_monitorGroup), 50);
		run.idleUntil("Patrol monitored", () -> icon("Patrol") == R.drawable.monitored);
		assertEquals(R.drawable.monitor, icon("Maintenance"));
		assertEquals("2,", AndroidUtil.loadSharedPreferences(run.app, "1001-MonitorGroupIds", ""));
		assertTrue("talk in the monitored group is heard", talkInPatrol() > 4000);

		// log out from the group menu and in again: Patrol is monitored again
		run.touch(run.row("Dispatch"), 700);
		run.find("Log out").performClick();
		run.idleUntil("login view", () -> run.view(R.id.LoginBtn) != null);
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.row("Patrol") != null);
		run.idleUntil("Patrol monitored again", () -> icon("Patrol") == R.drawable.monitored);

		// stop monitoring from the group menu
		run.touch(run.row("Patrol"), 700);
		run.find(run.app.getString(R.string.cancelMonitorGroup)).performClick();
		run.idleUntil("Patrol not monitored", () -> icon("Patrol") == R.drawable.monitor);
		assertEquals("", AndroidUtil.loadSharedPreferences(run.app, "1001-MonitorGroupIds", ""));
		assertEquals(0, talkInPatrol());
	}
}
