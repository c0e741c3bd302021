package com.jaltatix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.jaltatix.entity.MyMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import pocstub.PocClient;

/** Saved talk audio: with saving on, each burst becomes a voice message that plays back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Audio.Speaker.class)
public class SavedVoiceTest {
	private AppRun run;
	private PocClient other;
	@Rule
	public final TestName test = new TestName();

	@Before
	public void start() throws Exception {
		// the F7 test runs as a build of version 178 (it keeps each burst, and its F7 key plays the earlier ones)
		com.jaltatix.common.Config.VersionType = test.getMethodName().startsWith("f7")
				? com.jaltatix.common.Config.Version_sw : BuildConfig.VersionType;
		run = new AppRun();
		Audio.connect();
		run.start();
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Dispatch(4/1)"));
		other = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, other.login("1002", TalkTest.PASSWORD));
		run.idleUntil("the other member online", () -> run.texts().contains("Dispatch(4/2)"));
	}

	@After
	public void stop() throws Exception {
		other.close();
		run.close();
	}

	@Test
	public void eachBurstIsKeptAndPlaysBackFromTheLastVoiceKeyAndTheMessageView() throws Exception {
		// saving is off at first: a burst plays and nothing is kept; binding a last-voice key turns it on
		talk(Audio.pcm(640, 1));
		TalkTest.bindKey(run, R.id.RelativeLayout_customizeLastVoiceButton, KeyEvent.KEYCODE_BUTTON_2);
		talk(Audio.pcm(1600, 2));
		talk(Audio.pcm(960, 3));
		// own talk is kept as well
		View ptt = run.view(R.id.Button_speak);
		Audio.say(Audio.pcm(640, 4));
		TalkTest.touch(ptt, MotionEvent.ACTION_DOWN);
		for (int heard = 0; heard < 640;) {
			heard += ((byte[]) other.next("audio", 5000)[3]).length;
		}
		TalkTest.touch(ptt, MotionEvent.ACTION_UP);
		run.idleUntil("standby", () -> TalkTest.background(ptt) == R.drawable.iptalkie_standby);
		Thread.sleep(500);
		run.step();
		Audio.played();

		// the last-voice key plays the last heard burst, decoded to its length; the message view plays the first
		assertStored(1, 30);
		MainView main = (MainView) run.activity.get();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_2));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_2));
		assertEquals(960, played(960).length);
		run.view(R.id.TextView_tabMessage).performClick();
		run.idleUntil("the group's voice messages", () -> run.texts().contains("Dispatcher [Voice]"));
		ListView conversations = (ListView) run.view(R.id.ListView_messageList);
		conversations.performItemClick(conversations.getChildAt(0), 0, 0);
		run.idleUntil("the conversation", () -> run.view(R.id.ListView_detailMessageList) != null
				&& ((ListView) run.view(R.id.ListView_detailMessageList)).getChildCount() > 0);
		ListView messages = (ListView) run.view(R.id.ListView_detailMessageList);
		assertEquals(3, messages.getAdapter().getCount());
		messages.performItemClick(messages.getChildAt(0), 0, 0);
		assertEquals(1600, played(1600).length);
	}

	@Test
	public void burstsAreKeptAsWavFilesOrSpeexFramesAsTheSettingsSay() throws Exception {
		saveAudio(2);
		byte[] said = Audio.pcm(960, 5);
		talk(said);
		File[] files = new File(com.jaltatix.common.Config.getAudioPath(run.app), "1001-group-1").listFiles();
		assertEquals(1, files.length);
		assertTrue(files[0].getName().startsWith("Unit 2-"));
		byte[] wav = Files.readAllBytes(files[0].toPath());
		assertArrayEquals(said, Arrays.copyOfRange(wav, 44, wav.length));
		run.app.sendBroadcast(new Intent("com.jaltatix.voice.last"));
		// the file plays as it is, in 160-byte sections
		byte[] played = played(wav.length - 160);
		assertArrayEquals(Arrays.copyOf(wav, played.length), played);

		run.view(R.id.TextView_tabSetting).performClick();
		run.step();
		run.view(R.id.Switch_Speex).performClick();
		saveAudio(1);
		talk(Audio.pcm(960, 6));
		assertStored(0, 60);
		run.app.sendBroadcast(new Intent("com.jaltatix.voice.last"));
		assertEquals(960, played(960).length);
	}

	/** Runs last in JUnit's order: the app's database outlives each test of this JVM, and eachBurst… counts its rows. */
	@Test
	public void f7PlaysTheKeptBurstsFromTheLatestBackwards() throws Exception {
		talk(Audio.pcm(640, 7));
		talk(Audio.pcm(960, 8));
		MainView main = (MainView) run.activity.get();
		for (int length : new int[] {960, 640}) {
			main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F7));
			main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F7));
			assertEquals(length, played(length).length);
		}
	}

	/** The last heard burst as the app stored it: its codec (0 Speex, 1 vocoder) and coded length. */
	private static void assertStored(int format, int length) {
		MyMessage stored = PocService.Self.getDataBaseManager().getVoiceMessage(0, 1001, 0);
		assertEquals(format, stored.getFormat());
		assertEquals(length, stored.getData().length);
	}

	/** The other member talks as a radio sends it: a 20 ms frame every 20 ms. */
	private void talk(byte[] pcm) throws Exception {
		other.send("ptt", 1);
		assertEquals(0, other.next("ptt", 5000)[1]);
		for (int i = 0; i < pcm.length; i += 320) {
			Thread.sleep(20);
			other.send("audio", Arrays.copyOfRange(pcm, i, i + 320));
		}
		other.send("ptt", 0);
		played(pcm.length);
	}

	/** What the speaker plays from now on, until the given length and 500 ms of quiet. */
	private byte[] played(int length) throws InterruptedException {
		ByteArrayOutputStream played = new ByteArrayOutputStream();
		long[] last = {System.currentTimeMillis()};
		run.idleUntil("played", () -> {
			byte[] b = Audio.played();
			played.write(b, 0, b.length);
			if (b.length > 0) {
				last[0] = System.currentTimeMillis();
			}
			return played.size() >= length && System.currentTimeMillis() - last[0] > 500;
		});
		return played.toByteArray();
	}

	private void saveAudio(int position) throws InterruptedException {
		run.view(R.id.TextView_tabSetting).performClick();
		run.step();
		((Spinner) run.view(R.id.Spinner_saveAudio)).setSelection(position);
		run.step();
		run.view(R.id.TextView_tabGroup).performClick();
		run.step();
	}
}
