package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;

/**
 * On the Inrico T620: two lines (group, talk state) under a status bar (battery, time)
 * refreshed every 5 s; the radio's group keys (its group broadcasts) change the group shown.
 */
@RunWith(RobolectricTestRunner.class)
public class InricoT620ScreenTest {
	private SpecialScreen radio;

	@After
	public void stop() throws Exception {
		radio.close();
	}

	@Test
	public void linesShowGroupAndTalkStateAndTheStatusBarTheBattery() throws Exception {
		AppRun.device("T620", "", "", 344);
		radio = new SpecialScreen();
		radio.run.idleUntil("group line", () -> radio.run.texts().contains("Group:Dispatch"));
		assertTrue(radio.run.texts().contains("Free to talk"));

		String before = new SimpleDateFormat("HH:mm").format(System.currentTimeMillis());
		radio.run.app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 65)
				.putExtra(BatteryManager.EXTRA_SCALE, 100));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		ImageView battery = (ImageView) radio.run.view(R.id.ImageView_battery);
		assertEquals(R.drawable.ic_power_4, shadowOf(battery.getDrawable()).getCreatedFromResId());
		// the time of the update, which may lie in the minute before the check
		String shown = ((TextView) radio.run.view(R.id.TextView_time)).getText().toString();
		assertTrue(shown, shown.equals(before) || shown.equals(new SimpleDateFormat("HH:mm").format(System.currentTimeMillis())));

		radio.run.app.sendBroadcast(new Intent("com.jaltatix.group.next"));
		radio.run.idleUntil("next group", () -> radio.run.texts().contains("Group:Patrol"));
	}
}
