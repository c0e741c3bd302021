/*
 * Drives the device's indicator lights by broadcasting a backlight-state intent whose level extra
 * names a light, with a trailing 0 meaning off. setLed shows a steady colour, startLedTimer blinks
 * one colour from a timer thread, and switchWarningLightTimer toggles the strobe light with a
 * short vibration. The blink timer and the steady calls share the led fields, so setLed stops any
 * blinking before it applies a colour.
 */
package com.jaltatix.manager;

import android.content.Intent;

import com.jaltatix.PocService;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class B350Manager {

    private static final String TAG = B350Manager.class.getSimpleName();

    public static final int LED_OFF = 0;
    public static final int LED_GREEN = 1;
    public static final int LED_RED = 2;
    public static final int LED_YELLOW = 3;

    private PocService service;
    /**
     * One shared instance; the service passed on the first getInstance call is kept for all later
     * callers.
     */
    private static B350Manager instance;
    private Timer warningLightTimer;
    private int warningLightFlag;//0警示灯灭，1警示灯亮
    private Timer ledTimer;
    private int ledTimerFlag;//0灯灭，1灯亮
    private int ledTimerColor;//1绿色,2红色，3黄色
    private B350Manager(PocService service) {
        this.service = service;
    }

    public static B350Manager getInstance(PocService service) {
        if (instance == null) {
            instance = new B350Manager(service);
        }
        return instance;
    }

    /**
     * Toggles on each call: the first call opens the strobe and the second closes it, with a 100
     * ms vibration each time.
     */
    public void switchWarningLightTimer(){
        if (warningLightFlag == 0) {
            openLight("strobe-blink");
            warningLightFlag = 1;
        } else {
            closeLight("strobe-blink");
            warningLightFlag = 0;
        }
        AndroidUtil.VibratorOnce(service, 100L);
    }

    /**
     * Calling again with the same colour while blinking leaves the running timer alone; a
     * different colour cancels it and starts a new one.
     */
    public void startLedTimer(final int color) {
        Log.i(TAG, "startLedTimer");
        if (ledTimer != null)
        {
            if(ledTimerColor != color)
            {
                stopLedTimer();
            }
        }
        if (ledTimer == null) {
            ledTimerColor = color;
            ledTimer = new Timer();
            ledTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Each tick clears both lights and then lights the colour only on alternate
                    // ticks, giving one second on and one second off.
                    applyLed(LED_OFF);
                    if (ledTimerFlag == 0) {
                        ledTimerFlag = 1;
                        if (ledTimerColor == LED_RED) {
                            applyLed(LED_RED);
                        }
                        else if (ledTimerColor == LED_GREEN) {
                            applyLed(LED_GREEN);
                        }
                        else if (ledTimerColor == LED_YELLOW) {
                            applyLed(LED_YELLOW);
                        }
                    } else {
                        ledTimerFlag = 0;
                    }
                }
            }, 0, 1000);
        }
    }

    public void stopLedTimer() {
        Log.i(TAG, "stopLedTimer");
        if (ledTimer != null) {
            ledTimer.cancel();
            ledTimer = null;
        }
        // Resetting the flag makes the next blink start with the light on.
        ledTimerColor = LED_OFF;
        ledTimerFlag = 0;
    }

    public void setLed(int color) {
        Log.i(TAG, "setLed");
        stopLedTimer();
        applyLed(color);
    }

    /**
     * Yellow has no light of its own and is shown by opening red and green together; any other
     * value, such as LED_OFF, leaves both closed.
     */
    private void applyLed(int color) {
        closeLight("red");
        closeLight("green");
        if(color == LED_RED)
        {
            openLight("red");
        }
        else if(color == LED_GREEN)
        {
            openLight("green");
        }
        else if(color == LED_YELLOW)
        {
            openLight("red");
            openLight("green");
        }
    }

    void openLight(String level) {
        Intent intent = new Intent("com.mediatek.factorymode.backlight.JZN_BACKLIGHT_STATE_CHANGE");
        intent.putExtra("level", level);
        service.sendBroadcast(intent);
    }

    void closeLight(String level) {
        Intent intent = new Intent("com.mediatek.factorymode.backlight.JZN_BACKLIGHT_STATE_CHANGE");
        // The same light name with 0 appended is the off command, so red becomes red0.
        intent.putExtra("level", level + "0");
        service.sendBroadcast(intent);
    }
}
