/*
 * Centralizes build-variant and device-specific behaviour switches for the app. VersionType and
 * ChildVersionType are copied from BuildConfig when the class initializes, and most predicates
 * compare them with the VERSION_/Version_ integer constants or match Build.MODEL, Build.BOARD,
 * Build.DEVICE or system properties. Predicates build on each other; for example isNoScreenDevice
 * pulls in isSpecialScreen, which pulls in isT620Device, so changing one helper shifts the answer
 * of every caller. A second group reads preferences through AndroidUtil.loadSharedPreferences with
 * Constant defaults, either on each call (volumes, audio source, storage limits) or once into
 * mutable static fields via the Set* methods, which must run before those fields reflect stored
 * settings.
 */
package com.jaltatix.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;

import com.jaltatix.BuildConfig;

import com.jaltatix.MainView;
import com.jaltatix.PocService;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.BluetoothUtil;
import com.jaltatix.util.CommonUtil;
import com.jaltatix.util.Log;
import com.jaltatix.util.MemoryUtil;

import java.io.File;

//版本属性的配置类
public class Config {


    /**
     * Picks the recording source for two-way video from the device model alone; the Context
     * argument does not affect the result. A device whose model is "t8" gets MIC and every other
     * device gets VOICE_COMMUNICATION, unlike getPTTAudioSource, which also consults a stored
     * preference.
     */
    public static int getBidirectionalVideoAudioSource(Context context) {
        if (forceUseMICBidirectionalVideoAudioSource()) {
            return MediaRecorder.AudioSource.MIC;
        }
        return MediaRecorder.AudioSource.VOICE_COMMUNICATION;
    }

    /**
     * True only when Build.MODEL equals "t8". Keeping the test separate lets a caller ask whether
     * MIC is forced without also choosing a source.
     */
    public static boolean forceUseMICBidirectionalVideoAudioSource(){
        if(isXWELLT8Devices()){
            return true;
        }
        return false;
    }

    /**
     * Resolves the push-to-talk recording source in two stages: devices with a forced MIC come
     * first, then the stored "AudioSource" preference with Constant.getDefaultAudioSource as
     * fallback. A stored 0 means MIC, and any other integer, such as 1 or 7, means
     * VOICE_COMMUNICATION.
     */
    public static int getPTTAudioSource(Context context) {

        if (forceUseMICPTTAduioSource()) {
            return MediaRecorder.AudioSource.MIC;
        }

        // The cast requires the preference to be held as an Integer; a stored value of another
        // type makes this line throw ClassCastException.
        int value = (Integer)AndroidUtil.loadSharedPreferences(context, "AudioSource", Constant.getDefaultAudioSource(context));
        if (value == 0) {
            return MediaRecorder.AudioSource.MIC;
        }
        return MediaRecorder.AudioSource.VOICE_COMMUNICATION;

    }

    /**
     * True for model "t8", for TYT88 devices (model m6_h or VERSION_TYT88) and for VERSION_DongAng
     * builds. getPTTAudioSource checks this before reading any preference, so on these devices the
     * stored AudioSource setting has no effect.
     */
    public static boolean forceUseMICPTTAduioSource(){
        if (isXWELLT8Devices() || isTYT88Device() || VersionType == Config.VERSION_DongAng) {
            return true;
        }
        return false;
    }


    /**
     * Compile-time switches: as static final boolean literals, their values are fixed into the
     * code that reads them and cannot change at runtime, unlike the non-final fields further down.
     */
    public final static boolean EnableAudioFEC = true;    //语音增加FEC
    public final static boolean EnableVideoFEC = true;    //视频增加FEC
    public final static boolean EnableSendFile = false;
    public final static boolean EnableGetPhotoOnMessage = false;
    public final static boolean EnablePickPhotoOnMessage = false;

    /**
     * Holds the initializer 1 only until the static block below runs during class initialization;
     * from then on it carries the BuildConfig value. It stays public and non-final, and the
     * version predicates read it on every call instead of caching a result, so a reassignment
     * takes effect immediately.
     */
    public static int VersionType = 1;    //当前的版本号
    /**
     * Second build selector: IsHaloPTTVersion and isToooairVersion also match this field against
     * Version_HaloPTT and Version_Toooair, so a build can join those groups through either field.
     */
    public static int ChildVersionType;    //当前的子版本号
    public static boolean IsCN = true;

    static {
        // Java runs field initializers and static blocks in source order, so these assignments
        // overwrite the literals above before any static method of Config can run. BuildConfig is
        // generated per Android build variant, which makes all three values variant-specific.
        VersionType = BuildConfig.VersionType;
        ChildVersionType = BuildConfig.ChildVersionType;
        IsCN = BuildConfig.IsCN;
    }

    public static final boolean EnableNewAudioProtocol = false;
    public static final boolean EnableNewMessageProtocol = true;

    /**
     * AudioEncoding, ChannelConfiguration, ChannelCount, Frequency and UploadFileProcessInterval
     * are non-final, so other code may retune them at runtime; the final constants around them are
     * fixed at compile time.
     */
    public static int AudioEncoding = 2;
    public static final int AudioSaveCache = 10;
    public static final int CarRolloverMax = 300;
    public static final int CarRolloverMin = 60;
    public static int ChannelConfiguration = 2;
    public static int ChannelCount = 1;
    public static final int DEFAULT_SCREEN_ORIENTATION = 5;
    public static final int DefaultPttTime = 60;
    /**
     * Several of these constants share a name with a method below:
     * EnableAsynchronousMediacodecMode, EnableAudioChat and EnableDynamicIFrame. Java keeps field
     * and method names apart, so the field EnableDynamicIFrame stays false while the method of the
     * same name can return true; pick the member deliberately.
     */
    public static final boolean EnableAsynchronousMediacodecMode = true;
    public static final boolean EnableAudioChat = true;
    public static final boolean EnableAutoPatrol = true;
    public static final boolean EnableDynamicIFrame = false;
    public static int Frequency = 8000;
    public static final int MaxInviteCount = 10;
    /**
     * Matches the 1000 that getMaxMessageCount returns in its default case, but that method uses
     * its own literal rather than this field.
     */
    public static final int MaxMessageCount = 1000;
    public static final int PATROL_GPS_VALID_TIME = 3;
    public static final int ServerTimeZoneEn = -7;
    public static final String TmpAudioName = "TmpAudio.mp3";
    public static final String TmpPictureName = "TmpPicture.jpg";
    public static final String TmpVideoName = "TmpVideo.mp4";
    public static long UploadFileProcessInterval = 1000L;
    public static final int ValidGpsTime = 600000;
    /**
     * getVideoIFrameInterval returns this 0 for every build except VERSION_fl_spddt, which gets
     * 15.
     */
    public static final int VideoIFrameInterval = 0;
    /**
     * Equals the 5 * 60 * 1000 default of getVoiceLowBatteryIntervalTime, which computes its own
     * literal instead of reading this field.
     */
    public static final int VoiceLowBatteryIntervalTime = 300000;

