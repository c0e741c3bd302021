package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.PowerManager;
import android.os.SystemClock;
import android.widget.Spinner;

import com.jaltatix.api.Api;
import com.jaltatix.api.AppAction;
import com.jaltatix.common.Config;
import com.jaltatix.util.AndroidUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

import pocstub.PocClient;

/** Keep-alive and power saving: the wake alarm, the low-battery voice, the power-save level (SettingsTest: the switch). */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {
	private AppRun run;

	@After
	public void stop() throws Exception {
		run.close();
		// the app's process ends: the next test's starts with the build's version and its own web client
		Config.VersionType = BuildConfig.VersionType;
		ReflectionHelpers.setStaticField(Api.class, "instance", null);
		ReflectionHelpers.setStaticField(AppAction.class, "instance", null);
	}

	/** The wake alarm now set, as ms from now. */
	private ShadowAlarmManager.ScheduledAlarm wakeAlarm() {
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(run.app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
			if ("com.jaltatix.wakeup".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
				return alarm;
			}
		}
		throw new AssertionError("no wake alarm");
	}

	/** The wake alarm goes off; answers when it is set again, in seconds from now. */
	private long wake() throws Exception {
		shadowOf(run.app.getSystemService(AlarmManager.class)).fireAlarm(wakeAlarm());
		run.step();
		return Math.round((wakeAlarm().getTriggerAtMs() - SystemClock.elapsedRealtime()) / 1000.0);
	}

	private PowerManager.WakeLock cpu;

	/** Whether the app holds the CPU awake (its partial wake lock). */
	private boolean cpuHeld() {
		if (cpu == null) {
			cpu = ShadowPowerManager.getLatestWakeLock();
		}
		return cpu.isHeld();
	}

	private void battery(int level) throws InterruptedException {
		run.app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
		run.step();
	}

	@Test
	public void wakeAlarmKeepsTheCpuOrLetsItSleepAndLowBatteryIsSpoken() throws Exception {
		// a DJ033 board: it speaks a low battery
		ShadowBuild.setBoard("DJ033");
		run = new AppRun().start();
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Maintenance(2/1)"));

		// power saving on (SettingsTest: its heartbeat)
		new SettingsScreen(run).open().openGroup("Other", "2468");
		run.view(R.id.Switch_savePower).performClick();

		// each wake-up holds the CPU and comes again in 10 s
		assertEquals(10, wake());
		assertTrue(cpuHeld());
		// with sleep allowed, a wake-up with nothing to do lets the CPU sleep for a heartbeat (30 s)
		run.view(R.id.Switch_EnableSleep).performClick();
		assertEquals(30, wake());
		assertFalse(cpuHeld());
		assertEquals(10, wake());
		assertTrue(cpuHeld());
		// but not while another member talks
		PocClient second = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, second.login("1002", "7c4a8d09ca3762af61e59520943dc26494f8941b"));
		second.send("ptt", 1);
		run.idleUntil("talker", () -> shadowOf(run.app).getBroadcastIntents().stream()
				.anyMatch(i -> "Unit 2".equals(i.getStringExtra("intercomState"))));
		assertEquals(10, wake());
		assertTrue(cpuHeld());
		second.close();

		// a low battery is spoken, then not again for a while
		String charge = run.app.getString(R.string.pleaseCharge);
		battery(50);
		assertFalse(run.spoken().contains(charge));
		battery(15);
		assertTrue(run.spoken().contains(charge));
		battery(14);
		assertEquals(1, run.spoken().stream().filter(charge::equals).count());
	}

	@Test
	public void powerSaveLevelSetsTheHeartbeat() throws Exception {
		// a Kirisun M50 build: a power-save level takes the place of the power-save switch
		AppRun.device("M50", "M50", "M50", Config.VERSION_kirisun_M50);
		run = new AppRun().start();
		run.login("1001", "123456");
		run.idleUntil("main screen", () -> run.view(R.id.TextView_tabSetting) != null);
		new SettingsScreen(run).open().openGroup("Other", "2468");
		Spinner level = (Spinner) run.view(R.id.Spinner_savePowerControl);
		assertTrue(level.isShown());
		level.setSelection(2);
		run.step();
		assertEquals(2, (int) AndroidUtil.loadSharedPreferences(run.app, "SavePowerLevel", -1));
		assertEquals(30, SettingsScreen.engine("HeartTime"));
		level.setSelection(0);
		run.step();
		assertEquals(5, SettingsScreen.engine("HeartTime"));
	}
}
