/*
 * Logs in with Unit 2 online, writes two files into Evidence on external storage, then opens the
 * file browser from the settings tab, checks both files and confirms. The test then checks the
 * queue toast and waits until the web server holds both uploads in the order they were checked.
 * Both stored entries of conversation (1, 0) must reach state 0, with their names on screen, and
 * the end of the uploads must be spoken.
 */
package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import pocstub.PocClient;

/**
 * My Upload: files checked in the file browser go to the upload queue and reach the web
 * server, shown in the "My uploads" conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
	private AppRun run;
	private PocClient unit2;

	@After
	public void stop() throws Exception {
		unit2.close();
		run.close();
	}

	@Test
	public void filesCheckedInTheFileBrowserAreQueuedAndReachTheWebServer() throws Exception {
		run = new AppRun();
		unit2 = new PocClient("127.0.0.1", run.pocServer.getPort());
		MessageSteps steps = MessageSteps.online(run, unit2, "1002");
		File dir = new File(Environment.getExternalStorageDirectory(), "Evidence");
		dir.mkdirs();
		// An eight-byte file starting with an ftyp header and a 2000-byte file of zeros; only the
		// names are checked, not the contents.
		Files.write(new File(dir, "clip.mp4").toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
		Files.write(new File(dir, "memo.wav").toPath(), new byte[2000]);

		run.view(R.id.TextView_tabSetting).performClick();
		run.idleUntil("settings page", () -> run.view(R.id.RelativeLayout_fileUpload) != null);
		run.view(R.id.RelativeLayout_fileUpload).performClick();
		// The directory row is tapped first to enter it; file rows are then named without the
		// directory.
		steps.tap(R.id.ListView_file, "Evidence/");
		steps.tap(R.id.ListView_file, "clip.mp4");
		steps.tap(R.id.ListView_file, "memo.wav");
		run.view(R.id.Button_fileOk).performClick();
		assertEquals("Already added to the upload queue", ShadowToast.getTextOfLatestToast());
		// The uploads arrive in the order the files were checked, so index 0 is clip.mp4.
		run.idleUntil("uploaded", () -> run.webServer.uploads("file").size() == 2);
		assertEquals("clip.mp4", run.webServer.uploads("file").get(0)[0]);
		assertEquals("memo.wav", run.webServer.uploads("file").get(1)[0]);
		run.idleUntil("both done", () -> steps.stored(1, 0).size() == 2 && steps.stored(1, 0).get(0).getState() == 0
				&& steps.stored(1, 0).get(1).getState() == 0);
		assertTrue(run.texts().containsAll(Arrays.asList("My uploads", "clip.mp4", "memo.wav")));
		run.idleUntil("end of the uploads spoken", () -> run.spoken().contains("Upload finished"));
	}
}
