package com.jaltatix;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.hardware.Camera;

import com.jaltatix.util.AndroidUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/** The camera's controls on a body camera (model CL310A) change what they drive on the open camera. */
@RunWith(RobolectricTestRunner.class)
public class CameraControlsTest {
	private AppRun run;

	@After
	public void stop() throws Exception {
		run.close();
	}

	@Test
	public void flashIrCutAndNightVisionSetTheOpenCamera() throws Exception {
		ShadowBuild.setModel("CL310A");
		Video.cameras();
		run = new AppRun().start();
		run.login("1001", "123456");
		Video.function(run, "Record video");
		Camera camera = Video.camera(run);
		// the camera's colour effects, as a device's camera lists them (Robolectric's lists none)
		Camera.Parameters effects = camera.getParameters();
		effects.set("effect-values", "none,mono,negative");
		camera.setParameters(effects);

		Video.click(run, "Flash");
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		Video.click(run, "Flash");
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

		// the IR-cut filter reports in, as the device broadcasts it: the picture turns mono and back
		run.app.sendBroadcast(new Intent("com.jaltatix.ircut.on"));
		run.idleUntil("mono", () -> Camera.Parameters.EFFECT_MONO.equals(camera.getParameters().getColorEffect()));
		run.app.sendBroadcast(new Intent("com.jaltatix.ircut.off"));
		run.idleUntil("colour", () -> Camera.Parameters.EFFECT_NONE.equals(camera.getParameters().getColorEffect()));

		// night vision: the camera's infrared mode and a mono picture, kept as the setting
		Video.click(run, "Night");
		assertEquals("1", camera.getParameters().get("ir-status"));
		assertEquals(Camera.Parameters.EFFECT_MONO, camera.getParameters().getColorEffect());
		assertEquals(1, (int) AndroidUtil.loadSharedPreferences(run.app, "NightVision", 0));
	}
}
