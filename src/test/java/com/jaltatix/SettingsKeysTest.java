/*
 * Binds F1 and F2 through the settings' customize dialogs, then presses them on the main activity
 * while a second client, unit2, watches the group. Unit 2 logs in first, so the group reads 4/2
 * once the app is in. Binding needs the Other group open, which needs the settings tab and its
 * password. F1 down and up appear to unit2 as talker records; F2 held long enough arrives as
 * NotifyData.
 */
package com.jaltatix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

import pocstub.PocClient;

/** Settings, Other group: keys a person binds to PTT and SOS talk and send SOS. */
@RunWith(RobolectricTestRunner.class)
public class SettingsKeysTest {
	private AppRun run;
	private PocClient unit2;

	@After
	public void stop() throws Exception {
		unit2.close();
		run.close();
	}

	/** Taps a customize row and presses the key that the dialog asks for. */
	private void bind(int row, int keyCode) throws InterruptedException {
		run.view(row).performClick();
		run.step();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		run.step();
	}

	/**
	 * Sends to whichever activity is current and steps once so the key handlers and network sends
	 * run.
	 */
	private void key(int action, int keyCode) throws InterruptedException {
		run.activity.get().dispatchKeyEvent(new KeyEvent(action, keyCode));
		run.step();
	}

	@Test
	public void boundKeysTalkAndSendSos() throws Exception {
		run = new AppRun().start();
		unit2 = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, unit2.login("1002", "7c4a8d09ca3762af61e59520943dc26494f8941b"));
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Dispatch(4/2)"));
		SettingsScreen settings = new SettingsScreen(run).open();
		settings.openGroup("Other", "2468");
		bind(R.id.RelativeLayout_customizePTTButton, KeyEvent.KEYCODE_F1);
		bind(R.id.RelativeLayout_customizeSOSButton, KeyEvent.KEYCODE_F2);

		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F1);
		Object[] talker = unit2.next("talker", 5000);
		assertNotNull("the group hears no talk", talker);
		// In the talker record, index 2 is the talking account and index 4 is 1 while it talks and
		// 0 once released.
		assertEquals(1001L, talker[2]);
		assertEquals(1, talker[4]);
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F1);
		assertEquals(0, unit2.next("talker", 5000)[4]);

		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F2);
		// Holds F2 for about 1.6 s of uptime, stepping the app throughout, so that a long-press
		// delay on the key can elapse; the up event then follows.
		for (long end = SystemClock.uptimeMillis() + 1600; SystemClock.uptimeMillis() < end;) {
			run.step();
		}
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F2);
		Object[] sos = unit2.next("NotifyData", 5000);
		assertNotNull("no SOS reached the group", sos);
		// Index 1 of the NotifyData record holds the message bytes, here exactly "SOS".
		assertArrayEquals("SOS".getBytes(StandardCharsets.UTF_8), (byte[]) sos[1]);
	}
}
