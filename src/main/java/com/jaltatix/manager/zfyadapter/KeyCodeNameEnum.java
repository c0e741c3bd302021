package com.jaltatix.manager.zfyadapter;

/**
 * Logical key roles that a key code config maps to hardware key codes.
 */
public enum KeyCodeNameEnum {
    PTT,
    VIDEO,
    SOS,
    AUDIO,
    PICTURE,
    MARKIMPORTANT,
    LONG_PICTURE_END,
    VIDEO_RECORD_START,
    VIDEO_RECORD_END,
    SWITCH_IR_LED;
}
