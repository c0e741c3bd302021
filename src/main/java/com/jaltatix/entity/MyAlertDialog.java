package com.jaltatix.entity;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * An alert built by AndroidUtil.alert: the dialog and its content view. While the main window has
 * no focus it waits in AndroidUtil's undisplayed list; dismiss() closes it, or keeps it from being
 * shown later (isDismiss). Both parts are null for an alert that had no window to show on.
 */
public class MyAlertDialog {
	private AlertDialog alertDialog;
	private View view;
	private boolean dismiss;

	public MyAlertDialog(AlertDialog alertDialog, View view) {
		this.alertDialog = alertDialog;
		this.view = view;
	}

	public AlertDialog getAlertDialog() {
		return alertDialog;
	}

	public View getView() {
		return view;
	}

	public boolean isDismiss() {
		return dismiss;
	}

	public void dismiss() {
		dismiss = true;
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
	}
}
