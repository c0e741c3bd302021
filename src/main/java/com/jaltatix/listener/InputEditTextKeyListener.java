/*
 * On a D-pad center release, opens the app's input activity for a result with request code 1011
 * and marks the pressed EditText as the main view's active one.
 */
package com.jaltatix.listener;

import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.jaltatix.MainView;

public class InputEditTextKeyListener implements View.OnKeyListener {
	private MainView mainView;
	
	public InputEditTextKeyListener(MainView mainView) {
		this.mainView=mainView;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_DPAD_CENTER) {
			if(event.getAction()==KeyEvent.ACTION_UP) {
				Intent intent = new Intent();
				intent.setComponent(new ComponentName("com.jaltatix", "com.jaltatix.InputMainActivity"));
				mainView.startActivityForResult(intent,1011);
				mainView.setActiveEditText((EditText) v);
			}
			// The center key is consumed on both down and up, while every other key is passed on
			// to the view.
			return true;
		}else {
			return false;
		}
	}

}
