package com.jaltatix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import pocstub.Engine;

/**
 * On a DJ006 board, whose build forces the engine's speech: a prompt is the engine's PCM
 * played through the app's AudioTrack, not Android's TTS. (Not in SpokenPromptsTest: a second run
 * in one JVM speaks through the first run's service, which VoiceBroadcastManager keeps.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Audio.Speaker.class)
public class EngineSpeechTest {
	private AppRun run;

	@After
	public void stop() throws Exception {
		run.close();
	}

	@Test
	public void theGroupEnteredIsHeardInTheEnginesVoice() throws Exception {
		AppRun.device("DJ006", "DJ006", "DJ006", 344);
		run = new AppRun().start();
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Patrol(2/1)"));
		String said = run.app.getString(R.string.currentGroup) + ":Patrol";
		byte[] speech = new byte[960000];
		// the engine's speech of it, in the 160-byte steps that the app writes
		int n = Engine.EncodeTTS(said, said.length(), speech) / 160 * 160;
		assertTrue(n > 0);
		Audio.played();
		ByteArrayOutputStream heard = new ByteArrayOutputStream();
		SettingsScreen.tapRow(SettingsScreen.withText(run.content(), "Patrol(2/1)"));
		run.idleUntil("the group's name heard", () -> {
			byte[] played = Audio.played();
			heard.write(played, 0, played.length);
			return new String(heard.toByteArray(), StandardCharsets.ISO_8859_1).contains(new String(speech, 0, n, StandardCharsets.ISO_8859_1));
		});
		assertFalse(run.spoken().contains(said));
	}
}
