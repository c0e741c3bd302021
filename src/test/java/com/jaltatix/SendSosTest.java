package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

import pocstub.PocClient;

/**
 * Send SOS: from the SOS key held, the floating SOS view held and the SOS broadcast, the
 * SOS reaches the group (a second account in it gets it); a cancelled touch sends nothing.
 * Bluetooth buttons: BluetoothTest; a T5's self key: T5SelfKeyTest.
 */
@RunWith(RobolectricTestRunner.class)
public class SendSosTest {
	private AppRun run;
	private PocClient unit2;

	@After
	public void stop() throws Exception {
		unit2.close();
		run.close();
	}

	/** The SOS that Unit 2 got from the app's account, or null when none came. */
	private String received(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		Object[] m = null;
		while (m == null && System.currentTimeMillis() < end) {
			run.step();
			m = unit2.next("NotifyData", 10);
		}
		return m == null ? null : new String((byte[]) m[1]) + " from " + m[2];
	}

	private void hold(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void sosFromKeyFloatingViewAndBroadcastReachesTheGroup() throws Exception {
		run = new AppRun().start();
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Maintenance(2/1)"));
		unit2 = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, unit2.login("1002", "7c4a8d09ca3762af61e59520943dc26494f8941b"));

		// the SOS broadcast (as the accessibility service sends it)
		run.app.sendBroadcast(new Intent("android.intent.action.SOS"));
		assertEquals("SOS from 1001", received(5000));
		run.idleUntil("the alarm told", () -> run.spoken().contains("Dispatcher sent an alarm"));

		// a key bound as SOS key in the settings, held 1.5 s; a shorter press sends nothing
		new SettingsScreen(run).open().openGroup(run.app.getString(R.string.Other), "2468");
		run.view(R.id.RelativeLayout_customizeSOSButton).performClick();
		run.step();
		Dialog bind = ShadowDialog.getLatestDialog();
		bind.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F5));
		bind.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F5));
		run.step();
		run.activity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F5));
		hold(1000);
		run.activity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F5));
		hold(1000);
		assertNull(received(1000));
		run.activity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F5));
		hold(1500);
		run.activity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F5));
		assertEquals("SOS from 1001", received(5000));

		// the floating SOS view (settings: display SOS), held 1.5 s
		new SettingsScreen(run).open().openGroup(run.app.getString(R.string.Display), "2468");
		run.view(R.id.Switch_displaySOS).performClick();
		run.step();
		View sos = null;
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(PocService.Self.getSystemService(WindowManager.class))).getViews()) {
			if (v.findViewById(R.id.LinearLayout_sos) != null) {
				sos = v.findViewById(R.id.LinearLayout_sos);
			}
		}
		assertNotNull(sos);
		long now = SystemClock.uptimeMillis();
		// a touch that the system cancels sends nothing
		sos.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		sos.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 10, 10, 0));
		hold(1500);
		assertNull(received(1000));
		sos.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		hold(1500);
		sos.dispatchTouchEvent(MotionEvent.obtain(now, now + 1500, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals("SOS from 1001", received(5000));
	}
}
