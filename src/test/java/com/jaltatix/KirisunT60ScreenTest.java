package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.jaltatix.util.AndroidUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * On the Kirisun T60 build (version 237): three text lines show the group or the member
 * to pick and the talk state; up/down step through groups, Menu picks members and calls the one
 * picked, digits filter, Back cuts the filter, # opens the screen's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class KirisunT60ScreenTest {
	private SpecialScreen radio;

	@After
	public void stop() throws Exception {
		radio.close();
	}

	private void shows(String... lines) throws InterruptedException {
		radio.run.idleUntil(Arrays.toString(lines), () -> radio.run.texts().equals(Arrays.asList(lines)));
	}

	@Test
	public void keysStepGroupsPickAMemberToCallAndOpenSettings() throws Exception {
		AppRun.device("T60", "", "", 237);
		radio = new SpecialScreen();
		shows("Group:Dispatch", "Free to talk");
		radio.key(KeyEvent.KEYCODE_DPAD_DOWN);
		shows("Group:Patrol", "Free to talk");
		radio.key(KeyEvent.KEYCODE_DPAD_UP);
		shows("Group:Dispatch", "Free to talk");

		radio.key(KeyEvent.KEYCODE_MENU);
		shows("Please select a member", "Free to talk");
		radio.key(KeyEvent.KEYCODE_DPAD_DOWN);
		shows("Please select a member", "Member:Unit 2");
		radio.key(KeyEvent.KEYCODE_2);
		shows("Please select a member(2)", "Member:Unit 2");
		radio.key(KeyEvent.KEYCODE_BACK);
		shows("Please select a member", "Member:Unit 2");
		// Menu calls the member picked: a temporary group with Unit 2
		radio.key(KeyEvent.KEYCODE_MENU);
		radio.run.idleUntil("the call", () -> radio.run.texts().get(0).startsWith("Group:") && !radio.run.texts().contains("Group:Dispatch"));

		radio.key(KeyEvent.KEYCODE_POUND);
		shows("Settings", "WIFI", "Not connected");
		radio.key(KeyEvent.KEYCODE_DPAD_DOWN);
		shows("Settings", "8K", "Off");
		radio.key(KeyEvent.KEYCODE_MENU);
		shows("Settings", "8K", "On");
		assertTrue(AndroidUtil.loadSharedPreferences(radio.run.app, "Speex", false));
		radio.key(KeyEvent.KEYCODE_BACK);
		radio.run.idleUntil("main lines", () -> radio.run.texts().get(0).startsWith("Group:"));
		assertEquals(2, radio.run.texts().size());
	}
}
