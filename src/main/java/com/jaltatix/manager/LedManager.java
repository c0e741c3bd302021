/*
 * Drives the device's status LED for push-to-talk states across many hardware builds. Three entry
 * points, openGreenLed, openRedLed and closeLed, first check a gate and then walk a chain of
 * version-type and Build.MODEL checks. The first matching device branch usually returns, and most
 * builds matching none fall through to a fan-out that calls every vendor helper and sends every
 * vendor broadcast. Several per-device helpers ignore which entry point called them and read talk,
 * recording, battery and charging state from the shared PocService instead. Flashing comes from
 * FlashLedCallback loops posted on the service handler; they call back into the entry points, and
 * the T60 and T522A helpers read their flashLedStatus fields.
 */
package com.jaltatix.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.peldazo.PeldaZoManager;
import android.content.Context;
import android.content.Intent;
import android.flyscale.MyFlyscaleManager;
import android.os.BatteryManager;
import android.os.Build;

import com.jaltatix.MyDynamicBroadcastReceiver;
import com.jaltatix.PocService;
import com.jaltatix.common.Config;
import com.jaltatix.manager.zfyadapter.VersionZfyAdapterFactory;
import com.jaltatix.manager.zfyadapter.ZfyActiveSystemEventEnum;
import com.jaltatix.specialview.GaoDaE350gView;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.CommonUtil;
import com.jaltatix.util.Log;
import com.selravia.devicemanager.s1.S1DeviceManager;
import com.veltedex.huadean.HdaSdkClient;

public class LedManager {

	private static final String TAG = LedManager.class.getSimpleName();
	/**
	 * Created lazily by getInstance. The service passed on that first call is the one every later
	 * caller gets, whatever service they pass.
	 */
	private static LedManager instance = null;
	private PocService service;
	/**
	 * Written as-is to the mtk-kpd led_state node for version type 73 by the open and close
	 * methods.
	 */
	public static final String LED_GREEN_cct = "010";
	public static final String LED_RED_cct = "100";
	public static final String LED_OFF_cct = "000";
	/**
	 * Posted with a delay by startOnlineLed and removed by stopOnlineLed; it does not repost
	 * itself.
	 */
	private OnlineLedCallback onlineLedCallback = new OnlineLedCallback();
	/**
	 * Replaced on every postOnlineAndOfflineLedCallback and never reset to null. The T60 and T522A
	 * helpers therefore keep reading its last flashLedStatus after it has been removed from the
	 * handler.
	 */
	private FlashLedCallback onlineAndOfflineLedCallback;
	/**
	 * Non-null exactly while a low-battery loop has been posted and not removed. The null check in
	 * postLowBatteryFlashLedCallback relies on this to avoid starting a second loop.
	 */
	private FlashLedCallback lowBatteryFlashLedCallback;

	/**
	 * ARGB values. FlashLedCallback recognises only LED_GREEN_ON and LED_RED_ON, by exact
	 * equality, so any other colour passed to postOnlineAndOfflineLedCallback lights nothing in
	 * its on phase. The _OFF values keep a colour but have a zero alpha byte.
	 */
	public static final int LED_RED_ON = 0xffFF0000;
	public static final int LED_ORANGE_ON = 0xffFFff00;
	public static final int LED_GREEN_ON = 0xff00ff00;
	public static final int LED_OFF = 0x00FFff00;
	public static final int LED_RED_OFF = 0x00FF0000;
	public static final int LED_GREEN_OFF = 0x0000ff00;
	public static final int LED_FLAG = 0x00000400;

	private LedManager(PocService service) {
		this.service = service;
	}

	/**
	 * Every later call returns the first instance and ignores its argument.
	 */
	public static LedManager getInstance(PocService service) {
		if (instance == null)
			instance = new LedManager(service);
		return instance;
	}

