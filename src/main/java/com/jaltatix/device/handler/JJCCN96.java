/*
 * Handles global-button broadcasts and raw keys for one handset. A global-button intent carries a
 * KeyEvent. Code 265 drives PTT down and up. Code 137 times its own long press: down posts a
 * LongClickCallback on the service handler for 1000 ms that sends SOS data, and an up before then
 * cancels it and, as a short press, speaks name, group and battery. Keys 135 and 136 are tracked
 * through repeat counts in OnKeyDown and act on release in OnkeyUp, all sharing one isShortPress
 * flag.
 */
package com.jaltatix.device.handler;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;

import com.jaltatix.PocService;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

public class JJCCN96 extends DeviceHandler {

    private static final String TAG = JJCCN96.class.getSimpleName();
    /**
     * Shared by codes 135, 136 and 137, and cleared by the long-press path of whichever key
     * reaches it.
     */
    private boolean isShortPress = false;
    private LongClickCallback longClickCallback;

    public JJCCN96(PocService service) {
        super(service);
    }


    @Override
    public boolean onReceive(String action, Context context, Intent intent) {
        Log.i(TAG, "onReceive:" + action);
        // Every ACTION_GLOBAL_BUTTON intent is reported handled, whatever key code it carries.
        if (Intent.ACTION_GLOBAL_BUTTON.equals(action)) {
            AndroidUtil.LogIntent(intent);
            KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            int keyCode = keyEvent.getKeyCode();
            int keyAction = keyEvent.getAction();
            Log.i(TAG, "GLOBAL_BUTTON:keyCode:" + keyCode);
            Log.i(TAG, "GLOBAL_BUTTON:keyAction:" + keyAction);

            if (keyCode == 265) {
                if (keyAction == KeyEvent.ACTION_DOWN) {
                    service.OnStartPtt();
                } else if (keyAction == KeyEvent.ACTION_UP) {
                    service.OnEndPtt();
                }
            } else if (keyCode == 137) {
                if (keyAction == KeyEvent.ACTION_DOWN) {
                    isShortPress = true;
                    // For example, with down at 0 ms and up at 600 ms, the callback is removed
                    // before it runs, the flag is still true, and name, group and battery are
                    // spoken. With up at 1200 ms, the callback already ran at 1000 ms, sent SOS
                    // data and cleared the flag, so the up only removes it.
                    postDelayedLongClick(intent);
                } else if (keyAction == KeyEvent.ACTION_UP) {
                    removeLongClickCallback();
                    if (isShortPress) {
                        service.voiceNameAndGroup(true);
                        service.voiceBatery(false);
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean OnkeyUp(int keyCode, KeyEvent event) {
        // Acts on release only if OnKeyDown did not see a repeat count of 1 for this hold.
        if (keyCode == 135) {
            if (isShortPress) {
                service.changeShowType(3);
            }
            return true;
        } else if (keyCode == 136) {
            if (isShortPress) {
                service.changeShowType(1);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean OnKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 135) {
            // A held key delivers repeated downs: repeat 0 marks a fresh press and repeat 1 marks
            // a long hold; later repeats match neither branch, so settings open once per hold.
            if (event.getRepeatCount() == 0) {
                isShortPress = true;
            } else if (event.getRepeatCount() == 1) {
                isShortPress = false;
                AndroidUtil.startActivity(service.getApplicationContext(), Settings.ACTION_SETTINGS);
            }
            return true;
        } else if (keyCode == 136) {
            if (event.getRepeatCount() == 0) {
                isShortPress = true;
            } else if (event.getRepeatCount() == 1) {
                // For 136 a long hold only clears the flag, which stops the release from showing
                // list type 1.
                isShortPress = false;
            }
            return true;
        }
        return false;
    }

    public void postDelayedLongClick(Intent intent) {
        // Removing first keeps at most one callback pending, so repeated downs cannot queue
        // several SOS sends.
        removeLongClickCallback();
        longClickCallback = new LongClickCallback(intent);
        service.getHandler().postDelayed(longClickCallback, 1000);
    }

    public void removeLongClickCallback() {
        // Cancels only the callback last stored by postDelayedLongClick.
        service.getHandler().removeCallbacks(longClickCallback);
    }

    class LongClickCallback implements Runnable {
        private Intent intent;

        public LongClickCallback(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void run() {
            // Clearing the flag makes the later up event skip the short-press voice.
            isShortPress = false;
            service.sendSOSData();
        }
    }

}
