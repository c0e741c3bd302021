package com.jaltatix;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import pocstub.PocClient;
import pocstub.WebServer;

/**
 * The queue's rules: a file still waiting in the upload queue can be cancelled and never
 * goes out; an upload that fails is tried once more, then marked failed and counted, and a retry
 * once the web server is back uploads it.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadCancelRetryTest {
	private AppRun run;
	private PocClient unit2;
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
	public void aQueuedFileIsCancelledAndAFailedUploadIsRetried() throws Exception {
		run = new AppRun();
		unit2 = new PocClient("127.0.0.1", run.pocServer.getPort());
		MessageSteps steps = MessageSteps.online(run, unit2, "1002");
		File dir = new File(Environment.getExternalStorageDirectory(), "Evidence");
		dir.mkdirs();
		Files.write(new File(dir, "clip.mp4").toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
		Files.write(new File(dir, "memo.wav").toPath(), new byte[2000]);

		// the web server hangs: the first file is being uploaded, the second waits and is cancelled
		check(steps, "clip.mp4", "memo.wav");
		synchronized (run.webServer) {
			run.view(R.id.Button_fileOk).performClick();
			run.idleUntil("second file queued", () -> steps.stored(1, 0).size() == 2 && steps.stored(1, 0).get(0).getState() == 1
					&& steps.stored(1, 0).get(1).getState() == 6);
			steps.tap(R.id.ListView_detailMessageList, "memo.wav");
			steps.dialog("OK");
			run.idleUntil("cancelled file gone", () -> steps.stored(1, 0).size() == 1);
		}
		run.idleUntil("first file done", () -> steps.stored(1, 0).get(0).getState() == 0);
		assertEquals(1, run.webServer.uploads("file").size());
		assertEquals("clip.mp4", run.webServer.uploads("file").get(0)[0]);

		// the web server is down: the upload is tried twice, then fails
		int port = run.webServer.getPort();
		run.webServer.stop();
		steps.back(); // to the file browser
		steps.back(); // to the main view
		check(steps, "memo.wav");
		run.view(R.id.Button_fileOk).performClick();
		run.idleUntil("failed file", () -> steps.stored(1, 0).size() == 2 && steps.stored(1, 0).get(1).getState() == 4);
		run.idleUntil("failure counted", () -> run.spoken().contains("1 files failed to upload"));

		restarted = new WebServer(port, new File("stubs/data/web.json"));
		steps.tap(R.id.ListView_detailMessageList, "memo.wav");
		steps.dialog("OK");
		run.idleUntil("retried file done", () -> steps.stored(1, 0).get(1).getState() == 0);
		assertEquals(1, restarted.uploads("file").size());
		assertEquals("memo.wav", restarted.uploads("file").get(0)[0]);
	}

	/** From the settings page, checks the files in the file browser. */
	private void check(MessageSteps steps, String... files) throws InterruptedException {
		run.view(R.id.TextView_tabSetting).performClick();
		run.idleUntil("settings page", () -> run.view(R.id.RelativeLayout_fileUpload) != null);
		run.view(R.id.RelativeLayout_fileUpload).performClick();
		steps.tap(R.id.ListView_file, "Evidence/");
		for (String file : files) {
			steps.tap(R.id.ListView_file, file);
		}
	}
}
