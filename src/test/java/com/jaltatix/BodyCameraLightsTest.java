package com.jaltatix;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * On a P5C body camera (a body-camera build, version type VERSION_zfy): talk, the flash and night vision drive its LED, flash, IR LED and
 * IR cut through its zfy adapter's device files (the stand-in's, in a folder of the run).
 */
@RunWith(RobolectricTestRunner.class)
public class BodyCameraLightsTest {
	private static final String NODES = "/sys/devices/platform/zzx-misc/";
	@Rule
	public TemporaryFolder sys = new TemporaryFolder();
	private AppRun run;

	@After
	public void stop() throws Exception {
		run.close();
	}

	/** The writes to the P5C's own nodes since the last call. */
	private List<String> writes() {
		List<String> writes = new ArrayList<>();
		synchronized (Sysfs.writes) {
			for (String write : Sysfs.writes) {
				if (write.startsWith(NODES)) {
					writes.add(write.substring(NODES.length()));
				}
			}
			Sysfs.writes.clear();
		}
		return writes;
	}

	@Test
	public void talkFlashAndNightVisionWriteTheDeviceFiles() throws Exception {
		System.setProperty("sysfs", sys.getRoot().getPath());
		AppRun.device("P5C", "P5C", "P5C", com.jaltatix.common.Config.VERSION_zfy);
		Video.cameras();
		run = new AppRun().start();
		run.login("1001", "123456");
		run.idleUntil("online", () -> run.texts().contains("Dispatcher(Dispatch)"));
		writes();

		// talk: the adapter's green, then the talk colour; at the end the LED off
		run.app.sendBroadcast(new Intent("com.jaltatix.ptt.down"));
		run.idleUntil("talk LED", () -> Sysfs.writes.contains(NODES + "rgb_led_stats=0x00ff00 0 0 0 0 0 0"));
		assertEquals(Arrays.asList("rgb_led_stats=0x007000 0 0 0 0 0 0", "rgb_led_stats=0x00ff00 0 0 0 0 0 0"), writes());
		run.app.sendBroadcast(new Intent("com.jaltatix.ptt.up"));
		run.idleUntil("LED off", () -> Sysfs.writes.contains(NODES + "rgb_led_stats=00000000 0 0 0 0 0 0"));
		assertEquals(Arrays.asList("rgb_led_stats=0x007000 0 0 0 0 0 0", "rgb_led_stats=00000000 0 0 0 0 0 0"), writes());

		// the camera's flash and night vision: flash node, IR LED on with the IR cut off, and back
		Video.function(run, "Record video");
		Video.camera(run);
		writes();
		Video.click(run, "Flash");
		assertEquals(Arrays.asList("flash_stats=1"), writes());
		Video.click(run, "Flash");
		assertEquals(Arrays.asList("flash_stats=0"), writes());
		Video.click(run, "Night");
		assertEquals(Arrays.asList("ir_led_stats=1", "ir_cut_stats=0"), writes());
		Video.click(run, "Night");
		assertEquals(Arrays.asList("ir_led_stats=0", "ir_cut_stats=1"), writes());
	}
}
