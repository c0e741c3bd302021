/*
 * Dialog key listener that returns false for every event, so each key is left to the dialog's
 * default handling.
 */
package com.jaltatix.listener;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.jaltatix.MainView;

public class MyDialogKeyListener implements DialogInterface.OnKeyListener {
	private MainView mainView;
	
	public MyDialogKeyListener(MainView mainView) {
		this.mainView=mainView;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}

}
