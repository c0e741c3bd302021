/*
 * Receives system and app-specific broadcasts whether or not PocService is running. It reacts by
 * writing shared preferences, forwarding to PocService.Self when an instance exists, or starting
 * the service or main activity. Boot and shutdown both reset the IMEI-derived account state. The
 * IR-cut actions store a camera colour effect for the service to apply.
 */
package com.jaltatix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.text.TextUtils;

import com.peldazo.mode.ModeManager;
import com.jaltatix.common.Config;
import com.jaltatix.common.Constant;
import com.jaltatix.manager.PeldazoManager;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

public class MyStaticBroadcastReceiver extends BroadcastReceiver {
	private static final String TAG = MyStaticBroadcastReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.i(TAG, "receiver:" + action);
		Log.i(TAG, "PocService:" + PocService.Self);

		// Reset so the account can be fetched by IMEI again, with the old IMEI credentials
		// cleared.
		if (Intent.ACTION_BOOT_COMPLETED.equals(action) || Intent.ACTION_REBOOT.equals(action)) {
			AndroidUtil.saveSharedPreferences(context, "CanGetAccountByIMEI", true);
			AndroidUtil.saveSharedPreferences(context, "IMEIAccount", null);
			AndroidUtil.saveSharedPreferences(context, "IMEIPassword", null);

			if (PocService.Self != null) {
				PocService.Self.OnBootComplete();
			}
			// Nothing more happens when IsHome is true and the service exists; otherwise startup
			// runs, except on MAX11 in SINGLE_PRIVATE mode.
			if (AndroidUtil.IsHome(context) && PocService.Self != null) {

			}
			else {
				if (Build.MODEL.equals("MAX11")) {
					Log.i(TAG, "Peldazo CurrentMode:" + PeldazoManager.getCurrentMode());
					if (PeldazoManager.getCurrentMode() == ModeManager.Mode.SINGLE_PRIVATE) {
						return;
					}
				}

				StartUp(context);
			}
		}
		else if (Intent.ACTION_SHUTDOWN.equals(action) || "com.evdenor.action.ACTION_POWER_OFF".equals(action)) {
			AndroidUtil.saveSharedPreferences(context, "CanGetAccountByIMEI", true);
			AndroidUtil.saveSharedPreferences(context, "IMEIAccount", null);
			AndroidUtil.saveSharedPreferences(context, "IMEIPassword", null);

			if (PocService.Self != null) {
				PocService.Self.OnShutDown();
			}
		}
		else if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(action)) {
			AndroidUtil.startMainActivity(context.getApplicationContext(), context.getPackageName());
		}
		else if ("com.android.action.START_PTT".equals(action)) {
			AndroidUtil.startMainActivity(context.getApplicationContext(), context.getPackageName());
		}
		else if ("com.jaltatix.login".equals(action)) {
			// Acts only when no service is running. Empty extras leave stored values unchanged,
			// and the service is started with auto-login forced and no UI.
			if (PocService.Self == null) {
				String account = intent.getStringExtra("account");
				String password = intent.getStringExtra("password");
				if (!TextUtils.isEmpty(account)) {
					AndroidUtil.saveSharedPreferences(context, "Account", account);
				}
				if (!TextUtils.isEmpty(password)) {
					AndroidUtil.saveSharedPreferences(context, "Password", password);
				}
				AndroidUtil.saveSharedPreferences(context, "ForceAutoLogin", true);

				Intent serviceIntent = new Intent(context, PocService.class);
				serviceIntent.putExtra("showUI", false);
				Log.i(TAG, "startService");
				context.startService(serviceIntent);
			}
		}
		else if ("com.jaltatix.set.account".equals(action)) {
			String account = intent.getStringExtra("account");
			String password = intent.getStringExtra("password");
			// Writes only when there is no service or it has not registered its dynamic receiver;
			// otherwise the stored values are left as they are.
			if (PocService.Self == null || !PocService.Self.hasRegisteDynamicBroadcastReceiver()) {
				if (!TextUtils.isEmpty(account)) {
					AndroidUtil.saveSharedPreferences(context, "Account", account);
				}
				if (!TextUtils.isEmpty(password)) {
					AndroidUtil.saveSharedPreferences(context, "Password", password);
				}
			}
		}
		else if ("com.jaltatix.ircut.on".equals(action)) {
			// The on and DOWN actions store mono and the off and UP actions store none; a running
			// service then applies the stored effect.
			AndroidUtil.saveSharedPreferences(context, "ColorEffect", Camera.Parameters.EFFECT_MONO);
			if (PocService.Self != null) {
				PocService.Self.updateCameraColorEffect();
			}
		}
		else if ("com.jaltatix.ircut.off".equals(action)) {
			AndroidUtil.saveSharedPreferences(context, "ColorEffect", Camera.Parameters.EFFECT_NONE);
			if (PocService.Self != null) {
				PocService.Self.updateCameraColorEffect();
			}
		}
		else if ("cn.frontstar.OK_IRCUT_DOWN".equals(action)) {
			AndroidUtil.saveSharedPreferences(context, "ColorEffect", Camera.Parameters.EFFECT_MONO);
			if (PocService.Self != null) {
				PocService.Self.updateCameraColorEffect();
			}
		}
		else if ("cn.frontstar.OK_IRCUT_UP".equals(action)) {
			AndroidUtil.saveSharedPreferences(context, "ColorEffect", Camera.Parameters.EFFECT_NONE);
			if (PocService.Self != null) {
				PocService.Self.updateCameraColorEffect();
			}
		}
	}

	/**
	 * Does nothing unless auto-start is on. Depending on config, it opens the main activity or
	 * starts the service in the background with showUI false.
	 */
	private void StartUp(Context context) {
		if (Constant.getAutoStart(context)) {
			if (Config.needStartMainActivityWhenBootComplete()) {
				AndroidUtil.startMainActivity(context.getApplicationContext(), context.getPackageName());
			}
			else {
				Intent serviceIntent = new Intent(context, PocService.class);
				serviceIntent.putExtra("showUI", false);
				Log.i(TAG, "startService");
				context.startService(serviceIntent);
			}
		}
	}

}
