package com.jaltatix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.media.AudioManager;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltatix.util.AndroidUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import pocstub.PocClient;

/** Bluetooth accessories: the BLE PTT button, the SPP microphone and the headset. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {
	private static final UUID KEY = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
	private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	private AppRun run;
	private PocClient second;

	@After
	public void stop() throws Exception {
		if (second != null) {
			second.close();
		}
		run.close();
	}

	private void online() throws Exception {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		run = new AppRun().start();
		second = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, second.login("1002", "7c4a8d09ca3762af61e59520943dc26494f8941b"));
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Maintenance(2/1)"));
		new SettingsScreen(run).open().openGroup("Bluetooth", "2468");
	}

	/** Waits until the second account hears this device talk ("on" 1) or stop (0). */
	private void heard(int on) throws InterruptedException {
		run.received(second, "talker", m -> (Integer) m[4] == on && (Long) m[2] == 1001L);
	}

	/** How often the app announced that it plays a talk. */
	private long played() {
		return shadowOf(run.app).getBroadcastIntents().stream().filter(i -> "com.jaltatix.ptt.startplay".equals(i.getAction())).count();
	}

	private String text(int id) {
		return ((TextView) run.view(id)).getText().toString();
	}

	/** The SPP microphone's text commands, one at a time as it sends them (a trailing byte each). */
	private void command(BluetoothSocket socket, String text) throws Exception {
		shadowOf(socket).getInputStreamFeeder().write((text + "\n").getBytes("UTF-8"));
		shadowOf(socket).getInputStreamFeeder().flush();
	}

	@Test
	public void buttonMicrophoneAndHeadsetDoWhatTheyAreSetTo() throws Exception {
		online();
		// the Bluetooth PTT row searches; the radio finds a button, which the dialog lists
		run.view(R.id.RelativeLayout_bluetoothState).performClick();
		run.step();
		assertEquals(run.app.getString(R.string.LeScaning), text(R.id.TextView_bluetoothState));
		BluetoothDevice button = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
		shadowOf(button).setName("PTT-BLE");
		shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback().onLeScan(button, -50, new byte[0]);
		run.step();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ListView list = dialog.findViewById(R.id.ListView_blueToothDevice);
		// a tap on the button's row (after the list's empty header) connects to it
		assertEquals("PTT-BLE", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.TextView_name)).getText().toString());
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
		run.step();
		assertFalse(dialog.isShowing());
		assertEquals(run.app.getString(R.string.Connecting), text(R.id.TextView_bluetoothState));

		// the button has a key characteristic that notifies; connected, the app turns notifications on
		BluetoothGatt gatt = shadowOf(button).getBluetoothGatts().get(0);
		BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
		BluetoothGattCharacteristic key = new BluetoothGattCharacteristic(KEY, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
				BluetoothGattCharacteristic.PERMISSION_READ);
		key.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
		service.addCharacteristic(key);
		ShadowBluetoothGatt radio = shadowOf(gatt);
		radio.addDiscoverableService(service);
		radio.allowCharacteristicNotification(key);
		radio.notifyConnection(button.getAddress());
		run.step();
		assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, key.getDescriptor(CLIENT_CONFIG).getValue());
		assertEquals(run.app.getString(R.string.ConnectSuccess), text(R.id.TextView_bluetoothState));
		assertTrue(text(R.id.TextView_bluetoothPTTButton).endsWith("(PTT-BLE)"));

		// set to PTT (the default), the key talks in the group while held
		key.setValue(new byte[]{1});
		radio.getGattCallback().onCharacteristicChanged(gatt, key);
		heard(1);
		key.setValue(new byte[]{0});
		radio.getGattCallback().onCharacteristicChanged(gatt, key);
		heard(0);

		// set to SOS, a press sends the alarm to the group
		run.view(R.id.RadioButton_SOS).performClick();
		key.setValue(new byte[]{1});
		radio.getGattCallback().onCharacteristicChanged(gatt, key);
		run.received(second, "NotifyData", m -> "SOS".equals(new String((byte[]) m[1], StandardCharsets.UTF_8)));

		// a long press forgets the button and searches again
		run.view(R.id.RelativeLayout_bluetoothState).performLongClick();
		run.view(R.id.RelativeLayout_bluetoothState).performClick();
		run.step();
		assertEquals(run.app.getString(R.string.LeScaning), text(R.id.TextView_bluetoothState));
		assertEquals(run.app.getString(R.string.bluetoothPTTButton), text(R.id.TextView_bluetoothPTTButton));
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		run.step();
		assertEquals(run.app.getString(R.string.NotLeScan), text(R.id.TextView_bluetoothState));

		// a paired microphone connects: the app opens its serial link
		BluetoothDevice mic = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66");
		shadowOf(mic).setName("BT-MIC");
		shadowOf(mic).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
				ReflectionHelpers.ClassParameter.from(int.class, BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE)));
		run.app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, mic));
		String connected = run.app.getString(R.string.AlreadyConnected) + "\n(BT-MIC)";
		run.idleUntil("SPP link", () -> connected.equals(text(R.id.TextView_bluetoothSPP)));
		BluetoothSocket socket = mic.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));

		// PTT down and up, in each of the three forms
		String[][] forms = {{"C:BRGIN*", "C:END*"}, {"+PTT=P", "+PTT=R"}, {"AT+P=P", "AT+R=R"}};
		for (String[] form : forms) {
			// a person presses again after 300 ms at the soonest (sooner presses are ignored)
			for (long end = System.currentTimeMillis() + 300; System.currentTimeMillis() < end;) {
				run.step();
			}
			command(socket, form[0]);
			heard(1);
			command(socket, form[1]);
			heard(0);
		}
		// volume up and down step the group; its SOS key sends the alarm to the group
		run.view(R.id.TextView_tabGroup).performClick();
		command(socket, "C:VP*");
		run.idleUntil("next group", () -> text(R.id.TextView_title).equals("Patrol"));
		command(socket, "C:VM*");
		run.idleUntil("previous group", () -> text(R.id.TextView_title).equals("Dispatch"));
		command(socket, "C:SOS*");
		run.received(second, "NotifyData", m -> "SOS".equals(new String((byte[]) m[1], StandardCharsets.UTF_8)));

		// a headset connected: its audio goes over SCO only in audio mode 2 (set remotely here)
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTED);
		AudioManager audio = run.app.getSystemService(AudioManager.class);
		assertTrue(second.talk(new byte[3200]));
		run.idleUntil("talk played", () -> played() == 1);
		assertFalse(audio.isBluetoothScoOn());
		second.send("text", 1001L, 0, 1L, 1001, "pttcmd:setkey:{\"key\":\"BluetoothAudioMode\",\"type\":1,\"value\":\"1\"}", 0);
		run.idleUntil("mode set", () -> AndroidUtil.loadSharedPreferences(run.app, "BluetoothAudioMode", 0) == 1);
		assertTrue(second.talk(new byte[3200]));
		run.idleUntil("talk played", () -> played() == 2);
		assertTrue(audio.isBluetoothScoOn());
	}
}
