/*
 * Checks that, with Config.VersionType at 263, the settings tab's app list shows an app installed
 * in Robolectric's package manager with a launcher activity, and that touching its label starts
 * that activity. The package, its activity and the activity's intent filter are registered before
 * AppRun starts the app. The test then logs in, waits for the group list, and clicks through
 * settings to the grid. The @After method closes the run's loopback servers.
 */
package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.jaltatix.common.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Launcher integration: the home build's app list (LauncherTest: the launcher broadcasts). */
@RunWith(RobolectricTestRunner.class)
public class AppListTest {
	private AppRun run;

	@After
	public void stop() throws Exception {
		run.close();
	}

	@Test
	public void homeBuildListsTheLauncherAppsAndStartsOne() throws Exception {
		// the home variant (version 263) offers the app list in its settings
		Config.VersionType = 263;
		// an app installed beside it, with a launcher entry
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo notes = new PackageInfo();
		notes.packageName = "com.example.notes";
		notes.applicationInfo = new ApplicationInfo();
		notes.applicationInfo.packageName = notes.packageName;
		// This label is the text that run.find later matches exactly in any shown window.
		notes.applicationInfo.nonLocalizedLabel = "Notes";
		packages.installPackage(notes);
		ComponentName main = new ComponentName(notes.packageName, notes.packageName + ".Main");
		packages.addActivityIfNotPresent(main);
		// The MAIN action with the LAUNCHER category gives Main a launcher entry.
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(main, launcher);

		run = new AppRun().start();
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Maintenance(2/1)"));
		run.view(R.id.TextView_tabSetting).performClick();
		run.view(R.id.RelativeLayout_AppList).performClick();
		// One 10 ms step lets the main looper run what the click posted before the grid is looked
		// up.
		run.step();
		assertNotNull(run.content().findViewById(R.id.GridView_main));
		run.touch(run.find("Notes"), 0);
		// Robolectric records each activity the app starts; the started component must be the Main
		// activity registered above.
		assertEquals(main, shadowOf(run.app).getNextStartedActivity().getComponent());
	}
}
