/*
 * Maps vendor broadcast actions for photo, video recording, channel switching, SOS, push-to-talk
 * and the camera key onto PocService calls. It returns true for each action it recognises and
 * false for anything else. Key events are not handled here at all.
 */
package com.jaltatix.device.handler;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.jaltatix.PocService;
import com.jaltatix.callback.EndTakePictureCallBack;
import com.jaltatix.util.Log;

public class UnionHelmet extends DeviceHandler {
	private static final String TAG = UnionHelmet.class.getSimpleName();

	private EndTakePictureCallBack endTakePictureCallBack;
	
	public UnionHelmet(PocService s) {
		super(s);
	}

	@Override
	public boolean onReceive(String action, Context context, Intent intent) {
		Log.i(TAG, "onReceive:" + action);
		if ("com.hebs.action.ACTION_SHUTTER_NOW".equals(action)){ //拍照
			service.takePhoto(true);
			return true;
		}else if ("com.hebs.action.ACTION_START_VIDEO_RECORD".equals(action)){ //开始录制视频
			service.startUploadVideo();
			return true;
		}else if ("com.hebs.action.ACTION_STOP_VIDEO_RECORD".equals(action)){ //结束录制视频
			service.stopUploadVideo();
			return true;
		}else if ("com.hebs.action.ACTION_SWITCH_CHANNEL".equals(action)){ //切换频道
			service.enterNextGroup();
			return true;
		}else if("com.unionbroad.sos.down".equals(action)) { //SOS键按下
			service.sendSOSData();
			return true;
		}else if("com.unionbroad.ptt.down".equals(action)){ //PTT键按下
			// Both down and long press start PTT and only up ends it, so a long press that arrives
			// after down calls OnStartPtt a second time.
			service.OnStartPtt();
			return true;
		}else if("com.unionbroad.ptt.longpress".equals(action)){ //PTT长按
			service.OnStartPtt();
			return true;
		}else if("com.unionbroad.ptt.up".equals(action)){
			service.OnEndPtt();
			return true;
		}else if("com.unionbroad.ptt.doubletip".equals(action)){
			// Double tap and camera-key release return true with no action, which marks them as
			// handled.
			return true;
		}else if("com.android.intent.cam.down".equals(action)){
			// A camera-key tap takes a photo, and a long press toggles video upload through
			// switchUploadVideo.
			service.takePhoto(true);
			return true;
		}else if("com.android.intent.cam.longpress".equals(action)){
			service.switchUploadVideo();
			return true;
		}else if("com.android.intent.cam.up".equals(action)){
			return true;
		}
		
		return false;
	}

	/**
	 * Both key callbacks return false, so this handler acts only on broadcasts.
	 */
	@Override
	public boolean OnkeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean OnKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
