/*
 * Logs in as 1001 on a T5 device build, with unit 2 logged in through a PocClient, then drives the
 * self key through broadcasts. key sends one selfkey_action and moves the main looper's clock
 * forward by the given time, so the time between an action 0 and an action 1 sets the press
 * length.
 */
package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jaltatix.common.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import pocstub.PocClient;

/** On a T5 build: its self key held 1.5 s sends SOS to the group; a shorter press does not. */
@RunWith(RobolectricTestRunner.class)
public class T5SelfKeyTest {
	private AppRun run;
	private PocClient unit2;

	@After
	public void stop() throws Exception {
		unit2.close();
		run.close();
	}

	private void key(int action, long ms) {
		run.app.sendBroadcast(new Intent("com.android.action.selfkey").putExtra("selfkey_action", action));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void selfKeyHeldSendsSosAndAShortPressDoesNot() throws Exception {
		AppRun.device("T5", "", "", Config.VERSION_t5);
		run = new AppRun().start();
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Maintenance(2/1)"));
		unit2 = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, unit2.login("1002", "7c4a8d09ca3762af61e59520943dc26494f8941b"));

		// Action 0, then action 1 after 500 ms: a press too short to send, so no NotifyData
		// arrives within a second.
		key(0, 500);
		key(1, 1500);
		assertNull(unit2.next("NotifyData", 1000));
		// Action 0 with no release, and 1600 ms of idle time, passes the 1.5 s hold.
		key(0, 1600);
		run.received(unit2, "NotifyData", m -> "SOS".equals(new String((byte[]) m[1])));
	}
}
