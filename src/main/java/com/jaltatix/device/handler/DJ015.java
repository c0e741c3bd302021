/*
 * Handles unipro hotkey broadcasts and number keys. isShortPress is set on down and cleared on the
 * long event, so an up branch acts only for a press that never reached its long event: short p2
 * shows list type 1, long p2 speaks account and battery, short p1 shows list type 3 and long p1
 * shows list type 2. A long SOS press sends SOS data, and menu down opens settings through
 * AndroidUtil. On key release, digit keys add to the user list filter while list 2 or 3 is shown,
 * and code 132 shows list type 2.
 */
package com.jaltatix.device.handler;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.jaltatix.PocService;
import com.jaltatix.util.AndroidUtil;

public class DJ015 extends DeviceHandler {

    /**
     * One field serves both p1 and p2, so pressing one key while the other is held overwrites the
     * state for both.
     */
    private boolean isShortPress = false;

    public DJ015(PocService service) {
        super(service);
    }

    @Override
    public boolean onReceive(String action, Context context, Intent intent) {
        if (action.equals("unipro.hotkey.p2.down")) {
            isShortPress = true;
            return true;
        } else if (action.equals("unipro.hotkey.p2.long")) {
            isShortPress = false;
            service.voiceAccount(true);
            service.voiceBatery(false);
            return true;
        } else if (action.equals("unipro.hotkey.p2.up")) {
            // For example, p2 down then p2 up leaves the flag true and shows list type 1; if a
            // long event came in between, it has already acted and the up does nothing.
            if (isShortPress) {
                service.changeShowType(1);
            }
            return true;

        } else if (action.equals("unipro.hotkey.p1.down")) {
            isShortPress = true;
            return true;
        } else if (action.equals("unipro.hotkey.p1.long")) {
            isShortPress = false;
            service.changeShowType(2);
            return true;
        } else if (action.equals("unipro.hotkey.p1.up")) {
            if (isShortPress) {
                service.changeShowType(3);
            }
            return true;

        } else if (action.equals("unipro.hotkey.sos.down")) {
            return true;
        } else if (action.equals("unipro.hotkey.sos.long")) {
            service.sendSOSData();
            return true;
        } else if (action.equals("unipro.hotkey.sos.up")) {
            return true;
        } else if (action.equals("unipro.hotkey.menu.down")) {
            AndroidUtil.openUniproSetting(context);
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
        // 数字键输入用户列表过滤字符
        if (keyCode >= 7 && keyCode <= 16) {
            // Digits filter only in list types 2 and 3; in other list types, or with no main view,
            // the key is returned unhandled.
            if (PocService.ShowType == 2 || (PocService.ShowType == 3)) {
                if (service.getMainView() != null) {
                    // Key codes 7 to 16 are Android's KEYCODE_0 to KEYCODE_9, so keyCode - 7 + '0'
                    // gives the digit character; for example, 10 gives '3'.
                    service.getMainView().addUserListFilterCode((char) (keyCode - 7 + '0'));
                    return true;
                }
            }
        } else if (keyCode == 132) {
            service.changeShowType(2);
            return true;
        }
        return false;
    }

}
