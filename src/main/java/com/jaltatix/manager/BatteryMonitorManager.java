/*
 * Polls a battery percentage from a sysfs file and reports it to the service. startTimer starts a
 * java.util.Timer whose task only posts a Runnable to the service's handler. The file read and the
 * OnBatteryChanged callback therefore run on that handler's thread, not the timer thread.
 * stopTimer cancels the polling, and lastBattery keeps the latest reading for getLastBattery
 * unless setLastBattery overwrites it.
 */
package com.jaltatix.manager;

import com.jaltatix.PocService;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class BatteryMonitorManager {

    private static final String TAG = BatteryMonitorManager.class.getSimpleName();
    private static BatteryMonitorManager instance;
    private PocService service;
    private Timer timer;
    /**
     * -1 means no reading yet, and it stays so until a read succeeds.
     */
    private int lastBattery = -1;
    private BatteryMonitorManager(PocService service) {
        this.service = service;
    }

    /**
     * The first call creates the shared instance; later calls return it and ignore their argument.
     */
    public static BatteryMonitorManager getInstance(PocService service) {

        if (instance == null) {
            instance = new BatteryMonitorManager(service);
        }
        return instance;
    }

    public void startTimer() {
        Log.i(TAG,"startTimer");
        // A second call while the timer is running does nothing, so at most one timer polls.
        if (timer == null) {
            timer = new Timer();
            // The task runs once right away (delay 0) and then every 30 000 ms.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    service.getHandler().post(new Runnable() {
                        public void run() {
                            try {
                                // A null read skips the report. A non-numeric string throws inside
                                // the try and is only logged, leaving lastBattery unchanged.
                                String battery = AndroidUtil.readFromDevice("/sys/class/led/bat_percent");
                                if (battery != null) {
                                    lastBattery = Integer.valueOf(battery);
                                    Log.e(TAG, "battery:" + battery);
                                    // The reading is reported against a fixed maximum of 100.
                                    service.OnBatteryChanged(lastBattery, 100);
                                }
                            } catch (final Exception e) {
                                Log.e(TAG, "read battery:" + e.getMessage());
                            }
                        }
                    });
                }
            }, 0, 30 * 1000);
        }
    }

    public void stopTimer() {
        Log.i(TAG,"stopTimer");
        if (timer != null) {
            timer.cancel();
            // A cancelled Timer cannot be scheduled again, so clearing the field lets startTimer
            // build a new one.
            timer = null;
        }
    }
    public int getLastBattery() {
        return lastBattery;
    }

    public void setLastBattery(int lastBattery) {
        this.lastBattery = lastBattery;
    }
}
