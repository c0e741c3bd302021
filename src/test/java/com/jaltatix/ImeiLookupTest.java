package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;
import com.jaltatix.util.AndroidUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Provisioning without typing, by IMEI: an empty login asks the web server stand-in for the
 * account bound to the device (stubs/data/web.json binds 860000000000011 to 1001), fills it in and
 * logs in with it. LoginTest has a device that none is bound to.
 */
@RunWith(RobolectricTestRunner.class)
public class ImeiLookupTest {
	private AppRun run;

	@After
	public void stop() throws Exception {
		run.close();
	}

	@Test
	public void emptyLoginFillsInTheAccountBoundToTheImeiAndLogsIn() throws Exception {
		run = new AppRun();
		shadowOf(run.app.getSystemService(TelephonyManager.class)).setImei(0, "860000000000011");
		run.start();
		run.login("", "");
		run.idleUntil("group list", () -> run.texts().contains("Dispatch(4/1)"));
		assertTrue(run.spoken().toString(), run.spoken().contains(run.app.getString(R.string.reloadSuccess)));
		assertEquals("1001", AndroidUtil.loadSharedPreferences(run.app, "Account", null));
	}
}
