/*
 * Detects falls from a stream of svm samples in three stages. svmCollector writes each sample into
 * the 150-slot ring buffer svmData. setSvmFilteringData stores in svmFilteringData the largest of
 * each slot and its neighbours. A scan thread from startFallDetection checks that array every 500
 * ms for a value at or below the low threshold followed within 10 slots, wrapping at the end, by
 * one at or above the high threshold, and then sets isFell. DetectThread, started by the
 * constructor through init, polls isFell, raises the alarm, then clears the flag and buffers and
 * starts a new scan; the arrays and flag are shared by these threads without locks.
 */
package com.jaltatix.manager;

import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.TextView;

import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.CommonUtil;
import com.jaltatix.util.Log;

public class FallDetectionManager {
    public static final String TAG = FallDetectionManager.class.getSimpleName();

    //私有属性
    private static FallDetectionManager instance;  //单例相关变量

    //region 初始属性
    private PocService service;
    private TextView countDownTextView; //自动倒计时View
    private AlertDialog fallAlarmDialog; //是否向外界传出警报的确认框
    private FallAlarmCountDownTimer fallAlarmCountDownTimer;
    private DetectThread detectThread; //检测线程
    /**
     * Each scan pass reads the thresholds, so a change made through setThresholdValue applies from
     * the next pass.
     */
    private float highThresholdValue = 25; //设定可以判定为摔倒的阈值
    private float lowThresholdValue = 5; //设定可以判定为摔倒的阈值
    /**
     * svmData holds raw samples as a ring buffer, svmFilteringData holds the smoothed copy the
     * scan reads, and svmCount is where the next sample goes.
     */
    public float[] svmData = new float[150]; //集中缓存
    public int svmCount = 0; //集中计数
    public float[] svmFilteringData = new float[150]; //集中缓存
    private boolean isFell = false; //是否摔倒
    private int lastLogSvm;
    private boolean detectThreadRunning = false;
    //endregion

    private FallDetectionManager(PocService service) {
        this.service = service;
        init();
    }

    public static FallDetectionManager getInstance(PocService service) {
        if (instance == null) {
            instance = new FallDetectionManager(service);
        }
        return instance;
    }

    /**
     * Each call resets the thresholds to 25 and 5 and starts one more DetectThread, which in turn
     * starts its own scan thread.
     */
    public void init() {
        Log.d(TAG, "init");
        setThresholdValue(25.0f, 5.0f); //设定可以判定为摔倒的阈值
        detectThreadRunning = true;
        detectThread = new DetectThread();
        detectThread.start();
    }

    public void setThresholdValue(float highThresholdValue, float lowThresholdValue) {
        this.highThresholdValue = highThresholdValue;
        this.lowThresholdValue = lowThresholdValue;
        Log.d(TAG, "setThresholdValue:" + highThresholdValue + "," + lowThresholdValue);
    }

