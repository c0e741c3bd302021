/*
 * Logs the app in as 1001 while a second client as 1002 sends it a direct text, a group text and a
 * picture. It then checks the unread badge and counters, the conversation rows, and clearing.
 * Clearing one conversation removes its stored rows and the received picture file while the group
 * conversation stays, and clearing from the list then removes the rest. The AppRun and the client
 * are made in the test and closed after it, the client first.
 */
package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jaltatix.util.AndroidUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import pocstub.PocClient;

/**
 * The message list and conversations: one row per conversation with its unread count,
 * the conversation by type, and clearing one conversation (its rows and received files) or all.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListTest {
	private AppRun run;
	private PocClient unit2;

	@After
	public void stop() throws Exception {
		unit2.close();
		run.close();
	}

	@Test
	public void conversationsAreListedWithUnreadCountsAndClearedOneOrAll() throws Exception {
		run = new AppRun();
		unit2 = new PocClient("127.0.0.1", run.pocServer.getPort());
		MessageSteps steps = MessageSteps.online(run, unit2, "1002");
		// The direct text is stored in 1001's conversation with 1002, stored(1002, 0); the next
		// text goes to group 2's conversation, stored(2, 1).
		unit2.send("text", 1001L, 0, 0L, 1001, "one", 0);
		unit2.send("text", 2L, 1, 0L, 1001, "to the patrol", 0);
		File picture = File.createTempFile("quay", ".jpg");
		MessageSteps.picture(picture, 64, 48, 90);
		// The picture is on the web server before the photonote announces it; the wait below holds
		// until its row has a URI, the path of the copy the app keeps and later deletes.
		steps.web("picture/upload?userId=1002&recvId=1001&name=quay.jpg&sendType=0", picture);
		unit2.send("photonote", 1001L, 0);
		run.idleUntil("messages stored", () -> steps.stored(1002, 0).size() == 2 && steps.stored(1002, 0).get(1).getUriString() != null
				&& steps.stored(2, 1).size() == 1);
		File received = new File(steps.stored(1002, 0).get(1).getUriString());
		assertTrue(received.isFile());
		assertEquals(View.VISIBLE, run.view(R.id.ImageView_messageNumber).getVisibility());
		// Three unread: the text and the photonote from 1002 plus the group text.
		assertEquals(3, (int) AndroidUtil.loadSharedPreferences(run.app, "message_1001", 0));

		// one row per conversation, the latest first, with its last message and unread count
		run.view(R.id.TextView_tabMessage).performClick();
		run.idleUntil("conversation rows", () -> run.texts().containsAll(Arrays.asList("Unit 2", "[Picture]", "2", "Patrol", "Unit 2:to the patrol", "1")));
		// Unit 2 comes first because its photonote arrived after the group text.
		assertTrue(run.texts().indexOf("Unit 2") < run.texts().indexOf("Patrol"));

		// a conversation shows its messages by type and takes its unread count away
		steps.tap(R.id.ListView_messageList, "Unit 2");
		run.idleUntil("conversation", () -> run.texts().contains("one"));
		assertEquals(0, (int) AndroidUtil.loadSharedPreferences(run.app, "message_user_1002", 0));
		run.view(R.id.TextView_clear).performClick();
		steps.dialog("OK");
		run.idleUntil("conversation cleared", () -> !run.texts().contains("one"));
		assertEquals(0, steps.stored(1002, 0).size());
		assertFalse(received.exists());
		assertEquals(1, steps.stored(2, 1).size());

		// click() waits past the app's 300 ms click guard, since the clear was clicked just
		// before.
		steps.click(R.id.ImageView_messageback);
		run.idleUntil("one conversation left", () -> run.texts().contains("Patrol") && !run.texts().contains("Unit 2"));
		run.view(R.id.TextView_clear).performClick();
		steps.dialog("OK");
		run.idleUntil("list empty", () -> !run.texts().contains("Patrol"));
		assertEquals(0, steps.stored(2, 1).size());
	}
}
