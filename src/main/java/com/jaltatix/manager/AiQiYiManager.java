/*
 * Device adapter that gives AbstractZfyAdapter this hardware's lookup tables. They cover which LED
 * state to show for each talk event, and which sysfs control files back the night-vision, flash,
 * laser and LED features. They also map the raw key codes for the PTT, picture, video, audio and
 * SOS buttons. A single shared instance is handed out through getInstance.
 */
package com.jaltatix.manager;

import com.jaltatix.PocService;
import com.jaltatix.manager.zfyadapter.AbstractZfyAdapter;
import com.jaltatix.manager.zfyadapter.KeyCodeNameEnum;
import com.jaltatix.manager.zfyadapter.ServiceEventEnum;
import com.jaltatix.manager.zfyadapter.State;
import com.jaltatix.manager.zfyadapter.ZfyActiveSystemEventEnum;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备相关类，包含LED灯控制，夜视控制，闪光灯控制，激光灯控制
 */
public class AiQiYiManager extends AbstractZfyAdapter {

    private static AiQiYiManager aiQiYiManager;

    AiQiYiManager(PocService pocService) {
        super(pocService);
    }

    /**
     * The PocService from the first call is the one kept. Arguments passed on later calls are
     * ignored because the existing instance is returned.
     */
    public static AiQiYiManager getInstance(PocService pocService) {
        if (aiQiYiManager == null) {
            aiQiYiManager = new AiQiYiManager(pocService);
        }

        return aiQiYiManager;
    }

    //红外夜视指令：设置电平指令
    public static final String IR_COMMAND = "/sys/kernel/infrared_ctrl/infraredctrl";
    //转镜头指令：电机控制指令
    public static final String CAM_COMMAND = "/sys/kernel/infrared_ctrl/motor_ctrl";
    //闪光灯指令：闪光灯控制指令
    public static final String FLASH_COMMAND = "/sys/kernel/infrared_ctrl/flashled_ctrl";
    //激光灯指令：激光电源开关
    public static final String LASER_COMMAND = "/sys/kernel/infrared_ctrl/laserctrl";
    //LED灯指令：节点指令
    public static final String LED_COMMAND = "/sys/devices/virtual/breathlightdrv/breathlight/open";

    /**
     * Raw key codes this device reports for its buttons, published through getKeyCodeConfig.
     */
    private static final int KEY_CODE_PTT = 132;
    private static final int KEY_CODE_PICTURE = 131;
    private static final int KEY_CODE_VIDEO = 133;
    private static final int KEY_CODE_AUDIO = 134;
    private static final int KEY_CODE_SOS = 135;

    //设置环境光传感器阈值上下限
    public static final int SENSOR_DOWN_LIMIT = 50;
    public static final int SENSOR_UP_LIMIT = 80;

    @Override
    public Map<Integer, State> getStateConfig() {
        // Talk events map to LED states: another party talking shows constant green, this device
        // talking shows constant red, and no talk turns the LED off.
        Map<Integer, State> map = new HashMap<>(16);
        map.put(ZfyActiveSystemEventEnum.OTHER_TALK.getState(), AiQiYiLedStateEnum.LED_CONST_GREEN);
        map.put(ZfyActiveSystemEventEnum.SELF_TALK.getState(), AiQiYiLedStateEnum.LED_CONST_RED);
        map.put(ZfyActiveSystemEventEnum.NO_TALK.getState(), AiQiYiLedStateEnum.LED_OFF);

        // Common entries are added last, so for any key present in both maps the common value
        // replaces the device-specific one above.
        map.putAll(getCommomStateConfig());
        return map;
    }

    public enum AiQiYiLedStateEnum implements State {
        /**
         * getState returns these numbers unchanged; they are the values paired with the talk
         * events in getStateConfig.
         */
        LED_OFF(0), LED_CONST_RED(4), LED_CONST_GREEN(6);

        private int state;

        @Override
        public int getState() {
            return state;
        }

        AiQiYiLedStateEnum(int state) {
            this.state = state;
        }
    }

    @Override
    public Map<String, List<String>> getCommandConfig() {
        // Each feature name maps to the sysfs files that control it. Night mode needs two, the
        // infrared level and the lens motor, while flash, laser and LED need one each.
        Map<String, List<String>> map = new HashMap<>(16);
        map.put(ServiceEventEnum.NIGHT.name(), Arrays.asList(IR_COMMAND, CAM_COMMAND));
        map.put(ServiceEventEnum.FLASH.name(), Arrays.asList(FLASH_COMMAND));
        map.put(ServiceEventEnum.LASER.name(), Arrays.asList(LASER_COMMAND));
        map.put(ServiceEventEnum.LED.name(), Arrays.asList(LED_COMMAND));

        return map;
    }

    @Override
    public Map<KeyCodeNameEnum, Integer> getKeyCodeConfig() {
        // Each logical key name maps to the raw code defined above, so callers can match incoming
        // key events by name.
        Map<KeyCodeNameEnum, Integer> map = new HashMap<>(16);
        map.put(KeyCodeNameEnum.PICTURE, KEY_CODE_PICTURE);
        map.put(KeyCodeNameEnum.PTT, KEY_CODE_PTT);
        map.put(KeyCodeNameEnum.VIDEO, KEY_CODE_VIDEO);
        map.put(KeyCodeNameEnum.AUDIO, KEY_CODE_AUDIO);
        map.put(KeyCodeNameEnum.SOS, KEY_CODE_SOS);

        return map;
    }
}
