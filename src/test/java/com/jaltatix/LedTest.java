package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pocstub.PocClient;

/** Job 38: talking and hearing a talk reach the LED broadcasts and the notification light. */
@RunWith(RobolectricTestRunner.class)
public class LedTest {
	private AppRun run;
	private PocClient unit2;

	@After
	public void stop() throws Exception {
		unit2.close();
		run.close();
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

		unit2.send("ptt", 1);
		run.idleUntil("green", () -> light() == 0xff00ff00);
		assertTrue(ledBroadcasts().containsAll(Arrays.asList("android.led.ptt.green", "com.dfl.greenled.on", "com.intent.greenled.on")));
		unit2.send("ptt", 0);
		run.idleUntil("off", () -> light() == 0);
	}
}
