/*
 * Starts the app against a local POC server, drives login, group changes, a second member's talk
 * and logout, and checks the broadcasts the app sends to a device launcher, read back from
 * Robolectric's record of sent intents. Each test sets the device model and version type with
 * AppRun.device before the app starts, then waits with idleUntil until the expected broadcast
 * appears. The helpers last, sent and desktop search that shared record. stop clears the static
 * desktop manager and version type that a device choice leaves behind.
 */
package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.jaltatix.common.Config;
import com.jaltatix.manager.DeskTopManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.Predicate;

import pocstub.PocClient;

/**
 * Launcher integration: the launcher broadcasts follow login, group, talk and logout, in
 * the forms of the builds and models that have their own (AppListTest: the app list).
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	private AppRun run;
	private PocClient second;

	@After
	public void stop() throws Exception {
		// The T780 test never creates a second client, so this field can still be null here.
		if (second != null) {
			second.close();
		}
		run.close();
		// the app's process ends: the next test's starts as its own build, without its desktop manager
		ReflectionHelpers.setStaticField(DeskTopManager.class, "instance", null);
		Config.VersionType = BuildConfig.VersionType;
	}

	/** The last broadcast of the action, or null. */
	private Intent last(String action) {
		List<Intent> sent = shadowOf(run.app).getBroadcastIntents();
		// Walks from the newest broadcast back, so the latest value wins: after login sends groups
		// "Dispatch" and a tap sends "Patrol", desktop("groups") gives "Patrol".
		for (int i = sent.size() - 1; i >= 0; i--) {
			if (action.equals(sent.get(i).getAction())) {
				return sent.get(i);
			}
		}
		return null;
	}

	/** Whether a broadcast of the action that matches was sent. */
	private boolean sent(String action, Predicate<Intent> match) {
		// Unlike last, this matches any broadcast in the whole record, so a short-lived state such
		// as key_statu 1 during a talk is still found after a later broadcast has reset it to 0.
		return shadowOf(run.app).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction()) && match.test(i));
	}

	/**
	 * Returns null both when no INTERCOM_SYSTEM broadcast was sent yet and when the newest one
	 * lacks the extra.
	 */
	private String desktop(String extra) {
		Intent intent = last("com.android.INTERCOM_SYSTEM");
		return intent == null ? null : intent.getStringExtra(extra);
	}

	@Test
	public void loginGroupTalkAndLogoutReachTheLauncher() throws Exception {
		AppRun.device("Ctyon-A3", "", "", BuildConfig.VersionType);
		run = new AppRun().start();
		second = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, second.login("1002", "7c4a8d09ca3762af61e59520943dc26494f8941b"));
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Maintenance(2/1)"));
		assertEquals("1001", last("com.mdptt.launcher_login").getStringExtra("userid"));
		assertEquals("Dispatch", last("com.mdptt.launcher_login").getStringExtra("usergroup"));
		assertEquals("Dispatcher", desktop("userInfo"));
		assertEquals("Dispatch", desktop("groups"));
		// start is 1 after login; the same extra is checked for 0 after logout at the end of this
		// test.
		assertEquals(1, last("com.pttstart.flistart").getIntExtra("start", -1));

		// a tap on another group moves there
		run.touch(run.row("Patrol"), 0);
		run.idleUntil("launcher group", () -> "Patrol".equals(desktop("groups")));

		// who talks shows on the launcher while the talk lasts
		second.send("enter", 2L);
		// Waits up to 5000 ms for the server's reply to the group change and requires its third
		// field to be 0 before the talk starts.
		assertEquals(0, second.next("HandleEnterGroup", 5000)[2]);
		assertEquals(run.app.getString(R.string.FreeRightOfSpeech), desktop("intercomState"));
		// 16000 zero bytes of audio, long enough for the talker to show before the talk ends.
		assertEquals(true, second.talk(new byte[16000]));
		run.idleUntil("talker on the launcher", () -> shadowOf(run.app).getBroadcastIntents().stream()
				.anyMatch(i -> "Unit 2".equals(i.getStringExtra("intercomState"))));
		// The talk-on forms are looked up with sent, since later broadcasts may already have
		// replaced them by the time this check runs.
		assertTrue(sent("com.mdptt.launcher_accept", i -> "Unit 2".equals(i.getStringExtra("fromSpeaker")) && i.getIntExtra("key_statu", -1) == 1));
		assertTrue(sent("com.cari.talk", i -> i.getIntExtra("istalking", -1) == 1));
		run.idleUntil("talk ended on the launcher", () -> run.app.getString(R.string.FreeRightOfSpeech).equals(desktop("intercomState")));
		assertEquals(0, last("com.mdptt.launcher_accept").getIntExtra("key_statu", -1));
		assertEquals(0, last("com.cari.talk").getIntExtra("istalking", -1));

		// logout (settings, "Log out / Exit"): the launcher is told
		run.view(R.id.TextView_tabSetting).performClick();
		run.view(R.id.RelativeLayout_exit).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		run.idleUntil("login view", () -> run.view(R.id.LoginBtn) != null);
		assertNotNull(last("com.mdptt.launcher_loginout"));
		// On this build the login broadcast after logout carries the logout label as its userid;
		// the T780 test below expects the account instead.
		assertEquals(run.app.getString(R.string.logout), last("com.mdptt.launcher_login").getStringExtra("userid"));
		assertEquals(0, last("com.pttstart.flistart").getIntExtra("start", -1));
	}

	@Test
	public void theT780LauncherHearsLoginGroupAndLogoutInItsOwnForm() throws Exception {
		// This test talks nothing, so no second client is made and second stays null for stop.
		AppRun.device("T780", "", "", Config.VERSION_t780);
		run = new AppRun().start();
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Maintenance(2/1)"));
		assertEquals("Dispatch", last("com.mdptt.launcher_changegroup").getStringExtra("groupname"));
		run.touch(run.row("Patrol"), 0);
		run.idleUntil("launcher group", () -> "Patrol".equals(last("com.mdptt.launcher_changegroup").getStringExtra("groupname")));

		run.view(R.id.TextView_tabSetting).performClick();
		run.view(R.id.RelativeLayout_exit).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		run.idleUntil("login view", () -> run.view(R.id.LoginBtn) != null);
		// logged out by the user; the login broadcast is the login's, not one with the logout label
		assertEquals(1, last("com.mdptt.launcher_loginout").getIntExtra("type", -1));
		assertEquals("1001", last("com.mdptt.launcher_login").getStringExtra("userid"));
	}

	@Test
	public void aT8OnTheT5T8BuildShowsAccountGroupAndTalker() throws Exception {
		AppRun.device("t8", "", "", Config.VERSION_T5T8);
		run = new AppRun().start();
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Maintenance(2/1)"));
		// The T5T8 build sends group and user as separate android.intent.action broadcasts instead
		// of the launcher_login extras.
		assertEquals("Dispatch", last("android.intent.action.GROUP_NAME").getStringExtra("currentGroupName"));
		assertEquals("1001", last("android.intent.action.USER_NAME").getStringExtra("userName"));

		second = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, second.login("1002", "7c4a8d09ca3762af61e59520943dc26494f8941b"));
		assertEquals(true, second.talk(new byte[16000]));
		// The talk-on state is matched anywhere in the record, while its end is read from the
		// newest contact broadcast, which is the one sent when the talk stops.
		run.idleUntil("talker", () -> sent("android.intent.action.POC.contact", i -> "Unit 2".equals(i.getStringExtra("contact")) && i.getIntExtra("state", -1) == 1));
		run.idleUntil("talk ended", () -> last("android.intent.action.POC.contact").getIntExtra("state", -1) == 0);
	}
}
