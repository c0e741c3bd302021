package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The dealer password: on a device that keeps one (its SHA-1 in the app's hidden file), the
 * pencil of the login view opens the edit dialog, which changes it only when the old one matches;
 * the programming tool's com.jaltatix.set.account changes it (or the web server's) and clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class DealerPasswordTest {
	private AppRun run;

	@After
	public void stop() throws Exception {
		run.close();
	}

	@Test
	public void editDialogChangesThePasswordOnlyWhenTheOldOneMatches() throws Exception {
		run = new AppRun();
		File kept = new File(Environment.getExternalStorageDirectory(), "Android/data/.dp");
		kept.getParentFile().mkdirs();
		Files.write(kept.toPath(), "011c945f30ce2cbafc452f39840f025693339c42".getBytes(StandardCharsets.UTF_8)); // 1111
		run.start();
		View pencil = run.view(R.id.ImageButton_dealearPassword);
		assertTrue(pencil.isShown());
		pencil.performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		TextView old = dialog.findViewById(R.id.EditText_oldPassword);
		TextView typed = dialog.findViewById(R.id.EditText_newPassword);

		old.setText("2222");
		typed.setText("3333");
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		String incorrect = run.app.getString(R.string.IncorrectPassword);
		assertEquals(incorrect, ShadowToast.getTextOfLatestToast());
		run.idleUntil("refusal said", () -> run.spoken().contains(incorrect));
		assertEquals("011c945f30ce2cbafc452f39840f025693339c42", read(kept));
		assertTrue(dialog.isShowing());

		old.setText("1111");
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(run.app.getString(R.string.changePasswordSuccessfully), ShadowToast.getTextOfLatestToast());
		assertEquals("f56d6351aa71cff0debea014d13525e42036187a", read(kept)); // 3333
		assertFalse(dialog.isShowing());

		// the intent's change of the kept password (type 1) needs the old one; a clear empties it
		String wrong = run.app.getString(R.string.DealearPasswordError), set = run.app.getString(R.string.setDealearPasswordSuccessfully);
		assertEquals(wrong, said(change("1111", "4444", 1)));
		assertEquals(set, said(change("3333", "4444", 1)));
		assertEquals("92f2fd99879b0c2466ab8648afb63c49032379c1", read(kept)); // 4444
		assertEquals(run.app.getString(R.string.SuccessfulSetup), said(new Intent("com.jaltatix.set.account").putExtra("clearDealerPassword", true)));
		assertEquals("", read(kept));
		// type 2 changes the web server's password of the device (8888 for this IMEI in web.json)
		shadowOf(run.app.getSystemService(TelephonyManager.class)).setImei(0, "860000000000011");
		assertEquals(wrong, said(change("1111", "9999", 2)));
		assertEquals(set, said(change("8888", "9999", 2)));
		assertEquals(wrong, said(change("8888", "7777", 2)));
	}

	private static Intent change(String old, String typed, int type) {
		return new Intent("com.jaltatix.set.account").putExtra("oldDealerPassword", old).putExtra("newDealerPassword", typed)
				.putExtra("passwordType", type);
	}

	/** What the app says to the intent. */
	private String said(Intent intent) throws InterruptedException {
		int before = run.spoken().size();
		run.app.sendBroadcast(intent);
		run.idleUntil("said", () -> run.spoken().size() > before);
		return run.spoken().get(before);
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
