package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.jaltatix.util.AndroidUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import pocstub.PocClient;

/** Job 47, key routing: custom PTT, SOS and last-voice keys, the other PTT keys, Menu, the headset hook, accessibility keys. */
@RunWith(RobolectricTestRunner.class)
public class KeyRoutingTest {
	private static final int PTT = KeyEvent.KEYCODE_BUTTON_1, SOS = KeyEvent.KEYCODE_BUTTON_2, LAST_VOICE = KeyEvent.KEYCODE_BUTTON_3;
	private AppRun run;
	private PocClient second;

	@After
	public void stop() throws Exception {
		second.close();
		run.close();
	}

	/** Binds a key in the settings row's dialog: navigation keys are not taken, another key is. */
	private void bind(int row, int key) {
		run.view(row).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
		assertTrue(dialog.isShowing());
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	/** The key goes to the app's window, as the device's keypad sends it. */
	private boolean key(int action, int code, int repeat) {
		long now = SystemClock.uptimeMillis();
		return run.activity.get().dispatchKeyEvent(new KeyEvent(now, now, action, code, repeat));
	}

	/** A person presses PTT again after 300 ms at the soonest (sooner presses are ignored). */
	private void pause() throws InterruptedException {
		for (long end = System.currentTimeMillis() + 300; System.currentTimeMillis() < end;) {
			run.step();
		}
	}

	private void heard(int on) throws InterruptedException {
		run.received(second, "talker", m -> (Integer) m[4] == on && (Long) m[2] == 1001L);
	}

	private void sos() throws InterruptedException {
		run.received(second, "NotifyData", m -> "SOS".equals(new String((byte[]) m[1], StandardCharsets.UTF_8)));
	}

	@Test
	public void boundAndOtherKeysTalkSendSosAndReplayTheLastVoice() throws Exception {
		run = new AppRun().start();
		second = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, second.login("1002", "7c4a8d09ca3762af61e59520943dc26494f8941b"));
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Maintenance(2/1)"));

		// the keys are bound in the settings; binding the last-voice key keeps received talks
		run.view(R.id.TextView_tabSetting).performClick();
		bind(R.id.RelativeLayout_customizePTTButton, PTT);
		bind(R.id.RelativeLayout_customizeSOSButton, SOS);
		bind(R.id.RelativeLayout_customizeLastVoiceButton, LAST_VOICE);
		assertEquals(PTT, (int) AndroidUtil.loadSharedPreferences(run.app, "CustomPTTKeyCode", -1));
		assertTrue(AndroidUtil.loadSharedPreferences(run.app, "RecordAudio", false));
		run.view(R.id.TextView_tabGroup).performClick();

		// the bound PTT key talks while held; the other PTT keys (137, 228, 230, 260) are taken
		// but talk only where Config.handleOtherPTTKeyCode says so, in no build
		pause();
		key(KeyEvent.ACTION_DOWN, PTT, 0);
		heard(1);
		key(KeyEvent.ACTION_UP, PTT, 0);
		heard(0);
		pause();
		assertTrue(key(KeyEvent.ACTION_DOWN, 228, 0));
		assertTrue(key(KeyEvent.ACTION_UP, 228, 0));
		for (int i = 0; i < 50; i++) {
			run.step();
		}
		assertNull(second.next("talker", 10));

		// the SOS key sends the alarm when held 1.5 s, not when let go sooner
		key(KeyEvent.ACTION_DOWN, SOS, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		key(KeyEvent.ACTION_UP, SOS, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		key(KeyEvent.ACTION_DOWN, SOS, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		key(KeyEvent.ACTION_UP, SOS, 0);
		sos();
		assertNull(second.next("NotifyData", 500));

		// the last-voice key and a long Menu press replay the last talk received; a short Menu
		// press opens the menu
		assertTrue(second.talk(new byte[8000]));
		run.idleUntil("talk played", () -> shadowOf(run.app).getBroadcastIntents().stream()
				.anyMatch(i -> "com.jaltatix.ptt.stopplay".equals(i.getAction())));
		for (int i = 0; i < 100; i++) {
			run.step();
		}
		long before = run.played();
		key(KeyEvent.ACTION_DOWN, LAST_VOICE, 0);
		key(KeyEvent.ACTION_UP, LAST_VOICE, 0);
		run.idleUntil("last voice played", () -> run.played() >= before + 8000);
		long again = run.played();
		for (int repeat = 0; repeat <= 5; repeat++) {
			key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU, repeat);
		}
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU, 0);
		run.idleUntil("last voice played again", () -> run.played() >= again + 8000);
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU, 0);
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU, 0);
		assertTrue(shadowOf(run.app).getLatestPopupWindow().isShowing());
		shadowOf(run.app).getLatestPopupWindow().dismiss();

		// the headset's key starts and ends a talk, press by press
		for (int on = 1; on >= 0; on--) {
			run.app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
					.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)));
			heard(on);
		}

		// keys that reach the accessibility service while the app is in the background
		MyAccessibilityService keys = Robolectric.buildService(MyAccessibilityService.class).create().get();
		pause();
		assertTrue(keys.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, PTT)));
		heard(1);
		keys.onKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, PTT));
		heard(0);
		keys.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, SOS));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		keys.onKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, SOS));
		sos();
	}
}
