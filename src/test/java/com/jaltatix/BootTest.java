/*
 * Drives one AppRun through the broadcasts in a fixed order: boot with auto start off, boot with
 * it on, a package update, then shutdown of a started, logged-in app. lookedUp writes the three
 * IMEI preferences and assertLookupReset reads them back, so they must be written again before the
 * shutdown because the first boot already cleared them. assertMainScreenStarted takes the next
 * started activity from Robolectric's queue, so each boot or update that should start the main
 * screen must add exactly one entry before it is checked.
 */
package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jaltatix.common.Constant;
import com.jaltatix.util.AndroidUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The system's boot, update and shutdown broadcasts (MyStaticBroadcastReceiver): after boot
 * the main screen comes up unless auto start is off, after an update it comes up again, a shutdown
 * logs out; boot and shutdown let the IMEI lookup run again.
 */
@RunWith(RobolectricTestRunner.class)
public class BootTest {
	private AppRun run;

	@After
	public void stop() throws Exception {
		run.close();
	}

	@Test
	public void bootStartsTheMainScreenAsSetUpdateRestartsItShutdownLogsOut() throws Exception {
		// The app is only started further down, so these first broadcasts reach the receiver
		// before any main screen exists.
		run = new AppRun();
		lookedUp();
		AndroidUtil.saveSharedPreferences(run.app, Constant.AutoStart, false);
		run.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		run.step();
		// Auto start off must start neither an activity nor a service, yet the IMEI lookup is
		// still reset below.
		assertNull(shadowOf(run.app).getNextStartedActivity());
		assertNull(shadowOf(run.app).getNextStartedService());
		assertLookupReset();

		AndroidUtil.saveSharedPreferences(run.app, Constant.AutoStart, true);
		run.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		run.step();
		assertMainScreenStarted();

		run.app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
		run.step();
		assertMainScreenStarted();

		// Starting and logging in here gives the shutdown a session to log out of.
		run.start();
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Dispatch(4/1)"));
		// Written again because the boot at the top reset these preferences.
		lookedUp();
		run.app.sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
		// Reaching the login view is how the test sees the logout after shutdown.
		run.idleUntil("login view", () -> run.view(R.id.LoginBtn) != null);
		assertLookupReset();
	}

	/** The IMEI lookup has found the device's account. */
	private void lookedUp() {
		AndroidUtil.saveSharedPreferences(run.app, "CanGetAccountByIMEI", false);
		AndroidUtil.saveSharedPreferences(run.app, "IMEIAccount", "1001");
		AndroidUtil.saveSharedPreferences(run.app, "IMEIPassword", "7c823c1ddd340d38026b9262b73043c4591dd1b0");
	}

	private void assertLookupReset() {
		assertTrue(AndroidUtil.loadSharedPreferences(run.app, "CanGetAccountByIMEI", false));
		assertNull(AndroidUtil.loadSharedPreferences(run.app, "IMEIAccount", null));
		assertNull(AndroidUtil.loadSharedPreferences(run.app, "IMEIPassword", null));
	}

	private void assertMainScreenStarted() {
		Intent started = shadowOf(run.app).getNextStartedActivity();
		assertEquals(MainView.class.getName(), started.getComponent().getClassName());
	}
}
