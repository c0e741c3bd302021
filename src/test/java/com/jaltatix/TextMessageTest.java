package com.jaltatix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.jaltatix.entity.MyMessage;
import com.jaltatix.util.AndroidUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import pocstub.PocClient;
import pocstub.PocServer;

/**
 * Job 19, text messages to a group and to a user: from the conversation the group or member menu
 * opens, with Unit 2 (1002) as the other account.
 */
@RunWith(RobolectricTestRunner.class)
public class TextMessageTest {
	private AppRun run;
	private PocClient unit2;
	private PocServer restarted;

	@After
	public void stop() throws Exception {
		unit2.close();
		run.close();
		if (restarted != null) {
			restarted.close();
		}
	}

	private MessageSteps online() throws Exception {
		run = new AppRun();
		unit2 = new PocClient("127.0.0.1", run.pocServer.getPort());
		return MessageSteps.online(run, unit2, "1002");
	}

	@Test
	public void textsReachAGroupAndAUserAndAnIncomingTextIsStoredCountedAndSpoken() throws Exception {
		MessageSteps steps = online();
		steps.openGroup("Patrol");
		steps.send("hello patrol");
		assertArrayEquals(new Object[]{"NotifyMsg", "hello patrol", 1001L, 2L, "Dispatcher"}, unit2.next("NotifyMsg", 5000));
		assertEquals("", ((TextView) run.view(R.id.EditText_message)).getText().toString());

		// Unit 2 writes to the dispatcher while the group conversation is open
		unit2.send("text", 1001L, 0, 0L, 1001, "hi dispatcher", 0);
		run.idleUntil("spoken text", () -> run.spoken().contains("Message from Unit 2:hi dispatcher"));
		assertEquals(1, (int) AndroidUtil.loadSharedPreferences(run.app, "message_user_1002", 0));

		run.view(R.id.ImageView_messageback).performClick();
		run.view(R.id.TextView_tabGroup).performClick();
		steps.openUser("Unit 2");
		run.idleUntil("incoming text", () -> run.texts().contains("hi dispatcher"));
		assertEquals(0, (int) AndroidUtil.loadSharedPreferences(run.app, "message_user_1002", 0));
		steps.send("hello unit 2");
		assertArrayEquals(new Object[]{"NotifyMsg", "hello unit 2", 1001L, "Dispatcher"}, unit2.next("NotifyMsg", 5000));
		run.idleUntil("sent text", () -> run.texts().contains("hello unit 2"));
		// acknowledged by the server: both sent texts are done (state 0)
		run.idleUntil("texts done", () -> steps.stored(2, 1).get(0).getState() == 0 && steps.stored(1002, 0).get(1).getState() == 0);
	}
}
