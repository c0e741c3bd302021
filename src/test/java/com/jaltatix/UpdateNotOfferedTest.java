/*
 * Checks that the version check offers no update in two cases. With the server's data as loaded,
 * the check reports the installed version as newest, both in a dialog and in the settings row.
 * After the web server is replaced by one offering version 920 only for other models, no dialog
 * opens and the row still reads newest. NormalApp, shared with UpdateTest, denies the
 * install-packages permission.
 */
package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import pocstub.WebServer;

/** The installed version, or a newer one for other devices, offers nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UpdateTest.NormalApp.class)
public class UpdateNotOfferedTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private AppRun run;
	private WebServer otherData;

	@After
	public void stop() throws Exception {
		otherData.stop();
		run.close();
	}

	/**
	 * Only a dialog still on screen counts, because getLatestDialog goes on returning one that was
	 * dismissed.
	 */
	private Dialog dialogShown() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** Taps the version row of the settings and lets the check run. */
	private void checkVersion() throws InterruptedException {
		run.view(R.id.RelativeLayout_versionUpdate).performClick();
		// A fixed hundred steps rather than a wait on a condition, since the second case must show
		// that nothing appears.
		for (int i = 0; i < 100; i++) {
			run.step();
		}
	}

	@Test
	public void installedOrOtherDevicesVersionOffersNothing() throws Exception {
		run = new AppRun().start();
		assertNull(dialogShown());
		run.login("1001", "123456");
		run.idleUntil("main screen", () -> run.view(R.id.TextView_tabSetting) != null);
		new SettingsScreen(run).open();
		checkVersion();
		assertEquals(run.app.getString(R.string.isNew), ((TextView) run.view(R.id.TextView_versionUpdate)).getText().toString());
		assertNotNull(SettingsScreen.withText(dialogShown().getWindow().getDecorView(), run.app.getString(R.string.isNew)));
		dialogShown().dismiss();

		// now the server offers 920, but for another model
		int port = run.webServer.getPort();
		// The old server is stopped so the new one can bind the same port the app already uses.
		run.webServer.stop();
		otherData = new WebServer(port, UpdateTest.webData(folder.getRoot(),
				"{\"version\": 920, \"name\": \"poc-920.apk\", \"title\": \"PoC 9.2.0\", \"model\": \"T99,T98\"}"));
		checkVersion();
		assertNull(dialogShown());
		assertEquals(run.app.getString(R.string.isNew), ((TextView) run.view(R.id.TextView_versionUpdate)).getText().toString());
	}
}
