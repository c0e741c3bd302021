/*
 * Adapts the shared device-control logic of AbstractZfyAdapter to a device whose night vision,
 * flash, laser and RGB LED sit behind sysfs paths. getCommandConfig tells the base class which
 * paths belong to each service event, and getStateConfig tells it which LED state each talk event
 * maps to. The night and led overrides turn a State into values passed to doneCommand.
 * BADStateEnum carries, for each LED state, the on/off flag the base class reads and the raw
 * string to write.
 */
package com.jaltatix.manager;

import android.util.Log;

import com.jaltatix.PocService;
import com.jaltatix.manager.zfyadapter.AbstractZfyAdapter;
import com.jaltatix.manager.zfyadapter.ServiceEventEnum;
import com.jaltatix.manager.zfyadapter.State;
import com.jaltatix.manager.zfyadapter.StateEnum;
import com.jaltatix.manager.zfyadapter.ZfyActiveSystemEventEnum;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BADZfyManager extends AbstractZfyAdapter {

    private static final String TAG = BADZfyManager.class.getSimpleName();

    private static final String NIGHT_LED_COMMAND = "/sys/devices/platform/zzx-misc/ir_led_stats";

    private static final String NIGHT_CUT_COMMAND = "/sys/devices/platform/zzx-misc/ir_cut_stats";

    private static final String FLASH_COMMAND = "/sys/devices/platform/zzx-misc/flash_stats";

    private static final String LASER_COMMAND = "/sys/devices/platform/zzx-misc/lazer_stats";

    private static final String LED_COMMAND = "/sys/devices/platform/zzx-misc/rgb_led_stats";

    private static final String LIGHT_COLOR_GREEN = "0x007000 0 0 0 0 0 0";

    private static final String LIGHT_COLOR_RED = "0x007000 1 2 2 2 2 2";

    private static BADZfyManager badManager;

    /**
     * Protected so instances come from getInstance, which keeps a single one and ignores the
     * service passed on later calls.
     */
    protected BADZfyManager(PocService service) {
        super(service);
    }

    public static BADZfyManager getInstance(PocService service){
        if (badManager == null) {
            badManager = new BADZfyManager(service);
        }
        return badManager;
    }

    @Override
    public void night(State state, List<String> adapter) {
        // Night mode sets the two paths in opposite ways: state 1 turns the LED path on and the
        // cut path off, and any other state reverses both.
        if (state.getState() == 1) {
            doneCommand(StateEnum.ON, Arrays.asList(NIGHT_LED_COMMAND));
            doneCommand(StateEnum.OFF, Arrays.asList(NIGHT_CUT_COMMAND));
        }
        else
        {
            doneCommand(StateEnum.OFF, Arrays.asList(NIGHT_LED_COMMAND));
            doneCommand(StateEnum.ON, Arrays.asList(NIGHT_CUT_COMMAND));
        }
    }

    @Override
    public void led(State state, List<String> adapter) {
        Log.i(TAG, "led src:" + state.getState());
        // A state of 1 must be a BADStateEnum, because its colour string is written as-is to the
        // given paths; any other State with value 1 fails the cast and throws.
        if (state.getState() == 1) {
            BADStateEnum badStateEnum = (BADStateEnum) state;
            Log.i(TAG, "led:" + badStateEnum.getStateString());
            doneCommand(badStateEnum.getStateString(), adapter);
        }
        else
        {
            // States other than 1 use the base class behaviour.
            super.led(state, adapter);
        }
    }

    @Override
    public Map<Integer, State> getStateConfig() {
        Map<Integer, State> map = new HashMap<>(16);
        // All three talk events show steady green; putAll runs afterwards, so a common entry with
        // the same key replaces these.
        map.put(ZfyActiveSystemEventEnum.OTHER_TALK.getState(), BADStateEnum.GREEN_ON);
        map.put(ZfyActiveSystemEventEnum.SELF_TALK.getState(), BADStateEnum.GREEN_ON);
        map.put(ZfyActiveSystemEventEnum.NO_TALK.getState(), BADStateEnum.GREEN_ON);
        map.putAll(getCommomStateConfig());
        return map;
    }

    @Override
    public Map<String, List<String>> getCommandConfig() {
        Map<String, List<String>> map =  new HashMap<>(16);
        // Keys are the enum names, so commands have to be looked up by name().
        map.put(ServiceEventEnum.NIGHT.name(), Arrays.asList(NIGHT_LED_COMMAND, NIGHT_CUT_COMMAND));
        map.put(ServiceEventEnum.FLASH.name(), Arrays.asList(FLASH_COMMAND));
        map.put(ServiceEventEnum.LASER.name(), Arrays.asList(LASER_COMMAND));
        map.put(ServiceEventEnum.LED.name(), Arrays.asList(LED_COMMAND));
        return map;
    }

    private enum BADStateEnum implements State {

        GREEN_ON(1, LIGHT_COLOR_GREEN),
        RED_ON(1, LIGHT_COLOR_RED),
        /**
         * ALL_OFF has state 0, so led hands it to the base class and its string is not written
         * there.
         */
        ALL_OFF(0, "0")
        ;

        private int state;

        private String stateStr;

        @Override
        public int getState() {
            return state;
        }

        public String getStateString() {
            return stateStr;
        }

        BADStateEnum(int state, String stateStr) {
            this.state = state;
            this.stateStr = stateStr;
        }
    }
}
