/*
 * Uses a DJ015 board and waits first for engine text 44 of R.array.PocStrings to be spoken after
 * an empty login, then logs in as 1001 with unit 2 online through a PocClient. It checks the
 * spoken texts and the voice1 tones, in order, for a message, a talk, a group and user choice, and
 * the P2 key. Last, it toggles two Voice settings switches and checks the busy tone and the
 * silence. The waits and asserts read run.spoken() and AppRun.Sounds.played; played is cleared
 * before each step whose tones are counted.
 */
package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.BatteryManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import pocstub.PocClient;

/** Spoken prompts and tones (a DJ015 radio, whose P2 key speaks account and battery). */
@RunWith(RobolectricTestRunner.class)
public class SpokenPromptsTest {
	private AppRun run;
	private PocClient unit2;

	@After
	public void stop() throws Exception {
		unit2.close();
		run.close();
	}

	/**
	 * The label is built once, so a timeout message lists the texts spoken at the time of the
	 * call.
	 */
	private void waitSpoken(String text) throws InterruptedException {
		run.idleUntil("\"" + text + "\" spoken (spoken: " + run.spoken() + ")", () -> run.spoken().contains(text));
	}

	/** Presses and releases the talk key on a busy channel. */
	private void talk() throws InterruptedException {
		// Clearing first leaves only this talk's tones in played; the 100 steps keep the key down
		// while the app handles the press.
		AppRun.Sounds.played.clear();
		run.app.sendBroadcast(new Intent("com.jaltatix.ptt.down"));
		for (int i = 0; i < 100; i++) {
			run.step();
		}
		run.app.sendBroadcast(new Intent("com.jaltatix.ptt.up"));
		run.step();
	}

	@Test
	public void promptsAreSpokenAndTonesPlay() throws Exception {
		ShadowBuild.setBoard("DJ015");
		run = new AppRun().start();
		String[] engineTexts = run.app.getResources().getStringArray(R.array.PocStrings);
		// Empty account and password; the test only needs engine text 44 to be spoken in reply.
		run.login("", "");
		waitSpoken(engineTexts[44]);

		unit2 = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, unit2.login("1002", "7c4a8d09ca3762af61e59520943dc26494f8941b"));
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Dispatch(4/2)"));

		// a message, the talk tones, the group and the user chosen, the account and battery on the P2 key
		unit2.send("text", 1001L, 0, 7L, 1, "Meet at the gate", 0);
		waitSpoken(String.format(run.app.getString(R.string.ReceiveUserMessage), "Unit 2") + ":Meet at the gate");
		run.app.sendBroadcast(new Intent("com.jaltatix.ptt.down"));
		run.idleUntil("start tone", () -> AppRun.Sounds.played.contains(R.raw.voice1));
		// Field 4 of a talker message is 1 when 1001 starts talking and 0 when it ends (checked
		// again below).
		assertEquals(1, unit2.next("talker", 5000)[4]);
		AppRun.Sounds.played.clear();
		run.app.sendBroadcast(new Intent("com.jaltatix.ptt.up"));
		run.idleUntil("end tone", () -> AppRun.Sounds.played.contains(R.raw.voice1));
		assertEquals(0, unit2.next("talker", 5000)[4]);
		// The first tap on the group row selects the group and speaks it; the second tap opens its
		// member list.
		SettingsScreen.tapRow(SettingsScreen.withText(run.content(), "Patrol(2/2)"));
		waitSpoken(run.app.getString(R.string.currentGroup) + ":Patrol");
		SettingsScreen.tapRow(SettingsScreen.withText(run.content(), "Patrol(2/2)"));
		run.idleUntil("members", () -> SettingsScreen.withText(run.content(), "Unit 2") != null);
		SettingsScreen.tapRow(SettingsScreen.withText(run.content(), "Unit 2"));
		waitSpoken(run.app.getString(R.string.selectUser) + ":Unit 2");
		// The sticky battery broadcast, level 80 of scale 100, is the value the P2 announcement
		// reads as ",80%".
		run.app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
				.putExtra(BatteryManager.EXTRA_SCALE, 100));
		// P2 down and then long makes the app speak both the account and the battery level.
		run.app.sendBroadcast(new Intent("unipro.hotkey.p2.down"));
		run.app.sendBroadcast(new Intent("unipro.hotkey.p2.long"));
		waitSpoken(run.app.getString(R.string.account) + ":1001");
		waitSpoken(run.app.getString(R.string.battery) + ",80%");

		// Unit 2 enters group 2 and takes the floor; a ptt reply whose field 1 is 0 is taken as
		// granted, and a voice1 tone shows the talk was heard.
		unit2.send("enter", 2L);
		AppRun.Sounds.played.clear();
		unit2.send("ptt", 1);
		assertEquals(0, unit2.next("ptt", 5000)[1]);
		run.idleUntil("the talk heard", () -> AppRun.Sounds.played.contains(R.raw.voice1));

		// the busy tone only with the busy alert on; announcements off: silence
		talk();
		assertFalse(AppRun.Sounds.played.contains(R.raw.busy));
		SettingsScreen settings = new SettingsScreen(run).open();
		settings.openGroup("Voice", "2468");
		// Both switches are flipped from their defaults: the busy alert on, spoken announcements
		// off.
		run.view(R.id.Switch_busyAlert).performClick();
		run.view(R.id.Switch_voiceBroadcast).performClick();
		talk();
		run.idleUntil("busy tone", () -> AppRun.Sounds.played.contains(R.raw.busy));
		// Counting the spoken texts before the tab change and the new message lets the last assert
		// prove that the message was shown but not spoken.
		int spoken = run.spoken().size();
		run.view(R.id.TextView_tabMessage).performClick();
		unit2.send("text", 1001L, 0, 8L, 1, "Second call", 0);
		run.idleUntil("the message", () -> run.texts().toString().contains("Second call"));
		assertEquals(spoken, run.spoken().size());
	}
}
