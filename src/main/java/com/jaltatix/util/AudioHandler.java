/*
 * Turns on the platform acoustic echo canceler, automatic gain control and noise suppressor for
 * one audio session, and releases them. Each set method checks that its effect is available on the
 * device, creates it for the stored session id, enables it and keeps it in a field. The matching
 * release method frees the effect and clears the field, and release frees all three.
 */
package com.jaltatix.util;

import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;

public class AudioHandler {
    private static final String TAG = AudioHandler.class.getSimpleName();
    private AcousticEchoCanceler aec;
    private AutomaticGainControl agc;
    private NoiseSuppressor ns;
    private int audioSessionId;

    /**
     * Session id of the audio stream the effects attach to; it is fixed for the life of this
     * object.
     */
    public AudioHandler(int audioSessionId){
        this.audioSessionId = audioSessionId;
    }

    public void setAEC() {
        boolean aecAvailable = AcousticEchoCanceler.isAvailable();
        Log.i(TAG, "是否支持回声消除(AEC):" + aecAvailable);
        if (aecAvailable) {
            aec = AcousticEchoCanceler.create(audioSessionId);
            // create may return null, and then nothing is enabled. A failed enable is only logged,
            // and the effect is kept so releaseAec still frees it.
            if (aec != null) {
                try {
                    aec.setEnabled(true);
                    Log.i(TAG,  "AEC is Enable");
                } catch (IllegalStateException e) {
                    Log.e(TAG, "setAEC:" + e.getMessage());
                }
            }
        }
    }

    public void releaseAec() {
        // The null check makes repeat calls do nothing.
        if (aec != null) {
            aec.release();
            aec = null;
        }
    }

    public void setAGC() {
        boolean available = AutomaticGainControl.isAvailable();
        Log.i(TAG,  "是否支持自动增益控制(AGC):" + available);
        if (available) {
            agc = AutomaticGainControl.create(audioSessionId);
            if (agc != null) {
                try {
                    agc.setEnabled(true);
                    Log.i(TAG,  "AGC is Enable");
                } catch (IllegalStateException e) {
                    Log.e(TAG, "setAGC:" + e.getMessage());
                }
            }
        }
    }

    public void releaseAgc() {
        if (agc != null) {
            agc.release();
            agc = null;
        }
    }

    public void setNC() {
        boolean available = NoiseSuppressor.isAvailable();
        Log.i(TAG,  "是否支持噪声抑制器(NC):" + available);
        if (available) {
            ns = NoiseSuppressor.create(audioSessionId);
            if (ns != null) {
                try {
                    ns.setEnabled(true);
                    Log.i(TAG,  "AGC is Enable");
                } catch (IllegalStateException e) {
                    Log.i(TAG, "setNC:" + e.getMessage());
                }
            }
        }
    }

    public void releaseNc() {
        if (ns != null) {
            ns.release();
            ns = null;
        }
    }

    /**
     * Frees all three effects, skipping any that were never created.
     */
    public void release(){
        releaseAec();
        releaseAgc();
        releaseNc();
    }
}
