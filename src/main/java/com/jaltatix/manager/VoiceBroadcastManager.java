/*
 * Turns device status into spoken prompts: battery, login user and group, GPS fix age, volume,
 * time and signal level are each formatted from PocService data and string resources, then handed
 * to PocService.TTSSpeak. Every path funnels through the five-argument voice method, which can be
 * gated by the user's VoiceBroadcast preference and is skipped entirely for one version type.
 * voiceInfo lets a broadcast intent request several items at once, and voiceLowBattery throttles
 * its reminder with a stored timestamp. One shared instance is handed out by getInstance.
 */
package com.jaltatix.manager;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;

import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.common.Config;
import com.jaltatix.common.Constant;
import com.jaltatix.util.AndroidUtil;

import java.util.Calendar;
import java.util.TimeZone;

public class VoiceBroadcastManager {
    private static VoiceBroadcastManager instance;
    private static final String TAG = VoiceBroadcastManager.class.getSimpleName();
    private PocService service;

    /**
     * Time in ms of the last low-battery reminder. Starting at 0 lets the first qualifying check
     * pass the interval test.
     */
    private long lastTimeVoiceLowPower = 0;

    private VoiceBroadcastManager(PocService service) {
        this.service = service;
    }

    /**
     * The service argument is kept only from the first call.
     */
    public static VoiceBroadcastManager getInstance(PocService service) {
        if (instance == null) {
            instance = new VoiceBroadcastManager(service);
        }
        return instance;
    }

    /**
     * The shorter overloads default to vibration on, preference check on and a non-dialog voice.
     */
    public void voice(String info, boolean override) {
        voice(info, override, true, true);
    }

    public void voice(String info, boolean override, boolean needVibration) {
        voice(info, override, needVibration, true);
    }

    public void voice(String info, boolean override, boolean needVibration, boolean needCheckSwitch) {
        voice(info, override, needVibration, needCheckSwitch, false);
    }

    public void voice(String info, boolean override, boolean needVibration, boolean needCheckSwitch, boolean isDialogVoice) {
        // Version type 103 suppresses every spoken prompt from this class, before any preference
        // is read.
        if (Config.VersionType == 103) return;
        boolean canBroadcast = true;
        if (needCheckSwitch) {
            // Reads the user's VoiceBroadcast switch, falling back to
            // Constant.getDefaultVoiceBroadcast(). The unboxing cast needs the stored value to be
            // a Boolean. With needCheckSwitch false the switch is bypassed and the text is spoken
            // regardless of it.
            canBroadcast = (boolean) AndroidUtil.loadSharedPreferences(service, "VoiceBroadcast", Constant.getDefaultVoiceBroadcast());
        }

        if (canBroadcast) {
            service.TTSSpeak(info, override, needVibration, isDialogVoice);
        }
    }

    public void voiceBatery(boolean override) {
        voiceBatery(override, true);
    }

    public void voiceBatery(boolean override, boolean needCheckSwitch) {
        int batery = service.getCurrentPowerPercent();
        // A negative percent means nothing is spoken. For example, 57 yields the battery label
        // followed by ",57%".
        if (batery >= 0) {
            String info = service.getString(R.string.battery) + "," + batery + "%";
            voice(info, override, true, needCheckSwitch);
        }
    }

    public void voiceNameAndGroup(boolean override) {
        voiceNameAndGroup(override, true);
    }

    public void voiceNameAndGroup(boolean override, boolean needCheckSwitch) {
        // State 2 is the only state in which user and group names are spoken. Note that the
        // not-logged branch below also follows needCheckSwitch.
        if (service.GetCurrentState() == 2) {
            String self = AndroidUtil.getZhName(service.GetSelfName());

            // There are two message shapes: the user plus a not-in-group note, or the user plus
            // the active group's name. Both honour needCheckSwitch.
            if (service.isNotInGroup()) {
                String info = service.getString(R.string.currentUser) + ":" + self + "," + service.getString(R.string.notInGroup);
                voice(info, override, true, needCheckSwitch);
            } else {
                String group = AndroidUtil.getZhName(service.GetActiveGroupName());
                String info = service.getString(R.string.currentUser) + ":" + self + "," + service.getString(
                        R.string.currentGroup) + group;
                voice(info, override, true, needCheckSwitch);
            }
        } else {
            voice(service.getString(R.string.nowIsNotLogged), override, true, needCheckSwitch);
        }
    }

