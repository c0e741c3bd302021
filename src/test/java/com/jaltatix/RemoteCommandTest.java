package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.jaltatix.log.LogUtils;
import com.jaltatix.util.AndroidUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import pocstub.PocClient;

/**
 * Remote administration and diagnostics: "pttcmd:" texts from the server run their command;
 * a crash is reported to the web server from its dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteCommandTest {
	private AppRun run;
	private PocClient admin;

	@After
	public void stop() throws Exception {
		admin.close();
		run.close();
	}

	/** The administrator (account 1002) sends a text to the device's account. */
	private void command(String text) {
		admin.send("text", 1001L, 0, 0L, 1001, "pttcmd:" + text, 0);
	}

	private Intent sent(String action) {
		List<Intent> sent = shadowOf(run.app).getBroadcastIntents();
		for (int i = sent.size() - 1; i >= 0; i--) {
			if (action.equals(sent.get(i).getAction())) {
				return sent.get(i);
			}
		}
		return null;
	}

	private long logSize() {
		File[] files = new File(LogUtils.DirPath).listFiles();
		return files == null || files.length == 0 ? -1 : files[0].length();
	}

	@Test
	public void commandsSetPreferencesSendBroadcastsAndHandleTheLogsAndACrashIsReported() throws Exception {
		run = new AppRun().start();
		admin = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, admin.login("1002", "7c4a8d09ca3762af61e59520943dc26494f8941b"));
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Maintenance(2/1)"));

		// setkey stores a preference of the given type (1 int, 3 boolean, 5 long, else text)
		command("setkey:{\"key\":\"LowBatteryValue\",\"type\":1,\"value\":\"25\"}");
		command("setkey:{\"key\":\"AutoLogin\",\"type\":3,\"value\":\"true\"}");
		command("setkey:{\"key\":\"LastTime\",\"type\":5,\"value\":\"1700000000000\"}");
		command("setkey:{\"key\":\"Ip\",\"type\":2,\"value\":\"127.0.0.1\"}");
		run.idleUntil("preferences", () -> "127.0.0.1".equals(AndroidUtil.loadSharedPreferences(run.app, "Ip", "")));
		assertEquals(25, (int) AndroidUtil.loadSharedPreferences(run.app, "LowBatteryValue", 0));
		assertTrue(AndroidUtil.loadSharedPreferences(run.app, "AutoLogin", false));
		assertEquals(1700000000000L, (long) AndroidUtil.loadSharedPreferences(run.app, "LastTime", 0L));

		// sendBroadcast sends the action with its typed extras
		command("sendBroadcast:{\"action\":\"com.example.remote\",\"keyValues\":[{\"key\":\"n\",\"value\":\"5\",\"type\":1},"
				+ "{\"key\":\"s\",\"value\":\"on\",\"type\":2},{\"key\":\"b\",\"value\":\"true\",\"type\":3},"
				+ "{\"key\":\"f\",\"value\":\"1.5\",\"type\":4},{\"key\":\"l\",\"value\":\"7\",\"type\":5}]}");
		run.idleUntil("broadcast", () -> sent("com.example.remote") != null);
		Intent broadcast = sent("com.example.remote");
		assertEquals(5, broadcast.getIntExtra("n", 0));
		assertEquals("on", broadcast.getStringExtra("s"));
		assertTrue(broadcast.getBooleanExtra("b", false));
		assertEquals(1.5f, broadcast.getFloatExtra("f", 0), 0);
		assertEquals(7L, broadcast.getLongExtra("l", 0));

		// enablelog writes the app's log into files (100 lines at a time: a talk of four seconds
		// logs more); disablelog stops it; uploadlocal sends the files to the web server;
		// deletelocal removes them
		command("enablelog");
		assertTrue(admin.talk(new byte[64000]));
		run.idleUntil("log file", () -> logSize() > 0);
		command("disablelog");
		for (int i = 0; i < 50; i++) {
			run.step();
		}
		long size = logSize();
		assertTrue(admin.talk(new byte[64000]));
		for (int i = 0; i < 150; i++) {
			run.step();
		}
		assertEquals(size, logSize());
		command("uploadlocal");
		run.idleUntil("upload", () -> uploads("file").size() == 1);
		String[] upload = uploads("file").get(0);
		File log = new File(LogUtils.DirPath).listFiles()[0];
		assertEquals(log.getName(), upload[0]);
		assertEquals(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8), upload[1]);
		command("deletelocal");
		run.idleUntil("logs deleted", () -> new File(LogUtils.DirPath).listFiles().length == 0);

		// a worker thread crashes: the crash dialog opens, the report reaches the web server, and
		// the dialog's exit ends the app
		Thread worker = new Thread(() -> {
			throw new IllegalStateException("worker broke");
		});
		worker.start();
		worker.join();
		Intent crash = shadowOf(run.app).getNextStartedActivity();
		while (!PatchDialogActivity.class.getName().equals(crash.getComponent().getClassName())) {
			crash = shadowOf(run.app).getNextStartedActivity();
		}
		Robolectric.buildActivity(PatchDialogActivity.class, crash).setup().windowFocusChanged(true);
		run.idleUntil("report", () -> uploads("exception").size() == 1);
		String report = uploads("exception").get(0)[1];
		assertTrue(report, report.startsWith("Model:") && report.contains("IllegalStateException: worker broke"));
		for (int i = 0; i < 210; i++) {
			run.step();
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("worker broke"));
		((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		try {
			run.step();
			throw new AssertionError("the app runs on");
		} catch (AppRun.ProcessKilled expected) {
			// exit ends the process
		}
	}

	private List<String[]> uploads(String kind) {
		return run.webServer.uploads(kind);
	}
}