    /**
     * Build identifiers compared against VersionType and ChildVersionType. Matching is by integer
     * value only, and some names differ just in their VERSION_/Version_ prefix while carrying
     * different values, for example VERSION_GRS is 366 while Version_GRS is 14. Use the exact
     * constant when adding a check.
     */
    public static final int VERSION_2900 = 65;
    public static final int VERSION_365PTT = 327;
    public static final int VERSION_409 = 67;
    public static final int VERSION_4GTuChuan = 324;
    public static final int VERSION_4PTT = 249;
    public static final int VERSION_Abell = 200;
    public static final int VERSION_Abell_Apoc = 269;
    public static final int VERSION_Abell_En = 201;
    public static final int VERSION_Abell_Kom = 202;
    public static final int VERSION_Abell_VIPER = 388;
    public static final int VERSION_AddSecure = 392;
    public static final int VERSION_Africa = 286;
    public static final int VERSION_AllFleetCom = 360;
    public static final int VERSION_Anguxin = 359;
    public static final int VERSION_AnzusTechPTT = 384;
    public static final int VERSION_Apoc = 59;
    public static final int VERSION_CECOM = 225;
    public static final int VERSION_ClearISA = 361;
    public static final int VERSION_Corrservic = 229;
    public static final int VERSION_CosmosPTT = 282;
    public static final int VERSION_Crelosa = 50;
    public static final int VERSION_Datang_Prison = 372;
    public static final int VERSION_Digi = 189;
    public static final int VERSION_DongAng = 270;
    public static final int VERSION_Duoduiduo = 298;
    public static final int VERSION_Dynacom = 187;
    public static final int VERSION_EMIN = 337;
    public static final int VERSION_EagleEye = 393;
    public static final int VERSION_FUXICOM = 251;
    public static final int VERSION_Fangzoushi = 343;
    public static final int VERSION_Fidanque = 58;
    public static final int VERSION_FleetConnect = 191;
    public static final int VERSION_FleettalkPlus = 296;
    public static final int VERSION_Flyscale = 391;
    public static final int VERSION_FreewayPTT = 331;
    public static final int VERSION_G25_iccid = 97;
    public static final int VERSION_GRS = 366;
    public static final int VERSION_GTalk = 395;
    public static final int VERSION_GZ = 306;
    public static final int VERSION_GaBr132 = 345;
    public static final int VERSION_GaoDa = 390;
    public static final int VERSION_GlobalMX = 347;
    public static final int VERSION_GoPTT = 332;
    public static final int VERSION_GroupCall = 51;
    public static final int VERSION_GroupCall_LimitVoice = 103;
    public static final int VERSION_Evdenor = 236;
    public static final int VERSION_Innotech = 145;
    public static final int VERSION_Inrico_T196 = 184;
    public static final int VERSION_Inrico_T199 = 181;
    public static final int VERSION_Inrico_T199_Gps = 223;
    public static final int VERSION_Inrico_T522A = 234;
    public static final int VERSION_Inrico_T620 = 255;
    public static final int VERSION_Inrico_T620_8k = 307;
    public static final int VERSION_Inrico_T620_Mute = 264;
    public static final int VERSION_Inrico_tvz805 = 258;
    public static final int VERSION_InstantCom = 78;
    public static final int VERSION_Intelcom = 75;
    public static final int VERSION_Iradio = 321;
    public static final int VERSION_JTKD = 262;
    public static final int VERSION_JX = 86;
    public static final int VERSION_KOM = 22;
    public static final int VERSION_Keda = 357;
    public static final int VERSION_Kelixun = 95;
    public static final int VERSION_L243_Front = 261;
    public static final int VERSION_L5 = 49;
    public static final int VERSION_LPTT = 203;
    public static final int VERSION_LTE = 24;
    public static final int VERSION_Lidercom = 314;
    public static final int VERSION_MACM = 353;
    public static final int VERSION_MMRPTT = 320;
    public static final int VERSION_MobileNet54 = 224;
    public static final int VERSION_Mytetra = 222;
    public static final int VERSION_N60 = 309;
    public static final int VERSION_NAVACOM = 231;
    public static final int VERSION_NETWORKS = 94;
    public static final int VERSION_NHDISPATCH = 369;
    public static final int VERSION_NISPSAS = 150;
    public static final int VERSION_NPTT = 153;
    public static final int VERSION_NTXT = 319;
    public static final int VERSION_Normal_2sheart = 383;
    public static final int VERSION_Normal_CanNotExit = 364;
    public static final int VERSION_Normal_Fast = 272;
    public static final int VERSION_Normal_Home = 254;
    public static final int VERSION_Normal_NoLog = 280;
    public static final int VERSION_Normal_ShowDealearPassword = 354;
    public static final int VERSION_NotSavePower = 198;
    public static final int VERSION_ORION = 232;
    public static final int VERSION_OptionTelecom = 144;
    public static final int VERSION_PKSNPP = 382;
    public static final int VERSION_PTT_zfy = 137;
    public static final int VERSION_PTToC = 17;
    public static final int VERSION_Pannon = 260;
    public static final int VERSION_Peak = 52;
    public static final int VERSION_Peak_8K = 240;
    public static final int VERSION_Poc = 394;
    public static final int VERSION_Q8A6_NotTouch = 284;
    public static final int VERSION_Qpatch_H603 = 310;
    public static final int VERSION_ROLTE = 301;
    public static final int VERSION_RadioTrunk = 20;
    public static final int VERSION_RedPTT = 21;
    public static final int VERSION_RedPTT_NoDropLine = 209;
    public static final int VERSION_Rongqia = 19;
    public static final int VERSION_Roxtone = 256;
    public static final int VERSION_SGT = 87;
    public static final int VERSION_SIWA = 287;
    public static final int VERSION_SKY = 299;
    public static final int VERSION_ScanDevice = 297;
    public static final int VERSION_Sepura = 341;
    public static final int VERSION_Serial = 344;
    public static final int VERSION_SmarTalk = 386;
    public static final int VERSION_SunCom = 212;
    public static final int VERSION_Syco = 99;
    public static final int VERSION_T292_HOME = 338;
    public static final int VERSION_T5T8 = 155;
    public static final int VERSION_TID_Halo = 312;
    public static final int VERSION_TRANSTONE = 230;
    public static final int VERSION_TRIOMASS = 210;
    public static final int VERSION_TYT88 = 325;
    public static final int VERSION_TYT98 = 265;
    public static final int VERSION_TYT98_FL = 387;
    /**
     * Distinct from VERSION_Team_Talk (346) despite the nearly identical name.
     */
    public static final int VERSION_TeamTalk = 313;
    public static final int VERSION_Team_Talk = 346;
    public static final int VERSION_UAV_AEE = 367;
    public static final int VERSION_UAV_PUZHOU = 373;
    public static final int VERSION_UNIVOX = 23;
    public static final int VERSION_Undercover = 370;
    public static final int VERSION_V128 = 47;
    public static final int VERSION_VIPER = 389;
    public static final int VERSION_VOXER = 336;
    public static final int VERSION_VTLTE = 358;
    public static final int VERSION_VeritechConnect = 271;
    public static final int VERSION_VoIPRadio = 241;
    public static final int VERSION_Vocalis = 281;
    public static final int VERSION_WLPcom = 315;
    public static final int VERSION_WYZU = 188;
    public static final int VERSION_Wirlcomm = 186;
    public static final int VERSION_Xinwei = 18;
    public static final int VERSION_YJZHPT = 368;
    public static final int VERSION_ZIVER = 342;
    public static final int VERSION_alcon = 247;
    public static final int VERSION_alk = 154;
    public static final int VERSION_anxun = 248;
    public static final int VERSION_anxun_home = 263;
    public static final int VERSION_aoc = 132;
    public static final int VERSION_apache = 194;
    public static final int VERSION_asin = 156;
    public static final int VERSION_backcamera = 110;
    public static final int VERSION_bagscom = 197;
    public static final int VERSION_cct = 73;
    public static final int VERSION_click = 68;
    public static final int VERSION_cy = 101;
    public static final int VERSION_defender = 109;
    public static final int VERSION_delta = 89;
    public static final int VERSION_diga = 46;
    public static final int VERSION_diga_nomap = 322;
    public static final int VERSION_ds = 111;
    public static final int VERSION_dv5 = 83;
    public static final int VERSION_dzjq = 161;
    public static final int VERSION_ecar = 128;
    public static final int VERSION_ecotalk = 157;
    public static final int VERSION_emcomptt = 211;
    public static final int VERSION_fangyuan = 182;
    public static final int VERSION_fl_spddt = 293;
    public static final int VERSION_g25_land = 126;
    public static final int VERSION_ghl = 149;
    public static final int VERSION_global = 127;
    public static final int VERSION_h3 = 125;
    public static final int VERSION_h6 = 130;
    public static final int VERSION_hh = 56;
    public static final int VERSION_hjy = 61;
    public static final int VERSION_hltx = 60;
    public static final int VERSION_hnlsxx = 147;
    /**
     * noNeedScreenOnWhenCalling and ShowBluetoothSetting compare VersionType with the literal 48
     * rather than this name, and likewise with 31 (Version_JTSD) and 135 (VERSION_huafei2).
     * Renumbering any of the three constants would leave those checks on the old number.
     */
    public static final int VERSION_huafei = 48;
    public static final int VERSION_huafei2 = 135;
    public static final int VERSION_hunet = 113;
    public static final int VERSION_idata = 118;
    public static final int VERSION_inrico = 134;
    public static final int VERSION_inrico_bright = 196;
    public static final int VERSION_iptalkie = 43;
    public static final int VERSION_izafe = 179;
    public static final int VERSION_jdld = 62;
    public static final int VERSION_jnjc = 244;
    public static final int VERSION_jnyz = 243;
    public static final int VERSION_jtzf = 159;
    public static final int VERSION_juzhen = 238;
    public static final int VERSION_jzga = 292;
    public static final int VERSION_kirisun_M50 = 214;
    public static final int VERSION_kirisun_T60 = 237;
    public static final int VERSION_ktl = 192;
    public static final int VERSION_l243_BHF_CustomVideo = 213;
    public static final int VERSION_l243_Home = 218;
    public static final int VERSION_lanyingwu = 206;
    public static final int VERSION_lau = 115;
    public static final int VERSION_lg = 80;
    public static final int VERSION_lrj = 152;
    public static final int VERSION_meineng_noscreen = 253;
    public static final int VERSION_multiradio = 123;
    public static final int VERSION_nanfeng = 84;
    public static final int VERSION_nextel = 44;
    public static final int VERSION_nion = 116;
    /**
     * Differs from Version_normal_custom1 (276); canNotEditAccount tests only the 276 constant, so
     * a build with this value stays editable.
     */
    public static final int VERSION_normal_custom1 = 246;
    public static final int VERSION_paracom = 91;
    public static final int VERSION_pmr = 57;
    public static final int VERSION_pocradio = 108;
    public static final int VERSION_position = 129;
    public static final int VERSION_prs = 55;
    public static final int VERSION_ptt_tech = 92;
    public static final int VERSION_puxing = 45;
    public static final int VERSION_puxing_2sheart = 304;
    public static final int VERSION_puxing_en = 77;
    public static final int VERSION_puxing_en2_2sheart = 308;
    public static final int VERSION_puxing_en_2sheart = 303;
    public static final int VERSION_puxing_fl = 70;
    public static final int VERSION_puxing_large = 290;
    public static final int VERSION_puxing_nothome = 252;
    public static final int VERSION_puxing_sos = 88;
    public static final int VERSION_puxing_sos_2sheart = 317;
    public static final int VERSION_puxing_speaker = 105;
    public static final int VERSION_puxing_yuandatong = 294;
    public static final int VERSION_qmstar = 227;
    public static final int VERSION_qpatch = 69;
    public static final int VERSION_rdt = 114;
    public static final int VERSION_shks = 90;
    public static final int VERSION_shks_3300 = 106;
    public static final int VERSION_simple_motolora = 250;
    public static final int VERSION_siyabusa_mobile = 216;
    public static final int VERSION_skypoint = 107;
    public static final int VERSION_smart = 120;
    public static final int VERSION_spender = 93;
    public static final int VERSION_starcom = 160;
    public static final int VERSION_stn = 63;
    public static final int VERSION_sy = 81;
    public static final int VERSION_t298s = 98;
    public static final int VERSION_t5 = 163;
    public static final int VERSION_t780 = 131;
    public static final int VERSION_tid = 151;
    public static final int VERSION_toooair_8k = 228;
    public static final int VERSION_toooair_nomap = 112;
    public static final int VERSION_track = 180;
    public static final int VERSION_ubtera = 323;
    public static final int VERSION_wanwei = 185;
    public static final int VERSION_watch = 104;
    public static final int VERSION_wljqtx = 215;
    public static final int VERSION_xazhdd = 226;
    public static final int VERSION_yl = 64;
    public static final int VERSION_yl_CircularScreen = 329;
    public static final int VERSION_yl_blackwhite = 158;
    public static final int VERSION_yl_fast = 242;
    public static final int VERSION_yl_noscreen = 148;
    public static final int VERSION_yl_ntxt = 330;
    public static final int VERSION_yl_simple = 82;
    public static final int VERSION_yl_simple_mode = 133;
    public static final int VERSION_yl_tt = 102;
    public static final int VERSION_ytcs = 53;
    public static final int VERSION_ytga = 54;
    public static final int VERSION_ytt = 74;
    public static final int VERSION_ytyj = 136;
    public static final int VERSION_yx = 76;
    public static final int VERSION_zcy = 233;
    public static final int VERSION_zfy = 124;
    public static final int VERSION_zfy_aqy = 362;
    public static final int VERSION_zfy_bitexing = 219;
    public static final int VERSION_zfy_fangyuan = 245;
    public static final int VERSION_zfy_fl = 143;
    public static final int VERSION_zfy_guangming = 300;
    public static final int VERSION_zfy_hda = 348;
    public static final int VERSION_zfy_evdenor = 162;
    public static final int VERSION_zfy_evdenor_HYTV5A1 = 335;
    public static final int VERSION_zfy_jw = 142;
    public static final int VERSION_zfy_jy = 146;
    public static final int VERSION_zfy_klx = 199;
    public static final int VERSION_zfy_klx_M9 = 205;
    public static final int VERSION_zfy_klx_M9_fl = 279;
    public static final int VERSION_zfy_klx_M9_toooair = 217;
    public static final int VERSION_zfy_nothome = 340;
    public static final int VERSION_zfy_ntdz = 363;
    public static final int VERSION_zfy_panjin = 326;
    public static final int VERSION_zfy_tianlong = 239;
    public static final int VERSION_zfy_tianlong_pure = 295;
    public static final int VERSION_zfy_yiyun = 380;
    public static final int VERSION_zhgl = 328;
    public static final int VERSION_zhifatong = 381;
    public static final int VERSION_zhxx = 121;
    public static final int VERSION_zygg = 122;
    public static final int Version_Aero = 29;
    public static final int Version_ArcadiaPTT = 376;
    public static final int Version_Bdwt = 28;
    public static final int Version_Centroniks = 267;
    public static final int Version_DAVICOMPTT = 377;
    public static final int Version_Dispacther = 15;
    public static final int Version_FORTECOM = 33;
    public static final int Version_FallDetection = 375;
    public static final int Version_FixedAccount = 2;
    public static final int Version_G715 = 374;
    public static final int Version_G750 = 351;
    public static final int Version_GRS = 14;
    public static final int Version_GalaxyPTT = 9;
    public static final int Version_Gateway = 356;
    /**
     * One of the two constants, together with Version_Toooair, that is also compared against
     * ChildVersionType.
     */
    public static final int Version_HaloPTT = 13;
    public static final int Version_HaloPTT_Home = 333;
    public static final int Version_JTSD = 31;
    public static final int Version_JXT = 32;
    public static final int Version_L243_NotSave = 266;
    public static final int Version_MOTOPLUS = 3;
    public static final int Version_Mega = 5;
    public static final int Version_MilsimEast = 277;
    public static final int Version_Neural = 8;
    public static final int Version_Normal = 1;
    public static final int Version_Normal_Home_Large = 379;
    public static final int Version_Normal_NOSOS = 138;
    public static final int Version_Normal_NoLogo = 165;
    public static final int Version_Normal_NotEditable = 349;
    public static final int Version_Normal_Small = 167;
    public static final int Version_Normal_en = 164;
    public static final int Version_Nuevin = 36;
    public static final int Version_OpenPoc = 6;
    public static final int Version_P2Talk = 4;
    public static final int Version_PTT = 16;
    public static final int Version_PTT4U = 40;
    public static final int Version_Pink = 10;
    public static final int Version_PlanetComms = 37;
    public static final int Version_Q8A6 = 35;
    public static final int Version_Radio = 11;
    public static final int Version_RadioTone = 38;
    public static final int Version_RedPTT_car = 175;
    public static final int Version_SIYABUSA = 208;
    public static final int Version_Talkee = 26;
    public static final int Version_TomTalk = 39;
    public static final int Version_Toooair = 27;
    public static final int Version_Xinwh = 12;
    public static final int Version_Xinwh2 = 25;
    public static final int Version_YK = 34;
    public static final int Version_ZYJQGW = 378;
    public static final int Version_alk_home = 173;
    public static final int Version_cd = 139;
    public static final int Version_chunk = 174;
    public static final int Version_fcg = 166;
    public static final int Version_fl_spddt_bukongqiu = 350;
    public static final int Version_fl_spddt_notautostart = 334;
    public static final int Version_iPTT = 7;
    public static final int Version_kks = 172;
    public static final int Version_nayuan = 274;
    public static final int Version_normal_custom1 = 276;
    public static final int Version_normal_noscreen = 278;
    public static final int Version_oubiao = 170;
    public static final int Version_oubiao_sound = 183;
    public static final int Version_puxing_en2 = 169;
    public static final int Version_sinan = 268;
    public static final int Version_sw = 178;
    public static final int Version_unipro_normal = 171;
    public static final int Version_unipro_normal_custom1 = 273;
    public static final int Version_yfobd = 177;
    public static final int Version_yl_hdl = 275;
    public static final int Version_yl_huarun = 168;
    public static final int Version_ysf = 176;

