/*
 * Speaks text through PocService: speak applies volume, speed, pitch and style, encodes the
 * message into a reusable buffer, and plays a copy of the encoded bytes.
 */
package com.jaltatix;

import android.text.TextUtils;

import com.jaltatix.common.Config;
import com.jaltatix.util.Log;

public class Tts {
    private static final String TAG = Tts.class.getSimpleName();
    private PocService service;
    /**
     * Output buffer of 960000 bytes, allocated once per instance and reused; EncodeTTS writes into
     * it and only the first count bytes are copied out.
     */
    private byte[] data;
    private static final int TTS_MAX = 960000;
    private static int TTS_VOLUME = 0;
    private final static int TTS_VOLUME_MIN = -32768;
    private static final int TTS_VOLUME_MAX = 32767;
    private static final int TTS_VOLUME_NORMAL = 0;
    private static int TTS_SPEED = 6553;
    private final static int TTS_SPEED_MIN = -32768;
    private static final int TTS_SPEED_MAX = 32767;
    private static final int TTS_SPEED_NORMAL = 0;
    private static int TTS_PITCH = 0;
    private final static int TTS_PITCH_MIN = -32768;
    private static final int TTS_PITCH_MAX = 32767;
    private static final int TTS_PITCH_NORMAL = 0;
    private static int TTS_SPEAK_STYLE = 0;
    private final static int TTS_SPEAK_STYLE_NORMAL = 0;
    private final static int TTS_SPEAK_STYLE_PLAIN = 1;
    private final static int TTS_SPEAK_STYLE_VIVID = 2;
    private final static int TTS_SPEAK_STYLE_CLEAR = -1;

    public Tts(PocService pocService) {
        data = new byte[TTS_MAX];
        service = pocService;
        // TTS_SPEED is static, so this reset to 0 affects every Tts instance.
        if (Config.isBeifengDevice()) {
            TTS_SPEED = TTS_SPEED_NORMAL;
        }
    }

    public void speak(String msg, boolean exit) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        service.SetAttributes(TTS_VOLUME, TTS_SPEED, TTS_PITCH, TTS_SPEAK_STYLE);
        // The length passed is measured after removing "...", so "Hi..." is sent as "Hi" with
        // length 2.
        msg = msg.replace("...", "");
        int count = service.EncodeTTS(msg, msg.length(), data);
        Log.e(TAG, "speak：" + msg);
        Log.e(TAG, "count:" + count);
        // A count of zero or less plays nothing.
        if (count > 0) {
            byte[] dds = new byte[count];
            System.arraycopy(data, 0, dds, 0, count);
            service.PlayData(dds, exit, false, msg);
        }
    }
}
