/*
 * Sets up the process: loads native libraries and runs startup code before any component starts.
 * loadLibrary runs both in attachBaseContext and in onCreate. init then installs lifecycle and
 * crash hooks and applies per-version-type settings. It fills in defaults for country index and
 * login mode on first run.
 */
package com.jaltatix;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.support.multidex.MultiDexApplication;

import com.peldazo.mode.ModeManager;
import com.jaltatix.common.Config;
import com.jaltatix.listener.MyActivityLifecycleCallbacks;
import com.jaltatix.manager.CrashHandler;
import com.jaltatix.manager.OnceCodeManager;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

public final class MyApplication extends MultiDexApplication {
	private final static String TAG = MyApplication.class.getSimpleName();

	@Override
	public void onCreate() {
		super.onCreate();
		loadLibrary(this);
		init();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		loadLibrary(this);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	/**
	 * Static so it can be called from elsewhere. The poc library is skipped for three version
	 * types; the rest are always loaded.
	 */
	public static void loadLibrary(Context context) {
		Log.i(TAG, "loadLibrary");

		if (Config.VersionType != 268 && Config.VersionType != 272 && Config.VersionType != 242) {
			AndroidUtil.loadLibrary("poc");
		}
		AndroidUtil.loadLibrary("vocoder");
		AndroidUtil.loadLibrary("yuvc");
		AndroidUtil.loadLibrary("speexcodec-jni");
		AndroidUtil.loadLibrary("webrtc_apm");
		AndroidUtil.loadLibrary("android_serial_port");
	}

	/**
	 * Runs once per process after the libraries are loaded.
	 */
	private void init() {
		OnceCodeManager.getInstance().doOnceCode(this);
		AndroidUtil.closeAndroidPDialog();
		MyActivityLifecycleCallbacks.getInstance().init(this);
		CrashHandler.init(this);

		// For this version type, stored credentials are wiped on every process start.
		if (Config.VersionType == 270) {
			 AndroidUtil.saveSharedPreferences(this, "Account", null);
			 AndroidUtil.saveSharedPreferences(this, "Password", null);
		}

		// Sets the default stream to maximum volume only once; the HasSetVolume flag keeps later
		// user changes.
		if (Config.VersionType == 139) {
			if (!AndroidUtil.loadSharedPreferences(this, "HasSetVolume", false)) {
				AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				int maxVolume = am.getStreamMaxVolume(Config.getDefaultStreamType());
				am.setStreamVolume(Config.getDefaultStreamType(), maxVolume, 0);
				AndroidUtil.saveSharedPreferences(this, "HasSetVolume", true);
			}
		}
		Config.SetTestValue(this);
		Config.SetSystemLogType(this);
		Config.SetMaxVideoFrameRate(this);
		Config.SetDoubleCodeStreams(this);
		Config.SetAddWatermark(this);
		Config.SetTestMode(this);

		if (Build.MODEL.equals("MAX11")) {
			Log.i(TAG, "peldazo init");
			ModeManager.getInstance().init(this);
		}

		// -1 means never saved, so a default is worked out by the service and stored, and later
		// starts reuse it.
		int countryIndex = AndroidUtil.loadSharedPreferences(this, "CountryIndex", -1);
		Log.i(TAG, "CountryIndex:" + countryIndex);
		if (countryIndex == -1) {
			Log.i(TAG, "saveDefaultCountryIndex");
			countryIndex = PocService.getCountryIndex(this);
			AndroidUtil.saveSharedPreferences(this, "CountryIndex", countryIndex);
		}

		// 0 is treated as unset and replaced by 1, so a stored 0 never lasts across a restart.
		int loginMode = AndroidUtil.loadSharedPreferences(this, "LoginMode", 0);
		Log.i(TAG, "LoginMode:" + loginMode);
		if (loginMode == 0) {
			Log.i(TAG, "saveDefaultLoginMode");
			AndroidUtil.saveSharedPreferences(this, "LoginMode", 1);
		}
	}
}
