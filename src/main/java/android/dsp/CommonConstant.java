/*
 * Collects the shared constants for dsp requests: string keys grouped by feature (common, display
 * and time, indicator, program function key, power, setting, user input, narrow band), plus
 * integer codes for masks, read operations and program function keys. The class holds no state and
 * runs no code. Code that stores a value under one of these keys and code that reads it back must
 * use the same constant, because matching is by exact, case-sensitive text. Each string value here
 * is distinct, so keys from different groups never overwrite one another in one container.
 */
package android.dsp;

public class CommonConstant {
    /************************************** common function  ********************************************/
    public static final String KEY_COMMON_OPERATION = "key_common_operation";
    /**
     * The value does not always spell out the constant name. KEY_COMMON_PLAY_TONE_OPERATE reads
     * and writes key_common_playtone_operate, so code that works with raw strings must use the
     * value exactly as written.
     */
    public static final String KEY_COMMON_PLAY_TONE_OPERATE = "key_common_playtone_operate";
    public static final String KEY_COMMON_TARGET = "key_common_target";
    public static final String KEY_COMMON_VIBRATION_CYCLE = "key_common_vibrationCycle";
    public static final String KEY_COMMON_AUDIO_TYPE = "key_common_audioType";
    public static final String KEY_COMMON_DEVICE_TYPE = "key_common_deviceType";
    public static final String KEY_COMMON_VOLUME_TYPE = "key_common_volumeType";
    public static final String KEY_COMMON_PLAY_TONE_ID = "key_common_playtoneid";
    public static final String KEY_COMMON_VIBRATE_ID = "key_common_vibrateid";
    public static final String KEY_COMMON_VALUE = "key_common_value";
    /**
     * The value is key_common_level, without led in it; a hand-typed key_common_led_level would
     * match nothing.
     */
    public static final String KEY_COMMON_LED_LEVEL = "key_common_level";
    public static final String KEY_RCDB_CHECK_SUM = "key_rcdb_check_sum";
    public static final String KEY_RCDB_NUMBER = "key_rcdb_number";
    public static final String KEY_RCDB_RAGION_ID = "key_rcdb_ragion_id";
    public static final String KEY_COMMON_VIBRATE_LIST = "key_common_vibrate_list";
    /**
     * These are six generic slots whose values differ only in the trailing digit; for example
     * KEY_PARAM3 is key_param_3.
     */
    public static final String KEY_PARAM1 = "key_param_1";
    public static final String KEY_PARAM2 = "key_param_2";
    public static final String KEY_PARAM3 = "key_param_3";
    public static final String KEY_PARAM4 = "key_param_4";
    public static final String KEY_PARAM5 = "key_param_5";
    public static final String KEY_PARAM6 = "key_param_6";
    public static final String KEY_COMMON_RESERVED = "key_common_reserved";

    /**
     * These are single-bit flags that can be OR-ed together: MESSAGE is bit 0, CONTACTS bit 1 and
     * RADIO bit 2. COMMON_MASK_ALL is 0x1 | 0x2 | 0x4 = 0x7, so a test such as (mask &
     * COMMON_MASK_RADIO) != 0 is true both for ALL and for RADIO alone. A new flag would take the
     * next free bit, 0x8, and ALL would have to grow to 0xF to keep covering every flag.
     */
    public static final int COMMON_MASK_MESSAGE = 0x00000001;
    public static final int COMMON_MASK_CONTACTS = 0x00000002;
    public static final int COMMON_MASK_RADIO = 0x00000004;
    public static final int COMMON_MASK_ALL = 0x00000007;

    /**
     * These codes are consecutive plain values 0 to 2, not bits. Combining them does not work: 1 |
     * 2 gives 3, which matches none of them.
     */
    public static final int OPERATION_READ_MODEL_NUMBER = 0;
    public static final int OPERATION_READ_FIRMWARE_VERSION = 1;
    public static final int OPERATION_READ_RDCB_VERSION = 2;

    /************************************** display parameter  ********************************************/
    public static final String KEY_DISPLAY_OPERATION = "key_display_operation";
    public static final String KEY_DISPLAY_TYPE = "key_display_type";
    public static final String KEY_DISPLAY_LIGHT_VALUE = "key_display_light_value";
    public static final String KEY_DISPLAY_TIME_VALUE = "key_display_time_value";
    public static final String KEY_DISPLAY_LANG_TYPE = "key_display_langType";
    public static final String KEY_TIME_FORMAT = "key_time_format";
    /**
     * The value ends in upper-case ZONE. Keys are case-sensitive, so key_time_zone would not find
     * this entry.
     */
    public static final String KEY_TIME_ZONE = "key_time_ZONE";
    public static final String KEY_TIME_ELEMENT = "key_time_element";
    public static final String KEY_TIME_YEAR = "key_time_year";
    public static final String KEY_TIME_MONTH = "key_time_month";
    public static final String KEY_TIME_DAY = "key_time_day";
    public static final String KEY_TIME_HOUR = "key_time_hour";
    public static final String KEY_TIME_MINUTE = "key_time_minute";
    public static final String KEY_TIME_SECOND = "key_time_second";