	/**
	 * Lights the LED green for another speaker's talk; talkInfo only reaches the notification
	 * manager. Checks run in a fixed order and the first match usually returns. A build that
	 * satisfies two checks, such as a version type and a Build.MODEL, gets only the earlier
	 * branch, so moving a check changes which devices reach it.
	 */
	public void openGreenLed(String talkInfo) {
		Log.i(TAG, "openOtherTalkLed");
		// UnControllLed disables every LED change; the same gate opens openRedLed and closeLed.
		if (Config.UnControllLed())
			return;
		if (Config.VersionType == 390) {
			// setGaoDaLed picks the colour from speaker and knob state rather than from this
			// method, so all three entry points end in the same call.
			LedManager.this.setGaoDaLed();
			return;
		}
		if (Config.VersionType == 391) {
			// Flyscale takes a light index and a colour: index 2 with LED_GREEN_OFF here, while
			// openRedLed uses index 1 with LED_RED_OFF.
			MyFlyscaleManager.getInstance(service).setLightColor(2,LED_GREEN_OFF);
			return;
		}
		if (Config.isFangyuanVersion()) {
			service.getMyNotificationManager().updateNotification(talkInfo, LedManager.LED_GREEN_ON, 1000, 0);
			return;
		}
		if (Config.VersionType == 380) {
			AndroidUtil.writeToDevice("0", "/sys/class/leds/red/brightness");
			AndroidUtil.writeToDevice("255", "/sys/class/leds/green/brightness");
			return;
		}
		if (Build.MODEL.equals("PNC 370")) {
			setPNC370Led(LedManager.LED_GREEN_ON);
			return;
		}
		if (Build.MODEL.equals("PNC 550")) {
			EvdenorPDC550Manager.getInstance(service).setLed(1, LED_GREEN_ON, 0, 0, 0);
			return;
		}
		if(Config.VersionType == 146){
			AndroidUtil.writeToDevice(1, "/sys/class/led/green");
			return;
		}
		// No return follows, so adapter builds still run the remaining checks and, if none match,
		// the fan-out below.
		if (VersionZfyAdapterFactory.isNewZfyAdapterVersion()) {
			service.getZfyExecute().handle(ZfyActiveSystemEventEnum.OTHER_TALK);
		}
		if (Build.MODEL.equals("DSJ-S1")) {
			S1DeviceManager.getInstance().setLed(2, 1000, 0);
			return;
		}
		// Like setGaoDaLed, the Tianlong and B350 helpers choose the colour from service state.
		if (Config.isTianlongDevice()){
			setTianlongshijiLed();
			return;
		}
		if (Build.MODEL.equals("B350")){
			setB350Led();
			return;
		}
		// Talkpod builds and version types 154 and 173 skip every vendor path and only update the
		// notification, in the else branch.
		if (!Config.isTalkpodDevice() && Config.VersionType != 154 && Config.VersionType != 173){
			if (Config.VersionType == 227) {
				setQmstarLed(2);
				return;
			}
			if(Build.MODEL.equals("TELO_TE300")){
				AndroidUtil.writeToDevice(0, "/sys/class/leds/red/brightness");
				AndroidUtil.writeToDevice(1, "/sys/class/leds/green/brightness");
				return;
			}
			if (Config.VersionType == 253) {
				AndroidUtil.writeToDevice("1", "/sys/class/leds/green_led/brightness");
				return;
			}
			//T60灯
			if (Config.VersionType == 237) {
				setT60Led();
				return;
			}
			//T522A灯
			if (Config.IsT522ADevice()) {
				setT522ALed();
				return;
			}

			if(Config.VersionType == 219){
				BitexingManager.getInstance(service).setGreenLed(1);
				return;
			}

			if (Config.VersionType == 199 || Config.VersionType == 143 || Config.isKlxM9Device()) {
				AndroidUtil.writeToDevice("0x00ff00 0 0 0 0 0 0", "/sys/devices/platform/zzx-misc/rgb_led_stats");
				return;
			}
			if (Build.MODEL.equals("P5C")) {
				AndroidUtil.writeToDevice("0xff0000 0 0 0 0 0 0", "/sys/devices/platform/zzx-misc/rgb_led_stats");
				return;
			}
			if (Config.VersionType == 162) {
				if(service.getEvdenorLedManager()!= null)
					service.getEvdenorLedManager().setCustomFlashing(4, true);
				return;
			}
			//M42灯
			if (Config.VersionType == 348) {
				setM42Led(12, true);
				return;
			}

			if (Config.VersionType == 106){
				AndroidUtil.sendBroadcast(service,"com.intent.redled.off");
				AndroidUtil.sendBroadcast(service,"com.intent.greenled.on");
				return;
			}
			// Version 73 and T8_K51 write their node without returning, so they also run the whole
			// fan-out below.
			if (Config.VersionType == 73) {
				AndroidUtil.writeToDevice(LED_GREEN_cct, "/sys/devices/platform//mtk-kpd/driver/led_state");
			}
			if(Build.MODEL.equals("T8_K51")){
				AndroidUtil.writeToDevice(1, "/sys/class/leds/green/brightness");
			}

			// This fan-out covers builds no earlier branch claimed. Most helpers send
			// unconditionally; setAnxunLed and setPeldaZoLed check the build themselves. The
			// closing notification update carries green ARGB with a 1000 ms on time and zero off
			// time.
			setUniproLed(2, false, 1000, 0);
			setH6Led(2);
			setT5Led(2);
			setXinweiLed(2);
			// Green is 6 here and red is 4 in openRedLed; setAnxunLed writes them only on version
			// types 248 and 263.
			setAnxunLed(6);
			XinshujuManager.getInstance(service).setLed(1);
			setRuggearLed(2);
			setRugGearLed(2);
			setPeldaZoLed(2);
			setHaixinLed(2);

			AndroidUtil.sendBroadcast(service, "com.dfl.redled.off");
			AndroidUtil.sendBroadcast(service, "com.dfl.greenled.on");

			AndroidUtil.sendBroadcast(service, "com.intent.redled.off");
			AndroidUtil.sendBroadcast(service,"com.intent.greenled.on");

			AndroidUtil.sendBroadcast(service, "com.android.redled_on");
			AndroidUtil.sendBroadcast(service, "android.led.ptt.green");
			AndroidUtil.sendBroadcast(service, "android.intent.action.light.on");
			AndroidUtil.sendBroadcast(service, "com.android.action.wlstal.led.open.green");

			AndroidUtil.sendBroadcast(service, "qmstar.ptt.led.green");
			service.getMyNotificationManager().updateNotification(talkInfo, LedManager.LED_GREEN_ON, 1000, 0);
		}else
			service.getMyNotificationManager().updateNotification(talkInfo, LedManager.LED_GREEN_ON, 1000, 0);
	}

