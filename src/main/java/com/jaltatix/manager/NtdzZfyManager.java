/*
 * Drives a device's laser, LEDs and infrared LED through two system binder services fetched by
 * name, and supplies the event-state and key-code tables for this adapter. It also runs its own
 * light polling loop on the service handler: dealNight starts it, each run either reads one sample
 * or evaluates eight, then reposts itself after 250 ms, and removeLightCallBack stops it. An
 * evaluation turns night vision on or off through the service's device manager. MySensorManager
 * starts and stops this loop when it attaches and detaches its light listener.
 */
package com.jaltatix.manager;

import android.os.IHardwareService;
import android.os.IRService;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.jaltatix.PocService;
import com.jaltatix.manager.zfyadapter.AbstractZfyAdapter;
import com.jaltatix.manager.zfyadapter.KeyCodeNameEnum;
import com.jaltatix.manager.zfyadapter.State;
import com.jaltatix.manager.zfyadapter.ZfyActiveSystemEventEnum;
import com.jaltatix.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NtdzZfyManager extends AbstractZfyAdapter {
    private static final String TAG = NtdzZfyManager.class.getSimpleName();
    private static NtdzZfyManager ntdzManager;
    public static final int KEY_CODE_PTT = 284;
    private static final int KEY_CODE_PICTURE = 27;
    private static final int KEY_CODE_VIDEO = 287;
    private static final int KEY_CODE_AUDIO = 288;
    private static final int KEY_CODE_SOS = 4;
    /**
     * Both binder handles are looked up once per instance at construction, and every hardware call
     * below goes through them.
     */
    private final IRService mIRService = IRService.Stub.asInterface(ServiceManager.getService("IRCtrlService"));
    private final IHardwareService mHardware = IHardwareService.Stub.asInterface(ServiceManager.getService("hardware"));

    protected NtdzZfyManager(PocService pocService) {
        super(pocService);
    }

    public static NtdzZfyManager getInstance(PocService service) {
        if (ntdzManager == null) {
            ntdzManager = new NtdzZfyManager(service);
        }
        return ntdzManager;
    }

    /**
     * State 0 turns the laser off and any other value turns it on; a failed remote call is only
     * printed.
     */
    @Override
    public void laser(State key, List<String> events) {
        try {
            if(key.getState() == 0) {
                mIRService.LaserOff();
            } else {
                mIRService.LaserOn();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * States other than the three enum values are ignored, and any exception is swallowed. Turning
     * one colour on does not turn the other off; only LED_OFF, through closeLed, clears them all.
     */
    @Override
    public void led(State key, List<String> events) {
        try {
            int val = key.getState();
            if(val == NtdzStateEnum.LED_OFF.getState()) {
                closeLed();
            } else if(val == NtdzStateEnum.LED_CONST_GREEN.getState()) {
                mHardware.setGreenLedEnabled(true);
            } else if(val == NtdzStateEnum.LED_CONST_RED.getState()) {
                mHardware.setRedLedEnabled(true);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Disables the red, green and blue LEDs, then sets brightness channels 0 to 2 of the IR
     * service to 0; a failure part-way skips the remaining steps.
     */
    public void closeLed(){
        try {
            mHardware.setRedLedEnabled(false);
            mHardware.setGreenLedEnabled(false);
            mHardware.setBlueLedEnabled(false);
            mIRService.BLNCTRLBrightness(0, 0);
            mIRService.BLNCTRLBrightness(1, 0);
            mIRService.BLNCTRLBrightness(2, 0);
        } catch (Exception e){
        }
    }

    @Override
    public void night(State key, List<String> events) {
        try {
            Log.i(TAG, " night state" + key.getState());
            // Any state other than LED_OFF's 0 enables the infrared LED.
            mHardware.setInfraredLedEnabled(key.getState() == NtdzStateEnum.LED_OFF.getState() ? false : true);
        } catch (RemoteException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public Map<Integer, State> getStateConfig() {
        Map<Integer, State> map = new HashMap<>(16);
        map.put(ZfyActiveSystemEventEnum.OTHER_TALK.getState(), NtdzStateEnum.LED_CONST_GREEN);
        map.put(ZfyActiveSystemEventEnum.SELF_TALK.getState(), NtdzStateEnum.LED_CONST_RED);
        map.put(ZfyActiveSystemEventEnum.NO_TALK.getState(), NtdzStateEnum.LED_OFF);
        map.putAll(getCommomStateConfig());
        return map;
    }

    @Override
    public Map<KeyCodeNameEnum, Integer> getKeyCodeConfig() {
        Map<KeyCodeNameEnum, Integer> map = new HashMap<>(16);
        map.put(KeyCodeNameEnum.PICTURE, KEY_CODE_PICTURE);
        map.put(KeyCodeNameEnum.PTT, KEY_CODE_PTT);
        map.put(KeyCodeNameEnum.VIDEO, KEY_CODE_VIDEO);
        map.put(KeyCodeNameEnum.AUDIO, KEY_CODE_AUDIO);
        map.put(KeyCodeNameEnum.SOS, KEY_CODE_SOS);
        map.put(KeyCodeNameEnum.MARKIMPORTANT, KEY_CODE_MARK);
        return map;
    }

    public enum NtdzStateEnum implements State {
        //熄灭
        LED_OFF(0),
        //LED灯常亮,红色
        LED_CONST_RED(1),
        //绿色
        LED_CONST_GREEN(2);
        private int state;
        @Override
        public int getState() {
            return state;
        }
        NtdzStateEnum(int state) {
            this.state = state;
        }
    }

    private LightNightCallBack lightNightCallBack;
    /**
     * Each evaluation uses eight samples. A middle-four average above ON_LIMIT turns night vision
     * on, and one between 250000 and OFF_LIMIT turns it off.
     */
    private static final int KEY_CODE_MARK = 174;
    private static final int DEFAULT_LIMIT_COUNT = 8;
    private static final int OFF_LIMIT = 600000;
    private static final int ON_LIMIT = 1000000;
    /**
     * Raw samples in arrival order, oldest at index 0.
     */
    private List<Integer> lights = new ArrayList<Integer>(DEFAULT_LIMIT_COUNT);

    public void dealNight() {
        // Cancelling the pending run first keeps a single loop alive, so repeated calls restart it
        // instead of stacking loops.
        pocService.getHandler().removeCallbacks(lightNightCallBack);
        lightNightCallBack = new LightNightCallBack();
        pocService.getHandler().post(lightNightCallBack);
    }

    public void removeLightCallBack() {
        // Cancels only the run object currently referenced, which is the one most recently posted.
        pocService.getHandler().removeCallbacks(lightNightCallBack);
    }

    class LightNightCallBack implements Runnable {
        @Override
        public void run() {
            try {
                Log.i(TAG, mHardware.getLightSenseValue());
                // Each tick either evaluates a full buffer or adds one sample, never both, so
                // filling the buffer takes eight ticks before the first evaluation.
                if (lights.size() == DEFAULT_LIMIT_COUNT) {
                    Log.i(TAG, lights.toString());
                    // Sorts a copy so lights keeps its arrival order; the middle four of eight are
                    // summed and shifted right by 2 to divide by 4. Example: 100000 to 800000 in
                    // steps of 100000 give (300000+400000+500000+600000)/4 = 450000, which lies
                    // between 250000 and 600000, so night vision goes off and the buffer is
                    // cleared.
                    List<Integer> calList = new ArrayList<Integer>(lights);
                    Collections.sort(calList);
                    long sum = 0l;
                    for (int i = 2; i < 6; i++) {
                        sum += calList.get(i);
                    }
                    sum = sum >> 2;
                    Log.i(TAG, "limitValue:" + sum);
                    if (sum > ON_LIMIT) {
                        pocService.getDeviceManager().setNightVision(true);
                        lights.clear();
                    } else if (sum > 250000 && sum < OFF_LIMIT) {
                        pocService.getDeviceManager().setNightVision(false);
                        lights.clear();
                    } else {
                        // In the dead bands (250000 or less, or 600000 to 1000000) the three
                        // oldest samples are dropped, so three new readings are taken before the
                        // next evaluation.
                        lights.remove(0);
                        lights.remove(0);
                        lights.remove(0);
                    }
                } else {
                    // Parses the first space-separated token of the reported string, after
                    // skipping its first seven characters, as an integer.
                    lights.add(Integer.valueOf(mHardware.getLightSenseValue().split(" ")[0].substring(7)));
                }
                // Reposts a fresh run after 250 ms; because this sits inside the try, a
                // RemoteException ends the loop until dealNight is called again.
                removeLightCallBack();
                lightNightCallBack = new LightNightCallBack();
                pocService.getHandler().postDelayed(lightNightCallBack, 250);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