    public void voiceGpsState(boolean override) {
        // Uses the two-argument voice, so the broadcast switch is always checked here. When
        // needLocation returns false, a no-privilege prompt is spoken instead of a fix status.
        if (!service.needLocation()) {
            voice("GPS" + service.getString(R.string.noPrivilege), override);
        } else {
            long pastTime = System.currentTimeMillis() - service.getLastGpsTime();
            // A fix younger than 10 minutes (600000 ms) counts as success. For example, a fix 9
            // minutes old gives 540000 ms and success, while 11 minutes gives failure. A
            // getLastGpsTime of 0 makes pastTime the whole epoch time, so it reports failure.
            if (pastTime < 10 * 60 * 1000) {
                voice("GPS " + service.getString(R.string.positioningSuccess), override);
            } else {
                voice("GPS " + service.getString(R.string.positioningFailed), override);
            }
        }

    }

    public void voiceLowBattery() {
        // Only the listed boards, T522A devices and version type 84 get the reminder; elsewhere
        // the method returns silently.
        if (Build.BOARD.equals("DJ033") || Config.IsT522ADevice() || Config.VersionType == 84 || Build.BOARD.equals("DJ068")) {
            long now = System.currentTimeMillis();
            long timeDistance = now - lastTimeVoiceLowPower;
            // Speaks only when the battery is low and at least
            // Config.getVoiceLowBatteryIntervalTime() ms have passed since the last reminder. The
            // timestamp is updated only when a reminder is spoken, so checks that stay silent do
            // not restart the interval.
            if (service.isLowBattery() && timeDistance >= Config.getVoiceLowBatteryIntervalTime()) {
                lastTimeVoiceLowPower = System.currentTimeMillis();
                String voiceInfo = service.getString(R.string.pleaseCharge);
                voice(voiceInfo, true);
            }
        }
    }

    public void voiceGroup(boolean override) {
        voiceGroup(override, true);
    }

    /**
     * Same login and group checks as voiceNameAndGroup, but only the group part is spoken.
     */
    public void voiceGroup(boolean override, boolean needCheckSwitch) {
        if (service.GetCurrentState() == 2) {
            if (service.isNotInGroup()) {
                String info = service.getString(R.string.notInGroup);
                voice(info, override, true, needCheckSwitch);
            } else {
                String group = AndroidUtil.getZhName(service.GetActiveGroupName());
                String info = service.getString(R.string.currentGroup) + ":" + group;
                voice(info, override, true, needCheckSwitch);
            }
        } else {
            voice(service.getString(R.string.nowIsNotLogged), override, true, needCheckSwitch);
        }
    }

    public void voiceName(boolean override) {
        voiceName(override, true);
    }

    public void voiceName(boolean override, boolean needCheckSwitch) {
        if (service.GetCurrentState() == 2) {
            String self = AndroidUtil.getZhName(service.GetSelfName());
            String info = service.getString(R.string.currentUser) + ":" + self;
            voice(info, override, true, needCheckSwitch);
        } else {
            voice(service.getString(R.string.nowIsNotLogged), override, true, needCheckSwitch);
        }
    }

    public void voiceVolume(boolean override) {
        // Speaks the raw volume index of Config's default stream, not a percentage, so its range
        // depends on that stream's maximum.
        AudioManager audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        int volume = audioManager.getStreamVolume(Config.getDefaultStreamType());
        String voice = service.getString(R.string.Volume) + " " + volume;
        voice(voice, override);
    }