	/**
	 * Lights the LED red for the local user's own talk. The checks mirror openGreenLed in a
	 * different order: DSJ-S1 comes before the Zfy adapter call, and PNC 370, PNC 550 and version
	 * 146 come after most version checks. A reordering in one method does not carry over to the
	 * other.
	 */
	public void openRedLed(String talkInfo) {
		Log.i(TAG, "openSelfTalkLed");
		if (Config.UnControllLed())
			return;
		if (Config.VersionType == 390) {
			LedManager.this.setGaoDaLed();
			return;
		}
		if (Config.VersionType == 391) {
			MyFlyscaleManager.getInstance(service).setLightColor(1,LED_RED_OFF);
			return;
		}
		if (Config.isFangyuanVersion()) {
			service.getMyNotificationManager().updateNotification(talkInfo,LedManager.LED_RED_ON, 1000, 0);
			return;
		}
		if (Config.VersionType == 380) {
			AndroidUtil.writeToDevice("0", "/sys/class/leds/green/brightness");
			AndroidUtil.writeToDevice("255", "/sys/class/leds/red/brightness");
			return;
		}
		if (Build.MODEL.equals("DSJ-S1")) {
			S1DeviceManager.getInstance().setLed(1, 1000, 0);
			return;
		}
		// Falls through without returning, as in the green path.
		if (VersionZfyAdapterFactory.isNewZfyAdapterVersion()) {
			service.getZfyExecute().handle(ZfyActiveSystemEventEnum.SELF_TALK);
		}
		if (Config.isTianlongDevice()){
			setTianlongshijiLed();
			return;
		}
		if (Build.MODEL.equals("B350")){
			setB350Led();
			return;
		}
		if (Config.VersionType == 227) {
			setQmstarLed(1);
			return;
		}
		if(Build.MODEL.equals("TELO_TE300")){
			AndroidUtil.writeToDevice(1, "/sys/class/leds/red/brightness");
			AndroidUtil.writeToDevice(0, "/sys/class/leds/green/brightness");
			return;
		}
		if (Config.VersionType == 253) {
			AndroidUtil.writeToDevice("1", "/sys/class/leds/red_led/brightness");
			return;
		}
		//T60灯
		if (Config.VersionType == 237) {
			setT60Led();
			return;
		}
		//T522A灯
		if (Config.IsT522ADevice()) {
			setT522ALed();
			return;
		}
		if(Config.VersionType == 219){
			BitexingManager.getInstance(service).setRedLed(1);
			return;

		}
		if (Config.VersionType == 199 || Config.VersionType == 143 || Config.isKlxM9Device()) {
			AndroidUtil.writeToDevice("0xff0000 0 0 0 0 0 0", "/sys/devices/platform/zzx-misc/rgb_led_stats");
			return;
		}
		if (Build.MODEL.equals("P5C")) {
			AndroidUtil.writeToDevice("0x00ff00 0 0 0 0 0 0", "/sys/devices/platform/zzx-misc/rgb_led_stats");
			return;
		}
		// openGreenLed tests this case before the version 227 to P5C branches; here it comes after
		// them. A build matching both therefore takes a vendor branch for red but the
		// notification-only path for green.
		if (Config.isTalkpodDevice() || Config.VersionType == 154 || Config.VersionType == 173){
			service.getMyNotificationManager().updateNotification(talkInfo, LedManager.LED_RED_ON, 1000, 0);
			return;
		}
		if (Config.VersionType == 162) {
			if(service.getEvdenorLedManager()!= null)
				service.getEvdenorLedManager().setCustomFlashing(1, true);
			return;
		}

		//M42灯
		if (Config.VersionType == 348) {
			setM42Led(11, true);
			return;
		}

		if (Config.VersionType == 106){
			AndroidUtil.sendBroadcast(service,"com.intent.greenled.off");
			AndroidUtil.sendBroadcast(service,"com.intent.redled.on");
			return;
		}

		if (Build.MODEL.equals("PNC 370")) {
			setPNC370Led(LedManager.LED_RED_ON);
			return;
		}
		if (Build.MODEL.equals("PNC 550")) {
			EvdenorPDC550Manager.getInstance(service).setLed(1, LED_RED_ON, 0, 0, 0);
			return;
		}

		if(Config.VersionType == 146){
			AndroidUtil.writeToDevice(1, "/sys/class/led/red");
			AndroidUtil.writeToDevice(1, "/sys/class/led/red1");
			return;
		}

		if (Config.VersionType == 73) {
			AndroidUtil.writeToDevice(LED_RED_cct, "/sys/devices/platform//mtk-kpd/driver/led_state");
		}

		if(Build.MODEL.equals("T8_K51")){
			AndroidUtil.writeToDevice(1, "/sys/class/leds/red/brightness");
		}

		// Same fan-out as openGreenLed, with each helper given its red mode. The dfl and intent
		// broadcasts send the green-off before the red-on.
		setUniproLed(1, false, 1000, 0);
		setH6Led(1);
		setT5Led(1);
		setXinweiLed(1);
		setAnxunLed(4);
		XinshujuManager.getInstance(service).setLed(2);
		setRuggearLed(1);
		setRugGearLed(1);
		setPeldaZoLed(1);
		setHaixinLed(1);

		AndroidUtil.sendBroadcast(service, "com.dfl.greenled.off");
		AndroidUtil.sendBroadcast(service, "com.dfl.redled.on");

		AndroidUtil.sendBroadcast(service, "com.intent.greenled.off");
		AndroidUtil.sendBroadcast(service,"com.intent.redled.on");

		AndroidUtil.sendBroadcast(service, "com.android.greenled_on");
		AndroidUtil.sendBroadcast(service, "android.led.ptt.red");

		AndroidUtil.sendBroadcast(service, "android.intent.action.light.on");
		AndroidUtil.sendBroadcast(service, "com.android.action.wlstal.led.open.red");
		AndroidUtil.sendBroadcast(service, "qmstar.ptt.led.red");
		service.getMyNotificationManager().updateNotification(talkInfo, LedManager.LED_RED_ON, 1000, 0);

	}

