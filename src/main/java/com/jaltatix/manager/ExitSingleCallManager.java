/*
 * Schedules the automatic exit from a single call with an alarm set through KeepAliveUtil.
 * postDelayExitSingleCall acts only when the service has a temporary group, and does its work on
 * the service's handler. There it cancels the earlier alarm, turns the AutoExitPrivateCall
 * preference into a delay, and arms an alarm whose pending intent is created once and reused.
 */
package com.jaltatix.manager;

import android.app.PendingIntent;

import com.jaltatix.KeepAliveUtil;
import com.jaltatix.PocService;
import com.jaltatix.common.Config;
import com.jaltatix.common.Constant;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

public class ExitSingleCallManager {

    private static ExitSingleCallManager instance;

    private static final String TAG = ExitSingleCallManager.class.getSimpleName();
    private PocService service;
    /**
     * Created on first use and then reused, so removeExitSingleCall cancels the same alarm that
     * later calls arm.
     */
    private PendingIntent PendingIntent_exitSingleCall;

    private ExitSingleCallManager(PocService service) {
        this.service = service;
    }

    public static ExitSingleCallManager getInstance(PocService service) {
        if (instance == null) {
            instance = new ExitSingleCallManager(service);
        }
        return instance;
    }

    public void postDelayExitSingleCall() {
        if (service.HasTmpGroup()) {

            service.getHandler().post(new Runnable() {

                @Override
                public void run() {
                    removeExitSingleCall();
                    int time = 0;
                    Integer autoExitPrivateCall = AndroidUtil.loadSharedPreferences(service, "AutoExitPrivateCall", Constant.getDefaultAutoExitPrivateCall());

                    // 0 uses the configured time. On Toooair or T522A builds, 1 gives 20000 ms and
                    // n gives (n-1)*30000 ms, so 3 gives 60000 ms. On other builds n gives n*30000
                    // ms, so 2 gives 60000 ms.
                    if (autoExitPrivateCall == 0) {
                        time = Config.getAutoExitPrivateCallTime();
                    } else if (Config.isToooairVersion() || Config.IsT522ADevice()) {
                        if (autoExitPrivateCall == 1) {
                            time = 20000;
                        } else {
                            time = (autoExitPrivateCall - 1) * 30000;
                        }
                    } else {
                        time = autoExitPrivateCall * 30000;
                    }
                    Log.i("postDelayExitSingleCall", "time:" + time);
                    // With a zero delay no alarm is armed, and because the earlier alarm was
                    // already cancelled, the call gets no automatic exit.
                    if (time > 0) {
                        if (PendingIntent_exitSingleCall == null) {
                            PendingIntent_exitSingleCall = KeepAliveUtil.getPendingIntent("com.jaltatix.ExitSingleCall", 1);
                        }
                        KeepAliveUtil.setAlarm(PendingIntent_exitSingleCall, time);
                    }
                }
            });

        }
    }

    public void removeExitSingleCall() {
        KeepAliveUtil.cancelPendingIntent(PendingIntent_exitSingleCall);
    }
}