    /************************************** indicator parameter  ********************************************/
    public static final String KEY_INDICATOR_OPERATION = "key_indicator_operation";
    /**
     * Mixed case inside values here, as in key_indicator_Cycle and key_indicator_onTime, is part
     * of the key, so reuse the constant rather than retyping the string.
     */
    public static final String KEY_INDICATOR_CYCLE = "key_indicator_Cycle";
    public static final String KEY_INDICATOR_ON_TIME = "key_indicator_onTime";
    public static final String KEY_INDICATOR_OFF_TIME = "key_indicator_offTime";
    public static final String KEY_INDICATOR_LEVEL = "key_indicator_level";
    public static final String KEY_INDICATOR_LED_COLOR = "key_indicator_ledColor";
    public static final String KEY_INDICATOR_DEVICE_TYPE = "key_indicator_device_type";
    public static final String KEY_INDICATOR_DEVICE_INDEX = "key_indicator_deviceIndex";
    public static final String KEY_INDICATOR_MODE = "key_indicator_mode";

    /************************************** program function key parameter  ********************************************/
    public static final int PROGRAM_FUNCTION_KEY_TARGET_INVALID = 0x00;
    /**
     * Target codes run from 0x00 to 0x07. 0x00 is the constant named INVALID, so a
     * zero-initialised int maps to it rather than to TK (0x01).
     */
    public static final int PROGRAM_FUNCTION_KEY_TARGET_TK = 0x01;
    public static final int PROGRAM_FUNCTION_KEY_TARGET_SK1 = 0x02;
    public static final int PROGRAM_FUNCTION_KEY_TARGET_SK2 = 0x03;
    public static final int PROGRAM_FUNCTION_KEY_TARGET_SK3 = 0x04;
    public static final int PROGRAM_FUNCTION_KEY_TARGET_P1 = 0x05;
    public static final int PROGRAM_FUNCTION_KEY_TARGET_P2 = 0x06;
    public static final int PROGRAM_FUNCTION_KEY_TARGET_P3 = 0x07;

    /**
     * Status codes 0x00 to 0x03 are numbered separately from the target codes, so the two sets
     * share values; 0x02 is both SK1 and MOMENTARILY. A status and a target therefore have to
     * travel in separate fields.
     */
    public static final int PROGRAM_FUNCTION_KEY_STATUS_SHORT = 0x00;
    public static final int PROGRAM_FUNCTION_KEY_STATUS_LONG = 0x01;
    public static final int PROGRAM_FUNCTION_KEY_STATUS_MOMENTARILY = 0x02;
    public static final int PROGRAM_FUNCTION_KEY_STATUS_DOUBLE_CLICK = 0x03;
    /**
     * This is the only string key in the program function key group; the rest of the group are int
     * codes.
     */
    public static final String KEY_PROGRAM_FUNCTION_KEY_LIST = "key_program_function_key_list";

    /************************************** power parameter  ********************************************/
    public static final String KEY_POWER_STATE = "key_power_state";
    public static final String KEY_POWER_ERROR_REASON = "key_power_error_reason";
    /**
     * The constant names say OPERATION and STATE, but the values end in _operate and _status.
     */
    public static final String KEY_POWER_DOWN_OPERATION = "key_power_down_operate";
    public static final String KEY_POWER_DOWN_STATE = "key_power_down_status";

    /************************************** setting parameter  ********************************************/
    public static final String KEY_SETTING_OPRATION = "key_setting_operation";
    public static final String KEY_SETTING_SCENE_MODE = "key_setting_scenemode";
    public static final String KEY_SETTING_DEVICE = "key_setting_device";

    /************************************** user input parameter  ********************************************/
    public static final String KEY_USER_INPUT_OPERATION = "key_user_input_operation";
    public static final String KEY_USER_INPUT_KEY = "key_user_input_key";
    public static final String KEY_USER_INPUT_LOCK_ENABLE = "key_user_input_lock_enable";

    /************************************** narrow band parameter  ********************************************/
    public static final String KEY_NB_COMMON_OPERATION = "key_nb_common_operation";
    public static final String KEY_NB_COMMON_NETWORK_ENABLE = "key_nb_common_network_enable";
    public static final String KEY_NB_COMMON_FEATURE_SWITCH = "key_nb_common_feature_switch";
    public static final String KEY_NB_COMMON_FREQUENCY = "key_nb_common_frequency";
    public static final String KEY_NB_COMMON_BANDWIDTH = "key_nb_common_bandwidth";
    public static final String KEY_NB_COMMON_DEVIATION = "key_nb_common_deviation";
    public static final String KEY_NB_COMMON_RSSI_VALUE = "key_nb_common_rssi_value";

    /**
     * This is the only key whose value lacks the key_ prefix; it is just hashcode.
     */
    public static final String KEY_HASHCODE = "hashcode";
}
