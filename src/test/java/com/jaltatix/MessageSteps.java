package com.jaltatix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltatix.database.DataBaseManager;
import com.jaltatix.entity.MyMessage;

import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pocstub.PocClient;

/** What a person does in the message screens, for the message tests. */
class MessageSteps {
	/** The password of every account of stubs/data/poc-server.txt, as the app sends it. */
	static final String PASSWORD = "7c4a8d09ca3762af61e59520943dc26494f8941b";
	final AppRun run;

	MessageSteps(AppRun run) {
		this.run = run;
	}

	/** The app started and logged in as 1001 (Dispatcher), and a second account logged in (unless it is). */
	static MessageSteps online(AppRun run, PocClient other, String account) throws Exception {
		run.start();
		if (other.id == 0 && other.login(account, PASSWORD) != 0) {
			throw new AssertionError("second account not logged in");
		}
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Dispatch"));
		return new MessageSteps(run);
	}

	/** Long-presses the row of a list of the shown screen that shows this text (or starts with it). */
	void longPress(int listId, String row) throws InterruptedException {
		ListView list = (ListView) run.view(listId);
		run.idleUntil("row " + row, () -> position(list, row) >= 0);
		int i = position(list, row);
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(i), i, list.getItemIdAtPosition(i));
		run.step();
	}

	/** Taps the row of a list of the shown screen that shows this text (or starts with it). */
	void tap(int listId, String row) throws InterruptedException {
		ListView list = (ListView) run.view(listId);
		run.idleUntil("row " + row, () -> position(list, row) >= 0);
		int i = position(list, row);
		list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
		run.step();
	}

	private static int position(ListView list, String row) {
		for (int i = 0; i < list.getChildCount(); i++) {
			List<String> texts = new ArrayList<>();
			collect(list.getChildAt(i), texts);
			for (String text : texts) {
				if (text.startsWith(row)) {
					return i;
				}
			}
		}
		return -1;
	}

	private static void collect(View view, List<String> texts) {
		if (view instanceof TextView && view.isShown()) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				collect(((android.view.ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** Clicks a view of the shown screen, a little after the last click (the app ignores clicks within 300 ms). */
	void click(int id) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 310; System.currentTimeMillis() < end; ) {
			run.step();
		}
		run.view(id).performClick();
		run.step();
	}

	/** Presses the Back key, a second after the last key, click or return of the screen (the app ignores it sooner). */
	void back() throws InterruptedException {
		for (long end = System.currentTimeMillis() + 1100; System.currentTimeMillis() < end; ) {
			run.step();
		}
		run.activity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		run.activity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		run.step();
	}

	/** Clicks a button of the menu that a long press opened. */
	void menu(int buttonId) throws InterruptedException {
		shadowOf(run.app).getLatestPopupWindow().getContentView().findViewById(buttonId).performClick();
		run.step();
	}

	/** Opens the conversation with a member of the active group: its menu, then "Message". */
	void openUser(String name) throws InterruptedException {
		tap(R.id.UserListView, "Dispatch(");
		longPress(R.id.UserListView, name);
		menu(R.id.Button_openUserMessagePopup);
		run.idleUntil("conversation", () -> run.view(R.id.EditText_message) != null);
	}

	/** Opens a group's conversation from the group list (back to it from a member list): its menu, then "Message". */
	void openGroup(String name) throws InterruptedException {
		View back = run.view(R.id.ImageView_backGroup);
		if (back != null && back.isShown()) {
			back.performClick();
		}
		longPress(R.id.UserListView, name + "(");
		menu(R.id.Button_openGroupMessagePopup);
		run.idleUntil("conversation", () -> run.view(R.id.EditText_message) != null);
	}

	/** Types a text into the open conversation and presses Send. */
	void send(String text) throws InterruptedException {
		((TextView) run.view(R.id.EditText_message)).setText(text);
		run.view(R.id.Button_sendMessage).performClick();
		run.step();
	}

	/** The next message of this type that the other account receives, while the app runs. */
	Object[] next(PocClient other, String type) throws InterruptedException {
		Object[][] m = new Object[1][];
		run.idleUntil(type + " at the other account", () -> {
			try {
				return (m[0] = other.next(type, 0)) != null;
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		});
		return m[0];
	}

	/** Presses the button of the shown dialog that shows this text. */
	void dialog(String button) throws InterruptedException {
		Dialog dialog = ShadowDialog.getLatestDialog();
		for (int which : new int[]{Dialog.BUTTON_POSITIVE, Dialog.BUTTON_NEGATIVE, Dialog.BUTTON_NEUTRAL}) {
			Button b = dialog instanceof android.support.v7.app.AlertDialog ? ((android.support.v7.app.AlertDialog) dialog).getButton(which)
					: ((android.app.AlertDialog) dialog).getButton(which);
			if (b != null && b.isShown() && b.getText().toString().equals(button)) {
				b.performClick();
				run.step();
				return;
			}
		}
		throw new AssertionError("no button " + button);
	}

	/** The stored messages of 1001's conversation with a user (type 0) or a group (type 1). */
	List<MyMessage> stored(long id, int type) {
		ArrayList<MyMessage> list = new ArrayList<>();
		if (type == 1) {
			DataBaseManager.getInstance(run.app).getGroupMessages(list, 1001, id);
		} else {
			DataBaseManager.getInstance(run.app).getUserMessages(list, 1001, id);
		}
		return list;
	}

	/** Posts a text or a file's bytes to the web server stand-in and returns its answer. */
	String web(String path, Object body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + run.webServer.getPort() + "/" + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body instanceof File ? Files.readAllBytes(((File) body).toPath()) : ((String) body).getBytes("UTF-8"));
		}
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			for (int b; (b = in.read()) >= 0; ) {
				answer.write(b);
			}
			return answer.toString("UTF-8");
		}
	}

	/** A JPEG of random pixels, which hardly compresses. */
	static void picture(File file, int width, int height, int quality) throws Exception {
		int[] pixels = new int[width * height];
		Random random = new Random(1);
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
		}
		Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
	}
}
