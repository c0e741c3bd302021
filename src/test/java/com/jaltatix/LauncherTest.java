package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.jaltatix.common.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

import pocstub.PocClient;

/** Job 45, launcher integration: the launcher broadcasts follow login, group, talk and logout; the app list. */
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

	/** A person taps the visible text (in a list: its row). */
	private void tap(View view, String text) {
		View found = find(view, text);
		assertNotNull(text, found);
		for (View row = found; row.getParent() instanceof View; row = (View) row.getParent()) {
			if (row.getParent() instanceof AbsListView) {
				AbsListView list = (AbsListView) row.getParent();
				int position = list.getPositionForView(row);
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
				return;
			}
		}
		found.performClick();
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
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
		tap(run.content(), "Patrol(2/2)");
		run.idleUntil("launcher group", () -> "Patrol".equals(desktop("groups")));

		// who talks shows on the launcher while the talk lasts
		second.send("enter", 2L);
		assertEquals(0, second.next("HandleEnterGroup", 5000)[2]);
		assertEquals(run.app.getString(R.string.FreeRightOfSpeech), desktop("intercomState"));
		assertEquals(true, second.talk(new byte[16000]));
		run.idleUntil("talker on the launcher", () -> shadowOf(run.app).getBroadcastIntents().stream()
				.anyMatch(i -> "Unit 2".equals(i.getStringExtra("intercomState"))));
		run.idleUntil("talk ended on the launcher", () -> run.app.getString(R.string.FreeRightOfSpeech).equals(desktop("intercomState")));

		// logout from the group menu: the launcher is told
		tap(run.content(), "Menu");
		tap(shadowOf(run.app).getLatestPopupWindow().getContentView(), "Log out");
		run.idleUntil("login view", () -> run.view(R.id.LoginBtn) != null);
		assertNotNull(last("com.mdptt.launcher_loginout"));
		assertEquals(run.app.getString(R.string.logout), last("com.mdptt.launcher_login").getStringExtra("userid"));
	}

	@Test
	public void homeBuildListsTheLauncherAppsAndStartsOne() throws Exception {
		// the home variant (version 263) offers the app list in its settings
		int versionType = Config.VersionType;
		Config.VersionType = 263;
		try {
			// an app installed beside it, with a launcher entry
			ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
			PackageInfo notes = new PackageInfo();
			notes.packageName = "com.example.notes";
			notes.applicationInfo = new ApplicationInfo();
			notes.applicationInfo.packageName = notes.packageName;
			notes.applicationInfo.nonLocalizedLabel = "Notes";
			packages.installPackage(notes);
			ComponentName main = new ComponentName(notes.packageName, notes.packageName + ".Main");
			packages.addActivityIfNotPresent(main);
			IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
			launcher.addCategory(Intent.CATEGORY_LAUNCHER);
			packages.addIntentFilterForActivity(main, launcher);

			run = new AppRun().start();
			run.login("1001", "123456");
			run.idleUntil("group list", () -> run.texts().contains("Maintenance(2/1)"));
			run.view(R.id.TextView_tabSetting).performClick();
			run.view(R.id.RelativeLayout_AppList).performClick();
			run.step();
			assertNotNull(run.content().findViewById(R.id.GridView_main));
			tap(run.content(), "Notes");
			assertEquals(main, shadowOf(run.app).getNextStartedActivity().getComponent());
		} finally {
			Config.VersionType = versionType;
		}
	}
}
