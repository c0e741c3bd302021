/*
 * Switches a fan output according to the battery temperature. A Timer started by startFanTimer
 * reads the battery temperature file every 5 seconds and picks a limit from the FanFunction
 * preference. It writes 1 to the GPIO control file when the reading is above the limit and 0
 * otherwise, and stopFanTimer cancels the Timer.
 */
package com.jaltatix.manager;

import com.jaltatix.MainView;
import com.jaltatix.common.Constant;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class FanManager {
    private static final String TAG = FanManager.class.getSimpleName();

    private static FanManager instance;
    private MainView mainView;
    private Timer fanTimer;

    private FanManager(MainView mainView) {
        this.mainView = mainView;
    }

    /**
     * The MainView passed first is kept for reading preferences, and later arguments are ignored.
     */
    public static FanManager getInstance(MainView mainView) {
        if (instance == null) {
            instance = new FanManager(mainView);
        }
        return instance;
    }

    public void startFanTimer() {
        Log.i(TAG, "startFanTimer");
        // The null check keeps repeated calls from starting a second timer.
        if (fanTimer == null) {
            fanTimer = new Timer();
            fanTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        String temp = AndroidUtil.readFromDevice("/sys/class/power_supply/battery/temp");
                        Log.e(TAG, "temperature:" + temp);
                        // A value that does not parse throws and is caught below, so nothing is
                        // written in that cycle.
                        int temperature = Integer.parseInt(temp);
                        int fanFunction = AndroidUtil.loadSharedPreferences(mainView, "FanFunction", Constant.getDefaultFanFunctionPosition());
                        Log.e(TAG, "fanFunction:" + fanFunction);

                        final int low = 450;
                        final int mid = 550;
                        final int high = 650;
                        // Settings 2, 3 and 4 pick 450, 550 and 650, and any other value keeps
                        // 450. With setting 3, a reading of 600 writes 1 and a reading of 550
                        // writes 0, since the test is strictly greater.
                        int tempLimit = low;
                        switch (fanFunction) {
                            case 2:
                                tempLimit = low;
                                break;
                            case 3:
                                tempLimit = mid;
                                break;
                            case 4:
                                tempLimit = high;
                                break;
                        }
                        Log.e(TAG, "tempLimit:" + tempLimit);
                        boolean isBigTemp = temperature > tempLimit;
                        if (isBigTemp) {
                            AndroidUtil.writeToDevice(1, "/sys/class/oem_gpio_ctrl/oem_gpio_ctrl");
                        } else {
                            AndroidUtil.writeToDevice(0, "/sys/class/oem_gpio_ctrl/oem_gpio_ctrl");
                        }
                    } catch (Exception ex) {
                        Log.e(TAG, "Exception:" + ex.getMessage());
                    }
                }
            }, 0, 5 * 1000);
        }
    }

    public void stopFanTimer() {
        Log.i(TAG, "stopFanTimer");
        if (fanTimer != null) {
            fanTimer.cancel();
            fanTimer = null;
        }
    }
}