	/**
	 * Turns the LED off when a talk ends, and also serves as the off phase of every
	 * FlashLedCallback loop. Unlike in the open methods, the 199/143/KlxM9 and P5C writes do not
	 * return, so those builds continue to the later branches and the broadcast fan-out.
	 */
	public void closeLed(){
		Log.i(TAG, "closeLed");
		if (Config.UnControllLed())
			return;
		if (Config.VersionType == 390) {
			LedManager.this.setGaoDaLed();
			return;
		}
		if (Config.VersionType == 391) {
			MyFlyscaleManager.getInstance(service).turnOffLight(1);
			MyFlyscaleManager.getInstance(service).turnOffLight(2);
			return;
		}
		if (Config.isFangyuanVersion()) {
			service.getMyNotificationManager().updateNotification(null, 0, 0, 0);
			return;
		}
		if (Config.VersionType == 380) {
			AndroidUtil.writeToDevice("0", "/sys/class/leds/green/brightness");
			AndroidUtil.writeToDevice("0", "/sys/class/leds/red/brightness");
			return;
		}
		if (VersionZfyAdapterFactory.isNewZfyAdapterVersion()) {
			service.getZfyExecute().handle(ZfyActiveSystemEventEnum.NO_TALK);
		}
		if (Build.MODEL.equals("DSJ-S1")) {
			S1DeviceManager.getInstance().setLed(0, 1000, 0);
			return;
		}
		if (Config.isTianlongDevice()){
			setTianlongshijiLed();
			return;
		}
		if (Build.MODEL.equals("B350")){
			setB350Led();
			return;
		}
		if (Config.VersionType == 227) {
			setQmstarLed(0);
			return;
		}
		if(Build.MODEL.equals("TELO_TE300")){
			AndroidUtil.writeToDevice(0, "/sys/class/leds/red/brightness");
			AndroidUtil.writeToDevice(0, "/sys/class/leds/green/brightness");
			return;
		}
		if (Config.VersionType == 253) {
			AndroidUtil.writeToDevice("0", "/sys/class/leds/green_led/brightness");
			AndroidUtil.writeToDevice("0", "/sys/class/leds/red_led/brightness");
			return;
		}
		//T60灯
		if (Config.VersionType == 237) {
			setT60Led();
			return;
		}
		//T522A灯
		if (Config.IsT522ADevice()) {
			setT522ALed();
			return;
		}

		if(Config.VersionType == 219){
			BitexingManager.getInstance(service).closeLed();
			return;

		}
		if (Config.VersionType == 199 || Config.VersionType == 143 || Config.isKlxM9Device()) {
			AndroidUtil.writeToDevice("00000000 0 0 0 0 0 0", "/sys/devices/platform/zzx-misc/rgb_led_stats");
		}

		if (Build.MODEL.equals("P5C")) {
			AndroidUtil.writeToDevice("00000000 0 0 0 0 0 0", "/sys/devices/platform/zzx-misc/rgb_led_stats");
		}

		//M42灯
		if (Config.VersionType == 348) {
			// closeLed keeps no record of which colour is lit, so it switches off both light ids
			// the open methods use, 11 and 12. The version 162 branch below clears both flashing
			// ids for the same reason.
			setM42Led(11, false);
			setM42Led(12, false);
			return;
		}
		if (Config.VersionType == 162) {
			if(service.getEvdenorLedManager()!= null){
				service.getEvdenorLedManager().setCustomFlashing(1, false);
				service.getEvdenorLedManager().setCustomFlashing(4, false);
			}
			return;
		}

		if (Config.VersionType == 106){
			AndroidUtil.sendBroadcast(service,"com.intent.redled.off");
			AndroidUtil.sendBroadcast(service,"com.intent.greenled.off");
			return;
		}

		if (Build.MODEL.equals("PNC 370")) {
			setPNC370Led(LedManager.LED_OFF);
			return;
		}
		if (Build.MODEL.equals("PNC 550")) {
			EvdenorPDC550Manager.getInstance(service).setLed(0, 0, 0, 0, 0);
			return;
		}

		if(Config.VersionType == 146){
			AndroidUtil.writeToDevice(0, "/sys/class/led/green");
			AndroidUtil.writeToDevice(0, "/sys/class/led/red");
			AndroidUtil.writeToDevice(0, "/sys/class/led/red1");
			return;
		}

		// Off fan-out. Every helper takes 0 as off, and setUniproLed also gets zero timings.
		setH6Led(0);

		setUniproLed(0, false, 0, 0);
		setT5Led(0);
		setXinweiLed(0);
		setAnxunLed(0);
		setRuggearLed(0);
		setRugGearLed(0);
		XinshujuManager.getInstance(service).setLed(0);
		setPeldaZoLed(0);
		setHaixinLed(0);

		if(Build.MODEL.equals("T8_K51")){
			AndroidUtil.writeToDevice(0, "/sys/class/leds/red/brightness");
			AndroidUtil.writeToDevice(0, "/sys/class/leds/green/brightness");
		}

		if (Config.VersionType == 73) {
			AndroidUtil.writeToDevice(LED_OFF_cct, "/sys/devices/platform//mtk-kpd/driver/led_state");
		}
		// closeLed also sends off actions that the open methods never pair with an on action, such
		// as ptt.end and dfl.led.off.
		AndroidUtil.sendBroadcast(service, "com.jaltatix.ptt.end");
		AndroidUtil.sendBroadcast(service, "com.dfl.redled.off");
		AndroidUtil.sendBroadcast(service, "com.dfl.greenled.off");
		AndroidUtil.sendBroadcast(service, "com.dfl.led.off");

		AndroidUtil.sendBroadcast(service, "com.intent.redled.off");
		AndroidUtil.sendBroadcast(service, "com.intent.greenled.off");

		AndroidUtil.sendBroadcast(service, "qchat_cancel_noti");

		AndroidUtil.sendBroadcast(service, "android.led.ptt.turn_off");

		AndroidUtil.sendBroadcast(service, "android.intent.action.light.off");
		AndroidUtil.sendBroadcast(service, "com.android.action.wlstal.led.close");

		AndroidUtil.sendBroadcast(service, "qmstar.ptt.led.turn_off");
		service.getMyNotificationManager().updateNotification(null, 0, 0, 0);
	}


	/**
	 * Starts or restarts the shared online/offline flash loop. The old runnable is removed before
	 * the field is replaced, so this method keeps at most one such loop scheduled, and the new
	 * loop's lit phase runs at once. Example: (LED_GREEN_ON, 500, 4000) lights green, waits 500
	 * ms, turns off, waits 4000 ms, then repeats.
	 */
	public void postOnlineAndOfflineLedCallback(int color, int onTime, int offTime) {
		service.getHandler().removeCallbacks(onlineAndOfflineLedCallback);
		onlineAndOfflineLedCallback = new FlashLedCallback("OnlineAndOfflineLedCallback", color, onTime, offTime, true);
		service.getHandler().post(onlineAndOfflineLedCallback);
	}

	/**
	 * Only T522A builds flash for low battery, in red at 1000 ms on and 2000 ms off. Calls made
	 * while a loop exists do nothing. After removeLowBatteryFlashLedCallback, the next call starts
	 * a new loop.
	 */
	public void postLowBatteryFlashLedCallback() {
		if (Config.IsT522ADevice()) {
			Log.e(TAG, "postLowBatteryFlashLedCallback");
			if (lowBatteryFlashLedCallback == null) {
				lowBatteryFlashLedCallback = new FlashLedCallback("LowBatteryFlashLedCallback", LED_RED_ON, 1000, 2000, true);
				service.getHandler().post(lowBatteryFlashLedCallback);
			}
		}
	}

