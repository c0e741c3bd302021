/*
 * Checks that a broadcast with action "<package>.ACT_AT_COMMAND" and cmd "AT+CSQ" is answered by a
 * broadcast of the same action whose resp extra is "OK". The answer helper scans Robolectric's
 * recorded broadcasts each step until a reply appears.
 */
package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AT bridge: another app's AT command goes to the engine, whose answer is broadcast. */
@RunWith(RobolectricTestRunner.class)
public class AtBridgeTest {
	private AppRun run;

	@After
	public void stop() throws Exception {
		run.close();
	}

	private Intent answer(String action) {
		for (Intent intent : shadowOf(run.app).getBroadcastIntents()) {
			// The test's own request is recorded too, but it carries only cmd, so only the reply
			// matches.
			if (action.equals(intent.getAction()) && intent.hasExtra("resp")) {
				return intent;
			}
		}
		return null;
	}

	@Test
	public void atCommandOfAnotherAppIsAnsweredByTheEngine() throws Exception {
		run = new AppRun().start();
		String action = run.app.getPackageName() + ".ACT_AT_COMMAND";
		run.app.sendBroadcast(new Intent(action).putExtra("cmd", "AT+CSQ"));
		run.idleUntil("AT answer", () -> answer(action) != null);
		assertEquals("OK", answer(action).getStringExtra("resp"));
	}
}
