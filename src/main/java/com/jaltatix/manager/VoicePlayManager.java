/*
 * Plays stored voice messages for the logged-in user by position, stepping through them with next
 * and previous controls. voiceDescIndex holds the current position, with -1 meaning none. The play
 * methods move it, the InNumber variants wrap it within a window, and a 10-second handler timer
 * resets it. Each lookup asks the database manager for a message by index and user id, and plays
 * it from its inline bytes or from the file at its URI. The step and replay methods first require
 * service state 2 and otherwise speak a not-logged prompt.
 */
package com.jaltatix.manager;

import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.common.Constant;
import com.jaltatix.entity.MyMessage;
import com.jaltatix.util.CommonUtil;
import com.jaltatix.util.Log;

public class VoicePlayManager {
    private static final String TAG = VoicePlayManager.class.getSimpleName();
    private static final int PlayType_None = 0;
    private static final int PlayType_PlayPrevious = 1;
    private static final int PlayType_PlayNext = 2;
    private static VoicePlayManager instance;
    private PocService service;
    /**
     * Position passed to getVoiceMessage; -1 means no message has been chosen yet.
     */
    private int voiceDescIndex = -1;
    /**
     * Direction of the last InNumber move. A move in the other direction replays the current
     * message before stepping.
     */
    private int lastPlayType = PlayType_None;
    private ResetVoiceIntexCallback resetVoiceIntexCallback;

    private VoicePlayManager(PocService service) {
        this.service = service;
    }

    public static VoicePlayManager getInstance(PocService service) {
        if (instance == null) {
            instance = new VoicePlayManager(service);
        }
        return instance;
    }

    public void resetVoiceDescIndex() {
        voiceDescIndex = -1;
    }

    public void playNextVoice() {
        if (service.GetCurrentState() == 2) {
            // Moves toward index 0 and stops there instead of going negative; from -1 this also
            // lands on 0.
            voiceDescIndex -= 1;
            if (voiceDescIndex < 0) {
                voiceDescIndex = 0;
            }
            PlayVoiceMessage(voiceDescIndex, Constant.VoiceFlag_LoopPlay);
        } else {
            service.voice(service.getString(R.string.nowIsNotLogged), true);
        }
    }

    public void playLastVoice() {
        if (service.GetCurrentState() == 2) {
            // Plays index 0 without touching voiceDescIndex and without the loop-play flag.
            PlayVoiceMessage(0, Constant.VoiceFlag_None);
        } else {
            service.voice(service.getString(R.string.nowIsNotLogged), true);
        }
    }

    public void playPreviousVoice() {
        if (service.GetCurrentState() == 2) {
            // There is no upper bound here. If the index runs past the stored messages,
            // PlayVoiceMessage falls back to index 0.
            voiceDescIndex += 1;
            PlayVoiceMessage(voiceDescIndex, Constant.VoiceFlag_LoopPlay);
        } else {
            service.voice(service.getString(R.string.nowIsNotLogged), true);
        }
    }

    public void PlayVoiceMessage(int index, String playViceUser) {
        Log.i(TAG, "PlayVoiceMessage:index:" + index);
        // Nothing plays while getSpeakerId is positive, and negative indexes are ignored.
        if (service.getSpeakerId() > 0) return;
        if (index >= 0) {
            MyMessage message = service.getDataBaseManager().getVoiceMessage(index, service.GetId(), 0);
            if (message != null) {
                realPlayVoiceMessage(message, playViceUser);
            } else {
                // A missing message at index resets the position to 0 and tries that once, so
                // stepping past the end wraps to the start. If index 0 is also empty, nothing
                // plays.
                voiceDescIndex = 0;
                message = service.getDataBaseManager().getVoiceMessage(voiceDescIndex, service.GetId(), 0);
                if (message != null) {
                    realPlayVoiceMessage(message, playViceUser);
                }
            }
        }
    }

    public void realPlayVoiceMessage(MyMessage message, String playViceUser) {
        if (message != null) {
            // Inline bytes go to playEncodedData with their stored format. Otherwise the file at
            // the message's URI is read whole and passed to PlayData.
            if (message.getData() != null) {
                byte[] data = message.getData();
                int format = message.getFormat();
                service.playEncodedData(data, format, true, playViceUser);
            } else {
                String path = message.getUriString();
                byte[] data = CommonUtil.File2Bytes(path);
                service.PlayData(data, true, true, playViceUser);
            }
        }
    }

