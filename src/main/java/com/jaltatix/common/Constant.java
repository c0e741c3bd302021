/*
 * Holds the string keys under which the app stores its settings, the numeric option codes those
 * settings take, and the default value for each setting. The defaults are picked per build and per
 * device: most getDefault methods test Config.VersionType against fixed numbers, Config predicate
 * methods, or Build.MODEL and Build.BOARD. In an if/else chain the first test that matches decides
 * the result. Nothing here keeps state between calls; each method works out its answer again from
 * the build and device each time. getAutoStart is the one method that reads a saved value, through
 * AndroidUtil.loadSharedPreferences.
 */
package com.jaltatix.common;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.jaltatix.util.AndroidUtil;

/**
 * A static holder. The string fields are storage keys, and the int fields are the values that some
 * of those keys may hold. The default getters compare Config.VersionType with literal numbers, so
 * one number can affect many settings; to see what a number changes, search for it across this
 * class.
 */
public class Constant {
    /**
     * Shared tag string, in the form of a package name, for code that needs one fixed app
     * identifier.
     */
    public static final String TAG = "com.jaltatix";

    /**
     * Success and failure codes, 0 and -1, that callers can return or compare instead of writing
     * bare numbers.
     */
    public static final int Result_Success = 0;
    public static final int Result_Failed = -1;

    /**
     * Name of the settings file. The key strings below are the entries stored in it.
     */
    public static final String SettingFileName = "PocSettingFile";

    /**
     * The key is the string value, not the field name. getAutoStart passes Constant.AutoStart to
     * AndroidUtil.loadSharedPreferences, whose stored key is "AutoStartUI". Renaming a field is
     * harmless, but changing its string would stop the app reading values saved under the old
     * string.
     */
    public static final String Account = "Account";
    public static final String Password = "Password";
    public static final String SavePassword = "SavePassword";
    public static final String PromptedUser = "PromptedUser";
    public static final String AutoLogin = "AutoLogin";
    public static final String GroupTopIndex = "GroupTopIndex";
    public static final String MaxGroupTopIndex = "MaxGroupTopIndex";
    public static final String OnceCodeVersion = "OnceCodeVersion";
    public static final String Language = "Language";
    /**
     * The LoginMode key holds one of the two codes that follow, 1 or 2. Neither code is 0, so 0
     * cannot mean either mode.
     */
    public static final String LoginMode = "LoginMode";
    public static final int LoginMode_County = 1;
    public static final int LoginMode_Custom = 2;

    public static final String CountryIndex = "CountryIndex";
    public static final String HasManualSetCountry = "HasManualSetCountry";
    /**
     * The stored key is "Ip", which differs in case from the field name. Any lookup has to use the
     * exact string.
     */
    public static final String IP = "Ip";

    // start
    public static final String AutoStart = "AutoStartUI";
    public static final String Del_REDPTT = "2018-05-09";
    public static final String AuthPassword = "AuthPassword";
    public static final String IMEI = "IMEI";

    // login IMEI
    public static final String IMEIPassword = "IMEIPassword";
    public static final String IMEIAccount = "IMEIAccount";
    public static final String CanGetAccountByIMEI = "CanGetAccountByIMEI";

    public static final String RecordingVolume = "RecordingVolume";
    public static final String PromptVolumeControl = "PromptVolumeControl";
    public static final String PressVolume = "PressVolume";
    public static final String VoiceBroadcast = "VoiceBroadcast";
    public static final String SoundEffect = "SoundEffect";
    public static final String HasSetVolume = "HasSetVolume";

    public static final String AutoExitPrivateCall = "AutoExitPrivateCall";
    public static final String PrivateCallAlarm = "PrivateCallAlarm";
    public static final String BrightScreenWhenCalling = "BrightScreenWhenCalling";
    public static final String BrightScreenWhenReceiving = "BrightScreenWhenReceiving";
    public static final String DisplayMicrophone = "DisplayMicrophone";
    public static final String BusyAlert = "BusyAlert";
    public static final String SavePower = "SavePower";
    public static final String SavePowerLevel = "SavePowerLevel";
    public static final String SaveAppPassword = "SaveAppPassword";
    public static final String AppPassword = "AppPassword";
    /**
     * This field, like several other key fields below, is not final, so code elsewhere can
     * reassign it at runtime. Its default comes from getDefaultHeartTimeLevel.
     */
    public static String HeartTimeLevel = "HeartTimeLevel";
    /**
     * The stored key is "RecordAudio", not "SaveAudio". VoiceFlag_LoopPlay further down holds the
     * same string.
     */
    public static final String SaveAudio = "RecordAudio";
    public static final String SaveAudioLocal = "SaveAudioLocal";
    /**
     * The audio format codes are not final. getAudioSuffix compares against whatever values these
     * fields hold at the time of the call.
     */
    public static int AudioFormat_WAV = 1;
    public static int AudioFormat_AAC = 2;

    public static final String OnlineGroupName = "OnlineGroupName";
    public static final String OnlineName = "OnlineName";
    public static final String OnlineAccount = "OnlineAccount";

    public static final String AudioSource = "AudioSource";
    public static final String FocusOnSpeaker = "FocusOnSpeaker";
    public static final String LoudnessEnhance = "LoudnessEnhance";
    public static final String EarMode = "EarMode";
    public static final String ShowNetworkSpeed = "ShowNetworkSpeed";

