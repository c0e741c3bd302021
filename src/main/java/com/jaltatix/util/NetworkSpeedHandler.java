/*
 * Measures this app's network traffic once per second and reports the download and upload amounts
 * in KB to a callback on the given Handler's thread. startCalculateSpeed schedules a Timer task
 * that reads the per-UID byte counters, subtracts the previous tick's reading and posts the
 * rounded result. stopCalculateSpeed cancels the timer and resets the stored counters.
 */
package com.jaltatix.util;

import android.net.TrafficStats;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class NetworkSpeedHandler {
    private static final String TAG = NetworkSpeedHandler.class.getSimpleName();

    private NetworkSpeedCallBack calculateNetworkSpeedCallBack;
    private Timer Timer_calculateNetworkSpeed;
    private long previousRxBytes;
    private long previousTxBytes;
    private Handler handler;

    public NetworkSpeedHandler(Handler handler, NetworkSpeedCallBack calculateNetworkSpeedCallBack) {
        this.handler = handler;
        this.calculateNetworkSpeedCallBack = calculateNetworkSpeedCallBack;
    }

    //计算网络速度
    public void startCalculateSpeed() {
        // Calling start while a timer is already running does nothing.
        if (this.Timer_calculateNetworkSpeed == null) {
            final Timer timer = new Timer();
            this.Timer_calculateNetworkSpeed = timer;

            try {
                this.Timer_calculateNetworkSpeed.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        long RxBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
                        long TxBytes = TrafficStats.getUidTxBytes(android.os.Process.myUid());
                        Log.e(TAG, "RxBytes: " + RxBytes);
                        Log.e(TAG, "TxBytes: " + TxBytes);
                        float downNetwork = 0;
                        float upNetwork = 0;

                        // The first tick after a start has no previous reading, so it reports 0;
                        // e.g. a later jump from 1048576 to 1153024 received bytes reports 102.0.
                        if (previousRxBytes > 0) {
                            downNetwork = (RxBytes - previousRxBytes) / 1024.0f;
                        }
                        if (previousTxBytes > 0) {
                            upNetwork = (TxBytes - previousTxBytes) / 1024.0f;
                        }
                        synchronized (NetworkSpeedHandler.this) {
                            // A tick from a timer that stop has since cancelled or replaced
                            // returns without saving the counters or reporting.
                            if (Timer_calculateNetworkSpeed != timer) {
                                return;
                            }
                            previousRxBytes = RxBytes;
                            previousTxBytes = TxBytes;
                        }

                        // Rounds to two decimals, e.g. 3.14159 becomes 314 and then 3.14.
                        float down = Math.round(downNetwork * 100) / 100.0f;
                        float up = Math.round(upNetwork * 100) / 100.0f;

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                calculateNetworkSpeedCallBack.OnSpeed(down, up);
                            }
                        });
                    }
                }, 0, 1000);
            } catch (Exception e) {
                Log.e(TAG, "startCalculateSpeed: " + e.getMessage());
            }
        }
    }

    public synchronized void stopCalculateSpeed() {
        // Zeroing the counters makes the next start report 0 on its first tick instead of all the
        // traffic since the old reading.
        this.previousRxBytes = 0;
        this.previousTxBytes = 0;
        if (Timer_calculateNetworkSpeed != null) {
            Timer_calculateNetworkSpeed.cancel();
            Timer_calculateNetworkSpeed = null;
        }
    }

    public interface NetworkSpeedCallBack {
        void OnSpeed(float down, float up);
    }
}
