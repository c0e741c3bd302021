/*
 * Logs in two other accounts over PocClient, with Unit 3 first entering group 3, then runs the app
 * as account 1001 and opens Dispatch. The long-press member menu (userMenu) pulls Unit 3 in and
 * removes it again, then invites the checked members into a temporary group. The test checks that
 * this group's menu offers no member actions, leaves it with Back and finally forces Unit 3
 * offline. Each step waits on a row icon, the row list or the title, and AppRun.sees checks what
 * the other client was told.
 */
package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

/**
 * With an account that may make temporary groups and manage users (privileges 2 and 512):
 * pull a user into the group, take him out, invite the checked users into a temporary group that
 * both sides enter, force a user offline.
 */
@RunWith(RobolectricTestRunner.class)
public class TmpGroupTest {
	static final String PASSWORD = "7c823c1ddd340d38026b9262b73043c4591dd1b0";
	private AppRun run;
	private PocClient unit2, unit3;

	@After
	public void stop() throws Exception {
		unit2.close();
		unit3.close();
		run.close();
	}

	private String title() {
		return ((TextView) run.view(R.id.TextView_title)).getText().toString();
	}

	/**
	 * Gives the resource id that the row's header image was created from, so status drawables such
	 * as online, offline and other-group can be compared by id.
	 */
	private int icon(String row) {
		return shadowOf(((ImageView) run.row(row).findViewById(R.id.header)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Reads only the rows laid out as children of UserListView, in screen order, not every adapter
	 * item.
	 */
	private List<String> rows() {
		List<String> rows = new ArrayList<>();
		ViewGroup list = (ViewGroup) run.view(R.id.UserListView);
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
		}
		return rows;
	}

	/**
	 * A 700 ms touch opens the member menu, where the tests use 50 ms touches to tap or check a
	 * row. The step after the click lets the chosen action go out.
	 */
	private void userMenu(String row, String button) throws InterruptedException {
		run.touch(run.row(row), 700);
		run.find(button).performClick();
		run.step();
	}

	@Test
	public void pullKickInviteAndForceOffline() throws Exception {
		run = new AppRun();
		unit2 = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, unit2.login("1002", PASSWORD));
		unit3 = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, unit3.login("1003", PASSWORD));
		// Unit 3 enters group 3 before the app logs in, so in Dispatch it first shows with the
		// other-group icon.
		unit3.send("enter", 3L);
		run.start();
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.row("Dispatch") != null);
		run.touch(run.row("Dispatch"), 50);
		run.idleUntil("members", () -> run.row("Unit 4") != null);
		run.idleUntil("Unit 3 elsewhere", () -> icon("Unit 3") == R.drawable.status_othergroup);

		userMenu("Unit 3", "Pull into group");
		run.idleUntil("Unit 3 pulled in", () -> icon("Unit 3") == R.drawable.status_online);
		// Unit 3's own client must have been told about the pull; the removal below checks the
		// same values with 2 in place of 3.
		assertTrue(AppRun.sees(unit3, 1, 1003, 3));
		userMenu("Unit 3", "Remove from group");
		run.idleUntil("Unit 3 taken out", () -> icon("Unit 3") == R.drawable.status_othergroup);
		assertTrue(AppRun.sees(unit3, 1, 1003, 2));

		// check two users (an offline one can't be checked), invite them from the menu of one
		for (String row : new String[]{"Unit 2", "Unit 3", "Unit 4"}) {
			// Three 50 ms touches: Unit 4 is offline and stays unchecked, so only Units 2 and 3
			// end up checked.
			run.touch(run.row(row), 50);
		}
		assertTrue(((CheckBox) run.row("Unit 3").findViewById(R.id.checker)).isChecked());
		assertFalse(((CheckBox) run.row("Unit 4").findViewById(R.id.checker)).isChecked());
		userMenu("Unit 2", "Invite to temporary group");
		// The temporary group lists just the two invited members, while the title shows this
		// account's own name.
		run.idleUntil("temporary group", () -> rows().equals(Arrays.asList("Unit 2", "Unit 3")));
		assertEquals("Dispatcher", title());
		// the temporary group has the caller's id; both others are in it
		assertTrue(AppRun.sees(unit2, 1001, 1002, 3));
		assertTrue(AppRun.sees(unit3, 1001, 1003, 3));
		run.touch(run.row("Unit 2"), 700);
		for (String action : new String[]{"Invite to temporary group", "Pull into group", "Remove from group", "Force offline"}) {
			// find returns null for each action because none is offered inside a temporary group.
			assertNull("no " + action + " inside a temporary group", run.find(action));
		}

		// Back leaves the temporary group: this account drops back into Dispatch
		run.activity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back is sent as a down and up pair, like a real key press.
		run.activity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		run.idleUntil("back in Dispatch", () -> title().equals("Dispatch"));

		// Dispatch is opened again from the group list to show its members.
		run.touch(run.row("Dispatch"), 50);
		run.idleUntil("members", () -> run.row("Unit 4") != null);
		userMenu("Unit 3", "Force offline");
		run.idleUntil("Unit 3 offline", () -> icon("Unit 3") == R.drawable.status_offline);
		// Forcing Unit 3 offline ends its connection, which its client reports as a closed event.
		assertEquals("closed", unit3.next("closed", 5000)[0]);
	}
}
