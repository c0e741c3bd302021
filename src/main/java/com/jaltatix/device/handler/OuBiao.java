/*
 * Drives group and user selection from unipro hotkeys and keeps its own mode. In group mode, short
 * p3 and p2 presses select the next and previous group; in user mode they select users. A long p1
 * press toggles the mode, showing list 2 or 1 and voicing the matching prompt, and a short p1
 * press confirms by entering the selected group or single-calling the selected user. isShortPress,
 * shared by p1 to p3, is set on down and cleared on long, so releases act only for short presses.
 * A long SOS press sends SOS data.
 */
package com.jaltatix.device.handler;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.jaltatix.PocService;
import com.jaltatix.R;

public class OuBiao extends DeviceHandler {

    private static final int Mode_Group = 1;
    private static final int Mode_User = 2;
    /**
     * Starts in group mode, changes only on a long p1 press, and is kept in this handler rather
     * than read from PocService.ShowType.
     */
    private int mode = Mode_Group;
    boolean isShortPress = false;

    public OuBiao(PocService service) {
        super(service);
    }

    @Override
    public boolean onReceive(String action, Context context, Intent intent) {
        if (action.equals("unipro.hotkey.p3.down")) {
            isShortPress = true;
            return true;
        } else if (action.equals("unipro.hotkey.p3.long")) {
            isShortPress = false;
            return true;
        } else if (action.equals("unipro.hotkey.p3.up")) {
            if (isShortPress) {
                if (mode == Mode_Group) {
                    service.selectNextGroup();
                } else {
                    service.selectNextUser();
                }
            }
            return true;
        }

        if (action.equals("unipro.hotkey.p2.down")) {
            isShortPress = true;
        } else if (action.equals("unipro.hotkey.p2.long")) {
            isShortPress = false;
        } else if (action.equals("unipro.hotkey.p2.up")) {
            if (isShortPress) {
                if (mode == Mode_Group) {
                    service.selectPreviousGroup();
                } else {
                    service.selectPreviousUser();
                }
            }
            return true;
        } else if (action.equals("unipro.hotkey.p1.down")) {
            isShortPress = true;
            return true;
        } else if (action.equals("unipro.hotkey.p1.long")) {
            isShortPress = false;
            boolean interrupt;
            // Inside a temporary group, switchSingleCallMode runs first and the prompt is voiced
            // with interrupt false; otherwise it is voiced with true.
            if (service.HasTmpGroup()) {
                service.switchSingleCallMode();
                interrupt = false;
            } else {
                interrupt = true;
            }
            // For example, from group mode the handler shows list type 2, voices
            // EnterUserSelection and switches to user mode; the next long p1 press reverses all
            // three.
            if (mode == Mode_Group) {
                service.changeShowType(2);
                service.voice(service.getString(R.string.EnterUserSelection), interrupt);
                mode = Mode_User;
            } else {
                service.changeShowType(1);
                service.voice(service.getString(R.string.EnterGroupSelection), interrupt);
                mode = Mode_Group;
            }
            return true;

        } else if (action.equals("unipro.hotkey.p1.up")) {
            if (isShortPress) {
                if (mode == Mode_Group) {
                    // A selected group id of 0 means nothing is selected and is announced; the
                    // active group is announced as already joined instead of being entered again.
                    if (service.getSelectGroupId() == 0) {
                        service.voiceNoSelect(true);
                    } else if (service.getSelectGroupId() == service.GetActiveGroupId()) {
                        service.voiceAlreadyInTheGroup(true);
                    } else {
                        service.enterSelectedGroup(false);
                    }
                } else {
                    // A selected user id of 0 is likewise announced as no selection.
                    if (service.getSelectedUserId() == 0) {
                        service.voiceNoSelect(true);
                    } else {
                        service.singleCallSelectedUser();
                    }
                }
            }
            return true;
        } else if (action.equals("unipro.hotkey.sos.long")) {
            service.sendSOSData();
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
