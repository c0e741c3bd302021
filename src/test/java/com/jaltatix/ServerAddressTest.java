/*
 * Drives the login screen through AppRun, waiting on each result with idleUntil, and reads stored
 * choices back with AndroidUtil. The region spinner and the address field work as a pair: the
 * spinner's last entry unlocks the field for typing, while any other entry writes its own text
 * into it. Each login attempt is checked by what the screen shows: a toast, the engine's failure
 * text or the group list.
 */
package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.widget.Spinner;
import android.widget.TextView;

import com.jaltatix.util.AndroidUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pocstub.Engine;

/**
 * Region or custom server address: an address that isn't an IP is refused; a typed IP is where
 * the next login goes (nothing listens on 127.0.0.2, the server stand-in is on 127.0.0.1); a region
 * chosen again logs in at its address.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerAddressTest {
	private AppRun run;

	@After
	public void stop() throws Exception {
		run.close();
	}

	@Test
	public void typedIpIsWhereTheNextLoginGoesAndAnInvalidOneIsRefused() throws Exception {
		run = new AppRun().start();
		String[] regions = run.app.getResources().getStringArray(R.array.CountryNames);
		Spinner region = (Spinner) run.view(R.id.Spinner_country);
		TextView address = (TextView) run.view(R.id.EditText_country);

		// The last CountryNames entry is the typed-address choice; it enables the address field
		// and stores LoginMode 2.
		region.setSelection(regions.length - 1);
		run.idleUntil("IP field", () -> address.isEnabled());
		assertEquals(2, (int) AndroidUtil.loadSharedPreferences(run.app, "LoginMode", 0));

		// 256 is outside an IPv4 octet's 0 to 255 range, so the login stops before connecting: the
		// IPError toast shows, no "logining" text appears and the login button stays.
		address.setText("127.0.0.256");
		run.login("1001", "123456");
		// One step lets the toast and any screen change post before they are checked.
		run.step();
		assertEquals(run.app.getString(R.string.IPError), ShadowToast.getTextOfLatestToast());
		assertFalse(run.texts().contains(run.app.getString(R.string.logining)));
		assertNotNull(run.view(R.id.LoginBtn));

		address.setText("127.0.0.2");
		run.login("1001", "123456");
		// The engine's failure code CANNOT_CONNECT indexes PocStrings, which gives the message the
		// screen shows.
		String unreachable = run.app.getResources().getStringArray(R.array.PocStrings)[Engine.CANNOT_CONNECT];
		run.idleUntil("refusal", () -> run.texts().contains(unreachable));

		// Entry 3 puts its own text into the address field and stores CountryIndex 3, so this
		// login reaches the running server and shows the group list.
		region.setSelection(3);
		run.idleUntil("region", () -> address.getText().toString().equals(regions[3]));
		assertEquals(3, (int) AndroidUtil.loadSharedPreferences(run.app, "CountryIndex", 0));
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Dispatch(4/1)"));
	}
}
