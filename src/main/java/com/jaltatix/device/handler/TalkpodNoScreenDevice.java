/*
 * Handles talkpod broadcasts on a screenless device. PTT down and up start and end talk, channel
 * left and right step groups, a long b1 press toggles single-call mode and a long b2 press sends
 * SOS. Short b1 and b2 presses step through users in single-call mode outside a temporary group;
 * otherwise they speak name and group, or the battery. onReceive claims every action except
 * ACTION_BATTERY_CHANGED.
 */
package com.jaltatix.device.handler;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.jaltatix.PocService;

public class TalkpodNoScreenDevice extends DeviceHandler {

    /**
     * Shared by b1 and b2, set on down and cleared on long, so an up acts only when no long event
     * came in between.
     */
    private boolean isShortPress = true;

    public TalkpodNoScreenDevice(PocService service) {
        super(service);
    }

    @Override
    public boolean onReceive(String action, Context context, Intent intent) {
        if ("com.talkpod.ptt.down".equals(action)) {
            service.OnStartPtt();
            return true;
        } else if ("com.talkpod.ptt.long".equals(action)) {
            // The long PTT event is claimed with no action; talk continues until the up event.
            return true;
        } else if ("com.talkpod.ptt.up".equals(action)) {
            service.OnEndPtt();
            return true;
        } else if ("com.talkpod.b1.down".equals(action)) {
            isShortPress = true;
            return true;
        } else if ("com.talkpod.b1.long".equals(action)) {
            isShortPress = false;
            service.switchSingleCallMode();
            return true;
        } else if ("com.talkpod.b1.up".equals(action)) {
            if (isShortPress) {
                // Stepping through users needs both conditions; for example, in single-call mode
                // inside a temporary group, a short b1 press speaks name and group instead.
                if (service.isSingleCallMode() && (!service.HasTmpGroup())) {
                    service.selectPreviousUser();
                } else {
                    service.voiceNameAndGroup(true);
                }
            }
            return true;
        } else if ("com.talkpod.b2.down".equals(action)) {
            isShortPress = true;
            return true;
        } else if ("com.talkpod.b2.long".equals(action)) {
            isShortPress = false;
            service.sendSOSData();
            return true;
        } else if ("com.talkpod.b2.up".equals(action)) {
            if (isShortPress) {
                if (service.isSingleCallMode() && (!service.HasTmpGroup())) {
                    service.selectNextUser();
                } else {
                    service.voiceBatery(true);
                }
            }
            return true;
        } else if ("com.talkpod.channel.left".equals(action)) {
            service.enterPreviousGroup();
            return true;
        } else if ("com.talkpod.channel.right".equals(action)) {
            service.enterNextGroup();
            return true;
        } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            // Battery change is the one action returned as unhandled.
            return false;
        }
        // Any other action, recognised or not, is reported handled.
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
