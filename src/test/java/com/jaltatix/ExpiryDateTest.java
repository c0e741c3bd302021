package com.jaltatix;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;

/**
 * After login the server's expiry date (2030/12/31 for 1001) shows in the settings header,
 * outside China as the end of that day in the device's time zone, in China as given.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpiryDateTest {
	private final TimeZone zone = TimeZone.getDefault();
	private AppRun run;

	@After
	public void stop() throws Exception {
		TimeZone.setDefault(zone);
		run.close();
	}

	private String expiryShown() throws InterruptedException {
		run.idleUntil("main screen", () -> run.view(R.id.TextView_tabSetting) != null);
		new SettingsScreen(run).open();
		run.idleUntil("the expiry date", () -> run.view(R.id.TextView_expireDate).isShown());
		return ((TextView) run.view(R.id.TextView_expireDate)).getText().toString();
	}

	@Test
	public void expiryDateShowsInTheLocalForm() throws Exception {
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
		run = new AppRun().start();
		run.login("1001", "123456");
		assertEquals("2031-01-01", expiryShown());

		// logged out, the region set to China on the login view: the date as the server gives it
		run.view(R.id.RelativeLayout_exit).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		run.idleUntil("login view", () -> run.view(R.id.LoginBtn) != null);
		((Spinner) run.view(R.id.Spinner_country)).setSelection(0);
		run.step();
		run.login("1001", "123456");
		run.idleUntil("main screen", () -> run.view(R.id.TextView_tabSetting) != null);
		run.idleUntil("the date as given", () -> "2030-12-31".equals(((TextView) run.view(R.id.TextView_expireDate)).getText().toString()));
	}
}
