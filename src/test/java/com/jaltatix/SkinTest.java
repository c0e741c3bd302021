/*
 * Logs in as 1001, opens the Display settings group (passing "2468"), and picks the second style;
 * the app must then end its own process, which AppRun reports as ProcessKilled. The test then
 * checks that SkinType 1 is stored and that an alarm is set to start MainView. It tears the old
 * activity down, launches again, and reads the name text colour in settings to confirm the new
 * skin.
 */
package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/** Settings, Display group: another skin restarts the app, which then shows that skin. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h470dp")
public class SkinTest {
	private AppRun run;

	@After
	public void stop() throws Exception {
		run.close();
	}

	@Test
	public void anotherStyleRestartsTheAppInThatSkin() throws Exception {
		run = new AppRun().start();
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Maintenance(2/1)"));
		SettingsScreen settings = new SettingsScreen(run).open();
		settings.openGroup("Display", "2468");
		// Five steps let the Display group settle before its style spinner is changed.
		for (int i = 0; i < 5; i++) {
			run.step();
		}
		try {
			((Spinner) run.view(R.id.Spinner_style)).setSelection(1);
			// Twenty steps give the app time to store the skin and end itself; if no step throws
			// ProcessKilled, fail reports that the app kept running.
			for (int i = 0; i < 20; i++) {
				run.step();
			}
			fail("the app goes on in the old skin");
		} catch (AppRun.ProcessKilled e) {
			// the app ended itself to restart
		}
		// The default preferences file (package name plus "_preferences") holds SkinType as an
		// Integer, so it must equal the spinner position 1.
		assertEquals(1, run.app.getSharedPreferences(run.app.getPackageName() + "_preferences", 0).getAll().get("SkinType"));
		Intent restart = null;
		// Every scheduled alarm is checked; the last one whose PendingIntent starts an activity
		// supplies the restart intent.
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) run.app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			if (shadowOf(alarm.operation).isActivityIntent()) {
				restart = shadowOf(alarm.operation).getSavedIntent();
			}
		}
		assertNotNull("nothing starts the app again", restart);
		assertEquals(MainView.class.getName(), restart.getComponent().getClassName());

		// the alarm starts it again, in the dark skin
		run.activity.pause().stop().destroy();
		run.launch();
		run.idleUntil("group list", () -> run.texts().contains("Maintenance(2/1)"));
		new SettingsScreen(run).open();
		// The test takes white name text as the sign of the dark skin.
		assertEquals(Color.WHITE, ((TextView) run.view(R.id.TextView_name)).getCurrentTextColor());
	}
}
