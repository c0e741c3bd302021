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
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import pocstub.PocClient;

/** Key routing: key binding, the SOS key's hold, the other PTT keys, Menu, the accessibility service's keys. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Audio.Speaker.class)
// the app's singletons outlive a test: the default build's test first, the other build's last
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class KeyRoutingTest {
	private static final int PTT = KeyEvent.KEYCODE_BUTTON_1, SOS = KeyEvent.KEYCODE_BUTTON_2, LAST_VOICE = KeyEvent.KEYCODE_BUTTON_3;
	private AppRun run;
	private PocClient second;

	@After
	public void stop() throws Exception {
		second.close();
		run.close();
		// the app's process ends: the next test's starts its own service
		PocService.Self = null;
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

	private long stopPlays() {
		return shadowOf(run.app).getBroadcastIntents().stream().filter(i -> "com.jaltatix.ptt.stopplay".equals(i.getAction())).count();
	}

	private void heard(int on) throws InterruptedException {
		run.received(second, "talker", m -> (Integer) m[4] == on && (Long) m[2] == 1001L);
	}

	@Test
	public void keysActAsTheCodeMapsThem() throws Exception {
		run = new AppRun().start();
		second = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, second.login("1002", "7c4a8d09ca3762af61e59520943dc26494f8941b"));
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Maintenance(2/1)"));

		// the keys are bound in the settings (SettingsKeysTest, TalkTest, SavedVoiceTest: they act
		// in the app's window); binding the last-voice key keeps received talks
		new SettingsScreen(run).open().openGroup("Other", "2468");
		bind(R.id.RelativeLayout_customizePTTButton, PTT);
		bind(R.id.RelativeLayout_customizeSOSButton, SOS);
		bind(R.id.RelativeLayout_customizeLastVoiceButton, LAST_VOICE);
		assertTrue(AndroidUtil.loadSharedPreferences(run.app, "RecordAudio", false));
		run.view(R.id.TextView_tabGroup).performClick();

		// the SOS key let go before 1.5 s sends nothing
		key(KeyEvent.ACTION_DOWN, SOS, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		key(KeyEvent.ACTION_UP, SOS, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// the other PTT keys (137, 228, 230, 260) are taken, but talk only where
		// Config.handleOtherPTTKeyCode says so (an Inrico TVZ805 build: the test below)
		assertTrue(key(KeyEvent.ACTION_DOWN, 228, 0));
		assertTrue(key(KeyEvent.ACTION_UP, 228, 0));
		for (int i = 0; i < 50; i++) {
			run.step();
		}
		assertNull(second.next("NotifyData", 10));
		assertNull(second.next("talker", 10));

		// a long Menu press replays the last talk received; a short one opens the menu
		long ends = stopPlays();
		assertTrue(second.talk(new byte[8000]));
		long[] heard = {0};
		run.idleUntil("the talk played", () -> (heard[0] += Audio.played().length) >= 8000);
		// nothing replays while the app still has a speaker: the talk's end first
		run.idleUntil("the talk ended", () -> stopPlays() > ends);
		run.view(R.id.TextView_tabMessage).performClick();
		run.idleUntil("the talk kept", () -> run.texts().contains("Unit 2 [Voice]"));
		run.view(R.id.TextView_tabGroup).performClick();
		Audio.played();
		for (int repeat = 0; repeat <= 5; repeat++) {
			key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU, repeat);
		}
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU, 0);
		long[] played = {0};
		// most of it: the first frames of a talk can come before the app starts keeping it
		run.idleUntil("last voice played", () -> (played[0] += Audio.played().length) >= 4000);
		assertFalse(shadowOf(run.app).getLatestPopupWindow() != null && shadowOf(run.app).getLatestPopupWindow().isShowing());
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU, 0);
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU, 0);
		assertTrue(shadowOf(run.app).getLatestPopupWindow().isShowing());
		shadowOf(run.app).getLatestPopupWindow().dismiss();

		// bound keys reach the accessibility service while the app is in the background: PTT
		// while held, SOS when held 1.5 s
		MyAccessibilityService keys = Robolectric.buildService(MyAccessibilityService.class).create().get();
		assertTrue(keys.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, PTT)));
		heard(1);
		keys.onKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, PTT));
		heard(0);
		keys.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, SOS));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		keys.onKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, SOS));
		run.received(second, "NotifyData", m -> "SOS".equals(new String((byte[]) m[1], StandardCharsets.UTF_8)));
	}

	@Test
	public void otherPttKeyTalksOnAnInricoTvz805Build() throws Exception {
		AppRun.device("TVZ805", "unknown", "unknown", com.jaltatix.common.Config.VERSION_Inrico_tvz805);
		run = new AppRun();
		second = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, second.login("1002", "7c4a8d09ca3762af61e59520943dc26494f8941b"));
		// the account is not editable on this build: the programming tool writes it
		run.app.sendBroadcast(new Intent("com.jaltatix.login").putExtra("account", "1001").putExtra("password", "123456"));
		run.launch();
		run.idleUntil("group list", () -> run.texts().contains("Maintenance(2/1)"));
		assertTrue(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F7, 0));
		heard(1);
		assertTrue(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F7, 0));
		heard(0);
	}
}
