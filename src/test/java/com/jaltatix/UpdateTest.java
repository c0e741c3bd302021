/*
 * Serves version data offering 920 with a 50,000-byte package file, launches the app and waits for
 * the update dialog to show its title and info text. Pressing the negative button here starts the
 * download. The test then waits for a VIEW intent and checks that it carries the package-archive
 * type. Its file must be poc-920.apk in the app's external files directory, with the bytes served,
 * and the progress bar must have reached 100. NormalApp shadows the package manager so the app is
 * not granted INSTALL_PACKAGES.
 */
package com.jaltatix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The web server offers 920 over the installed 919; the app shows it, downloads it and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UpdateTest.NormalApp.class)
public class UpdateTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private AppRun run;

	@After
	public void stop() throws Exception {
		run.close();
	}

	/** The stand-in's data with another offered version. */
	static File webData(File dir, String version) throws Exception {
		String data = new String(Files.readAllBytes(new File("stubs/data/web.json").toPath()), StandardCharsets.UTF_8);
		// Cuts web.json at the first "version" object and writes what comes before it, the given
		// version and a closing brace. This keeps valid JSON only if that key ends the top-level
		// object; if it is absent, indexOf gives -1 and substring throws.
		int at = data.indexOf("\"version\": {");
		File file = new File(dir, "web.json");
		Files.write(file.toPath(), (data.substring(0, at) + "\"version\": " + version + "\n}\n").getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/** A normal app, not a system one: Android grants it no signature permission such as installing packages. */
	@Implements(className = "android.app.ApplicationPackageManager")
	public static class NormalApp extends ShadowApplicationPackageManager {
		@Implementation
		@Override
		protected int checkPermission(String permission, String packageName) {
			// Only INSTALL_PACKAGES is denied; every other permission check falls through to the
			// default shadow.
			return permission.equals("android.permission.INSTALL_PACKAGES") ? PackageManager.PERMISSION_DENIED
					: super.checkPermission(permission, packageName);
		}
	}

	@Test
	public void newerVersionIsShownDownloadedAndHandedToTheInstaller() throws Exception {
		byte[] apk = new byte[50000];
		// Each byte holds i mod 256 as a signed byte, so byte 300 holds 44, and a cut short or
		// reordered download fails the array comparison.
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) i;
		}
		Files.write(new File(folder.getRoot(), "poc-920.apk").toPath(), apk);
		run = new AppRun(webData(folder.getRoot(), "{\"version\": 920, \"name\": \"poc-920.apk\", \"title\": \"PoC 9.2.0\","
				+ " \"info\": \"Talk groups load faster.\", \"apk\": \"poc-920.apk\"}"));
		run.launch();
		run.idleUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(SettingsScreen.withText(dialog.getWindow().getDecorView(), "PoC 9.2.0"));
		assertNotNull(SettingsScreen.withText(dialog.getWindow().getDecorView(), "Talk groups load faster."));

		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Peeking leaves the intent in place; getNextStartedActivity below takes it.
		run.idleUntil("the installer", () -> shadowOf(run.app).peekNextStartedActivity() != null
				&& Intent.ACTION_VIEW.equals(shadowOf(run.app).peekNextStartedActivity().getAction()));
		Intent install = shadowOf(run.app).getNextStartedActivity();
		ProgressBar progress = ShadowDialog.getLatestDialog().findViewById(R.id.update_progress);
		assertEquals("application/vnd.android.package-archive", install.getType());
		File file = new File(install.getData().getPath());
		// Comparing canonical paths lets paths that differ only by links or dot segments still
		// match.
		assertEquals(new File(run.app.getExternalFilesDir(null), "poc-920.apk").getCanonicalPath(), file.getCanonicalPath());
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		assertEquals(100, progress.getProgress());
	}
}
