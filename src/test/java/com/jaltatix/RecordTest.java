package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.File;
import java.nio.file.Files;

/**
 * Job 26: local recording on a body camera (model CL310A). Robolectric's MediaCodec passes the
 * frames through unencoded and its MediaMuxer writes the samples one after another, so the MP4 is
 * checked for the frames the camera gave, not for an H.264/MP4 structure.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {
	/** One 640x480 NV21 frame: the camera's preview size. */
	private static final int FRAME = 640 * 480 * 3 / 2;
	private AppRun run;

	@After
	public void stop() throws Exception {
		run.close();
	}

	@Test
	public void bodyCameraRecordsVideoAndSoundIntoFilesOfTheRecordedLength() throws Exception {
		ShadowBuild.setModel("CL310A");
		Video.cameras();
		ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(FRAME, FRAME, (in, out) -> out.put(in)));
		run = new AppRun().start();
		run.login("1001", "123456");

		Video.function(run, "Record video");
		// the file starts with a key frame: 0x45 reads as NAL type 5
		int[] frames = {0x45, 0x41, 0x42, 0x43};
		for (int value : frames) {
			Video.frame(run, value);
		}
		Video.function(run, "Record video");
		File videos = new File(com.jaltatix.common.Config.getVideoPath(run.app));
		run.idleUntil("video saved", () -> videos.list().length == 1 && !run.texts().contains("Important"));
		byte[] mp4 = Files.readAllBytes(new File(videos, videos.list()[0]).toPath());
		assertTrue(videos.list()[0].endsWith(".mp4"));
		assertTrue(mp4.length >= frames.length * FRAME);
		for (int value : frames) {
			assertTrue(longestRun(mp4, value) >= FRAME);
		}

		File audios = new File(com.jaltatix.common.Config.getAudioPath(run.app));
		Video.function(run, "Record audio");
		long start = System.currentTimeMillis();
		for (int i = 0; i < 100; i++) {
			run.step();
		}
		Video.function(run, "Record audio");
		long seconds = System.currentTimeMillis() - start;
		run.idleUntil("sound saved", () -> audios.list().length == 1);
		File wav = new File(audios, audios.list()[0]);
		assertTrue(wav.getName().endsWith(".wav"));
		byte[] header = Files.readAllBytes(wav.toPath());
		assertEquals("RIFF", new String(header, 0, 4, "US-ASCII"));
		assertEquals("WAVE", new String(header, 8, 4, "US-ASCII"));
		// 8 kHz, 16 bits: 16 bytes a millisecond of the time recorded
		long expected = seconds * 16;
		assertTrue(wav.length() - 44 + " of " + expected, Math.abs(wav.length() - 44 - expected) < expected / 3);
	}

	private static int longestRun(byte[] data, int value) {
		int longest = 0;
		for (int i = 0, n = 0; i < data.length; i++) {
			n = data[i] == (byte) value ? n + 1 : 0;
			longest = Math.max(longest, n);
		}
		return longest;
	}
}
