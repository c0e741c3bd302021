/*
 * Turns key broadcasts that carry action and keycode extras into app-level broadcasts. Keycodes
 * 139 to 142 map straight to PTT down and up broadcasts. Keycode 132 starts a one-second timer on
 * press, and a release cancels it; if the timer fires first, an SOS long-press broadcast goes out.
 * Timer state lives in the handler plus the longClickCallback field.
 */
package com.jaltatix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.jaltatix.util.AndroidUtil;

public class EvdenorKeyEventBroadcastReceiver extends BroadcastReceiver {

    public static final String EVDENOR_KEYEVENT_ACTION = "com.meigsmart.meigkeyaccessibility.onkeyevent";
    private Context mContext;
    private Handler handler = new Handler();
    private EvdenorKeyEventBroadcastReceiver.LongClickCallback longClickCallback;

    public EvdenorKeyEventBroadcastReceiver() {
    }

    public EvdenorKeyEventBroadcastReceiver(Context context) {
        this.mContext = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (EVDENOR_KEYEVENT_ACTION.equals(intent.getAction())) {
            int action = intent.getIntExtra("action", -1);
            int keyCode = intent.getIntExtra("keycode", -1);
            // Action 0 is treated as press and 1 as release. Any other action, including the -1
            // default for a missing extra, does nothing.
            if (keyCode != 139 && keyCode != 140 && keyCode != 141&& keyCode != 142){
                if (keyCode == 132) {
                    if (action == 0) {
                        this.postDelayedLongClick(keyCode);
                    } else if (action == 1) {
                        handler.removeCallbacks(this.longClickCallback);
                    }
                }

            }else {
                if (action == 0) {
                    AndroidUtil.sendBroadcast(context,"android.intent.action.PTT.down");
                }else if (action==1){
                    AndroidUtil.sendBroadcast(context,"android.intent.action.PTT.up");
                }
            }
        }
    }

    public void postDelayedLongClick(int keyCode) {
        // Cancelling before posting keeps at most one timer pending, so a second press without a
        // release restarts the 1000 ms countdown instead of stacking two.
        this.handler.removeCallbacks(this.longClickCallback);
        this.longClickCallback = new EvdenorKeyEventBroadcastReceiver.LongClickCallback(keyCode);
        this.handler.postDelayed(this.longClickCallback, 1000L);
    }

    class LongClickCallback implements Runnable {
        private int keyCode;

        public LongClickCallback(int keyCode) {
            this.keyCode = keyCode;
        }

        public void run() {
            if (this.keyCode == 132) {
                // This runs only after 1000 ms without a release, and it broadcasts with the
                // context given to the one-argument constructor, not the one from onReceive.
                AndroidUtil.sendBroadcast(EvdenorKeyEventBroadcastReceiver.this.mContext, "android.intent.action.SOS.longpress");
            }
        }
    }
}
