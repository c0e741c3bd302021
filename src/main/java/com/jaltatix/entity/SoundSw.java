/*
 * Keeps two-entry tables of raw sound ids, one for begin sounds and one for end sounds, resolved
 * by name at class load.
 */
package com.jaltatix.entity;

import com.jaltatix.util.AndroidUtil;

public class SoundSw {
    private static int[] BeginVoiceIds = new int[2];
    private static int[] EndVoiceIds = new int[2];

    static {
        BeginVoiceIds[0] = AndroidUtil.getRawResourceId("begin_sw");
        BeginVoiceIds[1] = AndroidUtil.getRawResourceId("begin_sw2");
        // End index 0 resolves the resource named voice1 rather than an end_sw file.
        EndVoiceIds[0] = AndroidUtil.getRawResourceId("voice1");
        EndVoiceIds[1] = AndroidUtil.getRawResourceId("end_sw2");
    }

    public static int getBeginVoiceId(int index) {
        if (index >= 0 && index < BeginVoiceIds.length)
            return BeginVoiceIds[index];
        return BeginVoiceIds[0];
    }

    /**
     * As with the begin table, any index other than 0 or 1 gets entry 0.
     */
    public static int getEndVoiceId(int index) {
        if (index >= 0 && index < EndVoiceIds.length)
            return EndVoiceIds[index];
        return EndVoiceIds[0];
    }
}
