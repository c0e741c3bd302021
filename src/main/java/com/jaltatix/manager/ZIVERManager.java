/*
 * Turns hardware key events into device actions and blinks an LED through a sysfs file, for one
 * build type only. dispatchKeyEvent handles three key codes when Config.VersionType is 342. It
 * tells short presses from long presses by the event's repeat count and the shared isShortPress
 * flag, then calls MainView's video session manager and service. startLedTimer and stopLedTimer
 * share ledTimer and ledTimerFlag under this object's lock, so after a stop the LED stays at 0
 * until the next start.
 */
package com.jaltatix.manager;

import android.view.KeyEvent;

import com.jaltatix.MainView;
import com.jaltatix.R;
import com.jaltatix.callback.EndTakePictureCallBack;
import com.jaltatix.common.Config;
import com.jaltatix.session.VideoSession;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 终端独立的逻辑处理类
 */
public class ZIVERManager {
    private final static String TAG = ZIVERManager.class.getSimpleName();
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static ZIVERManager instance = null;

    private EndTakePictureCallBack endTakePictureCallBack;

    private MainView mainView;
    /**
     * Shared by all three keys: set true on a key's first ACTION_DOWN and cleared when the first
     * auto-repeat arrives, so on release it tells whether the key was held long enough to repeat.
     */
    private boolean isShortPress = true;

    private Timer ledTimer;
    /**
     * Holds 1 or 0, the value last written to the LED file; it starts at 1 so the first tick
     * writes 0.
     */
    private int ledTimerFlag = 1;

    private ZIVERManager(MainView mainView) {
        this.mainView = mainView;
    }

    /**
     * The MainView passed on the first call is kept; the arguments of later calls are ignored.
     */
    public static ZIVERManager getInstance(MainView mainView) {
        if (instance == null) {
            instance = new ZIVERManager(mainView);
        }
        return instance;
    }

    /**
     * Set only when key 277 goes down while a bidirectional video session exists, which moves that
     * key from OnStartPtt to the accept-or-end handling below; it is reset on every release.
     */
    private boolean needHandleLongClick = false;

