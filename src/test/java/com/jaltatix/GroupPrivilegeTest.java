package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pocstub.PocClient;

/**
 * With an account that may only make temporary groups (privilege 2, not 64 or
 * 512): no monitoring, and of the user actions only the invitation, for an online user.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupPrivilegeTest {
	static final String PASSWORD = "7c4a8d09ca3762af61e59520943dc26494f8941b";
	private AppRun run;
	private PocClient dispatcher;

	@After
	public void stop() throws Exception {
		dispatcher.close();
		run.close();
	}

	/** A tap beside the menu of this button closes it. */
	private void tapBeside(View button) throws InterruptedException {
		button.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, -1, -1, 0));
		run.step();
	}

	@Test
	public void onlyTheActionsThePrivilegesAllow() throws Exception {
		run = new AppRun();
		dispatcher = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, dispatcher.login("1001", PASSWORD));
		run.start();
		run.login("1002", "123456");
		run.idleUntil("group list", () -> run.row("Patrol") != null);
		assertFalse(run.row("Patrol").findViewById(R.id.Button_monitorGroup).isShown());
		run.touch(run.row("Patrol"), 700);
		assertNotNull(run.find("Pin to top"));
		assertNull(run.find(run.app.getString(R.string.monitorGroup)));
		tapBeside(run.find("Pin to top"));

		run.touch(run.row("Dispatch"), 50);
		run.idleUntil("members", () -> run.row("Unit 4") != null);
		run.touch(run.row("Dispatcher"), 700);
		assertNotNull(run.find("Invite to temporary group"));
		assertNull(run.find("Pull into group"));
		assertNull(run.find("Remove from group"));
		assertNull(run.find("Force offline"));
		// a tap beside the menu closes it; an offline user, nobody checked: nothing to invite
		tapBeside(run.find("Invite to temporary group"));
		run.touch(run.row("Unit 3"), 700);
		assertNull(run.find("Invite to temporary group"));
	}
}
