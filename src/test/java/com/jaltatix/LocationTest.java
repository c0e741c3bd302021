package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Report own location: fixes of the location providers reach the engine and the settings. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {
	private AppRun run;
	private ShadowLocationManager provider;

	@After
	public void stop() throws Exception {
		run.close();
	}

	/** What the PoC server got from account 1001. */
	private List<String> reports() {
		synchronized (run.pocServer) {
			List<String> l = run.pocServer.reports.get(1001L);
			return l == null ? new ArrayList<String>() : new ArrayList<>(l);
		}
	}

	/** A fix of the provider, taken the given ms after the test's start. */
	private void fix(String name, double lat, double lng, long after) throws InterruptedException {
		Location l = new Location(name);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setTime(System.currentTimeMillis());
		l.setElapsedRealtimeNanos((start + after) * 1000000L);
		provider.simulateLocation(l);
		for (int i = 0; i < 30; i++) {
			run.step();
		}
	}

	private long start;

	@Test
	public void fixesReachTheServerAtItsIntervalAndShowInSettingsAndGpsOnlyDropsNetworkFixes() throws Exception {
		run = new AppRun().start();
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Maintenance(2/1)"));
		provider = shadowOf(run.app.getSystemService(LocationManager.class));
		start = SystemClock.elapsedRealtime();

		// "upload GPS only" (settings) drops network fixes; without it they stand in while GPS has none
		new SettingsScreen(run).open().openGroup(run.app.getString(R.string.Other), "2468");
		run.view(R.id.Switch_uploadGPSOnly).performClick();
		fix(LocationManager.NETWORK_PROVIDER, 18.4900, -69.9400, 0);
		assertEquals(0, reports().size());
		run.view(R.id.Switch_uploadGPSOnly).performClick();
		fix(LocationManager.NETWORK_PROVIDER, 18.4910, -69.9410, 30000);
		assertEquals(Arrays.asList("gps 18.491,-69.941"), reports());

		// the server asks for a fix every 30 s (gpsinterval): one sooner is not sent; while GPS
		// has fixes, network fixes are not sent
		fix(LocationManager.GPS_PROVIDER, 18.4861, -69.9312, 60000);
		fix(LocationManager.GPS_PROVIDER, 18.4871, -69.9312, 70000);
		fix(LocationManager.GPS_PROVIDER, 18.4881, -69.9322, 90000);
		fix(LocationManager.NETWORK_PROVIDER, 18.4920, -69.9420, 90000);
		assertEquals(Arrays.asList("gps 18.491,-69.941", "gps 18.4861,-69.9312", "gps 18.4881,-69.9322"), reports());

		// the settings' last location row shows the last fix sent
		assertEquals("Latitude:18.488", ((TextView) run.view(R.id.TextView_Lat)).getText().toString());
		assertEquals("Longitude:-69.932", ((TextView) run.view(R.id.TextView_Lng)).getText().toString());
	}
}
