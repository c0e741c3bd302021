package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.jaltatix.util.YuvUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.File;
import java.nio.file.Files;

/**
 * Local recording on a body camera (model CL310A). Robolectric's MediaCodec passes the
 * frames through unencoded and its MediaMuxer writes the samples one after another, so the MP4 is
 * checked for the frames the camera gave, not for an H.264/MP4 structure. The watermark's last line
 * is the address of the latest fix: drawn, so graphics are native.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordTest {
	/** One 640x480 NV21 frame: the camera's preview size. */
	private static final int FRAME = 640 * 480 * 3 / 2;
	/** The watermark at 480 lines: four lines of 20 rows and 8 below, at the bottom of the frame. */
	private static final int MARK = 88;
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
		// two fixes: the geocoder (its stand-in gives the position as the street) names the latest
		fix(18.4861, -69.9312, 0);
		fix(18.4881, -69.9322, 30000);
		String address = "18.48810,-69.93220";
		run.idleUntil("address", () -> address.equals(PocService.Self.getAddressLine()));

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
		// each frame as the camera gave it above the watermark; the watermark's last line is the
		// address: its text (luma above 24) drawn over the frame
		Bitmap line = Bitmap.createBitmap(640, MARK, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(18);
		new Canvas(line).drawText(address, 4, 80, paint);
		byte[] mark = YuvUtils.getYUVByBitmap(line);
		for (int value : frames) {
			int at = runAt(mp4, value, 640 * (480 - MARK));
			for (int i = 62 * 640; i < MARK * 640; i++) {
				int text = mark[i] & 0xFF;
				assertEquals(i % 640 + "," + i / 640, text > 24 ? text : value, mp4[at + (480 - MARK) * 640 + i] & 0xFF);
			}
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

	/** Where the first run of at least length bytes of this value starts. */
	private static int runAt(byte[] data, int value, int length) {
		for (int i = 0, n = 0; i < data.length; i++) {
			n = data[i] == (byte) value ? n + 1 : 0;
			if (n == length) {
				return i - n + 1;
			}
		}
		throw new AssertionError("no frame of " + value);
	}

	/** A GPS fix of the device, taken the given ms after the first. */
	private void fix(double lat, double lng, long after) throws InterruptedException {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setTime(System.currentTimeMillis());
		l.setElapsedRealtimeNanos((SystemClock.elapsedRealtime() + after) * 1000000L);
		shadowOf(run.app.getSystemService(LocationManager.class)).simulateLocation(l);
		run.step();
	}
}
