/*
 * Resolves seven raw sound resources by name once at class load and hands their ids out by index.
 */
package com.jaltatix.entity;

import com.jaltatix.util.AndroidUtil;

public class SoundHuarun {
    private static int[] VoiceIds = new int[7];

    static {
        VoiceIds[0] = AndroidUtil.getRawResourceId("begin_diga");
        VoiceIds[1] = AndroidUtil.getRawResourceId("red_otherbegin");
        VoiceIds[2] = AndroidUtil.getRawResourceId("begin");
        VoiceIds[3] = AndroidUtil.getRawResourceId("echo");
        VoiceIds[4] = AndroidUtil.getRawResourceId("gestar");
        VoiceIds[5] = AndroidUtil.getRawResourceId("mdc");
        VoiceIds[6] = AndroidUtil.getRawResourceId("preamble");
    }

    /**
     * Indices 0 to 6 select a sound; anything else, such as -1 or 7, falls back to the begin_diga
     * entry at 0.
     */
    public static int getVoiceId(int index) {
        if (index >= 0 && index < VoiceIds.length)
            return VoiceIds[index];
        return VoiceIds[0];
    }
}
