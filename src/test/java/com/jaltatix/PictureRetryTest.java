/*
 * Runs a group picture through a failed and then a successful upload. The test stops the web
 * server before the camera photo is sent, then waits for the stored message to reach state 4 and
 * for "Upload failed" to be spoken. It then starts a new server on the saved port and data file,
 * and retries from the message list. The retry must bring a "photonote" for the group to Unit 2
 * and take the message to state 0. stop also stops the new server when the test got far enough to
 * create it.
 */
package com.jaltatix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;

import pocstub.PocClient;
import pocstub.WebServer;

/**
 * The error path: a camera picture for a group whose upload fails (the web server is down)
 * is tried once more, then marked failed and announced; a retry once the server is back uploads
 * it and the group hears of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureRetryTest {
	private AppRun run;
	private PocClient unit2;
	/**
	 * Stays null until the test restarts the server, hence the null check in stop.
	 */
	private WebServer restarted;

	@After
	public void stop() throws Exception {
		unit2.close();
		run.close();
		if (restarted != null) {
			restarted.stop();
		}
	}

	@Test
	public void aCameraPictureWhoseUploadFailsIsMarkedFailedAndARetrySendsIt() throws Exception {
		run = new AppRun();
		unit2 = new PocClient("127.0.0.1", run.pocServer.getPort());
		// the device has a camera and a camera app
		Camera.CameraInfo back = new Camera.CameraInfo();
		// Camera info 0 lets the app find a camera before it starts the capture intent.
		ShadowCamera.addCameraInfo(0, back);
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "com.example.camera";
		camera.activityInfo.name = "Camera";
		shadowOf(run.app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
		MessageSteps steps = MessageSteps.online(run, unit2, "1002");
		steps.openGroup("Patrol");

		// The port is read before stopping so that the new server can bind the same one and the
		// app's saved address still reaches it.
		int port = run.webServer.getPort();
		run.webServer.stop();
		steps.click(R.id.ImageView_moreFunctions);
		steps.click(R.id.ImageView_filming);
		Activity main = run.activity.get();
		Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
		// The app names the output file in EXTRA_OUTPUT; the photo is written there before the
		// result comes back.
		File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		MessageSteps.picture(photo, 64, 48, 90);
		// With EXTRA_OUTPUT the picture is already in the file, so the result carries no data.
		shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
		// State 4 is the failed mark; the single stored message must reach it.
		run.idleUntil("failed picture", () -> steps.stored(2, 1).size() == 1 && steps.stored(2, 1).get(0).getState() == 4);
		assertTrue(run.spoken().contains("Upload failed"));

		restarted = new WebServer(port, new File("stubs/data/web.json"));
		// Tapping the message row brings up the retry dialog that "OK" confirms.
		steps.tap(R.id.ListView_detailMessageList, "");
		steps.dialog("OK");
		// The last value, 2, is the same group number used in stored(2, 1).
		assertArrayEquals(new Object[]{"photonote", 1001L, 2L}, steps.next(unit2, "photonote"));
		run.idleUntil("picture done", () -> steps.stored(2, 1).get(0).getState() == 0);
	}
}
