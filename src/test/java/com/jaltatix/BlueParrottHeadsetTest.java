package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

import pocstub.PocClient;

/**
 * On the BlueParrott headset's build (version type VERSION_lanyingwu): the app connects to
 * the headset through its SDK at the start, and the headset's button talks while held, also after
 * another Bluetooth device went away.
 */
@RunWith(RobolectricTestRunner.class)
public class BlueParrottHeadsetTest {
	private AppRun run;
	private PocClient second;

	@After
	public void stop() throws Exception {
		second.close();
		run.close();
	}

	/** The headset's events, as it sends them to the phone's headset profile (company 224). */
	private void headset(Object... args) throws InterruptedException {
		run.app.sendBroadcast(new Intent("android.bluetooth.headset.action.VENDOR_SPECIFIC_HEADSET_EVENT")
				.addCategory("android.bluetooth.headset.intent.category.companyid.224")
				.putExtra("android.bluetooth.headset.extra.VENDOR_SPECIFIC_HEADSET_EVENT_ARGS", args));
		run.step();
	}

	@Test
	public void headsetButtonTalksWhileHeld() throws Exception {
		AppRun.device("BlueParrott", "", "", com.jaltatix.common.Config.VERSION_lanyingwu);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:77");
		shadowOf(device).setName("BlueParrott B450-XT");
		BluetoothHeadset profile = Shadow.newInstanceOf(BluetoothHeadset.class);
		shadowOf(profile).addConnectedDevice(device);
		shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, profile);
		run = new AppRun().start();
		// the headset answers the SDK's start, then its setting to SDK mode
		headset("BP", "ENDINIT");
		headset("BP", "ENDSTATE");
		second = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, second.login("1002", TalkTest.PASSWORD));
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Maintenance(2/1)"));

		// another Bluetooth device going away leaves the headset connected
		run.app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED)
				.putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice("00:11:22:33:44:88")));
		run.step();
		headset("BP", "PTT", "p");
		run.received(second, "talker", m -> (Integer) m[4] == 1 && m[2].equals(1001L));
		headset("BP", "PTT", "r");
		run.received(second, "talker", m -> (Integer) m[4] == 0 && m[2].equals(1001L));
	}
}
