/*
 * Shared audio focus listener that only logs which focus gain or loss was reported. It changes no
 * playback state, and values not listed are ignored.
 */
package com.jaltatix.listener;

import android.media.AudioManager;

import com.jaltatix.util.Log;

public class MyAudioFocusChange implements AudioManager.OnAudioFocusChangeListener {

	private static MyAudioFocusChange instance;
	/**
	 * Created lazily and reused, so the same listener object can be handed to both requesting and
	 * abandoning focus.
	 */
	public static MyAudioFocusChange getInstance() {
		if(instance==null) {
			instance=new MyAudioFocusChange();
		}
		return instance;
	}
	@Override
	public void onAudioFocusChange(int focusChange) {
		// Every branch logs at error level under one fixed tag.
		if(focusChange==AudioManager.AUDIOFOCUS_GAIN){
			Log.e("onAudioFocusChange", "AUDIOFOCUS_GAIN");
		}else if(focusChange==AudioManager.AUDIOFOCUS_GAIN_TRANSIENT){
			Log.e("onAudioFocusChange", "AUDIOFOCUS_GAIN_TRANSIENT");
		}else if(focusChange==AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK){
			Log.e("onAudioFocusChange", "AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK");
		}else if(focusChange==AudioManager.AUDIOFOCUS_LOSS){
			Log.e("onAudioFocusChange", "AUDIOFOCUS_LOSS");
		}else if(focusChange==AudioManager.AUDIOFOCUS_LOSS_TRANSIENT){
			Log.e("onAudioFocusChange", "AUDIOFOCUS_LOSS_TRANSIENT");
		}else if(focusChange==AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK){
			Log.e("onAudioFocusChange", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
		}
	}

}
