/*
 * Drives a three-colour LED by sending broadcast intents through PocService, one intent per colour
 * channel. setLed first turns the red, green and blue channels off and then turns on the channels
 * for the command; yellow turns on both red and green. The single instance keeps the service from
 * the first getInstance call.
 */
package com.jaltatix.manager;

import android.content.Intent;

import com.jaltatix.PocService;
import com.jaltatix.util.Log;

public class XinshujuManager {

    private static final String TAG = XinshujuManager.class.getSimpleName();

    /**
     * LED_CLOSE matches no branch in setLed, so all channels stay off.
     */
    public static final int LED_CLOSE = 0;
    public static final int LED_GREEN = 1;
    public static final int LED_RED = 2;
    public static final int LED_YELLOW = 3;
    private static XinshujuManager instance = null;
    private PocService service;

    private XinshujuManager(PocService mService) {
        this.service = mService;
    }

    public static XinshujuManager getInstance(PocService mService) {
        if (instance == null) instance = new XinshujuManager(mService);
        return instance;
    }
    
    public void openLight(String color) {
        Intent intent = new Intent("com.mediatek.factorymode.backlight.BACKLIGHT_STATE_CHANGE");
        intent.putExtra("level",color);
        service.sendBroadcast(intent);
    }

    /**
     * The "level" extra is the colour name with "0" appended, for example "red0"; openLight sends
     * the bare name.
     */
    public void closeLight(String color) {
        Intent intent = new Intent("com.mediatek.factorymode.backlight.BACKLIGHT_STATE_CHANGE");
        intent.putExtra("level", color + "0");
        service.sendBroadcast(intent);
    }
    
    public void setLed(int command) {
        Log.i(TAG,"setLed");
        closeLight("red");
        closeLight("green");
        closeLight("blue");
        if (command == LED_RED) {
            openLight("red");
        } else if (command == LED_GREEN) {
            openLight("green");
        } else if (command == LED_YELLOW) {
            openLight("red");
            openLight("green");
        }
    }
}
