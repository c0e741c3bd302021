/*
 * Maps hardware button events, each reported with a long-press flag and a down flag, onto service
 * actions. PTT starts talk on a short press-down and ends it on any release. Alarm sends SOS on a
 * long press-down and marks video on a short release. Record-video starts on a short down and ends
 * on a short up. Record-audio toggles on any release. Shutter switches upload on a long press-down
 * and takes a photo on a short release.
 */
package com.jaltatix.listener;

import com.jaltatix.PocService;
import com.jaltatix.util.Log;
import com.zenlezo.autosdk.hardkey.HardKeyManager;

public class MyEvdenorHardKeyListener implements HardKeyManager.HardKeyListener {

	private static final String TAG = MyEvdenorHardKeyListener.class.getSimpleName();
	private PocService service;

	public MyEvdenorHardKeyListener(PocService service) {
		this.service = service;
	}

	@Override
	public void onPTTInputKeyEvent(boolean LongPressEvent, boolean KeyDown) {
		Log.e(TAG, "onPTTInputKeyEvent,longPress：" + LongPressEvent + ",down:" + KeyDown);
		// A long press-down is ignored here, and a release of either kind ends talk.
		if (LongPressEvent) {
			if (!KeyDown) {
				service.OnEndPtt();
			}
		} else {
			if (KeyDown) {
				service.OnStartPtt();
			} else {
				service.OnEndPtt();
			}
		}
	}

	@Override
	public void onAlarmInputKeyEvent(boolean LongPressEvent, boolean KeyDown) {
		Log.e(TAG, "onAlarmInputKeyEvent,longPress：" + LongPressEvent + ",down:" + KeyDown);
		if (LongPressEvent) {
			if (KeyDown) {
				service.sendSOSData();
			}
		} else {
			if (!KeyDown) {
				service.markImportantVideo();
			}
		}
	}

	@Override
	public void onRecordVideoInputKeyEvent(boolean LongPressEvent, boolean KeyDown) {
		Log.e(TAG, "onRecordVideoInputKeyEvent,longPress：" + LongPressEvent + ",down:" + KeyDown);
		if (!LongPressEvent) {
			if (KeyDown) {
				service.recordVideo();
			} else {
				service.endRecordVideo();
			}
		}
	}

	@Override
	public void onRecordAudioInputKeyEvent(boolean LongPressEvent, boolean KeyDown) {
		Log.e(TAG, "onRecordAudioInputKeyEvent,longPress：" + LongPressEvent + ",down:" + KeyDown);
		// Both branches toggle on release, so audio recording flips once per press whatever the
		// press length.
		if (LongPressEvent) {
			if(!KeyDown) {
				service.switchRecordAudio();
			}
		}else {
			if(!KeyDown) {
				service.switchRecordAudio();
			}
		}
	}

	@Override
	public void onShutterInputKeyEvent(boolean LongPressEvent, boolean KeyDown) {
		Log.e(TAG, "onShutterInputKeyEvent,longPress：" + LongPressEvent + ",down:" + KeyDown);
		if (LongPressEvent) {
			if (KeyDown) {
				service.switchUploadVideo();
			}
		} else {
			if(!KeyDown) {
				service.takePhoto();
			}
		}
		
	}

}
