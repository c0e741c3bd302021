package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.widget.TextView;

import com.jaltatix.util.AndroidUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import pocstub.PocClient;

/** Pushing the camera's video to the dispatcher, the server or a member who asks for it. */
@RunWith(RobolectricTestRunner.class)
public class VideoPushTest {
	private AppRun run;
	private PocClient peer;

	@After
	public void stop() throws Exception {
		peer.close();
		run.close();
	}

	@Test
	public void uploadShortcutPushesTheCameraToTheDispatcherUntilTheUploadKeyEndsItAndStartsItAgain() throws Exception {
		Video.cameras();
		run = new AppRun();
		AndroidUtil.saveSharedPreferences(run.app, "VideoDispatcher", 1002L);
		run.start();
		peer = Video.login(run, "1002");
		// the launcher shortcut
		Robolectric.buildActivity(UploadVideoActivity.class).setup();
		assertEquals(15, Video.next(run, peer, "NotifyInviteVideo")[3]);
		// the status bar shows to whom, and once taken for how long
		assertEquals("Unit 2", text(R.id.TextView_videoTime));
		peer.send("videoreply", 1001L, 1);
		run.idleUntil("push running", () -> text(R.id.TextView_videoTime).startsWith("Unit 2  0:0"));
		// the own preview shows while the video goes to the dispatcher
		Video.frame(run, 9);
		assertNotNull(run.find(R.id.Surface_preview));
		assertNotNull(Video.received(run, peer, p -> p.length > 4 && p[4] == 9));

		// the upload key (as a device's key broadcasts it) ends the push
		Camera camera = Video.camera(run);
		run.app.sendBroadcast(new Intent("android.intent.action.POC.upload"));
		assertEquals(1001L, Video.next(run, peer, "NotifyVideoEnd")[1]);
		run.idleUntil("push ended", () -> run.find(R.id.RelativeLayout_main) == null);
		assertTrue(shadowOf(camera).isReleased());
		// with none running, the upload key starts a push again
		run.app.sendBroadcast(new Intent("android.intent.action.POC.upload"));
		assertEquals(15, Video.next(run, peer, "NotifyInviteVideo")[3]);
	}

	private String text(int id) {
		return ((TextView) run.find(id)).getText().toString();
	}

	@Test
	public void withoutADispatcherTheCameraGoesToTheServerAndAMemberAskingToMonitorGetsIt() throws Exception {
		Video.cameras();
		run = new AppRun().start();
		peer = Video.login(run, "1002");
		run.find(R.id.ImageView_camera).performClick();
		Video.frame(run, 11);
		run.idleUntil("upload stored", () -> uploaded(11));
		Video.click(run, "End");
		run.idleUntil("upload ended", () -> run.find(R.id.RelativeLayout_main) == null);

		// a member's monitor request is taken at once and answered with the camera
		peer.send("video", 1001L, 12);
		assertEquals((char) 1, Video.next(run, peer, "HandleReplyVideo")[2]);
		Video.frame(run, 13);
		assertNotNull(Video.received(run, peer, p -> p.length > 4 && p[4] == 13));
	}

	private boolean uploaded(int value) {
		synchronized (run.pocServer) {
			List<byte[]> packets = run.pocServer.uploads.get(1001L);
			if (packets != null) {
				for (byte[] p : packets) {
					if (p.length > 4 && p[4] == value) {
						return true;
					}
				}
			}
			return false;
		}
	}
}
