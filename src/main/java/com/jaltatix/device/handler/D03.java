/*
 * Handles a rotary knob and external buttons. Turning the knob enters the next or previous group,
 * releasing ext_p3 replays the last voice, and releasing ext_fun speaks the battery level. Down
 * events and the camera actions are reported handled without doing anything, and raw key events
 * are never claimed.
 */
package com.jaltatix.device.handler;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.jaltatix.PocService;

/**
 * 旋钮和外接按键处理的类
 */
public class D03 extends DeviceHandler {

    public D03(PocService service) {
        super(service);
    }

    @Override
    public boolean onReceive(String action, Context context, Intent intent) {
        if (action.equals("com.android.knob.add")) {
            service.enterNextGroup();
            return true;
        } else if (action.equals("com.android.knob.sub")) {
            service.enterPreviousGroup();
            return true;
        } else if (action.equals("android.intent.action.ext_p3.down")) {
            return true;
        } else if (action.equals("android.intent.action.ext_p3.up")) {
            service.playLastVoice();
            return true;
        } else if (action.equals("com.dfl.a9.camdown")) {
            return true;
        } else if (action.equals("com.dfl.a9.camup")) {
            return true;
        } else if (action.equals("android.intent.action.ext_fun.down")) {
            return true;
        } else if (action.equals("android.intent.action.ext_fun.up")) {
            service.voiceBatery(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean OnKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean OnkeyUp(int keyCode, KeyEvent event) {
        return false;
    }

}
