/*
 * Opens each settings group with SettingsScreen and checks three kinds of effect: values in the
 * default shared preferences, values the engine was given, and system or screen state. Bluetooth,
 * a camera and storage sizes are set up before the app starts, and a second account logs in so the
 * group has an online member to pick and show. Groups are opened one after another on the same
 * page, each behind the same password. The last part returns to the group tab to check what the
 * Display switches hide.
 */
package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Environment;
import android.widget.TextView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowStatFs;

import java.util.Arrays;

import pocstub.PocClient;

/** Settings: each group's rows store their values and have their effects. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private AppRun run;
	private PocClient unit2;

	@After
	public void stop() throws Exception {
		unit2.close();
		run.close();
	}

	private Object pref(String key) {
		// Reads the app's default preferences file through getAll, so a value comes back with its
		// stored type (Boolean, Integer, Long) or null when absent.
		return run.app.getSharedPreferences(run.app.getPackageName() + "_preferences", 0).getAll().get(key);
	}

	@Test
	public void rowsOfEachGroupStoreTheirValueAndTakeEffect() throws Exception {
		// Bluetooth must be on before start for the Bluetooth group to show.
		BluetoothAdapter.getDefaultAdapter().enable();
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		// With Robolectric's 4096-byte blocks, 1<<20 blocks give 4 GiB total and 1<<18 available
		// blocks give 1 GiB, matching the Storage texts below.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 18, 1 << 18);
		run = new AppRun().start();
		unit2 = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, unit2.login("1002", "7c4a8d09ca3762af61e59520943dc26494f8941b"));
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Dispatch(4/2)"));
		SettingsScreen settings = new SettingsScreen(run).open();

		// PTT call, Patrol and Other: the engine gets the new value at once
		settings.openGroup("PTT call", "2468");
		// AudioFormat 1 before the switch and 0 after matches the codec numbers stored with saved
		// voice (0 Speex, 1 vocoder).
		assertEquals(1, SettingsScreen.engine("AudioFormat"));
		run.view(R.id.Switch_Speex).performClick();
		run.view(R.id.Switch_adaptiveDecoding).performClick();
		((Spinner) run.view(R.id.Spinner_PTTLimitTime)).setSelection(1);
		run.step();
		assertEquals(true, pref("Speex"));
		assertEquals(0, SettingsScreen.engine("AudioFormat"));
		assertEquals(1, SettingsScreen.engine("AudioAdaptive"));
		// Spinner position 1 reaches the engine as a PttTimeLimit of 120.
		assertEquals(120, SettingsScreen.engine("PttTimeLimit"));
		settings.openGroup("Patrol", "2468");
		run.view(R.id.Switch_AutoPatrol).performClick();
		assertEquals(1, SettingsScreen.engine("AutoPatrol"));
		settings.openGroup("Other", "2468");
		// HeartTime is read before the switch because saving power sets it to six times that
		// value, e.g. 30 would become 180.
		int awake = (Integer) SettingsScreen.engine("HeartTime");
		run.view(R.id.Switch_savePower).performClick();
		assertEquals(true, pref("SavePower"));
		assertEquals(awake * 6, SettingsScreen.engine("HeartTime"));

		// Voice: the volume bar sets the talk stream's volume
		settings.openGroup("Voice", "2468");
		((SeekBar) run.view(R.id.SeekBar_volumeControl)).setProgress(3);
		// The bar's progress becomes the volume of the stream getDefaultStreamType picks.
		assertEquals(3, ((AudioManager) run.app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(
				com.jaltatix.common.Config.getDefaultStreamType()));

		// Bluetooth (shown while Bluetooth is on): the Bluetooth button's function
		settings.openGroup("Bluetooth", "2468");
		run.view(R.id.RadioButton_SOS).performClick();
		assertEquals(1, pref("BlueToothFunction"));

		// Storage: the sizes of the device's storage; Video: the video chat contact gets a button
		settings.openGroup("Storage", "2468");
		assertEquals("Total:4.00GB", ((TextView) run.view(R.id.TextView_InternalStorage_Total)).getText().toString());
		assertEquals("Available:1.00GB", ((TextView) run.view(R.id.TextView_InternalStorage_Available)).getText().toString());
		settings.openGroup("Video", "2468");
		Spinner contact = (Spinner) run.view(R.id.Spinner_VideoChatObject);
		// The contact is picked by its label, and the preference stores the account as a long,
		// 1002L.
		for (int i = 0; i < contact.getCount(); i++) {
			if (String.valueOf(contact.getItemAtPosition(i)).contains("Unit 2")) {
				contact.setSelection(i);
			}
		}
		run.step();
		assertEquals(1002L, pref("VideoChatObject"));

		// Display: the PTT button and offline members leave the main screen
		settings.openGroup("Display", "2468");
		run.view(R.id.Switch_displayPTT).performClick();
		run.view(R.id.Switch_ShowOfflineUser).performClick();
		run.step();
		// Going back to the group tab rebuilds the main screen with the new Display values.
		run.view(R.id.TextView_tabGroup).performClick();
		run.idleUntil("group list", () -> SettingsScreen.withText(run.content(), "Dispatch(4/2)") != null);
		assertFalse(run.view(R.id.Button_speak).isShown());
		// The video chat button shows because a video chat contact was chosen above.
		assertTrue(run.view(R.id.ImageView_VideoChat).isShown());
		SettingsScreen.tapRow(SettingsScreen.withText(run.content(), "Dispatch(4/2)"));
		run.idleUntil("members", () -> run.texts().contains("Unit 2"));
		// Unit 3 never logs in, so hiding offline members leaves it out of the member list.
		assertNull(SettingsScreen.withText(run.content(), "Unit 3"));
	}
}
