/*
 * Runs the app as a TELO TE300 and checks that the group, talk and name lines appear. A battery
 * broadcast must show up as a percentage on the status line. The down key then steps to the next
 * group, and Menu followed by down picks a member.
 */
package com.jaltatix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * On the TELO TE300: a status line (network, battery, time), the group line, the talk line
 * and the own name; up/down step through groups, Menu switches to picking a member.
 */
@RunWith(RobolectricTestRunner.class)
public class TeloTE300ScreenTest {
	private SpecialScreen radio;

	@After
	public void stop() throws Exception {
		radio.close();
	}

	@Test
	public void linesShowStatusGroupTalkAndNameAndKeysStepGroupsAndMembers() throws Exception {
		AppRun.device("TELO_TE300", "", "", 344);
		radio = new SpecialScreen();
		radio.run.idleUntil("the lines", () -> radio.run.texts().containsAll(java.util.Arrays.asList("Group:Dispatch", "Free to talk", "Dispatcher")));

		// Level 65 out of scale 100 gives the 65% the status line must show. A sticky broadcast
		// also reaches receivers registered after it was sent.
		radio.run.app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 65)
				.putExtra(BatteryManager.EXTRA_SCALE, 100));
		// Runs five seconds of main-looper time so that posted status updates happen before the
		// text is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		String status = ((TextView) radio.run.view(R.id.TextView_status)).getText().toString();
		assertTrue(status, status.contains("65%"));

		radio.key(KeyEvent.KEYCODE_DPAD_DOWN);
		radio.run.idleUntil("next group", () -> radio.run.texts().contains("Group:Patrol"));
		radio.key(KeyEvent.KEYCODE_MENU);
		radio.key(KeyEvent.KEYCODE_DPAD_DOWN);
		radio.run.idleUntil("a member picked", () -> radio.run.texts().containsAll(java.util.Arrays.asList("Please select a member", "Member:Unit 2")));
	}
}
