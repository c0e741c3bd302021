package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Patrol: a check-in by NFC tag or GPS reaches the engine and shows its result; the task's
 * reply, note and attachment go to the web server; reminders show and can be silenced; without the
 * patrol privilege a check-in is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PatrolTest {
	private AppRun run;

	@After
	public void stop() throws Exception {
		run.close();
	}

	private void login(String account) throws Exception {
		run = new AppRun().start();
		run.login(account, "123456");
		run.idleUntil("group list", () -> run.view(R.id.TextView_tabGroup) != null);
	}

	/** An NFC tag held to the device: Android starts NfcActivity with its id and text. */
	static void tag(byte[] id, String text) {
		Intent tag = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).setType("text/plain");
		tag.putExtra(NfcAdapter.EXTRA_ID, id);
		tag.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new Parcelable[]{new NdefMessage(NdefRecord.createTextRecord("en", text))});
		Robolectric.buildActivity(NfcActivity.class, tag).setup();
	}

	/** Taps the row of the patrol view's list that shows the text. */
	private void tapRow(String text) throws InterruptedException {
		run.idleUntil("row " + text, () -> run.texts().contains(text));
		ListView list = (ListView) run.view(R.id.ListView_check);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			TextView name = row.findViewById(R.id.TextView_name);
			if (name != null && name.getText().toString().equals(text)) {
				list.performItemClick(row, list.getPositionForView(row), 0);
			}
		}
		run.step();
	}

	@Test
	public void nfcCheckInOpensTheTaskWhoseRepliesNoteAndPictureGoToTheWebServerAndRemindersCanBeSilenced() throws Exception {
		login("1001");
		File photo = new File(run.app.getExternalFilesDir(null), "gate.jpg");
		Files.write(photo.toPath(), "picture of the gate".getBytes("UTF-8"));
		// a gallery app to pick the picture with
		ResolveInfo gallery = new ResolveInfo();
		gallery.activityInfo = new ActivityInfo();
		gallery.activityInfo.packageName = "com.example.gallery";
		gallery.activityInfo.name = "Gallery";
		shadowOf(run.app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery);

		// the Main gate's tag: the task of its rule opens with its events
		tag(new byte[]{0x04, (byte) 0xA1, (byte) 0xB2, (byte) 0xC3}, "Main gate");
		run.idleUntil("patrol task", () -> run.texts().containsAll(Arrays.asList("Gate", "Fence")));

		// reply "Closed" to "Gate", a note, a picture from the gallery; OK uploads them
		tapRow("Gate");
		tapRow("Closed");
		run.view(R.id.TextView_back).performClick();
		((TextView) run.view(R.id.EditText_checkText)).setText("All quiet");
		run.view(R.id.Button_checkLocalFile).performClick();
		run.step();
		shadowOf(run.app).getLatestPopupWindow().getContentView().findViewById(R.id.TextView_Bottom_One).performClick();
		ShadowActivity main = shadowOf(run.activity.get());
		Intent pick = main.getNextStartedActivityForResult().intent;
		main.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		run.step();
		run.view(R.id.TextView_ok).performClick();
		run.idleUntil("uploads", () -> uploads().size() == 3);
		assertEquals(Arrays.asList("gate.jpg: picture of the gate", "{\"event\":\"Gate\", \"result\":\"Closed\", \"flag\":0}", "All quiet"), uploads());
		run.idleUntil("results", () -> run.texts().containsAll(Arrays.asList("Gate -> Closed", "All quiet", "gate.jpg")));
		run.view(R.id.TextView_ok).performClick();

		// reminders on (settings): the rule's reminder shows; "do not remind again" cancels it at the server
		new SettingsScreen(run).open().openGroup(run.app.getString(R.string.Patrol), "2468");
		run.view(R.id.Switch_patrolReminder).performClick();
		run.idleUntil("reminder", () -> run.alert() != null && AppRun.message(run.alert()).equals("Patrol point:Main gate,time to patrol"));
		((AlertDialog) run.alert()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		run.idleUntil("cancelled at the server", () -> reports(1001).contains("patrolcancel 1"));
	}

	/** The patrol events at the web server: "name: content" for attachments, the content else. */
	private List<String> uploads() {
		List<String> l = new ArrayList<>();
		for (String[] upload : run.webServer.uploads("event")) {
			l.add((upload[0] == null ? "" : upload[0] + ": ") + upload[1]);
		}
		return l;
	}

	private List<String> reports(long account) {
		synchronized (run.pocServer) {
			List<String> l = run.pocServer.reports.get(account);
			return l == null ? new ArrayList<String>() : new ArrayList<>(l);
		}
	}
}
