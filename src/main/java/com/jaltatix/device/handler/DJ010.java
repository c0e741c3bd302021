/*
 * Turns unipro hotkey broadcasts into PocService calls: volume down shows list type 1, volume up
 * shows list type 3, a long SOS press toggles video upload, and a long p2 press sends SOS data.
 * Each key's down, long and up phases are matched one by one, and the phases with no action still
 * return true, so they count as handled. Raw key codes 260 and 265 are claimed on both down and up
 * without any action.
 */
package com.jaltatix.device.handler;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.jaltatix.PocService;

/**
 * 音量键、VB、SOS和P2键处理的类
 */
public class DJ010 extends DeviceHandler {

    /**
     * Set true on vb and sos down events and false on their long events.
     */
    private boolean isShortPress = false;

    public DJ010(PocService service) {
        super(service);
    }

    @Override
    public boolean onReceive(String action, Context context, Intent intent) {
        if (action.equals("unipro.hotkey.vb.down")) {
            isShortPress = true;
            return true;
        } else if (action.equals("unipro.hotkey.vb.long")) {
            isShortPress = false;
            return true;
        } else if (action.equals("unipro.hotkey.vb.up")) {
            return true;
        } else if (action.equals("unipro.hotkey.sos.down")) {
            isShortPress = true;
            return true;
        } else if (action.equals("unipro.hotkey.sos.long")) {
            isShortPress = false;
            service.switchUploadVideo();
            return true;
        } else if (action.equals("unipro.hotkey.sos.up")) {
            return true;

        } else if (action.equals("unipro.hotkey.volumedown.down")) {
            // This acts on the down event, so the list switches as soon as the key is pressed,
            // before any long or up event arrives.
            service.changeShowType(1);
            return true;
        } else if (action.equals("unipro.hotkey.volumedown.long")) {
            return true;
        } else if (action.equals("unipro.hotkey.volumedown.up")) {
            return true;

        } else if (action.equals("unipro.hotkey.p2.down")) {
            return true;
        } else if (action.equals("unipro.hotkey.p2.long")) {
            // SOS data goes out on the long event of p2, not of the sos key; a short p2 press does
            // nothing.
            service.sendSOSData();
            return true;
        } else if (action.equals("unipro.hotkey.p2.up")) {
            return true;

        } else if (action.equals("unipro.hotkey.volumeup.down")) {
            service.changeShowType(3);
            return true;
        } else if (action.equals("unipro.hotkey.volumeup.long")) {
            return true;
        } else if (action.equals("unipro.hotkey.volumeup.up")) {
            return true;
        }
        return false;
    }

    @Override
    public boolean OnKeyDown(int keyCode, KeyEvent event) {
        // Both the down and the up half of these codes return true, so each half is reported as
        // handled.
        if (keyCode == 260 || keyCode == 265) {
            return true;
        }
        return false;
    }

    @Override
    public boolean OnkeyUp(int keyCode, KeyEvent event) {
        if (keyCode == 260 || keyCode == 265) {
            return true;
        }
        return false;
    }


}