    public static final String MonitorGroupIds = "MonitorGroupIds";
    public static final String Map = "Map";
    /**
     * Map choices returned by getDefaultMap(Activity). Google is 0 and Mapbox is 1.
     */
    public static final int MAP_GOOGLE = 0;
    public static final int MAP_MAPBOX = 1;
    public static final String TrackTime = "TrackTime";
    public static final String ShowNameOnMap = "ShowNameOnMap";
    public static final String UploadPhoto = "UploadPhoto";
    public static final String ShowType = "ShowType";
    /**
     * Values for the ShowType key: 1 is normal and 2 is expanded.
     */
    public static final int Setting_ShowType_Normal = 1;
    public static final int Setting_ShowType_Expand = 2;
    public static final String UploadGPSOnly = "UploadGPSOnly";
    public static final String ShowOfflineUser = "ShowOfflineUser";

    public static final String Speex = "Speex";

    public static final String TestMode = "TestMode";
    /**
     * Paired X and Y keys. This pair and the ones that follow store two coordinates under separate
     * entries, one pair per on-screen item (PTT, SOS, BLUECAM, JTKD alarm, audio mode, network
     * speed).
     */
    public static final String LastPTTX = "LastPTTX";
    public static final String LastPTTY = "LastPTTY";

    // SOS
    public static final String LastSOSX = "LastSOSX";
    public static final String LastSOSY = "LastSOSY";

    // BLUECAM
    public static final String LastBLUECAMX = "LastBLUECAMX";
    public static final String LastBLUECAMY = "LastBLUECAMY";

    // JTKD
    public static final String LastJTKDAlarmX = "LastJTKDAlarmX";
    public static final String LastJTKDAlarmY = "LastJTKDAlarmY";

    // AudioMode
    public static final String LastAudioModeX = "LastAudioModeX";
    public static final String LastAudioModeY = "LastAudioModeY";

    // NetworkSpeed
    public static final String LastNetworkSpeedX = "LastNetworkSpeedX";
    public static final String LastNetworkSpeedY = "LastNetworkSpeedY";

    public static final String IgnoreVersionCode = "IgnoreVersionCode";
    public static final String LastVolume = "LastVolume";

    /**
     * Codes 0 to 2 that choose which members are shown.
     */
    public static final int ShowMemberType_All = 0;
    public static final int ShowMemberType_Online = 1;
    public static final int ShowMemberType_RealTime = 2;

    public static final String LastAccount = "LastAccount";

    public static final String EnableAudioChat = "EnableAudioChat";

    /**
     * Bitrate levels 0 to 2. getDefaultVideoBitrateLevel and getDefaultVideoLocaleBitrateLevel
     * return only 1 or 2 from this range.
     */
    public static final String VideoBitrateLevel = "VideoBitrateLevel";
    public static final int VideoBitrateLevel_Low = 0;
    public static final int VideoBitrateLevel_Middle = 1;
    public static final int VideoBitrateLevel_High = 2;

    public static final String TTSEngine = "TTSEngine";

    public static final String TestValue = "TestValue";

    public static final String BlueToothPTTAddress = "BlueToothPTTAddress";
    public static final String BluetoothPTTStatus = "BluetoothPTTStatus";
    public static final String BluetoothAudioMode = "BluetoothAudioMode";

    public static final String BlueToothFunction = "BlueToothFunction";
    public static final String AutoConnectBluetoothBLE = "AutoConnectBluetoothBLE";
    public static final String MessageBroadcast = "MessageBroadcast";
    public static final String PTTLimitTime = "PTTLimitTime";
    public static final String FallDetection = "FallDetection";
    public static String FallDetectionAngle = "FallDetectionAngle";
    public static String FallDetectionTime = "FallDetectionTime";

    public static final String FLOATVIEW_X_MINIMIZE_VIDEOVIEW = "FLOATVIEW_X_MINIMIZE_VIDEOVIEW";
    public static final String FLOATVIEW_Y_MINIMIZE_VIDEOVIEW = "FLOATVIEW_Y_MINIMIZE_VIDEOVIEW";
    /**
     * Int ID for the main notification.
     */
    public static final int Notification_Main = 1;

    public static final String AutoPatrol = "AutoPatrol";
    public static final String PatrolReminder = "PatrolReminder";
    public static final String PocLogType = "PocLogType";
    public static final String SystemLogType = "SystemLogType";
    public static final String LogLineNumber = "LogLineNumber"; // 日志行数

    public static final String ForceAutoLogin = "ForceAutoLogin";
    /**
     * Log type codes. getDefaultSystemLogType returns 0 or 1 and getDefaultPocLogType returns 1,
     * both inside this range.
     */
    public static final int LogType_NO = 0;
    public static final int LogType_OUT = 1;

    /**
     * Suffix added to temporary pictures before sending. It is not final, unlike Suffix_Video
     * below it.
     */
    public static String Suffix_SendTmp_Picture = "_SEND_TMP.jpg";
    public static final String Suffix_Video = ".mp4";

    public static final String DefaultStorageLocation = "DefaultStorageLocation"; // 录音录像保存位置
    /**
     * Storage location codes. getDefaultStorageLocation always returns STORAGE_LOCATION_EXTERNAL,
     * which is 2.
     */
    public static final int STORAGE_LOCATION_AUTO = 0;
    public static final int STORAGE_LOCATION_INTERNAL = 1;
    public static final int STORAGE_LOCATION_EXTERNAL = 2;


