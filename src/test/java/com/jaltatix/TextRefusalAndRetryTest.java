package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import pocstub.PocClient;
import pocstub.PocServer;

/**
 * The rules a text rests on: over 127 bytes it is refused and kept for editing; a send that
 * fails (the server is gone) marks the text failed without holding up the next, and a retry sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class TextRefusalAndRetryTest {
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

	@Test
	public void aTextOver127BytesIsRefusedAndAFailedSendIsOfferedForRetry() throws Exception {
		run = new AppRun();
		unit2 = new PocClient("127.0.0.1", run.pocServer.getPort());
		MessageSteps steps = MessageSteps.online(run, unit2, "1002");
		steps.openGroup("Patrol");
		char[] euros = new char[43];
		Arrays.fill(euros, '\u20ac');
		steps.send(new String(euros));
		assertEquals("The message is too long", ShadowToast.getTextOfLatestToast());
		assertEquals(new String(euros), ((TextView) run.view(R.id.EditText_message)).getText().toString());
		char[] ascii = new char[127];
		Arrays.fill(ascii, 'a');
		steps.send(new String(ascii));
		assertEquals(new String(ascii), unit2.next("NotifyMsg", 5000)[1]);

		// the server hangs: the text sent waits for its answer and the next one waits in the queue,
		// where the person cancels it; then the connection ends and the waiting text fails
		int port = run.pocServer.getPort();
		synchronized (run.pocServer) {
			steps.send("while hung");
			steps.send("queued");
			run.idleUntil("queued text", () -> steps.stored(2, 1).size() == 3 && steps.stored(2, 1).get(2).getState() == 6);
			steps.tap(R.id.ListView_detailMessageList, "queued");
			steps.dialog("OK");
			run.idleUntil("cancelled text gone", () -> !run.texts().contains("queued"));
			run.pocServer.close();
		}
		run.idleUntil("failed text", () -> steps.stored(2, 1).size() == 2 && steps.stored(2, 1).get(1).getState() == 4);

		// back online (the server restarts, the person logs in again), the failed text is resent
		restarted = new PocServer(new File("stubs/data/poc-server.txt"), port);
		unit2 = new PocClient("127.0.0.1", port);
		assertEquals(0, unit2.login("1002", MessageSteps.PASSWORD));
		run.view(R.id.TextView_tabSetting).performClick();
		run.view(R.id.RelativeLayout_exit).performClick();
		steps.dialog("Cancel login");
		run.idleUntil("login view", () -> run.view(R.id.LoginBtn) != null);
		run.login("1001", "123456");
		run.idleUntil("main view", () -> run.view(R.id.TextView_tabMessage) != null);
		run.view(R.id.TextView_tabMessage).performClick();
		steps.tap(R.id.ListView_messageList, "Patrol");
		steps.tap(R.id.ListView_detailMessageList, "while hung");
		steps.dialog("OK");
		assertEquals("while hung", unit2.next("NotifyMsg", 5000)[1]);
		run.idleUntil("resent text done", () -> steps.stored(2, 1).get(1).getState() == 0);
		assertNull(unit2.next("NotifyMsg", 500));
	}
}
