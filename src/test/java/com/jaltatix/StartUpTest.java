package com.jaltatix;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.jaltatix.common.Constant;
import com.jaltatix.util.AndroidUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Start-up: MyApplication (made by Robolectric as Android makes it, with the native stand-ins
 * of target/native and without yuvc) stores the migrations' version, this build's default region and
 * login mode; a later start of the process leaves what a person changed since.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
	private AppRun run;

	@After
	public void stop() throws Exception {
		run.close();
	}

	@Test
	public void firstStartStoresMigrationsRegionAndLoginModeOnce() throws Exception {
		run = new AppRun();
		assertEquals(31, (int) AndroidUtil.loadSharedPreferences(run.app, "OnceCodeVersion", 0));
		assertEquals(Constant.getDefaultVideoVolume(), (int) AndroidUtil.loadSharedPreferences(run.app, "VideoVolume", -1));
		assertEquals(1, (int) AndroidUtil.loadSharedPreferences(run.app, "LoginMode", 0));
		// this build's default region, on the login view: the Dominican Republic
		run.start();
		assertEquals("Dominican Republic", ((TextView) run.view(R.id.EditText_country)).getText().toString());

		// a person changes a migrated setting, the region and the login mode; the process starts
		// again (Android makes the application anew) and keeps them
		AndroidUtil.saveSharedPreferences(run.app, "VideoVolume", Constant.getDefaultVideoVolume() + 1);
		AndroidUtil.saveSharedPreferences(run.app, "CountryIndex", 3);
		AndroidUtil.saveSharedPreferences(run.app, "LoginMode", 2);
		run.app.onCreate();
		assertEquals(Constant.getDefaultVideoVolume() + 1, (int) AndroidUtil.loadSharedPreferences(run.app, "VideoVolume", -1));
		assertEquals(3, (int) AndroidUtil.loadSharedPreferences(run.app, "CountryIndex", -1));
		assertEquals(2, (int) AndroidUtil.loadSharedPreferences(run.app, "LoginMode", 0));
	}
}
