package com.jaltatix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import pocstub.PocClient;

/**
 * Push-to-talk: what the microphone hears while PTT is held reaches the other
 * member of the group, and what the other member says plays on the speaker with the talker's name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Audio.Speaker.class)
public class TalkTest {
	static final String PASSWORD = "7c4a8d09ca3762af61e59520943dc26494f8941b";
	private AppRun run;
	private PocClient other;

	@Before
	public void start() throws Exception {
		run = new AppRun();
		Audio.connect();
		run.start();
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Dispatch(4/1)"));
		other = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, other.login("1002", PASSWORD));
		run.idleUntil("the other member online", () -> run.texts().contains("Dispatch(4/2)"));
	}

	@After
	public void stop() throws Exception {
		System.clearProperty("pocstub.second");
		if (other != null) {
			other.close();
		}
		run.close();
	}

	@Test
	public void holdingThePttButtonSendsTheMicrophoneToTheGroup() throws Exception {
		View ptt = run.view(R.id.Button_speak);
		assertTrue(ptt.isShown());
		byte[] said = Audio.pcm(3200, 1);
		Audio.say(said);
		AppRun.Sounds.played.clear();
		touch(ptt, MotionEvent.ACTION_DOWN);
		Object[] talker = other.next("talker", 5000);
		assertEquals(1001L, talker[2]);
		assertEquals(1, talker[4]);
		run.idleUntil("talking button", () -> background(ptt) == R.drawable.iptalkie_ptt);
		assertArrayEquals(said, heard(said.length));
		touch(ptt, MotionEvent.ACTION_UP);
		assertEquals(0, other.next("talker", 5000)[4]);
		run.idleUntil("standby button", () -> background(ptt) == R.drawable.iptalkie_standby);
		assertTrue(sent("com.jaltatix.ptt.startrecord") && sent("com.jaltatix.ptt.stoprecord"));
		// start and end prompts (both voice1 by default)
		run.idleUntil("prompts", () -> AppRun.Sounds.played.equals(Arrays.asList(R.raw.voice1, R.raw.voice1)));
	}

	@Test
	public void theOtherMembersTalkPlaysWithTheirName() throws Exception {
		View ptt = run.view(R.id.Button_speak);
		AppRun.Sounds.played.clear();
		other.send("ptt", 1);
		assertEquals(0, other.next("ptt", 5000)[1]);
		byte[] said = Audio.pcm(3200, 2);
		for (int i = 0; i < said.length; i += 320) {
			other.send("audio", Arrays.copyOfRange(said, i, i + 320));
		}
		run.idleUntil("talker shown", () -> background(ptt) == R.drawable.iptalkie_receivecall && run.notification().endsWith(": Unit 2"));
		other.send("ptt", 0);
		run.idleUntil("standby", () -> background(ptt) == R.drawable.iptalkie_standby);
		ByteArrayOutputStream played = new ByteArrayOutputStream();
		run.idleUntil("the talk played", () -> {
			byte[] b = Audio.played();
			played.write(b, 0, b.length);
			return played.size() >= said.length;
		});
		assertArrayEquals(said, played.toByteArray());
		run.idleUntil("start and end tones", () -> AppRun.Sounds.played.equals(Arrays.asList(R.raw.voice1, R.raw.voice1)));
	}

	/** On a small screen (a key-driven radio) the PTT button shows only once the setting asks for it. */
	@Test
	@Config(qualifiers = "w320dp-h470dp")
	public void pttKeysTheHeadsetButtonAndBroadcastsStartAndEndTalk() throws Exception {
		MainView main = (MainView) run.activity.get();
		View ptt = run.view(R.id.Button_speak);
		assertFalse(ptt.isShown());
		run.view(R.id.TextView_tabSetting).performClick();
		run.view(R.id.Switch_displayPTT).performClick();
		run.view(R.id.TextView_tabGroup).performClick();
		run.step();
		assertTrue(ptt.isShown());
		// a quick tap, and a press again at once: the talk asked for ends, the second press is too soon
		touch(ptt, MotionEvent.ACTION_DOWN);
		touch(ptt, MotionEvent.ACTION_UP);
		touch(ptt, MotionEvent.ACTION_DOWN);
		talk(true);
		talk(false);
		touch(ptt, MotionEvent.ACTION_UP);
		assertNull(other.next("talker", 1000));

		// the key that the person binds as PTT key in the settings
		bindKey(run, R.id.RelativeLayout_customizePTTButton, KeyEvent.KEYCODE_BUTTON_1);
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_1));
		talk(true);
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_1));
		talk(false);
		// the other PTT key codes are taken, but don't talk on this build
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 228));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, 228));
		assertNull(other.next("talker", 1000));

		// the headset button: one press starts talk, the next ends it
		headsetButton();
		talk(true);
		headsetButton();
		talk(false);

		// PTT broadcasts of other apps (hardware keys, accessibility service)
		for (String prefix : new String[]{"android.intent.action.PTT", "com.jaltatix.ptt"}) {
			run.app.sendBroadcast(new Intent(prefix + ".down"));
			talk(true);
			run.app.sendBroadcast(new Intent(prefix + ".up"));
			talk(false);
		}
	}

	@Test
	public void aSecondTalkerIsRefusedAndTalkEndsAtTheTimeLimit() throws Exception {
		View ptt = run.view(R.id.Button_speak);
		AppRun.Sounds.played.clear();
		other.send("ptt", 1);
		assertEquals(0, other.next("ptt", 5000)[1]);
		run.idleUntil("the other member talking", () -> background(ptt) == R.drawable.iptalkie_receivecall);
		Audio.say(Audio.pcm(1600, 3));
		touch(ptt, MotionEvent.ACTION_DOWN);
		assertNull(other.next("audio", 1000));
		touch(ptt, MotionEvent.ACTION_UP);
		other.send("ptt", 0);
		run.idleUntil("free to talk", () -> background(ptt) == R.drawable.iptalkie_standby);

		// the engine ends talk after PTTLimitTime (60 s, here on a clock of 20 ms a second) though the button is held
		System.setProperty("pocstub.second", "20");
		// the prompts so far: the other's start and end, the refused press and its release
		run.idleUntil("four prompts", () -> AppRun.Sounds.played.size() == 4);
		AppRun.Sounds.played.clear();
		Thread.sleep(300); // a press more than 300 ms after the last
		long start = System.currentTimeMillis();
		touch(ptt, MotionEvent.ACTION_DOWN);
		talk(true);
		talk(false);
		assertTrue(System.currentTimeMillis() - start >= 1200);
		run.idleUntil("standby button and end tone", () -> background(ptt) == R.drawable.iptalkie_standby && AppRun.Sounds.played.size() == 2);
		touch(ptt, MotionEvent.ACTION_UP);
		assertNull(other.next("talker", 1000));
	}

	/** In the settings, the person binds a key: a tap on the setting's row, then the key on the dialog it opens. */
	static void bindKey(AppRun run, int row, int keyCode) throws InterruptedException {
		run.view(R.id.TextView_tabSetting).performClick();
		run.view(row).performClick();
		run.step();
		Dialog binding = ShadowDialog.getLatestDialog();
		binding.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		binding.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		assertFalse(binding.isShowing());
		run.view(R.id.TextView_tabGroup).performClick();
		run.step();
	}

	/** The other member is told that this account starts (or ends) talking; then a person waits a moment. */
	private void talk(boolean on) throws InterruptedException {
		Object[] talker = null;
		for (long end = System.currentTimeMillis() + 5000; talker == null && System.currentTimeMillis() < end;) {
			run.step();
			talker = other.next("talker", 10);
		}
		assertNotNull(talker);
		assertEquals(1001L, talker[2]);
		assertEquals(on ? 1 : 0, talker[4]);
		Thread.sleep(300);
	}

	private void headsetButton() throws InterruptedException {
		Intent press = new Intent(Intent.ACTION_MEDIA_BUTTON);
		press.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
		run.app.sendBroadcast(press);
		run.step();
	}

	static void touch(View view, int action) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
	}

	static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	private boolean sent(String action) {
		for (Intent i : shadowOf(run.app).getBroadcastIntents()) {
			if (action.equals(i.getAction())) {
				return true;
			}
		}
		return false;
	}

	/** The PCM the other member heard, until it has the given length or nothing more comes. */
	private byte[] heard(int length) throws InterruptedException {
		ByteArrayOutputStream heard = new ByteArrayOutputStream();
		for (Object[] a; heard.size() < length && (a = other.next("audio", 3000)) != null;) {
			heard.write((byte[]) a[3], 0, ((byte[]) a[3]).length);
		}
		return heard.toByteArray();
	}
}
