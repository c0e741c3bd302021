package com.jaltatix;

import android.content.Intent;

import com.jaltatix.common.Config;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Starts the app as a person starts it, under Robolectric (README: "Start the app"): the stand-in
 * servers, then the launcher start; a picture of each screen into target/screens and its texts on
 * standard output; with the system properties account and password, a login through the login view;
 * with model (and board, product, versionType), as that device (AppRun.device).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(Start.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		File dir = new File("target/screens");
		dir.mkdirs();
		for (File old : dir.listFiles()) {
			old.delete();
		}
		String model = System.getProperty("model", "");
		if (!model.isEmpty()) {
			AppRun.device(model, System.getProperty("board"), System.getProperty("product"),
					Integer.parseInt(System.getProperty("versionType")));
		}
		AppRun run = new AppRun();
		run.onScreen = content -> show(run, new File(dir, "screen-" + (dir.list().length + 1) + ".png"));
		String account = System.getProperty("account", "");
		if (Config.isSpecialScreen()) {
			// a radio with a special screen has no login view: the programming tool's intent writes the account
			run.app.sendBroadcast(new Intent("com.jaltatix.login").putExtra("account", account)
					.putExtra("password", System.getProperty("password", "")));
			run.launch();
		} else {
			run.start();
		}
		if (!account.isEmpty()) {
			System.out.println("[login as " + account + "]");
			if (!Config.isSpecialScreen()) {
				run.login(account, System.getProperty("password", ""));
			}
			for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end;) {
				run.step();
			}
		}
		run.close();
	}

	private static void show(AppRun run, File png) {
		try {
			run.picture(png);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		System.out.println("[" + png + "]");
		for (String text : run.texts()) {
			System.out.println("  " + text);
		}
	}
}
