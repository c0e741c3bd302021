package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.IGotaKeyHandler;
import android.app.IGotaKeyMonitor;
import android.app.lcddisplay.ILcdDisplayService;
import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.jaltatix.common.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * On the GaoDa E350 build (version 390): the LCD service ("lcddisplay") shows the group
 * and the talk state; the keys come from the key monitor ("gotakeymonitor"): the knob (volume
 * keys) sets the volume, or after key 283 steps through groups, and through members once a long
 * 282 has switched to picking a member.
 */
@RunWith(RobolectricTestRunner.class)
public class GaoDaE350ScreenTest {
	private SpecialScreen radio;
	private final List<Object[]> lcd = Collections.synchronizedList(new ArrayList<Object[]>());
	private final List<Object[]> keyMonitor = Collections.synchronizedList(new ArrayList<Object[]>());

	@After
	public void stop() throws Exception {
		radio.close();
	}

	/** The LCD's rows 2 and 3 as last drawn before updateLCDDisplay. */
	private String rows() {
		String[] rows = new String[2];
		String shown = null;
		synchronized (lcd) {
			for (Object[] call : lcd) {
				if (call[0].equals("setDisplayString")) {
					rows[call[2].toString().contains(", 14 -") ? 0 : 1] = (String) call[1];
				} else if (call[0].equals("updateLCDDisplay")) {
					shown = rows[0] + " | " + rows[1];
				}
			}
		}
		return shown;
	}

	private void lcdShows(String rows) throws InterruptedException {
		radio.run.idleUntil("LCD " + rows, () -> rows.equals(rows()));
	}

	@Test
	public void lcdShowsGroupAndTalkAndTheKnobSetsVolumeOrStepsGroupsAndMembers() throws Exception {
		AppRun.device("E350", "", "", 390);
		AppRun.Host.deviceServices.put("lcddisplay", SpecialScreen.recorded(ILcdDisplayService.class, lcd));
		AppRun.Host.deviceServices.put("gotakeymonitor", SpecialScreen.recorded(IGotaKeyMonitor.class, keyMonitor));
		radio = new SpecialScreen();
		lcdShows("Dispatch | Free to talk");
		IGotaKeyHandler keys = (IGotaKeyHandler) keyMonitor.get(0)[1];

		AudioManager audio = (AudioManager) radio.run.app.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(Config.getDefaultStreamType(), 5, 0);
		keys.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN);
		radio.run.step();
		assertEquals(4, audio.getStreamVolume(Config.getDefaultStreamType()));
		assertEquals("Dispatch | Free to talk", rows());

		keys.onKeyUp(283);
		keys.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN);
		lcdShows("Patrol | Free to talk");
		keys.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP);
		lcdShows("Dispatch | Free to talk");

		keys.onKeyLong(282);
		lcdShows("Please select a member | Free to talk");
		keys.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN);
		lcdShows("Please select a member | Unit 2");
		assertTrue(radio.run.spoken().toString(), radio.run.spoken().contains(radio.run.app.getString(R.string.EnterUserSelection)));
	}
}
