package com.jaltatix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import pocstub.PocClient;

/**
 * Full-duplex voice call (mode 26): another member calls, the call rings with an accept
 * and an end button, and once accepted both talk at once until one ends it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Audio.Speaker.class)
public class VoiceCallTest {
	private AppRun run;
	private PocClient caller;

	@Before
	public void start() throws Exception {
		run = new AppRun();
		Audio.connect();
		run.start();
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Dispatch(4/1)"));
		caller = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, caller.login("1002", TalkTest.PASSWORD));
		run.idleUntil("the caller online", () -> run.texts().contains("Dispatch(4/2)"));
	}

	@After
	public void stop() throws Exception {
		caller.close();
		run.close();
	}

	@Test
	public void anAcceptedCallCarriesTalkBothWaysUntilEnded() throws Exception {
		caller.send("vcall", 1001L);
		run.idleUntil("ringing call", () -> button("Accept") != null && AppRun.Sounds.played.contains(R.raw.ring));
		// what is said as the call opens goes to the caller
		byte[] said = Audio.pcm(960, 1);
		Audio.say(said);
		button("Accept").performClick();
		assertEquals(0, caller.next("HandleVoiceCallStart", 5000)[1]);
		ByteArrayOutputStream heard = new ByteArrayOutputStream();
		while (heard.size() < said.length) {
			heard.write((byte[]) caller.next("audio", 5000)[3], 0, 320);
		}
		assertArrayEquals(said, heard.toByteArray());
		byte[] answer = Audio.pcm(960, 2);
		Audio.played();
		for (int i = 0; i < answer.length; i += 320) {
			Thread.sleep(20);
			caller.send("audio", Arrays.copyOfRange(answer, i, i + 320));
		}
		ByteArrayOutputStream played = new ByteArrayOutputStream();
		run.idleUntil("the caller heard", () -> {
			byte[] b = Audio.played();
			played.write(b, 0, b.length);
			return played.size() >= answer.length;
		});
		assertArrayEquals(answer, played.toByteArray());

		caller.send("vcallend");
		run.idleUntil("call ended", () -> button("End") == null);
		// what the microphone sent before the end; then it is closed
		while (caller.next("audio", 300) != null) {
			run.step();
		}
		Audio.say(Audio.pcm(640, 3));
		assertNull(caller.next("audio", 1000));
	}

	@Test
	public void callsEndedWhileRingingRefusedOrHungUpAndASecondCallerToldBusy() throws Exception {
		// the caller gives up while it rings
		caller.send("vcall", 1001L);
		run.idleUntil("ringing call", () -> button("Accept") != null);
		caller.send("vcallend");
		run.idleUntil("no call", () -> button("End") == null);
		// refused
		caller.send("vcall", 1001L);
		run.idleUntil("ringing call", () -> button("Accept") != null);
		button("End").performClick();
		assertEquals(2, caller.next("HandleVoiceCallStart", 5000)[1]);
		assertNull(button("End"));
		// a second caller while in a call is told the callee is busy; the call goes on until hung up here
		caller.send("vcall", 1001L);
		run.idleUntil("ringing call", () -> button("Accept") != null);
		button("Accept").performClick();
		assertEquals(0, caller.next("HandleVoiceCallStart", 5000)[1]);
		PocClient third = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, third.login("1003", TalkTest.PASSWORD));
		third.send("vcall", 1001L);
		assertEquals(4, third.next("HandleVoiceCallStart", 5000)[1]);
		third.close();
		Audio.say(Audio.pcm(320, 4));
		assertTrue(caller.next("audio", 5000) != null);
		button("End").performClick();
		assertTrue(caller.next("NotifyVoiceCallEnd", 5000) != null);
		assertNull(button("End"));
	}

	/** A button of the call view (a window over the main screen), or null when no call shows. */
	private Button button(String text) {
		ShadowWindowManagerImpl windows = Shadow.extract(run.activity.get().getWindowManager());
		for (View window : windows.getViews()) {
			Button b = find(window, text);
			if (b != null && b.isShown()) {
				return b;
			}
		}
		return null;
	}

	private static Button find(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button b = find(((ViewGroup) view).getChildAt(i), text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}
}
