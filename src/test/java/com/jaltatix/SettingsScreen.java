/*
 * Works the settings page as a person would, through the AppRun it is given. open taps the tab and
 * waits until the MyExpandView is shown; openGroup then finds a header by its title, taps it and
 * unlocks it with the password if the dialog comes up. groups() searches the current content
 * afresh on each call, so open must come first. The static helpers search view trees depth first,
 * tap list rows as a person does, and read the engine's private static settings map by reflection.
 */
package com.jaltatix;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltatix.view.MyExpandView;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

import pocstub.Engine;

/** The settings page as a person works it: its tab, its group headers, the app password dialog. */
class SettingsScreen {
	private final AppRun run;

	SettingsScreen(AppRun run) {
		this.run = run;
	}

	/** Taps the settings tab. */
	SettingsScreen open() throws InterruptedException {
		run.view(R.id.TextView_tabSetting).performClick();
		// groups() is null until the page is built, hence the null check before isShown.
		run.idleUntil("settings", () -> groups() != null && groups().isShown());
		return this;
	}

	MyExpandView groups() {
		return find(run.content(), MyExpandView.class);
	}

	/** Taps a group's header; when the app asks for its password, types it and presses OK. */
	void openGroup(String name, String password) throws InterruptedException {
		header(name).performClick();
		// Either outcome ends the wait, so a group that opens at once and one behind the password
		// dialog both pass.
		run.idleUntil("group " + name + " or the password dialog", () -> isOpen(name) || passwordDialog() != null);
		if (!isOpen(name)) {
			AlertDialog dialog = passwordDialog();
			((EditText) dialog.findViewById(R.id.EditText_auth)).setText(password);
			// This dialog's OK is its neutral button.
			dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
			run.step();
		}
	}

	AlertDialog passwordDialog() {
		Object dialog = ShadowDialog.getLatestDialog();
		// Only a showing AlertDialog that holds EditText_auth counts; any other latest dialog,
		// such as a key-binding one, gives null.
		return dialog instanceof AlertDialog && ((AlertDialog) dialog).isShowing()
				&& ((AlertDialog) dialog).findViewById(R.id.EditText_auth) != null ? (AlertDialog) dialog : null;
	}

	boolean isOpen(String name) {
		MyExpandView groups = groups();
		// i counts child views but g counts only those with a title, so g stays the group index:
		// children header, row, row, header put the second header at i 3 and g 1.
		for (int i = 0, g = 0; i < groups.getChildCount(); i++) {
			TextView title = groups.getChildAt(i).findViewById(R.id.TextView_name);
			if (title != null) {
				if (title.getText().toString().equals(name)) {
					return groups.isGroupExpanded(g);
				}
				g++;
			}
		}
		return false;
	}

	View header(String name) {
		MyExpandView groups = groups();
		for (int i = 0; i < groups.getChildCount(); i++) {
			TextView title = groups.getChildAt(i).findViewById(R.id.TextView_name);
			if (title != null && title.getText().toString().equals(name)) {
				return groups.getChildAt(i);
			}
		}
		// Failing here names the missing group instead of letting a null view fail later.
		throw new AssertionError("no settings group " + name);
	}

	/** What the app last set on the engine under this name (the engine stand-in keeps it). */
	@SuppressWarnings("unchecked")
	static Object engine(String name) throws ReflectiveOperationException {
		// The field is static, so get(null) reads it without an instance.
		Field settings = Engine.class.getDeclaredField("settings");
		settings.setAccessible(true);
		return ((Map<String, Object>) settings.get(null)).get(name);
	}

	/** The shown text view with exactly this text, or null. */
	static TextView withText(View view, String text) {
		// isShown skips hidden views with the same text; children are searched in order, so the
		// first match wins.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the list row that holds this view. */
	static void tapRow(View view) {
		View row = view;
		// Climbs until the row is a direct child of an AdapterView, so the view must lie inside a
		// list.
		while (!(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		// Position and item id come from the list itself, so the item click listener gets the same
		// arguments as a real tap.
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	static <T extends View> T find(View view, Class<T> type) {
		// The root view itself is checked first, then each child's subtree in order.
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