    /**
     * 需要根据不同的按钮码gpio做相应的处理
     * @param event
     * @return 返回true表示事件被消费，不再继续分发，false事件继续分发
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        int repeatCount = event.getRepeatCount();
        Log.i(TAG, "keyCode:" + keyCode);
        Log.i(TAG, "action:" + action);
        Log.i(TAG, "repeatCount:" + repeatCount);
        // Any other build type, and any key code not listed below, falls through to return false,
        // so the event keeps being dispatched.
        if (Config.VersionType == 342) {
            switch (keyCode) {
                case 277://PTT
                    if (action == KeyEvent.ACTION_DOWN) {
                        // Repeat count 0 is the initial press and auto-repeats of a held key
                        // arrive with 1, 2 and so on, so this branch runs once per press.
                        if (event.getRepeatCount() == 0) {
                            int count = mainView.getVideoSessionManager().getBidirectionalVideoSessionCount();
                            Log.i(TAG, "BidirectionalVideoSessionCount:" + count);
                            // With an active bidirectional session the press is held back to
                            // decide between accepting and ending a session; otherwise PTT starts
                            // at once.
                            if (count > 0) {
                                needHandleLongClick = true;
                                isShortPress = true;
                            } else {
                                if (mainView.getService() != null) {
                                    mainView.getService().OnStartPtt();
                                }
                            }
                        }
                        Log.i(TAG, "needHandleLongClick:" + needHandleLongClick);
                        if (needHandleLongClick) {
                            // Only the first repeat acts, so holding the key ends a single session
                            // rather than one per repeat.
                            if (event.getRepeatCount() == 1) {
                                isShortPress = false;
                                VideoSessionManager videoSessionManager = mainView.getVideoSessionManager();
                                // Rechecked because the count taken at the first press may have
                                // changed since.
                                if (videoSessionManager.getBidirectionalVideoSessionCount() > 0) {
                                    videoSessionManager.endFirstBidirectionalVideoSession();
                                }

                            }
                        }
                    } else {
                        // On any non-down action, a press that never repeated accepts a waiting
                        // session, passing null to acceptVideoSession.
                        if (needHandleLongClick) {
                            if (isShortPress) {
                                int count = mainView.getVideoSessionManager().getWaitingAcceptVideoSessionCount();
                                if (count > 0) {
                                    mainView.acceptVideoSession(null);
                                }
                            }
                        }
                        // OnEndPtt runs on every release, including presses that went through the
                        // session branch and never called OnStartPtt.
                        needHandleLongClick = false;
                        if (mainView.getService() != null) {
                            mainView.getService().OnEndPtt();
                        }
                    }
                    return true;
                case 278://F3
                    if (action == KeyEvent.ACTION_DOWN) {
                        if (event.getRepeatCount() == 0) {
                            isShortPress = true;
                        } else if (event.getRepeatCount() == 1) {//长按
                            isShortPress = false;
                            if (mainView.getService() != null) {
                                // SOS data is sent once, on the first repeat, while the key is
                                // still down.
                                mainView.getService().sendSOSData();
                            }
                        }
                    } else {
                        if (isShortPress) {
                            int mediaVolume = AndroidUtil.getVolumeLevel(mainView);
                            int maxMediaVolume = AndroidUtil.getMaxVolumeLevel(mainView);
                            // A short press steps the volume up to the next of 4, 7, 10, 13 or 15,
                            // so 5 becomes 7 and 13 becomes 15; at the maximum it wraps back to 4.
                            // A level of 15 or more that is still below the maximum matches no
                            // step and is set unchanged.
                            if (mediaVolume < maxMediaVolume) {
                                if (mediaVolume < 4) {
                                    mediaVolume = 4;
                                } else if (mediaVolume < 7) {
                                    mediaVolume = 7;
                                } else if (mediaVolume < 10) {
                                    mediaVolume = 10;
                                } else if (mediaVolume < 13) {
                                    mediaVolume = 13;
                                } else if (mediaVolume < 15) {
                                    mediaVolume = 15;
                                }
                                // The same voice9 clip plays after each change, in both the
                                // step-up and the wrap branch.
                                AndroidUtil.setStreamVolume(mainView, mediaVolume, 4);
                                if (mainView.getService() != null) {
                                    mainView.getService().getSoundPlayManager().playRaw(R.raw.voice9);
                                }
                            } else {
                                mediaVolume = 4;
                                AndroidUtil.setStreamVolume(mainView, mediaVolume, 4);
                                if (mainView.getService() != null) {
                                    mainView.getService().getSoundPlayManager().playRaw(R.raw.voice9);
                                }
                            }
                        }

                    }
                    return true;
                case KeyEvent.KEYCODE_CAMERA:
                    if (action == KeyEvent.ACTION_DOWN) {
                        if (event.getRepeatCount() == 0) {
                            isShortPress = true;
                        } else if (event.getRepeatCount() == 1) {//长按
                            isShortPress = false;
                            VideoSessionManager videoSessionManager = mainView.getVideoSessionManager();

                            // A long press ends the first session found, checked in the order mode
                            // 21 (only once its media muxer has started), then 17, then 15; with
                            // none of these it falls back to the stored ZiverMode preference.
                            VideoSession s = videoSessionManager.getVideoSessionByMode(21);
                            if (s != null && s.isStartMediaMuxer()) {
                                videoSessionManager.endVideoSession(s, true, true);
                            } else {
                                s = videoSessionManager.getVideoSessionByMode(17);
                                if (s != null) {
                                    videoSessionManager.endVideoSession(s, true, true);
                                } else {

                                    s = videoSessionManager.getVideoSessionByMode(15);
                                    if (s != null) {
                                        videoSessionManager.endVideoSession(s, true, true);
                                    } else {
                                        // ZiverMode defaults to 1 when unset; 1 starts a video
                                        // recording, and any other value ends photo taking and
                                        // uploads video.
                                        int ziverMode = AndroidUtil.loadSharedPreferences(mainView, "ZiverMode", Integer.valueOf(1)).intValue();
                                        if (ziverMode == 1) {
                                            mainView.recordVideo();
                                        } else {
                                            mainView.endTakePhoto();
                                            mainView.uploadVideo();
                                        }

                                    }
                                }
                            }

                        }
                    } else {
                        // The photo is taken on release only, so a long press never also takes a
                        // photo.
                        if (isShortPress) {
                            if (mainView.getService() != null) {
                                mainView.getService().takePhoto(true);
                            }
                        }
                    }
                    return true;
            }
        }
        return false;
    }


    /**
     * Creates the timer only once, so calls made while it runs do nothing. The task fires at once
     * and then every 500 ms, alternating writes of 0 and 1, so the LED blinks with a one-second
     * period.
     */
    public void startLedTimer() {
        Log.i(TAG, "startLedTimer");
        if (ledTimer == null) {
            ledTimer = new Timer();
            final Timer timer = ledTimer;
            ledTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    synchronized (ZIVERManager.this) {
                        // A tick from a timer that stopLedTimer has already cleared or replaced
                        // returns here, so it cannot overwrite the 0 that the stop wrote.
                        if (ledTimer != timer) {
                            return;
                        }
                        if (ledTimerFlag == 1) {
                            ledTimerFlag = 0;
                            AndroidUtil.writeToDevice("0", "/sys/kernel/custom_gpio/led2_enable");
                        } else {
                            ledTimerFlag = 1;
                            AndroidUtil.writeToDevice("1", "/sys/kernel/custom_gpio/led2_enable");
                        }
                    }
                }
            }, 0, 500);
        }
    }

    /**
     * Runs under the same lock as the tick, cancels the timer and forces the LED file to 0 even
     * when no timer was running; resetting the flag to 0 makes the next start's first tick write
     * 1.
     */
    public void stopLedTimer() {
        Log.i(TAG, "stopLedTimer");
        synchronized (this) {
            if (ledTimer != null) {
                ledTimer.cancel();
                ledTimer = null;
            }
            ledTimerFlag = 0;
            AndroidUtil.writeToDevice("0", "/sys/kernel/custom_gpio/led2_enable");
        }
    }


}
