package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Man-down alarm: on a radio with fall detection (board DJ036, an accelerometer), the
 * device lying tilted for the set time alarms locally and reports the fall to the server, and
 * standing up again ends both.
 */
@RunWith(RobolectricTestRunner.class)
public class FallDetectionTest {
	private AppRun run;
	private Sensor accelerometer;

	@After
	public void stop() throws Exception {
		run.close();
	}

	/** The device's accelerometer reads gravity along y (upright) or z (lying). */
	private void lie(boolean down) throws InterruptedException {
		float[] g = down ? new float[]{0, 0, 9.8f} : new float[]{0, 9.8f, 0};
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class))
				.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(g).setTimestamp(System.nanoTime()).build());
		// the detector looks at the sensor once a second
		Thread.sleep(1500);
		run.step();
	}

	private List<String> reports() {
		synchronized (run.pocServer) {
			List<String> l = run.pocServer.reports.get(1001L);
			return l == null ? new ArrayList<String>() : new ArrayList<>(l);
		}
	}

	@Test
	public void lyingTiltedForTheSetTimeAlarmsAndReportsTheFallUntilUpright() throws Exception {
		ShadowBuild.setBoard("DJ036");
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class)).addSensor(accelerometer);
		run = new AppRun().start();
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Maintenance(2/1)"));
		new SettingsScreen(run).open().openGroup(run.app.getString(R.string.Other), "2468");
		run.view(R.id.Switch_FallAlarm).performClick();

		lie(false);
		lie(true);
		// 15 s lying (the default fall time)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		run.idleUntil("fall reported", () -> reports().contains("upload 0 type:fell;status:1;"));
		Dialog alarm = ShadowDialog.getLatestDialog();
		assertEquals("A fall is detected", ((TextView) alarm.findViewById(android.R.id.message)).getText().toString());

		lie(false);
		run.idleUntil("up again", () -> reports().contains("upload 0 type:fell;status:0;") && !alarm.isShowing());
	}
}
