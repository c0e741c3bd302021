package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import pocstub.PocClient;

/**
 * The follow-ups of an SOS that Config turns on: on a DJ081 body camera the SOS also goes
 * to the video dispatcher, and the camera starts pushing video to the dispatcher.
 */
@RunWith(RobolectricTestRunner.class)
public class SosFollowUpTest {
	private AppRun run;
	private PocClient unit2;

	@After
	public void stop() throws Exception {
		unit2.close();
		run.close();
	}

	@Test
	public void onADJ081TheSosAlsoReachesTheVideoDispatcherWhoGetsVideo() throws Exception {
		ShadowBuild.setBoard("DJ081");
		run = new AppRun().start();
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Maintenance(2/1)"));
		unit2 = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, unit2.login("1002", "7c4a8d09ca3762af61e59520943dc26494f8941b"));

		// Unit 2 is the video dispatcher (settings)
		new SettingsScreen(run).open().openGroup(run.app.getString(R.string.Video), "2468");
		Spinner dispatcher = (Spinner) run.view(R.id.Spinner_setVideoDispatcher);
		run.idleUntil("users", () -> dispatcher.getCount() > 1);
		for (int i = 0; i < dispatcher.getCount(); i++) {
			if (dispatcher.getItemAtPosition(i).equals("Unit 2")) {
				dispatcher.setSelection(i);
			}
		}
		run.step();

		run.app.sendBroadcast(new Intent("android.intent.action.SOS"));
		// to the group, to the dispatcher, and a video push to the dispatcher
		Object[] group = null, user = null, video = null;
		long end = System.currentTimeMillis() + 10000;
		while ((group == null || user == null || video == null) && System.currentTimeMillis() < end) {
			run.step();
			Object[] m = unit2.next("NotifyData", 10);
			if (m != null && group == null) {
				group = m;
			} else if (m != null) {
				user = m;
			}
			video = video != null ? video : unit2.next("NotifyInviteVideo", 10);
		}
		assertNotNull(user);
		assertEquals("SOS", new String((byte[]) user[1], "UTF-8"));
		assertNotNull(video);
		assertEquals(1001L, video[1]);
		assertEquals(15, video[3]);
	}
}
