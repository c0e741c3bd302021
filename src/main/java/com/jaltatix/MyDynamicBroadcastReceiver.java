/*
 * Receives broadcasts at runtime and turns them into PocService actions. getIntentFilter builds
 * the action set from fixed names, the hot-key name combinations and, on newer zfy builds, the
 * adapter's own actions. onReceive first records the press state of key actions and answers the AT
 * bridge and the battery state. It then offers the intent to the zfy executor and to the bound
 * view's DeviceHandler; either may consume it. Only what neither consumes reaches the switch of
 * built-in PTT, SOS, group, voice, upload, NFC and account actions. The press flags are static, so
 * key handlers elsewhere read them without an instance.
 */
package com.jaltatix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.jaltatix.device.handler.DeviceHandler;
import com.jaltatix.manager.WriteAccountManager;
import com.jaltatix.manager.zfyadapter.ServiceEventEnum;
import com.jaltatix.manager.zfyadapter.VersionZfyAdapterFactory;
import com.jaltatix.specialview.StatusBarInfo;
import com.jaltatix.util.Log;

import java.util.Map;

/**
 * Runtime receiver registered by PocService. It takes the PTT, SOS, group, last-voice, video
 * upload, NFC check-in and account broadcasts, the battery state, and the vendor hot keys, which
 * the device's DeviceHandler sees first; a body camera's key broadcasts go to its zfy adapter.
 */
public class MyDynamicBroadcastReceiver extends BroadcastReceiver {
	private static final String TAG = MyDynamicBroadcastReceiver.class.getSimpleName();

	/**
	 * Fixed actions only. The AT-command action, which depends on the package name, and the
	 * hot-key families are added in getIntentFilter.
	 */
	private static final String[] ACTIONS = {Intent.ACTION_BATTERY_CHANGED, Intent.ACTION_GLOBAL_BUTTON,
			"android.intent.action.PTT.down", "android.intent.action.PTT.up", "com.jaltatix.ptt.down", "com.jaltatix.ptt.up",
			"android.intent.action.SOS", "android.intent.action.SOS.longpress", "com.android.intent.sos.down",
			"com.jaltatix.group.next", "com.jaltatix.group.previous", "com.jaltatix.voice.last",
			"android.intent.action.POC.upload", "com.jaltatix.nfc.pushcard", "com.jaltatix.set.account",
			"android.intent.action.ptt.down", "android.intent.action.ptt.up", "android.ppt.select.friend",
			"android.ppt.select.group", "android.ppt.select.member", "android.ptt.select.idle",
			"android.intent.action.ext_fun.down", "android.intent.action.ext_fun.up", "android.intent.action.ext_p3.down",
			"android.intent.action.ext_p3.up", "com.android.knob.add", "com.android.knob.sub", "com.dfl.a9.camdown",
			"com.dfl.a9.camup", "android.intent.action.button1Key", "android.intent.action.button2Key",
			"com.android.action.selfkey", "com.android.erobbing.alarm_switch", "com.android.switch_predefine_down",
			"com.android.switch_predefine_up", "android.intent.action.channelKey", "com.talkpod.channel.left",
			"com.talkpod.channel.right", "com.android.intent.cam.down", "com.android.intent.cam.up",
			"com.android.intent.cam.longpress", "com.hebs.action.ACTION_SHUTTER_NOW", "com.hebs.action.ACTION_START_VIDEO_RECORD",
			"com.hebs.action.ACTION_STOP_VIDEO_RECORD", "com.hebs.action.ACTION_SWITCH_CHANNEL", "com.unionbroad.ptt.down",
			"com.unionbroad.ptt.up", "com.unionbroad.ptt.longpress", "com.unionbroad.ptt.doubletip", "com.unionbroad.sos.down"};
	/**
	 * Each key here is combined with every suffix in PRESSES, for example unipro.hotkey.sos.long
	 * or com.talkpod.b1.up. That gives 11 × 3 + 3 × 3 = 42 hot-key actions.
	 */
	private static final String[] UNIPRO_KEYS = {"p1", "p2", "p3", "p4", "sos", "vb", "volumedown", "volumeup", "ptt", "menu", "home"};
	private static final String[] TALKPOD_KEYS = {"b1", "b2", "ptt"};
	private static final String[] PRESSES = {".down", ".long", ".up"};

	/**
	 * True from a hot key's long-press broadcast until its release.
	 */
	public static boolean handleLongPress = false;
	/**
	 * Starts true; the first long-press broadcast of a key clears it, and the next .down sets it
	 * again.
	 */
	private static boolean shortPress = true;
	/**
	 * Last EXTRA_STATUS from a battery broadcast. PocService.OnBatteryChanged reads it to set the
	 * charging flag.
	 */
	private static int currentPowerStatus = BatteryManager.BATTERY_STATUS_UNKNOWN;

	private PocService service;

	public MyDynamicBroadcastReceiver(PocService service) {
		this.service = service;
	}

	/**
	 * Whether the last hot key press ended before its long-press broadcast.
	 */
	public static boolean isShortPress() {
		return shortPress;
	}

	public static int getCurrentPowerStatus() {
		return currentPowerStatus;
	}

