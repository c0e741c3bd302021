/*
 * Logs a second client in as 1002 and the app as 1001, then binds PocStubService as another app
 * would. Through its Poc interface the test enters group 2, pulls, removes and invites 1002,
 * leaves, monitors group 3, and logs out and in. After each call it polls the screen title, the
 * preferences or the second client's lists messages, because the effects arrive later.
 * PocContentProvider's info cursor and PttProvider's STATE_GET bundle are read at each stage and
 * must follow the logged-in account and the current group.
 */
package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.TextView;

import com.jaltatix.aidl.Poc;
import com.jaltatix.util.AndroidUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import pocstub.PocClient;

/** Control by other apps: through PocStubService; PocContentProvider and PttProvider tell the state. */
@RunWith(RobolectricTestRunner.class)
public class OtherAppsTest {
	private AppRun run;
	private PocClient second;
	/**
	 * Set in onServiceConnected; null until the binding connects.
	 */
	private Poc poc;

	@After
	public void stop() throws Exception {
		// The client is made after the app starts, so it is null if starting failed.
		if (second != null) {
			second.close();
		}
		run.close();
	}

	private String title() {
		return ((TextView) run.view(R.id.TextView_title)).getText().toString();
	}

	/** The account, name and group PocContentProvider answers. */
	private List<String> info() {
		try (Cursor c = run.app.getContentResolver().query(Uri.parse("content://com.jaltatix.PocContentProvider/info"), null, null, null, null)) {
			c.moveToFirst();
			// Columns 0, 1 and 2 of the first row are the account, the name and the group.
			return Arrays.asList(c.getString(0), c.getString(1), c.getString(2));
		}
	}

	/** The state PttProvider answers, or null. */
	private String state() {
		Bundle b = run.app.getContentResolver().call(Uri.parse("content://com.peldazo.mode.PttProvider"), "STATE_GET", null, null);
		return b.getString("KEY_STATE");
	}

	/** Waits until the second account's lists show it active in the group. */
	private void secondIn(long gid) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		// Each lists message that names another group is taken and dropped, so only one showing
		// gid ends the wait; the message's second field is the group id. After 10 s the wait
		// fails.
		for (Object[] m; System.currentTimeMillis() < end;) {
			run.step();
			if ((m = second.next("lists", 10)) != null && (Long) m[1] == gid) {
				return;
			}
		}
		throw new AssertionError("second account not in " + gid);
	}

	@Test
	public void boundAppControlsTheSessionAndProvidersTellTheState() throws Exception {
		run = new AppRun().start();
		second = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, second.login("1002", "7c4a8d09ca3762af61e59520943dc26494f8941b"));
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Maintenance(2/1)"));
		assertEquals(Arrays.asList("1001", "Dispatcher", "Dispatch"), info());
		assertEquals("{\"name\":\"Dispatcher\",\"group\":\"Dispatch\"}", state());

		// another app binds the service
		run.app.bindService(new Intent().setComponent(new ComponentName(run.app, PocStubService.class)), new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				poc = Poc.Stub.asInterface(service);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		}, Context.BIND_AUTO_CREATE);
		// The connection arrives after bindService returns, so the test waits for it.
		run.idleUntil("binding", () -> poc != null);

		poc.enterGroup(2);
		run.idleUntil("Patrol", () -> title().equals("Patrol"));
		assertEquals(Arrays.asList("1001", "Dispatcher", "Patrol"), info());
		assertEquals("{\"name\":\"Dispatcher\",\"group\":\"Patrol\"}", state());
		poc.pullUser(Arrays.asList(1002L));
		secondIn(2);
		poc.disjoinUser(Arrays.asList(1002L));
		secondIn(0);
		poc.inviteUser(Arrays.asList(1002L));
		// After inviteUser the title is the account's own name, Dispatcher, as for a temporary
		// group.
		run.idleUntil("temporary group", () -> title().equals("Dispatcher"));
		poc.leaveGroup();
		// out of the temporary group, the app goes back to the group it was in
		run.idleUntil("left", () -> title().equals("Patrol"));

		poc.addMonitorGroup(3);
		run.idleUntil("monitored", () -> "3,".equals(AndroidUtil.loadSharedPreferences(run.app, "1001-MonitorGroupIds", "")));
		poc.removeMonitorGroup(3);
		// The default "?" makes a missing key fail the check; only a stored empty list passes.
		run.idleUntil("not monitored", () -> "".equals(AndroidUtil.loadSharedPreferences(run.app, "1001-MonitorGroupIds", "?")));

		// logged out, the providers tell nobody; logged in again with the stored account
		poc.logout();
		run.idleUntil("login view", () -> run.view(R.id.LoginBtn) != null);
		assertEquals(Arrays.asList(null, null, null), info());
		assertNull(state());
		poc.login();
		run.idleUntil("group list", () -> run.texts().contains("Maintenance(2/1)"));
		assertFalse(info().contains(null));
	}
}
