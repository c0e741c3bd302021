/*
 * Maps indices 0 to 14 to the compiled raw resources voice1 to voice15, filled once when the class
 * loads.
 */
package com.jaltatix.entity;

import com.jaltatix.R;

public class SoundNormal {
    private static int[] VoiceIds = new int[15];

    static {
        VoiceIds[0] = R.raw.voice1;
        VoiceIds[1] = R.raw.voice2;
        VoiceIds[2] = R.raw.voice3;
        VoiceIds[3] = R.raw.voice4;
        VoiceIds[4] = R.raw.voice5;
        VoiceIds[5] = R.raw.voice6;
        VoiceIds[6] = R.raw.voice7;
        VoiceIds[7] = R.raw.voice8;
        VoiceIds[8] = R.raw.voice9;
        VoiceIds[9] = R.raw.voice10;
        VoiceIds[10] = R.raw.voice11;
        VoiceIds[11] = R.raw.voice12;
        VoiceIds[12] = R.raw.voice13;
        VoiceIds[13] = R.raw.voice14;
        VoiceIds[14] = R.raw.voice15;
    }

    /**
     * Out-of-range indices do not throw: getVoiceId(15) and getVoiceId(-1) both return voice1's
     * id, the same as index 0.
     */
    public static int getVoiceId(int index) {
        if (index >= 0 && index < VoiceIds.length)
            return VoiceIds[index];
        return VoiceIds[0];
    }
}
