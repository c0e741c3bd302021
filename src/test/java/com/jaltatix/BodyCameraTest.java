package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.hardware.Camera;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import pocstub.PocClient;

/**
 * On a VT980 body camera: its key broadcasts take a photo, record video and sound, mark the
 * video important, send SOS and switch night vision through its zfy adapter, which lights its LEDs
 * and IR cut through its device files (the stand-in's, in a folder of the run).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Video.Lens.class)
public class BodyCameraTest {
	private static final String RED = "/sys/devices/platform/soc/soc:leds/leds/i-red/brightness";
	private static final String GREEN = "/sys/devices/platform/soc/soc:leds/leds/i-green/brightness";
	private static final String IR_CUT = "/sys/devices/platform/soc/soc:qcom,ir-cut/ircut";
	private static final String LIGHT = "/sys/devices/platform/soc/soc:xyc_lightsensor/ir_enable";
	private static final int FRAME = 640 * 480 * 3 / 2;
	@Rule
	public TemporaryFolder sys = new TemporaryFolder();
	private AppRun run;
	private PocClient peer;

	@After
	public void stop() throws Exception {
		peer.close();
		run.close();
	}

	private void key(String action) throws InterruptedException {
		run.app.sendBroadcast(new Intent(action));
		run.step();
	}

	private static String node(String path) {
		try {
			File file = Sysfs.file(path);
			return file.exists() ? new String(Files.readAllBytes(file.toPath())) : null;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private static void set(String path, String value) throws IOException {
		Files.write(Sysfs.file(path).toPath(), value.getBytes());
	}

	@Test
	public void keysDoTheirJobsAndLightsReachTheDeviceFiles() throws Exception {
		System.setProperty("sysfs", sys.getRoot().getPath());
		AppRun.device("VT980", "VT980", "VT980", 344);
		Video.cameras();
		ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(FRAME, FRAME, (in, out) -> out.put(in)));
		run = new AppRun().start();
		peer = Video.login(run, "1002");

		// talk: the red LED, then both off
		key("android.intent.action.PTT_DOWN");
		run.idleUntil("red LED", () -> "1".equals(node(RED)));
		key("android.intent.action.PTT_UP");
		run.idleUntil("LEDs off", () -> "0".equals(node(RED)) && "0".equals(node(GREEN)));

		// video, marked important; night vision on, then automatic from the light sensor
		key("android.intent.poc.action.videorecord.start");
		Camera camera = Video.camera(run);
		Video.frame(run, 0x45);
		key("android.intent.action.IMPORTANT_VIDEO_MARK");
		key("android.intent.action.OPEN_IR_LED");
		assertEquals("1", camera.getParameters().get("ir-status"));
		assertEquals("1", node(IR_CUT));
		Sysfs.file(LIGHT).getParentFile().mkdirs();
		set(LIGHT, "0");
		key("android.intent.action.OPEN_IR_LED");
		run.idleUntil("IR cut off in the light", () -> "0".equals(node(IR_CUT)));
		set(LIGHT, "1");
		run.idleUntil("IR cut on in the dark", () -> "1".equals(node(IR_CUT)));
		Video.frame(run, 0x41);
		key("android.intent.poc.action.videorecord.stop");
		File videos = new File(com.jaltatix.common.Config.getVideoPath(run.app));
		run.idleUntil("important video saved", () -> videos.list().length == 1);
		assertTrue(videos.list()[0], videos.list()[0].endsWith("_IMP.mp4"));

		// photo: the key broadcast opens the camera, which takes it after its first frames; the
		// photo key held (key code 212) closes the camera first
		MainView main = (MainView) run.activity.get();
		key("android.intent.poc.action.camera.snapshot");
		Video.camera(run);
		main.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, 212, 0));
		for (int repeat = 1; repeat <= 10; repeat++) {
			main.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, 212, repeat));
		}
		main.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, 212, 0));
		run.idleUntil("camera closed", () -> !main.getVideoRecoderManager().isRecording());
		File pictures = new File(com.jaltatix.common.Config.getPicturePath(run.app));
		key("android.intent.poc.action.camera.snapshot");
		for (int i = 0; i < 12; i++) {
			Video.frame(run, 0x80);
		}
		run.idleUntil("photo saved", () -> pictures.list((dir, name) -> name.endsWith(".jpg") && !name.startsWith("tmp")).length == 1);

		// sound
		File audios = new File(com.jaltatix.common.Config.getAudioPath(run.app));
		key("android.intent.action.voice.record");
		for (int i = 0; i < 20; i++) {
			run.step();
		}
		key("android.intent.action.voice.record");
		run.idleUntil("sound saved", () -> audios.list() != null && audios.list().length == 1);

		// SOS to the group
		key("android.intent.poc.action.sos");
		Object[] sos = run.received(peer, "NotifyData", m -> true);
		assertEquals("SOS", new String((byte[]) sos[1]).substring(0, 3));
	}
}
