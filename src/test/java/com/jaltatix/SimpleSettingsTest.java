package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.jaltatix.common.Config;
import com.jaltatix.util.AndroidUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** On a simple-view build: the simple settings view's switch, bar and list rows store their values and take effect. */
@RunWith(RobolectricTestRunner.class)
public class SimpleSettingsTest {
	private AppRun run;

	@After
	public void stop() throws Exception {
		run.close();
	}

	@Test
	public void simpleSettingRowsStoreTheirValueAndTakeEffect() throws Exception {
		AppRun.device("S1", "S1", "S1", Config.VERSION_yl_simple);
		run = new AppRun();
		run.launch();
		run.idleUntil("simple view", () -> run.view(R.id.TextView_setting) != null);
		run.view(R.id.TextView_setting).performClick();
		run.idleUntil("simple settings", () -> run.view(R.id.Switch_Speex_simple) != null);

		// a tap on the Speex row switches it: stored, and the engine encodes Speex
		((View) run.view(R.id.Switch_Speex_simple).getParent()).performClick();
		assertEquals(true, AndroidUtil.loadSharedPreferences(run.app, "Speex", false));
		assertEquals(0, SettingsScreen.engine("AudioFormat"));
		// the loudness bar is stored
		((SeekBar) run.view(R.id.SeekBar_loudnessEnhance_simple)).setProgress(8);
		assertEquals(8, (int) AndroidUtil.loadSharedPreferences(run.app, "LoudnessEnhance", 0));
		// another region is stored and told to the launcher (every region's address is this machine's)
		((Spinner) run.view(R.id.Spinner_country_simple)).setSelection(2);
		run.step();
		assertEquals(2, (int) AndroidUtil.loadSharedPreferences(run.app, "CountryIndex", 0));
		assertEquals("2", shadowOf(run.app).getBroadcastIntents().stream()
				.filter(i -> "com.mdptt.launcher_locaindex".equals(i.getAction())).reduce((a, b) -> b).get().getStringExtra("locaindex"));
	}
}
