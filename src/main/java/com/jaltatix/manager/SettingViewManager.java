/*
 * Builds and drives the settings screen of MainView. It inflates one of four settings layouts
 * chosen by skin type and build, looks up every setting row, then hides or shows rows through a
 * long chain of version, device and screen checks. Stored preferences seed the seek bars, switches
 * and spinners, while most changes are written by listeners taken from MainView. The expected
 * order is construction (initView, then setVideoSize), then initViewNeedService and
 * updateSettingChecked, then event callbacks such as onOnline, onUpdatePrivilege and the Bluetooth
 * notifiers. When Config.getSettingShowType() returns 2, visible rows are moved from the flat list
 * into collapsible MyExpandView groups, which updateSettingItems rebuilds after each visibility
 * change.
 */
package com.jaltatix.manager;

import android.animation.LayoutTransition;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.PorterDuff.Mode;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.jaltatix.MainView;
import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.common.Config;
import com.jaltatix.common.Constant;
import com.jaltatix.engine.MyBluetoothBLEManager;
import com.jaltatix.engine.MyBluetoothSPPManager;
import com.jaltatix.entity.CountryMap;
import com.jaltatix.entity.StorageInfo;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.CameraUtil;
import com.jaltatix.util.CommonUtil;
import com.jaltatix.util.Log;
import com.jaltatix.util.MemoryUtil;
import com.jaltatix.view.ExpandLayout;
import com.jaltatix.view.MarqueeTextView;
import com.jaltatix.view.MyExpandView;
import com.serenegiant.usb.Size;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SettingViewManager {
	private static final String TAG = SettingViewManager.class.getSimpleName();
	private MainView mainView;
	private View View_Setting;
	private MyExpandView ExpandView_setting;
	private ImageView ImageView_setting_back;
	/**
	 * Every toggle is typed as CompoundButton, so any checkable widget in the layouts fits. Each
	 * one is found in initView and gets its listener and stored state in updateSettingChecked.
	 */
	private CompoundButton Switch_autoLogin,Switch_messageBroadcast,Switch_voiceBroadcast,Switch_showNetworkSpeed,Switch_FallAlarm,Switch_BrightScreenWhenReceiving,Switch_BrightScreenWhenCalling,Switch_autoStartUI,Switch_displaySOS,
	Switch_displayPTT,Switch_uploadGPSOnly,Switch_speechPromptingStart,Switch_speechPromptingEnd,Switch_autoConnectBluetoothBLE,
	Switch_bigPTT,Switch_standbyFlashingLight,Switch_busyAlert,Switch_displayMicrophone,Switch_SoundMode,Switch_ShowNameOnMap,Switch_savePower,Switch_EnableSleep;
	private CompoundButton Switch_ReceiveSOS;
	private CompoundButton Switch_uploadPhoto,Switch_AddWatermark,Switch_DoubleCodeStreams,Switch_KeepScreenOn;
	private CompoundButton Switch_showOfflineUser,Switch_StandbyDisplay;
	private TextView TextView_name,TextView_account,TextView_expireDate,TextView_downLink,TextView_upLink,TextView_version,TextView_messageNum,TextView_name_head,TextView_account_head,TextView_expireDate_head,TextView_savePower,TextView_logout,TextView_UVCCamera_Status;
	private SeekBar SeekBar_loudnessEnhance,SeekBar_RecordingVolume;
    private SeekBar SeekBar_volumeControl,SeekBar_VideoVolumeControl;
	private SeekBar SeekBar_promptVolumeControl;
	private TextView TextView_bluetoothState,TextView_bluetoothPTTKey,TextView_bluetoothSPP,TextView_versionUpdate,TextView_Lng,TextView_Lat,TextView_Time_LastLocation,TextView_ExternalStorage_Available,TextView_ExternalStorage_Total,
	TextView_InternalStorage_Available,TextView_InternalStorage_Total,TextView_AppList;
	private RelativeLayout RelativeLayout_prompt,RelativeLayout_setting_title,RelativeLayout_InternalStorage,RelativeLayout_StandbyDisplay,RelativeLayout_KeepScreenOn,RelativeLayout_DoubleCodeStreams,RelativeLayout_UVCCamera,
	RelativeLayout_messageBroadcast,RelativeLayout_setVideoDispatcher,RelativeLayout_VideoChatObject,RelativeLayout_VideoSegmentationStorage,RelativeLayout_ExternalStorage,RelativeLayout_DefaultStorageLocation,
	RelativeLayout_AddWatermark,RelativeLayout_uploadPhoto,RelativeLayout_VideoVolumeControl,RelativeLayout_EndPrompt,RelativeLayout_StartPrompt,RelativeLayout_resolution,RelativeLayout_AudioSource,RelativeLayout_VideoUploadResolution;
	private Spinner Spinner_TTSEngine,Spinner_map,Spinner_StartPrompt,Spinner_EndPrompt,Spinner_resolution,Spinner_AudioSource,Spinner_BluetoothAudioMode,Spinner_setVideoDispatcher,Spinner_VideoChatObject,Spinner_VideoSegmentationStorage,Spinner_VideoUploadResolution,
	Spinner_DefaultStorageLocation,Spinner_saveAudio,Spinner_prompt;
	private RadioButton RadioButton_PTT,RadioButton_SOS;
	private RadioGroup RadioGroup_blueToothFunction;
	/**
	 * These three listeners come from MainView, so switch, seek bar and spinner changes are
	 * handled there, not here. Only the Bluetooth function radio group uses a listener defined in
	 * this class.
	 */
	private MainView.MyAdapterViewSelectedListener myAdapterViewSelectedListener;
	private MainView.MyCompondButtonCheckedChangeListener myCompondButtonCheckedChangeListener;
	private MainView.MySeekBarChangeListener mySeekBarChangeListener;
	private MyRadioGroupCheckedChangeListener myRadioGroupCheckedChangeListener = new MyRadioGroupCheckedChangeListener();
	/**
	 * Names offered by the map spinner. The stored Map preference is a position in this array, so
	 * reordering it changes what a saved value selects.
	 */
	private static final String []Maps = {"Google Map","Mapbox"};
	/**
	 * Static, so every instance shares it, and setVideoSize replaces it with the heights the
	 * camera supports. Each entry must stay in the digits-plus-P form, because
	 * getVideoRecordResolutionIndex strips the P and parses the rest as an integer.
	 */
	private static String []VideoCallResolution = {"320P","480P","720P","1080P"};
	/**
	 * Replaced together with VideoCallResolution in setVideoSize, except for version type 359,
	 * where only the call list is replaced. Entries follow the same digits-plus-P form that
	 * getVideoUploadResolutionIndex parses.
	 */
	private static String []VideoUploadResolution = {"320P","480P","720P","1080P"};
	private LinearLayout LinearLayout_setting_content;
	private ScrollView ScrollView_setting_expend,ScrollView_setting_content;
	private View Setting_View1,Setting_View2,Setting_View3,Setting_View4,Setting_View5,Setting_View6,Setting_View7,Setting_View8;
	/**
	 * Parallel lists passed by reference to MyExpandView in initExpandSetting: entry i of
	 * settingGroupNames titles the rows in entry i of settingItems. The initSettingItems variants
	 * clear and refill these same list objects, so notifyDataSetChanged is enough for the expand
	 * view to show the new content.
	 */
	private ArrayList<String> settingGroupNames = new ArrayList<>();
	private ArrayList<ArrayList<View>> settingItems = new ArrayList<>();
	private RelativeLayout RelativeLayout_head,RelativeLayout_systemSetting,RelativeLayout_AppSetting,
			RelativeLayout_savePower,RelativeLayout_EnableSleep,RelativeLayout_ReceiveSOS,RelativeLayout_map,RelativeLayout_volumeControl,RelativeLayout_exit;
	private RelativeLayout RelativeLayout_autoLogin,RelativeLayout_speechPromptingStart,RelativeLayout_speechPromptingEnd,RelativeLayout_displaySOS,RelativeLayout_displayPTT,RelativeLayout_bluetoothState,
			RelativeLayout_uploadGPSOnly,RelativeLayout_FallAlarm,RelativeLayout_autoStartUI,RelativeLayout_busyAlert,RelativeLayout_saveAudio,RelativeLayout_voiceBroadcast,RelativeLayout_loudnessEnhance,
			RelativeLayout_BrightScreenWhenReceiving,RelativeLayout_BrightScreenWhenCalling,RelativeLayout_showNetworkSpeed,RelativeLayout_displayMicrophone,RelativeLayout_promptVolumeControl,
			RelativeLayout_Speex,RelativeLayout_EnablePTT,RelativeLayout_AutoExitPrivateCall,RelativeLayout_PTTLimitTime,RelativeLayout_AppList,
			RelativeLayout_bigPTT,RelativeLayout_ShowNameOnMap,RelativeLayout_AutoPatrol,RelativeLayout_standbyFlashingLight,RelativeLayout_patrolReminder,
			RelativeLayout_setPromptedUser,RelativeLayout_BluetoothAudioMode,RelativeLayout_style,RelativeLayout_DefaultMenu,RelativeLayout_fanFunction,
			RelativeLayout_bluetoothSPP,RelativeLayout_savePowerControl,RelativeLayout_TTSEngine,RelativeLayout_checkIn,RelativeLayout_RecordingVolume,
			RelativeLayout_customizePTTButton,RelativeLayout_customizeLastVoiceButton,RelativeLayout_customizeSOSButton,RelativeLayout_versionUpdate,
			RelativeLayout_blueToothFunction,RelativeLayout_adaptiveDecoding,RelativeLayout_SoundMode,RelativeLayout_LastLocation,RelativeLayout_MessageList;
	private CompoundButton Switch_saveAudio,Switch_Speex,Switch_EnablePTT,Switch_patrolReminder,Switch_AutoPatrol,Switch_adaptiveDecoding;
	private Spinner Spinner_AutoExitPrivateCall,Spinner_PTTLimitTime,Spinner_style,Spinner_DefaultMenu,Spinner_fanFunction,Spinner_savePowerControl;
	private RelativeLayout RelativeLayout_ShowOfflineUser;
	private RelativeLayout RelativeLayout_fileUpload,RelativeLayout_openMap;
	/**
	 * Cached BigPTT preference. initView clears it on screens 320 pixels tall or less, and
	 * updateSettingChecked uses this field rather than rereading the stored value.
	 */
	private boolean isBigPTT;
	
	/**
	 * The listeners are fetched before initView because initView attaches the seek bar listener.
	 * setVideoSize runs after initView because it fills the resolution spinners that initView
	 * looks up.
	 */
	public SettingViewManager(MainView mainView) {
		this.mainView = mainView;
		this.mySeekBarChangeListener = mainView.getSeekBarChangeListener();
		this.myCompondButtonCheckedChangeListener = mainView.getCompondButtonCheckedChangeListener();
		this.myAdapterViewSelectedListener = mainView.getAdapterViewSelectedListener();
		initView();
		setVideoSize();
	}
	
	/**
	 * Skin read in initView. Value 1 selects the dark layouts, the custom spinner item layout and
	 * white name text; the style spinner in initViewNeedService also uses it directly as its
	 * position.
	 */
	private int skinType;
	/**
	 * Inflates the layout, resolves each row, then applies visibility rules one after another. A
	 * later rule can undo an earlier one, so where a new rule is placed decides whether it wins.
	 * Rows reached through a null check may be missing from some of the four layouts; unguarded
	 * rows are expected in all of them. The method ends by building the grouped view if that mode
	 * is on and by refreshing the storage, TTS and UVC camera rows.
	 */
	public void initView() {
		skinType = AndroidUtil.loadSharedPreferences(mainView, "SkinType", Constant.getDefaultSkinType());
		isBigPTT = AndroidUtil.loadSharedPreferences(mainView, "BigPTT", false);
		
		// Skin 1 chooses one of two dark layouts through a device check in Config. Any other skin
		// gets the black-and-white layout for version type 158, or the default layout.
		if (skinType == 1) {
			if (Config.isQiXiangDevice()) {
				// Inflated with no parent, so the root element's own XML layout parameters are
				// dropped. getView hands this view to the caller, which attaches it.
				View_Setting = (View) mainView.getLayoutInflater().inflate(R.layout.setting_qixiang, null);
			} else {
				View_Setting = (View) mainView.getLayoutInflater().inflate(R.layout.setting_black, null);
			}
		} else {
			if (Config.VersionType == 158){
				View_Setting = (View) mainView.getLayoutInflater().inflate(R.layout.setting_blackwhite, null);
			} else {
				View_Setting = (View) mainView.getLayoutInflater().inflate(R.layout.setting, null);
			}
		}

		Switch_autoLogin = (CompoundButton) View_Setting.findViewById(R.id.Switch_autoLogin);
		Switch_voiceBroadcast = (CompoundButton) View_Setting.findViewById(R.id.Switch_voiceBroadcast);
		Switch_messageBroadcast = (CompoundButton) View_Setting.findViewById(R.id.Switch_messageBroadcast);
		Switch_BrightScreenWhenReceiving = (CompoundButton) View_Setting.findViewById(R.id.Switch_BrightScreenWhenReceiving);
		Switch_BrightScreenWhenCalling = (CompoundButton) View_Setting.findViewById(R.id.Switch_BrightScreenWhenCalling);
		Switch_showNetworkSpeed = (CompoundButton) View_Setting.findViewById(R.id.Switch_showNetworkSpeed);
		Switch_displayMicrophone = (CompoundButton) View_Setting.findViewById(R.id.Switch_displayMicrophone);
		TextView_versionUpdate = (TextView) View_Setting.findViewById(R.id.TextView_versionUpdate);
		Switch_autoStartUI = (CompoundButton) View_Setting.findViewById(R.id.Switch_autoStartUI);
		Switch_displaySOS = (CompoundButton) View_Setting.findViewById(R.id.Switch_displaySOS);
		Switch_displayPTT = (CompoundButton) View_Setting.findViewById(R.id.Switch_displayPTT);
		TextView_name = (TextView) View_Setting.findViewById(R.id.TextView_name);
		TextView_account = (TextView) View_Setting.findViewById(R.id.TextView_account);
		TextView_expireDate = (TextView) View_Setting.findViewById(R.id.TextView_expireDate);
		TextView_downLink = (TextView) View_Setting.findViewById(R.id.TextView_downLink);
		TextView_upLink = (TextView) View_Setting.findViewById(R.id.TextView_upLink);
		TextView_version = (TextView) View_Setting.findViewById(R.id.TextView_version);
		TextView_bluetoothState = (TextView) View_Setting.findViewById(R.id.TextView_bluetoothState);
		RelativeLayout_bluetoothState = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_bluetoothState);
		TextView_bluetoothPTTKey = (TextView) View_Setting.findViewById(R.id.TextView_bluetoothPTTButton);
		Switch_autoConnectBluetoothBLE = (CompoundButton) View_Setting.findViewById(R.id.Switch_autoConnectBluetoothBLE);
		SeekBar_loudnessEnhance = (SeekBar) View_Setting.findViewById(R.id.SeekBar_loudnessEnhance);
		SeekBar_volumeControl = (SeekBar) View_Setting.findViewById(R.id.SeekBar_volumeControl);
		SeekBar_VideoVolumeControl = (SeekBar) View_Setting.findViewById(R.id.SeekBar_VideoVolumeControl);
		SeekBar_promptVolumeControl = (SeekBar) View_Setting.findViewById(R.id.SeekBar_promptVolumeControl);
		Switch_saveAudio = (CompoundButton) View_Setting.findViewById(R.id.Switch_saveAudio);
		Switch_adaptiveDecoding = (CompoundButton) View_Setting.findViewById(R.id.Switch_adaptiveDecoding);
		Switch_speechPromptingStart = (CompoundButton) View_Setting.findViewById(R.id.Switch_speechPromptingStart);
		Switch_speechPromptingEnd = (CompoundButton) View_Setting.findViewById(R.id.Switch_speechPromptingEnd);
		RelativeLayout_displaySOS = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_displaySOS);
		RelativeLayout_displayPTT = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_displayPTT);
		RelativeLayout_Speex = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_Speex);
		RelativeLayout_EnablePTT = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_EnablePTT);
		Switch_bigPTT = (CompoundButton) View_Setting.findViewById(R.id.Switch_bigPTT);
		Switch_busyAlert = (CompoundButton) View_Setting.findViewById(R.id.Switch_busyAlert);
		Switch_ShowNameOnMap = (CompoundButton) View_Setting.findViewById(R.id.Switch_ShowNameOnMap);
		RelativeLayout_exit = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_exit);
		RelativeLayout_checkIn = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_checkIn);
		RelativeLayout_customizePTTButton = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_customizePTTButton);
		RelativeLayout_customizeLastVoiceButton = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_customizeLastVoiceButton);
		RelativeLayout_customizeSOSButton = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_customizeSOSButton);
		RelativeLayout_showNetworkSpeed = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_showNetworkSpeed);
		RelativeLayout_ShowNameOnMap = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_ShowNameOnMap);
		RelativeLayout_BrightScreenWhenReceiving = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_BrightScreenWhenReceiving);
		RelativeLayout_BrightScreenWhenCalling = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_BrightScreenWhenCalling);
		RelativeLayout_displayMicrophone = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_displayMicrophone);
		RelativeLayout_saveAudio = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_saveAudio);
		RelativeLayout_busyAlert = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_busyAlert);
		RelativeLayout_speechPromptingStart = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_speechPromptingStart);
		RelativeLayout_VideoVolumeControl = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_VideoVolumeControl);
		RelativeLayout_speechPromptingEnd = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_speechPromptingEnd);
		RelativeLayout_autoLogin = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_autoLogin);
		RelativeLayout_autoStartUI = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_autoStartUI);
		RelativeLayout_bigPTT = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_bigPTT);
		RelativeLayout_loudnessEnhance = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_loudnessEnhance);
		RelativeLayout_volumeControl = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_volumeControl);
		RelativeLayout_promptVolumeControl = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_promptVolumeControl);
		RelativeLayout_versionUpdate = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_versionUpdate);

		Setting_View1 = View_Setting.findViewById(R.id.View1);
		Setting_View2 = View_Setting.findViewById(R.id.View2);
		Setting_View3 = View_Setting.findViewById(R.id.View3);
		Setting_View4 = View_Setting.findViewById(R.id.View4);
		Setting_View5 = View_Setting.findViewById(R.id.View5);
		Setting_View6 = View_Setting.findViewById(R.id.View6);
		Setting_View7 = View_Setting.findViewById(R.id.View7);
		Setting_View8 = View_Setting.findViewById(R.id.View8);
		Switch_Speex = (CompoundButton) View_Setting.findViewById(R.id.Switch_Speex);
		Switch_EnablePTT = (CompoundButton) View_Setting.findViewById(R.id.Switch_EnablePTT);
		RelativeLayout_blueToothFunction = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_blueToothFunction);
		RadioGroup_blueToothFunction = (RadioGroup) View_Setting.findViewById(R.id.RadioGroup_blueToothFunction);
		RadioButton_PTT =(RadioButton) View_Setting.findViewById(R.id.RadioButton_PTT);
		RadioButton_SOS =(RadioButton) View_Setting.findViewById(R.id.RadioButton_SOS);
		Switch_savePower = (CompoundButton) View_Setting.findViewById(R.id.Switch_savePower);
		Switch_EnableSleep = (CompoundButton) View_Setting.findViewById(R.id.Switch_EnableSleep);
		RelativeLayout_ReceiveSOS = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_ReceiveSOS);

		Switch_ReceiveSOS = (CompoundButton) View_Setting.findViewById(R.id.Switch_ReceiveSOS);

		Spinner_prompt = (Spinner) View_Setting.findViewById(R.id.Spinner_prompt);
		RelativeLayout_prompt = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_prompt);
		Switch_uploadGPSOnly = (CompoundButton) View_Setting.findViewById(R.id.Switch_uploadGPSOnly);
		Switch_FallAlarm = (CompoundButton) View_Setting.findViewById(R.id.Switch_FallAlarm);
		RelativeLayout_uploadGPSOnly = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_uploadGPSOnly);
		RelativeLayout_FallAlarm = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_FallAlarm);
		RelativeLayout_voiceBroadcast = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_voiceBroadcast);
		RelativeLayout_head = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_head);
		RelativeLayout_savePower = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_savePower);
		RelativeLayout_EnableSleep = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_EnableSleep);
		TextView_savePower = (TextView) View_Setting.findViewById(R.id.TextView_savePower);
		TextView_logout = (TextView) View_Setting.findViewById(R.id.logout);
		ImageView_setting_back = (ImageView) View_Setting.findViewById(R.id.ImageView_back);
		RelativeLayout_resolution = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_resolution);
		Spinner_resolution = (Spinner) View_Setting.findViewById(R.id.Spinner_resolution);
		RelativeLayout_systemSetting = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_systemSetting);
		RelativeLayout_AppSetting = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_AppSetting);
		Switch_SoundMode = (CompoundButton) View_Setting.findViewById(R.id.Switch_SoundMode);
		Switch_showOfflineUser = (CompoundButton) View_Setting.findViewById(R.id.Switch_ShowOfflineUser);
		Switch_StandbyDisplay = (CompoundButton) View_Setting.findViewById(R.id.Switch_StandbyDisplay);
		RelativeLayout_adaptiveDecoding = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_adaptiveDecoding);
		RelativeLayout_SoundMode = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_SoundMode);
		RelativeLayout_ShowOfflineUser = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_ShowOfflineUser);
		RelativeLayout_StandbyDisplay = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_StandbyDisplay);
		RelativeLayout_uploadPhoto = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_uploadPhoto);
		RelativeLayout_AddWatermark = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_AddWatermark);
		RelativeLayout_KeepScreenOn = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_KeepScreenOn);
		RelativeLayout_UVCCamera = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_UVCCamera);

		RelativeLayout_DoubleCodeStreams = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_DoubleCodeStreams);
		Switch_uploadPhoto = (CompoundButton) View_Setting.findViewById(R.id.Switch_uploadPhoto);
		Switch_AddWatermark = (CompoundButton) View_Setting.findViewById(R.id.Switch_AddWatermark);
		Switch_KeepScreenOn = (CompoundButton) View_Setting.findViewById(R.id.Switch_KeepScreenOn);
		Switch_DoubleCodeStreams = (CompoundButton) View_Setting.findViewById(R.id.Switch_DoubleCodeStreams);

		Spinner_map = (Spinner) View_Setting.findViewById(R.id.Spinner_map);
		Spinner_DefaultMenu = (Spinner) View_Setting.findViewById(R.id.Spinner_DefaultMenu);
		Spinner_TTSEngine = (Spinner) View_Setting.findViewById(R.id.Spinner_TTSEngine);
		RelativeLayout_map = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_map);
		RelativeLayout_DefaultMenu = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_DefaultMenu);
		Spinner_StartPrompt = (Spinner) View_Setting.findViewById(R.id.Spinner_StartPrompt);
		Spinner_EndPrompt = (Spinner) View_Setting.findViewById(R.id.Spinner_EndPrompt);
		Spinner_AudioSource = (Spinner) View_Setting.findViewById(R.id.Spinner_AudioSource);
		RelativeLayout_StartPrompt = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_StartPrompt);
		RelativeLayout_EndPrompt = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_EndPrompt);
		 RelativeLayout_messageBroadcast = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_messageBroadcast);
		RelativeLayout_AudioSource =  (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_AudioSource);
		Spinner_VideoUploadResolution = (Spinner) View_Setting.findViewById(R.id.Spinner_VideoUploadResolution);
		RelativeLayout_VideoUploadResolution =   (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_VideoUploadResolution);
		LinearLayout_setting_content = (LinearLayout) View_Setting.findViewById(R.id.LinearLayout_setting_content);
		ScrollView_setting_content = (ScrollView) View_Setting.findViewById(R.id.ScrollView_setting_content);
		RelativeLayout_standbyFlashingLight = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_standbyFlashingLight);
		Switch_standbyFlashingLight = (CompoundButton) View_Setting.findViewById(R.id.Switch_standbyFlashingLight);
		RelativeLayout_patrolReminder = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_patrolReminder);
		RelativeLayout_AutoPatrol = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_AutoPatrol);
		Switch_patrolReminder = (CompoundButton) View_Setting.findViewById(R.id.Switch_patrolReminder);
		Switch_AutoPatrol = (CompoundButton) View_Setting.findViewById(R.id.Switch_AutoPatrol);
		ScrollView_setting_expend = (ScrollView) View_Setting.findViewById(R.id.ScrollView_setting_expend);
		RelativeLayout_setting_title = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_title);
		RelativeLayout_TTSEngine = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_TTSEngine);
		Spinner_style = (Spinner) View_Setting.findViewById(R.id.Spinner_style);
		RelativeLayout_style = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_style);
		RelativeLayout_fanFunction = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_fanFunction);
		Spinner_fanFunction = (Spinner) View_Setting.findViewById(R.id.Spinner_fanFunction);
		RelativeLayout_bluetoothSPP = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_bluetoothSPP);
		TextView_bluetoothSPP = (TextView) View_Setting.findViewById(R.id.TextView_bluetoothSPP);
		Spinner_savePowerControl = (Spinner) View_Setting.findViewById(R.id.Spinner_savePowerControl);
		RelativeLayout_savePowerControl = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_savePowerControl);

		Spinner_BluetoothAudioMode = (Spinner) View_Setting.findViewById(R.id.Spinner_BluetoothAudioMode);
		RelativeLayout_BluetoothAudioMode = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_BluetoothAudioMode);
		RelativeLayout_setVideoDispatcher = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_setVideoDispatcher);
		RelativeLayout_VideoChatObject = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_VideoChatObject);
		Spinner_setVideoDispatcher = (Spinner) View_Setting.findViewById(R.id.Spinner_setVideoDispatcher);
		Spinner_VideoChatObject = (Spinner) View_Setting.findViewById(R.id.Spinner_VideoChatObject);

		RelativeLayout_VideoSegmentationStorage = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_VideoSegmentationStorage);
		Spinner_VideoSegmentationStorage = (Spinner) View_Setting.findViewById(R.id.Spinner_VideoSegmentationStorage);
		
		RelativeLayout_DefaultStorageLocation = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_DefaultStorageLocation);
		Spinner_DefaultStorageLocation = (Spinner) View_Setting.findViewById(R.id.Spinner_DefaultStorageLocation);

		RelativeLayout_InternalStorage = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_InternalStorage);
		TextView_InternalStorage_Total = (TextView) View_Setting.findViewById(R.id.TextView_InternalStorage_Total);
		TextView_InternalStorage_Available = (TextView) View_Setting.findViewById(R.id.TextView_InternalStorage_Available);

		RelativeLayout_ExternalStorage = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_ExternalStorage);
		TextView_ExternalStorage_Total = (TextView) View_Setting.findViewById(R.id.TextView_ExternalStorage_Total);
		TextView_ExternalStorage_Available = (TextView) View_Setting.findViewById(R.id.TextView_ExternalStorage_Available);
		RelativeLayout_AppList = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_AppList);
		TextView_AppList = (TextView) View_Setting.findViewById(R.id.TextView_AppList);
		
		RelativeLayout_setPromptedUser = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_setPromptedUser);
		Spinner_AutoExitPrivateCall = (Spinner) View_Setting.findViewById(R.id.Spinner_AutoExitPrivateCall);
		Spinner_PTTLimitTime = (Spinner) View_Setting.findViewById(R.id.Spinner_PTTLimitTime);
		RelativeLayout_AutoExitPrivateCall  =  (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_AutoExitPrivateCall);
		RelativeLayout_PTTLimitTime =  (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_PTTLimitTime);
		RelativeLayout_RecordingVolume = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_RecordingVolume);
		SeekBar_RecordingVolume = (SeekBar) View_Setting.findViewById(R.id.SeekBar_RecordingVolume);

		RelativeLayout_LastLocation = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_LastLocation);
		TextView_Time_LastLocation = (TextView) View_Setting.findViewById(R.id.TextView_Time);
		TextView_Lng = (TextView) View_Setting.findViewById(R.id.TextView_Lng);
		TextView_Lat = (TextView) View_Setting.findViewById(R.id.TextView_Lat);

		RelativeLayout_openMap = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_openMap);

		RelativeLayout_fileUpload = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_fileUpload);
		Spinner_saveAudio = (Spinner) View_Setting.findViewById(R.id.Spinner_saveAudio);

		RelativeLayout_MessageList = (RelativeLayout) View_Setting.findViewById(R.id.RelativeLayout_MessageList);
		TextView_messageNum = (TextView) View_Setting.findViewById(R.id.TextView_messageNum);


		TextView_expireDate_head= (TextView) View_Setting.findViewById(R.id.TextView_expireDate_head);
		TextView_account_head= (TextView) View_Setting.findViewById(R.id.TextView_account_head);
		TextView_name_head= (TextView) View_Setting.findViewById(R.id.TextView_name_head);

		TextView_UVCCamera_Status= (TextView) View_Setting.findViewById(R.id.TextView_UVCCamera_Status);


		// Shown by default here. Later rules hide it again for version types 151 and 312, when
		// Config forces the microphone PTT audio source, and for one device model.
		if (RelativeLayout_AudioSource != null)
			RelativeLayout_AudioSource.setVisibility(View.VISIBLE);

		// Appends a colon to each label's layout text so it reads as a caption before its value.
		// Each fresh inflation starts from the layout text, so the colon is added only once per
		// view.
		TextView_expireDate_head.setText(TextView_expireDate_head.getText() + ":");
		TextView_account_head.setText(TextView_account_head.getText() + ":");
		TextView_name_head.setText(TextView_name_head.getText() + ":");

		// The last-location fields start as the Empty string. They shrink to 13sp only when text
		// enlarging is off, the screen is not small and the version type is not 158.
		if (TextView_Time_LastLocation != null){
			TextView_Time_LastLocation.setText(mainView.getString(R.string.Empty));
			if (!Config.needEnlargeTextSize() && !mainView.isSmallScreen() && Config.VersionType != 158)
				TextView_Time_LastLocation.setTextSize(13);
		}
		if (TextView_Lng != null){
			TextView_Lng.setText(mainView.getString(R.string.Empty));
			// Lat is written inside the Lng null check, so a layout is expected to contain both
			// fields or neither.
			TextView_Lat.setText(mainView.getString(R.string.Empty));
			if (!Config.needEnlargeTextSize() && !mainView.isSmallScreen() && Config.VersionType != 158){
				TextView_Lng.setTextSize(13);
				TextView_Lat.setTextSize(13);
			}
		}

		if (RelativeLayout_AutoExitPrivateCall != null)
			RelativeLayout_AutoExitPrivateCall.setVisibility(View.VISIBLE);
		if (RelativeLayout_BluetoothAudioMode != null)
			RelativeLayout_BluetoothAudioMode.setVisibility(View.GONE);

		// The loudness row depends first on Config here, but several version and device rules
		// further down hide it again.
		if (Config.ShowLoudnessEnhancerSetting()) {
			RelativeLayout_loudnessEnhance.setVisibility(View.VISIBLE);
		} else {
			RelativeLayout_loudnessEnhance.setVisibility(View.GONE);
		}

		// The start and end prompt rows begin visible. Version 101 swaps them for the single
		// prompt spinner, and version types 263, 248, 370 and 341 hide them later.
		setVisibility(RelativeLayout_StartPrompt, View.VISIBLE);
		setVisibility(RelativeLayout_EndPrompt, View.VISIBLE);

		 // A tap tries to connect an SPP device only when the service exists and
		 // MyBluetoothSPPManager reports no connected names, so a tap while a device is already
		 // connected does nothing.
		 if (RelativeLayout_bluetoothSPP != null) {
			RelativeLayout_bluetoothSPP.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mainView.getService() != null) {
						MyBluetoothSPPManager.getInstance(mainView.getService());
						if (MyBluetoothSPPManager.getAlreadyConnectNames().size() == 0)
							MyBluetoothSPPManager.getInstance(mainView.getService()).tryConnectDevice();
					}
				}
			});
		}

		if (TextView_bluetoothSPP != null) {
			TextView_bluetoothSPP.setGravity(Gravity.CENTER);
			TextView_bluetoothSPP.setText(mainView.getString(R.string.NotConnected));
		}
		 
		 // The maximum is set before the progress because SeekBar clamps progress to the current
		 // maximum. For example, with the default maximum of 100, a stored 150 would become 100
		 // even if Config allows 200.
		 SeekBar_loudnessEnhance.setMax(Config.getMaxLoudnessEnhance());

		 // The cast expects the preference to hold an int, matching the int default from Constant.
		 int progressLoudnessEnhance = (int) AndroidUtil.loadSharedPreferences(mainView, "LoudnessEnhance",Constant.getDefaultLoudnessEnhance());
		 SeekBar_loudnessEnhance.setProgress(progressLoudnessEnhance);
		 SeekBar_loudnessEnhance.setOnSeekBarChangeListener(mySeekBarChangeListener);

		// Same order as the loudness bar: maximum first, then stored progress, then the shared
		// listener, so restoring the value is not clamped.
		if (SeekBar_RecordingVolume != null) {
			SeekBar_RecordingVolume.setMax(Config.getMaxRecordVolume());

			int progressRecordingVolume = (int) AndroidUtil.loadSharedPreferences(mainView, "RecordingVolume",Constant.getDefaultRecordingVolume());
			SeekBar_RecordingVolume.setProgress(progressRecordingVolume);
			SeekBar_RecordingVolume.setOnSeekBarChangeListener(mySeekBarChangeListener);
		}

		if (SeekBar_VideoVolumeControl != null) {
			SeekBar_VideoVolumeControl.setMax(Config.getMaxVideoVolume());

			int progressVideoVolume = (int) AndroidUtil.loadSharedPreferences(mainView, "VideoVolume",Constant.getDefaultVideoVolume());
			SeekBar_VideoVolumeControl.setProgress(progressVideoVolume);
			SeekBar_VideoVolumeControl.setOnSeekBarChangeListener(mySeekBarChangeListener);
		}

		// Before login, the name field shows the not-logged-in text and the account field shows
		// the last stored Account, or nothing when none is stored. The expiry fields stay hidden
		// until updateBillExpireTime receives a non-empty date.
		TextView_name.setText(mainView.getString(R.string.nowIsNotLogged));
		String account = (String) AndroidUtil.loadSharedPreferences(mainView, "Account", null);
		TextView_account.setText(account);
		setVisibility(TextView_expireDate, View.GONE);
		setVisibility(TextView_expireDate_head, View.GONE);

		// Tints thumb and track with the info colour. AbsSeekBar.getThumb exists only from API 16,
		// which is why the block is guarded by that level.
		if (android.os.Build.VERSION.SDK_INT >= 16){
			SeekBar_loudnessEnhance.getThumb().setColorFilter(mainView.getResources().getColor(R.color.info), Mode.SRC_ATOP);
			SeekBar_loudnessEnhance.getProgressDrawable().setColorFilter(mainView.getResources().getColor(R.color.info), Mode.SRC_ATOP);

			SeekBar_volumeControl.getThumb().setColorFilter(mainView.getResources().getColor(R.color.info), Mode.SRC_ATOP);
			SeekBar_volumeControl.getProgressDrawable().setColorFilter(mainView.getResources().getColor(R.color.info), Mode.SRC_ATOP);

			SeekBar_promptVolumeControl.getThumb().setColorFilter(mainView.getResources().getColor(R.color.info), Mode.SRC_ATOP);
			SeekBar_promptVolumeControl.getProgressDrawable().setColorFilter(mainView.getResources().getColor(R.color.info), Mode.SRC_ATOP);

			if (SeekBar_RecordingVolume != null) {
				SeekBar_RecordingVolume.getThumb().setColorFilter(mainView.getResources().getColor(R.color.info), Mode.SRC_ATOP);
				SeekBar_RecordingVolume.getProgressDrawable().setColorFilter(mainView.getResources().getColor(R.color.info), Mode.SRC_ATOP);
			}

			if (SeekBar_VideoVolumeControl != null) {
				SeekBar_VideoVolumeControl.getThumb().setColorFilter(mainView.getResources().getColor(R.color.info), Mode.SRC_ATOP);
				SeekBar_VideoVolumeControl.getProgressDrawable().setColorFilter(mainView.getResources().getColor(R.color.info), Mode.SRC_ATOP);
			}
		}

		// The single prompt row is hidden here; only the version 101 rule below shows it again,
		// and initViewNeedService fills its spinner for that version.
		RelativeLayout_prompt.setVisibility(View.GONE);
		
		// A tap and a long tap on the Bluetooth state row are both passed to the service through
		// the inner listener classes below.
		RelativeLayout_bluetoothState.setOnClickListener(new BluetoothStateClickEvent());
		RelativeLayout_bluetoothState.setOnLongClickListener(new BluetoothStateLongClickEvent());

		// Shows the app version name, a dot and the version type; for example, name X and type 31
		// give X.31.
		TextView_version.setText(AndroidUtil.getVersionName(mainView) + "." + Config.VersionType);

		// Sets the volume bar's maximum and progress from the system stream before the prompt
		// volume bar is configured.
		setVolumeControl();
		
		// The prompt volume bar has a fixed maximum of 10, so a stored value above 10 is clamped
		// to 10 when the progress is set.
		int progressPromptVolumeControl = (int) AndroidUtil.loadSharedPreferences(mainView, "PromptVolumeControl",Constant.getDefaultPromptVolume());
		SeekBar_promptVolumeControl.setMax(10);
		SeekBar_promptVolumeControl.setProgress(progressPromptVolumeControl);
		SeekBar_promptVolumeControl.setOnSeekBarChangeListener(mySeekBarChangeListener);

		// Heights are forced to the dp30 dimension in code, whatever the layout says. The same
		// LayoutParams objects are kept, so the version 329 block below can still change their
		// widths.
		ViewGroup.LayoutParams layoutParams = SeekBar_loudnessEnhance.getLayoutParams();
		layoutParams.height = AndroidUtil.getDp(mainView, R.dimen.dp30);
		SeekBar_loudnessEnhance.setLayoutParams(layoutParams);

		ViewGroup.LayoutParams layoutParamsVolumeControl = SeekBar_volumeControl.getLayoutParams();
		layoutParamsVolumeControl.height = AndroidUtil.getDp(mainView, R.dimen.dp30);
		SeekBar_volumeControl.setLayoutParams(layoutParamsVolumeControl);

		ViewGroup.LayoutParams layoutParamsPromptVolumeControl = SeekBar_promptVolumeControl.getLayoutParams();
		layoutParamsPromptVolumeControl.height = AndroidUtil.getDp(mainView, R.dimen.dp30);
		SeekBar_promptVolumeControl.setLayoutParams(layoutParamsPromptVolumeControl);

		ViewGroup.LayoutParams layoutParamsRecordingVolume = SeekBar_RecordingVolume.getLayoutParams();
		layoutParamsRecordingVolume.height = AndroidUtil.getDp(mainView, R.dimen.dp30);
		SeekBar_RecordingVolume.setLayoutParams(layoutParamsRecordingVolume);

		if (SeekBar_VideoVolumeControl != null) {
			ViewGroup.LayoutParams layoutParamsVideoVolumeControl = SeekBar_VideoVolumeControl.getLayoutParams();
			layoutParamsVideoVolumeControl.height = AndroidUtil.getDp(mainView, R.dimen.dp30);
			SeekBar_VideoVolumeControl.setLayoutParams(layoutParamsVideoVolumeControl);
		}
		
		// For version type 329, the seek bars and several spinners get the dp70 width. This edits
		// the LayoutParams the views already hold, which takes effect when the freshly inflated
		// view is first laid out.
		if(Config.VersionType == 329){
			layoutParams.width = AndroidUtil.getDp(mainView, R.dimen.dp70);
			layoutParamsVolumeControl.width = AndroidUtil.getDp(mainView, R.dimen.dp70);
			layoutParamsPromptVolumeControl.width = AndroidUtil.getDp(mainView, R.dimen.dp70);
			layoutParamsRecordingVolume.width = AndroidUtil.getDp(mainView, R.dimen.dp70);

			Spinner_StartPrompt.getLayoutParams().width = AndroidUtil.getDp(mainView, R.dimen.dp70);
			Spinner_EndPrompt.getLayoutParams().width = AndroidUtil.getDp(mainView, R.dimen.dp70);

			Spinner_AutoExitPrivateCall.getLayoutParams().width = AndroidUtil.getDp(mainView, R.dimen.dp70);

			if (Spinner_AudioSource != null)
				Spinner_AudioSource.getLayoutParams().width = AndroidUtil.getDp(mainView, R.dimen.dp70);

			if (SeekBar_VideoVolumeControl != null) {
				SeekBar_VideoVolumeControl.getLayoutParams().width = AndroidUtil.getDp(mainView, R.dimen.dp70);
			}
		}
		
		// This device check is one of the few rules that shows a row (the standby flashing light);
		// it also hides the PTT display row.
		if(Config.isEvdenorPNCDevices()) {
			RelativeLayout_standbyFlashingLight.setVisibility(View.VISIBLE);
			RelativeLayout_displayPTT.setVisibility(View.GONE);
		}
		// The video spinners get the shared selection listener now, but their adapters are set
		// later, by updateVideoSpinner and initViewNeedService.
		if (Spinner_setVideoDispatcher != null)
			Spinner_setVideoDispatcher.setOnItemSelectedListener(myAdapterViewSelectedListener);

		if (Spinner_VideoChatObject != null)
			Spinner_VideoChatObject.setOnItemSelectedListener(myAdapterViewSelectedListener);
		
		if (Spinner_VideoSegmentationStorage != null)
			Spinner_VideoSegmentationStorage.setOnItemSelectedListener(myAdapterViewSelectedListener);
		
		if (Spinner_DefaultStorageLocation != null)
			Spinner_DefaultStorageLocation.setOnItemSelectedListener(myAdapterViewSelectedListener);
		
		// From here on, each block reacts to a version type, device check, board or model name, or
		// screen property. Setting_View1 to Setting_View8 are plain views that version 102 draws
		// as 1-pixel lines, and the rules hide them together with the rows next to them.
		if (Config.VersionType == 31){
			Setting_View1.setVisibility(View.GONE);
			RelativeLayout_autoLogin.setVisibility(View.GONE);
			RelativeLayout_autoStartUI.setVisibility(View.GONE);
			RelativeLayout_saveAudio.setVisibility(View.GONE);
			RelativeLayout_busyAlert.setVisibility(View.GONE);
			RelativeLayout_speechPromptingStart.setVisibility(View.GONE);
			RelativeLayout_speechPromptingEnd.setVisibility(View.GONE);
			RelativeLayout_showNetworkSpeed.setVisibility(View.GONE);
			RelativeLayout_BrightScreenWhenReceiving.setVisibility(View.GONE);
			RelativeLayout_displayMicrophone.setVisibility(View.GONE);
			Setting_View4.setVisibility(View.GONE);
			RelativeLayout_customizePTTButton.setVisibility(View.GONE);
			RelativeLayout_customizeSOSButton.setVisibility(View.GONE);
			Setting_View7.setVisibility(View.GONE);
			RelativeLayout_exit.setVisibility(View.GONE);
		}
		
		if (Config.VersionType == 48 || Config.VersionType == 135){
			Setting_View1.setVisibility(View.GONE);
			RelativeLayout_autoLogin.setVisibility(View.GONE);
			RelativeLayout_autoStartUI.setVisibility(View.GONE);
			RelativeLayout_saveAudio.setVisibility(View.GONE);
			RelativeLayout_busyAlert.setVisibility(View.GONE);
			RelativeLayout_loudnessEnhance.setVisibility(View.GONE);
			RelativeLayout_volumeControl.setVisibility(View.GONE);
			RelativeLayout_promptVolumeControl.setVisibility(View.GONE);
			RelativeLayout_RecordingVolume.setVisibility(View.GONE);
			setVisibility(RelativeLayout_SoundMode, View.GONE);

			Setting_View3.setVisibility(View.GONE);
			RelativeLayout_showNetworkSpeed.setVisibility(View.GONE);
			RelativeLayout_BrightScreenWhenReceiving.setVisibility(View.GONE);
			RelativeLayout_displayMicrophone.setVisibility(View.GONE);
			RelativeLayout_bigPTT.setVisibility(View.GONE);
			RelativeLayout_displaySOS.setVisibility(View.GONE);
			RelativeLayout_displayPTT.setVisibility(View.GONE);
			RelativeLayout_ShowNameOnMap.setVisibility(View.GONE);
			
			Setting_View4.setVisibility(View.GONE);
			RelativeLayout_customizePTTButton.setVisibility(View.GONE);
			RelativeLayout_customizeSOSButton.setVisibility(View.GONE);
			Setting_View7.setVisibility(View.GONE);
			RelativeLayout_exit.setVisibility(View.GONE);
		}
		
		if (Config.VersionType == 80){
			RelativeLayout_autoStartUI.setVisibility(View.GONE);
			RelativeLayout_loudnessEnhance.setVisibility(View.GONE);
			RelativeLayout_volumeControl.setVisibility(View.GONE);
			RelativeLayout_promptVolumeControl.setVisibility(View.GONE);
			RelativeLayout_RecordingVolume.setVisibility(View.GONE);
			RelativeLayout_saveAudio.setVisibility(View.GONE);
			RelativeLayout_Speex.setVisibility(View.GONE);
			RelativeLayout_showNetworkSpeed.setVisibility(View.GONE);
			
			RelativeLayout_displayMicrophone.setVisibility(View.GONE);
			RelativeLayout_bigPTT.setVisibility(View.GONE);
			RelativeLayout_displaySOS.setVisibility(View.GONE);
			RelativeLayout_displayPTT.setVisibility(View.GONE);
			RelativeLayout_ShowNameOnMap.setVisibility(View.GONE);
			Setting_View4.setVisibility(View.GONE);
			RelativeLayout_customizePTTButton.setVisibility(View.GONE);
			RelativeLayout_customizeSOSButton.setVisibility(View.GONE);
			Setting_View5.setVisibility(View.GONE);
			RelativeLayout_versionUpdate.setVisibility(View.GONE);
		}

		if (Config.isYiLianVersion()){
			RelativeLayout_loudnessEnhance.setVisibility(View.GONE);
			RelativeLayout_volumeControl.setVisibility(View.GONE);
			RelativeLayout_RecordingVolume.setVisibility(View.GONE);
			RelativeLayout_promptVolumeControl.setVisibility(View.GONE);
			RelativeLayout_displayMicrophone.setVisibility(View.GONE);
			RelativeLayout_customizePTTButton.setVisibility(View.GONE);
			RelativeLayout_customizeSOSButton.setVisibility(View.GONE);
			RelativeLayout_saveAudio.setVisibility(View.GONE);
		}
		
		// Version 102 also switches to a dark look: separators 5 and 7 become 1-pixel white lines,
		// the head and root get a black background, and the power saving, logout, name and account
		// texts turn white.
		if (Config.VersionType == 102){
			Setting_View1.setVisibility(View.GONE);
			RelativeLayout_autoLogin.setVisibility(View.GONE);
			RelativeLayout_autoStartUI.setVisibility(View.GONE);
			Setting_View2.setVisibility(View.GONE);
			RelativeLayout_voiceBroadcast.setVisibility(View.GONE);
			RelativeLayout_speechPromptingStart.setVisibility(View.GONE);
			RelativeLayout_speechPromptingEnd.setVisibility(View.GONE);
			RelativeLayout_busyAlert.setVisibility(View.GONE);

			Setting_View3.setVisibility(View.GONE);
			RelativeLayout_BrightScreenWhenReceiving.setVisibility(View.GONE);
			RelativeLayout_showNetworkSpeed.setVisibility(View.GONE);
			RelativeLayout_versionUpdate.setVisibility(View.GONE);
			
			Setting_View4.setVisibility(View.GONE);
			Setting_View6.setVisibility(View.GONE);
			Setting_View5.setVisibility(View.VISIBLE);
			Setting_View7.setVisibility(View.GONE);
			
			ViewGroup.LayoutParams layoutParams_Setting_View5 = Setting_View5.getLayoutParams();
			layoutParams_Setting_View5.height = 1;
			Setting_View5.setLayoutParams(layoutParams_Setting_View5);
			Setting_View5.setBackgroundColor(mainView.getResources().getColor(R.color.white));
			
			ViewGroup.LayoutParams layoutParams_Setting_View7 = Setting_View7.getLayoutParams();
			layoutParams_Setting_View7.height = 1;
			Setting_View7.setLayoutParams(layoutParams_Setting_View7);
			Setting_View7.setBackgroundColor(mainView.getResources().getColor(R.color.white));
			
			RelativeLayout_head.setBackgroundColor(mainView.getResources().getColor(R.color.black));
			RelativeLayout_savePower.setBackgroundResource(R.drawable.border_bottom_black);
			// The sleep row is missing from some layouts, so only its background is guarded.
			if (RelativeLayout_EnableSleep != null) {
				RelativeLayout_EnableSleep.setBackgroundResource(R.drawable.border_bottom_black);
			}

			RelativeLayout_exit.setBackgroundResource(R.drawable.selector_transgray_black);
			
			TextView_savePower.setTextColor(mainView.getResources().getColor(R.color.white));
			TextView_logout.setTextColor(mainView.getResources().getColor(R.color.white));
			setNameTextViewTextColor(mainView.getResources().getColor(R.color.white));
			TextView_account.setTextColor(mainView.getResources().getColor(R.color.white));
			View_Setting.setBackgroundColor(mainView.getResources().getColor(R.color.black));

		}
		
		if (Config.VersionType == 90 || Config.VersionType == 130){
			RelativeLayout_displayMicrophone.setVisibility(View.GONE);
			
			Setting_View4.setVisibility(View.GONE);
			RelativeLayout_customizePTTButton.setVisibility(View.GONE);
			RelativeLayout_customizeSOSButton.setVisibility(View.GONE);
		}

		if (Config.VersionType == 106){
			Setting_View4.setVisibility(View.GONE);
			RelativeLayout_customizePTTButton.setVisibility(View.GONE);
			RelativeLayout_customizeSOSButton.setVisibility(View.GONE);
		}

		if (Config.VersionType == 125){
			RelativeLayout_displayMicrophone.setVisibility(View.GONE);
			Setting_View4.setVisibility(View.GONE);
			RelativeLayout_customizePTTButton.setVisibility(View.GONE);
			RelativeLayout_customizeSOSButton.setVisibility(View.GONE);
			RelativeLayout_saveAudio.setVisibility(View.GONE);

			RelativeLayout_loudnessEnhance.setVisibility(View.GONE);
			RelativeLayout_volumeControl.setVisibility(View.GONE);
			RelativeLayout_RecordingVolume.setVisibility(View.GONE);
			RelativeLayout_promptVolumeControl.setVisibility(View.GONE);
		}

		// When AndroidUtil.IsHome returns true, the system setting row appears and the auto-start
		// and microphone rows are hidden; otherwise the system setting row is hidden.
		if (AndroidUtil.IsHome(mainView)) {
			RelativeLayout_autoStartUI.setVisibility(View.GONE);
			RelativeLayout_displayMicrophone.setVisibility(View.GONE);
			RelativeLayout_systemSetting.setVisibility(View.VISIBLE);
		} else {
			RelativeLayout_systemSetting.setVisibility(View.GONE);
		}

		// Version 101 shows the single prompt spinner in place of the separate start and end
		// prompt rows.
		if (Config.VersionType == 101){
			RelativeLayout_prompt.setVisibility(View.VISIBLE);
			setVisibility(RelativeLayout_StartPrompt, View.GONE);
			setVisibility(RelativeLayout_EndPrompt, View.GONE);
		}
		
		if (Config.VersionType == 90 || Config.VersionType == 106 || Config.VersionType == 25)
			RelativeLayout_loudnessEnhance.setVisibility(View.GONE);

		// When Config.IsZfyVersion is true, the back arrow is shown and the on-screen SOS, PTT and
		// custom button rows are hidden. In all other cases the back arrow stays hidden.
		if (Config.IsZfyVersion()) {
			ImageView_setting_back.setVisibility(View.VISIBLE);
			RelativeLayout_displaySOS.setVisibility(View.GONE);
			RelativeLayout_displayPTT.setVisibility(View.GONE);
			RelativeLayout_bigPTT.setVisibility(View.GONE);
			RelativeLayout_customizePTTButton.setVisibility(View.GONE);
			RelativeLayout_customizeSOSButton.setVisibility(View.GONE);
		} else {
			ImageView_setting_back.setVisibility(View.GONE);
		}

		if (!Config.CanSendSOS()) {
			RelativeLayout_displaySOS.setVisibility(View.GONE);
		}

		if (Config.VersionType == 151 || Config.VersionType == 312) {
			RelativeLayout_uploadGPSOnly.setVisibility(View.GONE);
			RelativeLayout_AudioSource.setVisibility(View.GONE);
			
			RelativeLayout_loudnessEnhance.setVisibility(View.GONE);
			RelativeLayout_volumeControl.setVisibility(View.GONE);
			RelativeLayout_RecordingVolume.setVisibility(View.GONE);
			RelativeLayout_promptVolumeControl.setVisibility(View.GONE);
			RelativeLayout_saveAudio.setVisibility(View.GONE);
			RelativeLayout_BrightScreenWhenCalling.setVisibility(View.GONE);
		}

		// Hiding Bluetooth settings takes the state, function, SPP and audio mode rows together.
		// The SPP and audio mode rows may be absent, so they go through null-safe calls.
		if (!Config.ShowBluetoothSetting()) {
			RelativeLayout_bluetoothState.setVisibility(View.GONE);
			RelativeLayout_blueToothFunction.setVisibility(View.GONE);
			setVisibility(RelativeLayout_bluetoothSPP, View.GONE);
			if (RelativeLayout_BluetoothAudioMode != null)
				RelativeLayout_BluetoothAudioMode.setVisibility(View.GONE);
		}

		if (Config.VersionType == 158) {
			RelativeLayout_systemSetting.setVisibility(View.GONE);
		}

		// With the big PTT button active, the separate PTT display toggle is hidden.
		if (isBigPTT) {
			RelativeLayout_displayPTT.setVisibility(View.GONE);
		}
		
		if (Config.VersionType == 179) {
			RelativeLayout_checkIn.setVisibility(View.GONE);
			
			RelativeLayout_patrolReminder.setVisibility(View.GONE);
			RelativeLayout_AutoPatrol.setVisibility(View.GONE);
			RelativeLayout_loudnessEnhance.setVisibility(View.GONE);
			RelativeLayout_voiceBroadcast.setVisibility(View.GONE);
			RelativeLayout_messageBroadcast.setVisibility(View.GONE);
			RelativeLayout_speechPromptingStart.setVisibility(View.GONE);
			RelativeLayout_speechPromptingEnd.setVisibility(View.GONE);
			RelativeLayout_busyAlert.setVisibility(View.GONE);
			RelativeLayout_saveAudio.setVisibility(View.GONE);

			RelativeLayout_Speex.setVisibility(View.GONE);
			RelativeLayout_displaySOS.setVisibility(View.GONE);
			RelativeLayout_displayPTT.setVisibility(View.GONE);
			RelativeLayout_bigPTT.setVisibility(View.GONE);
			RelativeLayout_BrightScreenWhenReceiving.setVisibility(View.GONE);
			RelativeLayout_ShowNameOnMap.setVisibility(View.GONE);
			RelativeLayout_ShowOfflineUser.setVisibility(View.GONE);
			RelativeLayout_showNetworkSpeed.setVisibility(View.GONE);
			RelativeLayout_customizeSOSButton.setVisibility(View.GONE);
			
			RelativeLayout_blueToothFunction.setVisibility(View.GONE);
			RelativeLayout_systemSetting.setVisibility(View.GONE);
			RelativeLayout_savePower.setVisibility(View.GONE);
			AndroidUtil.setViewVisibility(RelativeLayout_EnableSleep, View.GONE);
			RelativeLayout_uploadGPSOnly.setVisibility(View.GONE);

			RelativeLayout_map.setVisibility(View.GONE);
		}

		if (!Config.ShowCustomButtonSetting(mainView)) {
			RelativeLayout_customizePTTButton.setVisibility(View.GONE);
			RelativeLayout_customizeSOSButton.setVisibility(View.GONE);
		}
		
		if (Config.VersionType == 189) {
			RelativeLayout_ShowNameOnMap.setVisibility(View.GONE);
		}

		// Version 198 hides the power saving rows and also stores SavePower as false, so
		// updateSettingChecked later shows that switch off.
		if (Config.VersionType == 198) {
			RelativeLayout_savePower.setVisibility(View.GONE);
			AndroidUtil.setViewVisibility(RelativeLayout_EnableSleep, View.GONE);
			AndroidUtil.saveSharedPreferences(mainView, "SavePower", false);
		}

		if (Config.isYiLianVersion()) {
			AndroidUtil.setViewVisibility(RelativeLayout_EnableSleep, View.GONE);
		}

		// One specific board name hides the on-screen control rows and separator 4 together.
		if (Build.BOARD.equals("DJ016")) {
			RelativeLayout_displayMicrophone.setVisibility(View.GONE);
			RelativeLayout_displaySOS.setVisibility(View.GONE);
			RelativeLayout_displayPTT.setVisibility(View.GONE);
			RelativeLayout_customizeSOSButton.setVisibility(View.GONE);
			RelativeLayout_customizePTTButton.setVisibility(View.GONE);
			RelativeLayout_loudnessEnhance.setVisibility(View.GONE);
			RelativeLayout_autoStartUI.setVisibility(View.GONE);
			RelativeLayout_showNetworkSpeed.setVisibility(View.GONE);
			Setting_View4.setVisibility(View.GONE);
		}

		// The style row is shown for these two version types and, below, on small screens that are
		// not Zfy builds.
		if (Config.VersionType == 154 || Config.VersionType == 173) {
			RelativeLayout_style.setVisibility(View.VISIBLE);
			RelativeLayout_saveAudio.setVisibility(View.GONE);

		}

		if (mainView.isSmallScreen() && !Config.IsZfyVersion()) {
			RelativeLayout_style.setVisibility(View.VISIBLE);
		}

		if (Config.VersionType == 214){
			RelativeLayout_displayMicrophone.setVisibility(View.GONE);
			RelativeLayout_displaySOS.setVisibility(View.GONE);
			RelativeLayout_displayPTT.setVisibility(View.GONE);
			RelativeLayout_customizeSOSButton.setVisibility(View.GONE);
			RelativeLayout_customizePTTButton.setVisibility(View.GONE);
			RelativeLayout_autoStartUI.setVisibility(View.GONE);
			RelativeLayout_showNetworkSpeed.setVisibility(View.GONE);
			
			Setting_View3.setVisibility(View.GONE);
			Setting_View4.setVisibility(View.GONE);
			RelativeLayout_checkIn.setVisibility(View.GONE);
			Setting_View6.setVisibility(View.GONE);
			
			RelativeLayout_fanFunction.setVisibility(View.VISIBLE);
			RelativeLayout_versionUpdate.setVisibility(View.GONE);
		}

		// Devices without touch support lose the rows for on-screen controls and the network speed
		// display.
		if (!AndroidUtil.isSupportTouch(mainView)){
			setVisibility(RelativeLayout_SoundMode, View.GONE);
			RelativeLayout_displayMicrophone.setVisibility(View.GONE);
			RelativeLayout_displaySOS.setVisibility(View.GONE);
			RelativeLayout_displayPTT.setVisibility(View.GONE);
			RelativeLayout_bigPTT.setVisibility(View.GONE);
			RelativeLayout_showNetworkSpeed.setVisibility(View.GONE);
		}

		if (Config.forceUseSpeex()){
			RelativeLayout_Speex.setVisibility(View.GONE);
		}
		
		if (Config.VersionType == 84){
			RelativeLayout_displayMicrophone.setVisibility(View.GONE);
			RelativeLayout_displaySOS.setVisibility(View.GONE);
			RelativeLayout_displayPTT.setVisibility(View.GONE);
			RelativeLayout_customizeSOSButton.setVisibility(View.GONE);
			RelativeLayout_customizePTTButton.setVisibility(View.GONE);
			RelativeLayout_autoStartUI.setVisibility(View.GONE);
			RelativeLayout_showNetworkSpeed.setVisibility(View.GONE);
			RelativeLayout_bluetoothState.setVisibility(View.GONE);
			RelativeLayout_blueToothFunction.setVisibility(View.GONE);
			Setting_View3.setVisibility(View.GONE);
			Setting_View4.setVisibility(View.GONE);
			RelativeLayout_checkIn.setVisibility(View.GONE);
			Setting_View6.setVisibility(View.GONE);
			RelativeLayout_loudnessEnhance.setVisibility(View.GONE);
			RelativeLayout_volumeControl.setVisibility(View.GONE);
			RelativeLayout_RecordingVolume.setVisibility(View.GONE);
			RelativeLayout_promptVolumeControl.setVisibility(View.GONE);
		}

		// With a dynamic heartbeat, the power level and sleep rows are hidden; the sleep row may
		// be absent, hence the null-safe helper.
		if (Config.isDynamicHeartbeat()){
			RelativeLayout_savePowerControl.setVisibility(View.GONE);
			AndroidUtil.setViewVisibility(RelativeLayout_EnableSleep, View.GONE);
		}

		// The app list row exists in only some layouts. It is shown only for version type 263,
		// which also hides the system setting row.
		if (RelativeLayout_AppList != null) {
			if (Config.VersionType == 263)
			{
				RelativeLayout_AppList.setVisibility(View.VISIBLE);
				RelativeLayout_systemSetting.setVisibility(View.GONE);
			}
			else
				RelativeLayout_AppList.setVisibility(View.GONE);
		}

		if (Config.VersionType == 263 ||
			Config.VersionType == 248){
			RelativeLayout_autoLogin.setVisibility(View.GONE);
			RelativeLayout_saveAudio.setVisibility(View.GONE);
			RelativeLayout_busyAlert.setVisibility(View.GONE);
			RelativeLayout_speechPromptingStart.setVisibility(View.GONE);
			RelativeLayout_speechPromptingEnd.setVisibility(View.GONE);
			RelativeLayout_showNetworkSpeed.setVisibility(View.GONE);
			RelativeLayout_BrightScreenWhenReceiving.setVisibility(View.GONE);
			setVisibility(RelativeLayout_StartPrompt, View.GONE);
			setVisibility(RelativeLayout_EndPrompt, View.GONE);
			RelativeLayout_messageBroadcast.setVisibility(View.GONE);
			RelativeLayout_Speex.setVisibility(View.GONE);
			RelativeLayout_ShowOfflineUser.setVisibility(View.GONE);
			setVisibility(RelativeLayout_bluetoothSPP, View.GONE);
			RelativeLayout_blueToothFunction.setVisibility(View.GONE);
			RelativeLayout_bluetoothState.setVisibility(View.GONE);
			RelativeLayout_uploadGPSOnly.setVisibility(View.GONE);
			setVisibility(RelativeLayout_InternalStorage, View.GONE);

			Setting_View4.setVisibility(View.GONE);
			RelativeLayout_customizePTTButton.setVisibility(View.GONE);
			RelativeLayout_customizeSOSButton.setVisibility(View.GONE);

			Setting_View7.setVisibility(View.GONE);
			RelativeLayout_exit.setVisibility(View.GONE);

			Setting_View1.setVisibility(View.GONE);
			Setting_View5.setVisibility(View.GONE);
			Setting_View6.setVisibility(View.GONE);
		}

		if (Config.isSHX6900Devices()){
			RelativeLayout_displayPTT.setVisibility(View.GONE);
		}

		if (Config.VersionType == 262){
			RelativeLayout_setPromptedUser.setVisibility(View.VISIBLE);
		}

		if (Config.VersionType == 270){
			RelativeLayout_exit.setVisibility(View.GONE);
		}

		// Version 275 stores Speex as false before hiding its switch, so the codec choice cannot
		// stay on from an earlier run.
		if (Config.VersionType == 275){
			AndroidUtil.saveSharedPreferences(mainView, "Speex", false);
			RelativeLayout_Speex.setVisibility(View.GONE);
		}

		if (!Config.isTouchScreenDevice(mainView)) {
			setVisibility(RelativeLayout_SoundMode, View.GONE);
			RelativeLayout_displayMicrophone.setVisibility(View.GONE);
			RelativeLayout_displaySOS.setVisibility(View.GONE);
		}

		if (Config.VersionType == 274) {
			RelativeLayout_exit.setVisibility(View.GONE);
		}
		
		if (Config.isForce2SHeartTime()) {
			RelativeLayout_savePower.setVisibility(View.GONE);
			AndroidUtil.setViewVisibility(RelativeLayout_savePowerControl, View.GONE);
			AndroidUtil.setViewVisibility(RelativeLayout_EnableSleep, View.GONE);
		}

		if (Config.VersionType == 270){
			RelativeLayout_loudnessEnhance.setVisibility(View.GONE);
			RelativeLayout_volumeControl.setVisibility(View.GONE);
			RelativeLayout_promptVolumeControl.setVisibility(View.GONE);
			RelativeLayout_RecordingVolume.setVisibility(View.GONE);
		}

		if (mainView.isSmallScreen()){
			RelativeLayout_displayMicrophone.setVisibility(View.GONE);
			setVisibility(RelativeLayout_SoundMode, View.GONE);
			Setting_View4.setVisibility(View.GONE);
			RelativeLayout_customizePTTButton.setVisibility(View.GONE);
			RelativeLayout_customizeSOSButton.setVisibility(View.GONE);

			if (!Config.IsZfyVersion()) {
				RelativeLayout_showNetworkSpeed.setVisibility(View.GONE);
			}
		}

		if (Config.VersionType == 43 || Config.VersionType == 208) {
			RelativeLayout_Speex.setVisibility(View.GONE);
		}

		if (Config.noNeedScreenOnWhenCalling()) {
			RelativeLayout_BrightScreenWhenCalling.setVisibility(View.GONE);
		}
		
		if (Build.MODEL.equals("QM025")) {
			RelativeLayout_saveAudio.setVisibility(View.GONE);
		}

		// The standby display row starts hidden and is shown only for one device model or when a
		// model check in Config matches.
		if (RelativeLayout_StandbyDisplay != null) {
			RelativeLayout_StandbyDisplay.setVisibility(View.GONE);
			if (Build.MODEL.equals("N33") || Config.isSHX6900Devices())
				RelativeLayout_StandbyDisplay.setVisibility(View.VISIBLE);
		}

		if (Config.isFangyuanVersion()){
			RelativeLayout_DefaultStorageLocation.setVisibility(View.GONE);
			RelativeLayout_BrightScreenWhenCalling.setVisibility(View.GONE);
		}

		if (!Config.needLimitPTTTime())
			RelativeLayout_PTTLimitTime.setVisibility(View.GONE);

		// The receive-SOS row is hidden unconditionally at this point.
		RelativeLayout_ReceiveSOS.setVisibility(View.GONE);

		// The grouped view is built only after all the rules above have run, because
		// addSettingItemViews takes only rows that are visible at that moment.
		if (Config.getSettingShowType() == 2)
		{
			initExpandSetting();
		}

				
		// updateStorageInfo and updateTTSEngineVisibility each end with updateSettingItems, which
		// rebuilds the groups again; in flat mode that call does nothing because the expand view
		// is null.
		updateStorageInfo();

		updateTTSEngineVisibility();

		if(Config.VersionType == 329)
			View_Setting.setPadding(15, View_Setting.getPaddingTop(), 15, 15);

		// Only MarqueeTextView instances get setIsFocused(true); plain TextViews from other
		// layouts are left as they are.
		if (TextView_name instanceof MarqueeTextView)
			((MarqueeTextView) TextView_name).setIsFocused(true);

		if (TextView_account instanceof MarqueeTextView)
			((MarqueeTextView) TextView_account).setIsFocused(true);

		if (TextView_expireDate instanceof MarqueeTextView)
			((MarqueeTextView) TextView_expireDate).setIsFocused(true);

		if (Config.forceUseMICPTTAduioSource() && RelativeLayout_AudioSource != null)
			RelativeLayout_AudioSource.setVisibility(View.GONE);

		if (RelativeLayout_DefaultMenu != null && Build.BOARD.equals("DJ016"))
			RelativeLayout_DefaultMenu.setVisibility(View.VISIBLE);

		if (RelativeLayout_AppSetting != null)
			RelativeLayout_AppSetting.setVisibility(View.GONE);

		if (RelativeLayout_EnablePTT != null) {
			if (Config.VersionType == 139)
				RelativeLayout_EnablePTT.setVisibility(View.VISIBLE);
			else
				RelativeLayout_EnablePTT.setVisibility(View.GONE);
		}

		if (RelativeLayout_customizeLastVoiceButton != null) {
			if (Config.VersionType == 341)
				RelativeLayout_customizeLastVoiceButton.setVisibility(View.VISIBLE);
			else
				RelativeLayout_customizeLastVoiceButton.setVisibility(View.GONE);
		}

		if (Config.VersionType == 270){
			RelativeLayout_saveAudio.setVisibility(View.GONE);
			RelativeLayout_messageBroadcast.setVisibility(View.GONE);
			RelativeLayout_BrightScreenWhenCalling.setVisibility(View.GONE);
			RelativeLayout_BrightScreenWhenReceiving.setVisibility(View.GONE);
		}

		// Screens 320 pixels tall or less lose the big PTT option: the row is hidden, BigPTT is
		// stored as false and the cached field is cleared, so updateSettingChecked shows the
		// switch off.
		if (AndroidUtil.getScreenHeightPixels(mainView) <= 320){
			RelativeLayout_bigPTT.setVisibility(View.GONE);
			AndroidUtil.saveSharedPreferences(mainView, "BigPTT", false);
			isBigPTT = false;
		}

		if (Config.VersionType == 359){
			AndroidUtil.setViewVisibility(RelativeLayout_RecordingVolume, View.GONE);
			AndroidUtil.setViewVisibility(RelativeLayout_volumeControl, View.GONE);
		}

		// A tap asks the UVC camera manager for permission; the status text is refreshed
		// separately by updateUVCCameraStatus.
		if (RelativeLayout_UVCCamera != null) {
			RelativeLayout_UVCCamera.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mainView.getService().getUVCCameraManager().requestPermission();
				}
			});
		}

		if (Config.VersionType == 370){
			AndroidUtil.setViewVisibility(RelativeLayout_speechPromptingEnd, View.GONE);
			AndroidUtil.setViewVisibility(RelativeLayout_StartPrompt, View.GONE);
			AndroidUtil.setViewVisibility(RelativeLayout_EndPrompt, View.GONE);
		}

		if (Config.VersionType == 353){
			AndroidUtil.setViewVisibility(RelativeLayout_autoStartUI, View.GONE);
		}

		if (!Config.enableMessageFunction()) {
			AndroidUtil.setViewVisibility(RelativeLayout_messageBroadcast, View.GONE);
		}

		if (Build.MODEL.equals("RG360"))
			AndroidUtil.setViewVisibility(RelativeLayout_displayMicrophone, View.GONE);

		if (Build.MODEL.equals("DATANG T31")){
			AndroidUtil.setViewVisibility(RelativeLayout_AudioSource, View.GONE);
			AndroidUtil.setViewVisibility(RelativeLayout_volumeControl, View.GONE);
			AndroidUtil.setViewVisibility(RelativeLayout_RecordingVolume, View.GONE);
			AndroidUtil.setViewVisibility(RelativeLayout_promptVolumeControl, View.GONE);
			AndroidUtil.setViewVisibility(RelativeLayout_loudnessEnhance, View.GONE);
		}

		if (Config.VersionType == 341){
			AndroidUtil.setViewVisibility(RelativeLayout_StartPrompt, View.GONE);
			AndroidUtil.setViewVisibility(RelativeLayout_EndPrompt, View.GONE);
			AndroidUtil.setViewVisibility(RelativeLayout_speechPromptingEnd, View.GONE);
		}

		updateUVCCameraStatus();
	}//initView

	/**
	 * versionNewer wins and shows the find-new text. Otherwise the text says the app is current,
	 * and an alert repeats that only when needUpdate is false; with needUpdate true, only the text
	 * changes.
	 */
	public void needUpdate(boolean needUpdate,boolean versionNewer) {
		if(versionNewer)
			TextView_versionUpdate.setText(mainView.getString(R.string.findNew));
		else{
			TextView_versionUpdate.setText(mainView.getString(R.string.isNew));
			if(!needUpdate)
				AndroidUtil.alert(mainView, null, mainView.getString(R.string.isNew), mainView.getResources().getColor(R.color.info), null, null);
		}
	}
	
	/**
	 * Hides rows that go with an online session: video rows, patrol rows, separators 6 and 8, and
	 * the map row. onUpdatePrivilege shows them again according to privileges. updateSettingItems
	 * is not called here, so the grouped view changes on its next rebuild.
	 */
	public void onOffline(){
		RelativeLayout_uploadPhoto.setVisibility(View.GONE);
		RelativeLayout_DoubleCodeStreams.setVisibility(View.GONE);
		setVisibility(RelativeLayout_resolution, View.GONE);
		setVisibility(RelativeLayout_VideoVolumeControl, View.GONE);
		setVisibility(RelativeLayout_VideoUploadResolution, View.GONE);
		setVisibility(RelativeLayout_setVideoDispatcher, View.GONE);
		setVisibility(RelativeLayout_VideoChatObject, View.GONE);
		setVisibility(RelativeLayout_VideoSegmentationStorage, View.GONE);
		setVisibility(RelativeLayout_AddWatermark, View.GONE);
		setVisibility(RelativeLayout_KeepScreenOn, View.GONE);
		setVisibility(RelativeLayout_UVCCamera, View.GONE);



		Setting_View8.setVisibility(View.GONE);
		RelativeLayout_checkIn.setVisibility(View.GONE);
		RelativeLayout_patrolReminder.setVisibility(View.GONE);
		RelativeLayout_AutoPatrol.setVisibility(View.GONE);
		Setting_View6.setVisibility(View.GONE);

		if (RelativeLayout_map != null) {
			RelativeLayout_map.setVisibility(View.GONE);
		}
	}

	public void setNameTextView(String name) {
		TextView_name.setText(name);
	}
	
	/**
	 * The map row is shown only outside the China region, for version types other than 179, when
	 * the map library is present and MainView wants a map. The name and account come from the
	 * service, and the name colour follows the skin.
	 */
	public void onOnline() {
		if (!CountryMap.getCountry().isChina(PocService.getCountryIndex(mainView))
				&& Config.VersionType != 179) {
			if (AndroidUtil.isPresentMapbox(mainView) && mainView.needShowMap())
				RelativeLayout_map.setVisibility(View.VISIBLE);
		}

		String name = mainView.getService().GetSelfName();
		String account = mainView.getService().GetAccount();
		TextView_name.setText(name);
		TextView_account.setText(account);
		if (skinType == 1)
			setNameTextViewTextColor(mainView.getResources().getColor(R.color.white));
		else
			setNameTextViewTextColor(mainView.getResources().getColor(R.color.default_text));

	}

	public View getView() {
		return View_Setting;
	}

	/**
	 * Gives each spinner an adapter, the shared selection listener and its stored position. Most
	 * blocks follow one pattern: load an index preference, build the item array, set the adapter
	 * with the dropdown layout, then call setSelection(index, true). A stored index must be lower
	 * than the item count; the PTT limit block clamps it.
	 */
	public void initViewNeedService() {
		int length = 0;
		String[] items;

		// Version 101 uses the prompt string array with the SoundEffect preference, defaulting to
		// position 0.
		if (Config.VersionType == 101) {
	        int id = (int) AndroidUtil.loadSharedPreferences(mainView, "SoundEffect", 0);
	        String[] prompt = mainView.getResources().getStringArray(R.array.prompt);
	    	ArrayAdapter<String> adapter = new ArrayAdapter<>(mainView, getSpinnerItemLayout(), prompt);
	    	adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
	    	Spinner_prompt.setAdapter(adapter);
			Spinner_prompt.setOnItemSelectedListener(myAdapterViewSelectedListener);
	   	    Spinner_prompt.setSelection(id,true);
		}

		// The number of sound effects depends on the version type: 168 gives 8, 178 gives 3, 233
		// gives 11, and all others give 16.
		if (Config.VersionType == 168)
			length = 8;
		else if (Config.VersionType == 178)
			length = 3;
		else if (Config.VersionType == 233)
			length = 11;
		else
			length = 16;

		if (length > 0)
		{
			items = new String[length];
			// Each label applies the SoundEffect format to a leading space and a 1-based number;
			// for example, length 3 gives labels for " 1", " 2" and " 3". The stored StartPrompt
			// and EndPrompt values are 0-based positions in this list.
			for (int i = 0; i < length; ++i){
				items[i] = String.format(
						mainView.getString(R.string.SoundEffect),
						" " + (i + 1));
			}

			if (Spinner_StartPrompt != null)
			{
				int id = (int) AndroidUtil.loadSharedPreferences(mainView, "StartPrompt", Constant.getDefaultStartPrompt());
				ArrayAdapter<String> adapter = new ArrayAdapter<>(mainView,  getSpinnerItemLayout(), items);
				adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
				Spinner_StartPrompt.setAdapter(adapter);
				Spinner_StartPrompt.setOnItemSelectedListener(myAdapterViewSelectedListener);
				Spinner_StartPrompt.setSelection(id,true);
				AndroidUtil.setDropDownWidth(mainView, Spinner_StartPrompt, items);
			}

			if (Spinner_EndPrompt != null)
			{
				int id = (int) AndroidUtil.loadSharedPreferences(mainView, "EndPrompt", Constant.getDefaultEndPrompt());
				ArrayAdapter<String> adapter = new ArrayAdapter<>(mainView, getSpinnerItemLayout(), items);
				adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
				Spinner_EndPrompt.setAdapter(adapter);
				Spinner_EndPrompt.setOnItemSelectedListener(myAdapterViewSelectedListener);
				Spinner_EndPrompt.setSelection(id,true);
				AndroidUtil.setDropDownWidth(mainView, Spinner_EndPrompt, items);
			}
		}


		if (Spinner_AudioSource != null)
		{
			// The default audio source comes from Constant with the context, and items come from
			// the audiosource array, so the stored value is a position in that array.
			int id = (int) AndroidUtil.loadSharedPreferences(mainView, "AudioSource", Constant.getDefaultAudioSource(mainView));
			items = mainView.getResources().getStringArray(R.array.audiosource);

			ArrayAdapter<String> adapter = new ArrayAdapter<>(mainView, getSpinnerItemLayout(), items);
			adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			Spinner_AudioSource.setAdapter(adapter);
			Spinner_AudioSource.setOnItemSelectedListener(myAdapterViewSelectedListener);
			Spinner_AudioSource.setSelection(id,true);
			AndroidUtil.setDropDownWidth(mainView, Spinner_AudioSource, items);
		}

		if (Spinner_map != null) {
			int id = (int) AndroidUtil.loadSharedPreferences(mainView, "Map", Constant.getDefaultMap(mainView));
			items = getMaps();

			ArrayAdapter<String> adapter = new ArrayAdapter<>(mainView, getSpinnerItemLayout(), items);
			adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			Spinner_map.setAdapter(adapter);
			Spinner_map.setOnItemSelectedListener(myAdapterViewSelectedListener);
			Spinner_map.setSelection(id,true);
		}

		if (Spinner_DefaultMenu != null) {
			// Two choices, the first and second tab names, so DefaultMenu is stored as 0 or 1.
			int id = (int) AndroidUtil.loadSharedPreferences(mainView, "DefaultMenu", Constant.getDefaultMenu());
			items = new String[] { mainView.getString(R.string.tab1), mainView.getString(R.string.tab2) };

			ArrayAdapter<String> adapter = new ArrayAdapter<>(mainView, getSpinnerItemLayout(), items);
			adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			Spinner_DefaultMenu.setAdapter(adapter);
			Spinner_DefaultMenu.setOnItemSelectedListener(myAdapterViewSelectedListener);
			Spinner_DefaultMenu.setSelection(id,true);
		}

		if (Spinner_TTSEngine != null) {
			int id = (int) AndroidUtil.loadSharedPreferences(mainView, "TTSEngine", Constant.getDefaultTTSEngine());

			ArrayAdapter<String> adapter = new ArrayAdapter<>(mainView, getSpinnerItemLayout(), mainView.getResources().getStringArray(R.array.TTSEngine));
			adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			Spinner_TTSEngine.setAdapter(adapter);
			Spinner_TTSEngine.setOnItemSelectedListener(myAdapterViewSelectedListener);
			Spinner_TTSEngine.setSelection(id,true);
		}

		if (Spinner_style != null) {

			ArrayAdapter<String> adapter = new ArrayAdapter<>(mainView, getSpinnerItemLayout(), mainView.getResources().getStringArray(R.array.style));
			adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			Spinner_style.setAdapter(adapter);
			Spinner_style.setOnItemSelectedListener(myAdapterViewSelectedListener);
			// The position is skinType itself, so the order of the style array must match the skin
			// numbers; skin 1 selects the second entry.
			Spinner_style.setSelection(skinType,true);
		}

		// Here the selection is set before the listener is attached. Stored positions 0 and 1 are
		// written straight to the sysfs GPIO control file and stop FanManager's timer; any other
		// position starts that timer.
		if (Spinner_fanFunction != null) {
			String[] mArr = mainView.getResources().getStringArray(R.array.fanFunction);
			ArrayAdapter<String> adapter = new ArrayAdapter<>(mainView, getSpinnerItemLayout(), mArr);

			Spinner_fanFunction.setAdapter(adapter);
			int id = (int) AndroidUtil.loadSharedPreferences(mainView, "FanFunction", Constant.getDefaultFanFunctionPosition());
			Spinner_fanFunction.setSelection(id,true);
			Spinner_fanFunction.setOnItemSelectedListener(myAdapterViewSelectedListener);

			AndroidUtil.setDropDownWidth(mainView, Spinner_fanFunction, mArr);

			if(id == 0 || id == 1){
				AndroidUtil.writeToDevice(id, "/sys/class/oem_gpio_ctrl/oem_gpio_ctrl");
				FanManager.getInstance(mainView).stopFanTimer();
			} else {
				FanManager.getInstance(mainView).startFanTimer();
			}
		}

		// When Config.enableSavePowerLevel is on, the level spinner replaces the on/off power
		// saving row, which is hidden.
		if (Config.enableSavePowerLevel() && Spinner_savePowerControl != null){
			int id = (int) AndroidUtil.loadSharedPreferences(mainView, "SavePowerLevel", Constant.getDefaultSavePowerLevel());
			String[] savePowerLevel = mainView.getResources().getStringArray(R.array.savePower);

			ArrayAdapter<String> adapter = new ArrayAdapter<>(mainView, getSpinnerItemLayout(), savePowerLevel);
			Spinner_savePowerControl.setAdapter(adapter);
			Spinner_savePowerControl.setSelection(id,true);
			Spinner_savePowerControl.setOnItemSelectedListener(myAdapterViewSelectedListener);

			RelativeLayout_savePower.setVisibility(View.GONE);
			RelativeLayout_savePowerControl.setVisibility(View.VISIBLE);
		}

		if (Spinner_BluetoothAudioMode != null) {
			// Two labels built from the Mode format with " 1" and " 2"; the stored
			// BluetoothAudioMode position defaults to 0, the first.
			items = new String[]{String.format(mainView.getString(R.string.Mode),
					" 1"), String.format(mainView.getString(R.string.Mode),
					" 2")};

			int id = (int) AndroidUtil.loadSharedPreferences(mainView, "BluetoothAudioMode", 0);
			ArrayAdapter<String> adapter = new ArrayAdapter<>(mainView, getSpinnerItemLayout(), items);
			adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			Spinner_BluetoothAudioMode.setAdapter(adapter);
			Spinner_BluetoothAudioMode.setOnItemSelectedListener(myAdapterViewSelectedListener);
			Spinner_BluetoothAudioMode.setSelection(id,true);
		}

		if (Spinner_VideoSegmentationStorage != null){

			int id = (int) AndroidUtil.loadSharedPreferences(mainView, "VideoSegmentationStorage", Constant.getDefaultVideoSegmentationStorage());
			// Four choices: not set, then 1, 5 and 10 minutes. The stored value is a position in
			// this list, not a minute count.
			items = new String[]{ mainView.getString(R.string.NotSet),
			 		String.format(mainView.getString(R.string.Minute),
							"1"),  String.format(mainView.getString(R.string.Minute),
							"5"),  String.format(mainView.getString(R.string.Minute),
							"10")};

			ArrayAdapter<String> adapter = new ArrayAdapter<>(mainView, getSpinnerItemLayout(), items);
			adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			Spinner_VideoSegmentationStorage.setAdapter(adapter);
			Spinner_VideoSegmentationStorage.setOnItemSelectedListener(myAdapterViewSelectedListener);
			Spinner_VideoSegmentationStorage.setSelection(id,true);
		}
		
		if (Spinner_DefaultStorageLocation != null){
			
			int id = (int) AndroidUtil.loadSharedPreferences(mainView, "DefaultStorageLocation", Constant.getDefaultStorageLocation());
			// Positions 0, 1 and 2 stand for the default, internal and external storage labels.
			items = new String[]{ mainView.getString(R.string.Default),
						mainView.getString(R.string.InternalStorage),  mainView.getString(R.string.ExternalStorage) };

			ArrayAdapter<String> adapter = new ArrayAdapter<>(mainView, getSpinnerItemLayout(), items);
			adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			Spinner_DefaultStorageLocation.setAdapter(adapter);
			Spinner_DefaultStorageLocation.setOnItemSelectedListener(myAdapterViewSelectedListener);
			Spinner_DefaultStorageLocation.setSelection(id,true);
		}
		
		if (Spinner_AutoExitPrivateCall != null){
			// One Config check adds a 20-second choice, so the same stored position means a
			// different time in the two lists. For example, position 1 is 20 seconds with that
			// choice and 30 seconds without it.
			if (Config.isToooairVersion()){
				items = new String[]{mainView.getString(R.string.NotLimited),
					String.format(mainView.getString(R.string.Second), "20"),
					String.format(mainView.getString(R.string.Second), "30"),
					String.format(mainView.getString(R.string.Second), "60"),
					String.format(mainView.getString(R.string.Second),
							"90"), String.format(mainView.getString(R.string.Second),
							"120")};
			} else {
				items = new String[]{mainView.getString(R.string.NotLimited),
					String.format(mainView.getString(R.string.Second), "30"),
					String.format(mainView.getString(R.string.Second), "60"),
					String.format(mainView.getString(R.string.Second),
							"90"), String.format(mainView.getString(R.string.Second),
							"120")};
			}

			int id = (int) AndroidUtil.loadSharedPreferences(mainView, "AutoExitPrivateCall", Constant.getDefaultAutoExitPrivateCall());

			ArrayAdapter<String> adapter = new ArrayAdapter<>(mainView, getSpinnerItemLayout(), items);
			adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			Spinner_AutoExitPrivateCall.setAdapter(adapter);
			Spinner_AutoExitPrivateCall.setOnItemSelectedListener(myAdapterViewSelectedListener);
			Spinner_AutoExitPrivateCall.setSelection(id,true);
			AndroidUtil.setDropDownWidth(mainView, Spinner_AutoExitPrivateCall, items);
		}

        if (Spinner_saveAudio != null){
        	// getSaveAudioType turns two boolean preferences into a position: 0 for not saving, 1
        	// for the database and 2 for a local file.
        	int type = getSaveAudioType();

			long AvailableMemorySize_AudioPath = MemoryUtil.getAvailableMemorySize(new File(Config.getAudioPath(mainView))) / 1024 / 1024;
			Log.i(TAG, "AvailableMemorySize_AudioPath:" + AvailableMemorySize_AudioPath);

            // The local-file choice is dropped when the reported free space at the audio path is
            // above 0 but no more than Config.getMinStorage(), and the current type is below 2.
            // For example, 50 against a minimum of 100 with type 1 leaves two choices. Type 2
            // keeps all three, so its selection stays in range.
            if (AvailableMemorySize_AudioPath > 0 && AvailableMemorySize_AudioPath <= Config.getMinStorage() && type < 2)
                items = new String[]{mainView.getString(R.string.NotSave), mainView.getString(R.string.Database)};
            else
                items = new String[]{mainView.getString(R.string.NotSave), mainView.getString(R.string.Database), mainView.getString(R.string.LocalFile)};

            ArrayAdapter<String> adapter = new ArrayAdapter<>(mainView, getSpinnerItemLayout(), items);
            adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            Spinner_saveAudio.setAdapter(adapter);
            Spinner_saveAudio.setOnItemSelectedListener(myAdapterViewSelectedListener);
            Spinner_saveAudio.setSelection(type,true);
			AndroidUtil.setDropDownWidth(mainView, Spinner_saveAudio, items);

        }

		if (Spinner_PTTLimitTime != null){
			// Version 319 adds a not-limited fourth choice after 60, 120 and 180 seconds.
			if (Config.VersionType == 319)
				items = new String[]{String.format(mainView.getString(R.string.Second), "60"),
						String.format(mainView.getString(R.string.Second), "120"), String.format(mainView.getString(R.string.Second), "180"), mainView.getString(R.string.NotLimited)};
			else
				items = new String[]{String.format(mainView.getString(R.string.Second), "60"),
					String.format(mainView.getString(R.string.Second), "120"), String.format(mainView.getString(R.string.Second), "180")};

			int id = (int) AndroidUtil.loadSharedPreferences(mainView, "PTTLimitTime", Constant.getDefaultPTTLimitTime());

			// Clamps a stored position that the shorter list cannot hold. For example, position 3
			// saved on version 319 becomes 2 (180 seconds) on a three-item list.
			if (id >= items.length)
				id = items.length - 1;

			ArrayAdapter<String> adapter = new ArrayAdapter<>(mainView, getSpinnerItemLayout(), items);
			adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			Spinner_PTTLimitTime.setAdapter(adapter);
			Spinner_PTTLimitTime.setOnItemSelectedListener(myAdapterViewSelectedListener);
			Spinner_PTTLimitTime.setSelection(id,true);
			AndroidUtil.setDropDownWidth(mainView, Spinner_PTTLimitTime, items);
		}

        // Rebuilds the resolution spinners so they use the arrays from the last setVideoSize call.
        setVideoResolutionAdapter();
	}

    /**
     * SaveAudioLocal takes precedence over RecordAudio. For example, both true gives 2, only
     * RecordAudio true gives 1, and both false gives 0.
     */
    private int getSaveAudioType() {
	    boolean RecordAudio = (boolean) AndroidUtil.loadSharedPreferences(mainView, "RecordAudio", Constant.getDefaultSaveAudio());
	    boolean SaveAudioLocal = (boolean) AndroidUtil.loadSharedPreferences(mainView, "SaveAudioLocal", Constant.getDefaultSaveAudioLocal());

	    if (SaveAudioLocal)
	        return 2;
	    else if (RecordAudio)
	        return 1;
	    else
	        return 0;
    }

    /**
     * The stored values are heights such as 720, not positions. The index helpers convert them to
     * positions in the current arrays and fall back to the first entry when the stored height is
     * not offered.
     */
    public void setVideoResolutionAdapter(){
        String items[];
        if (Spinner_resolution != null) {
			int id = (int) AndroidUtil.loadSharedPreferences(mainView, "VideoRecordResolution", Constant.getDefaultVideoCallResolution());
			items = getVideoRecordResolution();
			int index = getVideoRecordResolutionIndex(id);

			ArrayAdapter<String> adapter = new ArrayAdapter<>(mainView, getSpinnerItemLayout(), items);
			adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			Spinner_resolution.setAdapter(adapter);
			Spinner_resolution.setOnItemSelectedListener(myAdapterViewSelectedListener);
			Spinner_resolution.setSelection(index,true);
		}

		if (Spinner_VideoUploadResolution != null) {
			int id = (int) AndroidUtil.loadSharedPreferences(mainView, "VideoUploadResolution", Constant.getDefaultVideoUploadResolution());
			items = getVideoUploadResolution();
			int index = getVideoUploadResolutionIndex(id);

			ArrayAdapter<String> adapter = new ArrayAdapter<>(mainView,getSpinnerItemLayout(), items);
			adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			Spinner_VideoUploadResolution.setAdapter(adapter);
			Spinner_VideoUploadResolution.setOnItemSelectedListener(myAdapterViewSelectedListener);
			Spinner_VideoUploadResolution.setSelection(index,true);
		}
	}

	public void setBluetoothStateTextView(String msg) {
		TextView_bluetoothState.setText(msg);
	}
	
	public void setBluetoothPTTKeyTextView(String msg) {
		TextView_bluetoothPTTKey.setText(msg);
	}
	
	public void setBluetoothPTTKeyTextView(Spannable msg) {
		TextView_bluetoothPTTKey.setText(msg);
	}

	/**
	 * Forwards a tap on the Bluetooth state row to the service.
	 */
	class BluetoothStateClickEvent implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			mainView.getService().bluetoothStateClick();
		}
	}

	/**
	 * Returns false, so the long press is not marked as consumed after the service handles it.
	 */
	class BluetoothStateLongClickEvent implements View.OnLongClickListener {
		@Override
		public boolean onLongClick(View v) {
			mainView.getService().bluetoothStateLongClick();
			return false;
		}
	}
	
	/**
	 * Stores the Bluetooth key function as 0 for the PTT radio button and 1 for the SOS button;
	 * other ids are ignored. updateSettingChecked attaches this listener before restoring the
	 * check, so restoring can write the same value back.
	 */
	class MyRadioGroupCheckedChangeListener implements RadioGroup.OnCheckedChangeListener
	{
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.RadioButton_PTT:
				AndroidUtil.saveSharedPreferences(mainView, "BlueToothFunction", 0);
				break;
			case R.id.RadioButton_SOS:	
				AndroidUtil.saveSharedPreferences(mainView, "BlueToothFunction", 1);
				break;
			default:
				break;
			}

		}

	}
	
	/**
	 * Moves only the progress; the maximum stays as setVolumeControl set it from the stream type
	 * in Config.
	 */
	public void onVolumeChange(){
		AudioManager audioManager = (AudioManager) mainView.getSystemService(Context.AUDIO_SERVICE);
		int progress = audioManager.getStreamVolume(Config.getDefaultStreamType());
		SeekBar_volumeControl.setProgress(progress);
		
    }
	
	/**
	 * Privilege 16384 decides the video rows and separator 8; privilege 32 decides the check-in
	 * and patrol rows and separator 6. The fall alarm row depends only on two board names or
	 * version type 375. It ends with updateSettingItems so the groups match the new visibility.
	 */
	public void onUpdatePrivilege() {

		if (mainView.getService().hasPrivilege(16384)) {
			// The two resolution rows are skipped for version type 126 and when
			// Config.isUAVVersion is true, even with the privilege.
			if (Config.VersionType != 126 && !Config.isUAVVersion()) {
				setVisibility(RelativeLayout_resolution, View.VISIBLE);
				setVisibility(RelativeLayout_VideoUploadResolution, View.VISIBLE);
			}
			
			setVisibility(RelativeLayout_setVideoDispatcher, View.VISIBLE);
			setVisibility(RelativeLayout_VideoChatObject, View.VISIBLE);
			RelativeLayout_uploadPhoto.setVisibility(View.VISIBLE);
			Setting_View8.setVisibility(View.VISIBLE);
			setVisibility(RelativeLayout_VideoSegmentationStorage, View.VISIBLE);
			// The video volume row appears only when Config does not force the microphone as the
			// two-way video audio source.
			if (!Config.forceUseMICBidirectionalVideoAudioSource())
				setVisibility(RelativeLayout_VideoVolumeControl, View.VISIBLE);

			if (!Config.isFangyuanVersion()) {
				setVisibility(RelativeLayout_AddWatermark, View.VISIBLE);
			}

			setVisibility(RelativeLayout_KeepScreenOn, View.VISIBLE);
			setVisibility(RelativeLayout_UVCCamera, View.VISIBLE);
		} else {
			setVisibility(RelativeLayout_resolution, View.GONE);
			setVisibility(RelativeLayout_VideoVolumeControl, View.GONE);
			setVisibility(RelativeLayout_VideoUploadResolution, View.GONE);
			RelativeLayout_uploadPhoto.setVisibility(View.GONE);
			RelativeLayout_DoubleCodeStreams.setVisibility(View.GONE);
			setVisibility(RelativeLayout_setVideoDispatcher, View.GONE);
			setVisibility(RelativeLayout_VideoChatObject, View.GONE);
			setVisibility(RelativeLayout_VideoSegmentationStorage, View.GONE);
			setVisibility(RelativeLayout_AddWatermark, View.GONE);
			setVisibility(RelativeLayout_KeepScreenOn, View.GONE);
			setVisibility(RelativeLayout_UVCCamera, View.GONE);
			Setting_View8.setVisibility(View.GONE);
		}

		if (mainView.getService().hasPrivilege(32)) {
			RelativeLayout_checkIn.setVisibility(View.VISIBLE);
			RelativeLayout_patrolReminder.setVisibility(View.VISIBLE);
			RelativeLayout_AutoPatrol.setVisibility(View.VISIBLE);
			Setting_View6.setVisibility(View.VISIBLE);
		} else {
			RelativeLayout_checkIn.setVisibility(View.GONE);
			RelativeLayout_patrolReminder.setVisibility(View.GONE);
			RelativeLayout_AutoPatrol.setVisibility(View.GONE);
			Setting_View6.setVisibility(View.GONE);
		}

		if (Build.BOARD.equals("DJ036") || Build.BOARD.equals("DJ081") || Config.VersionType == 375) {
			AndroidUtil.setViewVisibility(RelativeLayout_FallAlarm, View.VISIBLE);
		} else {
			AndroidUtil.setViewVisibility(RelativeLayout_FallAlarm, View.GONE);
		}

		updateSettingItems();
	}

	/**
	 * When the account changes, data tied to the previous account is cleared: the expiry date and
	 * the last location; the new account's app password is asked of the server again.
	 */
	public void onSharedPreferenceChanged(String key) {
		// Only the Account key is handled; other keys are ignored. The location and expiry fields
		// are emptied, not reloaded, so they stay blank until notifyRealSetGps or
		// updateBillExpireTime fills them.
		if (key.equals("Account")) {
			mainView.getAppPasswordManager().setNeedLoadAppPassword(true);
			String account = (String) AndroidUtil.loadSharedPreferences(mainView, "Account", null);
			if (TextView_account != null) {
				TextView_account.setText(account);
			}

			if (TextView_expireDate != null) {
				TextView_expireDate.setText(null);
				TextView_expireDate.setVisibility(View.GONE);
				setVisibility(TextView_expireDate_head, View.GONE);
			}

			if (TextView_Time_LastLocation != null){
				TextView_Time_LastLocation.setText(mainView.getString(R.string.Empty));
			}

			if (TextView_Lng != null){
				TextView_Lng.setText(mainView.getString(R.string.Empty));
			}

			if (TextView_Lat != null){
				TextView_Lat.setText(mainView.getString(R.string.Empty));
			}
		}
	}

	/**
	 * Creates the expand view over the shared group lists, fills them, swaps the flat scroll view
	 * for the expand scroll view, then moves the head and the fixed rows around the expand view
	 * into the content layout.
	 */
	public void initExpandSetting() {
		ExpandView_setting = (MyExpandView)mainView.getLayoutInflater().inflate(R.layout.expand_view, null);
		ExpandView_setting.setGroupNames(settingGroupNames);
		ExpandView_setting.setItems(settingItems);

		SettingExpandViewAdapter myExpandViewAdapter = new SettingExpandViewAdapter();
		ExpandView_setting.setAdapter(myExpandViewAdapter);

		updateSettingItems();

		setVisibility(ScrollView_setting_expend, View.VISIBLE);
		setVisibility(ScrollView_setting_content, View.GONE);

		ExpandView_setting.setOnGroupClickListener(new MyExpandView.OnGroupClickListener() {
			@Override
			public void onGroupClick(int groupPosition) {
				Log.i("onGroupClick", "position:" + groupPosition);
				// A tap on an open group collapses it; a tap on a closed group may first need an
				// app password check.
				if(ExpandView_setting.isGroupExpanded(groupPosition)){
					ExpandView_setting.collapseGroup(groupPosition);
				}else{

					// Expanding needs the app password check only outside the China region, when
					// LoginMode is not 2 (default 1) and an account is stored. The position is
					// saved so expandSettingGroup can open that group later; with no stored
					// account, the group opens at once.
					int loginMode = (int) AndroidUtil.loadSharedPreferences(mainView, "LoginMode", 1);

					if (!CountryMap.getCountry().isChina(PocService.getCountryIndex(mainView)) && loginMode != 2){
						String account = (String) AndroidUtil.loadSharedPreferences(mainView, "Account", null);
						if(TextUtils.isEmpty(account))
							ExpandView_setting.expandGroup(groupPosition);
						else{
							lastExpandGroupPosition = groupPosition;
							mainView.getAppPasswordManager().checkAppPassword();
						}
					}
					else
						ExpandView_setting.expandGroup(groupPosition);

				}
			}
		});

		ExpandView_setting.setOnGroupExpandListener(new MyExpandView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(final int groupPosition, final View v) {

				// Posted so it runs after the expanded group has been laid out. If the group's
				// view has no visible part, the scroll goes to head height plus view height times
				// position; for example, a 200-pixel head, 60-pixel views and position 3 scroll to
				// 380.
				mainView.getHandler().post(new Runnable() {
					@Override
					public void run() {
						Rect r = new Rect();
						if (!v.getLocalVisibleRect(r)) {
							int position = groupPosition < 0 ? 0 : groupPosition;
							int top = v.getHeight() * position;
							ScrollView_setting_expend.smoothScrollTo(0, RelativeLayout_head.getHeight() + top);
						}
					}
				});
			}
		});

		// The order of these calls sets the screen order: head, expand view (left out for version
		// type 274), system setting, app setting, app list, version update, exit. Null rows are
		// skipped by addView.
		addView(LinearLayout_setting_content, RelativeLayout_head);
		if (Config.VersionType != 274)
			addView(LinearLayout_setting_content, ExpandView_setting);
		addView(LinearLayout_setting_content, RelativeLayout_systemSetting);
		addView(LinearLayout_setting_content, RelativeLayout_AppSetting);
		addView(LinearLayout_setting_content, RelativeLayout_AppList);
		addView(LinearLayout_setting_content, RelativeLayout_versionUpdate);
		addView(LinearLayout_setting_content, RelativeLayout_exit);

		// LayoutTransition animates children of the content layout as they appear, disappear or
		// are added.
		LayoutTransition layoutTransition = new LayoutTransition();
		LinearLayout_setting_content.setLayoutTransition(layoutTransition);
	}

	/**
	 * A view can have only one parent, and ViewGroup.addView throws when the child already has
	 * one, so the view is detached first. A null view is ignored.
	 */
	public void addView(ViewGroup parent, View view){
	    if (view != null){
            if (view.getParent() != null)
                ((ViewGroup) view.getParent()).removeView(view);

            parent.addView(view);
        }
    }

	/**
	 * Opens the group stored by the last group tap that needed the password check; it is 0 if no
	 * such tap has happened.
	 */
	public void expandSettingGroup(){
		ExpandView_setting.expandGroup(lastExpandGroupPosition);
	}

	/**
	 * Only rows that are VISIBLE are taken, so both INVISIBLE and GONE rows are skipped and left
	 * in their current parent. A taken row is detached before being listed, because the expand
	 * layout will add it as a child.
	 */
	public void addSettingItemViews(ArrayList<View> mViews, View view){
		if (view == null)
			return;
		if (view.getVisibility() == View.VISIBLE){
			if (view.getParent() != null)
				((ViewGroup)view.getParent()).removeView(view);
			mViews.add(view);
		}
	}

	/**
	 * Grouping used for version type 189, with five fixed English titles. A group whose rows are
	 * all hidden is left out, so later groups move up one position.
	 */
	public void initSettingItems_digi(){
		settingItems.clear();
		settingGroupNames.clear();

		ArrayList<View> mViews = null;

		mViews = new ArrayList<>();
		addSettingItemViews(mViews, RelativeLayout_autoLogin);
		addSettingItemViews(mViews, RelativeLayout_autoStartUI);
		addSettingItemViews(mViews, RelativeLayout_voiceBroadcast);
		addSettingItemViews(mViews, RelativeLayout_messageBroadcast);

		addSettingItemViews(mViews, RelativeLayout_saveAudio);
		addSettingItemViews(mViews, RelativeLayout_Speex);
		addSettingItemViews(mViews, RelativeLayout_adaptiveDecoding);
		addSettingItemViews(mViews, RelativeLayout_displayMicrophone);
		addSettingItemViews(mViews, RelativeLayout_displayPTT);
		addSettingItemViews(mViews, RelativeLayout_displaySOS);

		addSettingItemViews(mViews, RelativeLayout_savePower);
		addSettingItemViews(mViews, RelativeLayout_EnableSleep);
		addSettingItemViews(mViews, RelativeLayout_savePowerControl);
		if (mViews.size() > 0) {
			settingGroupNames.add("Basic setting");
			settingItems.add(mViews);

		}

		mViews = new ArrayList<>();
		addSettingItemViews(mViews, RelativeLayout_speechPromptingStart);
		addSettingItemViews(mViews, RelativeLayout_speechPromptingEnd);
		addSettingItemViews(mViews, RelativeLayout_busyAlert);
		if (mViews.size() > 0) {
			settingGroupNames.add("Beep tone");
			settingItems.add(mViews);

		}

		mViews = new ArrayList<>();
		addSettingItemViews(mViews, RelativeLayout_loudnessEnhance);
		addSettingItemViews(mViews, RelativeLayout_volumeControl);
		if (mViews.size() > 0) {
			settingGroupNames.add("Audio setting");
			settingItems.add(mViews);

		}


		mViews = new ArrayList<>();
		addSettingItemViews(mViews, RelativeLayout_BrightScreenWhenCalling);
		addSettingItemViews(mViews, RelativeLayout_BrightScreenWhenReceiving);
		if (mViews.size() > 0) {
			settingGroupNames.add("Bright screen selection");
			settingItems.add(mViews);

		}

		mViews = new ArrayList<>();
		addSettingItemViews(mViews, RelativeLayout_showNetworkSpeed);
		addSettingItemViews(mViews, RelativeLayout_versionUpdate);
		addSettingItemViews(mViews, RelativeLayout_exit);
			if (mViews.size() > 0) {
				settingGroupNames.add("Ohters");
				settingItems.add(mViews);
			}
	}

	/**
	 * Default grouping: patrol, video, PTT call, voice, display, Bluetooth, storage and other.
	 * Empty groups are skipped, so a group's position depends on which groups exist and is
	 * meaningful only for the list built last.
	 */
	public void initSettingItems() {
		settingItems.clear();
		settingGroupNames.clear();

		ArrayList<View> mViews = null;

		mViews = new ArrayList<>();

		// The check-in row is not listed for version type 300.
		if (Config.VersionType != 300)
			addSettingItemViews(mViews, RelativeLayout_checkIn);
		addSettingItemViews(mViews, RelativeLayout_patrolReminder);
		addSettingItemViews(mViews, RelativeLayout_AutoPatrol);
		if (mViews.size() > 0) {
			settingGroupNames.add(mainView.getString(R.string.Patrol));
			settingItems.add(mViews);
		}

		mViews = new ArrayList<>();
		addSettingItemViews(mViews, RelativeLayout_VideoVolumeControl);
		addSettingItemViews(mViews, RelativeLayout_resolution);
		addSettingItemViews(mViews, RelativeLayout_VideoUploadResolution);
		addSettingItemViews(mViews, RelativeLayout_VideoSegmentationStorage);
		addSettingItemViews(mViews, RelativeLayout_VideoChatObject);
		addSettingItemViews(mViews, RelativeLayout_setVideoDispatcher);
		addSettingItemViews(mViews, RelativeLayout_uploadPhoto);
		addSettingItemViews(mViews, RelativeLayout_AddWatermark);
		addSettingItemViews(mViews, RelativeLayout_KeepScreenOn);
		addSettingItemViews(mViews, RelativeLayout_UVCCamera);
		if (mViews.size() > 0) {
			settingGroupNames.add(mainView.getString(R.string.Video));
			settingItems.add(mViews);
		}

		mViews = new ArrayList<>();
		addSettingItemViews(mViews, RelativeLayout_AudioSource);
		addSettingItemViews(mViews, RelativeLayout_RecordingVolume);
		addSettingItemViews(mViews, RelativeLayout_loudnessEnhance);
		addSettingItemViews(mViews, RelativeLayout_EnablePTT);
		addSettingItemViews(mViews, RelativeLayout_Speex);
		addSettingItemViews(mViews, RelativeLayout_adaptiveDecoding);
		addSettingItemViews(mViews, RelativeLayout_saveAudio);

		// The auto-exit private call row is listed only when Config.getAutoExitPrivateCallTime()
		// returns 0.
		if (Config.getAutoExitPrivateCallTime() == 0)
			addSettingItemViews(mViews, RelativeLayout_AutoExitPrivateCall);

		addSettingItemViews(mViews, RelativeLayout_PTTLimitTime);
		if (mViews.size() > 0) {
			settingGroupNames.add(mainView.getString(R.string.PTTCall));
			settingItems.add(mViews);
		}

		mViews = new ArrayList<>();
		addSettingItemViews(mViews, RelativeLayout_volumeControl);
		addSettingItemViews(mViews, RelativeLayout_voiceBroadcast);
		addSettingItemViews(mViews, RelativeLayout_messageBroadcast);
		addSettingItemViews(mViews, RelativeLayout_speechPromptingStart);
		addSettingItemViews(mViews, RelativeLayout_speechPromptingEnd);
		addSettingItemViews(mViews, RelativeLayout_prompt);

		addSettingItemViews(mViews, RelativeLayout_StartPrompt);
		addSettingItemViews(mViews, RelativeLayout_EndPrompt);
		addSettingItemViews(mViews, RelativeLayout_promptVolumeControl);
		addSettingItemViews(mViews, RelativeLayout_busyAlert);
		addSettingItemViews(mViews, RelativeLayout_SoundMode);
		addSettingItemViews(mViews, RelativeLayout_TTSEngine);
		if (mViews.size() > 0) {
			settingGroupNames.add(mainView.getString(R.string.Voice));
			settingItems.add(mViews);
		}

		mViews = new ArrayList<>();
		addSettingItemViews(mViews, RelativeLayout_style);
		addSettingItemViews(mViews, RelativeLayout_DefaultMenu);
		addSettingItemViews(mViews, RelativeLayout_displaySOS);
		addSettingItemViews(mViews, RelativeLayout_displayPTT);
		addSettingItemViews(mViews, RelativeLayout_bigPTT);
		addSettingItemViews(mViews, RelativeLayout_displayMicrophone);
		addSettingItemViews(mViews, RelativeLayout_BrightScreenWhenCalling);
		addSettingItemViews(mViews, RelativeLayout_BrightScreenWhenReceiving);
		addSettingItemViews(mViews, RelativeLayout_ShowNameOnMap);
		addSettingItemViews(mViews, RelativeLayout_ShowOfflineUser);
		addSettingItemViews(mViews, RelativeLayout_showNetworkSpeed);
		addSettingItemViews(mViews, RelativeLayout_map);
		addSettingItemViews(mViews, RelativeLayout_standbyFlashingLight);
		addSettingItemViews(mViews, RelativeLayout_StandbyDisplay);
		if (mViews.size() > 0) {
			settingGroupNames.add(mainView.getString(R.string.Display));
			settingItems.add(mViews);
		}

		// BluetoothAdapter.getDefaultAdapter returns null on devices without Bluetooth. The
		// Bluetooth group is built only when an adapter exists and is enabled, which is why
		// onBluetoothConnected rebuilds the groups.
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
			mViews = new ArrayList<>();
			addSettingItemViews(mViews, RelativeLayout_BluetoothAudioMode);
			addSettingItemViews(mViews, RelativeLayout_bluetoothSPP);
			addSettingItemViews(mViews, RelativeLayout_bluetoothState);
			addSettingItemViews(mViews, RelativeLayout_blueToothFunction);

			if (mViews.size() > 0) {
				settingGroupNames.add(mainView.getString(R.string.BluetoothBLE));
				settingItems.add(mViews);
			}
		}

		mViews = new ArrayList<>();
		addSettingItemViews(mViews, RelativeLayout_InternalStorage);
		addSettingItemViews(mViews, RelativeLayout_ExternalStorage);
		addSettingItemViews(mViews, RelativeLayout_DefaultStorageLocation);
		if (mViews.size() > 0) {
			settingGroupNames.add(mainView.getString(R.string.Storage));
			settingItems.add(mViews);
		}

		mViews = new ArrayList<>();

		addSettingItemViews(mViews, RelativeLayout_autoStartUI);
		addSettingItemViews(mViews, RelativeLayout_autoLogin);
		addSettingItemViews(mViews, RelativeLayout_savePower);
		addSettingItemViews(mViews, RelativeLayout_EnableSleep);
		addSettingItemViews(mViews, RelativeLayout_savePowerControl);

		addSettingItemViews(mViews, RelativeLayout_uploadGPSOnly);
		addSettingItemViews(mViews, RelativeLayout_FallAlarm);
		addSettingItemViews(mViews, RelativeLayout_LastLocation);
		addSettingItemViews(mViews, RelativeLayout_setPromptedUser);
		addSettingItemViews(mViews, RelativeLayout_fanFunction);
		addSettingItemViews(mViews, RelativeLayout_ReceiveSOS);
		addSettingItemViews(mViews, RelativeLayout_customizeSOSButton);
		addSettingItemViews(mViews, RelativeLayout_customizePTTButton);
		addSettingItemViews(mViews, RelativeLayout_customizeLastVoiceButton);
		// The open-map and file upload rows are listed only for version type 300.
		if (Config.VersionType == 300){
			addSettingItemViews(mViews, RelativeLayout_openMap);
			addSettingItemViews(mViews, RelativeLayout_fileUpload);
		}

		// In this Config flavour the message list row is made visible first, so
		// addSettingItemViews accepts it.
		if (Config.isFangyuanVersion()) {
			RelativeLayout_MessageList.setVisibility(View.VISIBLE);
			addSettingItemViews(mViews, RelativeLayout_MessageList);
		}

		if (mViews.size() > 0) {
			settingGroupNames.add(mainView.getString(R.string.Other));
			settingItems.add(mViews);
		}
	}

	/**
	 * Grouping used for version type 343: a video group with three rows and a voice group with
	 * only the volume row.
	 */
	public void initSettingItems_shangchang(){
		settingItems.clear();
		settingGroupNames.clear();

		ArrayList<View> mViews = null;


		mViews = new ArrayList<>();
		addSettingItemViews(mViews, RelativeLayout_VideoVolumeControl);
		addSettingItemViews(mViews, RelativeLayout_resolution);
		addSettingItemViews(mViews, RelativeLayout_VideoChatObject);
		if (mViews.size() > 0) {
			settingGroupNames.add(mainView.getString(R.string.Video));
			settingItems.add(mViews);
		}

		mViews = new ArrayList<>();
		addSettingItemViews(mViews, RelativeLayout_volumeControl);
		if (mViews.size() > 0) {
			settingGroupNames.add(mainView.getString(R.string.Voice));
			settingItems.add(mViews);
		}
	}

	/**
	 * Does nothing until initExpandSetting has created the expand view and the show type is 2, so
	 * callers in flat mode pay nothing. Version types 189 and 343 use the reduced groupings.
	 */
	public void updateSettingItems(){
		if (ExpandView_setting != null && Config.getSettingShowType() == 2) {
			if (Config.VersionType == 189){
				initSettingItems_digi();
			} else if (Config.VersionType == 343){
				initSettingItems_shangchang();
			} else
				initSettingItems();
			ExpandView_setting.notifyDataSetChanged();
		}
	}

	/**
	 * Hides the TTS engine row each time, then rebuilds the groups, so the row stays out of the
	 * grouped view too.
	 */
	public void updateTTSEngineVisibility(){
		setVisibility(RelativeLayout_TTSEngine, View.GONE);
		updateSettingItems();
	}

	

	/**
	 * MainView's listener is attached before each setChecked, so any restored value that differs
	 * from the switch's current state reaches that listener as a change. Switches missing from
	 * some layouts are null-checked; the rest are expected in every layout.
	 */
	public void updateSettingChecked() {
		RadioGroup_blueToothFunction.setOnCheckedChangeListener(myRadioGroupCheckedChangeListener);
		int intBlueToothFunction = (int) AndroidUtil.loadSharedPreferences(mainView, "BlueToothFunction", 0);
		if(intBlueToothFunction == 0)
			RadioButton_PTT.setChecked(true);
		else
			RadioButton_SOS.setChecked(true);

		boolean SavePower = (boolean) AndroidUtil.loadSharedPreferences(mainView, "SavePower", Constant.getDefaultSavePower());
		Switch_savePower.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
		Switch_savePower.setChecked(SavePower);

		if (Switch_EnableSleep != null) {
			boolean EnableSleep = (boolean) AndroidUtil.loadSharedPreferences(mainView, Constant.EnableSleep, Constant.getDefaultEnableSleep());
			Switch_EnableSleep.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
			Switch_EnableSleep.setChecked(EnableSleep);
		}

		 // This preference defaults to true with no Constant default, unlike most switches here.
		 Boolean StandbyFlashingLight = (Boolean) AndroidUtil.loadSharedPreferences(mainView, "StandbyFlashingLight",true);
		 Switch_standbyFlashingLight.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
		 Switch_standbyFlashingLight.setChecked(StandbyFlashingLight);

		Switch_uploadGPSOnly.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
		Boolean UploadGPSOnly = (Boolean) AndroidUtil.loadSharedPreferences(mainView, "UploadGPSOnly",Constant.getDefaultUploadGPSOnly());
		Switch_uploadGPSOnly.setChecked(UploadGPSOnly);

		if (Switch_FallAlarm != null) {
			Switch_FallAlarm.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
			Boolean FallDetection = (Boolean) AndroidUtil.loadSharedPreferences(mainView, "FallDetection", Constant.getDefaultFallDetection());
			Switch_FallAlarm.setChecked(FallDetection);
		}


		Switch_autoStartUI.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
		Boolean AutoStartUI = (Boolean) AndroidUtil.loadSharedPreferences(mainView, "AutoStartUI",Constant.getDefaultAutoStart());
		Switch_autoStartUI.setChecked(AutoStartUI);

		Switch_autoLogin.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
		Boolean AutoLogin = (Boolean) AndroidUtil.loadSharedPreferences(mainView, "AutoLogin", Constant.getAutoLogin(mainView));
		Switch_autoLogin.setChecked(AutoLogin);

		Switch_voiceBroadcast.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
		Boolean VoiceBroadcast = (Boolean) AndroidUtil.loadSharedPreferences(mainView, "VoiceBroadcast",Constant.getDefaultVoiceBroadcast());
		Switch_voiceBroadcast.setChecked(VoiceBroadcast);
		
		Switch_messageBroadcast.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
		Boolean MessageBroadcast = (Boolean) AndroidUtil.loadSharedPreferences(mainView, "MessageBroadcast",Constant.getDefaultMessageBroadcast());
		Switch_messageBroadcast.setChecked(MessageBroadcast);

		Switch_BrightScreenWhenReceiving.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
		Boolean BrightScreenWhenReceiving = (Boolean) AndroidUtil.loadSharedPreferences(mainView, "BrightScreenWhenReceiving",Constant.getDefaultBrightScreenWhenReceiving());
		Switch_BrightScreenWhenReceiving.setChecked(BrightScreenWhenReceiving);

		Switch_BrightScreenWhenCalling.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
		Boolean BrightScreenWhenCalling = (Boolean) AndroidUtil.loadSharedPreferences(mainView, "BrightScreenWhenCalling",Constant.getDefaultBrightScreenWhenCalling());
		Switch_BrightScreenWhenCalling.setChecked(BrightScreenWhenCalling);
		
		Switch_displaySOS.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
		Boolean DisplaySOS = (Boolean) AndroidUtil.loadSharedPreferences(mainView, "DisplaySOS",Constant.getDefaultDisplaySOS());
		Switch_displaySOS.setChecked(DisplaySOS);

		Switch_displayPTT.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
		Boolean DisplayPTT = (Boolean) AndroidUtil.loadSharedPreferences(mainView, "DisplayPTT", Constant.getDefaultDisplayPTT(mainView.isBigScreen()));
		Switch_displayPTT.setChecked(DisplayPTT);

		Switch_showNetworkSpeed.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
		Boolean ShowNetworkSpeed = (Boolean) AndroidUtil.loadSharedPreferences(mainView, "ShowNetworkSpeed",Constant.getDefaultShowNetworkSpeed());
		Switch_showNetworkSpeed.setChecked(ShowNetworkSpeed);

		Switch_displayMicrophone.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
		Boolean DisplayMicrophone = (Boolean) AndroidUtil.loadSharedPreferences(mainView, "DisplayMicrophone",Constant.getDefaultDisplayMicrophone());
		Switch_displayMicrophone.setChecked(DisplayMicrophone);

        Switch_autoConnectBluetoothBLE.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
        Boolean AutoConnectBluetoothBLE = (Boolean) AndroidUtil.loadSharedPreferences(mainView, "AutoConnectBluetoothBLE",Constant.getDefaultAutoConnectBluetoothBLE());
        Switch_autoConnectBluetoothBLE.setChecked(AutoConnectBluetoothBLE);
        
		Switch_saveAudio.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
		Boolean saveAudio = (Boolean) AndroidUtil.loadSharedPreferences(mainView, "RecordAudio", Constant.getDefaultSaveAudio());
		Switch_saveAudio.setChecked(saveAudio);

		Switch_adaptiveDecoding.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
        Boolean adaptiveDecoding = (Boolean) AndroidUtil.loadSharedPreferences(mainView, "AdaptiveDecoding", Constant.getDefaultAdaptiveDecoding());
		Log.i(TAG, "adaptiveDecoding:" + adaptiveDecoding);
		Switch_adaptiveDecoding.setChecked(adaptiveDecoding);

		if (Switch_SoundMode != null) {
			Switch_SoundMode.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
			Boolean DisplaySoundMode = (Boolean) AndroidUtil.loadSharedPreferences(mainView, "DisplaySoundMode", false);
			Switch_SoundMode.setChecked(DisplaySoundMode);
		}

		Switch_showOfflineUser.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
		Boolean ShowOfflineUser = (Boolean) AndroidUtil.loadSharedPreferences(mainView, "ShowOfflineUser", Constant.getDefaultShowOffLineUser());
		Switch_showOfflineUser.setChecked(ShowOfflineUser);

		if (Switch_StandbyDisplay != null) {
			Switch_StandbyDisplay.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
			Boolean StandbyDisplay = (Boolean) AndroidUtil.loadSharedPreferences(mainView, "StandbyDisplay", Constant.getDefaultStandbyDisplay());
			Switch_StandbyDisplay.setChecked(StandbyDisplay);
		}
		
		
		if (Switch_uploadPhoto != null){
			Switch_uploadPhoto.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
			Boolean UploadPhoto = (Boolean) AndroidUtil.loadSharedPreferences(mainView, "UploadPhoto", true);
			Switch_uploadPhoto.setChecked(UploadPhoto);
		}

		if (Switch_AddWatermark != null){
			Switch_AddWatermark.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
			boolean AddWatermark = (boolean) AndroidUtil.loadSharedPreferences(mainView, "AddWatermark", Constant.getDefaultAddWatermark());
			Switch_AddWatermark.setChecked(AddWatermark);
		}

		if (Switch_KeepScreenOn != null){
			Switch_KeepScreenOn.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
			boolean KeepScreenOnWhenVideo = (boolean) AndroidUtil.loadSharedPreferences(mainView, Constant.KeepScreenOnWhenVideo, Constant.getDefaultKeepScreenOnWhenVideo());
			Switch_KeepScreenOn.setChecked(KeepScreenOnWhenVideo);
		}

		if (Switch_DoubleCodeStreams != null){
			Switch_DoubleCodeStreams.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
			boolean DoubleCodeStreams = (boolean) AndroidUtil.loadSharedPreferences(mainView, "DoubleCodeStreams", Constant.getDefaultDoubleCodeStreams());
			Switch_DoubleCodeStreams.setChecked(DoubleCodeStreams);
		}
		Switch_speechPromptingStart.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
		Boolean SpeechPromptingStart = (Boolean) AndroidUtil.loadSharedPreferences(mainView, "SpeechPromptingStart",Constant.getDefaultSpeechPromptingStart());
		Switch_speechPromptingStart.setChecked(SpeechPromptingStart);

		Switch_speechPromptingEnd.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
		Boolean SpeechPromptingEnd = (Boolean) AndroidUtil.loadSharedPreferences(mainView, "SpeechPromptingEnd",Constant.getDefaultSpeechPromptingEnd());
		Switch_speechPromptingEnd.setChecked(SpeechPromptingEnd);

		Switch_bigPTT.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
		// Uses the cached field, which initView may have cleared on short screens, instead of
		// reading BigPTT again.
		boolean BigPTT = isBigPTT;
		Switch_bigPTT.setChecked(BigPTT);

		Switch_busyAlert.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
		Boolean BusyAlert = (Boolean) AndroidUtil.loadSharedPreferences(mainView, "BusyAlert", Constant.getDefaultBusyAlert());
		Switch_busyAlert.setChecked(BusyAlert);

		Switch_ShowNameOnMap.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
		Boolean ShowNameOnMap = (Boolean) AndroidUtil.loadSharedPreferences(mainView, "ShowNameOnMap", Constant.getDefaultShowNameOnMap());
		Switch_ShowNameOnMap.setChecked(ShowNameOnMap);

		
		Boolean Speex = (Boolean) AndroidUtil.loadSharedPreferences(mainView, "Speex", Constant.GetDefaultSpeex());
		Switch_Speex.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
		Switch_Speex.setChecked(Speex);

		// BluetoothPTTStatus defaults to 1, and only the value 1 shows the enable-PTT switch on.
		int PTTStatus = (int) AndroidUtil.loadSharedPreferences(mainView, "BluetoothPTTStatus", 1);
		if (Switch_EnablePTT != null) {
			Switch_EnablePTT.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
			Switch_EnablePTT.setChecked(PTTStatus == 1);
		}

		Switch_patrolReminder.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
		Boolean PatrolReminder = (Boolean) AndroidUtil.loadSharedPreferences(mainView, "PatrolReminder",Constant.getDefaultPatrolReminder());
		Switch_patrolReminder.setChecked(PatrolReminder);
		
		Switch_AutoPatrol.setOnCheckedChangeListener(myCompondButtonCheckedChangeListener);
		Boolean AutoPatrol = (Boolean) AndroidUtil.loadSharedPreferences(mainView, "AutoPatrol",Constant.getDefaultAutoPatrol());
		Switch_AutoPatrol.setChecked(AutoPatrol);
	}

    /**
     * Shows the connected text with the device name in brackets on a second line.
     */
    public void notifyBluetoothSppConnected(String deviceName) {
        if (TextView_bluetoothSPP != null) {
            TextView_bluetoothSPP.setText(mainView.getString(R.string.AlreadyConnected) + "\n(" + deviceName + ")");
        }
    }

    public void notifyBluetoothSppDisConnected() {
        if (TextView_bluetoothSPP != null) {
            TextView_bluetoothSPP.setText(mainView.getString(R.string.NotConnected));
        }
    }

	/**
	 * Rebuilds the groups so the Bluetooth group, built only while the adapter is enabled, can
	 * appear.
	 */
	public void onBluetoothConnected() {
		updateSettingItems();
	}
	
	/**
	 * The maximum is read from AudioManager for the Config stream type before the progress, so the
	 * current system volume fits the bar without clamping.
	 */
	public void setVolumeControl(){
		if (SeekBar_volumeControl != null){
			AudioManager audioManager = (AudioManager) mainView.getSystemService(Context.AUDIO_SERVICE);
			SeekBar_volumeControl.setMax(audioManager.getStreamMaxVolume(Config.getDefaultStreamType()));
			int progress = audioManager.getStreamVolume(Config.getDefaultStreamType());
			SeekBar_volumeControl.setProgress(progress);
			SeekBar_volumeControl.setOnSeekBarChangeListener(mySeekBarChangeListener);
		}
	}

	/**
	 * Both spinners share one list of user names from the service. The saved user id is turned
	 * into a position in the service's user item list and shifted by one for the adapter; a
	 * negative index leaves the selection as it is.
	 */
	public void updateVideoSpinner() {
		String[] allUsers = mainView.getService().getAllUserNamesWithNotSet();
		if (Spinner_setVideoDispatcher != null){
			ArrayAdapter<String> adapter = new ArrayAdapter<>(mainView, getSpinnerItemLayout(), allUsers);
			adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			Spinner_setVideoDispatcher.setAdapter(adapter);
			AndroidUtil.setDropDownWidth(mainView, Spinner_setVideoDispatcher, allUsers);

			long id = (long) AndroidUtil.loadSharedPreferences(mainView, "VideoDispatcher", 0L);
			Log.i("updateSpinnerVideoDispatcher", "id:" + id);
			int index = mainView.getService().getPositionFromAllUserItemList(id);
			if (index >= 0)
				Spinner_setVideoDispatcher.setSelection(index+1);
		}

		if (Spinner_VideoChatObject != null){
			ArrayAdapter<String> adapter = new ArrayAdapter<>(mainView, getSpinnerItemLayout(), allUsers);
			adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			Spinner_VideoChatObject.setAdapter(adapter);
			AndroidUtil.setDropDownWidth(mainView, Spinner_VideoChatObject, allUsers);

			long id = (long) AndroidUtil.loadSharedPreferences(mainView, "VideoChatObject", 0L);
			Log.i("updateSpinnerVideoDispatcher", "id:" + id);
			int index = mainView.getService().getPositionFromAllUserItemList(id);
			if (index >= 0)
				Spinner_VideoChatObject.setSelection(index+1);
		}
	}

	/**
	 * Skin 1 uses the custom spinner item layout; every other skin uses the black one.
	 */
	public int getSpinnerItemLayout(){
		if (skinType == 1)
			return R.layout.simple_spinner_item_custom;
		else
			return R.layout.simple_spinner_item_black;
	}

	/**
	 * A null or empty date changes nothing. A date containing slashes gets dashes instead; outside
	 * the China region, 23:59:59 is appended, the result goes through CommonUtil.transTime with
	 * mode 1 and is formatted back to year-month-day. Dates without slashes are shown as given.
	 */
	public void updateBillExpireTime(String date){
		if (!TextUtils.isEmpty(date)) {

			if (date.contains("/")){
				date = date.replaceAll("/", "-");
				Log.i("HandleBillExpireTime", "date:" + date);

				if (!CountryMap.getCountry().isChina(PocService.getCountryIndex(mainView))){
					String timeStr = date + " " + "23:59:59";

					Calendar utcD = CommonUtil.transTime(timeStr, 1);
					SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");

					date = sf.format(utcD.getTime());
				}
			}

			if (TextView_expireDate != null){
				TextView_expireDate.setVisibility(View.VISIBLE);
				TextView_expireDate.setText(date);
				setVisibility(TextView_expireDate_head, View.VISIBLE);
			}
		}
	}

	/**
	 * After a locale change, the TTS engine row is hidden again and the groups are rebuilt.
	 */
	public void onLocaleChanged(){
		updateTTSEngineVisibility();
	}
	
	/**
	 * Shows the connecting text only while MyBluetoothSPPManager lists no connected names, so a
	 * connected device's text is not overwritten.
	 */
	public void notifyBluetoothSppConnecting(String deviceName) {
		if (MyBluetoothSPPManager.getAlreadyConnectedNames().size() == 0) {
			if (TextView_bluetoothSPP != null) {
				TextView_bluetoothSPP.setText(mainView.getString(R.string.Connecting) + "\n(" + deviceName + ")");
			}
		}
	}

	/**
	 * A null StorageInfo hides the matching rows. Otherwise the total and available sizes are
	 * shown after translated Total and Available captions and a colon, and the groups are rebuilt
	 * at the end.
	 */
	public void updateStorageInfo(){
		StorageInfo InternalStorageInfo = AndroidUtil.getInternalStorage(mainView);
		if (InternalStorageInfo != null){
			setVisibility(RelativeLayout_InternalStorage, View.VISIBLE);

			if (TextView_InternalStorage_Total != null)
				TextView_InternalStorage_Total.setText(mainView.getString(R.string.Total) + ":" + InternalStorageInfo.totalSize);

			if (TextView_InternalStorage_Available != null)
				TextView_InternalStorage_Available.setText(mainView.getString(R.string.Available) + ":" + InternalStorageInfo.availableSize);
		} else {
			setVisibility(RelativeLayout_InternalStorage, View.GONE);
		}

		StorageInfo Externalstorage = AndroidUtil.getExternalStorage(mainView);
		if (Externalstorage != null){
			if (!Config.isFangyuanVersion())
				setVisibility(RelativeLayout_DefaultStorageLocation, View.VISIBLE);

			setVisibility(RelativeLayout_ExternalStorage, View.VISIBLE);

			if (TextView_ExternalStorage_Total != null)
				TextView_ExternalStorage_Total.setText(mainView.getString(R.string.Total) + ":" + Externalstorage.totalSize);
			
			if (TextView_ExternalStorage_Available != null)
				TextView_ExternalStorage_Available.setText(mainView.getString(R.string.Available) + ":" + Externalstorage.availableSize);
		} else {
			setVisibility(RelativeLayout_DefaultStorageLocation, View.GONE);
			setVisibility(RelativeLayout_ExternalStorage, View.GONE);
		}
		setVisibility(RelativeLayout_DefaultStorageLocation, View.GONE);
		updateSettingItems();
	}

	/**
	 * At most one refresh of the service's user list happens, because the three checks form an
	 * else-if chain; any visible video dispatcher, video chat or prompted-user row is enough.
	 */
	public void doOnShowSetting(){
		if (mainView.getService() != null) {
			if (RelativeLayout_setVideoDispatcher != null && RelativeLayout_setVideoDispatcher.getVisibility() == View.VISIBLE){
				mainView.getService().updateAllUserItemlList();
			} else if (RelativeLayout_VideoChatObject != null && RelativeLayout_VideoChatObject.getVisibility() == View.VISIBLE){
				mainView.getService().updateAllUserItemlList();
			} else if (RelativeLayout_setPromptedUser != null && RelativeLayout_setPromptedUser.getVisibility() == View.VISIBLE){
				mainView.getService().updateAllUserItemlList();
			}
		}

		updateStorageInfo();
	}

	/**
	 * For version type 158 the name keeps its layout colour.
	 */
	public void setNameTextViewTextColor(int color){
		if (Config.VersionType == 158)
			return;
		TextView_name.setTextColor(color);
	}
	
	/**
	 * Builds a two-line label whose second line, from the newline to the end, is drawn at 0.8
	 * size. For example, battery 80 gives the button caption, then the device name, the battery
	 * label and 80% in smaller text on the next line.
	 */
	public void onBluetoothBatteryChange(int battery){
		if(mainView.getBluetoothEngine() != null) {
			BluetoothDevice bluetoothDevice = mainView.getBluetoothEngine().getBluetoothDevice();
			if(bluetoothDevice != null){
				String strBluetoothName = mainView.getString(R.string.bluetoothPTTButton) + "\n(" + MyBluetoothBLEManager.getBlueToothDeviceName(bluetoothDevice) + "," + mainView.getString(R.string.battery) + ":" + battery + "%)";

				Spannable sp = new SpannableStringBuilder(strBluetoothName);
				sp.setSpan(new RelativeSizeSpan(0.8f), strBluetoothName.indexOf("\n"), strBluetoothName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				TextView_bluetoothPTTKey.setText(sp);
			}
		}
	}
	
	/**
	 * The update is posted to MainView's handler, so it can be called from any thread. Coordinates
	 * use three decimals through String.format with the default locale; for example, 114.05789
	 * becomes 114.058, and some locales use a comma.
	 */
	public void notifyRealSetGps(final float iLastLng,final float iLastLat) {
		mainView.getHandler().post(new Runnable() {

			@Override
			public void run() {
				try {
					if (TextView_Time_LastLocation != null) {
						SimpleDateFormat formatter = new SimpleDateFormat(
								"MM-dd HH:mm:ss");
						// Version type 158 puts a colon before the time, since its layout shows
						// the caption separately.
						if(Config.VersionType == 158)
							TextView_Time_LastLocation.setText(":" + formatter.format(new Date()));
						else
							TextView_Time_LastLocation.setText(formatter.format(new Date()));
					}

					if (TextView_Lng != null) {
						TextView_Lng.setText(
								mainView.getString(R.string.Lng) + ":" + String.format("%.3f",iLastLng));
						TextView_Lat.setText(
								mainView.getString(R.string.Lat)+ ":" + String.format("%.3f", iLastLat));
					}
					
				} catch (Exception e) {
					Log.e("notifyRealSetGps", "Exception:" + e.getMessage());
				}

			}
		});
	}
	
	/**
	 * Null-safe visibility setter for rows that exist in only some layouts.
	 */
	private void setVisibility(View view, int visibility) {
		if(view != null)
			view.setVisibility(visibility);
	}

	public String[] getMaps() {
		return Maps;
	}


	public String[] getVideoRecordResolution() {
		return VideoCallResolution;
	}

	/**
	 * Strips the P and compares the number with the stored height. For example, items 320P, 480P
	 * and 720P with id 720 give index 2, and id 1080 gives the fallback 0.
	 */
	public int getVideoRecordResolutionIndex(int id){
		int index = 0;
		String[] items = getVideoRecordResolution();

		for (int i = 0; i < items.length; i++) {
			if (Integer.valueOf(items[i].replace("P","")) == id) {
				index = i;
				break;
			}
		}

		return index;
	}

	/**
	 * Builds the resolution lists in steps. With a built-in camera, version type 357 gets a fixed
	 * four-entry list and others get the heights that the camera's preview sizes support. Without
	 * one, a UVC camera's sizes are used. Afterwards, a device check in Config, version type 309
	 * and version type 359 override the lists. The adapters are rebuilt at the end.
	 */
	public void setVideoSize(){
		Log.e(TAG, "setVideoSize");

		if (CameraUtil.getNumberOfCameras() > 0){
			String []videoSize = null;
			if (Config.VersionType == 357) {
				ArrayList<String> sizes = new ArrayList<String>();
				sizes.add("320P");
				sizes.add("480P");
				sizes.add("720P");
				sizes.add("1080P");
				sizes.trimToSize();
				videoSize = new String[sizes.size()];
				sizes.toArray(videoSize);

				VideoCallResolution = videoSize;
				VideoUploadResolution = videoSize;
			} else {
				List<Camera.Size> sizes = AndroidUtil.getSupportedPreviewSizes(mainView);
				// A null size list keeps the previous arrays, initially the four static defaults.
				if (sizes != null) {
					ArrayList<String> CameraItems = new ArrayList<>();

					// Heights are tested from low to high, so the list stays in ascending order
					// whichever sizes are missing.
					if (AndroidUtil.isSupportedPreviewSize(sizes, 320))
						CameraItems.add("320P");

					if (AndroidUtil.isSupportedPreviewSize(sizes, 480))
						CameraItems.add("480P");

					if (AndroidUtil.isSupportedPreviewSize(sizes, 720))
						CameraItems.add("720P");

					if (AndroidUtil.isSupportedPreviewSize(sizes, 1080))
						CameraItems.add("1080P");

					CameraItems.trimToSize();
					videoSize = new String[CameraItems.size()];
					CameraItems.toArray(videoSize);

					VideoCallResolution = videoSize;
					VideoUploadResolution = videoSize;
				}
			}
		} else if (mainView.getService() != null && mainView.getService().hasUVCCamera()) {
			List<Size> sizes = mainView.getService().getUVCCameraSupportedPreviewSizes();
			if (sizes != null) {
				ArrayList<String> CameraItems = new ArrayList<>();
				if (AndroidUtil.isUVCCameraSupportedPreviewSize(sizes, 320))
					CameraItems.add("320P");
				if (AndroidUtil.isUVCCameraSupportedPreviewSize(sizes, 480))
					CameraItems.add("480P");
				if (AndroidUtil.isUVCCameraSupportedPreviewSize(sizes, 720))
					CameraItems.add("720P");
				if (AndroidUtil.isUVCCameraSupportedPreviewSize(sizes, 1080))
					CameraItems.add("1080P");

				CameraItems.trimToSize();
				String []videoSize = new String[CameraItems.size()];
				CameraItems.toArray(videoSize);

				VideoCallResolution = videoSize;
				VideoUploadResolution = videoSize;
			}
		}

		// These overrides run after the camera checks and replace whatever they found.
		if (Config.isT706Device() || Config.VersionType == 309) {
			VideoCallResolution = new String[]{"120P", "144P", "240P", "320P", "480P", "720P"};
			VideoUploadResolution = new String[]{"120P", "144P", "240P", "320P", "480P", "720P"};
		}

		// Version 359 narrows only the call resolution list; the upload list stays as built above.
		if (Config.VersionType == 359){
			VideoCallResolution = new String[]{"240P", "320P", "480P"};
		}

		setVideoResolutionAdapter();
	}


	public String[] getVideoUploadResolution() {
		return VideoUploadResolution;
	}

	/**
	 * Same lookup as the record helper, applied to the upload array; an unmatched height gives
	 * position 0.
	 */
	public int getVideoUploadResolutionIndex(int id){
		int index = 0;
		String[] items = getVideoUploadResolution();

		for (int i = 0; i < items.length; i++) {
			if (Integer.valueOf(items[i].replace("P","")) == id) {
				index = i;
				break;
			}
		}

		return index;
	}

	/**
	 * Reads the unread count stored under message_ plus the service's user id. Counts of 0 or
	 * below hide the badge.
	 */
	public void updateMessageNum(){
		if (TextView_messageNum != null){
			int num = (int)AndroidUtil.loadSharedPreferences(mainView, "message_" + mainView.getService().GetId(), 0);

			if (num > 0) {
				TextView_messageNum.setVisibility(View.VISIBLE);
				TextView_messageNum.setText("" + num);
			} else {
				TextView_messageNum.setVisibility(View.GONE);
			}
		}
	}

	public void showCheckIn() {
		updateSettingItems();
	}

	/**
	 * The position must fit the current item count, which initViewNeedService sets to two or
	 * three.
	 */
	public void setSaveAudioSpinnerSelection(int index){
		Spinner_saveAudio.setSelection(index, true);
	}

	/**
	 * Status 0, 1 and 2 map to not connected, connected and permission denied; any other value
	 * leaves the text unchanged.
	 */
	public void updateUVCCameraStatus(){
		if (TextView_UVCCamera_Status != null) {
			if (mainView.getService().getUVCCameraManager().getStatus() == 0)
				TextView_UVCCamera_Status.setText(mainView.getString(R.string.NotConnected));
			else if (mainView.getService().getUVCCameraManager().getStatus() == 1)
				TextView_UVCCamera_Status.setText(mainView.getString(R.string.AlreadyConnected));
			else if (mainView.getService().getUVCCameraManager().getStatus() == 2)
				TextView_UVCCamera_Status.setText(mainView.getString(R.string.PermissionDenied));
		}
	}

	/**
	 * Shows the microphone row only when the floating window permission is granted; a refusal
	 * leaves the row as it was.
	 */
	public void onFloatPermissionResult(){
		if (AndroidUtil.hasFloatPermission(mainView)) {
			AndroidUtil.setViewVisibility(RelativeLayout_displayMicrophone, View.VISIBLE);
			updateSettingItems();
		}
	}

	/**
	 * Group position saved by the group tap listener when the app password check is needed; it
	 * starts at 0.
	 */
	private int lastExpandGroupPosition;
	/**
	 * Supplies MyExpandView with a header, a child container and a divider for each group
	 * position. Each call inflates a new view.
	 */
	class SettingExpandViewAdapter implements MyExpandView.MyExpandViewAdapter {
		@Override
		public View getGroupView(int groupPosition) {
			View groupView;
			// Reads SkinType from preferences again instead of using the field, so a skin saved
			// after initView applies to newly created headers.
			int skinType = (int) AndroidUtil.loadSharedPreferences(mainView, "SkinType",Constant.getDefaultSkinType());
			if (skinType == 1) {
				if (Config.isQiXiangDevice()) {
					groupView = LayoutInflater.from(mainView).inflate(R.layout.item_exlist_group_qixiang, null, false);
				} else {
					groupView = LayoutInflater.from(mainView).inflate(R.layout.item_exlist_group_black, null, false);
				}
			} else
				groupView = LayoutInflater.from(mainView).inflate(R.layout.item_exlist_group, null, false);
			TextView TextView_name = (TextView) groupView.findViewById(R.id.TextView_name);
			ImageView ImageView_icon = (ImageView) groupView.findViewById(R.id.ImageView_icon);
			TextView_name.setText(settingGroupNames.get(groupPosition));
			ImageView_icon.setImageResource(R.drawable.arrow_down);
			return groupView;
		}

		@Override
		public ExpandLayout getChildView(int groupPosition) {
			// An empty ExpandLayout filling the width and wrapping its height, set up with
			// init(false); the rows for the group are placed in it by MyExpandView.
			ExpandLayout groupLayout = new ExpandLayout(mainView);
			LinearLayout.LayoutParams groupLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			groupLayout.setLayoutParams(groupLP);
			groupLayout.init(false);
			return groupLayout;
		}

		@Override
		public View getDividerView(int groupPosition) {
			// A 1-pixel full-width gray line between groups.
			View dividerView = new View(mainView);
			LinearLayout.LayoutParams dividerLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
			dividerView.setLayoutParams(dividerLP);
			dividerView.setBackgroundColor(mainView.getResources().getColor(R.color.gray));
			return dividerView;
		}
	}
}