    //region 第三阶段：检测摔倒，判断svmFilteringData中不大于低阈值的值之后10个以内是否有不小于高阈值的值，如果有，则判定为摔倒
    public void startFallDetection() {
        Log.d(TAG, "startFallDetection");
        // Each scan thread loops until it finds a fall. The current pass still finishes after fall
        // is set, and DetectThread starts the next scan once it has reset the state.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean fall = false;
                while (!fall) {
                    Log.d(TAG, "FallDetection run");
                    CommonUtil.sleep(500);
                    for (int i = 0; i < svmFilteringData.length; i++) {
                        if (svmFilteringData[i] <= lowThresholdValue) {
                            // Windows that start before slot 140 fit without wrapping; for
                            // example, i = 139 checks slots 139 to 148. The window includes slot i
                            // itself.
                            if (i < svmFilteringData.length - 10) {
                                for (int j = i; j < i + 10; j++) {
                                    if (svmFilteringData[j] >= highThresholdValue) {
                                        setFell(true);
                                        fall = true;
                                    }
                                }
                            } else {
                                for (int j = i; j < svmFilteringData.length; j++) {
                                    if (svmFilteringData[j] >= highThresholdValue) {
                                        setFell(true);
                                        fall = true;
                                    }
                                }
                                // Wraps the rest of the 10-slot window to the start. For i = 145,
                                // the loop above checks slots 145 to 149 and this loop checks
                                // slots 0 to 4.
                                for (int j = 0; j < 10 - (svmFilteringData.length - i); j++) {
                                    if (svmFilteringData[j] >= highThresholdValue) {
                                        setFell(true);
                                        fall = true;
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }).start();
    }
    //endregion

    //region 第一阶段：将svm值放入svmData数组中，数组满后从头覆盖
    public void svmCollector(float svm) {
        // Logs only when the integer part of the sample changes, and never for a sample of exactly
        // 9.
        if (lastLogSvm != (int) svm) {
            lastLogSvm = (int) svm;
            if (svm != 9)
                Log.i(TAG, "svmCollector：" + svm);
        }
        // svmCount reaches 150 after the 150th sample. The 151st sample then goes to slot 0 and
        // leaves svmCount at 1, so the oldest sample is overwritten next.
        if (svmCount < svmData.length) {
            svmData[svmCount] = svm;
        } else {
            svmCount = 0;
            svmData[svmCount] = svm;
        }
        svmCount++;
    }
    //endregion

    //region 第二阶段：从svmData数组中取出每个数xi，并在其前后各取一个数，判断最大的那个数，将其赋值给svmFilteringData数组的第i个元素
    public void setSvmFilteringData() {
        // i = 0 uses slots 0, 1 and 2 rather than wrapping back to 149, and i = 148 and i = 149
        // take slot 0 as their right neighbour. The loop fills every slot up to 149.
        for (int i = 0; i < svmFilteringData.length; i++) {
            // Each filtered slot is the maximum of three raw samples, so a lone peak at interior
            // slot k shows in filtered slots k-1, k and k+1. The scan reads only svmFilteringData,
            // so new samples reach it only after this method runs.
            float mid;
            if (i == 0) {
                float left = svmData[i];
                float right = svmData[i + 1];
                float middle = svmData[i + 2];
                mid = left > right ? left : right;
                mid = mid > middle ? mid : middle;
            } else if (i < svmFilteringData.length - 2) {
                float left = svmData[i - 1];
                float middle = svmData[i];
                float right = svmData[i + 1];
                mid = left > middle ? left : middle;
                mid = mid > right ? mid : right;
            } else {
                float left = svmData[i - 1];
                float middle = svmData[i];
                float right = svmData[0];
                mid = left > middle ? left : middle;
                mid = mid > right ? mid : right;
            }
            svmFilteringData[i] = mid;
        }
    }
    //endregion

    //region 摔倒状态
    public boolean isFell() {
        Log.e(TAG, "isFELL：" + isFell);
        return isFell;
    }

    public void setFell(boolean fell) {
        isFell = fell;
        Log.e(TAG, "setFELL：" + isFell);
    }

    /**
     * svmCount is not reset, so collection resumes at the current slot. With the default
     * thresholds of 25 and 5, the zeros sit at or below the low one and below the high one, so the
     * cleared buffer alone cannot trigger a fall.
     */
    public void cleanData() {
        Log.d(TAG, "cleanData");
        for (int i = 0; i < svmData.length; i++) {
            svmData[i] = 0;
        }
        for (int i = 0; i < svmFilteringData.length; i++) {
            svmFilteringData[i] = 0;
        }
    }
    //endregion

    class FallAlarmCountDownTimer extends CountDownTimer {
        public FallAlarmCountDownTimer(
                long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onFinish() {
            // The countdown ran out with no button pressed, so the alarm is sent. The dismissal
            // then reaches OnDialogCancel through the dismiss listener, which stops the sound and
            // clears the fields.
            Log.e(TAG, "FallAlarmCountDownTimer onFinish");
            service.notify_fell(1);
            AndroidUtil.dismissDialog(fallAlarmDialog);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the whole seconds left, truncated, so 9,400 ms displays 9.
            countDownTextView.setText(String.format(service.getString(R.string.AlarmAutomaticallyAfterSecond), millisUntilFinished / 1000 + ""));
        }
    }

    public void showFallDetectionDialog() {
        // The work is posted to the main view's handler so the dialog is built on that thread, and
        // this method returns at once. DetectThread calls it only when getMainView is non-null.
        service.getMainView().getHandler().post(new Runnable() {
            @Override
            public void run() {
                // fallAlarmDialog is cleared only in OnDialogCancel, so a fall detected while a
                // dialog is open shows nothing new.
                if (fallAlarmDialog != null) {
                    Log.e(TAG, "FallAlarmDialog already exist");
                    return;
                }

                countDownTextView = new TextView(service.getMainView());
                countDownTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                AlertDialog.Builder builder = new AlertDialog.Builder(service.getMainView())
                        .setTitle(service.getString(R.string.FallAlarm) + "!")
                        .setView(countDownTextView)
                        .setMessage(service.getString(R.string.AFallIsDetected) + "," + service.getString(R.string.WhetherToAlarm))
                        .setIcon(R.drawable.error).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel dismisses without notifying, and the dismiss listener
                                // then stops the timer before it can send.
                                AndroidUtil.dismissDialog(fallAlarmDialog);
                            }
                        })
                        .setNeutralButton(R.string.SendImmediately, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Log.e(TAG, "Fall Alarm Send Immediately");
                                service.notify_fell(1);
                                AndroidUtil.dismissDialog(fallAlarmDialog);
                            }
                        });
                fallAlarmDialog = builder.create();
                fallAlarmDialog.setCancelable(false); //表示不能用返回键取消Dialog
                fallAlarmDialog.setCanceledOnTouchOutside(false);
                AndroidUtil.setAlertDialogWindow(fallAlarmDialog);
                fallAlarmDialog.show();

                AndroidUtil.setAlertDialogButton(fallAlarmDialog);
                AndroidUtil.setAlertDialogTextSize(fallAlarmDialog);
                AndroidUtil.setAlertDialogMessageTextGravity(fallAlarmDialog, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                // Cancel, send-now and timeout all end in a dismissal, so this listener is where
                // the sound and timer are stopped and fallAlarmDialog is cleared.
                fallAlarmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        Log.e(TAG, "FallAlarmDialog onDismiss");
                        OnDialogCancel();
                    }
                });
                fallAlarmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        OnDialogCancel();
                    }
                });

                //倒计时
                fallAlarmCountDownTimer = new FallAlarmCountDownTimer(10 * 1000, 1000);
                fallAlarmCountDownTimer.start();

                service.getSoundPlayManager().loopPlay(6, "LoopVoice_Fall", true);

                Log.e(TAG, "FallAlarmCountDownTimer start");
            }
        });
    }

    /**
     * Clearing fallAlarmDialog lets showFallDetectionDialog run again. Nulling the timer keeps a
     * second call from cancelling it twice.
     */
    public void OnDialogCancel() {
        service.getSoundPlayManager().stopLoopPlay(6, "LoopVoice_Fall");
        if (fallAlarmCountDownTimer != null) {
            Log.e(TAG, "FallAlarmCountDownTimer cancel");
            fallAlarmCountDownTimer.cancel();
            fallAlarmCountDownTimer = null;
        }
        fallAlarmDialog = null;
    }

    //线程检测类
    class DetectThread extends Thread {
        @Override
        public void run() {
            startFallDetection();//开启检测摔倒线程
            Log.d(TAG, "DetectThread start");
            while (detectThreadRunning) {
                // showFallDetectionDialog only posts work, so the reset below runs straight away
                // while the dialog counts down on its own.
                if (isFell()) {
                    Log.e(TAG, "跌倒了");
                    if (service.getMainView() != null) {
                        showFallDetectionDialog();
                    } else {
                        service.notify_fell(1);
                    }


                    Log.e(TAG, "重置");
                    setFell(false);
                    // The buffers are cleared before the new scan so it does not find the same
                    // fall again in old data.
                    cleanData();
                    startFallDetection();
                } else {
                    CommonUtil.sleep(500);
                }
            }

        }
    }

}
