/*
 * Logs this app and the second account 1002 in through MessageSteps, sends a call alarm from the
 * member's long-press menu, then has the second account send the same text back. The second half
 * waits for the alarm sound before looking at the dialog, so the dialog is checked only once the
 * alert has fired.
 */
package com.jaltatix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import pocstub.PocClient;

/** The call alarm: the text reaches the user, and an incoming one alerts with a dialog and its sound. */
@RunWith(RobolectricTestRunner.class)
public class CallAlarmTest {
	private AppRun run;
	private PocClient unit2;

	@After
	public void stop() throws Exception {
		unit2.close();
		run.close();
	}

	@Test
	public void aCallAlarmReachesTheUserAndAnIncomingOneAlertsWithDialogAndSound() throws Exception {
		run = new AppRun();
		unit2 = new PocClient("127.0.0.1", run.pocServer.getPort());
		MessageSteps steps = MessageSteps.online(run, unit2, "1002");
		// The prefix matches the group's row whatever member count follows it.
		steps.tap(R.id.UserListView, "Dispatch(");
		steps.longPress(R.id.UserListView, "Unit 2");
		steps.menu(R.id.Button_usermenu_callAlarm);
		// The alarm arrives as a plain message carrying the fixed text with the sender's id 1001
		// and name Dispatcher.
		assertArrayEquals(new Object[]{"NotifyMsg", "Please call me back", 1001L, "Dispatcher"}, unit2.next("NotifyMsg", 5000));

		unit2.send("text", 1001L, 0, 0L, 1001, "Please call me back", 0);
		run.idleUntil("call alarm sound", () -> AppRun.Sounds.played.contains(R.raw.callalarm));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog prefixes the text with the sender's name and a colon.
		assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("Unit 2:Please call me back"));
	}
}
