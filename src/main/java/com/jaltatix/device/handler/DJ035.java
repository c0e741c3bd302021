/*
 * Maps SOS, VB, menu and home hotkey broadcasts onto PocService calls. A short SOS press speaks
 * the group and shows list type 1, while a long one speaks account and battery. VB release shows
 * list type 3, menu opens settings through AndroidUtil, and home shows the simple login view. Raw
 * key events are not claimed.
 */
package com.jaltatix.device.handler;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.jaltatix.PocService;
import com.jaltatix.util.AndroidUtil;

/**
 * SOS、VB、Menu和Home键处理的类
 */
public class DJ035 extends DeviceHandler {

    /**
     * Set on sos and vb down and cleared on their long events; only the sos up branch reads it.
     */
    private boolean isShortPress = false;

    public DJ035(PocService service) {
        super(service);
    }

    @Override
    public boolean onReceive(String action, Context context, Intent intent) {
        if (action.equals("unipro.hotkey.sos.down")) {
            isShortPress = true;
        } else if (action.equals("unipro.hotkey.sos.long")) {
            isShortPress = false;
            service.voiceAccount(true);
            service.voiceBatery(false);
            return true;
        } else if (action.equals("unipro.hotkey.sos.up")) {
            // The long event clears the flag and has already spoken, so a release after a long
            // press does nothing more.
            if (isShortPress) {
                service.voiceGroup(true);
                service.changeShowType(1);
            }
            return true;
        } else if (action.equals("unipro.hotkey.vb.down")) {
            isShortPress = true;
            return true;
        } else if (action.equals("unipro.hotkey.vb.long")) {
            isShortPress = false;
        } else if (action.equals("unipro.hotkey.vb.up")) {
            // VB up does not check isShortPress, so list type 3 appears after a short or a long
            // press alike.
            service.changeShowType(3);
            return true;
        } else if (action.equals("unipro.hotkey.menu.down")) {
            AndroidUtil.openUniproSetting(context);
            return true;
        } else if ("unipro.hotkey.home.down".equals(action)) {
            service.showSimpleLoginView();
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
