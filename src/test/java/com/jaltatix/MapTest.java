package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import pocstub.PocClient;

/**
 * The map (Mapbox here: no Play services): the active group's members at the web server's
 * positions (web.json's, then the fixes they reported), a member's track, and the speaker and SOS marks.
 */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
	private AppRun run;
	private MapboxMap map;

	@After
	public void stop() throws Exception {
		run.close();
	}

	private Marker marker(String title) {
		for (Marker m : map.getMarkers()) {
			if (m.getTitle().equals(title)) {
				return m;
			}
		}
		return null;
	}

	private static String at(LatLng p) {
		return p.getLatitude() + "," + p.getLongitude();
	}

	/** Whether a marker at the place shows the art of the drawable. */
	private boolean marked(String place, int drawable) {
		for (Marker m : map.getMarkers()) {
			if (at(m.getPosition()).equals(place) && shows(m.getIcon(), drawable)) {
				return true;
			}
		}
		return false;
	}

	/** Whether the icon shows the art of the drawable. */
	private boolean shows(Icon icon, int drawable) {
		// what was drawn into the bitmap, as Robolectric's canvas records it
		String drawn = shadowOf(icon.getBitmap()).getDescription().replace('\n', ' ') + " ";
		return drawn.contains("drawable/" + run.app.getResources().getResourceEntryName(drawable) + " ");
	}

	/** Picks the time in the dialog that the time view opens. */
	private void pickTime(int view, long time) throws InterruptedException {
		run.view(view).performClick();
		run.step();
		Dialog dialog = ShadowDialog.getLatestDialog();
		Calendar local = Calendar.getInstance();
		local.setTimeInMillis(time);
		((DatePicker) dialog.findViewById(R.id.DatePicker_selecttime)).updateDate(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DATE));
		((TimePicker) dialog.findViewById(R.id.TimePicker_selecttime)).setCurrentHour(local.get(Calendar.HOUR_OF_DAY));
		((TimePicker) dialog.findViewById(R.id.TimePicker_selecttime)).setCurrentMinute(local.get(Calendar.MINUTE));
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run.step();
	}

	private List<String> line() {
		List<String> line = new ArrayList<>();
		for (LatLng p : map.getPolylines().get(0).getPoints()) {
			line.add(at(p));
		}
		return line;
	}

	@Test
	public void showsMembersTrackSpeakerAndSosAndClearsTheSosMark() throws Exception {
		run = new AppRun().start();
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Maintenance(2/1)"));
		PocClient unit2 = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, unit2.login("1002", "7c4a8d09ca3762af61e59520943dc26494f8941b"));

		// Unit 2 reports two fixes after its track in web.json (the server keeps their second)
		unit2.send("gps", "18.4741,-69.8881");
		Thread.sleep(1100);
		unit2.send("gps", "18.4752,-69.8893");
		run.idleUntil("fixes at the server", () -> {
			synchronized (run.pocServer) {
				return run.pocServer.fixes.containsKey(1002L) && run.pocServer.fixes.get(1002L).size() == 2;
			}
		});

		// the active group's members with a position (web.json, then their reports) are placed
		run.view(R.id.TextView_tabMap).performClick();
		run.idleUntil("map", () -> run.view(R.id.mapboxView) != null);
		((MapView) run.view(R.id.mapboxView)).getMapAsync(m -> map = m);
		run.idleUntil("members", () -> map.getMarkers().size() == 3);
		assertEquals("18.4752,-69.8893", at(marker("1002").getPosition()));
		assertEquals("18.49,-69.94", at(marker("1003").getPosition()));

		// the own track from 08:00 to 09:00: a line through the fixes, newest first, with start
		// and end marks, and the map moved to its end
		Spinner users = (Spinner) run.view(R.id.Spinner_user);
		for (int i = 0; i < users.getCount(); i++) {
			if (users.getItemAtPosition(i).equals("Dispatcher")) {
				users.setSelection(i);
			}
		}
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		utc.set(2025, Calendar.MAY, 1, 8, 0, 0);
		pickTime(R.id.TextView_begin, utc.getTimeInMillis());
		run.view(R.id.TextView_getTrack).performClick();
		run.idleUntil("track", () -> map.getPolylines().size() == 1);
		List<String> line = line();
		assertEquals(Arrays.asList("18.4835,-69.926", "18.485,-69.929", "18.4861,-69.9312"), line);
		assertTrue(marked(line.get(0), R.drawable.end) && marked(line.get(1), R.drawable.startpoint) && marked(line.get(2), R.drawable.start));
		assertEquals(line.get(0), at(map.getCameraPosition().target));

		// Unit 2's track of the last half hour goes through its two reports, the latest first
		for (int i = 0; i < users.getCount(); i++) {
			if (users.getItemAtPosition(i).equals("Unit 2")) {
				users.setSelection(i);
			}
		}
		pickTime(R.id.TextView_end, System.currentTimeMillis() + 30 * 60000);
		for (int i = 0; i < 210; i++) {
			// the app asks for a track at most every 2 s
			run.step();
		}
		run.view(R.id.TextView_getTrack).performClick();
		run.idleUntil("Unit 2's track", () -> map.getPolylines().size() == 1 && line().get(0).equals("18.4752,-69.8893"));
		assertEquals(Arrays.asList("18.4752,-69.8893", "18.4741,-69.8881"), line());

		// the speaker is marked while Unit 2 talks
		assertFalse(shows(marker("1002").getIcon(), R.drawable.insession_spk));
		unit2.send("ptt", 1);
		run.idleUntil("speaker mark", () -> shows(marker("1002").getIcon(), R.drawable.insession_spk));
		unit2.send("ptt", 0);
		run.idleUntil("speaker mark gone", () -> !shows(marker("1002").getIcon(), R.drawable.insession_spk));

		// an SOS of Unit 2 marks it and brings it into view; "clear SOS" takes the mark away
		unit2.send("data", 1L, 1, "SOS".getBytes("UTF-8"));
		run.idleUntil("SOS mark", () -> marker("1002") != null && shows(marker("1002").getIcon(), R.drawable.bubble_sos));
		assertEquals("18.4752,-69.8893", at(map.getCameraPosition().target));
		View clear = run.view(R.id.TextView_clearSOS);
		assertEquals(View.VISIBLE, clear.getVisibility());
		clear.performClick();
		run.step();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run.idleUntil("SOS mark gone", () -> marker("1002") != null && !shows(marker("1002").getIcon(), R.drawable.bubble_sos));
		assertEquals(View.GONE, clear.getVisibility());
		unit2.close();
	}
}
