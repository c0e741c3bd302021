package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import pocstub.PocClient;

/** A video call with a second account, through the PoC server and engine stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Audio.Speaker.class)
public class VideoCallTest {
	private AppRun run;
	private PocClient peer;
	private final ByteArrayOutputStream heard = new ByteArrayOutputStream();

	@After
	public void stop() throws Exception {
		peer.close();
		run.close();
	}

	@Test
	public void videoCallFromTheMemberMenuCarriesPictureAndSoundBothWaysUntilThePeerEnds() throws Exception {
		Video.cameras();
		run = new AppRun().start();
		peer = Video.login(run, "1002");
		Video.memberMenu(run, "Unit 2");
		Video.click(run, "Video chat");
		Object[] invite = Video.next(run, peer, "NotifyInviteVideo");
		assertEquals(Arrays.asList(1001L, "Dispatcher", 10), Arrays.asList(invite).subList(1, 4));
		peer.send("videoreply", 1001L, 1);

		// the own camera goes to the peer: time stamp and frame, as the engine hands them on
		Video.frame(run, 7);
		byte[] picture = Video.received(run, peer, p -> p.length > 4 && p[4] == 7);
		assertNotNull(picture);
		for (int i = 4; i < picture.length; i++) {
			assertEquals(7, picture[i]);
		}
		// and the microphone: an RTP header, then AAC with its ADTS header
		assertNotNull(Video.received(run, peer, p -> p.length > 14 && (p[12] & 0xFF) == 0xFF && (p[13] & 0xF0) == 0xF0));

		// the peer's sound is played, its picture shows instead of the placeholder
		assertNotNull(run.find(R.id.ImageView_videoCenter));
		peer.send("videodata", audio(0x21));
		run.idleUntil("peer heard", () -> heard(0x21));
		peer.send("videodata", new byte[]{0, 0, 0, 90, 0, 0, 0, 1, 0x65, 1, 2, 3});
		run.idleUntil("peer's picture", () -> run.find(R.id.ImageView_videoCenter) == null);

		// mute: the peer is no longer heard
		Video.click(run, "Mute");
		peer.send("videodata", audio(0x33));
		for (int i = 0; i < 50; i++) {
			run.step();
		}
		assertFalse(heard(0x33));

		// the other camera
		Camera back = Video.camera(run);
		Video.click(run, "Camera");
		run.idleUntil("front camera", () -> ShadowCamera.getLastOpenedCameraId() == 1 && shadowOf(back).isReleased());

		// the peer ends the call: the video window closes and the camera is let go
		Camera front = Video.camera(run);
		peer.send("videoend", 1001L);
		run.idleUntil("call ended", () -> run.find(R.id.RelativeLayout_main) == null);
		assertTrue(shadowOf(front).isReleased());
	}

	/** Whether the speaker has played a run of 160 bytes of this value. */
	private boolean heard(int value) {
		byte[] played = Audio.played();
		heard.write(played, 0, played.length);
		byte[] run = new byte[160];
		Arrays.fill(run, (byte) value);
		return new String(heard.toByteArray(), StandardCharsets.ISO_8859_1).contains(new String(run, StandardCharsets.ISO_8859_1));
	}

	/** An audio packet as a peer sends it: RTP header (sequence 1), ADTS header, 320 bytes of this value. */
	private static byte[] audio(int value) {
		byte[] packet = new byte[12 + 7 + 320];
		packet[0] = 4;
		packet[1] = 0x20;
		packet[3] = 1;
		byte[] adts = {(byte) 0xFF, (byte) 0xF9, 0x6C, 0x40, 0x2A, (byte) 0x7F, (byte) 0xFC};
		System.arraycopy(adts, 0, packet, 12, 7);
		Arrays.fill(packet, 19, packet.length, (byte) value);
		return packet;
	}
}
