package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.jaltatix.util.AndroidUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pocstub.PocServer;

/** Log in with account and password: the rules of the login view (MainScreenTest logs in and is refused). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private AppRun run;

	@After
	public void stop() throws Exception {
		run.close();
	}

	@Test
	public void emptyFieldIsRefusedWithThePromptAndThePasswordGoesOutAsSha1() throws Exception {
		run = new AppRun();
		// a device that no account is bound to on the web server stand-in
		shadowOf(run.app.getSystemService(TelephonyManager.class)).setImei(0, "860000000000099");
		run.start();
		String[] texts = run.app.getResources().getStringArray(R.array.PocStrings);

		// an empty field: the prompt is said and shown, nothing goes to the server; the account
		// bound to the device is asked for, and there is none
		int said = run.spoken().size();
		run.login("1001", "");
		run.idleUntil("prompt", () -> run.texts().contains(texts[44]));
		assertEquals(texts[44], run.spoken().get(said));
		run.idleUntil("no bound account", () -> run.spoken().contains(run.app.getString(R.string.UnboundAccount)));
		assertNotNull(run.view(R.id.LoginBtn));

		// the typed password is stored and sent as its SHA-1 (the server knows the account not)
		run.login("1009", "123456");
		run.idleUntil("refusal", () -> run.texts().contains(texts[PocServer.NO_ACCOUNT]));
		String sha1 = "7c4a8d09ca3762af61e59520943dc26494f8941b";
		assertEquals(sha1, AndroidUtil.loadSharedPreferences(run.app, "Password", null));

		// a password that already is a SHA-1, as the login view shows a stored one, goes out as it is
		run.login("1001", sha1);
		run.idleUntil("group list", () -> run.texts().contains("Dispatch(4/1)"));
	}
}
