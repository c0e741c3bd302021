/*
 * Arms an alarm that leaves single-call mode after a delay that depends on the device.
 * postDelayExitSingleMode cancels any pending alarm first. Then, while the service reports
 * single-call mode, it picks a delay and sets one reusable PendingIntent through KeepAliveUtil.
 * removeExitSingleMode cancels that alarm, and the nested Runnable calls the service's
 * exitSingleMode directly.
 */
package com.jaltatix.manager;

import android.app.PendingIntent;
import android.os.Build;

import com.jaltatix.KeepAliveUtil;
import com.jaltatix.PocService;
import com.jaltatix.common.Config;

public class ExitSingleCallModeManager {
    private static final String TAG = ExitSingleCallModeManager.class.getSimpleName();
    class ExitSingleModeCallback implements Runnable {
        @Override
        public void run() {
            service.exitSingleMode();
        }
    }

    private static final int Time_ExitSingleMode = 1000 * 60;
    private static ExitSingleCallModeManager instance;

    private PocService service;
    private PendingIntent PendingIntent_exitSingleCallMode;

    private ExitSingleCallModeManager(PocService service) {
        this.service = service;
    }

    /**
     * The service passed on the first call is kept, and later arguments are ignored.
     */
    public static ExitSingleCallModeManager getInstance(PocService service) {
        if (instance == null) {
            instance = new ExitSingleCallModeManager(service);
        }
        return instance;
    }

    public void postDelayExitSingleMode() {
        // Cancelling first makes each call restart the countdown instead of adding a second alarm.
        removeExitSingleMode();
        if (service.isSingleCallMode()) {
            // Devices that match no branch keep 0, so no alarm is set for them.
            int time = 0;
            if (Config.isT620Device()) {
                time = 20000;
            } else if (Config.VersionType == 47 || Config.VersionType == 57 || Config.VersionType == 237 || Config.isBeifengDevice()) {
                time = Time_ExitSingleMode;
            } else if (Build.MODEL.equals("q633") || Build.MODEL.equals("q634")) {
                time = 1000 * 7;
            } else if (Config.IsT522ADevice()) {
                time = 30000;
            }

            if (time > 0) {
                // Built once so that the later cancel targets the same intent that was armed.
                if (PendingIntent_exitSingleCallMode == null) {
                    PendingIntent_exitSingleCallMode = KeepAliveUtil.getPendingIntent("com.jaltatix.ExitSingleMode", 3);
                }
                KeepAliveUtil.setAlarm(PendingIntent_exitSingleCallMode, time);
            }
        }
    }


    public void removeExitSingleMode() {
        KeepAliveUtil.cancelPendingIntent(PendingIntent_exitSingleCallMode);
    }
}
