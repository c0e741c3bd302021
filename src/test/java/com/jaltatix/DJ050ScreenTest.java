package com.jaltatix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.ISubLcdService;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * On board DJ050: the screen is drawn as a 128x69 one-bit picture and handed to the
 * sub-LCD service (draw_bmp): status bar, the group line and the talk line; a group change
 * redraws the group line only. Drawn with Android's own graphics (native), as the device draws.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DJ050ScreenTest {
	private SpecialScreen radio;
	private final List<Object[]> lcd = Collections.synchronizedList(new ArrayList<Object[]>());
	private final Canvas display = new Canvas(Bitmap.createBitmap(128, 69, Bitmap.Config.ARGB_8888));

	@After
	public void stop() throws Exception {
		radio.close();
	}

	/** The last picture on the LCD, once the display has drawn the shown view (as a device does at each frame). */
	private byte[] frame() {
		View shown = radio.run.content();
		if (shown != null) {
			shown.draw(display);
		}
		synchronized (lcd) {
			return lcd.isEmpty() ? null : (byte[]) lcd.get(lcd.size() - 1)[1];
		}
	}

	/** The picture's rows from y to y + 16, top down (the picture is stored bottom up, 16 bytes a row). */
	private static byte[] band(byte[] frame, int y) {
		return Arrays.copyOfRange(frame, (68 - y - 16) * 16, (68 - y + 1) * 16);
	}

	/** Whether the band has lit (text) pixels: the background is 1 bits, white text 0 bits. */
	private static boolean hasText(byte[] band) {
		for (byte b : band) {
			if (b != (byte) 0xff) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void lcdShowsTheGroupAndTalkLinesAndRedrawsTheGroupLineOnAGroupChange() throws Exception {
		AppRun.device("DJ050", "DJ050", "", 344);
		ShadowServiceManager.addBinderService("", ISubLcdService.class, SpecialScreen.recorded(ISubLcdService.class, lcd));
		radio = new SpecialScreen();
		radio.run.idleUntil("a picture on the LCD", () -> frame() != null);
		String online = radio.run.app.getString(R.string.currentStatus) + radio.run.app.getString(R.string.online);
		radio.run.idleUntil("online", () -> String.valueOf(radio.run.notification()).startsWith(online));
		for (int i = 0; i < 50; i++) {
			radio.run.step();
		}
		byte[] shown = frame();
		assertEquals("draw_bmp", lcd.get(0)[0]);
		assertEquals(128 * 69 / 8, shown.length);
		assertTrue(hasText(band(shown, 30)));
		assertTrue(hasText(band(shown, 50)));

		radio.run.app.sendBroadcast(new Intent("com.jaltatix.group.next"));
		radio.run.idleUntil("the next group's line", () -> !Arrays.equals(band(frame(), 30), band(shown, 30)));
		assertArrayEquals(band(shown, 50), band(frame(), 50));
		assertFalse(Arrays.equals(band(shown, 30), band(frame(), 30)));
	}
}