    public void voiceTime(boolean override) {

        // Time is always formatted in the fixed GMT+08:00 zone, whatever the device zone is.
        // Calendar.MONTH is zero-based, hence the +1. Minutes are not zero-padded, so 5 March
        // 14:07 becomes 3月5号14点7分.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        StringBuilder sb = new StringBuilder();
        sb.append(c.get(Calendar.MONTH) + 1).append("月").append(c.get(Calendar.DAY_OF_MONTH)).append("号").append(c.get(
                Calendar.HOUR_OF_DAY)).append("点").append(c.get(Calendar.MINUTE)).append("分");
        String voice = service.getString(R.string.currentTime) + ":" + sb.toString();
        voice(voice, override);
    }

    public void voiceInfo(Intent intent) {
        // Items run in a fixed order: user, group, batery, volume, time, voicestr. Only the
        // presence of each extra matters, except voicestr, whose string is spoken. The "interrupt"
        // extra, which defaults to true, applies only to the first item handled, and every later
        // item passes override false.
        boolean override = intent.getBooleanExtra("interrupt", true);

        // Counts items handled, including any the broadcast switch later silences. For example,
        // extras user and time with interrupt true give voiceName(true), then voiceTime(false).
        int voicedCount = 0;
        if (intent.hasExtra("user")) {
            boolean _override = false;
            if (voicedCount == 0) {
                _override = override;
            }
            if (_override) {
                voiceName(true);
            } else {
                voiceName(false);
            }
            voicedCount++;
        }
        if (intent.hasExtra("group")) {
            boolean _override = false;
            if (voicedCount == 0) {
                _override = override;
            }
            if (_override) {
                voiceGroup(true);
            } else {
                voiceGroup(false);
            }
            voicedCount++;
        }

        if (intent.hasExtra("batery")) {
            boolean _override = false;
            if (voicedCount == 0) {
                _override = override;
            }
            if (_override) {
                voiceBatery(true);
            } else {
                voiceBatery(false);
            }
            voicedCount++;
        }

        if (intent.hasExtra("volume")) {
            boolean _override = false;
            if (voicedCount == 0) {
                _override = override;
            }
            if (_override) {
                voiceVolume(true);
            } else {
                voiceVolume(false);
            }
            voicedCount++;
        }

        if (intent.hasExtra("time")) {
            boolean _override = false;
            if (voicedCount == 0) {
                _override = override;
            }
            if (_override) {
                voiceTime(true);
            } else {
                voiceTime(false);
            }
            voicedCount++;
        }

        if (intent.hasExtra("voicestr")) {
            // As the last item, voicestr needs no count increment.
            String voiceInfo = intent.getStringExtra("voicestr");
            boolean _override = false;
            if (voicedCount == 0) {
                _override = override;
            }
            if (_override) {
                voice(voiceInfo, true);
            } else {
                voice(voiceInfo, false);
            }
        }
    }

    /**
     * Uses the two-argument voice, so the broadcast switch is always consulted and vibration is
     * on.
     */
    public void voiceAlreadyInTheGroup(boolean override) {
        if (service.GetCurrentState() == 2) {
            if (service.isNotInGroup()) {
                String info = service.getString(R.string.notInGroup);
                voice(info, override);
            } else {
                String group = AndroidUtil.getZhName(service.GetActiveGroupName());
                String info = service.getString(R.string.AlreadyInTheGroup) + ":" + group;
                voice(info, override);
            }
        } else {
            voice(service.getString(R.string.nowIsNotLogged), override);
        }
    }

    public void voiceSignalLevel(boolean override) {
        voiceSignalLevel(override, true);
    }

    public void voiceSignalLevel(boolean override, boolean needCheckSwitch) {
        // Appends whatever getCurrentSignalLevel returns after the signal label, for example the
        // label followed by ",3".
        String info = service.getString(R.string.SignalLevel) + "," + service.getCurrentSignalLevel();
        voice(info, override, true, needCheckSwitch);
    }
}
