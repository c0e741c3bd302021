/*
 * Drives LEDs and night vision through sysfs files and PocService using three separate
 * java.util.Timer loops. The infrared and warning loops only post work to the service handler, so
 * their file access runs on that handler's thread. The LED blink loop writes directly from its own
 * timer thread under the manager's lock. Each start method checks its timer field, so repeated
 * starts never add a second loop, and setLed ends any blinking before showing a steady color.
 */
package com.jaltatix.manager;

import com.jaltatix.PocService;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class TianlongshijiManager {

    private static final String TAG = TianlongshijiManager.class.getSimpleName();
    /**
     * Color codes accepted by startLedTimer and setLed; yellow lights red and green together.
     */
    public static final int LED_RED = 2;
    public static final int LED_GREEN = 1;
    public static final int LED_YELLOW = 3;

    private static TianlongshijiManager instance;
    private PocService service;

    private Timer infraredLightTimer;
    private Timer warningLightTimer;
    private Timer ledTimer;

    /**
     * ledTimerFlag alternates between 0 and 1 on each tick to produce the blink; ledTimerColor is
     * the running loop's color, or 0 when none runs.
     */
    private int ledTimerFlag;
    private int ledTimerColor;

    private TianlongshijiManager(PocService service) {
        this.service = service;
    }

    public static TianlongshijiManager getInstance(PocService service) {
        if (instance == null) {
            instance = new TianlongshijiManager(service);
        }
        return instance;
    }

    /**
     * Every 3000 ms, starting at once, posts a check that acts only when the NightVision
     * preference is 2. The sensor value is compared with the high and low thresholds from the same
     * directory: night vision is turned off above the high one, on below the low one, and left
     * alone in between. Example: with low 10 and high 50, a reading of 30 changes nothing.
     */
    public void startInfraredLightTimer() {
        Log.i(TAG, "startInfraredLightTimer");
        if (infraredLightTimer == null) {
            infraredLightTimer = new Timer();
            infraredLightTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    service.getHandler().post(new Runnable() {

                        @Override
                        public void run() {
                            // Any exception here, such as a null or non-numeric read, is caught
                            // and logged, so the timer keeps going and the next tick tries again.
                            try {
                                int nightVisionValue = AndroidUtil.loadSharedPreferences(service, "NightVision", Integer.valueOf(0)).intValue();
                                if (nightVisionValue == 2) {

                                    String strTmp = AndroidUtil.readFromDevice("/sys/bus/platform/devices/light_sensor/value");
                                    Log.e(TAG, "value:" + strTmp);
                                    int value = Integer.parseInt(strTmp);
                                    strTmp = AndroidUtil.readFromDevice("/sys/bus/platform/devices/light_sensor/high_illum");
                                    Log.e(TAG, "high_illum:" + strTmp);
                                    int high_illum = Integer.parseInt(strTmp);
                                    strTmp = AndroidUtil.readFromDevice("/sys/bus/platform/devices/light_sensor/low_illum");
                                    Log.e(TAG, "low_illum:" + strTmp);
                                    int low_illum = Integer.parseInt(strTmp);
                                    if (value > high_illum) {
                                        service.closeNightVision(false);
                                    } else if (value < low_illum) {
                                        service.openNightVision(false);
                                    }
                                }
                            } catch (Exception ex) {
                                Log.e(TAG, "startInfraredLightTimer:" + ex.getMessage());
                            }

                        }
                    });
                }
            }, 0, 3000);
        }
    }

    public void stopInfraredLightTimer() {
        Log.i(TAG, "stopInfraredLightTimer");
        if (infraredLightTimer != null) {
            infraredLightTimer.cancel();
            infraredLightTimer = null;
        }
    }

    /**
     * Every 300 ms, alternates the two jsd LEDs by reading the red brightness back. If it is 0,
     * red is set to 6 and blue to 0; otherwise the reverse. The phase lives in the files, not in a
     * field.
     */
    public void startWarningLightTimer() {
        Log.i(TAG, "startWarningLightTimer");
        if (warningLightTimer == null) {
            warningLightTimer = new Timer();
            warningLightTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    service.getHandler().post(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                String strTmp = AndroidUtil.readFromDevice("/sys/class/leds/jsd_red/brightness");
                                Log.e(TAG, "jsd_red:" + strTmp);
                                int jsd_red = Integer.valueOf(strTmp);
                                if (jsd_red == 0) {
                                    AndroidUtil.writeToDevice("6", "/sys/class/leds/jsd_red/brightness");
                                    AndroidUtil.writeToDevice("0", "/sys/class/leds/jsd_blue/brightness");
                                } else {
                                    AndroidUtil.writeToDevice("0", "/sys/class/leds/jsd_red/brightness");
                                    AndroidUtil.writeToDevice("6", "/sys/class/leds/jsd_blue/brightness");
                                }
                            } catch (Exception ex) {
                                Log.e(TAG, "startWarningLightTimer:" + ex.getMessage());
                            }
                        }
                    });
                }
            }, 0, 300);
        }
    }

    /**
     * Writes 0 to both LEDs even when no timer was running, so the lights always end dark.
     */
    public void stopWarningLightTimer() {
        Log.i(TAG, "stopWarningLightTimer");
        if (warningLightTimer != null) {
            warningLightTimer.cancel();
            warningLightTimer = null;
        }
        AndroidUtil.writeToDevice("0", "/sys/class/leds/jsd_red/brightness");
        AndroidUtil.writeToDevice("0", "/sys/class/leds/jsd_blue/brightness");
    }

    /**
     * Toggles based only on whether the timer field is set.
     */
    public void switchWarningLightTimer() {
        if (warningLightTimer == null) {
            startWarningLightTimer();
        } else {
            stopWarningLightTimer();
        }
    }

    /**
     * If the same color is already blinking, nothing changes and the current phase is kept. A
     * different color stops the old loop and starts a new one.
     */
    public synchronized void startLedTimer(int led_color) {
        Log.i(TAG, "startLedTimer");
        if (ledTimer != null && ledTimerColor != led_color) {
            stopLedTimer();
        }
        if (ledTimer == null) {
            ledTimerColor = led_color;
            // The local copy lets each task tell whether it still belongs to the current loop.
            final Timer timer = new Timer();
            ledTimer = timer;
            ledTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // With the lock held, a tick from a cancelled timer, one already running or
                    // waiting for the lock when stopLedTimer ran, returns without writing.
                    synchronized (TianlongshijiManager.this) {
                        if (ledTimer != timer) {
                            return;
                        }
                        // Each tick turns all three LEDs off, then lights the color only when the
                        // flag was 0, giving 1000 ms on and 1000 ms off. Example: yellow at flag 0
                        // lights red and green and sets the flag to 1; the next tick leaves all
                        // off and resets it to 0. An unknown color stays dark.
                        AndroidUtil.writeToDevice("0", "/sys/class/leds/green/brightness");
                        AndroidUtil.writeToDevice("0", "/sys/class/leds/red/brightness");
                        AndroidUtil.writeToDevice("0", "/sys/class/leds/blue/brightness");
                        if (ledTimerFlag == 0) {
                            ledTimerFlag = 1;
                            if (ledTimerColor == LED_RED) {
                                AndroidUtil.writeToDevice("6", "/sys/class/leds/red/brightness");
                            } else if (ledTimerColor == LED_GREEN) {
                                AndroidUtil.writeToDevice("6", "/sys/class/leds/green/brightness");
                            } else if (ledTimerColor == LED_YELLOW) {
                                AndroidUtil.writeToDevice("6", "/sys/class/leds/red/brightness");
                                AndroidUtil.writeToDevice("6", "/sys/class/leds/green/brightness");
                            }
                        } else {
                            ledTimerFlag = 0;
                        }
                    }
                }
            }, 0, 1000);
        }
    }

    public synchronized void stopLedTimer() {
        Log.i(TAG, "stopLedTimer");
        if (ledTimer != null) {
            ledTimer.cancel();
            ledTimer = null;
        }
        // Resetting the flag makes the next loop begin with a lit tick.
        ledTimerColor = 0;
        ledTimerFlag = 0;
    }

    /**
     * Stops blinking first, so a stale tick cannot overwrite the steady color, then clears all
     * three LEDs; a color other than the three constants leaves them off.
     */
    public void setLed(int color) {
        Log.i(TAG, "setLed");
        stopLedTimer();
        AndroidUtil.writeToDevice("0", "/sys/class/leds/green/brightness");
        AndroidUtil.writeToDevice("0", "/sys/class/leds/red/brightness");
        AndroidUtil.writeToDevice("0", "/sys/class/leds/blue/brightness");
        if (color == LED_RED) {
            AndroidUtil.writeToDevice("6", "/sys/class/leds/red/brightness");
        } else if (color == LED_GREEN) {
            AndroidUtil.writeToDevice("6", "/sys/class/leds/green/brightness");
        } else if (color == LED_YELLOW) {
            AndroidUtil.writeToDevice("6", "/sys/class/leds/red/brightness");
            AndroidUtil.writeToDevice("6", "/sys/class/leds/green/brightness");
        }
    }
}
