package com.jaltatix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltatix.util.AndroidUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pocstub.PocClient;

/**
 * Text messages to a group and to a user: from the conversation the group or member menu
 * opens, with Unit 2 (1002) as the other account; texts in come live or, kept by the server, at login.
 * A sent text shows who received it.
 */
@RunWith(RobolectricTestRunner.class)
public class TextMessageTest {
	private AppRun run;
	private PocClient unit2;

	@After
	public void stop() throws Exception {
		unit2.close();
		run.close();
	}

	@Test
	public void textsReachAGroupAndAUserAndAnIncomingTextIsStoredCountedAndSpoken() throws Exception {
		run = new AppRun();
		unit2 = new PocClient("127.0.0.1", run.pocServer.getPort());
		// Unit 2 writes before the dispatcher logs in: the server keeps the text for the login
		assertEquals(0, unit2.login("1002", MessageSteps.PASSWORD));
		unit2.send("text", 1001L, 0, 0L, 1001, "while you were away", 0);
		MessageSteps steps = MessageSteps.online(run, unit2, "1002");
		steps.openGroup("Dispatch");
		steps.send("hello dispatch");
		assertArrayEquals(new Object[]{"NotifyMsg", "hello dispatch", 1001L, 1L, "Dispatcher"}, unit2.next("NotifyMsg", 5000));
		assertEquals("", ((TextView) run.view(R.id.EditText_message)).getText().toString());
		// the sent text opens who received it: Unit 2, not Units 3 and 4 (not logged in)
		run.idleUntil("group text done", () -> steps.stored(1, 1).get(0).getState() == 0);
		steps.tap(R.id.ListView_detailMessageList, "hello dispatch");
		assertEquals(Arrays.asList("Unit 2 received", "Unit 3", "Unit 4"), receivers());
		steps.dialog(run.app.getString(R.string.ok));

		// Unit 2 writes to the dispatcher while the group conversation is open
		unit2.send("text", 1001L, 0, 0L, 1001, "hi dispatcher", 0);
		run.idleUntil("spoken text", () -> run.spoken().contains("Message from Unit 2:hi dispatcher"));
		assertEquals(2, (int) AndroidUtil.loadSharedPreferences(run.app, "message_user_1002", 0));

		run.view(R.id.ImageView_messageback).performClick();
		run.view(R.id.TextView_tabGroup).performClick();
		steps.openUser("Unit 2");
		run.idleUntil("incoming texts", () -> run.texts().containsAll(Arrays.asList("while you were away", "hi dispatcher")));
		assertEquals(0, (int) AndroidUtil.loadSharedPreferences(run.app, "message_user_1002", 0));
		steps.send("hello unit 2");
		assertArrayEquals(new Object[]{"NotifyMsg", "hello unit 2", 1001L, "Dispatcher"}, unit2.next("NotifyMsg", 5000));
		run.idleUntil("sent text", () -> run.texts().contains("hello unit 2"));
		// acknowledged by the server: both sent texts are done (state 0)
		run.idleUntil("texts done", () -> steps.stored(1, 1).get(0).getState() == 0 && steps.stored(1002, 0).get(1).getState() == 0);
	}

	/** The receivers that the receive status dialog lists, each with "received" when its icon says so. */
	private List<String> receivers() {
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.ListView_content);
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<String> l = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			ImageView icon = row.findViewById(R.id.ImageView_icon);
			boolean received = shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.status_success;
			l.add(((TextView) row.findViewById(R.id.TextView_name)).getText() + (received ? " received" : ""));
		}
		return l;
	}
}
