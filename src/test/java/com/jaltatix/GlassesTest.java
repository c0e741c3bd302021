package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.llvision.glass3.platform.IGlass3Device;
import com.llvision.glass3.platform.LLVisionGlass3SDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * LLVision glasses, worn on a device without a camera of its own, are the camera (11) that
 * video is pushed from; their display shows the pushed resolution meanwhile and their keys reach the app.
 */
@RunWith(RobolectricTestRunner.class)
public class GlassesTest {
	private AppRun run;

	@After
	public void stop() throws Exception {
		run.close();
	}

	@Test
	public void theGlassesCameraIsPushedWhileTheirDisplayShowsItsResolution() throws Exception {
		IGlass3Device glasses = LLVisionGlass3SDK.getInstance().attachDevice();
		run = new AppRun().start();
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Maintenance(2/1)"));
		assertTrue(glasses.keys.press(1, 1));

		run.find(R.id.ImageView_camera).performClick();
		run.idleUntil("the glasses' frames stored", () -> uploaded() > 3);
		TextView resolution = glasses.display.getCaptureView().findViewById(R.id.tv_glass_resolution);
		assertEquals("1280x720", resolution.getText().toString());

		Video.click(run, "End");
		run.idleUntil("push ended", () -> run.find(R.id.RelativeLayout_main) == null);
		assertNull(glasses.display.getCaptureView());
	}

	private int uploaded() {
		synchronized (run.pocServer) {
			List<byte[]> packets = run.pocServer.uploads.get(1001L);
			return packets == null ? 0 : packets.size();
		}
	}
}