    public static final String NightVision = "NightVision";
    public static final String FanFunction = "FanFunction";
    public static final String CustomPTTKeyCode = "CustomPTTKeyCode";
    public static final String CustomLastVoiceKeyCode = "CustomLastVoiceKeyCode";
    public static final String CustomSOSKeyCode = "CustomSOSKeyCode";
    public static final String DoubleCodeStreams = "DoubleCodeStreams";
    public static final String ColorEffect = "ColorEffect";


    public static final String IFrameInterval = "IFrameInterval";
    public static final String MaxVideoFrameRate = "MaxVideoFrameRate";
    public static final String AdaptiveDecoding = "AdaptiveDecoding";


    public static final String BuKongQiuSpeed = "BuKongQiuSpeed";
    public static final String ZiverMode = "ZiverMode";
    public static final int ZiverMode_RecordVideo = 1;
    public static final int ZiverMode_UploadVideo = 2;
    public static final String DealearPasswordFileName = "dp";

    public static final String VideoSegmentationStorage = "VideoSegmentationStorage";
    /**
     * Codes for the length of each saved video segment. getDefaultVideoSegmentationStorage returns
     * 1, 2 or a literal 3.
     */
    public static final int VIDEO_SEGMENTATION_STORAGE_ONEMINUTE = 0;
    public static final int VIDEO_SEGMENTATION_STORAGE_FIVEMINUTE = 1;
    public static final int VIDEO_SEGMENTATION_STORAGE_TENMINUTE = 2;


    public static final String VideoVolume = "VideoVolume";
    /**
     * The field is named for video calls, but the stored key is "VideoRecordResolution".
     */
    public static final String VideoCallResolution = "VideoRecordResolution";
    public static final String VideoUploadResolution = "VideoUploadResolution";

    public static final String VideoFullScreen = "VideoFullScreen";
    public static final String VideoDispatcher = "VideoDispatcher";

    public static final String VideoLocaleBitrateLevel = "VideoLocaleBitrateLevel";

    public static final String VideoChatObject = "VideoChatObject";

    public static final String DefaultMenu = "DefaultMenu"; // 默认菜单
    public static final String SkinType = "SkinType";
    /**
     * Skin codes. getDefaultSkinType returns the literal 1, which equals SkinType_Black, for
     * certain boards.
     */
    public static final int SkinType_Normal = 0;
    public static final int SkinType_Black = 1;

    public static final String WebRtc_MsInSndCardBuf = "WebRtc_MsInSndCardBuf";
    public static final String UseWebRtcDeNoise = "UseWebRtcDeNoise";

    public static final String TakePictureResolution = "TakePictureResolution";
    public static final String TakePictureResolutionLevel = "TakePictureResolutionLevel";

    public static final String BackCamera = "BackCamera";

    public static final String BitRate320P = "BitRate320P";

    public static final String BitRate480P = "BitRate480P";
    public static final String BitRate720P = "BitRate720P";
    public static final String BitRate1080P = "BitRate1080P";
    /**
     * Codes 1 and 2 that tell the local encoder apart from the send encoder.
     */
    public static final int AvcEncoder_Local = 1;
    public static final int AvcEncoder_Send = 2;


    public static final String AddWatermark = "AddWatermark"; // 添加水印
    /**
     * This field has no initializer, so it takes Java's default value 0, one below the picture and
     * video codes.
     */
    public static int WaterMarkType_None;
    public static int WaterMarkType_Picture = 1;
    public static int WaterMarkType_Video = 2;
    public static final String DisplaySoundMode = "DisplaySoundMode"; // 显示声音模式
    public static final String DisplaySOS = "DisplaySOS"; // 显示SOS按钮
    public static final String DisplayPTT = "DisplayPTT";

    public static final String ErrorTitle = "ErrorTitle";
    public static final String ErrorContent = "ErrorContent";

    /**
     * A single string with a colon, unlike the plain key names around it.
     */
    public static final String JTKDALARM = "JTKD:ALARM";

    public static final int SurfaceViewType_TextureView = 0;
    public static final int SurfaceViewType_SurfaceView = 1;

    public static final int FormatType_Speex = 0;
    public static final int FormatType_EVRC = 1;

    public static final int FilterType_Keyboard = 1;
    public static final int FilterType_EditText = 2;

    public static final int PatrolType_Task = 0;
    public static final int PatrolType_Sign = 1;

    public static final int ZfyViewType_Normal = 1;
    public static final int ZfyViewType_Colour = 2;

    /**
     * Codes 0 to 2 for the password mode: none, local or server. DealearPasswordFileName above is
     * the short file name "dp".
     */
    public static final int DealearPasswordMode_None = 0;
    public static final int DealearPasswordMode_Local = 1;
    public static final int DealearPasswordMode_Server = 2;


    /**
     * Keys for the minimum storage thresholds. The getters near the end of the class give the
     * defaults: 100 for normal builds and 500 for the ZFY keys, for both the main and cache
     * values.
     */
    public static final String NormalMinStorage = "NormalMinStorage";
    public static final String NormalMinStorageCache = "NormalMinStorageCache";
    public static final String ZFYMinStorage = "ZFYMinStorage";
    public static final String ZFYMinStorageCache = "ZFYMinStorageCache";

