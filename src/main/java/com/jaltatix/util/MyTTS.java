/*
 * Speaks text aloud for PocService through the platform TextToSpeech engine and reports each
 * finished utterance back to the service. The engine is created in the constructor and becomes
 * usable only when onInit reports success; after that, speak either queues text or flushes the
 * queue. Each utterance uses its own text as its id, so onDone passes the text straight to
 * service.onPlayTTSEnd. onStart records the current id for the flush path in speak.
 */
package com.jaltatix.util;

import android.media.AudioAttributes;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import com.jaltatix.PocService;
import com.jaltatix.common.Config;

import java.util.HashMap;

public class MyTTS extends UtteranceProgressListener implements TextToSpeech.OnInitListener {
    private static final String TAG = MyTTS.class.getSimpleName();
    private PocService service;
    private TextToSpeech tts;
    private boolean initSuccess = false;
    /**
     * Written by onStart on the engine's callback thread and read in speak, hence volatile.
     */
    private volatile String currentUtterance;

    public MyTTS(PocService service) {
        this.service = service;

        try {
            tts = new TextToSpeech(service, this);
        } catch (Exception e) {
            Log.i(TAG, "new TextToSpeech:" + e.getMessage());
        }
    }

    @Override
    public void onInit(int status) {
        Log.i(TAG, "onInit:" + status);
        if (status == TextToSpeech.SUCCESS) {
            initSuccess = true;
            // Switches to the named engine package only when it is installed; otherwise the
            // default engine stays in use.
            if (AndroidUtil.isPackageExist(service, "com.google.android.tts")) {
                tts.setEngineByPackageName("com.google.android.tts");
            }

            tts.setOnUtteranceProgressListener(this);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
                attrBuilder.setLegacyStreamType(Config.getCurrentStreamType(service));
                tts.setAudioAttributes(attrBuilder.build());
            }
        }
    }

    public void speak(String text, boolean isNowPlay) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        Log.i(TAG, "speak:" + text);
        // Before onInit succeeds, and after destroy, the text is dropped rather than queued.
        if (initSuccess && tts != null) {
            //以下是为了在utteranceProgress监听器中获取text
            HashMap<String, String> map = new HashMap<>();
            map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, text);

            float volume = Config.getVoiceStereoVolume(service);
            Log.i(TAG, "tts.volume:" + volume);
            map.put(TextToSpeech.Engine.KEY_PARAM_VOLUME, volume + "");

            if (isNowPlay) {
                Log.i(TAG, "tts.isSpeaking:" + tts.isSpeaking());
                if (tts.isSpeaking() && currentUtterance != null) {
                    //tts.stop()不会触发onDone回调，所以需要在这里处理发送播放TTS结束消息
                    service.onPlayTTSEnd(currentUtterance);
                }

                // 取消当前播放端的朗读音频，朗读本地新下达的音频，本地朗读结束后，朗读队列中下一个音频
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, map);
            } else {
                //无论当前音频有没有播放结束，都等它播放完成后朗读本地下达的音频
                tts.speak(text, TextToSpeech.QUEUE_ADD, map);
            }
            Log.i(TAG, "speak end");
        }
    }

    public void stop() {
        Log.i(TAG, "stop");
        if (tts != null) {
            tts.stop();
        }
    }

    public void destroy() {
        Log.i(TAG, "destroy");
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            // Setting tts to null makes later speak and stop calls do nothing, and this object
            // cannot start the engine again.
            tts = null;
        }
    }

    @Override
    public void onDone(String text) {
        Log.i(TAG, "onDone:" + text);
        Log.i(TAG, "onDone:tts.isSpeaking:" + tts.isSpeaking());

        service.onPlayTTSEnd(text);
    }

    @Override
    public void onError(String utteranceId) {
        // Only logs; a failed utterance sends no onPlayTTSEnd to the service.
        Log.i(TAG, "onError:" + utteranceId);
    }

    @Override
    public void onStart(String utteranceId) {
        Log.i(TAG, "onStart:" + utteranceId);
        currentUtterance = utteranceId;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }
}
