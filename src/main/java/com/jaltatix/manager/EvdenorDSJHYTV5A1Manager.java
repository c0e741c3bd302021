/*
 * Turns hardware key events into push-to-talk, recording, volume and SOS actions on the
 * PocService, and drives LED, motor and accessibility state through a ParameterManager that is
 * bound only when its class is on the classpath. handleKey tells short presses from long presses
 * by posting a LongClickCallback on the service handler when a key goes down. If that callback
 * runs before the key comes up, it clears the shared isShortPress flag and performs the long-press
 * action. The key-up branch cancels the callback and runs the short-press action only while the
 * flag is still set.
 */
package com.jaltatix.manager;

import android.view.KeyEvent;

import com.jaltatix.PocService;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.CommonUtil;
import com.jaltatix.util.Log;
import com.evdenor.parametermanagersdk.ParameterManager;

public class EvdenorDSJHYTV5A1Manager{
    private final static String TAG = EvdenorDSJHYTV5A1Manager.class.getSimpleName();

    private PocService service;

    /**
     * Lazily created singleton that is not synchronized; the service given on the first
     * getInstance call is kept, and later arguments are ignored.
     */
    private static EvdenorDSJHYTV5A1Manager instance;
    private ParameterManager parameterManager;

    /**
     * Hold time in milliseconds before a press counts as long.
     */
    private static long Time_LongClick = 1000;
    private LongClickCallback longClickCallback;
    /**
     * Shared by every key: a key-down on one key resets it and replaces the pending callback of
     * any other key still held.
     */
    private boolean isShortPress = true;

    public static EvdenorDSJHYTV5A1Manager getInstance(PocService service){
        if (instance == null){
            instance = new EvdenorDSJHYTV5A1Manager(service);
        }
        return instance;
    }

    private EvdenorDSJHYTV5A1Manager(PocService service){
        this.service = service;
    }

    /**
     * Must run before the parameter-backed methods do anything, because parameterManager stays
     * null until this succeeds; a failure is only logged.
     */
    public void init(){
        try {
            if (CommonUtil.isPresent("com.evdenor.parametermanagersdk.ParameterManager")){
                parameterManager = new ParameterManager(service);
                if (parameterManager != null){
                    parameterManager.bindService(new ParameterManager.PmServiceConnection() {
                        @Override
                        public void onServiceConnected() {
                            // Once the parameter service is connected, the accessibility service
                            // is enabled and the motor state is set to true, the same state
                            // setNightVision uses for mode 0.
                            AndroidUtil.enableAccessibilityService(service, true);
                            setMotorState(true);
                        }

                        @Override
                        public void onServiceDisconnected() {

                        }
                    });
                }
            }
        }catch (Exception ex){
            Log.e(TAG, "Exception:" + ex.getMessage());
        }
    }

    /**
     * Returns true when the key is one of the five handled codes, so the caller treats it as
     * consumed; every other code returns false.
     */
    public boolean handleKey(KeyEvent event){
        Log.e(TAG, "handleKey:" + event.getKeyCode());
        Log.e(TAG, "handleAction:" + event.getAction());
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        // Key 142 has no long-press logic: ACTION_DOWN starts PTT and any other action ends it.
        if (keyCode == 142){
            if (action == KeyEvent.ACTION_DOWN){
                service.OnStartPtt();
            } else {
                service.OnEndPtt();
            }
            return true;
        }
        // Keys 291, 132, 131 and 290 share one pattern. A key-down arms the 1000 ms timer, and a
        // repeated down restarts it because postDelayedLongClick removes the previous callback
        // first. For 291, a quick press toggles video recording and a hold of 1000 ms or more
        // triggers switchUploadVideo.
        if (keyCode == 291){
            if (action == KeyEvent.ACTION_UP){
                removeLongClickCallback();
                if (isShortPress){
                    service.switchRecordVideo();
                }
            } else if (action == KeyEvent.ACTION_DOWN){
                isShortPress = true;
                postDelayedLongClick(keyCode);
            }
            return true;
        }
        if (keyCode == 132){
            if (action == KeyEvent.ACTION_UP){
                removeLongClickCallback();
                if (isShortPress){
                    // The volume step of 5 is skipped while the parameter service reports silent
                    // mode; with no parameter service, the volume always changes.
                    if (parameterManager == null || !parameterManager.isSilentModeEnable()){
                        AndroidUtil.LowerVolume(service, 5);
                    }
                }
            } else if (action == KeyEvent.ACTION_DOWN){
                isShortPress = true;
                postDelayedLongClick(keyCode);
            }
            return true;
        }
        if (keyCode == 131){
            if (action == KeyEvent.ACTION_UP){
                removeLongClickCallback();
                if (isShortPress){
                    if (parameterManager == null || !parameterManager.isSilentModeEnable()){
                        AndroidUtil.RaiseVolume(service, 5);
                    }
                }
            } else if (action == KeyEvent.ACTION_DOWN){
                isShortPress = true;
                postDelayedLongClick(keyCode);
            }
            return true;
        }
        if (keyCode == 290){
            if (action == KeyEvent.ACTION_UP){
                removeLongClickCallback();
                if (isShortPress){
                    service.markImportantVideo();
                }
            } else if (action == KeyEvent.ACTION_DOWN){
                isShortPress = true;
                postDelayedLongClick(keyCode);
            }
            return true;
        }
        return false;
    }

    public void setFlash(int flash){
        if (parameterManager != null){
            Log.i(TAG, "setFlash:" + flash);
            // Any non-zero value turns LED mode 102 on, so 0 is the only off value.
            if (flash == 0){
                parameterManager.setLedFlashingMode(102, false);
            } else {
                parameterManager.setLedFlashingMode(102, true);
            }
        }
    }

    public void setNightVision(int nightVision) {
        if (parameterManager != null){
            // Night vision switches LED mode 101 and sets the motor state to the opposite: mode
            // off sets the motor true, and mode on sets it false.
            if(nightVision == 0){
                Log.i(TAG, "setLedFlashingMode:false");
                parameterManager.setLedFlashingMode(101, false);
                setMotorState(true);
            }else{
                Log.i(TAG, "setLedFlashingMode:true");
                parameterManager.setLedFlashingMode(101, true);
                setMotorState(false);
            }
        }
    }

    public void setMotorState(boolean success){
        if (parameterManager != null){
            parameterManager.setMotorState(success);
        }
    }

    /**
     * Removing before re-posting keeps at most one pending long-click callback.
     */
    public void postDelayedLongClick(int keycode){
        removeLongClickCallback();
        longClickCallback = new LongClickCallback(keycode);
        service.getHandler().postDelayed(longClickCallback, Time_LongClick);
    }

    private void removeLongClickCallback(){
        service.getHandler().removeCallbacks(longClickCallback);
    }

    /**
     * Runs on the service handler thread once the hold time passes; clearing isShortPress is what
     * stops the key-up branch from also running the short action.
     */
    class LongClickCallback implements Runnable {
        private int keyCode;
        public LongClickCallback(int keyCode){
            this.keyCode = keyCode;
        }

        @Override
        public void run() {
            Log.i(TAG, "LongClickCallback");
            isShortPress = false;
            if(keyCode == 291){
                service.switchUploadVideo();
            }else if(keyCode == 132){
                service.takePhoto();
            }else if(keyCode == 131){
                service.switchRecordAudio();
            }else if(keyCode == 290){
                service.sendSOSData();
            }
        }
    }
}
