/*
 * Handles broadcasts on a touch-screen talkpod device. A channel-key extra steps between groups,
 * PTT down and up drive talk, a long SOS press sends SOS data, p1 release shows list type 3, and
 * p2 release opens the settings page. onReceive claims every action except the SCO audio state
 * update and battery change.
 */
package com.jaltatix.device.handler;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.jaltatix.PocService;
import com.jaltatix.manager.MainViewManager;

public class TalkpodTouchScreenDevice extends DeviceHandler {

    public TalkpodTouchScreenDevice(PocService service) {
        super(service);
    }

    @Override
    public boolean onReceive(String action, Context context, Intent intent) {
        if (action.equals("android.intent.action.channelKey")) {
            // Extra 1 enters the next group and 2 the previous one; a missing extra reads as 0 and
            // is only claimed.
            int extra = intent.getIntExtra("keycode", 0);
            if (extra == 1) {
                service.enterNextGroup();
            } else if (extra == 2) {
                service.enterPreviousGroup();
            }
            return true;
        } else if (action.equals("android.intent.action.PTT.down")) {
            service.OnStartPtt();
            return true;
        } else if (action.equals("android.intent.action.PTT.up")) {
            service.OnEndPtt();
            return true;
        } else if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action)) {
            // The SCO audio update returns false, as does battery change below; every other
            // unmatched action returns true.
            return false;
        } else if ("unipro.hotkey.sos.long".equals(action)) {
            service.sendSOSData();
            return true;
        } else if ("unipro.hotkey.p1.up".equals(action)) {
            service.changeShowType(3);
            return true;
        } else if ("unipro.hotkey.p2.up".equals(action)) {
            service.setCurrentPage(MainViewManager.Page_Setting);
            return true;
        } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            return false;
        }
        return true;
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