    public void playPreviousVoiceInNumber(int firstNum) {
        if (service.GetCurrentState() == 2) {
            int voiceMessageCount = service.getDataBaseManager().getVoiceMessageCount(service.GetId());
            if (voiceMessageCount > 0) {
                // Steps only on first use or when continuing in the same direction. After a switch
                // from next, the current index is replayed.
                if (lastPlayType == PlayType_None || lastPlayType == PlayType_PlayPrevious) {
                    if (voiceDescIndex == -1) {
                        voiceDescIndex = 0;
                    } else {
                        voiceDescIndex += 1;
                        if (voiceDescIndex < 0) {
                            voiceDescIndex = 0;
                        }
                        // Wraps to 0 past the window end. For example, firstNum 5 with 3 messages
                        // gives a limit of 2, so presses play 0, 1, 2, 0.
                        if (voiceDescIndex > getFirstVoiceIndex(firstNum)) {
                            voiceDescIndex = 0;
                        }
                    }
                }
                PlayVoiceMessage(voiceDescIndex, Constant.VoiceFlag_LoopPlay);
                lastPlayType = PlayType_PlayPrevious;
            }
        } else {
            service.voice(service.getString(R.string.nowIsNotLogged), true);
        }
    }

    public void playNextVoiceInNumber(int firstNum) {
        if (service.GetCurrentState() == 2) {
            int voiceMessageCount = service.getDataBaseManager().getVoiceMessageCount(service.GetId());
            if (voiceMessageCount > 0) {
                if (lastPlayType == PlayType_None || lastPlayType == PlayType_PlayNext) {
                    if (voiceDescIndex == -1) {
                        // Starts at the window end and counts down, wrapping back to it below 0.
                        // For example, firstNum 5 with 8 messages plays 4, 3, 2, 1, 0, 4. The
                        // upper clamp pulls the index back inside a window that has shrunk since
                        // the last press.
                        voiceDescIndex = getFirstVoiceIndex(firstNum);
                    } else {
                        voiceDescIndex -= 1;
                        if (voiceDescIndex > getFirstVoiceIndex(firstNum)) {
                            voiceDescIndex = getFirstVoiceIndex(firstNum);
                        }
                        if (voiceDescIndex < 0) {
                            voiceDescIndex = getFirstVoiceIndex(firstNum);
                        }
                    }
                }
                PlayVoiceMessage(voiceDescIndex, Constant.VoiceFlag_LoopPlay);
                lastPlayType = PlayType_PlayNext;
            }
        } else {
            service.voice(service.getString(R.string.nowIsNotLogged), true);
        }
    }

    /**
     * Returns min(firstNum, count) - 1, the last index in the window. A firstNum of 0 or an empty
     * store gives -1, which PlayVoiceMessage ignores.
     */
    private int getFirstVoiceIndex(int firstNum) {
        int voiceMessageCount = service.getDataBaseManager().getVoiceMessageCount(service.GetId());

        if (voiceMessageCount >= firstNum) {
            return firstNum - 1;
        } else {
            return voiceMessageCount - 1;
        }
    }

    /**
     * Restarts the 10-second timer on each call, so the reset fires only 10 s after the latest
     * call.
     */
    public void postResetVoiceIntexCallback() {
        Log.e(TAG, "postResetVoiceIntexCallback");
        service.getHandler().removeCallbacks(resetVoiceIntexCallback);
        resetVoiceIntexCallback = new ResetVoiceIntexCallback();
        service.getHandler().postDelayed(resetVoiceIntexCallback, 10 * 1000);
    }

    class ResetVoiceIntexCallback implements Runnable {
        @Override
        public void run() {
            Log.e(TAG, "ResetVoiceIntexCallback:run");
            // Clears position and direction so the next control starts fresh, then plays the turn
            // sound.
            voiceDescIndex = -1;
            lastPlayType = PlayType_None;
            service.getSoundPlayManager().playRaw(R.raw.turn);
        }
    }
}
