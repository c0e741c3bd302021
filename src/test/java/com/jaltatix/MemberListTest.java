/*
 * Drives the app as account 1002 against the PoC server stub while two stub clients hold the
 * accounts 1001 and 1003, so the member rows have known presence states to show. The test filters
 * the group list by text, opens the active group's members and checks each presence icon, moves
 * Unit 3 into the group and watches its icon change, opens the buddy list, then switches on hiding
 * offline users in the Display settings. Both clients log in before the app starts, so their
 * presence is already set when it logs in.
 */
package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pocstub.PocClient;

/** Members and buddies: presence, the buddy list, hiding offline users, the text filter. */
@RunWith(RobolectricTestRunner.class)
public class MemberListTest {
	static final String PASSWORD = "7c823c1ddd340d38026b9262b73043c4591dd1b0";
	private AppRun run;
	private PocClient dispatcher, unit3;

	@After
	public void stop() throws Exception {
		dispatcher.close();
		unit3.close();
		run.close();
	}

	private String title() {
		return ((TextView) run.view(R.id.TextView_title)).getText().toString();
	}

	/**
	 * Reads the resource id that Robolectric records for the row's header drawable, so a presence
	 * state can be compared directly with an R.drawable id.
	 */
	private int icon(String row) {
		return shadowOf(((ImageView) run.row(row).findViewById(R.id.header)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Only the child views the list has laid out are read, in screen order, so this is what is
	 * actually shown rather than the adapter's data.
	 */
	private List<String> rows() {
		List<String> rows = new ArrayList<>();
		ViewGroup list = (ViewGroup) run.view(R.id.UserListView);
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
		}
		return rows;
	}

	@Test
	public void membersBuddiesPresenceAndFilter() throws Exception {
		run = new AppRun();
		dispatcher = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, dispatcher.login("1001", PASSWORD));
		unit3 = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, unit3.login("1003", PASSWORD));
		// Unit 3 moves out of Dispatch before the app logs in, which is why it shows as
		// status_othergroup below until it enters group 1.
		unit3.send("enter", 3L);
		run.start();
		run.login("1002", "123456");
		run.idleUntil("group list", () -> run.row("Dispatch") != null);

		// the text filter of the group list narrows the groups
		TextView filter = (TextView) run.view(R.id.EditText_filter);
		filter.setText("rol");
		// A step lets the filter apply before the rows are read; without it the old rows would
		// still be there.
		run.step();
		assertEquals(Arrays.asList("Contacts(3/2)", "Patrol(2/2)"), rows());
		filter.setText("");
		run.step();

		// a tap on the active group shows its members (not this account) with their presence
		run.touch(run.row("Dispatch"), 50);
		run.idleUntil("members", () -> run.row("Unit 4") != null);
		assertEquals(Arrays.asList("Dispatcher", "Unit 3", "Unit 4"), rows());
		assertEquals(R.drawable.status_online, icon("Dispatcher"));
		assertEquals(R.drawable.status_othergroup, icon("Unit 3"));
		assertEquals(R.drawable.status_offline, icon("Unit 4"));
		unit3.send("enter", 1L);
		run.idleUntil("Unit 3 in the group", () -> icon("Unit 3") == R.drawable.status_online);

		filter.setText("unit");
		run.step();
		assertEquals(Arrays.asList("Unit 3", "Unit 4"), rows());
		filter.setText("");
		run.step();
		assertEquals(3, rows().size());

		// back to the groups, then the buddy list
		run.touch(run.view(R.id.ImageView_backGroup), 50);
		run.idleUntil("group list", () -> run.row("Contacts") != null);
		run.touch(run.row("Contacts"), 50);
		run.idleUntil("buddies", () -> run.row("Unit 4") != null);
		assertEquals(run.app.getString(R.string.buddyList), title());
		assertEquals(Arrays.asList("Dispatcher", "Unit 3", "Unit 4"), rows());

		// settings, Display: offline members hidden
		new SettingsScreen(run).open().openGroup(run.app.getString(R.string.Display), null);
		run.view(R.id.Switch_ShowOfflineUser).performClick();
		run.touch(run.view(R.id.TextView_tabGroup), 50);
		// Polled rather than checked once, because the list is rebuilt only after the group tab
		// shows it again.
		run.idleUntil("offline hidden", () -> rows().equals(Arrays.asList("Dispatcher", "Unit 3")));
	}
}
