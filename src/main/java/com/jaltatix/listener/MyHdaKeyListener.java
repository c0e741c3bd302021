package com.jaltatix.listener;

import com.jaltatix.PocService;
import com.jaltatix.util.Log;
import com.veltedex.huadean.HdaSdkClient;
import com.veltedex.huadean.key.KeyInterface;

/**
 * The HDA body camera's keys as its SDK reports them (PTT, SOS held, record, photo), and the SDK's
 * licence refusal, after which the HDA hardware stays off.
 */
public class MyHdaKeyListener implements KeyInterface {

	private static final String TAG = MyHdaKeyListener.class.getSimpleName();
	private PocService service;

	public MyHdaKeyListener(PocService service) {
		this.service = service;
	}

	@Override
	public void onKeyEventStr(int keyMode, int keyCode) {
		switch (keyCode) {
			case HdaSdkClient.LICENSE_NOT_EXIST:
			case HdaSdkClient.LICENSE_OUT_TIME:
				Log.e(TAG, "HDA licence refused, status " + keyMode + ": the HDA lights, IR and USB mode stay off");
				break;
			case HdaSdkClient.PTT_DOWN:
				service.OnStartPtt();
				break;
			case HdaSdkClient.PTT_UP:
				service.OnEndPtt();
				break;
			case HdaSdkClient.SOS_LONGPRESS:
				service.sendSOSData();
				break;
			case HdaSdkClient.RECORD_UP:
				service.switchRecordAudio();
				break;
			case HdaSdkClient.PHOTO_UP:
				service.takePhoto();
				break;
		}
	}
}
