/*
 * Logs the app in and has a second client, acting as 1002, send a voice file to 1001 and a video
 * file to group 2. It then waits until both are stored as messages and the success sound has
 * played, and taps each one in its conversation. The voice is checked by capturing what reaches
 * AudioTrack. The video is checked by the ACTION_VIEW intent the tap starts, which must point at a
 * stored copy of the sent bytes. MessageSteps.online is called before either file is sent.
 */
package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import pocstub.PocClient;

/**
 * Voice and video file messages: a voice file Unit 2 (1002) sends to the dispatcher and a
 * video it sends to their group arrive as messages; the voice plays, the video opens in the player.
 */
@RunWith(RobolectricTestRunner.class)
public class FileMessageTest {
	private AppRun run;
	private PocClient unit2;

	/**
	 * The client is closed before the run whose server it is connected to.
	 */
	@After
	public void stop() throws Exception {
		unit2.close();
		run.close();
	}

	@Test
	public void receivedVoiceAndVideoFilesAreStoredAndPlayable() throws Exception {
		run = new AppRun();
		// Connects to the server the run hosts, so it can only be made once the run exists and its
		// port is known.
		unit2 = new PocClient("127.0.0.1", run.pocServer.getPort());
		MessageSteps steps = MessageSteps.online(run, unit2, "1002");
		// the device has a video player
		ComponentName player = new ComponentName("com.example.player", "Player");
		IntentFilter video = new IntentFilter(Intent.ACTION_VIEW);
		video.addDataType("video/*");
		shadowOf(run.app.getPackageManager()).addActivityIfNotPresent(player);
		shadowOf(run.app.getPackageManager()).addIntentFilterForActivity(player, video);
		ByteArrayOutputStream heard = new ByteArrayOutputStream();
		// Appends every byte written to any AudioTrack, so the later size check covers whatever
		// track the app plays the voice on.
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> heard.write(data, 0, data.length));

		byte[] voice = new byte[16000];
		// Only the odd bytes are set, giving a repeating non-silent ramp: i=0 gives -32, i=2 gives
		// -30, and i=62 gives 30, then it wraps.
		for (int i = 0; i < voice.length; i += 2) {
			voice[i + 1] = (byte) (i % 64 - 32);
		}
		unit2.send("file", 1001L, 0, "note.wav", voice);
		// The video payload is 8 bytes, which is the size the played file must have at the end.
		unit2.send("file", 2L, 1, "quay.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
		run.idleUntil("files stored", () -> steps.stored(1002, 0).size() == 1 && steps.stored(2, 1).size() == 1);
		assertEquals(2, steps.stored(1002, 0).get(0).getContentType());
		assertEquals(4, steps.stored(2, 1).get(0).getContentType());
		run.idleUntil("beep", () -> AppRun.Sounds.played.contains(R.raw.success));

		steps.openUser("Unit 2");
		steps.tap(R.id.ListView_detailMessageList, "");
		// Done once at least as many bytes as the file's 16000 have been written to audio.
		run.idleUntil("voice heard", () -> heard.size() >= voice.length);

		run.view(R.id.ImageView_messageback).performClick();
		run.view(R.id.TextView_tabGroup).performClick();
		steps.openGroup("Patrol");
		steps.tap(R.id.ListView_detailMessageList, "");
		// The intent the tap on the video row launched, read from the activity's record of started
		// activities.
		Intent play = shadowOf(run.activity.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("video/*", play.getType());
		assertEquals("quay.mp4", new File(play.getData().getPath()).getName());
		assertEquals(8, Files.size(new File(play.getData().getPath()).toPath()));
	}
}