	public void removeLowBatteryFlashLedCallback() {
		Log.e(TAG, "removeLowBatteryFlashLed");
		// Nulling the field after unscheduling stops setT522ALed from mirroring the low-battery
		// phase and lets the next post start fresh.
		service.getHandler().removeCallbacks(lowBatteryFlashLedCallback);
		lowBatteryFlashLedCallback = null;
	}

	/**
	 * Only unschedules the loop. The field keeps its last flashLedStatus, which setT60Led and
	 * setT522ALed still read.
	 */
	public void removeOnlineAndOfflineFlashLedCallback() {
		service.getHandler().removeCallbacks(onlineAndOfflineLedCallback);
	}

	/**
	 * Chooses the Tianlong LED from service state, in priority order: own talk (speaker id
	 * positive and equal to the service's id), another speaker, video recording, audio recording,
	 * low battery, normal. Talk and normal set a fixed LED; recording and low battery start a
	 * timer. Example: speaker 7 with own id 7 gives setLed(2), speaker 7 with own id 3 gives
	 * setLed(1).
	 */
	public void setTianlongshijiLed(){
		if (Config.isTianlongDevice()) {
			if (service.getSpeakerId() > 0 && service.getSpeakerId() == service.GetId()) {
				Log.i(TAG,"setTianlongshijiLed:self talk");
				TianlongshijiManager.getInstance(service).setLed(2);
			} else if (service.getSpeakerId() > 0) {
				Log.i(TAG,"setTianlongshijiLed:other talk");
				TianlongshijiManager.getInstance(service).setLed(1);
			} else if (service.isRecordingVideo()) {
				Log.i(TAG,"setTianlongshijiLed:video");
				TianlongshijiManager.getInstance(service).startLedTimer(2);
			} else if (service.isRecordingAudio()) {
				Log.i(TAG,"setTianlongshijiLed:audio");
				TianlongshijiManager.getInstance(service).startLedTimer(3);
			} else if (service.isLowBattery()) {
				Log.i(TAG,"setTianlongshijiLed:low battery");
				TianlongshijiManager.getInstance(service).startLedTimer(1);
			} else {
				Log.i(TAG,"setTianlongshijiLed:normal");
				TianlongshijiManager.getInstance(service).setLed(1);
			}
		}
	}

	// mode: 0 off, 1 red, 2 green, 3 red flashing, 4 green flashing; flashing modes fall back to red flashing at low power
	public void setQmstarLed(int mode){
		if(mode == 0){
			// Mode 0 sends the action with no colour extra.
			Intent intent1 = new Intent("qmstar.ptt.led.set");
			service.sendBroadcast(intent1);
		}else if(mode == 1){
			Intent intent2 = new Intent("qmstar.ptt.led.set");
			intent2.putExtra("color",1001);
			service.sendBroadcast(intent2);
		}else if(mode == 2){
			Intent intent3 = new Intent("qmstar.ptt.led.set");
			intent3.putExtra("color",1010);
			service.sendBroadcast(intent3);
		}else{
			// At 15 percent or below, both flashing modes become the red 1000/1000 ms pattern.
			// Above 15, mode 3 flashes red at 1000/1000 and mode 4 flashes green at 500/4000. A
			// mode outside 0 to 4 sends nothing above 15 percent but still falls into red flashing
			// at or below it.
			if(service.getCurrentPowerPercent() > 15){
				if(mode == 3){
					Intent intent5 = new Intent("qmstar.ptt.led.set");
					intent5.putExtra("color",1001);
					intent5.putExtra("flicker", true);
					intent5.putExtra("delay_on", 1000);
					intent5.putExtra("delay_off", 1000);
					service.sendBroadcast(intent5);
				}else if(mode == 4){
					Intent intent6 = new Intent("qmstar.ptt.led.set");
					intent6.putExtra("color",1010);
					intent6.putExtra("flicker", true);
					intent6.putExtra("delay_on", 500);
					intent6.putExtra("delay_off", 4000);
					service.sendBroadcast(intent6);
				}
			}else{
				Intent intent5 = new Intent("qmstar.ptt.led.set");
				intent5.putExtra("color",1001);
				intent5.putExtra("flicker", true);
				intent5.putExtra("delay_on", 1000);
				intent5.putExtra("delay_off", 1000);
				service.sendBroadcast(intent5);
			}
		}
	}

	/**
	 * Charging takes precedence and shows red. In current state 2 the colour follows the talker.
	 * With no talker it mirrors the online/offline loop and is green only in that loop's green
	 * phase (flashLedStatus 2). Any other state is logged as offline and turns the LED off.
	 * FlashLedCallback sets flashLedStatus before calling openGreenLed or closeLed, so when those
	 * calls reach this method the phase read is already current.
	 */
	public void setT60Led() {
		if (Config.VersionType == 237) {
			if (MyDynamicBroadcastReceiver.getCurrentPowerStatus() == BatteryManager.BATTERY_STATUS_CHARGING) {
				Log.i("setT60Led", "CHARGING");
				realSetT60Led(1);
			} else if (service.GetCurrentState() == 2) {
				if (service.getSpeakerId() > 0) {
					if (service.getSpeakerId() == service.GetId()) {
						Log.i("setT60Led", "self talk");
						realSetT60Led(1);
					} else {
						Log.i("setT60Led", "other talk");
						realSetT60Led(2);
					}
				} else {
					if (onlineAndOfflineLedCallback != null && onlineAndOfflineLedCallback.flashLedStatus == 2) {
						Log.i("setT60Led", "online on");
						realSetT60Led(2);
					} else {
						Log.i("setT60Led", "online off");
						realSetT60Led(0);
					}
				}
			} else {
				Log.i("setT60Led", "offline");
				realSetT60Led(0);
			}
		}
	}

