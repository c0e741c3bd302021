package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.jaltatix.manager.LedManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pocstub.PocClient;

/** Talking and hearing a talk reach the LED broadcasts and the notification light; offline and low battery flash. */
@RunWith(RobolectricTestRunner.class)
public class LedTest {
	private AppRun run;
	private PocClient unit2;

	@After
	public void stop() throws Exception {
		if (unit2 != null) {
			unit2.close();
		}
		run.close();
		// the app's process ends: the next test's starts without its LED manager
		ReflectionHelpers.setStaticField(LedManager.class, "instance", null);
	}

	/** The LED actions broadcast since the last call. */
	private List<String> ledBroadcasts() {
		List<String> actions = new ArrayList<>();
		for (Intent intent : shadowOf(run.app).getBroadcastIntents()) {
			actions.add(intent.getAction());
		}
		shadowOf(run.app).clearBroadcastIntents();
		return actions;
	}

	private int light() {
		Notification notification = shadowOf((NotificationManager) run.app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		return notification.ledARGB;
	}

	@Test
	public void talkAndReceiveLightTheLeds() throws Exception {
		run = new AppRun().start();
		unit2 = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, unit2.login("1002", "7c4a8d09ca3762af61e59520943dc26494f8941b"));
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Dispatch(4/2)"));
		ledBroadcasts();

		run.app.sendBroadcast(new Intent("com.jaltatix.ptt.down"));
		run.idleUntil("red", () -> light() == 0xffff0000);
		assertTrue(ledBroadcasts().containsAll(Arrays.asList("android.led.ptt.red", "com.dfl.redled.on", "com.intent.redled.on")));
		run.app.sendBroadcast(new Intent("com.jaltatix.ptt.up"));
		run.idleUntil("off", () -> light() == 0);
		assertTrue(ledBroadcasts().containsAll(Arrays.asList("android.led.ptt.turn_off", "com.dfl.led.off", "com.intent.redled.off")));

		// the other member takes the floor once this device has let it go
		run.received(unit2, "talker", m -> (Integer) m[4] == 0 && (Long) m[2] == 1001L);
		unit2.send("ptt", 1);
		run.idleUntil("green", () -> light() == 0xff00ff00);
		assertTrue(ledBroadcasts().containsAll(Arrays.asList("android.led.ptt.green", "com.dfl.greenled.on", "com.intent.greenled.on")));
		unit2.send("ptt", 0);
		run.idleUntil("off", () -> light() == 0);
	}

	@Test
	public void lowBatteryAndOfflineFlashRed() throws Exception {
		// a T522A: its LEDs are device files, red flashing at low battery and offline
		ShadowBuild.setModel("T522A");
		run = new AppRun().start();
		run.login("1001", "123456");
		run.idleUntil("online", () -> run.view(R.id.TextView_tabSetting) != null);
		Sysfs.writes.clear();
		run.app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 10)
				.putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
		run.idleUntil("red", () -> Sysfs.writes.contains("/sys/class/led/red=1"));
		run.idleUntil("dark", () -> Sysfs.writes.lastIndexOf("/sys/class/led/red=0") > Sysfs.writes.indexOf("/sys/class/led/red=1"));

		// the account logs in elsewhere: this one goes offline
		Sysfs.writes.clear();
		unit2 = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, unit2.login("1001", "7c4a8d09ca3762af61e59520943dc26494f8941b"));
		run.idleUntil("offline red", () -> Sysfs.writes.contains("/sys/class/led/red=1"));
	}
}
