package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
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
 * Job 8, the dealer password: on a device that keeps one (its SHA-1 in the app's hidden file), the
 * pencil of the login view opens the edit dialog, which changes it only when the old one matches.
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
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
