package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * On a PNC 370 radio, whose LED is the notification light: online on standby it flashes
 * green (500 ms on, 4 s off) until the Display row "standby flashing light" is switched off.
 */
@RunWith(RobolectricTestRunner.class)
public class LedStandbyTest {
	private static final int GREEN = 0xff00ff00;
	private AppRun run;

	@After
	public void stop() throws Exception {
		run.close();
	}

	private int light() {
		Notification notification = shadowOf((NotificationManager) run.app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		return notification == null ? 0 : notification.ledARGB;
	}

	/** Whether the light turns green within the next 5 s of the device. */
	private boolean flashesGreen() {
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (light() == GREEN) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void onlineOnStandbyTheLightFlashesUntilSwitchedOff() throws Exception {
		AppRun.device("PNC 370", "unknown", "unknown", BuildConfig.VersionType);
		run = new AppRun().start();
		run.login("1001", "123456");
		run.idleUntil("main screen", () -> run.view(R.id.TextView_tabSetting) != null);
		assertEquals(true, flashesGreen());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertNotEquals(GREEN, light());
		assertEquals(true, flashesGreen());

		SettingsScreen settings = new SettingsScreen(run).open();
		settings.openGroup("Display", "2468");
		assertEquals(true, run.view(R.id.Switch_standbyFlashingLight).isShown());
		run.view(R.id.Switch_standbyFlashingLight).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(false, flashesGreen());
	}
}