	public IntentFilter getIntentFilter() {
		IntentFilter filter = new IntentFilter();
		// Built from the service's package name; onReceive compares against the receiving
		// context's package name, which is the same app.
		filter.addAction(service.getPackageName() + ".ACT_AT_COMMAND");
		for (String action : ACTIONS) {
			filter.addAction(action);
		}
		for (String press : PRESSES) {
			for (String key : UNIPRO_KEYS) {
				filter.addAction("unipro.hotkey." + key + press);
			}
			for (String key : TALKPOD_KEYS) {
				filter.addAction("com.talkpod." + key + press);
			}
		}
		// a body camera's own key broadcasts, as its zfy adapter names them
		if (VersionZfyAdapterFactory.isNewZfyAdapterVersionAndListenIntent()) {
			// The adapter's map keys are the broadcast actions. A null map adds nothing. The map
			// is read only while the filter is built, so later changes to it are not heard by this
			// registration.
			Map<String, ServiceEventEnum> zfyActions = VersionZfyAdapterFactory.getInstance(service).getZfyAdapter().getIntentConfig();
			if (zfyActions != null) {
				for (String action : zfyActions.keySet()) {
					filter.addAction(action);
				}
			}
		}
		return filter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// An intent without an action carries nothing this receiver can dispatch on, so it is
		// dropped before any state changes.
		if (action == null) {
			return;
		}
		Log.i(TAG, "onReceive:" + action);
		// Runs for every action, not only hot keys. For unipro.hotkey.p1: .down sets shortPress;
		// .long clears it and sets handleLongPress; .up clears handleLongPress but leaves
		// shortPress false, so isShortPress reports false. A .up with no .long before it leaves
		// shortPress true.
		if (action.endsWith(".down")) {
			shortPress = true;
		} else if (action.endsWith(".long") || action.endsWith(".longpress")) {
			shortPress = false;
			handleLongPress = true;
		} else if (action.endsWith(".up")) {
			handleLongPress = false;
		}
		// The AT bridge: another app's command (extra cmd) goes to the engine, which answers on
		// the same action with the extra resp (PocEngine.SendUart).
		if (action.equals(context.getPackageName() + ".ACT_AT_COMMAND")) {
			// Without a cmd extra the broadcast ends here. This includes the engine's own answer,
			// which goes out on this action carrying only resp.
			if (intent.hasExtra("cmd")) {
				service.ReceiveUart(intent.getStringExtra("cmd"));
			}
			return;
		}
		// There is no return after the battery block, so the zfy and device handlers also see the
		// battery intent.
		if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
			currentPowerStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			StatusBarInfo.setIsCharging(currentPowerStatus == BatteryManager.BATTERY_STATUS_CHARGING);
			// A missing level (-1) or a zero scale skips the percentage. For example, level 45 of
			// scale 50 gives 45 * 100 / 50 = 90; the service repeats the same division for its own
			// percent.
			if (level >= 0 && scale > 0) {
				StatusBarInfo.setBatteryLevel(level * 100 / scale);
				service.OnBatteryChanged(level, scale);
			}
		}

		// A zfy adapter that handles the intent consumes it before the device handler and the
		// built-in actions.
		if (VersionZfyAdapterFactory.isNewZfyAdapterVersionAndListenIntent() && service.getZfyExecute().handle(intent)) {
			return;
		}

		// The device-specific handler is only reachable through a bound MainView. Without one,
		// vendor keys fall straight through to the switch below.
		DeviceHandler deviceHandler = service.getMainView() != null ? service.getMainView().GetDeviceHandler() : null;
		if (deviceHandler != null && deviceHandler.onReceive(action, context, intent)) {
			return;
		}

		switch (action) {
			case "android.intent.action.PTT.down":
			case "com.jaltatix.ptt.down":
				service.OnStartPtt();
				break;
			case "android.intent.action.PTT.up":
			case "com.jaltatix.ptt.up":
				service.OnEndPtt();
				break;
			case "android.intent.action.SOS":
			case "android.intent.action.SOS.longpress":
			case "com.android.intent.sos.down":
				service.sendSOSData();
				break;
			case "com.jaltatix.group.next":
				service.enterNextGroup();
				break;
			case "com.jaltatix.group.previous":
				service.enterPreviousGroup();
				break;
			case "com.jaltatix.voice.last":
				service.playLastVoice();
				break;
			case "android.intent.action.POC.upload":
				service.switchUploadVideo();
				break;
			case "com.jaltatix.nfc.pushcard":
				// The NFC activity sends code 0 and "<tag id>-<text>" for a readable tag.
				if (intent.getIntExtra("code", -1) == 0) {
					// Any other code, or a missing code (-1), is ignored. The text is pushed with
					// type 0.
					service.pushCard(intent.getStringExtra("info"), 0);
				}
				break;
			case "com.jaltatix.set.account":
				WriteAccountManager writeAccountManager = WriteAccountManager.getInstance(service);
				// A missing string extra is passed as null and a missing passwordType as 0; setV2
				// is always called for this action.
				writeAccountManager.setV2(intent.getStringExtra("account"), intent.getStringExtra("password"),
						intent.getStringExtra("dealerPassword"), intent.getIntExtra("passwordType", 0));
				// a dealer-password change (old and new, checked as passwordType says) or a clear
				if (intent.hasExtra("newDealerPassword")) {
					writeAccountManager.saveDealerPassword(intent.getStringExtra("oldDealerPassword"),
							intent.getStringExtra("newDealerPassword"), intent.getIntExtra("passwordType", 0));
				}
				if (intent.getBooleanExtra("clearDealerPassword", false)) {
					writeAccountManager.clearDealearPassword();
				}
				// IP and area are changed only when their extras are present; the area goes with
				// index -1.
				if (intent.getStringExtra("ip") != null) {
					writeAccountManager.setIP(intent.getStringExtra("ip"));
				}
				if (intent.getStringExtra("area") != null) {
					writeAccountManager.setArea(-1, intent.getStringExtra("area"));
				}
				break;
			default:
				break;
		}
	}
}
