package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import pocstub.PocClient;

/** Job 34, settings: each group's rows store their values and have their effects. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {
	private AppRun run;
	private PocClient unit2;

	@After
	public void stop() throws Exception {
		unit2.close();
		run.close();
	}

	private Object pref(String key) {
		return run.app.getSharedPreferences(run.app.getPackageName() + "_preferences", 0).getAll().get(key);
	}

	@Test
	public void rowsOfEachGroupStoreTheirValueAndTakeEffect() throws Exception {
		BluetoothAdapter.getDefaultAdapter().enable();
		run = new AppRun().start();
		unit2 = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, unit2.login("1002", "7c4a8d09ca3762af61e59520943dc26494f8941b"));
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Dispatch(4/2)"));
		SettingsScreen settings = new SettingsScreen(run).open();

		// PTT call, Patrol and Other: the engine gets the new value at once
		settings.openGroup("PTT call", "2468");
		assertEquals(1, SettingsScreen.engine("AudioFormat"));
		run.view(R.id.Switch_Speex).performClick();
		run.view(R.id.Switch_adaptiveDecoding).performClick();
		((Spinner) run.view(R.id.Spinner_PTTLimitTime)).setSelection(1);
		run.step();
		assertEquals(true, pref("Speex"));
		assertEquals(0, SettingsScreen.engine("AudioFormat"));
		assertEquals(1, SettingsScreen.engine("AudioAdaptive"));
		assertEquals(120, SettingsScreen.engine("PttTimeLimit"));
		settings.openGroup("Patrol", "2468");
		run.view(R.id.Switch_AutoPatrol).performClick();
		assertEquals(1, SettingsScreen.engine("AutoPatrol"));
		settings.openGroup("Other", "2468");
		int saving = (Integer) SettingsScreen.engine("HeartTime");
		run.view(R.id.Switch_savePower).performClick();
		assertEquals(false, pref("SavePower"));
		assertEquals(saving / 6, SettingsScreen.engine("HeartTime"));

		// Bluetooth: the PTT button row searches for a button (BluetoothTest goes on from there)
		settings.openGroup("Bluetooth", "2468");
		run.view(R.id.RelativeLayout_bluetoothState).performClick();
		run.step();
		assertEquals(run.app.getString(R.string.LeScaning), ((TextView) run.view(R.id.TextView_bluetoothState)).getText().toString());
		run.view(R.id.RadioButton_SOS).performClick();
		assertEquals(1, pref("BlueToothFunction"));

		// Display: the PTT button and offline members leave the main screen
		settings.openGroup("Display", "2468");
		run.view(R.id.Switch_displayPTT).performClick();
		run.view(R.id.Switch_ShowOfflineUser).performClick();
		run.step();
		run.view(R.id.TextView_tabGroup).performClick();
		run.idleUntil("group list", () -> SettingsScreen.withText(run.content(), "Dispatch(4/2)") != null);
		assertFalse(run.view(R.id.Button_speak).isShown());
		SettingsScreen.tapRow(SettingsScreen.withText(run.content(), "Dispatch(4/2)"));
		run.idleUntil("members", () -> run.texts().contains("Unit 2"));
		assertNull(SettingsScreen.withText(run.content(), "Unit 3"));
	}
}
