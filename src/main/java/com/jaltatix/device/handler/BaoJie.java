/*
 * Maps broadcast actions from a handset's hardware keys onto PocService calls: talk start and
 * stop, switching which selection list is shown, and confirming a group, member or friend choice.
 * The interrupt field links separate key events: a p3 or p4 press that leaves a temporary group
 * sets it to false, the next prompt is voiced with that value, and every prompt-speaking branch
 * then sets it back to true. OnKeyDown and OnkeyUp claim no keys.
 */
package com.jaltatix.device.handler;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.jaltatix.PocService;
import com.jaltatix.R;

public class BaoJie extends DeviceHandler {

    /**
     * Second argument given to service.voice for the next selection or exit prompt; it is true
     * unless the last p3 or p4 press left a temporary group.
     */
    private boolean interrupt = true;

    public BaoJie(PocService service) {
        super(service);
    }

    /**
     * Shows the simple login view and clears the last voice item name; it does nothing when the
     * service has no main view.
     */
    private void reset() {
        if (service.getMainView() != null) {
            service.getMainView().showSimpleLoginView();
            service.getMainView().resetLastVoiceItemName();
        }
    }

    @Override
    public boolean onReceive(String action, Context context, Intent intent) {
        // These unipro hotkey PTT actions are claimed with no effect, so talk is driven only by
        // the android.intent.action.ptt pair below.
        if (action.equals("unipro.hotkey.ptt.down") || action.equals("unipro.hotkey.ptt.up")) {
            return true;
        } else if (action.equals("android.intent.action.ptt.down")) {
            service.OnStartPtt();
            return true;
        } else if (action.equals("android.intent.action.ptt.up")) {
            service.OnEndPtt();
            return true;
        } else if (action.equals("android.ppt.select.group")) {
            if (service.isOnLine()) {
                // A confirm key acts only when the shown list matches it: group select needs
                // ShowType 1, member select 2 and friend select 3; otherwise the key only resets
                // the view.
                if (PocService.ShowType == 1 && service.getMainView() != null) {
                    service.getMainView().enterSelectedGroup();
                }
            } else {
                service.voice(service.getString(R.string.nowIsNotLogged), true);
            }
            // reset runs whether or not the user is online and whether or not the selection took
            // effect.
            reset();
            return true;
        } else if (action.equals("android.ppt.select.member")) {
            if (service.isOnLine()) {
                if (PocService.ShowType == 2 && service.getMainView() != null) {
                    service.getMainView().singleCall();
                }
            } else {
                service.voice(service.getString(R.string.nowIsNotLogged), true);
            }
            reset();
            return true;
        } else if (action.equals("android.ppt.select.friend")) {
            if (service.isOnLine()) {
                if (PocService.ShowType == 3 && service.getMainView() != null) {
                    service.getMainView().singleCall();
                }
            } else {
                service.voice(service.getString(R.string.nowIsNotLogged), true);
            }
            reset();
            return true;
        } else if (action.equals("unipro.hotkey.p3.down") || action.equals("unipro.hotkey.p4.down")) {
            if (service.HasTmpGroup()) {
                service.LeaveGroup();
                interrupt = false;
            } else {
                interrupt = true;
            }
            return true;
        } else if (action.equals("unipro.hotkey.p2.up")) {
            // p2 has no down branch here, so its prompt uses whatever interrupt holds, which is
            // true unless a p3 or p4 press just left a group.
            service.changeShowType(1, true, false);
            service.voice(service.getString(R.string.EnterGroupSelection), interrupt);
            interrupt = true;
            return true;
        } else if (action.equals("unipro.hotkey.p3.up")) {
            service.changeShowType(2, true, false);
            service.voice(service.getString(R.string.EnterUserSelection), interrupt);
            interrupt = true;
            return true;
        } else if (action.equals("unipro.hotkey.p4.up")) {
            service.changeShowType(3, true, false);
            service.voice(service.getString(R.string.EnterFriendSelection), interrupt);
            interrupt = true;
            return true;
        } else if (action.equals("android.ptt.select.idle")) {
            reset();
            service.voice(service.getString(R.string.ExitSelection), interrupt);
            interrupt = true;
            return true;
        }
        // Unmatched actions return false, marking them as not handled here.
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
