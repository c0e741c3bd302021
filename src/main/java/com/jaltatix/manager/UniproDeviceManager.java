/*
 * Drives device features by sending broadcast intents with unipro actions for language, GPS
 * indicator colour, network mode, Bluetooth and Wi-Fi, and speaks network mode names through the
 * service. setGpsColor turns the indicator red and schedules a callback on the service handler
 * that turns it white again after 10 seconds.
 */
package com.jaltatix.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.common.Config;
import com.jaltatix.common.Constant;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

public class UniproDeviceManager {
	private static final String TAG = UniproDeviceManager.class.getSimpleName();
	private PocService service;
	private static UniproDeviceManager instance;
    private SetGpsColorCallback setGpsColorCallback = new SetGpsColorCallback();

    
    private UniproDeviceManager(PocService service)
    {
    	this.service = service;
    }
    
    public static UniproDeviceManager getInstance(PocService service)
    {
    	if(instance == null)
    		instance = new UniproDeviceManager(service);
    	return instance;
    }
    
    public void setUniproLanguage()
    {
    	String language = null;
		// On boards DJ018 and DJ017 the saved index 0 maps to zh and 1 maps to en, and any other
		// index sends nothing. VersionType 303 or 77 always gets en. Other devices send no
		// broadcast.
		if(Build.BOARD.equals("DJ018") || Build.BOARD.equals("DJ017"))
		{
			int languageIndex = AndroidUtil.loadSharedPreferences(service, "Language", Constant.getDefaultUniproLanguage());
			if(languageIndex == 0)
				language = "zh";
			else if(languageIndex == 1)
				language = "en";
		}
		else if(Config.VersionType == 303 || Config.VersionType == 77)
		{
			language = "en";
		}
		if(language != null)
		{
			Log.e("setLanguage_unipro", "language:" + language);
			Intent intent = new Intent("unipro.language.set");
			intent.putExtra("language", language);
			service.sendBroadcast(intent);
		}
		Log.i(TAG, "setUniproLanguage:" + language);
    }
    
    public void setGpsColor()
    {
    	Log.i(TAG, "setGpsColor");
		AndroidUtil.sendBroadcast(service, "unipro.location.color.set", "location_color", "red");
    	// The pending reset is removed before a new one is posted, so repeated calls extend the
    	// red period. For example, calls at 0 s and 4 s turn the indicator white at 14 s.
    	service.getHandler().removeCallbacks(setGpsColorCallback);
    	service.getHandler().postDelayed(setGpsColorCallback, 10000);
    }
    
    public void setNetMode(Context context, int index)
	{
		Log.i(TAG, "setNetMode:index:" + index);
		Intent intent = new Intent("unipro.netmode.set");
		intent.putExtra("index", index);
		context.sendBroadcast(intent);
	}
	
	public void getNetMode(Context context)
	{
		Log.i(TAG, "getNetMode");
		Intent intent = new Intent("unipro.netmode.get");
		context.sendBroadcast(intent);
	}
	
	/**
	 * Indices 0 to 4 are spoken, and any other index is silent. In Chinese the text is spoken as
	 * written, while in English the letters are spaced.
	 */
	public void voiceNetMode(int index)
	{	
		Log.i(TAG, "voiceNetMode:index:" + index);
		if(index == 0)
			service.voice(service.getString(R.string.Auto));
		else if(index == 1)
		{
			if(AndroidUtil.IsZhLanguage())
				service.voice("二G三G");
			else
				service.voice("2 G , 3 G");
		}
		else if(index == 2)
		{
			if(AndroidUtil.IsZhLanguage())
				service.voice("二G");
			else
				service.voice("2 G");
		}
		else if(index == 3)
		{
			if(AndroidUtil.IsZhLanguage())
				service.voice("三G");
			else
				service.voice("3 G");
		}
		else if(index == 4)
		{
			if(AndroidUtil.IsZhLanguage())
				service.voice("四G");
			else
				service.voice("4 G");
		}
	}
	
//	广播名称 "unipro.bluetooth.set"，参数 key 值 "open"
	public void setBluetooth(Context context, int open)
	{
		Log.i(TAG, "setBluetooth:open:" + open);
		Intent intent = new Intent("unipro.bluetooth.set");
		intent.putExtra("open", open);
		context.sendBroadcast(intent);
	}

	public void setWifi(Context context, int open)
	{
		Log.i(TAG, "setWifi:open:" + open);
		// Uses the same int "open" extra as setBluetooth.
		Intent intent = new Intent("unipro.wifi.set");
		intent.putExtra("open", open);
		context.sendBroadcast(intent);
	}
	
	/**
	 * Runs from the handler 10 seconds after the last setGpsColor and sets the indicator colour
	 * back to white.
	 */
	class SetGpsColorCallback implements Runnable
	{
		@Override
		public void run() {
			AndroidUtil.sendBroadcast(service, "unipro.location.color.set", "location_color", "white");
		}
	}
}