	/**
	 * 0 turns both colours off, 1 shows red, 2 shows green. Each colour change sends the other
	 * colour's off first. Other values send nothing.
	 */
	public void realSetT60Led(int colour){
		if (colour == 0){
			AndroidUtil.sendBroadcast(service, "com.dfl.redled.off");
			AndroidUtil.sendBroadcast(service, "com.dfl.greenled.off");
		} else if (colour == 1){
			AndroidUtil.sendBroadcast(service, "com.dfl.greenled.off");
			AndroidUtil.sendBroadcast(service, "com.dfl.redled.on");
		} else if (colour == 2){
			AndroidUtil.sendBroadcast(service, "com.dfl.redled.off");
			AndroidUtil.sendBroadcast(service, "com.dfl.greenled.on");
		}
	}
	/**
	 * The open methods pass 12 for green and 11 for red.
	 */
	public void setM42Led(int color,boolean on){
		HdaSdkClient.getInstance().hdaSetIndicatorLightApi(color,on);
	}
	/**
	 * Sends two broadcasts: colour 0 to reset, then the requested mode. Timing extras are added
	 * only when flicker is true, and then the reset also carries flicker false with zero delays.
	 * With flicker false, delay_on and delay_off are dropped, so the 1000 passed by the open
	 * methods has no effect. Example: version 106 standby passes (2, true, 1000, 4000).
	 */
	public void setUniproLed(int mode, boolean flicker, int delay_on, int delay_off){
		Intent intent1 = new Intent("unipro.led.set");
		intent1.putExtra("color", 0);
		if (flicker) {
			intent1.putExtra("flicker", false);
			intent1.putExtra("delay_on", 0);
			intent1.putExtra("delay_off", 0);
		}
		service.sendBroadcast(intent1);

		Intent intent2 = new Intent("unipro.led.set");
		intent2.putExtra("color", mode);
		if (flicker) {
			intent2.putExtra("flicker", flicker);
			intent2.putExtra("delay_on", delay_on);
			intent2.putExtra("delay_off", delay_off);
		}
		service.sendBroadcast(intent2);
	}
	/**
	 * Modes 0, 1 and 2 map to the off, red and blue actions; blue is what openGreenLed requests
	 * with mode 2. Other modes send nothing.
	 */
	public void setH6Led(int mode){
		if(mode == 0){
			AndroidUtil.sendBroadcast(service, "com.pinhuan.led.ptt.turn_off");
		}else if(mode == 1){
			AndroidUtil.sendBroadcast(service, "com.pinhuan.led.ptt.red");
		}else if(mode == 2){
			AndroidUtil.sendBroadcast(service, "com.pinhuan.led.ptt.blue");
		}
	}

	/**
	 * Mode 0 sends the same qchat_cancel_noti action that closeLed also broadcasts directly. Other
	 * modes outside 0 to 2 send nothing.
	 */
	public void setT5Led(int mode){
		if(mode == 0){
			AndroidUtil.sendBroadcast(service, "qchat_cancel_noti");
		}else if(mode == 1){
			AndroidUtil.sendBroadcast(service, "qchat_state_call");
		}else if(mode == 2){
			AndroidUtil.sendBroadcast(service, "qchat_incom_call");
		}
	}
	/**
	 * Off is expressed as red with on set to "0". A mode outside 0 to 2 still sends the action,
	 * with no extras.
	 */
	public void setXinweiLed(int mode){
		Intent intent = new Intent("com.simware.action.CTRL_LED");
		if(mode == 0){
			intent.putExtra("color","red");
			intent.putExtra("on","0");
		}else if(mode == 1){
			intent.putExtra("color","red");
			intent.putExtra("on","1");
		}else if(mode == 2){
			intent.putExtra("color","green");
			intent.putExtra("on","1");
		}
		service.sendBroadcast(intent);
	}
	public void setAnxunLed(int mode){
		if(Config.VersionType == 248 || Config.VersionType == 263){
			// The mode is written as its decimal text, so 6 becomes "6".
			AndroidUtil.writeToDevice(mode+"", "/sys/class/breathlightdrv/breathlight/open");
		}
	}

	/**
	 * cancelAll removes this app's other notifications before the LED notification is posted.
	 * Reusing id 1 makes each call replace the previous LED notification. closeLed passes LED_OFF,
	 * whose alpha byte is zero. Any exception is logged and swallowed.
	 */
	public void setPNC370Led(int color){
		try {

			NotificationManager nm = (NotificationManager) service
					.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.cancelAll();
			Notification n = new Notification();
			n.ledARGB = color;
			n.flags = LED_FLAG;
			nm.notify(1, n);
		} catch (Exception e) {
			Log.e("setPNC370Led",e.getMessage());
		}
	}


	/**
	 * The status sent is not the mode: off sends 2, red sends 1, green sends 3.
	 */
	public void setRuggearLed(int mode) {
		if(mode == 0){
			AndroidUtil.sendBroadcast(service, "android.intent.action.PTT.light", "status", 2);
		}else if(mode == 1){
			AndroidUtil.sendBroadcast(service, "android.intent.action.PTT.light", "status", 1);
		}else if(mode == 2){
			AndroidUtil.sendBroadcast(service, "android.intent.action.PTT.light", "status", 3);
		}
	}

	/**
	 * The branches are independent, so a build matching more than one gets each effect. Version
	 * 189 flashes through the notification at 1000 ms on and 500 ms off. Versions 73 and T522A
	 * start the shared loop in red at 1000/1000 ms. Version 227 uses Qmstar mode 3.
	 */
	public void startOfflineLed() {
		if (Config.VersionType == 189) {
			service.getMyNotificationManager().updateNotification(null, LED_RED_ON, 1000, 500);
		}
		if (Config.VersionType == 73 || Config.IsT522ADevice()) {
			postOnlineAndOfflineLedCallback(LED_RED_ON, 1000, 1000);
		}
		if (Config.VersionType == 227) {
			setQmstarLed(3);
		}
	}


	// Alternates the given LED colour on and off, rescheduling itself while offTime is positive
	class FlashLedCallback implements Runnable {

