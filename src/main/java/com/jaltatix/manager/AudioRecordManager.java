/*
 * StartRecord and StopRecord keep a map of flags to types under the manager's lock, and every
 * change recomputes three things: whether an AAC encoder must exist, whether its output is sent,
 * and which audio source is needed. One RecordThread is started by the first flag and stopped when
 * the map empties. It reads blocks, reopens the AudioRecord whenever the required source differs
 * from the open one, and hands each block to handlePCMData. bufferFarend marks recent peer audio
 * so that the AAC copy sent to the peer is lowered meanwhile.
 */
package com.jaltatix.manager;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;

import com.jaltatix.MainView;
import com.jaltatix.PocEngine;
import com.jaltatix.PocService;
import com.jaltatix.common.Config;
import com.jaltatix.common.Constant;
import com.jaltatix.util.AACEncoder;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.CommonUtil;
import com.jaltatix.util.Log;

import java.util.Arrays;
import java.util.HashMap;

/**
 * The microphone: one AudioRecord at 8 kHz, 16-bit mono, shared by every caller holding a flag
 * (PTT, video and audio sessions). Each 20 ms block goes to the engine while PTT records, to the
 * audio savers, and, while a flag asks for AAC, to an AAC encoder whose output is saved with the
 * video and, for Type_AAC_Send, sent to the peer.
 */
public class AudioRecordManager {
    private static final String TAG = AudioRecordManager.class.getSimpleName();
    public static final int Type_PCM = 0;
    public static final int Type_AAC = 1;
    public static final int Type_AAC_Send = 2;
    /**
     * 320 bytes of 16-bit mono are 160 samples, which at 8000 Hz is 20 ms per read.
     */
    private static final int BLOCK_SIZE = 320;
    private static final int AAC_BIT_RATE = 16000;
    /**
     * Near-end audio sent to the peer is lowered while the peer was heard within this time.
     */
    private static final long FAREND_HOLD_TIME = 200;
    private static AudioRecordManager instance;

    private PocService service;
    private PocEngine pocEngine;
    /**
     * Flag to type; there is one entry per flag, so starting the same flag again only replaces its
     * type.
     */
    private HashMap<String, Integer> flagMap = new HashMap<>();
    private RecordThread recordThread;
    private AACEncoder aacEncoder;
    /**
     * These volatile fields are written by callers and read by the record thread on every block.
     */
    private volatile boolean needSendAAC = false;
    private volatile int requiredAudioSource;
    private volatile int audioSource = -1;
    private volatile float recordingGain = 1f;
    private volatile long lastFarendTime;

    private AudioRecordManager(PocService service) {
        this.service = service;
    }

    public static synchronized AudioRecordManager getInstance(PocService service) {
        if (instance == null) {
            instance = new AudioRecordManager(service);
        } else if (service != null) {
            // A later call with a service replaces the one held; a null service keeps it.
            instance.service = service;
        }
        return instance;
    }

    /**
     * @param type Type_PCM, Type_AAC or Type_AAC_Send
     */
    public synchronized void StartRecord(String flag, int type) {
        Log.i(TAG, "StartRecord:" + flag + "," + type);
        flagMap.put(flag, type);
        // The stored volume is in tenths: 10 gives gain 1.0 and no scaling, 15 gives 1.5. It is
        // re-read on every start.
        recordingGain = AndroidUtil.loadSharedPreferences(service, "RecordingVolume", Constant.getDefaultRecordingVolume()) / 10f;
        updateFlags();
        // A second flag reuses the running thread; only the flags change.
        if (recordThread == null) {
            recordThread = new RecordThread();
            recordThread.start();
        }
    }

    public synchronized void StopRecord(String flag) {
        Log.i(TAG, "StopRecord:" + flag);
        flagMap.remove(flag);
        updateFlags();
        if (flagMap.isEmpty() && recordThread != null) {
            // The thread leaves its loop after its current read and then releases the microphone
            // itself.
            recordThread.running = false;
            recordThread = null;
        }
    }

    private void updateFlags() {
        boolean needAAC = flagMap.containsValue(Type_AAC) || flagMap.containsValue(Type_AAC_Send);
        needSendAAC = flagMap.containsValue(Type_AAC_Send);
        // The encoder lives while any flag asks for AAC and is closed when the last such flag
        // goes.
        if (needAAC && aacEncoder == null) {
            aacEncoder = new AACEncoder(this, AAC_BIT_RATE);
        } else if (!needAAC && aacEncoder != null) {
            aacEncoder.close();
            aacEncoder = null;
        }
        checkAudioSource();
    }

