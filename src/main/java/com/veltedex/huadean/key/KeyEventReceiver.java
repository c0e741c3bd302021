/*
 * Turns key broadcasts into numeric codes for a KeyInterface listener. createIntentFilter lists
 * the actions a caller registers this receiver for. onReceive maps each received action through
 * parseKeyCode and calls onKeyEventStr with the mode and the code, but only when keyMode is 0; any
 * other mode ignores every broadcast.
 */
package com.veltedex.huadean.key;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class KeyEventReceiver extends BroadcastReceiver {
    private KeyInterface keyListener;
    /**
     * Fixed at construction. onReceive forwards events only when it is 0 and passes it to the
     * listener unchanged.
     */
    private int keyMode;

    public KeyEventReceiver(KeyInterface listener , int keyMode) {
        this.keyListener = listener;
        this.keyMode = keyMode;
    }

    /**
     * Matches by case-sensitive substring, so branch order decides the result. The key name picks
     * the family, then down, up and longpress give its last digit 1, 2 or 3, so com.hda.sosup
     * gives 222. Anything unmatched, including a family name without a press kind, returns 0.
     */
    private int parseKeyCode(String action) {
        // Power
            if (action.contains("power")) {
            if (action.contains("down")) return 111;
            if (action.contains("up")) return 112;
            if (action.contains("longpress")) return 113;
        // SOS
        } else if (action.contains("sos")) {
            if (action.contains("down")) return 221;
            if (action.contains("up")) return 222;
            if (action.contains("longpress")) return 223;
        // Multi Function
        } else if (action.contains("multi")) {
            if (action.contains("down")) return 331;
            if (action.contains("up")) return 332;
            if (action.contains("longpress")) return 333;
        // Record
        } else if (action.contains("record")) {
            if (action.contains("down")) return 441;
            if (action.contains("up")) return 442;
            if (action.contains("longpress")) return 443;
        // Photo
        } else if (action.contains("photo")) {
            if (action.contains("down")) return 551;
            if (action.contains("up")) return 552;
            if (action.contains("longpress")) return 553;
        // Video
        } else if (action.contains("video")) {
            if (action.contains("down")) return 661;
            if (action.contains("up")) return 662;
            if (action.contains("longpress")) return 663;
        // Tag
        } else if (action.contains("tag")) {
            if (action.contains("down")) return 771;
            if (action.contains("up")) return 772;
            if (action.contains("longpress")) return 773;
        // Other
        } else {
                // writeindeviceid is tested before deviceid because it contains it. Testing the
                // other way round would give 881 for both.
                if (action.contains("writeindeviceid")) return 882;
                if (action.contains("deviceid")) return 881;
                if (action.contains("ACTION_SHUTDOWN")) return 1001;
                if (action.contains("REBOOT")) return 1002;
        }
        return 0;
    }

    /**
     * Each action listed here maps to a nonzero code in parseKeyCode. The shutdown and reboot
     * actions match no key family, reach the last branch, and give 1001 and 1002.
     */
    public IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();

        // Down
        filter.addAction("com.hda.photodown");
        filter.addAction("com.hda.powerdown");
        filter.addAction("com.hda.videodown");
        filter.addAction("com.hda.recorddown");
        filter.addAction("com.hda.sosdown");
        filter.addAction("com.hda.multidown");
        filter.addAction("com.hda.tagdown");

        // Up
        filter.addAction("com.hda.photoup");
        filter.addAction("com.hda.powerup");
        filter.addAction("com.hda.videoup");
        filter.addAction("com.hda.recordup");
        filter.addAction("com.hda.sosup");
        filter.addAction("com.hda.multiup");
        filter.addAction("com.hda.tagup");

        // Long Press
        filter.addAction("com.hda.photolongpress");
        filter.addAction("com.hda.powerlongpress");
        filter.addAction("com.hda.videolongpress");
        filter.addAction("com.hda.recordlongpress");
        filter.addAction("com.hda.soslongpress");
        filter.addAction("com.hda.multilongpress");
        filter.addAction("com.hda.taglongpress");

        // Other
        filter.addAction("com.hda.deviceid");
        filter.addAction("com.hda.writeindeviceid");
        filter.addAction("android.intent.action.ACTION_SHUTDOWN");
        filter.addAction("android.intent.action.REBOOT");

        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A broadcast without an action is ignored before parsing. A null listener is tolerated,
        // and the code is then dropped.
        if (action == null) return;

        if(keyMode == 0){
            int keyCode = parseKeyCode(action);
            if (keyListener != null) keyListener.onKeyEventStr(keyMode , keyCode);
        }

    }
}
