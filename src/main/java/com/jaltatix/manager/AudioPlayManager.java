/*
 * Plays queued voice clips through an AudioTrack on a dedicated background thread. Callers enqueue
 * Voice objects with addPlayData, which starts a PlayThread if none is running. The thread builds
 * the track (plus an optional loudness enhancer), plays clips one at a time until the queue is
 * empty, then releases the track. Encoded clips are cut into fixed-size frames, decoded by the
 * Speex codec or the vocoder, optionally boosted and noise-suppressed, and written as 16-bit
 * samples; raw clips are written in 160-byte slices. The volatile flags isPlaying and continuePlay
 * are shared between caller threads and the play thread, and clearAndStop uses them with the queue
 * to end playback early.
 */
package com.jaltatix.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Build;

import com.jaltatix.PocService;
import com.jaltatix.SpeexCodec;
import com.jaltatix.car.audio.Vocoder;
import com.jaltatix.common.Config;
import com.jaltatix.common.Constant;
import com.jaltatix.entity.Voice;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.ByteUtil;
import com.jaltatix.util.CommonUtil;
import com.jaltatix.util.Log;
import com.google.webrtc.apm.WebRtcJni;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class AudioPlayManager {

    private static final String TAG = AudioPlayManager.class.getSimpleName();

    /**
     * Supplies system services, stored preferences, the handler and the end-of-playback callbacks
     * used throughout playback.
     */
    private PocService service;
    /**
     * Lazily created single instance; only the service passed on the first getInstance call is
     * kept.
     */
    private static AudioPlayManager instance;
    private AudioTrack audioTrack;
    private LoudnessEnhancer loudnessEnhancer;
    private WebRtcJni.WebRtcNs webRtcNs;

    /**
     * Reused buffer for one decoded frame: 320 bytes, converted to 160 shorts before writing, so
     * only the play thread may use it.
     */
    private byte[] RawFrame = new byte[320];
    /**
     * Staging buffers holding one encoded frame each; the vocoder buffer matches the default
     * 10-byte frame size used below.
     */
    private byte[] SpeexCodeFrame = new byte[20];
    private byte[] EvrcCodeFrame = new byte[10];

    private PlayThread playThread;
    /**
     * Unbounded queue filled by addPlayData and drained by PlayThread, one Voice per clip.
     */
    private BlockingQueue<Voice> playDataQueue = new LinkedBlockingQueue<>();
    /**
     * Bytes per raw write, also used to put a floor of 1600 bytes on the track buffer.
     */
    private static final int PlaySection = 160;

    /**
     * True while a play thread owns the track; it is set inside StartPlay and cleared under the
     * same monitor when the thread ends.
     */
    private volatile boolean isPlaying = false;
    /**
     * Set true at the start of each clip; clearAndStop sets it false so the current clip's inner
     * loop stops at its next check.
     */
    private volatile boolean continuePlay = false;

    private AudioPlayManager(PocService service) {
        this.service = service;
    }

    public static AudioPlayManager getInstance(PocService service) {
        if (instance == null) {
            instance = new AudioPlayManager(service);
        }
        return instance;
    }

    /**
     * The buffer size is the platform minimum, raised to at least 1600 bytes, so a minimum of 640
     * becomes 1600. If the enhancer cannot be created, loudnessEnhancer stays null and the loop
     * falls back to software gain.
     */
    public void createAudioTrack() {
        int MinBufferSize = AudioTrack.getMinBufferSize(Config.Frequency, Config.ChannelConfiguration,
                Config.AudioEncoding);
        if (MinBufferSize < PlaySection * 10) {
            MinBufferSize = PlaySection * 10;
        }
        int StreamType = Config.getCurrentStreamType(service);
        Log.e(TAG, "CurrentStreamType:" + StreamType);
        audioTrack = new AudioTrack(StreamType, Config.Frequency, Config.ChannelConfiguration, Config.AudioEncoding,
                MinBufferSize, AudioTrack.MODE_STREAM);
        if (Config.EnableLoudnessEnhancer() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // Throws if the class is absent, which the catch below turns into a log entry.
                Class.forName("android.media.audiofx.LoudnessEnhancer");
                loudnessEnhancer = new LoudnessEnhancer(audioTrack.getAudioSessionId());
                loudnessEnhancer.setEnabled(true);
            } catch (Exception e) {
                Log.e(TAG, "Exception:" + e.getMessage());
            }
        }
    }

    /**
     * Synchronized so that two callers cannot both see isPlaying false and start two threads.
     */
    public synchronized void StartPlay() {
        Log.e(TAG, "StartPlay:isPlaying:" + this.isPlaying);
        if (isPlaying == false) {
            Log.e(TAG, "Start Play");
            isPlaying = true;
            playThread = new PlayThread();
            playThread.setPriority(Thread.MAX_PRIORITY);
            playThread.start();
        }
    }

    /**
     * Only clips that carry a flag notify the service, which receives that flag.
     */
    public void onVoicePlayEnd(Voice voice) {
        if (voice.getFlag() != null) {
            Log.e(TAG, "onVoicePlayEnd:" + voice.getFlag());
            service.onPlayTTSEnd(voice.getFlag());
        }
    }

    public void onPlayEnd() {

    }

    /**
     * Owns the track for its whole run: create it, play until the queue is empty or stopped,
     * release it, then restart itself if clips arrived meanwhile.
     */
    public class PlayThread extends Thread {
        @Override
        public void run() {
            createAudioTrack();
            final AudioManager mAudioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
            // The volume is captured before any muting so the posted task below can restore it.
            final int lastVolume = mAudioManager
                    .getStreamVolume(Config.getDefaultStreamType());
            boolean mute = false;
            // Uses peek rather than poll, so the first clip stays queued for the main loop.
            final Voice _voice = playDataQueue.peek();
            if (_voice != null) {
                //是否静音播放声音
                if (_voice.isAudioRecord() && Build.BOARD.equals("DJ016")) {
                    // For a recorded clip on that board, the default stream is muted and the
                    // service ignores the volume change this causes.
                    mute = true;
                    service.setNeedHandleVolumeChange(false);
                    mAudioManager.setStreamVolume(Config.getDefaultStreamType(), 0,
                            AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    service.playMuteVoice();
                }
            }
            // Starts the track only if it is not already playing.
            if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                audioTrack.play();//使用播放器
            }
            Log.e(TAG, "mute:" + mute);
            if (mute) {
                // The restore runs on the service handler's thread and does not wait for any clip
                // to finish.
                service.getHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        AudioManager mAudioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
                        mAudioManager.setStreamVolume(Config.getDefaultStreamType(), lastVolume,
                                AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                        service.setNeedHandleVolumeChange(true);
                    }
                });
            }
            Log.e(TAG, "play begin");
            // One clip per iteration; an empty poll breaks out, which ends the thread.
            while (isPlaying) {
                Log.d("PlayThread", "run");
                try {
                    Log.e(TAG, "playDataQueue size:" + playDataQueue.size());
                    final Voice voice = playDataQueue.poll();
                    Log.e(TAG, "voice:" + voice);
                    if (voice != null) {
                        boolean isEncodeData;
                        boolean isNeedPlayEnd;
                        byte[] PlayData;
                        int format;
                        isEncodeData = voice.isEncodeData();
                        isNeedPlayEnd = voice.isNeedPlayEnd();
                        PlayData = voice.getPlayData();
                        format = voice.getFormat();
                        boolean isAudioRecord = voice.isAudioRecord();
                        Log.e(TAG, "isAudioRecord:" + isAudioRecord);
                        Log.e(TAG, "format:" + format);
                        Log.e(TAG, "isNeedPlayEnd:" + isNeedPlayEnd);
                        Log.e(TAG, "isEncodeData:" + isEncodeData);
                        Log.e(TAG, "playData:" + PlayData.length);
                        // Recorded clips and other voice clips take separate stereo volumes from
                        // the configuration.
                        if (isAudioRecord) {
                            float PTTStereoVolume = Config.getPTTStereoVolume(service);
                            Log.e(TAG, "PTTStereoVolume:" + PTTStereoVolume);
                            audioTrack.setStereoVolume(PTTStereoVolume, PTTStereoVolume);
                        } else {
                            float voiceStereoVolume = Config.getVoiceStereoVolume(service);
                            Log.e(TAG, "VoiceStereoVolume:" + voiceStereoVolume);
                            audioTrack.setStereoVolume(voiceStereoVolume, voiceStereoVolume);
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            if (loudnessEnhancer != null) {
                                int LoudnessEnhance = 0;
                                if (isAudioRecord) {
                                    LoudnessEnhance = AndroidUtil.loadSharedPreferences(service, "LoudnessEnhance",
                                            Integer.valueOf(Constant.getDefaultLoudnessEnhance())).intValue();
                                }
                                // LoudnessEnhancer takes millibels, so a stored value of 10
                                // becomes 1000; clips that are not recordings get gain 0.
                                loudnessEnhancer.setTargetGain(LoudnessEnhance * 100);
                            }
                        }
                        // Resetting here means a clip queued after clearAndStop still plays.
                        continuePlay = true;
                        // The noise-suppression setting is read once per clip, not per frame.
                        boolean EnableWebRtcNS = AndroidUtil.loadSharedPreferences(service, Constant.EnableWebRtcNs,
                                Constant.getDefaultEnableWebRtcNs()).booleanValue();
                        int playPosition = 0;
                        while (isPlaying && continuePlay) {
                            if (isEncodeData) {
                                // A format of -1 defers to the Speex preference: true selects 0
                                // (Speex), false selects 1 (vocoder).
                                if (format == -1) {
                                    format = AndroidUtil.loadSharedPreferences(service, "Speex", Constant.GetDefaultSpeex()).booleanValue() ? 0 : 1;
                                }
                                int codeFrameBitSize = 10;
                                byte[] codeFrameData = EvrcCodeFrame;
                                if (format == 0) {
                                    codeFrameBitSize = SpeexCodec.getFrameBitSize();
                                    SpeexCodec.getFrameSampleSize();
                                    codeFrameData = SpeexCodeFrame;
                                }
                                // Only whole frames are decoded, and a shorter remainder ends the
                                // clip. A 45-byte clip with 10-byte frames plays four frames and
                                // stops with 5 bytes left.
                                if (PlayData.length - playPosition >= codeFrameBitSize) {
                                    System.arraycopy(PlayData, playPosition, codeFrameData, 0, codeFrameBitSize);
                                    playPosition += codeFrameBitSize;

                                    if (format == 0) {
                                        SpeexCodec.DeCode(codeFrameData, RawFrame);
                                        // Software gain applies only without an enhancer: a stored
                                        // 10 gives gain 2 and is applied, while 5 gives 1 and is
                                        // skipped.
                                        if (loudnessEnhancer == null) {
                                            if (isAudioRecord) {
                                                int PTTLoudnessEnhance = AndroidUtil.loadSharedPreferences(service, "LoudnessEnhance",
                                                        Constant.getDefaultLoudnessEnhance()).intValue();
                                                int Gain = PTTLoudnessEnhance / 5;
                                                if (Gain > 1) {
                                                    CommonUtil.raisePCM(RawFrame, Gain);
                                                }
                                            }
                                        }
                                        // While the service is muted, recorded frames are still
                                        // decoded and consumed but not written, so playback does
                                        // not fall behind.
                                        if (!isAudioRecord || !service.isMuted()) {
                                            short[] track = ByteUtil.toShortArray(RawFrame);
                                            if (EnableWebRtcNS) {
                                                // Created on first use and kept across clips and
                                                // threads.
                                                if (webRtcNs == null) {
                                                    webRtcNs = new WebRtcJni.WebRtcNs(8000, 2);
                                                }
                                                if (webRtcNs != null) {
                                                    short[] temp = webRtcNs.process(track, 20);
                                                    // A null result leaves the unprocessed frame to be
                                                    // written.
                                                    if (temp != null) {
                                                        track = temp;
                                                    }
                                                }
                                            }
                                            audioTrack.write(track, 0, track.length);
                                        }
                                    } else {
                                        // The vocoder path follows the same gain, mute and
                                        // noise-suppression steps as the Speex path.
                                        Vocoder.Decode(codeFrameData, RawFrame);
                                        if (loudnessEnhancer == null) {
                                            if (isAudioRecord) {
                                                int RTPTLoudnessEnhance = AndroidUtil.loadSharedPreferences(service, "LoudnessEnhance",
                                                        Constant.getDefaultLoudnessEnhance()).intValue();
                                                int Gain = RTPTLoudnessEnhance / 5;
                                                if (Gain > 1) {
                                                    CommonUtil.raisePCM(RawFrame, Gain);
                                                }
                                            }
                                        }
                                        if (!isAudioRecord || !service.isMuted()) {
                                            short[] track = ByteUtil.toShortArray(RawFrame);
                                            if (EnableWebRtcNS) {

                                                if (webRtcNs == null) {
                                                    webRtcNs = new WebRtcJni.WebRtcNs(8000, 2);
                                                }
                                                if (webRtcNs != null) {
                                                    short[] temp = webRtcNs.process(track, 20);
                                                    if (temp != null) {
                                                        track = temp;
                                                    }
                                                }
                                            }
                                            audioTrack.write(track, 0, track.length);
                                        }
                                    }
                                } else {
                                    // A finished clip that asks for an end cue triggers
                                    // service.playVoice(1) before leaving the inner loop.
                                    if (isNeedPlayEnd) {
                                        service.playVoice(1);
                                    }
                                    break;
                                }
                            } else {
                                Log.i(TAG, "playPosition:" + playPosition);
                                // Raw PCM is written in 160-byte slices; muted recordings are
                                // skipped but their position still advances.
                                if (playPosition < PlayData.length) {
                                    if (isAudioRecord) {
                                        if (!service.isMuted()) {
                                            Log.i(TAG, "write begin");
                                            audioTrack.write(PlayData, playPosition, PlaySection);
                                            Log.i(TAG, "write end");
                                        }
                                    } else {
                                        Log.i(TAG, "write begin");
                                        audioTrack.write(PlayData, playPosition, PlaySection);
                                        Log.i(TAG, "write end");
                                    }
                                    playPosition += PlaySection;
                                } else {
                                    if (isNeedPlayEnd) {
                                        service.playVoice(1);
                                    }
                                    break;
                                }
                            }
                        }
                        // Runs after each clip, whether it played to the end or was cut short by
                        // clearAndStop.
                        onVoicePlayEnd(voice);
                    } else {
                        // queue drained: stop the play thread
                        break;
                    }
                } catch (Exception e) {
                    // A failure inside a clip is logged and the loop goes on to poll the next
                    // clip.
                    Log.e(TAG, "Exception:" + e.getMessage());
                }
            }
            // Released here so the next thread can create a fresh track with current settings.
            AndroidUtil.closeAudioTrack(audioTrack);
            audioTrack = null;
            if (loudnessEnhancer != null) {
                loudnessEnhancer.release();
                loudnessEnhancer = null;
            }
            // addPlayData may have queued a clip while isPlaying was still true and so started no
            // thread; checking the queue under the same lock as StartPlay stops such clips from
            // being left unplayed.
            synchronized (AudioPlayManager.this) {
                isPlaying = false;
                if (!playDataQueue.isEmpty()) {
                    StartPlay();
                }
            }
            Log.e(TAG, "play end");
            onPlayEnd();
        }
    }

    /**
     * The isPlaying check outside the lock is only a shortcut; StartPlay checks again under its
     * lock. Exceptions, such as a voice with no play data, are logged and the clip is not queued.
     */
    public void addPlayData(Voice voice) {
        try {
            Log.e(TAG, "addPlayData:" + voice.getPlayData().length);
            playDataQueue.add(voice);
            Log.e(TAG, "isPlaying:" + this.isPlaying);
            if (isPlaying == false) {
                StartPlay();
            }
        } catch (Exception e) {
            Log.e(TAG, "addPlayData:" + e.getMessage());
        }
    }

    /**
     * The flag is only logged. The current clip stops once its in-progress write returns, and the
     * emptied queue then ends the play thread.
     */
    public void clearAndStop(String flag) {
        Log.e(TAG, "clearAndStop:" + flag);
        playDataQueue.clear();
        continuePlay = false;
    }
}