    /**
     * Two-way video uses its own source; otherwise PTT or one-way recording choose it. The record
     * thread reopens the microphone when the source changes.
     */
    public void checkAudioSource() {
        MainView mainView = service.getMainView();
        // Two-way video wins over PTT, and PTT wins over the one-way default.
        if (mainView != null && mainView.getVideoSessionManager() != null && mainView.getVideoSessionManager().getBidirectionalVideoSessionCount() > 0) {
            requiredAudioSource = Config.getBidirectionalVideoAudioSource(service);
        } else if (flagMap.containsKey("PTT")) {
            requiredAudioSource = Config.getPTTAudioSource(service);
        } else {
            requiredAudioSource = Config.getOneWayVideoAudioSource(service);
        }
        Log.i(TAG, "checkAudioSource:" + requiredAudioSource);
    }

    public int getAudioSource() {
        return audioSource;
    }

    /**
     * Played audio of the peer, used to notice when the microphone may be picking it up.
     */
    public void bufferFarend(short[] data, int len) {
        long sum = 0;
        for (int i = 0; i < len; i++) {
            sum += Math.abs(data[i]);
        }
        // A mean absolute sample above 500 counts as the peer being heard: 160 samples summing
        // 96000 give 600. A len of 0 is skipped before dividing.
        if (len > 0 && sum / len > 500) {
            lastFarendTime = System.currentTimeMillis();
        }
    }

    public void handleAACData(MediaFormat format, MediaCodec.BufferInfo bufferInfo, byte[] data) {
        MainView mainView = service.getMainView();
        if (mainView != null) {
            mainView.handleRecordData(format, bufferInfo, data, false, 0);
        }
    }

    public void sendAACData(byte[] data) {
        if (needSendAAC) {
            service.SendVideoData(data, data.length);
        }
    }

    private void handlePCMData(byte[] data) {
        if (recordingGain != 1f) {
            CommonUtil.raisePCM(data, recordingGain);
        }
        // The engine is made on the first block that arrives while it records.
        if (PocEngine.isRecording) {
            if (pocEngine == null) {
                pocEngine = new PocEngine(service);
            }
            pocEngine.handlePCMData(data, data.length);
        }
        MainView mainView = service.getMainView();
        if (mainView != null) {
            mainView.handlePCMData(data);
        }
        // Read once, since StopRecord may set the field to null from another thread between the
        // check and the call.
        AACEncoder encoder = aacEncoder;
        if (encoder != null) {
            byte[] aacInput = data;
            if (needSendAAC && System.currentTimeMillis() - lastFarendTime < FAREND_HOLD_TIME) {
                // Copied so that only the AAC input is lowered to a quarter; the engine and
                // MainView already got the block as recorded.
                aacInput = Arrays.copyOf(data, data.length);
                CommonUtil.raisePCM(aacInput, 0.25f);
            }
            encoder.encodeAAC(aacInput);
        }
    }

    class RecordThread extends Thread {
        volatile boolean running = true;

        @Override
        public void run() {
            // At least ten blocks, which is 3200 bytes or 200 ms, even if the platform minimum is
            // smaller.
            int bufferSize = Math.max(AudioRecord.getMinBufferSize(Config.Frequency, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), BLOCK_SIZE * 10);
            AudioRecord audioRecord = null;
            byte[] buffer = new byte[BLOCK_SIZE];
            while (running) {
                if (audioRecord == null || audioSource != requiredAudioSource) {
                    release(audioRecord);
                    audioSource = requiredAudioSource;
                    audioRecord = new AudioRecord(audioSource, Config.Frequency, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                    // A microphone that fails to open is retried every 100 ms while the thread
                    // runs.
                    if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                        Log.e(TAG, "AudioRecord not initialized, source:" + audioSource);
                        release(audioRecord);
                        audioRecord = null;
                        CommonUtil.sleep(100);
                        continue;
                    }
                    audioRecord.startRecording();
                }
                int len = audioRecord.read(buffer, 0, buffer.length);
                if (len > 0) {
                    // The copy trims to len and gives each consumer its own array, since buffer is
                    // refilled by the next read.
                    handlePCMData(Arrays.copyOf(buffer, len));
                } else {
                    // A zero or negative read pauses about one block's time before trying again.
                    CommonUtil.sleep(20);
                }
            }
            release(audioRecord);
        }

        private void release(AudioRecord audioRecord) {
            if (audioRecord != null) {
                try {
                    // Release still runs when stop throws.
                    audioRecord.stop();
                } catch (IllegalStateException e) {
                    Log.e(TAG, "stop:" + e.getMessage());
                }
                audioRecord.release();
            }
        }
    }
}
