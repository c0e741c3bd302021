/*
 * Runs the app as 1001 while another client is logged in as 1002, and drives the group list. A 50
 * ms touch enters a group, a 700 ms touch opens its menu, and broadcasts step to the next or
 * previous group. After each action it checks the title, the row background colours, the spoken
 * announcement, the order of rows and what the other client sees through AppRun.sees.
 */
package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pocstub.PocClient;

/**
 * The group list: enter a group (title, active row, the other member sees it), leave it,
 * next and previous group, pin a group to the top and take it off. On a big screen, where the list
 * marks the active group.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupListTest {
	/**
	 * Passed as-is to the other client's login.
	 */
	static final String PASSWORD = "7c823c1ddd340d38026b9262b73043c4591dd1b0";
	private AppRun run;
	private PocClient other;

	@After
	public void stop() throws Exception {
		other.close();
		run.close();
	}

	private String title() {
		return ((TextView) run.view(R.id.TextView_title)).getText().toString();
	}

	/** The colour a row shows. */
	private int colour(String row) {
		// getCurrent picks the state drawable in use, so the colour follows whether the row is the
		// active group.
		return ((ColorDrawable) run.row(row).getBackground().getCurrent()).getColor();
	}

	private List<String> rows() {
		List<String> rows = new ArrayList<>();
		ViewGroup list = (ViewGroup) run.view(R.id.UserListView);
		for (int i = 0; i < list.getChildCount(); i++) {
			String name = ((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString();
			// Drops everything from the first "(" on, so "Patrol(2/1)" becomes "Patrol".
			rows.add(name.replaceFirst("\\(.*", ""));
		}
		return rows;
	}

	private void groupMenu(String row, String button) throws InterruptedException {
		// The 700 ms hold opens the row's menu; its button is then found by its text.
		run.touch(run.row(row), 700);
		run.find(button).performClick();
		run.step();
	}

	@Test
	public void enterLeaveSwitchAndPinGroups() throws Exception {
		run = new AppRun();
		other = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, other.login("1002", PASSWORD));
		// The other client is logged in before the app starts, so it is already online when 1001
		// enters groups.
		run.start();
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.row("Patrol") != null);
		int active = run.app.getResources().getColor(R.color.colorPrimary);
		assertEquals("Dispatch", title());
		assertEquals(active, colour("Dispatch"));

		run.touch(run.row("Patrol"), 50);
		run.idleUntil("Patrol entered", () -> title().equals("Patrol"));
		assertEquals(active, colour("Patrol"));
		assertTrue(active != colour("Dispatch"));
		assertTrue("the other member sees the change", AppRun.sees(other, 2, 1001, 3));
		String spoken = run.app.getString(R.string.currentGroup) + ":Patrol";
		run.idleUntil("the group spoken", () -> run.spoken().contains(spoken));

		groupMenu("Patrol", "Leave group");
		String notInGroup = run.app.getString(R.string.notInGroup);
		run.idleUntil("group left", () -> title().equals(notInGroup));
		assertTrue(AppRun.sees(other, 2, 1001, 2));
		run.touch(run.row("Patrol"), 700);
		// Once no group is entered, the menu offers no "Leave group".
		assertNull("no group to leave", run.find("Leave group"));
		run.find("Pin to top").performClick();
		run.step();
		// The pinned group moves up to just after Contacts, and its row then shows the gray colour
		// instead of the active one.
		assertEquals(Arrays.asList("Contacts", "Patrol", "Dispatch", "Maintenance"), rows());
		assertEquals(run.app.getResources().getColor(R.color.selector_gray), colour("Patrol"));

		// next and previous group (keys of other apps, Bluetooth remote) in the server's order, around the end
		for (String[] step : new String[][]{{"next", "Dispatch"}, {"next", "Patrol"}, {"previous", "Dispatch"}, {"previous", "Maintenance"}}) {
			// Each broadcast moves on from the current group: next from Dispatch gives Patrol,
			// previous from Patrol gives Dispatch, and previous from Dispatch wraps to
			// Maintenance.
			run.app.sendBroadcast(new Intent("com.jaltatix.group." + step[0]));
			run.idleUntil(step[1], () -> title().equals(step[1]));
		}

		groupMenu("Patrol", "Unpin");
		// Unpinned, Patrol goes back between Dispatch and Maintenance.
		assertEquals(Arrays.asList("Contacts", "Dispatch", "Patrol", "Maintenance"), rows());
	}
}
