package com.jaltatix;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * Cancel a login, log out, exit: Back while logging in (to a server that never answers)
 * and Logout of the settings page lead back to the login view; Exit logs out and ends the process.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutExitTest {
	private AppRun run;

	@After
	public void stop() throws Exception {
		run.close();
	}

	@Test
	public void backCancelsTheLoginLogoutShowsTheLoginViewAndExitEndsTheApp() throws Exception {
		run = new AppRun().start();
		Spinner region = (Spinner) run.view(R.id.Spinner_country);
		TextView address = (TextView) run.view(R.id.EditText_country);
		String logining = run.app.getString(R.string.logining);
		try (ServerSocket silent = new ServerSocket(run.pocServer.getPort(), 50, InetAddress.getByName("127.0.0.2"))) {
			region.setSelection(region.getCount() - 1);
			run.idleUntil("IP field", () -> address.isEnabled());
			address.setText("127.0.0.2");
			run.login("1001", "123456");
			// the notification says it; the main view waits for the lists
			run.idleUntil("logging in", () -> String.valueOf(run.notification()).endsWith(logining));
			Thread.sleep(1000); // Back within a second of the screen's start is not taken
			run.activity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			run.activity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			run.idleUntil("login view", () -> run.view(R.id.LoginBtn) != null);
		}

		// the next login goes on (at the region's server): the cancelled one is over
		region.setSelection(17);
		run.idleUntil("region", () -> !address.isEnabled());
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Dispatch(4/1)"));
		// settings page, "Log out / Exit": Logout
		run.view(R.id.TextView_tabSetting).performClick();
		run.view(R.id.RelativeLayout_exit).performClick();
		button(DialogInterface.BUTTON_NEGATIVE).performClick();
		run.idleUntil("login view", () -> run.view(R.id.LoginBtn) != null);

		run.login("1001", "123456");
		run.idleUntil("settings page", () -> run.view(R.id.LoginBtn) == null && run.texts().contains("Dispatcher"));
		// and Exit: it logs out, then the app closes
		run.view(R.id.RelativeLayout_exit).performClick();
		button(DialogInterface.BUTTON_NEUTRAL).performClick();
		try {
			run.idleUntil("exit", () -> false);
			fail();
		} catch (AppRun.ProcessKilled killed) {
			assertTrue(run.activity.get().isFinishing());
			assertNull(run.notification());
		}
	}

	private static android.widget.Button button(int which) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return ((AlertDialog) dialog).getButton(which);
	}
}
