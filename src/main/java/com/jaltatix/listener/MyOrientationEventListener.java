/*
 * Watches device orientation and passes each valid angle to the fall detection manager. It snaps
 * the angle to 0, 90, 180 or 270 when within 10 degrees. On T706 devices or when VersionType is
 * 309, it reports a rollover to the service once per tilt.
 */
package com.jaltatix.listener;

import android.view.OrientationEventListener;

import com.jaltatix.PocService;
import com.jaltatix.common.Config;
import com.jaltatix.manager.FallDetectionManager2;
import com.jaltatix.util.Log;

public class MyOrientationEventListener extends OrientationEventListener {
	private static final String TAG = GotaKeyListener.class.getSimpleName();
	private PocService service;
	public MyOrientationEventListener(PocService context, int rate) {
		super(context, rate);
		this.service=context;
	}

	private boolean needSendCarRollover=true;

	@Override
	public void onOrientationChanged(int orientation) {
		Log.i(TAG,"onOrientationChanged:"+orientation);
		if (ORIENTATION_UNKNOWN == orientation) {// 手机平放时，检测不到有效的角度
			return;
		}
		FallDetectionManager2.setOrientation(orientation);
		int tage;
		// Angles between the windows, such as 45, return without changing needSendCarRollover.
		if(orientation>350 || orientation<10){
			tage = 0;
		}else if(orientation>80&&orientation<100){
			tage = 90;
		}else if(orientation>170&&orientation<190){
			tage = 180;
		}else if(orientation>260&&orientation<280){
			tage = 270;
		}else{
			return;
		}
		if(Config.isT706Device()){
			// Only 90, 180 and 270 pass the 60 to 300 test. The flag fires notify_rollover once
			// and is rearmed when the angle snaps back to 0.
			if(tage>60&&tage<300){
				if(needSendCarRollover) {
					service.notify_rollover(tage);
					needSendCarRollover=false;
				}
			}else{
				needSendCarRollover=true;
			}
		}else if(Config.VersionType == 309) {
			if(tage>60&&tage<300){
				if(needSendCarRollover) {
					service.notify_rollover(tage);
					needSendCarRollover=false;
				}
			}else{
				needSendCarRollover=true;
			}
		}

	}

}
