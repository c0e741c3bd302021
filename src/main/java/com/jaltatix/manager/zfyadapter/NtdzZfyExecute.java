/*
 * Executor that reads buttons from GLOBAL_BUTTON intents carrying a KeyEvent and times holds on
 * the PocService handler. A press posts a checker that re-runs about once a second. Once more than
 * 2000 ms have passed, it sends a synthetic repeat-10 down event, which the adapter treats as a
 * long press. A release cancels the pending check and is passed on only if no long press fired.
 * Events go through the executor PocService returns, not directly through this object.
 */
package com.jaltatix.manager.zfyadapter;

import android.content.Intent;
import android.view.KeyEvent;

import com.jaltatix.PocService;
import com.jaltatix.util.Log;

public class NtdzZfyExecute extends AbstractZfyExecute {
    private static NtdzZfyExecute ntdzZfyExecute;
    private static final String TAG = NtdzZfyExecute.class.getSimpleName();

    /**
     * False from the moment a long press fires until the next short check or key-284 press resets
     * it; it decides whether a release is handed on.
     */
    private boolean isShortPress = true;
    private long keyDownTime = 0L;
    private NtdzLongClick ntdzLongClick;

    private NtdzZfyExecute(ServiceEventDispatcher serviceEventDispatcher,
                           KeyEventAndHardwareComandToServiceEventConverter toServiceEventConverter) {
        super(serviceEventDispatcher, toServiceEventConverter);
    }

    public static NtdzZfyExecute getInstance(ServiceEventDispatcher serviceEventDispatcher,
                                             KeyEventAndHardwareComandToServiceEventConverter toServiceEventConverter) {
        if (ntdzZfyExecute == null) {
            ntdzZfyExecute = new NtdzZfyExecute(serviceEventDispatcher, toServiceEventConverter);
        }
        return ntdzZfyExecute;
    }

    @Override
    public boolean handle(Intent intent) {
        String action = intent.getAction();
        // Any other intent returns false and is not converted; for this action the result is
        // always true.
        if ("android.intent.action.GLOBAL_BUTTON".equals(action)) {
            KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            Log.i(TAG, " " + keyEvent.getAction() + " " + keyEvent.getKeyCode() + " " + isShortPress);
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                // Key code 284 skips hold timing and is handed on at once.
                if (keyEvent.getKeyCode() == 284) {
                    isShortPress = true;
                    getPocService().getZfyExecute().handle(keyEvent);
                } else {
                    //使用定时器机制 或者屏幕回调2000毫秒后，isShortPress就设置为false
                    keyDownTime = System.currentTimeMillis();
                    // The first check runs right after posting, with near-zero elapsed time, so
                    // the down event is handed on straight away.
                    ntdzLongClick = new NtdzLongClick(keyEvent);
                    getPocService().getHandler().post(ntdzLongClick);
                }
            } else {
                // Cancels the pending check so no long press fires after release.
                removeLongClick();
                if (isShortPress) {
                    getPocService().getZfyExecute().handle(keyEvent);
                }
            }
            return true;
        }
        return false;
    }

    private PocService getPocService() {
        // The converter must be an AbstractZfyAdapter, or the cast throws.
        return ((AbstractZfyAdapter) getToServiceEventConverter()).pocService;
    }

    private void removeLongClick(){
        getPocService().getHandler().removeCallbacks(ntdzLongClick);
    }

    class NtdzLongClick implements Runnable {
        private KeyEvent keyEvent;

        private NtdzLongClick(KeyEvent keyEvent) {
            this.keyEvent = keyEvent;
        }

        @Override
        public void run() {
            // Time elapsed since the last timed ACTION_DOWN, recorded in keyDownTime.
            long leadTime=System.currentTimeMillis() - keyDownTime;
            Log.i(TAG, "lead time:"+leadTime);
            ZfyExecute zfyExecute = getPocService().getZfyExecute();
            if (leadTime > 2000) {
                // Action 0 is ACTION_DOWN. Repeat 10 matches the long-press patterns, and on it
                // the adapter clears its own short-press flag.
                KeyEvent longPressEvent = new KeyEvent(0, 0, 0, keyEvent.getKeyCode(), 10);
                isShortPress = false;
                if (zfyExecute != null) {
                    zfyExecute.handle(longPressEvent);
                }
                removeLongClick();
            } else {
                // Each check under the threshold hands the original down event on again, then
                // reposts itself one second later. The first check over 2000 ms sends the long
                // event and stops.
                isShortPress = true;
                if (zfyExecute != null) {
                    zfyExecute.handle(keyEvent);
                }
                removeLongClick();
                //每1秒check一次，如果已经超过2秒，停止check
                ntdzLongClick = new NtdzLongClick(keyEvent);
                getPocService().getHandler().postDelayed(ntdzLongClick, 1000);
            }
            Log.i(TAG, " DingShiQi isShortPress" + isShortPress);
        }
    }
}