		/**
		 * Set to 2 when the loop last lit green, 1 when red, 0 after an off phase. A colour other
		 * than those two leaves it unchanged.
		 */
		private int flashLedStatus;
		private int color;
		private int onTime;
		private int offTime;
		/**
		 * Decides which phase run performs next; flipped after each phase when offTime is
		 * positive.
		 */
		private boolean on;
		private String name;

		public FlashLedCallback(String name, int color, int onTime, int offTime, boolean on) {
			super();
			this.color = color;
			this.onTime = onTime;
			this.offTime = offTime;
			this.on = on;
			this.name = name;
		}

		@Override
		public void run() {
			// The status is set before each LED call so that device helpers reached through
			// openGreenLed, openRedLed or closeLed see the new phase.
			if (on) {
				Log.e("FlashLedCallback:" + name, "Led on");
				if (color == LedManager.LED_GREEN_ON) {
					flashLedStatus = 2;
					openGreenLed(service.getTalkInfo());
				} else if (color == LedManager.LED_RED_ON) {
					flashLedStatus = 1;
					openRedLed(service.getTalkInfo());
				}
			} else {
				Log.e("FlashLedCallback:" + name, "Led off");
				flashLedStatus = 0;
				closeLed();
			}
			// With offTime 0 or less the callback runs one phase and stops. After the flip, on
			// being true means an off phase just ran, so the wait is offTime; otherwise a lit
			// phase just ran and the wait is onTime.
			if (offTime > 0) {
				on = !on;
				service.getHandler().postDelayed(this, on ? offTime : onTime);
			}
		}

	}
	/**
	 * Standby indicator started by startOnlineLed. It runs once and hands any repeating work to
	 * postOnlineAndOfflineLedCallback, setUniproLed, setQmstarLed or a notification flash,
	 * depending on the build.
	 */
	class OnlineLedCallback implements Runnable {


		@Override
		public void run() {
			if (Config.UnControllLed())
				return;
			// The StandbyFlashingLight preference defaults to true, so standby flashing stays on
			// unless it has been stored as false.
			if (!AndroidUtil.loadSharedPreferences(service, "StandbyFlashingLight", true))
				return;
			if (Config.isFangyuanVersion())
				return;
			if (Config.VersionType == 106) {
				setUniproLed(2, true, 1000, 4000);
				return;
			}

			if (Config.VersionType == 73) {
				postOnlineAndOfflineLedCallback(LED_GREEN_ON, 1000, 1000);
				return;
			}

			if (Config.VersionType == 227) {
				setQmstarLed(4);
				return;
			}

			// These builds share the green 500 ms on, 4000 ms off loop; version 73 above uses
			// 1000/1000 instead.
			if (Config.isEvdenorPNCDevices() || Config.VersionType == 163 || Config.VersionType == 178 || Config.IsT522ADevice() ||
					Config.VersionType == 237 || Config.VersionType == 321) {
				postOnlineAndOfflineLedCallback(LED_GREEN_ON, 500, 4000);
				return;
			}

			if (Config.VersionType == 12 || Config.VersionType == 25
					|| Config.VersionType == 47 || Config.VersionType == 57
					|| Config.isSHX6900Devices() || Config.VersionType == 154
					|| Config.VersionType == 173 || Build.MODEL.equals("N33")) {
				// For these builds the notification update carries the 1000/4000 ms green timing,
				// and no handler loop is started.
				service.getMyNotificationManager().updateNotification(null, LedManager.LED_GREEN_ON, 1000, 4000);
			}
		}
	}


	/**
	 * For every mode it first sends status 2 and then 4. Mode 0 stops there, mode 1 adds status 1
	 * and mode 2 adds status 3.
	 */
	public void setRugGearLed(int mode) {
		Log.e(TAG, "setRugGearLed");
		AndroidUtil.sendBroadcast(service, "com.ruggear.intent.action.PTT.light", "status", 2);
		AndroidUtil.sendBroadcast(service, "com.ruggear.intent.action.PTT.light", "status", 4);
		if(mode == 1){
			AndroidUtil.sendBroadcast(service, "com.ruggear.intent.action.PTT.light", "status", 1);
		}else if(mode == 2){
			AndroidUtil.sendBroadcast(service, "com.ruggear.intent.action.PTT.light", "status", 3);
		}
	}


	public void setPeldaZoLed(int mode){
		Log.e(TAG, "setPeldaZoLed");
		// Skips builds without the PeldaZoManager class. Catching Error as well covers linkage
		// failures from that class. A null from getSystemService ends up as a caught exception.
		if(CommonUtil.isPresent("android.peldazo.PeldaZoManager")){
			try{
				PeldaZoManager manager = (PeldaZoManager)service.getSystemService("peldazo");
				// Light 24 gets LED_RED_OFF for mode 1 and LED_GREEN_OFF for mode 2, the same
				// constants the Flyscale path uses.
				if(mode == 0){
					manager.turnOffLight(24);
				}else if(mode == 1){
					manager.setLightColor(24, LED_RED_OFF);
				}else if(mode == 2){
					manager.setLightColor(24, LED_GREEN_OFF);
				}
				Log.e(TAG, "setPeldaZoLed end");
			}catch(Exception e){
				Log.e(TAG, "Exception:" + e.getMessage());
			}catch(Error e){
				Log.e(TAG, "Exception:" + e.getMessage());
			}
		}
	}

	/**
	 * Mode 0 sends state 0 only. Red is colour 0 and green is colour 2, both with blink 0. Other
	 * modes send the action with no extras.
	 */
	public void setHaixinLed(int mode){
		Log.e(TAG, "setHaixinLed");
		Intent intent = new Intent("android.intent.action.ACTION_LOCAL_LIGHT");
		if(mode == 0){
			intent.putExtra("state", 0);
		}else if(mode == 1){
			intent.putExtra("state", 1);
			intent.putExtra("color", 0);
			intent.putExtra("blink", 0);
		}else if(mode == 2){
			intent.putExtra("state", 1);
			intent.putExtra("color", 2);
			intent.putExtra("blink", 0);
		}
		service.sendBroadcast(intent);
	}

