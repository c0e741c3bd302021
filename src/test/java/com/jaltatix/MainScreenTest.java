package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import pocstub.PocServer;

/** Open the main screen: from the launcher, welcome, login view, then the group list. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private AppRun run;

	@After
	public void stop() throws Exception {
		run.close();
	}

	@Test
	public void launcherShowsWelcomeThenLoginViewAndALoginReachesTheGroupList() throws Exception {
		run = new AppRun();
		run.launch();
		assertNotNull(run.view(R.id.ImageView_welcome));
		run.idleUntil("login view", () -> run.view(R.id.LoginBtn) != null);

		run.login("1001", "654321");
		String refusal = run.app.getResources().getStringArray(R.array.PocStrings)[PocServer.WRONG_PASSWORD];
		run.idleUntil("refusal", () -> run.texts().contains(refusal));
		assertEquals(refusal, ((TextView) run.view(R.id.TextView_Info)).getText().toString());

		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Maintenance(2/1)"));
		assertNull(run.view(R.id.LoginBtn));
		// title: the active group (a phone-sized screen shows it without the own name); rows: its groups with members (all/online)
		List<String> shown = run.texts();
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Dispatch", "Dispatch(4/1)", "Patrol(2/1)")));
	}
}
