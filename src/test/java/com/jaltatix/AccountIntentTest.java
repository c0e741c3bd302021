package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jaltatix.util.AndroidUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Provisioning without typing, by intent: com.jaltatix.login to an app that isn't running logs
 * in without a screen; com.jaltatix.set.account to the running app switches the account.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountIntentTest {
	private AppRun run;
	private boolean loginViewShown;

	@After
	public void stop() throws Exception {
		run.close();
	}

	@Test
	public void loginIntentLogsInWithoutAScreenAndSetAccountSwitchesTheAccount() throws Exception {
		run = new AppRun();
		run.app.sendBroadcast(new Intent("com.jaltatix.login").putExtra("account", "1002").putExtra("password", "123456"));
		String online = run.app.getString(R.string.currentStatus) + run.app.getString(R.string.online);
		run.idleUntil("online", () -> String.valueOf(run.notification()).startsWith(online));
		assertNull(shadowOf(run.app).getNextStartedActivity());
		assertEquals("1002", AndroidUtil.loadSharedPreferences(run.app, "Account", null));

		// opened then, the app shows the session the service has: the group list, no login view
		run.onScreen = content -> loginViewShown |= content.findViewById(R.id.LoginBtn) != null;
		run.launch();
		run.idleUntil("group list of 1002", () -> run.texts().contains("Patrol(2/1)"));
		assertFalse(loginViewShown);

		// the running app takes another account: stored (password as SHA-1), said, and logged in with
		run.app.sendBroadcast(new Intent("com.jaltatix.set.account").putExtra("account", "1003").putExtra("password", "123456"));
		run.step();
		assertEquals("7c4a8d09ca3762af61e59520943dc26494f8941b", AndroidUtil.loadSharedPreferences(run.app, "Password", null));
		assertTrue(run.spoken().toString(), run.spoken().contains(run.app.getString(R.string.WriteAccountSuccess)));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		run.idleUntil("group list of 1003", () -> run.texts().contains("Maintenance(2/1)"));
	}
}
