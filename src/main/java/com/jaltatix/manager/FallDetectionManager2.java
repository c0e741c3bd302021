/*
 * Raises a fall alarm when the device stays tilted. The static setters take sensor readings, and a
 * Timer started by startTimer reads the accelerometer once a second. It compares the y value with
 * a limit set by the saved angle. When tilted, it posts a delayed FallDetectionCallBack on the
 * service handler; once upright again, it cancels that callback and clears any raised alarm. The
 * callback notifies the service, sets hasNotifyFell and shows the dialog, whose close callback
 * only stops the sound.
 */
package com.jaltatix.manager;

import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.common.Constant;
import com.jaltatix.entity.MyAlertDialog;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class FallDetectionManager2 {
    private static final String TAG = FallDetectionManager2.class.getSimpleName();

    private static FallDetectionManager2 instance;
    private PocService service;
    private Timer timer;

    /**
     * These fields are static so readings can be stored without the instance; of them, only
     * accelerometerValues is read in this class.
     */
    private static Integer orientation = null;
    private static Integer angle = null;
    private static float[] accelerometerValues;
    private static float[] magneticFieldValues;
    private FallDetectionCallBack fallDetectionCallBack;

    /**
     * Set by the fall callback and cleared by the next upright reading, which sends
     * notify_fell(0). checkNotifyFell re-sends the alarm while it is set.
     */
    private boolean hasNotifyFell = false;
    private MyAlertDialog fallDetectionDialog;

    private FallDetectionManager2(PocService service) {
        this.service = service;
    }

    public static FallDetectionManager2 getInstance(PocService service) {
        if (instance == null) {
            instance = new FallDetectionManager2(service);
        }
        return instance;
    }

    public void startTimer() {
        Log.i(TAG, "startTimer");
        // The null check stops repeated calls from stacking timers. The task runs at once and then
        // every second.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        // Nothing happens until an accelerometer array has been stored.
                        if (FallDetectionManager2.getAccelerometerValues() != null) {
                            int angle = AndroidUtil.loadSharedPreferences(service, Constant.FallDetectionAngle, Constant.getDefaultFallDetectionAngle());
                            // Float division is used here. A saved angle of 45 gives rate 0.5 and
                            // a limit of 4.9, so y = 9.0 counts as upright and y = 3.0 as tilted;
                            // an angle of 90 gives the full 9.8.
                            float rate = angle / 90f;
                            Log.e(TAG, "rate:" + rate);
                            float upValue = 9.8f * rate;
                            Log.e(TAG, "limit:" + upValue);
                            // Index 1 is the y axis. A shorter array throws, and the catch below
                            // logs it.
                            float curValue = FallDetectionManager2.getAccelerometerValues()[1];
                            Log.e(TAG, "y:" + curValue);
                            boolean flag = curValue > upValue;

                            if (flag) {
                                Log.e(TAG, "未倾斜");
                                if (fallDetectionCallBack != null) {
                                    Log.e(TAG, "removeCallbacks");
                                    service.getHandler().removeCallbacks(fallDetectionCallBack);
                                    fallDetectionCallBack = null;
                                }
                                if (fallDetectionDialog != null) {
                                    Log.e(TAG, "dismissMyAlertDialog");
                                    AndroidUtil.dismissMyAlertDialog(fallDetectionDialog);
                                }
                                // notify_fell(0) is sent only if an alarm was raised, so upright
                                // readings do not repeat it every second.
                                if (hasNotifyFell) {
                                    service.getSoundPlayManager().stopLoopPlay(6, "LoopVoice_Fall");
                                    hasNotifyFell = false;
                                    service.notify_fell(0);
                                }

                            } else {
                                Log.e(TAG, "倾斜");
                                // Posted once per tilt. The callback does not clear this field, so
                                // a continuous tilt alarms once and only an upright reading or
                                // stopTimer re-arms it. A setting of 10 seconds becomes 10,000 ms.
                                if (fallDetectionCallBack == null) {
                                    Log.e(TAG, "postFallDetectionCallBack");
                                    fallDetectionCallBack = new FallDetectionCallBack();
                                    int time = AndroidUtil.loadSharedPreferences(service, Constant.FallDetectionTime, Constant.getDefaultFallDetectionTime());
                                    service.getHandler().postDelayed(fallDetectionCallBack, time * 1000);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        Log.e(TAG, "Exception:" + ex.getMessage());
                    }
                }
            }, 0, 1000);
        }
    }

    class FallDetectionCallBack implements Runnable {
        @Override
        public void run() {
            // Runs on the service handler's thread after the configured delay.
            Log.e(TAG, "FallDetectionCallBack");
            service.notify_fell(1);
            hasNotifyFell = true;
            showFallDetectionDialog();
        }
    }

    public void showFallDetectionDialog() {
        // Any earlier dialog is closed first so that the new alarm replaces it.
        AndroidUtil.dismissMyAlertDialog(fallDetectionDialog);
        AndroidUtil.startMainActivity(service, service.getPackageName());

        Log.e(TAG, "voice");
        service.voice(AndroidUtil.getZhName(service.getString(R.string.AFallIsDetected)), true);

        Log.e(TAG, "loopPlay");
        service.getSoundPlayManager().loopPlay(6, "LoopVoice_Fall", true);

        // The voice and sound play even without a main view; only the dialog needs one.
        if (service.getMainView() != null) {
            Log.e(TAG, "alert");
            fallDetectionDialog = AndroidUtil.alert(service.getMainView(), service.getString(R.string.FallAlarm) + "!", service.getString(R.string.AFallIsDetected), service.getResources().getColor(R.color.danger), new FallDetectionDialogAlertCallBack(), null, true, true, Constant.AlertDialogType_FallDetection);
        }
    }

    class FallDetectionDialogAlertCallBack implements AndroidUtil.AlertCallBack {

        @Override
        public void Callback() {
            // Closing the dialog stops the sound but leaves hasNotifyFell set, so the alarm state
            // lasts until an upright reading.
            Log.e(TAG, "FallDetectionDialogAlertCallBack");
            service.getSoundPlayManager().stopLoopPlay(6, "LoopVoice_Fall");
            fallDetectionDialog = null;
        }
    }

    /**
     * A fall callback already posted to the handler is removed here.
     */
    public void stopTimer() {
        Log.i(TAG, "stopTimer");
        // Nulling the Timer lets startTimer create a fresh one. hasNotifyFell and any open dialog
        // are left unchanged.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (fallDetectionCallBack != null) {
            service.getHandler().removeCallbacks(fallDetectionCallBack);
            fallDetectionCallBack = null;
        }
    }

    public static Integer getOrientation() {
        return orientation;
    }
    public static void setOrientation(Integer orientation) {
        FallDetectionManager2.orientation = orientation;
    }
    public static Integer getAngle() {
        return angle;
    }
    public static void setAngle(Integer angle) {
        FallDetectionManager2.angle = angle;
    }
    public static float[] getAccelerometerValues() {
        return accelerometerValues;
    }
    public static void setAccelerometerValues(float[] accelerometerValues) {
        FallDetectionManager2.accelerometerValues = accelerometerValues;
    }

    public static float[] getMagneticFieldValues() {
        return magneticFieldValues;
    }
    public static void setMagneticFieldValues(float[] magneticFieldValues) {
        FallDetectionManager2.magneticFieldValues = magneticFieldValues;
    }

    /**
     * Re-sends the alarm only while hasNotifyFell is set; otherwise it does nothing.
     */
    public void checkNotifyFell() {
        if (hasNotifyFell) {
            service.notify_fell(1);
        }
    }
}
