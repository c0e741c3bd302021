/*
 * Wraps LED control: a singleton holds the first context it is given and passes custom flashing
 * requests to the LedServiceManager singleton. Infrared light is switched separately, by writing a
 * string value to a sysfs driver file.
 */
package com.jaltatix.manager;

import android.content.Context;

import com.jaltatix.util.AndroidUtil;
import com.zenlezo.autosdk.led.LedServiceManager;

public class EvdenorLedManager {
    /**
     * Identifiers to pass as deviceID to setCustomFlashing.
     */
    public static final int LED_ID_SEND = 1;//发送
    public static final int LED_ID_CALL_HOLD = 2;
    public static final int LED_ID_ALARM_STOP = 3;
    public static final int LED_ID_RECEIVE = 4;
    public static final int LED_ID_TF_LACK = 5;
    public static final int LED_ID_TF_FULL = 6;
    public static final int LED_ID_LOW_POWER = 7;
    public static final int LED_ID_VIDEO_RECORD = 8;
    public static final int LED_ID_AUDIO_RECORD = 9;
    public static final int LED_ID_BT_MATCHING_NO_BLE = 10;
    public static final int LED_ID_BT_CONNECTED_NO_BLE = 11;
    public static final int LED_ID_BLE_CONNECTED = 12;
    public static final int LED_ID_BT_MATCHING_HAS_BLE = 13;
    public static final int LED_ID_BT_CONNECTED_HAS_BLE = 14;
    public static final int LED_ID_NOT_VIEWED_SMS = 15;
    public static final int LED_ID_CHARGING = 16;
    public static final int LED_ID_CHARGING_FULL = 17;
    public static final int LED_ID_BOOT = 18;


    private Context context;
    private LedServiceManager ledServiceManager;
    private static EvdenorLedManager instance;

    /**
     * Not synchronized; the context from the first call is kept for the life of the process.
     */
    public static EvdenorLedManager getInstance(Context context){
        if (instance == null){
            instance = new EvdenorLedManager(context);
        }
        return instance;
    }
    private EvdenorLedManager(Context context){
        this.context = context;
        ledServiceManager = LedServiceManager.getInstance();
    }


    public void setCustomFlashing(int deviceID, boolean isLightOn) {
        ledServiceManager.setCustomFlashing(context,deviceID, isLightOn);
    }


    /**
     * Writes "2" to switch the infrared LED on and "1" to switch it off; no other value is
     * written.
     */
    public void setInfraredLight(boolean isOn) {
        if (isOn) {
            AndroidUtil.writeToDevice("2","/sys/bus/platform/drivers/chr_switch/infrared_led");
        } else {
            AndroidUtil.writeToDevice("1","/sys/bus/platform/drivers/chr_switch/infrared_led");
        }
    }


}
