/*
 * Holds one shared instance that cancels the enter-first-group alarm by handing the pending intent
 * in PendingIntent_enterFirstGroup to KeepAliveUtil. postDelayEnterFirstGroup logs and then takes
 * the same cancel path as removeEnterFirstGroup. The inner Runnable asks the service to enter its
 * first group when it runs.
 */
package com.jaltatix.manager;

import android.app.PendingIntent;

import com.jaltatix.KeepAliveUtil;
import com.jaltatix.PocService;
import com.jaltatix.util.Log;

public class EnterFirstGroupManager {

    private static EnterFirstGroupManager instance;

    private static final String TAG = EnterFirstGroupManager.class.getSimpleName();
    private PocService service;
    private PendingIntent PendingIntent_enterFirstGroup;

    private EnterFirstGroupManager(PocService service) {
        this.service = service;
    }

    public static EnterFirstGroupManager getInstance(PocService service) {
        if (instance == null) {
            instance = new EnterFirstGroupManager(service);
        }
        return instance;
    }

    public void postDelayEnterFirstGroup() {
        Log.e(TAG, "postDelayEnterFirstGroup");
        removeEnterFirstGroup();
    }

    public void removeEnterFirstGroup() {
        KeepAliveUtil.cancelPendingIntent(PendingIntent_enterFirstGroup);
    }

    class ExitFirstGroupCallBack implements Runnable {

        @Override
        public void run() {
            service.EnterFirstGroup();
        }
    }
}
