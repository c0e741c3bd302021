/*
 * Reacts to call and signal changes for the service. Ringing or off-hook stops Bluetooth SCO and
 * ends PTT, and a return to idle after off-hook resets the audio mode to normal. Each signal
 * change pushes a level to the status bar.
 */
package com.jaltatix.listener;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.jaltatix.PocService;
import com.jaltatix.specialview.StatusBarInfo;
import com.jaltatix.util.BluetoothUtil;
import com.jaltatix.util.Log;

import java.lang.reflect.Method;

public class MyPhoneStateListener extends PhoneStateListener {

	private static final String TAG = MyPhoneStateListener.class.getSimpleName();
	private static MyPhoneStateListener instance;
	private PocService service;
	/**
	 * Static, so the previous call state is shared and readable through getLastState. It starts at
	 * 0, which is the idle value.
	 */
	private static int lastState;
	
	private MyPhoneStateListener(PocService service) {
		this.service=service;
	}

	/**
	 * Singleton: once the instance exists, the service passed on later calls is ignored.
	 */
	public static MyPhoneStateListener getInstance(PocService service) {
		if(instance==null) {
			instance=new MyPhoneStateListener(service);
		}
		return instance;
	}
	
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:
			Log.i(TAG, "空闲状态");
			// Only idle reached from off-hook resets the mode, so idle after ringing alone leaves
			// it unchanged.
			if(lastState==TelephonyManager.CALL_STATE_OFFHOOK) {//摘机状态
				AudioManager audioManager = (AudioManager)service.getSystemService(Context.AUDIO_SERVICE);
				audioManager.setMode(AudioManager.MODE_NORMAL);// 切换回正常模式
			}
			
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			Log.i(TAG, "摘机状态");
			BluetoothUtil.stopBluetoothSco(service);
			service.OnEndPtt();
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			Log.i(TAG, "来电状态");
			BluetoothUtil.stopBluetoothSco(service);
			service.OnEndPtt();
			break;
		}
		lastState=state;
	}
	@Override
	public void onSignalStrengthsChanged(SignalStrength signalInfo) {
		super.onSignalStrengthsChanged(signalInfo);
		Log.i(TAG, "signalInfo:"+signalInfo.toString());
		int level = 0;
		// API 23 and above read getLevel directly. Older builds look the level up by reflection,
		// and if that fails the level stays 0.
		if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
			level = signalInfo.getLevel();
			Log.i(TAG, "level:"+level);
		}else {
			//反射调用隐藏的API /** @hide */public int getLteLevel() 
			try {
				Method m = signalInfo.getClass().getMethod("getLteLevel");
			    level = (Integer) m.invoke(signalInfo);
			    Log.i(TAG, "level:"+level);
			} catch (Exception e) {
				Log.i(TAG, "getLteLevel:"+e.getMessage());
			}
		}
		StatusBarInfo.setSignalLevel(level);
	}

	public static int getLastState() {
		return lastState;
	}

}
