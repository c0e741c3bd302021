/*
 * Adapts the shared zfy device layer to one board: it supplies lookup tables that turn broadcast
 * actions, key codes and talk events into service events and LED states, and it drives LEDs by
 * writing to sysfs brightness nodes. Night mode is toggled locally before the base class applies
 * it. A handler loop started by dealNight reads a light-sensor node every 500 ms and switches
 * night vision through the device manager until removeLightCallBack cancels it. One instance is
 * shared through getInstance.
 */
package com.jaltatix.manager;

import android.util.Log;

import com.jaltatix.PocService;
import com.jaltatix.manager.zfyadapter.AbstractZfyAdapter;
import com.jaltatix.manager.zfyadapter.KeyCodeNameEnum;
import com.jaltatix.manager.zfyadapter.ServiceEventEnum;
import com.jaltatix.manager.zfyadapter.State;
import com.jaltatix.manager.zfyadapter.StateEnum;
import com.jaltatix.manager.zfyadapter.ZfyActiveSystemEventEnum;
import com.jaltatix.util.AndroidUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VTZfyManager extends AbstractZfyAdapter {
    public static final String PROPERTY_KEY_WATER_MARK = "persist.watermark.enable";
    public static final String NODE_PATH_I_RED = "/sys/devices/platform/soc/soc:leds/leds/i-red/brightness";
    public static final String NODE_PATH_I_GREEN = "/sys/devices/platform/soc/soc:leds/leds/i-green/brightness";
    public static final String BASE_NODE_PATH_LED = "/sys/devices/platform/soc/soc:leds/leds/";
    public static final String NODE_PATH_IR_LED_ON = "sys/devices/platform/soc/soc:xyc_lightsensor/ir_enable";
    public static final String NODE_PATH_IR_LED = "sys/devices/platform/soc/soc:xyc_lightsensor/ir_threshold";
    private static final String TAG = VTZfyManager.class.getSimpleName();
    private static final int KEY_CODE_PICTURE = 212;
    private static VTZfyManager ntdzManager;
    /**
     * Last night-mode state passed to the base class; null until the first night call, after which
     * it drives the toggle.
     */
    private State currentStateNight;
    private LightNightCallBack lightNightCallBack;

    /**
     * Turns the watermark system property off when the single instance is built.
     */
    protected VTZfyManager(PocService pocService) {
        super(pocService);
        AndroidUtil.setProperty(PROPERTY_KEY_WATER_MARK, "0");
    }

    /**
     * Lazily creates the shared instance; the pocService argument is used only on the first call,
     * and later calls return the existing object unchanged.
     */
    public static VTZfyManager getInstance(PocService pocService) {
        if (ntdzManager == null) {
            ntdzManager = new VTZfyManager(pocService);
        }
        return ntdzManager;
    }

    @Override
    public void led(State state, List<String> types) {
        // The cast requires a VtStateEnum. GREEN_ON and RED_ON both report state 1, so getState
        // cannot tell them apart, and the branches compare enum names instead.
        VtStateEnum stateEnum = (VtStateEnum) state;
        if (stateEnum.name().equals(VtStateEnum.GREEN_ON.name())) {
            String basePath = NODE_PATH_I_GREEN;
            doneCommand(stateEnum, Arrays.asList(basePath));
        } else if (stateEnum.name().equals(VtStateEnum.RED_ON.name())) {
            String path = NODE_PATH_I_RED;
            doneCommand(stateEnum, Arrays.asList(path));
        } else {
            // The only remaining constant, ALL_OFF, writes to both the red and green nodes so
            // neither stays lit.
            doneCommand(stateEnum, Arrays.asList(NODE_PATH_I_RED, NODE_PATH_I_GREEN));
        }
    }

    @Override
    public void night(State state, List<String> types) {
        Log.i(TAG, "night :" + state.getState());
        // The first call adopts the passed state. Every later call ignores its argument and flips
        // the stored state: a stored state reporting 0 becomes StateEnum.ON, anything else becomes
        // StateEnum.OFF. For example, if the first call passes a state reporting 0, the second
        // call yields ON whatever it is given.
        if (currentStateNight == null) {
            currentStateNight = state;
        } else {
            currentStateNight = currentStateNight.getState() == 0 ? StateEnum.ON : StateEnum.OFF;
        }
        Log.i(TAG, "current night" + currentStateNight.getState());
        super.night(currentStateNight, types);
    }

    @Override
    public Map<Integer, State> getStateConfig() {
        // Builds a fresh map on each call. The three talk events map to LED states first, then the
        // common entries are added with putAll, so a common entry with the same key replaces the
        // board-specific one.
        Map<Integer, State> stateConfig = new HashMap<>(16);
        stateConfig.put(ZfyActiveSystemEventEnum.OTHER_TALK.getState(), VtStateEnum.GREEN_ON);
        stateConfig.put(ZfyActiveSystemEventEnum.SELF_TALK.getState(), VtStateEnum.RED_ON);
        stateConfig.put(ZfyActiveSystemEventEnum.NO_TALK.getState(), VtStateEnum.ALL_OFF);
        stateConfig.putAll(getCommomStateConfig());
        return stateConfig;
    }

    @Override
    public Map<KeyCodeNameEnum, Integer> getKeyCodeConfig() {
        Map<KeyCodeNameEnum, Integer> keyCodeConfig = new HashMap<>(16);
        keyCodeConfig.put(KeyCodeNameEnum.LONG_PICTURE_END, KEY_CODE_PICTURE);
        return keyCodeConfig;
    }

    @Override
    public Map<String, ServiceEventEnum> getIntentConfig() {
        Map<String, ServiceEventEnum> configMap = new HashMap<>(16);
        configMap.put("android.intent.action.PTT_DOWN", ServiceEventEnum.PTT_START);
        configMap.put("android.intent.action.PTT_UP", ServiceEventEnum.PTT_END);
        configMap.put("android.intent.poc.action.camera.snapshot", ServiceEventEnum.PICTURE);
        configMap.put("android.intent.action.OPEN_IR_LED", ServiceEventEnum.SWITCH_NIGHTVISION);
        configMap.put("android.intent.action.voice.record", ServiceEventEnum.AUDIO);
        configMap.put("android.intent.action.IMPORTANT_VIDEO_MARK", ServiceEventEnum.MARK_IMPORTANT_VIDEO);
        configMap.put("android.intent.poc.action.sos", ServiceEventEnum.SOS);
        configMap.put("android.intent.poc.action.videorecord.start", ServiceEventEnum.VIDEO_RECORD_START);
        configMap.put("android.intent.poc.action.videorecord.stop", ServiceEventEnum.VIDEO_RECORD_END);
        return configMap;
    }

    @Override
    public Map<String, List<String>> getCommandConfig() {
        Map<String, List<String>> commandMap = new HashMap<>(16);
        // The NIGHT event name keys the single sysfs node path for the IR-cut control.
        commandMap.put(ServiceEventEnum.NIGHT.name(), Arrays.asList("sys/devices/platform/soc/soc:qcom,ir-cut/ircut"));
        return commandMap;
    }

    /**
     * Removes any pending poll before posting a new one, so repeated calls keep a single loop. The
     * first poll is posted without delay.
     */
    public void dealNight() {
        pocService.getHandler().removeCallbacks(lightNightCallBack);
        lightNightCallBack = new LightNightCallBack();
        pocService.getHandler().post(lightNightCallBack);
    }

    /**
     * Cancels only the callback held in lightNightCallBack. Each run replaces that field with the
     * one it schedules, so this stops the loop.
     */
    public void removeLightCallBack() {
        pocService.getHandler().removeCallbacks(lightNightCallBack);
    }

    public int getSensorValue() {
        // Reads the ir_enable node as text. Integer.parseInt throws NumberFormatException unless
        // that text is a plain integer.
        String readFromDevice = AndroidUtil.readFromDevice(NODE_PATH_IR_LED_ON);
        return Integer.parseInt(readFromDevice);
    }

    private enum VtStateEnum implements State {
        GREEN_ON(1), RED_ON(1), ALL_OFF(0);

        private int state;

        @Override
        public int getState() {
            return state;
        }

        VtStateEnum(int state) {
            this.state = state;
        }
    }

    class LightNightCallBack implements Runnable {
        @Override
        public void run() {
            int environmentLightValue = getSensorValue();
            Log.i(TAG, environmentLightValue + "");
            // A value of 1 turns night vision on and 0 turns it off. Any other value leaves night
            // vision as it is, but the loop still reschedules.
            if (environmentLightValue == 1) {
                pocService.getDeviceManager().setNightVision(true);
            } else if (environmentLightValue == 0) {
                pocService.getDeviceManager().setNightVision(false);
            }
            // Reschedules itself every 500 ms. The field is replaced so that removeLightCallBack
            // can always reach the pending instance.
            removeLightCallBack();
            lightNightCallBack = new LightNightCallBack();
            pocService.getHandler().postDelayed(lightNightCallBack, 500);
        }
    }
}
