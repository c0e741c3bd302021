package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A settings group opens only with the account's app password from the web server. */
@RunWith(RobolectricTestRunner.class)
public class AppPasswordTest {
	private AppRun run;
	private SettingsScreen settings;

	@After
	public void stop() throws Exception {
		run.close();
	}

	private void loginAndOpenSettings(String account) throws Exception {
		run.login(account, "123456");
		run.idleUntil("main screen", () -> run.view(R.id.TextView_tabSetting) != null);
		settings = new SettingsScreen(run).open();
	}

	/** Taps the group's header and waits for the password dialog. */
	private AlertDialog asked(String group) throws InterruptedException {
		settings.header(group).performClick();
		// idleUntil fails after 20 s, listing the texts the screen shows.
		run.idleUntil("the app password dialog", () -> settings.passwordDialog() != null);
		return settings.passwordDialog();
	}

	private void answer(AlertDialog dialog, String password) throws InterruptedException {
		((EditText) dialog.findViewById(R.id.EditText_auth)).setText(password);
		// The neutral button submits the typed password; the step after it lets the main looper
		// run what the click posted.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		run.step();
	}

	@Test
	public void wrongPasswordIsRefusedTheRightOneOpensAndIsRemembered() throws Exception {
		run = new AppRun().start();
		loginAndOpenSettings("1001");

		AlertDialog dialog = asked("Patrol");
		// The PleaseWait toast has already been shown by the time the dialog appears.
		assertEquals(run.app.getString(R.string.PleaseWait), ShadowToast.getTextOfLatestToast());
		answer(dialog, "1111");
		assertEquals(run.app.getString(R.string.IncorrectPassword), ShadowToast.getTextOfLatestToast());
		assertFalse(settings.isOpen("Patrol"));

		answer(asked("Patrol"), "2468");
		assertTrue(settings.isOpen("Patrol"));
		ShadowDialog.reset();
		settings.header("Video").performClick();
		run.step();
		assertTrue(settings.isOpen("Video"));
		assertNull(settings.passwordDialog());

		// another account: its own password
		run.view(R.id.RelativeLayout_exit).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		run.idleUntil("login view", () -> run.view(R.id.LoginBtn) != null);
		loginAndOpenSettings("1003");
		dialog = asked("Patrol");
		// The dialog shows again for the new account, although 1001's password was accepted
		// earlier in the same run.
		assertNotNull(dialog);
		answer(dialog, "2468");
		// 2468 opened Patrol for 1001 but leaves it closed for 1003, which opens only with 9753.
		assertFalse(settings.isOpen("Patrol"));
		answer(asked("Patrol"), "9753");
		assertTrue(settings.isOpen("Patrol"));
	}
}
