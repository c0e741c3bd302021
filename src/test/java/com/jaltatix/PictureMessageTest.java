/*
 * Runs the app under Robolectric for both directions of a picture message. It picks an oversized
 * picture through a gallery registered for the test, and confirms three things: the web server's
 * list holds a copy of at most 1 MB, Unit 2's client receives a "photonote" announcement, and the
 * stored message reaches state 0. It then has Unit 2 upload and announce a picture, and waits
 * until the app stores an identical copy, plays the success sound and shows it. The test creates
 * run and unit2, and stop closes them after the test.
 */
package com.jaltatix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

import pocstub.PocClient;

/**
 * Picture messages: a large picture from the gallery is compressed, uploaded to the web
 * server and announced to Unit 2 (1002); a picture Unit 2 uploads and announces is downloaded and
 * shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureMessageTest {
	private AppRun run;
	private PocClient unit2;

	@After
	public void stop() throws Exception {
		// The client talks to run's POC server, so it is closed before run.
		unit2.close();
		run.close();
	}

	@Test
	public void aGalleryPictureIsCompressedUploadedAndAnnouncedAndAReceivedOneIsDownloadedAndShown() throws Exception {
		run = new AppRun();
		unit2 = new PocClient("127.0.0.1", run.pocServer.getPort());
		MessageSteps steps = MessageSteps.online(run, unit2, "1002");
		// the device has a gallery app
		ResolveInfo gallery = new ResolveInfo();
		gallery.activityInfo = new ActivityInfo();
		gallery.activityInfo.packageName = "com.example.gallery";
		gallery.activityInfo.name = "Gallery";
		// Without a resolver for ACTION_PICK on the images URI, the photo button's pick intent
		// would have no activity to go to.
		shadowOf(run.app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery);
		File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "harbour.jpg");
		picture.getParentFile().mkdirs();
		MessageSteps.picture(picture, 1600, 1200, 100);
		// 1600x1200 at quality 100 gives a file over 2 MB, so the later check of at most 1 MB
		// shows the app shrank it.
		assertTrue(picture.length() > 2 * 1024 * 1024);

		steps.openUser("Unit 2");
		steps.click(R.id.ImageView_moreFunctions);
		steps.click(R.id.ImageView_photo);
		Activity main = run.activity.get();
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		// The intent started for result is answered here with the file's URI, as a gallery would
		// answer.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		assertArrayEquals(new Object[]{"photonote", 1001L, 0L}, steps.next(unit2, "photonote"));
		String list = steps.web("picture/list?userId=1002", "");
		assertTrue(list, list.contains("SenderId:1001") && list.contains("harbour.jpg_SEND_TMP.jpg"));
		// The greedy leading .* makes the capture take the digits after the last "Size:" in the
		// list, e.g. "…Size:812345…" gives 812345. With no "Size:" the whole text is left, and
		// parseInt throws.
		int size = Integer.parseInt(list.replaceAll("(?s).*Size:(\\d+).*", "$1"));
		assertTrue(size + " bytes", size <= 1024 * 1024);
		// The sent message is the first one stored for 1002; state 0 is what the test waits for as
		// finished.
		run.idleUntil("sent picture done", () -> steps.stored(1002, 0).get(0).getState() == 0);
		assertTrue(shownPicture(R.id.ImageView_myPicture));

		// Unit 2 uploads a picture for the dispatcher and announces it
		File sent = File.createTempFile("quay", ".jpg");
		MessageSteps.picture(sent, 64, 48, 90);
		// Emptied here so that the later beep check can only be met by a sound played for the
		// received picture.
		AppRun.Sounds.played.clear();
		steps.web("picture/upload?userId=1002&recvId=1001&name=quay.jpg&sendType=0", sent);
		unit2.send("photonote", 1001L, 0);
		// A second stored message appears before its file is saved, so the wait also needs its URI
		// string.
		run.idleUntil("received picture", () -> steps.stored(1002, 0).size() == 2 && steps.stored(1002, 0).get(1).getUriString() != null);
		File received = new File(steps.stored(1002, 0).get(1).getUriString());
		assertEquals("1001-user-1002", received.getParentFile().getName());
		// Identical bytes show the received picture is stored without being recompressed.
		assertArrayEquals(Files.readAllBytes(sent.toPath()), Files.readAllBytes(received.toPath()));
		run.idleUntil("beep", () -> AppRun.Sounds.played.contains(R.raw.success));
		run.idleUntil("received picture shown", () -> shownPicture(R.id.ImageView_otherPicture));
	}

	/** Whether a row of the conversation shows a picture in this view. */
	private boolean shownPicture(int id) {
		// Only rows laid out now are children, so a picture scrolled out of view does not count.
		ListView list = (ListView) run.view(R.id.ListView_detailMessageList);
		for (int i = 0; i < list.getChildCount(); i++) {
			ImageView picture = list.getChildAt(i).findViewById(id);
			if (picture.isShown() && picture.getDrawable() instanceof BitmapDrawable) {
				return true;
			}
		}
		return false;
	}
}