    /**
     * Non-final suffix string that is added to mark important items.
     */
    public static String Suffix_Important = "_IMP";


    /**
     * Resolutions shared by the two resolution defaults further down. 480 is the usual choice for
     * video calls and 720 for other cases.
     */
    private static final int PreferredResolution_VideoCall = 480;
    private static final int PreferredResolution_Other = 720;

    /**
     * Returns true unless VersionType is one of four listed numbers. getAutoStart uses this as the
     * fallback when nothing is stored yet.
     */
    public static boolean getDefaultAutoStart() {
        if (Config.VersionType == 81 || Config.VersionType == 93 || Config.VersionType == 334 || Config.VersionType == 139)
            return false;

        return true;
    }

    /**
     * Returns true as soon as any one test in a long OR chain matches. The chain mixes VersionType
     * numbers, Config device checks and exact Build.MODEL or Build.BOARD strings. All string tests
     * use equals, so a model name with different case or extra spaces does not match.
     */
    public static boolean getDefaultSaveAudio() {
        return Build.MODEL.equals("Q5") || (Config.VersionType == 222) || Config.VersionType == 47
                || Config.VersionType == 49 || (Config.VersionType == 57) || (Config.VersionType == 84) || (Config.VersionType == 131) || (Config.VersionType == 93)
                || (Config.VersionType == 178) || (Config.VersionType == 222) || (Config.IsT522ADevice()) || (Config.VersionType == 151)
                || (Config.VersionType == 312) || Build.BOARD.equals("DJ027") || Build.BOARD.equals("DJ029") || Build.BOARD.equals("DJ062")
                || Build.BOARD.equals("DJ051") || Build.MODEL.equals("D03") || Build.MODEL.equals("LTE-880PLUS")
                || Config.isT292() || Config.isT620Device() || Config.isInricoTvz805Device()
                || Config.VersionType == 237 || Config.VersionType == 278 || Build.MODEL.equals("DATANG T31")
                || Config.VersionType == 351;
    }

    /**
     * Returns true for six VersionType numbers or when Config.isToooairVersion() is true.
     * Otherwise false.
     */
    public static boolean getDefaultSaveAudioLocal() {
        return ((Config.VersionType == 49) || (Config.VersionType == 200) || (Config.VersionType == 201) || (Config.VersionType == 269)
                || (Config.VersionType == 388) || (Config.VersionType == 202)) || Config.isToooairVersion();
    }

    /**
     * Returns 2 for VersionType 130 or Toooair builds and 0 otherwise. Every other build gets 0 as
     * its default limit.
     */
    public static int getDefaultPTTLimitTime() {

        if (Config.VersionType == 130) {
            return 2;
        } else if (Config.isToooairVersion()) {
            return 2;
        } else {
            return 0;
        }

    }

    /**
     * Returns a boxed Integer with value 3, not a plain int.
     */
    public static Integer getDefautlIFrameInterval() {
        return 3;
    }