    /**
     * Run-time settings that the matching Set* methods fill from preferences (SetSystemLogType,
     * SetTestValue, SetDoubleCodeStreams, SetTestMode, SetAddWatermark, SetMaxVideoFrameRate).
     * Until those run, the fields keep these initializers; for example TestValue stays -1 and
     * MaxVideoFrameRate stays 30.
     */
    public static int SystemLogType = 1;
    public static int TestValue = -1;

    public static boolean DoubleCodeStreams = false;

    public static boolean TestMode = false;

    /**
     * SetAddWatermark stores false here on VERSION_zfy_fangyuan builds, whatever the stored
     * preference says.
     */
    public static boolean AddWatermark = true;

    public static int MaxVideoFrameRate = 30;

    //仅供内部测试用
    public static final boolean IPTest = false;

    public static final boolean Force2SHeartTime = false;

    /**
     * Returns true only for VERSION_zfy_fangyuan builds and logs the decision on every call; the
     * same-named constant field stays false regardless.
     */
    public static boolean EnableDynamicIFrame() {
        int version = Build.VERSION.SDK_INT;
        boolean enable = isFangyuanVersion();
        Log.i("EnableDynamicIFrame", "enable:" + enable);
        return enable;
    }

    /**
     * True from API 23 (Build.VERSION_CODES.M) upward. The constant field of the same name is
     * always true, so the two disagree on older devices.
     */
    public static boolean EnableAsynchronousMediacodecMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        }
        return false;
    }

    public static boolean EnableAudioChat() {
        return true;
    }


    /**
     * Fixed at false. The four volume getters below multiply by the media volume ratio only when
     * this returns true and a Bluetooth device is connected, so changing it affects getToneVolume,
     * getSoundPoolVolume, getVoiceStereoVolume and getPTTStereoVolume together.
     */
    public static boolean EnableBluetoothVolumeControl() {
        return false;//蓝牙音量控制
    }

    public static boolean EnableBuKongQiuControl() {
        return true;
    }

    public static boolean EnableLoudnessEnhancer() {
        return true;
    }

    public static boolean canGetAccountByICCID() {
        return false;//是否可以通过ICCID直接获取账号
    }

    /**
     * Returns STREAM_MUSIC for every build and Context, whereas getDefaultStreamType switches to
     * STREAM_VOICE_CALL for VERSION_L5.
     */
    public static int getCurrentStreamType(Context context) {//当前使用的音量通道
        return AudioManager.STREAM_MUSIC;
    }

    /**
     * Maps the stored "PromptVolumeControl" level to an integer out of 100 by dividing by 10 and
     * scaling: level 7 gives 7 / 10f * 100 = 70. With Bluetooth scaling active and a media level
     * of 5 out of 15, the 70 would become 23.3, and the final int cast truncates it to 23.
     */
    public static int getToneVolume(Context context) {
        float volume = (((Integer) AndroidUtil.loadSharedPreferences(context, "PromptVolumeControl", Constant.getDefaultPromptVolume())) / 10f) * 100;
        Log.i("getToneVolume", "volume:" + volume);
        if (EnableBluetoothVolumeControl() && BluetoothUtil.isBluetoothConnected(context)) {
            volume *= (float) AndroidUtil.getVolumeLevel(context) / AndroidUtil.getMaxVolumeLevel(context);
        }
        Log.i("getToneVolume", "volume:" + volume);
        return (int) volume;
    }

    /**
     * Reads the same preference as getToneVolume but maps it to a float that peaks at half scale:
     * level 10 gives 0.5 and level 4 gives 0.2. The result stays a float, so nothing is truncated
     * here.
     */
    public static float getSoundPoolVolume(Context context) {
        float volume = (((Integer) AndroidUtil.loadSharedPreferences(context, "PromptVolumeControl", Constant.getDefaultPromptVolume())) / 10f) * 0.5f;
        Log.i("getSoundPoolVolume", "volume:" + volume);
        if (EnableBluetoothVolumeControl() && BluetoothUtil.isBluetoothConnected(context)) {
            volume *= (float) AndroidUtil.getVolumeLevel(context) / AndroidUtil.getMaxVolumeLevel(context);
        }
        Log.i("getSoundPoolVolume", "volume:" + volume);
        return volume;
    }

    /**
     * Yi-lian builds (isYiLianVersion) skip the whole chain and keep 0.18. Otherwise the first
     * matching branch wins, so order matters: a VERSION_TYT98 build on board DJ059 gets 0.1, not
     * 0.05, because the version test comes first. Builds matching nothing reach the final else,
     * which gives 0.07 for Puxing builds or UNIPRO devices and 0.3 for the rest.
     */
    public static float getVoiceStereoVolume(Context context) {
        float volume = 0.18f;

        if (!isYiLianVersion()) {

            if (Config.isTYT98Version()) {
                volume = 0.1f;
            } else if (Config.VersionType == VERSION_huafei || Config.VersionType == VERSION_huafei2) {
                volume = 0.3f;
            } else if (Config.VersionType == VERSION_shks) {
                volume = 0.18f;
            } else if (Config.VersionType == VERSION_t5 || Config.VersionType == VERSION_shks_3300) {
                volume = 0.05f;
            } else if (Config.VersionType == VERSION_nanfeng || Config.VersionType == VERSION_alk || Config.VersionType == Version_alk_home) {
                volume = 0.07f;
            } else if (Build.BOARD.equals("DJ059") || Build.BOARD.equals("DJ062")) {
                volume = 0.05f;
            } else if (Config.VersionType == VERSION_Anguxin) {
                volume = 0.01f;
            } else if (Build.BOARD.equals("DJ018") || Build.BOARD.equals("DJ017")) {
                volume = 0.03f;
            } else {
                if (IsPuxingVersion() || Config.isUniproDevice()) {
                    volume = 0.07f;
                } else {
                    volume = 0.3f;
                }
            }
        }


        Log.i("getVoiceStereoVolume", "volume:" + volume);
        if (EnableBluetoothVolumeControl() && BluetoothUtil.isBluetoothConnected(context)) {
            volume *= (float) AndroidUtil.getVolumeLevel(context) / AndroidUtil.getMaxVolumeLevel(context);
        }
        Log.i("getVoiceStereoVolume", "volume:" + volume);
        return volume;
    }

    /**
     * Starts at full gain 1.0. The only possible change is the optional Bluetooth scaling, which
     * replaces the gain with the media volume ratio; for example, level 8 of 16 gives 0.5.
     */
    public static float getPTTStereoVolume(Context context) {
        float volume = 1.0f;
        Log.i("getPTTStereoVolume", "volume:" + volume);
        if (EnableBluetoothVolumeControl() && BluetoothUtil.isBluetoothConnected(context)) {
            volume = 1.0f * ((float) AndroidUtil.getVolumeLevel(context) / AndroidUtil.getMaxVolumeLevel(context));
        }

        Log.i("getPTTStereoVolume", "volume:" + volume);
        return volume;
    }


    /**
     * Of the four orientation overrides, only this one (boards DJ008 and DJ016) and
     * isForceSensorLandScape (model EV751) can return true; the landscape and reverse-portrait
     * checks are fixed at false.
     */
    public static boolean isForcePortrait() {
        if (Build.BOARD.equals("DJ008") || Build.BOARD.equals("DJ016")) {
            return true;
        }
        return false;
    }

    public static boolean isForceLandScape() {
        return false;
    }

    public static boolean isForceReversePortrait() {
        return false;
    }

    public static boolean isForceSensorLandScape() {
        if (Build.MODEL.equals("EV751")) {
            return true;
        }
        return false;
    }


    /**
     * Every Puxing build counts as simple view through IsPuxingVersion, plus three listed
     * versions. needHideFriend and enableCallAlarm inherit this set.
     */
    public static boolean isSimpleViewVersion() {
        if (IsPuxingVersion() || VersionType == Config.VERSION_yl_simple || VersionType == Config.VERSION_simple_motolora || VersionType == Config.VERSION_yl_noscreen) {
            return true;
        }
        return false;
    }

    public static int DealerPasswordMode = 1;

    /**
     * Matches either by model A780L or by version, so a model match applies whatever VersionType
     * the build carries.
     */
    public static boolean isSimpleModeVersion() {
        if (Build.MODEL.equals("A780L") || Config.VersionType == Config.VERSION_yl_simple_mode) {
            return true;
        }
        return false;
    }

    /**
     * Thirteen version values make up the Puxing group. Many predicates here test this group,
     * among them isSimpleViewVersion, getVoiceStereoVolume, handleOtherPTTKeyCode, ForceUsePocTTS,
     * IsUniproNormalVersion, IsUniproInstall, enableVoiceVolume and getPatrolVersion, so adding a
     * value changes all of them.
     */
    public static boolean IsPuxingVersion() {
        if (Config.VersionType == Config.VERSION_puxing_sos || Config.VersionType == Config.VERSION_puxing_sos_2sheart ||
                Config.VersionType == Config.VERSION_puxing_large || Config.VersionType == Config.VERSION_puxing_yuandatong ||
                Config.VersionType == Config.VERSION_puxing_nothome || Config.VersionType == Config.VERSION_puxing_fl ||
                Config.VersionType == Config.VERSION_puxing_en || Config.VersionType == Config.VERSION_puxing_en_2sheart ||
                Config.VersionType == Config.VERSION_puxing ||
                Config.VersionType == Config.VERSION_puxing_2sheart || Config.VersionType == Config.VERSION_puxing_en2_2sheart ||
                Config.VersionType == Config.VERSION_puxing_speaker || Config.VersionType == Config.Version_puxing_en2) {
            return true;
        }
        return false;
    }

    /**
     * Eleven versions form the Yi-lian group. needLimitPTTTime exempts only VERSION_yl and
     * VERSION_yl_ntxt among them, and canNotEditAccount leaves out Version_yl_huarun.
     */
    public static boolean isYiLianVersion() {
        if (VersionType == VERSION_yl || VersionType == VERSION_yl_simple || VersionType == Version_yl_hdl
                || VersionType == VERSION_yl_tt || VersionType == VERSION_yl_simple_mode || VersionType == VERSION_yl_blackwhite
                || VersionType == Version_yl_huarun || VersionType == VERSION_yl_fast || VersionType == VERSION_yl_noscreen
                || VersionType == VERSION_yl_CircularScreen || VersionType == VERSION_yl_ntxt) {
            return true;
        }
        return false;
    }

    public static boolean IsLogoLoginViewVersion() {
        if (VersionType == Version_JTSD) {
            return true;
        }
        return false;
    }

    /**
     * Defaults to true. Version_Xinwh2 is the one build that cannot fetch its account by IMEI, and
     * it is also the build that needLockAccount and getLockAccountType single out.
     */
    public static boolean CanGetAccountByIMEI() {
        if (Config.VersionType == Config.Version_Xinwh2) {
            return false;
        }
        return true;
    }

    /**
     * Separate from canGetAccountByICCID, which is fixed at false; this check is true for
     * VERSION_G25_iccid only.
     */
    public static boolean useICCIDAsAccount() {
        return VersionType == VERSION_G25_iccid;
    }

    /**
     * Three groups are tested in turn, and each returns true on a match. The first covers Yi-lian
     * builds except Version_yl_huarun. The second is a version list plus the Tvz805 build. The
     * third covers fixed-account builds, the four VERSION_Abell* values, T522A devices,
     * VERSION_Flyscale and one model string. Any build outside all three groups may edit its
     * account.
     */
    public static boolean canNotEditAccount() {
        if (isYiLianVersion() && VersionType != Version_yl_huarun) {
            return true;
        }
        if (VersionType == VERSION_shks || VersionType == VERSION_lg || VersionType == VERSION_h3 || VersionType == VERSION_h6
                || VersionType == VERSION_lrj || VersionType == VERSION_alk || VersionType == Version_alk_home
                || VersionType == VERSION_shks_3300 || VersionType == Version_unipro_normal_custom1
                || VersionType == Version_normal_custom1 || VersionType == Version_nayuan || isInricoTvz805Device()) {
            return true;
        }
        if (VersionType == Version_FixedAccount || VersionType == VERSION_huafei || VersionType == VERSION_huafei2
                || VersionType == VERSION_nanfeng || VersionType == VERSION_Abell || VersionType == VERSION_Abell_En
                || VersionType == VERSION_Abell_Kom || VersionType == VERSION_Abell_Apoc || Build.MODEL.equals("DATANG T31")
                || VersionType == Version_Normal_NotEditable || IsT522ADevice() || VersionType == VERSION_Flyscale) {
            return true;
        }
        return false;
    }

    public static boolean cannotEditAccountAfterGetAccountByIMEI() {
        if (Build.BOARD.equals("DJ036")) {
            return true;
        }
        return false;
    }

    /**
     * Matches by model or by either letter case of the device name, because String.equals is
     * case-sensitive.
     */
    public static boolean isT292() {
        if (Build.MODEL.equals("T292_HT10") || Build.DEVICE.equals("zrk_t292") || Build.DEVICE.equals("ZRK_T292")) {
            return true;
        }
        return false;
    }

    public static boolean isN60Device() {
        if (Build.MODEL.equals("N60 00") || Build.MODEL.equals("N60")) {
            return true;
        }
        return false;
    }

    public static boolean isTalkpodDevice() {
        if (Build.MODEL.equals("N50A") ||
                Build.MODEL.equals("N56A") ||
                Build.MODEL.equals("N57A") ||
                Build.MODEL.equals("N58A") ||
                Build.MODEL.equals("N59A")) {
            return true;
        }
        return false;
    }


    /**
     * Reads the ro.build.product system property through AndroidUtil.getProperty with an
     * empty-string fallback, so an absent property gives false. The comparison with "UNIPRO" is
     * exact and case-sensitive.
     */
    public static boolean isUniproDevice() {
        if (AndroidUtil.getProperty("ro.build.product", "").equals("UNIPRO")) {         //unipro
            return true;
        }
        return false;
    }

    /**
     * The leading literals 31, 48 and 135 equal Version_JTSD, VERSION_huafei and VERSION_huafei2;
     * as plain numbers they would not follow a renumbering of those constants. The remaining terms
     * mix version, model and helper checks, and any one of them keeps the screen from being forced
     * on during a call.
     */
    public static boolean noNeedScreenOnWhenCalling() { //通话时不强制亮屏
        if (Config.VersionType == 31 || Config.VersionType == 48 || Config.VersionType == 135 || isYiLianVersion()
                || Config.VersionType == VERSION_shks || Config.VersionType == VERSION_h6 || Build.MODEL.equals("L243")
                || Config.VersionType == VERSION_izafe || Config.VersionType == VERSION_anxun_home || Config.VersionType == VERSION_anxun
                || isSHX6900Devices() || Config.VersionType == VERSION_Q8A6_NotTouch || isTianlongDevice()
                || Build.MODEL.equals("QM025") || Config.VersionType == VERSION_Iradio || Build.MODEL.equals("N33")
                || Build.MODEL.equals("E8909+") || Build.MODEL.equals("E8909P") || isN60Device() || isT292()
                || Build.MODEL.equals("ZW05") || Config.VersionType == VERSION_L5 || Build.MODEL.equals("LTE-880PLUS")
                || Config.VersionType == VERSION_Flyscale || Build.MODEL.equals("n96")) {
            return true;
        }
        return false;
    }

    public static boolean isSHX6900Devices() {
        if (AndroidUtil.getProduct().equals("q6900")) {
            return true;
        }
        return false;
    }

    public static boolean isBoxchipDevices() {
        if (Build.MODEL.equals("S900") || Build.MODEL.equals("S900A") || Build.MODEL.equals("S900B") ||
                Build.MODEL.equals("S900_Plus") || Build.MODEL.equals("S900A_Plus") || Build.MODEL.equals("S900B_Plus") ||
                Build.MODEL.equals("H600") || Build.MODEL.equals("H600A") || Build.MODEL.equals("H600B")) {
            return true;
        }
        return false;
    }

    public static boolean useLanyingwuBlueTooth() {
        return Config.VersionType == VERSION_lanyingwu;
    }

    /**
     * Resolves the dealer-password file to a hidden ".dp" name directly under Android/data on
     * external storage. Before returning, it moves an existing "dp" file there from one of three
     * places, tried in this order: the package's own data folder, Android/data, then the storage
     * root. Only the first file found is moved. The new path is returned in every case, whether or
     * not a file exists there, so callers must check existence themselves.
     */
    public static String getLocalDealearPasswordFilePath(Context mContext) {
        String newFilePath = Environment.getExternalStorageDirectory() + "/Android/data/" + ".dp";
        String oldPackageFilePath = Environment.getExternalStorageDirectory() + "/Android/data/" + mContext.getPackageName() + "/" + "dp";
        File oldPackageFile = new File(oldPackageFilePath);
        String oldFilePath = Environment.getExternalStorageDirectory() + "/Android/data/" + "dp";
        File oldFile = new File(oldFilePath);
        String veryOldFilePath = Environment.getExternalStorageDirectory() + "/" + "dp";
        File veryOldFile = new File(veryOldFilePath);
        if (oldPackageFile.exists()) {
            oldPackageFile.renameTo(new File(newFilePath));
        } else if (oldFile.exists()) {
            oldFile.renameTo(new File(newFilePath));
        } else if (veryOldFile.exists()) {
            veryOldFile.renameTo(new File(newFilePath));
        }

        return newFilePath;
    }


    public static int getDefaultStreamType() {
        if (VersionType == Config.VERSION_L5) {
            return AudioManager.STREAM_VOICE_CALL;
        }
        return AudioManager.STREAM_MUSIC;
    }

    /**
     * Matches either the VERSION_Qpatch_H603 build or any device whose model is "h603".
     */
    public static boolean isT706Device() {
        if (VersionType == VERSION_Qpatch_H603) {
            return true;
        }
        if (Build.MODEL.equals("h603")) {
            return true;
        }
        return false;
    }

    public static boolean CanSendSOS() {
        if (VersionType == Version_Normal_NOSOS) {
            return false;
        }
        return true;
    }

    /**
     * Defaults to false: only boards DJ027 and DJ029 and two model strings may send messages. This
     * is the reverse of enableMessageFunction, which defaults to true.
     */
    public static boolean CanSendMessage() {
        if (Build.BOARD.equals("DJ027") || Build.BOARD.equals("DJ029") || Build.MODEL.equals("E8909+") || Build.MODEL.equals("E8909P")) {
            return true;
        }

        return false;
    }


    /**
     * VERSION_simple_motolora is tested first because isSimpleViewVersion includes it; swapping
     * the two checks would hide friends on that build.
     */
    public static boolean needHideFriend() {
        if (Config.VersionType == Config.VERSION_simple_motolora) {
            return false;
        }
        if (Config.isSimpleViewVersion() || Config.VersionType == Config.VERSION_lg || Config.VersionType == Config.VERSION_izafe) {
            return true;
        }
        return false;
    }

    public static boolean HasNoLeftAndRightBuntton() {
        if (VersionType == Config.VERSION_tid || VersionType == Config.VERSION_TID_Halo || Build.MODEL.equals("L5") || Build.MODEL.equals("S10P") || Build.MODEL.equals("VOI") || VersionType == Config.Version_sw || Config.VersionType == Config.VERSION_DongAng || Config.VersionType == Config.VERSION_alk || Config.VersionType == Config.Version_alk_home || Build.MODEL.equals("LTE-880PLUS")) {
            return true;
        }
        return false;
    }

    /**
     * Below API 23 every build gets 300. Only from API 23 on can VERSION_EMIN, T620 or Tianlong
     * devices drop to 0; for example, a T620 on API 22 still returns 300 because the SDK check
     * runs first.
     */
    public static int getMinStartPTTIntervalTime(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            return 300;
        }

        if (VersionType == VERSION_EMIN || isT620Device() || isTianlongDevice()) {
            return 0;
        }

        return 300;
    }

    public static boolean enableMapboxMap(Context mContext) {
        return true;
    }

    /**
     * False only for the two Peak builds (VERSION_Peak and VERSION_Peak_8K). EnableBaiduLocation
     * and EnableBaiduTTS apply the same exclusion, while enableMapboxMap stays true for all
     * builds.
     */
    public static boolean enableBaiduMap(Context mContext) {
        if (Config.IsPeakPTTVersion()) {
            return false;
        }
        return true;
    }

    public static boolean needShowMapDirectionButton() {
        if (VersionType == Version_Xinwh2 || isEvdenorPNCDevices() || isSHX6900Devices() || Config.VersionType == Config.VERSION_Q8A6_NotTouch) {
            return true;
        }
        return false;
    }

    public static boolean needSilentPrompt() {
        if (Config.VersionType == Config.Version_oubiao || Config.VersionType == Config.VERSION_Inrico_T620_Mute || Config.VersionType == Config.Version_Gateway) {
            return true;
        }
        return false;
    }

    /**
     * Several nested conditions must all pass to reach true. Puxing and UNIPRO-normal builds,
     * board DJ006, the listed versions and models, Yi-lian builds, and T522A or T620 devices all
     * end at false.
     */
    public static boolean handleOtherPTTKeyCode() {
        if (!IsPuxingVersion() && !Build.BOARD.equals("DJ006") && !IsUniproNormalVersion()) {
            if (VersionType != Version_Xinwh && VersionType != VERSION_huafei && VersionType != VERSION_huafei2
                    && VersionType != Version_Xinwh2 && !IsRedPTTVersion() && VersionType != VERSION_inrico
                    && !Build.MODEL.equals("SC2")) {
                if (VersionType != VERSION_Inrico_T199 && VersionType != VERSION_Inrico_T199_Gps && !IsHaloPTTVersion()) {
                    if (VersionType != VERSION_Inrico_T196 && VersionType != VERSION_L5 && !isEvdenorDevice()
                            && !Build.MODEL.equals("M22") && !Build.MODEL.equals("Q878") && VersionType != VERSION_zfy_evdenor
                            && !Build.MODEL.equals("Quiswise Q603") && !Build.MODEL.equals("Quiswise Q606")
                            && VersionType != VERSION_kirisun_M50 && !Build.BOARD.equals("DJ016") && !isYiLianVersion()
                            && !IsT522ADevice() && !isT620Device() && isInricoTvz805Device()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Starts with the same literals 31, 48 and 135 as noNeedScreenOnWhenCalling. Three blocks of
     * exclusions each return false, and every other build shows the Bluetooth setting.
     */
    public static boolean ShowBluetoothSetting() {
        if (VersionType == 31 || VersionType == 48 || VersionType == 135 || VersionType == Config.VERSION_lg || Config.isYiLianVersion()) {
            return false;
        }
        if (VersionType == Config.VERSION_shks || VersionType == Config.VERSION_h6 || VersionType == Config.VERSION_h3 || Build.BOARD.equals("DJ016")) {
            return false;
        }
        if (VersionType == Config.VERSION_kirisun_M50 || VersionType == Config.VERSION_shks_3300 || VersionType == Config.VERSION_DongAng) {
            return false;
        }
        return true;
    }

    /**
     * Hidden on board DJ010, on model N33 and on q6900-product devices; the Activity argument does
     * not affect the result.
     */
    public static boolean ShowCustomButtonSetting(Activity activity) {
        if (Build.BOARD.equals("DJ010") || Build.MODEL.equals("N33") || isSHX6900Devices()) {
            return false;
        }
        return true;
    }

    public static boolean ShowLoudnessEnhancerSetting() {
        if (Config.isUniproDevice() || Build.MODEL.equals("N33") || VersionType == VERSION_Anguxin) {
            return false;
        }
        return true;
    }

    /**
     * An installed com.google.android.tts package takes precedence: when it exists, the method
     * returns false on every build. Only without that package do the listed devices and versions
     * force the app's own TTS.
     */
    public static boolean ForceUsePocTTS(Context activity) {
        if (AndroidUtil.isPackageExist(activity, "com.google.android.tts")) {
            return false;
        }
        if (IsPuxingVersion() || Build.BOARD.equals("DJ006") || Config.IsUniproNormalVersion() || VersionType == VERSION_DongAng || Build.MODEL.equals("SM001") || Build.BOARD.equals("DJ068")) {
            return true;
        }
        if (VersionType == VERSION_tid || VersionType == VERSION_TID_Halo) {
            if (AndroidUtil.isPackageExist(activity, "com.google.android.tts")) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public static boolean autoStartVideoPreview() {
        if (Config.VersionType == VERSION_zfy_jw) {
            return true;
        }
        return false;
    }

    public static boolean enableMessageFunction() {
        if (VersionType == VERSION_Datang_Prison || Config.VersionType == VERSION_izafe) {
            return false;
        }
        return true;
    }

    public static boolean showDetailMessageBottomView() {
        if (Config.VersionType == Version_sw || Build.BOARD.equals("DJ062")) {
            return false;
        }
        return true;
    }

    public static boolean needStartMainActivityWhenBootComplete() {
        if (Config.VersionType == VERSION_lg) {
            return false;
        }
        return true;
    }

    /**
     * Private state shared by setPatrolType and isTaskPatrolType. As an int field it starts at 0,
     * which isTaskPatrolType treats as task patrol, so the answer is true until setPatrolType
     * stores another value.
     */
    private static int PatrolType;

    /**
     * Devices in the exclusion list return false before PatrolType is read, so setPatrolType(0)
     * cannot turn task patrol on for T199, T196, kirisun T60, TE390 or screenless devices.
     */
    public static boolean isTaskPatrolType() {
        if (Config.VersionType == Config.VERSION_Inrico_T199 || Config.VersionType == Config.VERSION_Inrico_T196 || Config.VersionType == Config.VERSION_Inrico_T199_Gps || Config.VersionType == Config.VERSION_kirisun_T60 || isTE390Device() || isNoScreenDevice()) {//不支持巡更定位
            return false;
        }
        Log.i("isTaskPatrolType", "PatrolType:" + PatrolType);
        if (PatrolType == 0) {
            return true;
        }
        return false;
    }

    /**
     * Any value other than 0, including negative numbers, makes isTaskPatrolType return false for
     * the remaining builds.
     */
    public static void setPatrolType(int type) {
        PatrolType = type;
    }

    /**
     * Returns 2 only on touch-screen devices outside the Puxing group and VERSION_huafei,
     * otherwise 1. The MainView is passed straight to isTouchScreenDevice, which takes a Context,
     * so MainView must be a Context type.
     */
    public static int getPatrolVersion(MainView view) {
        if (!IsPuxingVersion() && VersionType != VERSION_huafei && isTouchScreenDevice(view)) {
            return 2;
        }
        return 1;
    }

    /**
     * Private and false by default; EnableBaiduTTS() falls back to this value after its device and
     * Peak checks.
     */
    private static boolean EnableBaiduTTS;

    /**
     * The ST-device check from Constant runs first, so an ST device reports true even on a Peak
     * build.
     */
    public static boolean EnableBaiduTTS() {

        if (Constant.isSTDevice()) {
            return true;
        }
        if (IsPeakPTTVersion()) {
            return false;
        }
        return EnableBaiduTTS;
    }

    public static boolean EnableBaiduLocation() {
        if (IsPeakPTTVersion()) {
            return false;
        }
        return true;
    }

    public static boolean enablePrivateCallAlarm() {
        if (isToooairVersion()) {
            return true;
        }
        return false;
    }


    /**
     * True for the five English builds: the three VERSION_puxing_en* values, Version_puxing_en2
     * and Version_Normal_en.
     */
    public static boolean OnlyEnUrls() {
        return VersionType == Config.VERSION_puxing_en || VersionType == Config.VERSION_puxing_en_2sheart || VersionType == Version_puxing_en2 || VersionType == Config.VERSION_puxing_en2_2sheart || VersionType == Version_Normal_en;
    }

    //只有必须使用静态IP的版本才返回该值
    public static String getStaticIp() {
        // The fl-family builds, including VERSION_TYT98_FL, share one address. Every version not
        // listed returns null, so callers must handle a null result.
        if (Config.VersionType == Config.VERSION_puxing_fl || Config.VersionType == Config.VERSION_zfy_klx_M9_fl || Config.VersionType == VERSION_zfy_fl || Config.VersionType == VERSION_fl_spddt
                || Config.VersionType == Version_fl_spddt_bukongqiu || Config.VersionType == Version_fl_spddt_notautostart || Config.VersionType == VERSION_TYT98_FL) {
            return "203.0.113.10";
        }
        if (Config.VersionType == Config.Version_fcg) {
            return "203.0.113.11";
        }
        if (Config.VersionType == VERSION_jzga) {
            return "203.0.113.12";
        }
        if (Config.VersionType == VERSION_zfy_panjin) {
            return "203.0.113.13";
        }
        return null;
    }

    /**
     * Returns a new two-element String array, an address first and a numeric string second, for
     * VERSION_puxing_yuandatong only, and null for every other build.
     */
    public static String[] getStaticGpsAddress() {
        if (Config.VersionType == VERSION_puxing_yuandatong) {
            String address[] = new String[2];
            address[0] = "203.0.113.14";
            address[1] = "9667";
            return address;
        }
        return null;
    }

    /**
     * Returns 15 * 60 * 1000 = 900000 for VERSION_nanfeng, 120 * 1000 = 120000 on board DJ068, and
     * 5 * 60 * 1000 = 300000 otherwise. The version check runs first, so a nanfeng build on DJ068
     * gets 900000. The int products widen to long on return.
     */
    public static long getVoiceLowBatteryIntervalTime() {
        if (VersionType == VERSION_nanfeng) {
            return 15 * 60 * 1000;
        }
        if (Build.BOARD.equals("DJ068")) {
            return 120 * 1000;
        }
        return 5 * 60 * 1000;
    }

    /**
     * Counts the two unipro_normal builds, TYT88 and TYT98 devices, and any UNIPRO-product device
     * unless it is also a Puxing build. A Puxing build on UNIPRO hardware therefore falls outside
     * this group even though isUniproDevice is true.
     */
    public static boolean IsUniproNormalVersion() {
        if (VersionType == Version_unipro_normal || VersionType == Version_unipro_normal_custom1 ||
                Config.isTYT88Device() || Config.isTYT98Version() || (isUniproDevice() && !IsPuxingVersion())) {
            return true;
        }
        return false;
    }

    /**
     * Overrides are ordered. VERSION_zfy_bitexing answers false before anything else, even if
     * AndroidUtil.isSupportSensorLight would report a sensor. After that, zfy_ntdz, model VT980
     * and Tianlong devices answer true without asking the hardware.
     */
    public static boolean isSupportSensorLight(Context context) {
        if (Config.VersionType == Config.VERSION_zfy_bitexing) {
            return false;
        }
        if (Config.VersionType == Config.VERSION_zfy_ntdz) {
            return true;
        }
        if (Build.MODEL.equals("VT980")) {
            return true;
        }
        if (isTianlongDevice() || AndroidUtil.isSupportSensorLight(context)) {
            return true;
        }
        return false;
    }

    /**
     * Model P14-EM30 also counts, which makes that model a special-screen and screenless device
     * through isSpecialScreen; isProhibitAlertDialog and enableFullAlert single it out again.
     */
    public static boolean isT620Device() {
        if (VersionType == VERSION_Inrico_T620 || VersionType == VERSION_Inrico_T620_Mute || VersionType == VERSION_Inrico_T620_8k || Build.MODEL.equals("T620") || Build.MODEL.equals("P14-EM30")) {
            return true;
        }
        return false;
    }

    /**
     * Model T526 also appears in isT199Device, so such a device matches both checks, and both feed
     * isNoScreenDevice.
     */
    public static boolean IsT522ADevice() {
        if (Build.MODEL.equals("T522A") || Build.MODEL.equals("E522A") || Build.MODEL.equals("T520")
                || Build.MODEL.equals("T526") || Build.MODEL.equals("T529A") || Build.MODEL.equals("T640A") || Build.MODEL.equals("tvh30_39t512") || VersionType == VERSION_Inrico_T522A) {
            return true;
        }
        return false;
    }

    /**
     * Uses contains, so a longer model name that includes the checked text still matches, whereas
     * isTELOTE300Device requires the exact model string.
     */
    public static boolean isTE590Device() {
        if (Build.MODEL.contains("TELO_TE590")) {
            return true;
        }
        return false;
    }

    public static boolean isTE390Device() {
        if (Build.MODEL.contains("TELO_TE390") || Build.MODEL.equals("E550")) {
            return true;
        }
        return false;
    }

    public static boolean isTELOTE300Device() {
        if (Build.MODEL.equals("TELO_TE300")) {
            return true;
        }
        return false;
    }

    public static int getWaterMarkPosition() {
        if (VersionType == VERSION_Fangzoushi) {
            return 1;
        }
        return 2;
    }

    /**
     * Matches either the zfy_tianlong_pure build or model CL200A; hideAppName and showWelcomeView
     * call it.
     */
    public static boolean isTianlongCL200ADevice() {
        if (VersionType == VERSION_zfy_tianlong_pure) {
            return true;
        }
        if (Build.MODEL.equals("CL200A")) {
            return true;
        }
        return false;
    }

    public static int getZfyVersionSkinType() {
        return 2;
    }

    /**
     * Requires both the Halo build group and board DJ036; either one alone returns false.
     */
    public static boolean needSendVideoHandFreeAfterSendSOS() {

        if (Config.IsHaloPTTVersion() && Build.BOARD.equals("DJ036")) {
            return true;
        }
        return false;
    }

    public static boolean needSendVideoUploadAfterSendSOS() {
        if (Build.BOARD.equals("DJ081")) {
            return true;
        }
        return false;
    }

    public static boolean needNotifyVideoMonitorAfterSendSOS() {
        if (Build.BOARD.equals("DJ081")) {
            return true;
        }
        return false;
    }

    /**
     * Screenless devices, as decided by isNoScreenDevice, do not show the exception dialog; all
     * other devices do.
     */
    public static boolean needShowExceptionDialog() {
        if (isNoScreenDevice()) {
            return false;
        }
        return true;
    }

    public static boolean needStartPTTAfterSendSOS() {
        if (isToooairVersion() || VersionType == Config.Version_iPTT || VersionType == Config.VERSION_Sepura || isUnionHelmetDevice() || VersionType == Config.VERSION_Mytetra) {
            return true;
        }
        return false;
    }

    public static boolean isUnionHelmetDevice() {
        if (Build.MODEL.equals("t01_b_union")) {              //三合一头盔
            return true;
        }
        return false;
    }

    public static boolean isDSJT1Devices() {
        if (Build.MODEL.equals("DSJ-T1")) {
            return true;
        }
        return false;
    }

    /**
     * Through IsHaloPTTVersion, a build whose ChildVersionType is Version_HaloPTT also defaults to
     * the front camera.
     */
    public static boolean isDefaultFrontCamera() {
        if (VersionType == VERSION_g25_land || VersionType == VERSION_L243_Front || VersionType == VERSION_4GTuChuan || IsHaloPTTVersion()) {
            return true;
        }
        return false;
    }

    /**
     * True for every build except VERSION_4GTuChuan, which is also one of the front-camera
     * defaults in isDefaultFrontCamera.
     */
    public static boolean isDefaultUVCCamera() {
        if (VersionType == VERSION_4GTuChuan) {
            return false;
        }

        return true;
    }

    public static int getVideoIFrameInterval() {
        if (VersionType == Config.VERSION_fl_spddt) {
            return 15;
        }
        return VideoIFrameInterval;
    }

    /**
     * The three M9 builds; IsZfyVersion includes all of them through this check.
     */
    public static boolean isKlxM9Device() {
        if (VersionType == VERSION_zfy_klx_M9 || VersionType == VERSION_zfy_klx_M9_toooair || VersionType == VERSION_zfy_klx_M9_fl) {
            return true;
        }
        return false;
    }


    public static boolean isEvdenorDevice() {
        // This method also counts VERSION_Evdenor builds on any model, unlike isEvdenorPNCDevices.
        if (Build.MODEL.equals("PNC 370") || Build.MODEL.equals("PNC 550") || Build.MODEL.equals("PNC380") || VersionType == VERSION_Evdenor) {
            return true;
        }
        return false;
    }

    public static boolean hideMapTitle() {
        if (Build.MODEL.equals("PNC 370") || Build.MODEL.equals("PNC380")) {
            return true;
        }
        return false;
    }

    public static int getNightVisionSpinnerShowType() {
        if (Build.MODEL.equals("CL200A")) {
            return 1;
        }
        return 0;
    }

    /**
     * Six 8k or low-rate style builds force Speex; the list is matched by version value only, with
     * no model check.
     */
    public static boolean forceUseSpeex() {
        if (VersionType == Config.VERSION_iptalkie || VersionType == Config.VERSION_nanfeng || VersionType == Config.Version_SIYABUSA || VersionType == Config.VERSION_toooair_8k || VersionType == VERSION_Peak_8K || VersionType == VERSION_Inrico_T620_8k) {
            return true;
        }
        return false;
    }

    public static boolean needRegisterAccSensorListener() {
        if (VersionType == Config.VERSION_zfy_evdenor || VersionType == Config.VERSION_zfy_yiyun) {
            return true;
        }
        return false;
    }

    public static boolean isDynamicHeartbeat() {
        return false;
    }

    /**
     * The exclusions are checked before IsZfyVersion. zfy_fl, zfy_klx and zfy_fangyuan answer
     * false even though they are in the zfy group, and so does model B350. Non-zfy builds always
     * answer false.
     */
    public static boolean isSupportNightVision() {
        if (VersionType == VERSION_zfy_fl || VersionType == Config.VERSION_zfy_klx || isFangyuanVersion() || Build.MODEL.equals("B350")) {
            return false;
        }
        return IsZfyVersion();
    }

    /**
     * A build with a different VersionType still counts as Halo when its ChildVersionType equals
     * Version_HaloPTT (13).
     */
    public static boolean IsHaloPTTVersion() {
        if (Config.VersionType == Config.Version_HaloPTT || Config.VersionType == Config.VERSION_TID_Halo || Config.VersionType == Config.Version_HaloPTT_Home || Config.ChildVersionType == Config.Version_HaloPTT) {
            return true;
        }
        return false;
    }

    public static boolean IsPeakPTTVersion() {
        if (Config.VersionType == Config.VERSION_Peak || Config.VersionType == Config.VERSION_Peak_8K) {
            return true;
        }
        return false;
    }

    /**
     * As with Halo, a build also counts as Toooair when its ChildVersionType equals
     * Version_Toooair (27), whatever its VersionType.
     */
    public static boolean isToooairVersion() {
        if (VersionType == Config.VERSION_toooair_nomap || VersionType == Config.VERSION_toooair_8k || VersionType == VERSION_zfy_klx_M9_toooair || VersionType == Config.Version_Toooair ||
                Config.ChildVersionType == Config.Version_Toooair) {
            return true;
        }
        return false;
    }

    public static boolean isEcarVersion() {
        if (VersionType == Config.VERSION_ecar) {
            return true;
        }
        return false;
    }

    public static boolean isQiXiangDevice() {
        if (Build.BOARD.equals("DJ027") || Build.BOARD.equals("DJ029") || Build.BOARD.equals("DJ036") || Build.BOARD.equals("DJ051")) {
            return true;
        }
        return false;
    }

    /**
     * Combines several helpers and versions. Through isSpecialScreen it also takes in T620
     * devices, VERSION_kirisun_T60, board DJ050 and VERSION_GaoDa, so getMaxMessageCount,
     * getFilterType, enableLoopPlaySOSMessage and isTaskPatrolType all treat those devices as
     * screenless.
     */
    public static boolean isNoScreenDevice() {
        if (VersionType == Config.Version_normal_noscreen || isT199Device() || IsT522ADevice() || VersionType == Config.VERSION_ZIVER || Build.BOARD.equals("DJ081") || VersionType == Config.Version_G715 || isUnionHelmetDevice() || isTELOTE300Device() || isSpecialScreen()) {
            return true;
        }

        return false;
    }

    /**
     * Matches either the two T199 builds or one of three model strings; model T526 is also a T522A
     * device.
     */
    public static boolean isT199Device() {
        if (Build.MODEL.equals("T199C") || VersionType == Config.VERSION_Inrico_T199 || Build.MODEL.equals("T526") || VersionType == Config.VERSION_Inrico_T199_Gps || Build.MODEL.equals("SOTEN_XL01A")) {
            return true;
        }
        return false;
    }

    public static boolean noNeedNotifyNotification() {
        if (VersionType == VERSION_yl_blackwhite || VersionType == Config.VERSION_anxun || VersionType == Config.VERSION_anxun_home || isFangyuanVersion() || VersionType == Config.VERSION_Flyscale) {
            return true;
        }
        return false;
    }

    public static boolean enableSavePowerLevel() {
        if (VersionType == Config.VERSION_kirisun_M50 || VersionType == VERSION_NTXT) {
            return true;
        }
        return false;
    }

    /**
     * The listed versions and models are declared non-touch regardless of hardware; for all other
     * devices the answer comes from AndroidUtil.isSupportTouch(context).
     */
    public static boolean isTouchScreenDevice(Context context) {

        if (Config.VersionType == VERSION_Q8A6_NotTouch || isSHX6900Devices() || isEvdenorPNCDevices() || Config.VersionType == Config.VERSION_alk || Config.VersionType == Config.Version_alk_home || isXWELLT8Devices()
                || Build.MODEL.equals("E8909+") || Build.MODEL.equals("E8909P")) {
            return false;
        }

        boolean isTouchScreen = AndroidUtil.isSupportTouch(context);
        if (!isTouchScreen) {
            return false;
        }
        return true;
    }

    public static boolean isXWELLT8Devices() {
        if (Build.MODEL.equals("t8")) {
            return true;
        }
        return false;
    }

    public static boolean isEvdenorPNCDevices() {
        // Only PNC 370 and PNC380 match here; isEvdenorDevice also includes PNC 550 and
        // VERSION_Evdenor.
        if (Build.MODEL.equals("PNC 370") || Build.MODEL.equals("PNC380")) {
            return true;
        }
        return false;
    }

    public static boolean UnControllLed() {
        if (Config.isYiLianVersion() || Config.VersionType == VERSION_shks || Config.VersionType == Config.VERSION_Mytetra) {
            return true;
        }
        return false;
    }

    /**
     * Levels 1, 2 and 3 map to 60, 300 and 600. Any other level, including 0 or a negative number,
     * gets Integer.MAX_VALUE, so callers that add to the result must guard against int overflow.
     */
    public static int getVideoSegmentationStorage(int level) {
        if (level == 1) {
            return 60;
        } else if (level == 2) {
            return 60 * 5;
        } else if (level == 3) {
            return 60 * 10;
        } else {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Includes isTianlongDevice, which matches models CL310A and CL200A, so those devices count as
     * zfy on any build. The same group drives getMinStorage, getMinStoragePrompt and
     * isSupportNightVision.
     */
    public static boolean IsZfyVersion() {
        if (Config.VersionType == Config.VERSION_zfy || VersionType == VERSION_zfy_yiyun || VersionType == VERSION_zfy_hda ||
                VersionType == VERSION_zfy_nothome || isTianlongDevice() || VersionType == VERSION_zfy_bitexing ||
                VersionType == Config.VERSION_PTT_zfy || VersionType == Config.VERSION_zfy_fl ||
                VersionType == Config.VERSION_zfy_panjin || VersionType == VERSION_zfy_fangyuan ||
                Config.VersionType == Config.VERSION_zfy_jy || VersionType == Config.VERSION_zfy_evdenor ||
                VersionType == Config.VERSION_dzjq || VersionType == Config.VERSION_zfy_jw ||
                VersionType == Config.VERSION_zfy_klx || isKlxM9Device() ||
                VersionType == Config.VERSION_zfy_evdenor_HYTV5A1 || VersionType == Config.VERSION_zfy_guangming ||
                VersionType == Config.VERSION_zfy_aqy || VersionType == VERSION_zfy_ntdz) {
            return true;
        }
        return false;
    }

    public static boolean isInricoTvz805Device() {
        if (Config.VersionType == Config.VERSION_Inrico_tvz805) {
            return true;
        }
        return false;
    }

    public static boolean useZfyPagerView() {
        if (Build.MODEL.equals("CL200A")) {
            return true;
        }
        return false;
    }

    public static boolean isTM7Device() {
        if (Build.MODEL.equals("TM-7") || Build.MODEL.equals("TCR-200") || Build.DEVICE.equals("TM-7")) {
            return true;
        }
        return false;
    }

    /**
     * Reads the ro.build.customer property with an empty-string default and compares it exactly,
     * so an absent property gives false.
     */
    public static boolean isTianHengDevice() {
        if (AndroidUtil.getProperty("ro.build.customer", "").equals("tianheng")) {
            return true;
        }
        return false;
    }

    public static boolean needSaveVideoMonitorAndFun() {
        if (isFangyuanVersion()) {
            return true;
        }
        return false;
    }

    public static boolean hideAppName() {
        if (isTianlongCL200ADevice() || isEvdenorPNCDevices()) {
            return true;
        }
        return false;
    }


    /**
     * The first match wins: VERSION_TYT98 gets 50, TYT88 gets 30, model L450 gets 20, RG655 or
     * Talkpod gets 30, Tianlong gets 50, and everything else gets 10. A VERSION_TYT98_FL build is
     * not caught by the first check, which tests only VERSION_TYT98.
     */
    public static int getMaxRecordVolume() {
        if (VersionType == VERSION_TYT98) {
            return 50;
        }
        if (isTYT88Device()) {
            return 30;
        }
        if (Build.MODEL.equals("L450")) {
            return 20;
        }
        if (Build.MODEL.equals("RG655") || isTalkpodDevice()) {
            return 30;
        }
        if (isTianlongDevice()) {
            return 50;
        }
        return 10;
    }

    /**
     * Version_cd gets 9 and Talkpod models get 50; the version check runs first, so a Version_cd
     * build on a Talkpod model gets 9.
     */
    public static int getMaxLoudnessEnhance() {
        if (VersionType == Version_cd) {
            return 9;
        }
        if (isTalkpodDevice()) {
            return 50;
        }
        return 20;
    }

    public static boolean isTianlongDevice() {
        if (VersionType == Config.VERSION_zfy_tianlong || VersionType == Config.VERSION_zfy_tianlong_pure || Build.MODEL.equals("CL310A") || Build.MODEL.equals("CL200A")) {
            return true;
        }
        return false;
    }

    /**
     * Written as a negation: true for every build except VERSION_yl, VERSION_yl_ntxt and
     * VERSION_kirisun_M50, so the other Yi-lian builds still get the limit.
     */
    public static boolean needLimitPTTTime() {
        if (VersionType != Config.VERSION_yl && VersionType != Config.VERSION_yl_ntxt && VersionType != Config.VERSION_kirisun_M50) {
            return true;
        }
        return false;
    }

    public static boolean showWelcomeView() {
        if (isTianlongCL200ADevice() || VersionType == Version_Normal_NoLogo || VersionType == VERSION_SKY) {
            return false;
        }
        return true;
    }

    public static boolean needVoiceSelectedItemName() {
        if (isYiLianVersion() || VersionType == VERSION_shks || VersionType == Config.VERSION_DongAng || VersionType == Config.VERSION_alk || VersionType == Config.Version_alk_home) {
            return true;
        }
        return false;
    }

    /**
     * Returns 20000 for VERSION_lg and VERSION_yl_noscreen and 0 for all others.
     */
    public static int getAutoExitPrivateCallTime() {
        if (VersionType == VERSION_lg || VersionType == VERSION_yl_noscreen) {
            return 20000;
        }
        return 0;
    }

    /**
     * Three independent groups each enable the voice volume: the Puxing and huafei builds; T620
     * devices, boards DJ068 and DJ081 and model tvz580; and VERSION_Iradio and VERSION_GaoDa.
     */
    public static boolean enableVoiceVolume() {
        if (IsPuxingVersion() || Config.VersionType == VERSION_huafei || Config.VersionType == VERSION_huafei2) {
            return true;
        }

        if (isT620Device() || Build.BOARD.equals("DJ068") || Build.MODEL.equals("tvz580") || Build.BOARD.equals("DJ081")) {
            return true;
        }
        if (VersionType == Config.VERSION_Iradio || VersionType == Config.VERSION_GaoDa) {
            return true;
        }
        return false;
    }

    public static boolean enableCallAlarm() {
        if (isSimpleViewVersion() || isSimpleModeVersion() || Build.MODEL.equals("QM025")) {
            return false;
        }
        return true;
    }

    public static boolean forceUseServerDealerPassword() {
        return false;
    }


    public static boolean needPlayZeroDataWhenUseCommunication() {
        return false;
    }

    public static boolean needPlayVoiceWhenCall() {
        return true;
    }

    public static boolean needKeedUVCCamera() {
        return true;
    }

    public static boolean needLockAccount() {
        if (VersionType == Config.Version_Xinwh2 || Config.VersionType == VERSION_MACM) {
            return true;
        }
        return false;
    }

    /**
     * Returns 2 for Version_Xinwh2 and 1 for everything else, including VERSION_MACM, the other
     * build that needLockAccount locks.
     */
    public static int getLockAccountType() {
        if (Config.VersionType == Config.Version_Xinwh2) {
            return 2;
        }
        return 1;
    }

    /**
     * VERSION_Digi returns 2, the same as the default, so VERSION_yl_blackwhite, with 1, is the
     * only build that differs.
     */
    public static int getSettingShowType() {
        if (VersionType == VERSION_Digi) {
            return 2;
        }
        if (VersionType == VERSION_yl_blackwhite) {
            return 1;
        }
        return 2;
    }

    public static boolean needShowSetting() {
        return true;
    }


    public static boolean needShowDealearPasswordEditText() {
        if (VersionType == VERSION_Q8A6_NotTouch || VersionType == Config.VERSION_Normal_ShowDealearPassword) {
            return true;
        }
        return false;
    }

    public static boolean needSetNormalAudioModeWhenStartSco() {
        if (Build.BOARD.equals("DJ010")) {
            return false;
        }
        return true;
    }

    public static int getMaxVideoVolume() {
        return 20;
    }

    public static int getSimpleLoginViewType() {
        return 0;
    }

    /**
     * Returns MIC regardless of build or Context, unlike the two-way video source, which varies by
     * model.
     */
    public static int getOneWayVideoAudioSource(Context context) {
        return MediaRecorder.AudioSource.MIC;
    }

    public static boolean enableLoopPlaySOSMessage() {
        if (Config.IsT522ADevice() || isNoScreenDevice()) {
            return true;
        }
        return false;
    }


    public static boolean EnableEncryptionPassword() {
        if (VersionType == Config.VERSION_DongAng) {
            return false;
        }
        return true;
    }

    /**
     * Covers the whole Puxing group plus VERSION_kirisun_T60.
     */
    public static boolean IsUniproInstall() {
        if (Config.IsPuxingVersion() || Config.VersionType == Config.VERSION_kirisun_T60) {
            return true;
        }
        return false;
    }

    public static boolean IsRedPTTVersion() {
        if (VersionType == Config.VERSION_RedPTT || Config.VersionType == Config.VERSION_RedPTT_NoDropLine || Config.VersionType == Config.Version_RedPTT_car) {
            return true;
        }
        return false;
    }

    public static boolean retryIfOtherIsBusy() {
        if (VersionType == Config.VERSION_Fangzoushi) {
            return true;
        }
        return false;
    }

    public static boolean showBrightScreenSettingSimple() {
        return true;
    }

    /**
     * Version-based: the five *_2sheart builds return true. The result does not depend on the
     * Force2SHeartTime constant, which stays false.
     */
    public static boolean isForce2SHeartTime() {
        if (VersionType == VERSION_puxing_en_2sheart || VersionType == VERSION_puxing_2sheart || VersionType == VERSION_puxing_en2_2sheart
                || VersionType == VERSION_puxing_sos_2sheart || VersionType == VERSION_Normal_2sheart) {
            return true;
        }
        return false;
    }

    /**
     * Free space in the files directory is divided by 1024 * 1024 using integer division, so
     * 104,857,599 bytes gives 99 and caps the store at 100 messages. With 100 or more, boards
     * DJ027, DJ029 and DJ051, VERSION_L5 and screenless devices still get 100, and all other
     * devices get 1000.
     */
    public static int getMaxMessageCount(Context context) {
        long size = MemoryUtil.getAvailableMemorySize(context.getFilesDir()) / (1024 * 1024);
        Log.i("getMaxMessageCount", "AvailableMemorySize_FilesDir:" + size);
        if (size < 100) {
            return 100;
        }

        if (Build.BOARD.equals("DJ027")
                || Build.BOARD.equals("DJ029")
                || VersionType == Config.VERSION_L5
                || Build.BOARD.equals("DJ051")) {
            return 100;
        }
        if (isNoScreenDevice()) {
            return 100;
        }
        return 1000;
    }

    /**
     * A null context or title returns false at once. Otherwise the title must exactly equal
     * Constant.AlertDialogType_SOS or AlertDialogType_CallAlarm, and the device must be model
     * P14-EM30 or have a small screen.
     */
    public static boolean enableFullAlert(Context context, String title) {
        if (context != null && title != null) {
            if (title.equals(Constant.AlertDialogType_SOS) || title.equals(Constant.AlertDialogType_CallAlarm)) {
                if (Build.MODEL.equals("P14-EM30") || AndroidUtil.isSmallScreen(context)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isUAVVersion() {
        if (VersionType == VERSION_UAV_AEE || VersionType == VERSION_UAV_PUZHOU) {
            return true;
        }
        return false;
    }

    public static boolean isBeifengDevice() {
        if (Build.BOARD.equals("DJ011") || Build.BOARD.equals("DJ033") || Build.BOARD.equals("DJ031")) {
            return true;
        }
        return false;
    }

    /**
     * A single version check reused by the video path, watermark, night vision, dynamic I-frame,
     * notification and photo helpers.
     */
    public static boolean isFangyuanVersion() {
        return VersionType == VERSION_zfy_fangyuan;
    }

    public static boolean isTYT88Device() {
        if (Build.MODEL.equals("m6_h") || VersionType == VERSION_TYT88) {
            return true;
        }
        return false;
    }

    public static boolean isTYT98Version() {
        if (VersionType == VERSION_TYT98 || VersionType == Config.VERSION_TYT98_FL) {
            return true;
        }
        return false;
    }

    /**
     * On model tvz580, pictures go to DCIM/Photo on the removable SD card; on other models they go
     * to a Picture folder under AndroidUtil.getSaveExternalStorageDirectory. Each call asks
     * CommonUtil.makeDir to create the folder before returning the path.
     */
    public static String getPicturePath(Context mContext) {
        String path;
        final String tvz580 = "tvz580";
        if (Build.MODEL.equals(tvz580)) {
            path = AndroidUtil.getRemovableSdCardPath(mContext) + "/DCIM/Photo";
        } else {
            path = AndroidUtil.getSaveExternalStorageDirectory(mContext) + "/Picture";
        }
        CommonUtil.makeDir(path);
        Log.e("PicturePath", path);
        return path;
    }

    /**
     * VERSION_zfy_fangyuan builds store video under Android/data/<package>/Video on the removable
     * card and return null when AndroidUtil.getRemovableSdCardPath reports no card. That build has
     * no fallback location, so callers must handle null. Other builds follow the same
     * tvz580-or-default split as getPicturePath.
     */
    public static String getVideoPath(Context mContext) {
        String path;
        if (isFangyuanVersion()) {
            String externalPath = AndroidUtil.getRemovableSdCardPath(mContext);

            Log.i("getVideoPath", "externalPath:" + externalPath);
            if (externalPath == null) {
                return null;
            }
            externalPath += "/Android/data/" + mContext.getPackageName();
            File file = new File(externalPath);
            if (!file.exists()) {
                AndroidUtil.getFilesDir(mContext);
            }
            path = externalPath + "/Video";
            CommonUtil.makeDir(path);
            Log.i("getVideoPath", "externalPath:" + path);
            return path;
        } else if (Build.MODEL.equals("tvz580")) {
            path = AndroidUtil.getRemovableSdCardPath(mContext) + "/DCIM/Video";
        } else {
            path = AndroidUtil.getSaveExternalStorageDirectory(mContext) + "/Video";
        }
        CommonUtil.makeDir(path);
        Log.e("VideoPath", path);
        return path;
    }

    public static String getAudioPath(Context mContext) {
        String path;
        if (Build.MODEL.equals("tvz580")) {
            path = AndroidUtil.getRemovableSdCardPath(mContext) + "/DCIM/Audio";
        } else {
            path = AndroidUtil.getSaveExternalStorageDirectory(mContext) + "/Audio";
        }
        CommonUtil.makeDir(path);
        Log.e("AudioPath", path);
        return path;
    }

    /**
     * On tvz580, previews share the DCIM/Photo folder used by getPicturePath; on other models they
     * get a separate PreviewPicture folder.
     */
    public static String getPreviewPicturePath(Context mContext) {
        String path;
        if (Build.MODEL.equals("tvz580")) {
            path = AndroidUtil.getRemovableSdCardPath(mContext) + "/DCIM/Photo";
        } else {
            path = AndroidUtil.getSaveExternalStorageDirectory(mContext) + "/PreviewPicture";
        }
        CommonUtil.makeDir(path);
        Log.e("PreviewPicturePath", path);
        return path;
    }

    public static String getDocumentPath(Context mContext) {
        String path = AndroidUtil.getSaveExternalStorageDirectory(mContext) + "/Document";
        CommonUtil.makeDir(path);
        Log.e("DocumentPath", path);
        return path;
    }

    /**
     * Sleep is allowed only when both the "SavePower" preference and the Constant.EnableSleep
     * preference are true; when SavePower is off, the second preference is not read at all.
     */
    public static boolean EnableSleep(Context context) {
        boolean enable;
        if (AndroidUtil.loadSharedPreferences(context, "SavePower", Constant.getDefaultSavePower()).booleanValue()) {
            enable = AndroidUtil.loadSharedPreferences(context, Constant.EnableSleep, Constant.getDefaultEnableSleep()).booleanValue();
        } else {
            enable = false;
        }
        Log.i("EnableSleep", "" + enable);
        return enable;
    }

    /**
     * Screenless devices get 1. Small screens (those for which AndroidUtil.isBigScreen is false)
     * also get 1 unless the build is RedPTT, TYT88 or Talkpod; those get 2, like big screens. For
     * example, a TYT88 on a small screen returns 2.
     */
    public static int getFilterType(Activity activity) {
        if (isNoScreenDevice()) {
            return 1;
        }
        if (!AndroidUtil.isBigScreen(activity) && !IsRedPTTVersion() && !isTYT88Device() && !isTalkpodDevice()) {
            return 1;
        }
        return 2;
    }

    /**
     * The listed models and VERSION_EMIN report no flash regardless of hardware; for other devices
     * the answer is PackageManager's android.hardware.camera.flash feature.
     */
    public static boolean isSupportFlash(Context context) {
        if (isXWELLT8Devices() || Build.MODEL.equals("A1") || Build.MODEL.equals("ZW05")
                || Build.MODEL.equals("K802") || VersionType == VERSION_EMIN) {
            return false;
        }
        boolean hasFlash = context.getPackageManager().hasSystemFeature("android.hardware.camera.flash");
        Log.i("isSupportFlash", "FEATURE_CAMERA_FLASH:" + hasFlash);
        return hasFlash;
    }

    /**
     * Returns -1 for Toooair builds and VERSION_Lidercom, 0 for VERSION_Fangzoushi, and otherwise
     * DEFAULT_SCREEN_ORIENTATION (5). The Toooair check runs first, so a Fangzoushi build whose
     * ChildVersionType is Version_Toooair gets -1.
     */
    public static int getDefaultScreenOrientation() {
        if (isToooairVersion() || VersionType == VERSION_Lidercom) {
            return -1;
        }
        if (VersionType == VERSION_Fangzoushi) {
            return 0;
        }
        return DEFAULT_SCREEN_ORIENTATION;
    }

    /**
     * Model tvz580 records as Constant.AudioFormat_AAC; every other model uses
     * Constant.AudioFormat_WAV.
     */
    public static int getAudioRecordFormat() {
        if (Build.MODEL.equals("tvz580")) {
            return Constant.AudioFormat_AAC;
        }
        return Constant.AudioFormat_WAV;
    }

    /**
     * Model t8 and zfy_fangyuan builds return true directly. Otherwise the method builds an
     * IMAGE_CAPTURE intent whose output extra points at the temporary picture file's Uri, and
     * returns the negation of AndroidUtil.hasActivity for that intent. The constant field of the
     * same name is a separate member fixed at false.
     */
    public static boolean EnableGetPhotoOnMessage(Context context) {
        if (Build.MODEL.equals("t8")) {
            return true;
        }
        if (isFangyuanVersion()) {
            return true;
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("output", AndroidUtil.getUriFromFile(context, AndroidUtil.getTmpPictureFile(context)));
        return !AndroidUtil.hasActivity(context, intent);
    }

    /**
     * True on model t8; otherwise true exactly when AndroidUtil.getPickPictureIntent returns null.
     */
    public static boolean EnablePickPhotoOnMessage(Context context) {
        if (Build.MODEL.equals("t8")) {
            return true;
        }
        return AndroidUtil.getPickPictureIntent(context) == null;
    }

    /**
     * Returns 1 on API 20 and below and 0 from API 21 upward.
     */
    public static int GetSurfaceViewType() {
        if (Build.VERSION.SDK_INT <= 20) {
            return 1;
        }
        return 0;
    }

    public static void SetTestValue(Context context) {
        TestValue = AndroidUtil.loadSharedPreferences(context, "TestValue", -1).intValue();
    }

    public static void SetSystemLogType(Context context) {
        SystemLogType = AndroidUtil.loadSharedPreferences(context, "SystemLogType", Constant.getDefaultSystemLogType()).intValue();
    }

    public static void SetMaxVideoFrameRate(Context context) {
        MaxVideoFrameRate = AndroidUtil.loadSharedPreferences(context, "MaxVideoFrameRate", Constant.getDefaultMaxVideoFrameRate()).intValue();
    }

    public static void SetDoubleCodeStreams(Context context) {
        DoubleCodeStreams = AndroidUtil.loadSharedPreferences(context, "DoubleCodeStreams", Constant.getDefaultDoubleCodeStreams()).booleanValue();
    }

    /**
     * Reads the preference on every call, but on zfy_fangyuan builds stores false instead of the
     * read value.
     */
    public static void SetAddWatermark(Context context) {
        boolean addWatermark = AndroidUtil.loadSharedPreferences(context, "AddWatermark", Constant.getDefaultAddWatermark()).booleanValue();
        AddWatermark = isFangyuanVersion() ? false : addWatermark;
    }

    public static void SetTestMode(Context context) {
        TestMode = AndroidUtil.loadSharedPreferences(context, "TestMode", Constant.getDefaultTestMode()).booleanValue();
    }

    // 最小存储空间加缓存空间，用于提示
    public static int getMinStoragePrompt() {
        // PocService.Self decides where the values come from. While a service instance is set,
        // both values are read from preferences through it, with ZFY* or Normal* keys chosen by
        // IsZfyVersion; with no instance, the Constant defaults are used directly. For example, a
        // stored minimum of 200 and a cache of 50 give a prompt threshold of 250.
        int minStorage;
        int minStorageCache;
        if (PocService.Self != null) {
            if (IsZfyVersion()) {
                minStorage = AndroidUtil.loadSharedPreferences(PocService.Self, "ZFYMinStorage", Constant.getDefaultZFYMinStorage()).intValue();
                minStorageCache = AndroidUtil.loadSharedPreferences(PocService.Self, "ZFYMinStorageCache", Constant.getDefaultZFYMinStorageCache()).intValue();
            } else {
                minStorage = AndroidUtil.loadSharedPreferences(PocService.Self, "NormalMinStorage", Constant.getDefaultNormalMinStorage()).intValue();
                minStorageCache = AndroidUtil.loadSharedPreferences(PocService.Self, "NormalMinStorageCache", Constant.getDefaultNormalMinStorageCache()).intValue();
            }
        } else if (IsZfyVersion()) {
            minStorage = Constant.getDefaultZFYMinStorage();
            minStorageCache = Constant.getDefaultZFYMinStorageCache();
        } else {
            minStorage = Constant.getDefaultNormalMinStorage();
            minStorageCache = Constant.getDefaultNormalMinStorageCache();
        }
        int minStoragePrompt = minStorage + minStorageCache;
        Log.i("getMinStoragePrompt", "MinStoragePrompt:" + minStoragePrompt);
        return minStoragePrompt;
    }

    /**
     * Uses the same source rules as getMinStoragePrompt but without the cache term, so for the
     * same settings it returns the smaller figure, for example 200 against 250.
     */
    public static int getMinStorage() {
        int minStorage;
        if (PocService.Self != null) {
            if (IsZfyVersion()) {
                minStorage = AndroidUtil.loadSharedPreferences(PocService.Self, "ZFYMinStorage", Constant.getDefaultZFYMinStorage()).intValue();
            } else {
                minStorage = AndroidUtil.loadSharedPreferences(PocService.Self, "NormalMinStorage", Constant.getDefaultNormalMinStorage()).intValue();
            }
        } else if (IsZfyVersion()) {
            minStorage = Constant.getDefaultZFYMinStorage();
        } else {
            minStorage = Constant.getDefaultNormalMinStorage();
        }
        Log.i("getMinStorage", "MinStorage:" + minStorage);
        return minStorage;
    }

    /**
     * Read from preferences on every call, with Constant.getDefaultLowBatteryValue as the
     * fallback; nothing is cached.
     */
    public static int getLowBatteryValue(Context context) {
        return AndroidUtil.loadSharedPreferences(context, Constant.LowBatteryValue, Constant.getDefaultLowBatteryValue()).intValue();
    }

    public static boolean isCtyonDevice() {
        if (Build.MODEL.equals("Ctyon-A3") || Build.MODEL.equals("A1")) {
            return true;
        }
        return false;
    }

    public static boolean needEnlargeTextSize() {
        if (VersionType == Config.VERSION_kirisun_M50 || isEvdenorPNCDevices() || VersionType == VERSION_anxun || VersionType == VERSION_anxun_home) {
            return true;
        }
        return false;
    }

    /**
     * The P14-EM30 check must stay first: that model is a T620 device, so isSpecialScreen would
     * otherwise make this return true.
     */
    public static boolean isProhibitAlertDialog() {
        if (Build.MODEL.equals("P14-EM30")) {
            return false;
        }
        if (isSpecialScreen() || isNoScreenDevice()) {
            return true;
        }

        return false;
    }

    /**
     * Also feeds isNoScreenDevice, so every device matched here counts as screenless too.
     */
    public static boolean isSpecialScreen() {
        if (Config.isT620Device() || Config.VersionType == Config.VERSION_kirisun_T60 || isTELOTE300Device() || Build.BOARD.equals("DJ050") || Config.VersionType == VERSION_GaoDa) {
            return true;
        }

        return false;
    }

    /**
     * True when the frame rate lies strictly above hzhx and at or below the low-rate threshold.
     * With hzhx 10 and a threshold of 15, a rate of 15 gives true, while 10 and 16 give false. If
     * hzhx is not below the threshold, no rate satisfies both bounds.
     */
    public static boolean needSetCenterCropScaleType(int nFramerate, int nVoipFullScreenLowVideoFrameRate, int hzhx) {
        if (hzhx < nFramerate && nFramerate <= nVoipFullScreenLowVideoFrameRate) {
            return true;
        }
        return false;
    }
}
