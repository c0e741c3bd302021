package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * On a keypad radio with a small screen (board DJ015): digit keys filter the member list, Back takes the
 * last digit off, going back to the group list clears the filter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h470dp")
public class MemberKeyFilterTest {
	private AppRun run;

	@After
	public void stop() throws Exception {
		run.close();
	}

	private List<String> rows() {
		List<String> rows = new ArrayList<>();
		ViewGroup list = (ViewGroup) run.view(R.id.UserListView);
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
		}
		return rows;
	}

	/** A key pressed and let go; presses come at least 0.6 s apart, as a hand does. */
	private void key(int code) throws InterruptedException {
		run.activity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		run.activity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		for (long end = System.currentTimeMillis() + 600; System.currentTimeMillis() < end;) {
			run.step();
		}
	}

	private void hotKey(String key, String... presses) {
		for (String press : presses) {
			run.app.sendBroadcast(new Intent("unipro.hotkey." + key + "." + press));
		}
	}

	@Test
	public void digitKeysFilterMembers() throws Exception {
		ShadowBuild.setBoard("DJ015");
		run = new AppRun();
		run.start();
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.row("Dispatch") != null);
		run.touch(run.row("Dispatch"), 50);
		run.idleUntil("members", () -> run.row("Unit 4") != null);
		TextView filter = (TextView) run.view(R.id.TextView_filter);

		key(KeyEvent.KEYCODE_3);
		assertEquals(Arrays.asList("Unit 3"), rows());
		assertTrue(filter.isShown());
		assertEquals("3", filter.getText().toString());
		key(KeyEvent.KEYCODE_4);
		assertEquals(Arrays.asList(), rows());
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(Arrays.asList("Unit 3"), rows());
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(Arrays.asList("Unit 2", "Unit 3", "Unit 4"), rows());
		assertFalse(filter.isShown());

		// P2 shows the groups and clears the filter; a long P1 shows the members again
		key(KeyEvent.KEYCODE_4);
		assertEquals(Arrays.asList("Unit 4"), rows());
		hotKey("p2", "down", "up");
		run.idleUntil("group list", () -> run.row("Contacts") != null);
		hotKey("p1", "down", "long", "up");
		run.idleUntil("members", () -> run.row("Contacts") == null);
		assertEquals(Arrays.asList("Unit 2", "Unit 3", "Unit 4"), rows());
		assertFalse(filter.isShown());
	}
}