    /**
     * Board DJ016 defaults to menu 1. Every other board gets 0.
     */
    public static int getDefaultMenu() {
        if (Build.BOARD.equals("DJ016")) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Defaults to true unless Config.IsRedPTTVersion() is true or VersionType is 134.
     */
    public static boolean getDefaultAutoConnectBluetoothBLE() {
        return !Config.IsRedPTTVersion() && !(Config.VersionType == 134);
    }

    /**
     * Versions 170, 389 and 388 are forced to false first. Any other build returns whatever
     * Config.enableMessageFunction() reports.
     */
    public static boolean getDefaultMessageBroadcast() {
        if (Config.VersionType == 170 || Config.VersionType == 389 || Config.VersionType == 388)
            return false;

        return Config.enableMessageFunction();
    }

    /**
     * The RedPTT check comes first, so a RedPTT build returns true even when its VersionType is on
     * the exclusion list that follows. The exclusion list covers 134, 93, 179, 170, 389 and 388.
     */
    public static boolean getDefaultVoiceBroadcast() {
        if (Config.IsRedPTTVersion())
            return true;

        return !((Config.VersionType == 134) || (Config.VersionType == 93) || (Config.VersionType == 179)
                || (Config.VersionType == 170) || (Config.VersionType == 389) || (Config.VersionType == 388));
    }

    /**
     * True only for VersionType 104 or 93. The busy-alert default below is likewise true only for
     * 93 or 342.
     */
    public static boolean getDefaultDisplayMicrophone() {
        return Config.VersionType == 104 || Config.VersionType == 93;
    }

    public static boolean getDefaultBusyAlert() {
        return Config.VersionType == 93 || (Config.VersionType == 342);
    }

    /**
     * Turns power saving on by default for listed VersionType numbers, for T620 devices and for
     * the model "A6L". Everything else returns false.
     */
    public static boolean getDefaultSavePower() {
        if (Config.VersionType == 90 || Config.VersionType == 222 || Config.VersionType == 64 || Config.VersionType == 330
                || Config.VersionType == 148 || Config.VersionType == 106 || Config.VersionType == 81 || Config.VersionType == 25
                || Config.VersionType == 154 || Config.VersionType == 173 || Config.VersionType == 93 || Config.VersionType == 35
                || Config.VersionType == 284 || Config.VersionType == 329 || Config.isT620Device() || Build.MODEL.equals("A6L"))
            return true;

        return false;
    }

    /**
     * The screen lights up during calls by default unless Config says it is not needed, or the
     * device is an XWELL T8, SM001 or FG800.
     */
    public static boolean getDefaultBrightScreenWhenCalling() {
        return (!Config.noNeedScreenOnWhenCalling()) && !Config.isXWELLT8Devices() && !Build.MODEL.equals("SM001") && !Build.MODEL.equals("FG800");
    }

    /**
     * Uses the same device exclusions as the calling default, but the version test is only
     * VersionType 179 instead of a Config check.
     */
    public static boolean getDefaultBrightScreenWhenReceiving() {
        return (Config.VersionType != 179) && !Config.isXWELLT8Devices() && !Build.MODEL.equals("SM001") && !Build.MODEL.equals("FG800");
    }

    /**
     * Model "OK DOEL K9" gets engine index 1. All other models get 0.
     */
    public static int getDefaultTTSEngine() {
        if (Build.MODEL.equals("OK DOEL K9")) {
            return 1;
        }
        return 0;
    }

    /**
     * Chooses Mapbox when Google Play services are unavailable and Mapbox is present, or when the
     * build is Toooair or PeakPTT; otherwise Google. For example, on a Toooair build that has Play
     * services, the second test still returns MAP_MAPBOX. The false argument is passed straight to
     * AndroidUtil.GooglePlayServicesAvailable.
     */
    public static int getDefaultMap(Activity activity) {
        if ((!AndroidUtil.GooglePlayServicesAvailable(activity, false) && AndroidUtil.isPresentMapbox(activity)) || Config.isToooairVersion() || Config.IsPeakPTTVersion()) {
            return MAP_MAPBOX;
        } else {
            return MAP_GOOGLE;
        }
    }

    /**
     * The start prompt is on by default except on VersionType 170. The end prompt below also turns
     * off for 81.
     */
    public static boolean getDefaultSpeechPromptingStart() {
        return !(Config.VersionType == 170);
    }

    public static boolean getDefaultSpeechPromptingEnd() {
        return !((Config.VersionType == 81) || (Config.VersionType == 170));
    }

    /**
     * The checks run in order: 134 gives 15, 139 gives 9, and a Tianlong device gives 20. Anything
     * else falls through to 0. The Tianlong test runs only when the first two version tests fail.
     */
    public static int getDefaultLoudnessEnhance() {
        if (Config.VersionType == 134) {
            return 15;
        } else if (Config.VersionType == 139) {
            return 9;
        } else {
            if (Config.isTianlongDevice())
                return 20;
        }
        return 0;
    }

    /**
     * VersionType 112 always hides PTT, whatever showSOS is. On other builds the result equals
     * showSOS. For example, showSOS=true on VersionType 5 gives true.
     */
    public static boolean getDefaultDisplayPTT(boolean showSOS) {
        if (Config.VersionType == 112)
            return false;
        if (showSOS)
            return true;
        return false;
    }

    /**
     * True for Toooair builds and for VersionType 80 or 342.
     */
    public static boolean getDefaultAdaptiveDecoding() {
        if (Config.isToooairVersion())
            return true;
        return (Config.VersionType == 80) || (Config.VersionType == 342);
    }

    public static boolean getDefaultShowNameOnMap() {
        return Config.VersionType == 93 || Config.VersionType == 189;
    }

    public static boolean getDefaultShowNetworkSpeed() {
        return Config.VersionType == 93;
    }

    public static boolean getDefaultUploadGPSOnly() {
        return Config.VersionType == 93 || Config.isToooairVersion();
    }

    /**
     * Offline users are shown by default except on VersionType 148.
     */
    public static boolean getDefaultShowOffLineUser() {
        return !(Config.VersionType == 148);
    }

    /**
     * Four VersionType numbers default to language index 1. All others get 0.
     */
    public static int getDefaultUniproLanguage() {
        if (Config.VersionType == 77 || Config.VersionType == 169 || Config.VersionType == 303 || Config.VersionType == 308) {
            return 1;
        }

        return 0;
    }

    /**
     * The stored AutoStart preference is read first, with getDefaultAutoStart as its fallback. For
     * VersionType 35 or 284, though, the answer comes only from the system settings value checked
     * below.
     */
    public static boolean getAutoStart(Context context) {
        boolean autoStart = AndroidUtil.loadSharedPreferences(context, Constant.AutoStart, Constant.getDefaultAutoStart());

        if (Config.VersionType == 35 || Config.VersionType == 284) {
            // Reads the integer "settings_qchat_lock" from Settings.System, using 0 when the value
            // is absent. Only a value of exactly 1 counts as auto-start.
            return Settings.System.getInt(context.getContentResolver(), "settings_qchat_lock", 0) == 1;
        } else {
            return autoStart;
        }
    }

    /**
     * The context argument is not read. The result depends only on VersionType: false for 93 and
     * 139, true otherwise.
     */
    public static boolean getAutoLogin(Context context) {
        return !((Config.VersionType == 93) || (Config.VersionType == 139));
    }

    /**
     * Four DJ boards default to skin 1. All other boards get 0.
     */
    public static int getDefaultSkinType() {
        if (Build.BOARD.equals("DJ029") || Build.BOARD.equals("DJ027") || Build.BOARD.equals("DJ059") || Build.BOARD.equals("DJ062")) {
            return 1;
        }

        return 0;
    }

    /**
     * VersionType 214 defaults to fan position 2. Every other build gets 0.
     */
    public static int getDefaultFanFunctionPosition() {
        return Config.VersionType == 214 ? 2 : 0;
    }

    /**
     * Returns 0 when Config.enableSavePowerLevel() is true and -1 otherwise. The -1 is outside the
     * level range and marks the feature as unavailable.
     */
    public static int getDefaultSavePowerLevel() {
        if (Config.enableSavePowerLevel()) {
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * Returns a boxed Integer holding STORAGE_LOCATION_EXTERNAL (2).
     */
    public static Integer getDefaultStorageLocation() {
        return STORAGE_LOCATION_EXTERNAL;
    }

    /**
     * 342 is checked first and gets the five-minute code (1). Toooair builds get a literal 3, and
     * all others get the ten-minute code (2).
     */
    public static int getDefaultVideoSegmentationStorage() {
        if (Config.VersionType == 342) {
            return VIDEO_SEGMENTATION_STORAGE_FIVEMINUTE;
        }
        if (Config.isToooairVersion()) {
            return 3;
        }
        return VIDEO_SEGMENTATION_STORAGE_TENMINUTE;
    }

    /**
     * Toooair is checked before Unipro, so a build that is both gets 20, not 10. Neither gives 15.
     */
    public static int getDefaultVideoVolume() {
        if (Config.isToooairVersion())
            return 20;
        if (Config.isUniproDevice())
            return 10;
        return 15;
    }

    /**
     * The first matching branch wins. VersionType 342 gives 4. Versions 163, 64 and 330 give 2.
     * The branch of Unipro normal builds, listed versions and devices gives 1, and everything else
     * gives 0.
     */
    public static int getDefaultAutoExitPrivateCall() {
        if (Config.VersionType == 342) {
            return 4;
        } else if (Config.VersionType == 163 || Config.VersionType == 64 || Config.VersionType == 330) {
            return 2;
        } else if (Config.IsUniproNormalVersion() || Config.VersionType == 158 || Config.IsT522ADevice() || Config.VersionType == 154
                || Config.VersionType == 173 || Config.isToooairVersion() || Config.isT620Device()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Uses the maximum record volume from Config, so the default is always the top of its range.
     */
    public static int getDefaultRecordingVolume() {
        return Config.getMaxRecordVolume();
    }

    /**
     * A long else-if chain where order decides ties. For example, a build with VersionType 80 on
     * board DJ016 gets 5, because the DJ016 branch comes before the VersionType 80 branch, which
     * would give 2. Unmatched builds get 8.
     */
    public static int getDefaultPromptVolume() {
        // The starting 10 is always overwritten, because the chain ends in an else.
        int promptVolume = 10;
        if (Config.VersionType == 81) {
            promptVolume = 10;
        } else if (Config.IsUniproNormalVersion()) {
            promptVolume = 4;
        } else if (Build.BOARD.equals("DJ016")) {
            promptVolume = 5;
        } else if (Config.VersionType == 80) {
            promptVolume = 2;
        } else if (Config.VersionType == 48 || Config.VersionType == 135 || Config.VersionType == 163) {
            promptVolume = 5;
        } else if (Build.BOARD.equals("DJ018") || Build.BOARD.equals("DJ017") || Config.VersionType == 178 || Build.BOARD.equals("DJ061")) {
            promptVolume = 4;
        } else if (Config.isYiLianVersion()) {
            promptVolume = 6;
        } else if (Build.BOARD.equals("DJ068")) {
            promptVolume = 4;
        } else if (Config.VersionType == 359) {
            promptVolume = 5;
        } else if (Config.isToooairVersion()) {
            promptVolume = 10;
        } else {
            promptVolume = 8;
        }

        return promptVolume;
    }

    /**
     * Toooair gets 720. T706 devices and versions 309 or 359 get 240. Everything else gets 480.
     */
    public static int getDefaultVideoCallResolution() {
        if (Config.isToooairVersion()) {
            return PreferredResolution_Other;
        }
        if (Config.isT706Device() || (Config.VersionType == 309) || (Config.VersionType == 359)) {
            return 240;
        }
        return PreferredResolution_VideoCall;
    }

    /**
     * Checked in order: Toooair 720, T706 or 309 240, an MSM8909 CPU 480, 342 or union-helmet 480,
     * and otherwise 720. VersionType 359 gets 240 for calls but, unless a later test matches, 720
     * for upload.
     */
    public static int getDefaultVideoUploadResolution() {
        if (Config.isToooairVersion()) {
            return PreferredResolution_Other;
        }
        if (Config.isT706Device() || (Config.VersionType == 309)) {
            return 240;
        }
        if (AndroidUtil.isMSM8909Cpu()) {
            return PreferredResolution_VideoCall;
        }
        if ((Config.VersionType == 342) || Config.isUnionHelmetDevice()) {
            return PreferredResolution_VideoCall;
        }
        return PreferredResolution_Other;
    }

    /**
     * Auto patrol and the patrol reminder both default to on only for VersionType 48.
     */
    public static boolean getDefaultAutoPatrol() {
        return Config.VersionType == 48;
    }

    public static boolean getDefaultPatrolReminder() {
        return Config.VersionType == 48;
    }

    /**
     * Returns a boxed Integer typed as Object. The first branch keeps source 1 for its listed
     * devices even when they would also pass the small-screen or Unipro test. TYT88 and Talkpod
     * devices return 0 at once. Small screens and Unipro devices get 0. Everything else keeps 1.
     */
    public static Object getDefaultAudioSource(Context context) {
        Integer audioSource = 1;
        if (Config.VersionType == 49 || Config.isT706Device() || (Config.VersionType == 309) || Build.MODEL.equals("PDC760")) {
            audioSource = 1;
        } else if (Config.isTYT88Device() || Config.isTalkpodDevice()) {
            return 0;
        } else if (AndroidUtil.isSmallScreen(context) || Config.isUniproDevice()) {
            audioSource = 0;
        }
        return audioSource;
    }

    /**
     * Speex is the default for VersionType 189 or 84, for Toooair builds, or when
     * Config.forceUseSpeex() is true.
     */
    public static boolean GetDefaultSpeex() {
        return Config.VersionType == 189 || Config.forceUseSpeex() || Config.isToooairVersion() || Config.VersionType == 84;
    }

    /**
     * Matches Build.MODEL exactly against eight fixed model names. The literal comes first in each
     * equals call, so a null MODEL does not throw.
     */
    public static boolean isSTDevice() {
        return ("ST-RoIP3-iptalkie".equals(Build.MODEL) || "ST-PoCxB3-iptalkie".equals(Build.MODEL)
                || "ST-RoIP3-RealPTT".equals(Build.MODEL) || "ST-PoCxB3-RealPTT".equals(Build.MODEL)
                || "ST-RoIP4-iptalkie".equals(Build.MODEL) || "ST-PoCxB4-iptalkie".equals(Build.MODEL)
                || "ST-RoIP4-RealPTT".equals(Build.MODEL) || "ST-PoCxB4-RealPTT".equals(Build.MODEL));
    }

    /**
     * Maps a format code to a file extension. Any code other than the two named ones falls back to
     * ".wav", so 0 or 5 both give ".wav".
     */
    public static String getAudioSuffix(int audioFormat) {

        if (audioFormat == AudioFormat_WAV) {
            return ".wav";
        } else if (audioFormat == AudioFormat_AAC) {
            return ".aac";
        } else {
            return ".wav";
        }
    }

    /**
     * Screen size of 320 by 480.
     */
    public static final int BigScreen_Width = 320;
    public static final int BigScreen_Height = 480;

    public static final String BigPTT = "BigPTT";

    public static final String StandbyDisplay = "StandbyDisplay";
    public static final String StandbyDisplayLine1 = "StandbyDisplayLine1";
    public static final String StandbyDisplayLine2 = "StandbyDisplayLine2";

    public static final String StandbyFlashingLight = "StandbyFlashingLight";

    public static String BluetoothLoudnessEnhance = "BluetoothLoudnessEnhance";


    public static final String SpeechPromptingStart = "SpeechPromptingStart";
    public static final String SpeechPromptingEnd = "SpeechPromptingEnd";

    public static boolean getDefaultTestMode() {
        return false;
    }


    /**
     * Returns false on every build.
     */
    public static boolean getDefaultKeepScreenOnWhenVideo() {
        boolean isFangyuanVersion = Config.isFangyuanVersion();

        return false;
    }


    public static final String StartPrompt = "StartPrompt";
    public static final String EndPrompt = "EndPrompt";
    public static String KeepScreenOnWhenVideo = "KeepScreenOnWhenVideo";
    public static String KeepScreenOnFlag_Video = "Video";

    /**
     * Flag strings are values, not keys. The KeepScreenOn, Sensor and CanReleaseCPU flag groups
     * each contain "Video", so strings from different groups can be equal.
     */
    public static String KeepScreenOnFlag_TmpGroup = "TmpGroup";

    public static final String Flag_PTT = "PTT";
    /**
     * Alert dialog types. "SOS" and "FallDetection" are the same strings as other key values in
     * this class.
     */
    public static String AlertDialogType_SOS = "SOS";
    public static String AlertDialogType_FallDetection = "FallDetection";

    public static String AlertDialogType_CallAlarm = "CallAlarm";
    public static String AlertDialogType_None = "None";

    /**
     * Holds "RecordAudio", the same string as the SaveAudio key.
     */
    public static String VoiceFlag_LoopPlay = "RecordAudio";
    public static String VoiceFlag_None = "None";
    public static String SensorFlag_Video = "Video";
    public static String SensorFlag_FallDetection = "FallDetection";

    /**
     * Each LoopVoice value is its own field name written as a string.
     */
    public static final String LoopVoice_OutOfRange = "LoopVoice_OutOfRange";
    public static final String LoopVoice_SOS = "LoopVoice_SOS";
    public static final String LoopVoice_Fall = "LoopVoice_Fall";
    public static final String LoopVoice_Alarm = "LoopVoice_Alarm";
    public static final String LoopVoice_Alarm2 = "LoopVoice_Alarm2";


    public static final String SoundMode = "SoundMode";


    public static String EnableWebRtcNs = "EnableWebRtcNs";

    /**
     * Reason strings, one for each activity: heartbeat, video, speaking and login.
     */
    public static String CanReleaseCPUFlag_SendHeart = "SendHeart";
    public static String CanReleaseCPUFlag_Video = "Video";
    public static String CanReleaseCPUFlag_Speak = "Speak";
    public static String CanReleaseCPUFlag_Login = "Login";


    public static String EnableLocaleLog = "EnableLocaleLog";

    public static String EnableSleep = "EnableSleep";

    public static String SleepTimeRate = "SleepTimeRate";

    public static String LowBatteryValue = "LowBatteryValue";
    public static String StartPTTIntervalTime = "StartPTTIntervalTime";

    public static String ReverseGeoCode = "ReverseGeoCode";

    /**
     * Model "N33" and SHX6900 devices get 20. Everything else gets 0.
     */
    public static int getDefaultBluetoothLoudnessEnhance() {
        if (Build.MODEL.equals("N33") || Config.isSHX6900Devices()) {
            return 20;
        }
        return 0;
    }

    public static int getDefaultBuKongQiuSpeed() {
        return 10;
    }

    /**
     * VersionType 280 defaults to system log type 0. All others get 1.
     */
    public static int getDefaultSystemLogType() {
        if (Config.VersionType == 280) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Fangyuan is tested first, so a build that is both Fangyuan and ZFY still gets false. Only
     * ZFY builds that are not Fangyuan get true.
     */
    public static boolean getDefaultDoubleCodeStreams() {

        if (Config.isFangyuanVersion()) {
            return false;
        }

        if (Config.IsZfyVersion()) {
            return true;
        }

        return false;
    }

    /**
     * Watermarking is on by default for every build except Fangyuan.
     */
    public static boolean getDefaultAddWatermark() {

        if (Config.isFangyuanVersion()) {
            return false;
        }

        return true;
    }

    /**
     * Fangyuan builds cap the frame rate at 24. All others use 30.
     */
    public static int getDefaultMaxVideoFrameRate() {

        if (Config.isFangyuanVersion()) {
            return 24;
        }

        return 30;
    }


    /**
     * Defaults to level 2 for VersionType 342, Fangyuan builds or model "T8L", and to level 1
     * otherwise.
     */
    public static int getDefaultVideoBitrateLevel() {
        if (Config.VersionType == 342 || Config.isFangyuanVersion() || Build.MODEL.equals("T8L")) {
            return 2;
        }
        return 1;
    }

    public static int getDefaultVideoLocaleBitrateLevel() {
        if (Config.isFangyuanVersion()) {
            return 2;
        }
        return 1;
    }

    /**
     * Fall detection is on by default only for VersionType 375.
     */
    public static boolean getDefaultFallDetection() {
        if (Config.VersionType == 375) {
            return true;
        }

        return false;
    }

    /**
     * Sleep is enabled by default for VersionType 80 and Toooair builds.
     */
    public static boolean getDefaultEnableSleep() {
        if (Config.VersionType == 80 || Config.isToooairVersion()) {
            return true;
        }

        return false;
    }

    /**
     * VersionType 84 sets the low-battery threshold at 5. Every other build uses 15.
     */
    public static int getDefaultLowBatteryValue() {

        if (Config.VersionType == 84) {
            return 5;
        }

        return 15;
    }

    public static int getDefaultPocLogType() {
        return 1;
    }

    /**
     * Fixed defaults for the heart time level (5), log type (1) and sleep rate (10). They are the
     * same on every build.
     */
    public static int getDefaultHeartTimeLevel() {
        return 5;
    }

    public static int getDefaultSleepTimeRate() {
        return 10;
    }

    public static boolean getDefaultEnableLocaleLog() {
        return false;
    }

    public static boolean getDefaultEnableWebRtcNs() {
        return false;
    }

    /**
     * Normal storage minimum default of 100. The ZFY getters give 500 for both the main and cache
     * keys.
     */
    public static int getDefaultNormalMinStorage() {
        return 100;
    }

    public static int getDefaultZFYMinStorage() {
        return 500;
    }


    public static int getDefaultNormalMinStorageCache() {
        return 100;
    }

    public static int getDefaultZFYMinStorageCache() {
        return 500;
    }

    public static int getDefaultStartPrompt() {
        return 0;
    }

    public static int getDefaultEndPrompt() {
        return 0;
    }

    /**
     * Fall angle and time defaults of 45 and 15. They pair with the non-final FallDetectionAngle
     * and FallDetectionTime keys.
     */
    public static int getDefaultFallDetectionAngle() {
        return 45;// 45°
    }

    public static int getDefaultFallDetectionTime() {
        return 15;// 15s
    }

    public static int getDefaultStartPTTIntervalTime() {
        return 0;
    }

    /**
     * Picture resolution of 720, with its separate level default of 4.
     */
    public static int getDefaultTakePictureResolution() {
        return 720;// 720p
    }

    public static int getDefaultTakePictureResolutionLevel() {
        return 4;
    }

    /**
     * Fixed defaults that are the same on every build: reverse geocoding and standby display on,
     * SOS button and full-screen video off.
     */
    public static boolean getDefaultReverseGeoCode() {
        return true;
    }

    public static boolean getDefaultStandbyDisplay() {
        return true;
    }

    public static boolean getDefaultDisplaySOS() {
        return false;
    }

    public static boolean getDefaultVideoFullScreen() {
        return false;
    }

}
