package com.jaltatix;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.jaltatix.manager.EvdenorManager;
import com.jaltatix.util.Log;

/**
 * Keeps the key-event receiver of Evdenor devices registered and asks the system to start the
 * vendor key accessibility service, which sends those key events.
 */
public class EvdenorKeyService extends Service {
	private static final String TAG = EvdenorKeyService.class.getSimpleName();
	private EvdenorKeyEventBroadcastReceiver keyEventReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "onCreate");
		keyEventReceiver = new EvdenorKeyEventBroadcastReceiver(this);
		registerReceiver(keyEventReceiver, new IntentFilter(EvdenorKeyEventBroadcastReceiver.EVDENOR_KEYEVENT_ACTION));
		EvdenorManager.runEvdenorSystemService(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(keyEventReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
