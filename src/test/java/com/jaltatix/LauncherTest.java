package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import pocstub.PocClient;

/** Job 45, launcher integration: the launcher broadcasts follow login, group, talk and logout (AppListTest: the app list). */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	private AppRun run;
	private PocClient second;

	@After
	public void stop() throws Exception {
		if (second != null) {
			second.close();
		}
		run.close();
	}

	/** The last broadcast of the action, or null. */
	private Intent last(String action) {
		List<Intent> sent = shadowOf(run.app).getBroadcastIntents();
		for (int i = sent.size() - 1; i >= 0; i--) {
			if (action.equals(sent.get(i).getAction())) {
				return sent.get(i);
			}
		}
		return null;
	}

	private String desktop(String extra) {
		Intent intent = last("com.android.INTERCOM_SYSTEM");
		return intent == null ? null : intent.getStringExtra(extra);
	}

	@Test
	public void loginGroupTalkAndLogoutReachTheLauncher() throws Exception {
		run = new AppRun().start();
		second = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, second.login("1002", "7c4a8d09ca3762af61e59520943dc26494f8941b"));
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Maintenance(2/1)"));
		assertEquals("1001", last("com.mdptt.launcher_login").getStringExtra("userid"));
		assertEquals("Dispatch", last("com.mdptt.launcher_login").getStringExtra("usergroup"));
		assertEquals("Dispatcher", desktop("userInfo"));
		assertEquals("Dispatch", desktop("groups"));

		// a tap on another group moves there
		run.touch(run.row("Patrol"), 0);
		run.idleUntil("launcher group", () -> "Patrol".equals(desktop("groups")));

		// who talks shows on the launcher while the talk lasts
		second.send("enter", 2L);
		assertEquals(0, second.next("HandleEnterGroup", 5000)[2]);
		assertEquals(run.app.getString(R.string.FreeRightOfSpeech), desktop("intercomState"));
		assertEquals(true, second.talk(new byte[16000]));
		run.idleUntil("talker on the launcher", () -> shadowOf(run.app).getBroadcastIntents().stream()
				.anyMatch(i -> "Unit 2".equals(i.getStringExtra("intercomState"))));
		run.idleUntil("talk ended on the launcher", () -> run.app.getString(R.string.FreeRightOfSpeech).equals(desktop("intercomState")));

		// logout (settings, "Log out / Exit"): the launcher is told
		run.view(R.id.TextView_tabSetting).performClick();
		run.view(R.id.RelativeLayout_exit).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		run.idleUntil("login view", () -> run.view(R.id.LoginBtn) != null);
		assertNotNull(last("com.mdptt.launcher_loginout"));
		assertEquals(run.app.getString(R.string.logout), last("com.mdptt.launcher_login").getStringExtra("userid"));
	}
}
