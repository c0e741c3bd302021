package com.jaltatix;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.os.SublcdManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * On the E550: its sub-LCD ("sublcd" service) is taken when the app starts and shows the
 * app's name, then the active group (a long name on two lines), and follows a group change.
 */
@RunWith(RobolectricTestRunner.class)
public class E550SubLcdTest {
	private SpecialScreen radio;
	private final List<String> lcd = Collections.synchronizedList(new ArrayList<String>());

	@After
	public void stop() throws Exception {
		radio.close();
	}

	@Test
	public void subLcdShowsTheAppThenTheGroupAndFollowsAGroupChange() throws Exception {
		AppRun.device("E550", "", "", 344);
		AppRun.Host.deviceServices.put("sublcd", new SublcdManager() {
			@Override
			public synchronized void registerEvent(Context context) {
				lcd.add("registered");
			}

			@Override
			public synchronized void drawText(Context context, int x, int y, int width, int height, int textSize, String text,
					int color, int backgroundColor, int align) {
				lcd.add(text);
			}
		});
		radio = new SpecialScreen();
		radio.run.idleUntil("the group on the sub-LCD", () -> lcd.contains("atch"));
		assertEquals(Arrays.asList("registered", "PoC", "Disp", "atch"), lcd);

		lcd.clear();
		radio.run.app.sendBroadcast(new Intent("com.jaltatix.group.next"));
		radio.run.idleUntil("the next group on the sub-LCD", () -> lcd.contains("Patrol"));
	}
}
