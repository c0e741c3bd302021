/*
 * Maps hardware keys to service actions and drives LEDs, lights, a laser and a camera switch
 * through sysfs files and GPIO pins. handleKey turns key-up events into short-press actions and
 * key repeats into long-press actions. The isShortPress flag keeps a long press from also firing
 * the short action on release. The LED setters keep at most one of the three LEDs on by first
 * switching the others off. The GPIO setters map a status of 0 to close and any other value to
 * open.
 */
package com.jaltatix.manager;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.jaltatix.PocService;
import com.jaltatix.common.Config;
import com.jaltatix.util.AndroidUtil;
import com.zalvefen.m1501.GPIO;

public class BitexingManager {
    private static final String TAG = BitexingManager.class.getSimpleName();

    private PocService service;
    private GPIO gpio;
    private static BitexingManager instance;
    /**
     * Shared by the three long-press keys and reset to true on each first key-down.
     */
    private boolean isShortPress = true;

    private BitexingManager(PocService service) {
        this.service = service;
        gpio = new GPIO();
    }

    public static BitexingManager getInstance(PocService service) {
        if (instance == null) {
            instance = new BitexingManager(service);
        }

        return instance;
    }

    /**
     * Returns true for the six handled key codes on every action, so they are consumed. All other
     * keys return false and pass on.
     */
    public boolean handleKey(KeyEvent event) {

        int action = event.getAction();
        int keyCode = event.getKeyCode();
        int repeatCount = event.getRepeatCount();
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (action == KeyEvent.ACTION_UP) {
                service.switchRecordVideo();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_CAMERA) {
            if (action == KeyEvent.ACTION_UP) {
                service.takePhoto();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            if (action == KeyEvent.ACTION_UP) {
                service.switchUploadVideo();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Example: a quick tap gives a down with repeat 0 (isShortPress true), then an up, so
            // volume rises one step. Holding until repeat count 10 sends SOS once, and the later
            // up raises nothing.
            if (action == KeyEvent.ACTION_UP) {
                if (isShortPress) {
                    AudioManager audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
                    audioManager.adjustStreamVolume(Config.getDefaultStreamType(), AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                }

            } else if (action == KeyEvent.ACTION_DOWN) {
                // Only repeat counts of exactly 0 and 10 matter, so SOS fires once per hold
                // however long the key stays down.
                if (event.getRepeatCount() == 0) {
                    isShortPress = true;
                } else if (event.getRepeatCount() == 10) {
                    isShortPress = false;
                    service.sendSOSData();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Same short/long scheme as volume up: a short release lowers the volume, and reaching
            // repeat 10 calls switchRecordAudio.
            if (action == KeyEvent.ACTION_UP) {
                if (isShortPress) {
                    AudioManager audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
                    audioManager.adjustStreamVolume(Config.getDefaultStreamType(), AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                }
            } else if (action == KeyEvent.ACTION_DOWN) {
                if (event.getRepeatCount() == 0) {
                    isShortPress = true;
                } else if (event.getRepeatCount() == 10) {
                    isShortPress = false;
                    service.switchRecordAudio();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (action == KeyEvent.ACTION_UP) {
                // A short press of this key has no action.
            } else if (action == KeyEvent.ACTION_DOWN) {
                // A long press marks the video as important; the release never acts.
                if (event.getRepeatCount() == 0) {
                    isShortPress = true;
                } else if (event.getRepeatCount() == 10) {
                    isShortPress = false;
                    service.markImportantVideo();
                }
            }
            return true;
        }

        return false;
    }

    public void setNightVision(int status) {
        if (status == 0) {
            gpio.closeGPIO("69");
        } else {
            gpio.openGPIO("69");
        }
    }

    public void setYellowLed(int status) {
        if (status == 0) {
            AndroidUtil.writeToDevice("0", "/sys/devices/platform/leds-mt65xx/leds/blue/brightness");
        } else {
            // Turning one LED on first writes 0 to the other two. Those calls take the status 0
            // branch, which writes only its own file, so the mutual calls do not recurse further.
            // This setter writes the node named blue.
            setRedLed(0);
            setGreenLed(0);
            AndroidUtil.writeToDevice("255", "/sys/devices/platform/leds-mt65xx/leds/blue/brightness");
        }
    }

    public void setRedLed(int status) {
        if (status == 0) {
            AndroidUtil.writeToDevice("0", "/sys/devices/platform/leds-mt65xx/leds/red/brightness");
        } else {
            setYellowLed(0);
            setGreenLed(0);
            AndroidUtil.writeToDevice("255", "/sys/devices/platform/leds-mt65xx/leds/red/brightness");
        }
    }

    public void setGreenLed(int status) {
        if (status == 0) {
            AndroidUtil.writeToDevice("0", "/sys/devices/platform/leds-mt65xx/leds/green/brightness");
        } else {
            setYellowLed(0);
            setRedLed(0);
            AndroidUtil.writeToDevice("255", "/sys/devices/platform/leds-mt65xx/leds/green/brightness");
        }
    }

    /**
     * Writes 0 to all three brightness files.
     */
    public void closeLed() {
        setYellowLed(0);
        setRedLed(0);
        setGreenLed(0);
    }

    public void setLaser(int status) {
        if (status == 0) {
            gpio.closeGPIO("11");
        } else {
            gpio.openGPIO("11");
        }

    }

    public void setFlash(int status) {
        if (status == 0) {
            gpio.closeGPIO("43");
        } else {
            gpio.openGPIO("43");
        }
    }

    /**
     * Status 1 or 2 opens pin "131" and opens one of "125"/"126" while closing the other. Any
     * other status skips straight to closing "131".
     */
    public void setCamera(int status) {
        if (status == 1) {
            gpio.openGPIO("131");
            gpio.openGPIO("125");
            gpio.closeGPIO("126");
        }

        if (status == 2) {
            gpio.openGPIO("131");
            gpio.openGPIO("126");
            gpio.closeGPIO("125");
        }
        // Pin "131" stays open for about 90 ms and is then closed, giving a pulse. An interrupt
        // ends the wait early, but the pin is still closed.
        try {
            Thread.sleep(90);
        } catch (InterruptedException e) {

        }
        gpio.closeGPIO("131");
    }
}