	/**
	 * Charging counts only when the configured low-battery value is below 100; a full battery then
	 * shows green and anything less shows red. In state 2 the order is own talk red, other talk
	 * green, low battery, then the online loop's phase. Outside state 2 the LED is red only during
	 * the red phase (flashLedStatus 1) of the loop that startOfflineLed starts for T522A builds.
	 */
	public void setT522ALed() {
		if (Config.IsT522ADevice()) {
			if (MyDynamicBroadcastReceiver.getCurrentPowerStatus() == BatteryManager.BATTERY_STATUS_CHARGING && Config.getLowBatteryValue(service) < 100) {
				Log.i("setT522ALed", "CHARGING");
				if (service.getCurrentPowerPercent() == 100) {
					realSetT522ALed(2);
				} else {
					realSetT522ALed(1);
				}
			} else if (service.GetCurrentState() == 2) {
				if (service.getSpeakerId() > 0) {
					if (service.getSpeakerId() == service.GetId()) {
						Log.i("setT522ALed", "self talk");
						realSetT522ALed(1);
					} else {
						Log.i("setT522ALed", "other talk");
						realSetT522ALed(2);
					}
				} else if (service.isLowBattery()) {
					Log.i("setT522ALed", "low battery");
					if (lowBatteryFlashLedCallback != null) {
						if (lowBatteryFlashLedCallback.flashLedStatus == 1) {
							Log.i("setT522ALed", "low battery on");
							realSetT522ALed(1);
						} else {
							Log.i("setT522ALed", "low battery off");
							realSetT522ALed(0);
						}
					}
				} else{
					if (onlineAndOfflineLedCallback != null && onlineAndOfflineLedCallback.flashLedStatus == 2) {
						Log.i("setT522ALed", "online on");
						realSetT522ALed(2);
					} else {
						Log.i("setT522ALed", "online off");
						realSetT522ALed(0);
					}
				}
			} else {
				Log.i("setT522ALed", "offline");
				if (onlineAndOfflineLedCallback != null && onlineAndOfflineLedCallback.flashLedStatus == 1) {
					Log.i("setT522ALed", "offline red");
					realSetT522ALed(1);
				} else {
					Log.i("setT522ALed", "offline off");
					realSetT522ALed(0);
				}
			}
		}
	}

	/**
	 * Each colour writes both LED nodes and the breathlight node, and 0 clears all three. Other
	 * values write nothing.
	 */
	public void realSetT522ALed(int colour) {
		if (colour == 0){
			AndroidUtil.writeToDevice(0, "/sys/class/led/red");
			AndroidUtil.writeToDevice(0, "/sys/class/led/green");
			AndroidUtil.writeToDevice(0, "sys/class/breathlightdrv/breathlight/open");
		} else if (colour == 1){
			AndroidUtil.writeToDevice(1, "/sys/class/led/red");
			AndroidUtil.writeToDevice(0, "/sys/class/led/green");
			AndroidUtil.writeToDevice("4", "sys/class/breathlightdrv/breathlight/open");
		} else if (colour == 2){
			AndroidUtil.writeToDevice(0, "/sys/class/led/red");
			AndroidUtil.writeToDevice(1, "/sys/class/led/green");
			AndroidUtil.writeToDevice("5", "sys/class/breathlightdrv/breathlight/open");
		}
	}

	/**
	 * A second call before the first runs schedules the callback again, because postDelayed does
	 * not replace an earlier post.
	 */
	public void startOnlineLed(int delayTime) {
		service.getHandler().postDelayed(onlineLedCallback, delayTime);
	}

	/**
	 * Cancels the pending standby callback and the flash loop. The LED is turned off only when the
	 * speaker id is 0, so a talk LED stays on. A low-battery loop is left running.
	 */
	public void stopOnlineLed() {
		service.getHandler().removeCallbacks(onlineLedCallback);
		service.getHandler().removeCallbacks(onlineAndOfflineLedCallback);
		if (service.getSpeakerId() == 0)
			closeLed();
	}



	/**
	 * Own talk shows red and another talker shows green through the notification. With no talker,
	 * knob function 2, logged as custom mode, keeps green and any other value clears it.
	 */
	public void setGaoDaLed() {
		if (Config.VersionType == 390) {
			if (service.getSpeakerId() > 0) {
				if (service.getSpeakerId() == service.GetId()) {
					Log.i("setGaoDaLed", "self talk");
					service.getMyNotificationManager().updateNotification(null, LedManager.LED_RED_ON, 1000, 0);
				} else {
					Log.i("setGaoDaLed", "other talk");
					service.getMyNotificationManager().updateNotification(null, LedManager.LED_GREEN_ON, 1000, 0);
				}
			} else {
				if (GaoDaE350gView.getCurrentKnobFunction() == 2) {
					Log.i("setGaoDaLed", "custom mode");
					service.getMyNotificationManager().updateNotification(null, LedManager.LED_GREEN_ON, 1000, 0);
				} else {
					Log.i("setGaoDaLed", "no talk");
					service.getMyNotificationManager().updateNotification(null, 0, 0, 0);
				}
			}
		}
	}
	
	/**
	 * Same priority as setTianlongshijiLed without the low-battery case: own talk and video
	 * recording both use setLed(2), audio uses setLed(3), and another talker or idle uses
	 * setLed(1).
	 */
	public void setB350Led(){
		if (Build.MODEL.equals("B350")){
			if (service.getSpeakerId() > 0 && service.getSpeakerId() == service.GetId()) {
				Log.i(TAG,"setB350Led:self talk");
				B350Manager.getInstance(service).setLed(2);
			} else if (service.getSpeakerId() > 0) {
				Log.i(TAG,"setB350Led:other talk");
				B350Manager.getInstance(service).setLed(1);
			} else if (service.isRecordingVideo()) {
				Log.i(TAG,"setB350Led:video");
				B350Manager.getInstance(service).setLed(2);
			} else if (service.isRecordingAudio()) {
				Log.i(TAG,"setB350Led:audio");
				B350Manager.getInstance(service).setLed(3);
			} else {
				Log.i(TAG,"setB350Led:normal");
				B350Manager.getInstance(service).setLed(1);
			}
		}
	}
}
