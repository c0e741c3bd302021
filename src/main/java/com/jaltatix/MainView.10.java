package com.jaltatix;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import com.jaltatix.common.Config;
import com.jaltatix.common.Constant;
import com.jaltatix.entity.CountryMap;
import com.jaltatix.entity.User;
import com.jaltatix.manager.CCTManager;
import com.jaltatix.manager.FanManager;
import com.jaltatix.manager.GroupViewManager;
import com.jaltatix.manager.MainViewManager;
import com.jaltatix.manager.MapViewManager;
import com.jaltatix.manager.SettingViewManager;
import com.jaltatix.manager.SimpleSettingViewManager;
import com.jaltatix.manager.VideoSessionManager;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;
import com.jaltatix.util.NetworkSpeedHandler;

public class MainView extends FragmentActivity {
	/**
	 * Starts at -1, so actions limited to status 2 stay off until a status has been set.
	 */
	private int currentStatus = -1;
	private long lastUserSpinnerSelectedUserId = 0;

	private VideoSessionManager videoSessionManager;
	private NetworkSpeedHandler networkSpeedUtil;
	/**
	 * Passes each speed sample to the service; samples are dropped while no service is bound.
	 */
	class MyCalculateSpeedCallBack implements NetworkSpeedHandler.NetworkSpeedCallBack{

		@Override
		public void OnSpeed(float downNetSpeed, float upNetSpeed) {
			if(service != null){
				service.updateNetworkSpeed(downNetSpeed, upNetSpeed);
			}
		}
	}

	public PocService service;
	private GroupViewManager groupViewManager;
	private MainViewManager mainViewManager;
	private MapViewManager mapViewManager;
	private SettingViewManager settingViewManager;
	private SimpleSettingViewManager simpleSettingViewManager;
	
	private boolean firstSelect_country_logo = true;
	private boolean firstSelect_country_simple = true;
	private boolean firstSelect_style = true;
	private boolean firstSelect_style_simple = true;
	
	/**
	 * Handles every settings spinner by view id. Most cases just save the position; some also push
	 * the change into a running service.
	 */
	public class MyAdapterViewSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			Log.i("onItemSelected", "id:" + parent.getId());
			// these models skip ignoring the first automatic selection
			boolean checkFirstSelect = !(Build.MODEL.equals("DATANG T31") || Build.MODEL.equals("SM001"));
			switch(parent.getId()){
				case R.id.Spinner_AudioSource:
					AndroidUtil.saveSharedPreferences(MainView.this, "AudioSource",  position);
					break;
				case R.id.Spinner_DefaultStorageLocation:
					AndroidUtil.saveSharedPreferences(MainView.this, "DefaultStorageLocation",  position);
					break;
				case R.id.Spinner_VideoSegmentationStorage:
					AndroidUtil.saveSharedPreferences(MainView.this, "VideoSegmentationStorage",  position);
					break;
				case R.id.Spinner_DefaultMenu:
					AndroidUtil.saveSharedPreferences(MainView.this, "DefaultMenu",  position);
					break;
				case R.id.Spinner_AutoExitPrivateCall:
					AndroidUtil.saveSharedPreferences(MainView.this, "AutoExitPrivateCall",  position);
					break;
				case R.id.Spinner_setVideoDispatcher:
					if(service != null && service.isTaskRun()){
						if(position == 0){
							AndroidUtil.saveSharedPreferences(MainView.this, "VideoDispatcher", 0L);
						}else{
							// Position 0 is the "none" entry, saved as 0L. Every later entry is
							// shifted by one in the user list, e.g. position 3 reads index 2.
							long id_ = service.getUserIdFromAllUserItemList(position - 1);
							Log.i("setVideoDispatcher", "id:" + id_);
							AndroidUtil.saveSharedPreferences(MainView.this, "VideoDispatcher", id_);
						}
					}
					break;
				case R.id.Spinner_VideoChatObject:
					if(service != null && service.isTaskRun()){
					if(position == 0){
						AndroidUtil.saveSharedPreferences(MainView.this, "VideoChatObject", 0L);
					}else{
						long id_ = service.getUserIdFromAllUserItemList(position - 1);
						Log.i("setVideoChatObject", "id:" + id_);
						AndroidUtil.saveSharedPreferences(MainView.this, "VideoChatObject", id_);
					}
					// Video icon visibility is refreshed only while the service runs.
					groupViewManager.updateVideoImageViewVisibility();
					}
					break;
				case R.id.Spinner_StartPrompt:
					AndroidUtil.saveSharedPreferences(MainView.this, "StartPrompt",  position);
					break;
				case R.id.Spinner_EndPrompt:
					AndroidUtil.saveSharedPreferences(MainView.this, "EndPrompt",  position);
					break;
				case R.id.Spinner_style:
					Log.i("Spinner_style", "position:" + position);
					// The first selection is the one Android delivers when the spinner is first
					// laid out with its saved value, not a user choice. Without skipping it, every
					// launch would save the skin again and restart the app, looping forever.
					if(checkFirstSelect && firstSelect_style){
						firstSelect_style = false;
						return;
					}
					AndroidUtil.saveSharedPreferences(MainView.this, "SkinType",  position);
					AndroidUtil.restartApp(getApplicationContext());
					break;

				case R.id.Spinner_style_simple:
					if(checkFirstSelect && firstSelect_style_simple){
						firstSelect_style_simple = false;
						return;
					}
					AndroidUtil.saveSharedPreferences(MainView.this, "SkinType",  position);
					AndroidUtil.restartApp(getApplicationContext());
					break;

				case R.id.Spinner_language_simple:
					AndroidUtil.saveSharedPreferences(MainView.this, "Language",  position);
					if(service != null && service.isTaskRun()){
						service.getUniproDeviceManager().setUniproLanguage();
					}

					break;
				case R.id.Spinner_resolution:{
					String[] resolutionArray = settingViewManager.getVideoRecordResolution();
					// Entries look like "720P"; stripping "P" gives 720, which is what gets saved.
					// An entry that is not digits plus "P" throws NumberFormatException.
					int resolution = Integer.valueOf(resolutionArray[position].replace("P", ""));
					AndroidUtil.saveSharedPreferences(MainView.this, "VideoRecordResolution", resolution);
					break;
				}
				case R.id.Spinner_switchResolution:{
					if(videoSessionManager != null){
						videoSessionManager.setResolution(position);
					}
					break;
				}
				case R.id.Spinner_VideoUploadResolution:{
					String[] resolutionArray = settingViewManager.getVideoUploadResolution();
					int resolution = Integer.valueOf(resolutionArray[position].replace("P", ""));
					AndroidUtil.saveSharedPreferences(MainView.this, "VideoUploadResolution", resolution);
					break;
				}
				case R.id.Spinner_prompt:
					AndroidUtil.saveSharedPreferences(MainView.this, "SoundEffect",  position);
					break;
				case R.id.Spinner_map:
					AndroidUtil.saveSharedPreferences(MainView.this, "Map",  position);
					break;
				case R.id.Spinner_PTTLimitTime:
					AndroidUtil.saveSharedPreferences(MainView.this, "PTTLimitTime",  position);
					if(service != null && service.isTaskRun()){
						service.updatePttTimeLimit();
					}
					break;
				case R.id.Spinner_showType:
					AndroidUtil.saveSharedPreferences(MainView.this, "ShowType",  position);
					if(service != null && service.isTaskRun()){
						// The old track is cleared before positions are shown again under the new
						// show type.
						mapViewManager.clearTrack();
						checkShowUsersPosition();
					}
					break;
				case R.id.Spinner_TTSEngine:
					AndroidUtil.saveSharedPreferences(MainView.this, "TTSEngine",  position);
					break;
				case R.id.Spinner_savePowerControl:
					AndroidUtil.saveSharedPreferences(MainView.this, "SavePowerLevel",  position);
					// SavePower follows the level: level 0 turns it off, any other level turns it
					// on. SetHeartTime then applies the new timing to a running service.
					if(position == 0){
						AndroidUtil.saveSharedPreferences(MainView.this, "SavePower",  false);
					}else{
						AndroidUtil.saveSharedPreferences(MainView.this, "SavePower",  true);
					}
					if(service != null && service.isTaskRun()){
						service.SetHeartTime();
					}
					break;
				case R.id.Spinner_user:
					// The spinner entries must stay in the same order as PocService.UserList for
					// position to pick the right user.
					User user = PocService.UserList.get(position);
					// Re-selecting the user already focused does not move the map again.
					if (user != null && lastUserSpinnerSelectedUserId != user.getId()) {
						lastUserSpinnerSelectedUserId = user.getId();
						mapViewManager.focusOnUser(user);
					}
					break;
				case R.id.Spinner_country_logo:{
					// Skip the automatic first selection, as for the style spinners. The flag is
					// used up even if the service is not running below, so that first callback is
					// never acted on.
					if(checkFirstSelect && firstSelect_country_logo){
						firstSelect_country_logo = false;
						return;
					}
					if(service == null || !service.isTaskRun()){
						return;
					}
					// Picking the custom entry changes nothing here; no preference is saved and
					// the URL stays as it is.
					if(position == CountryMap.getCountry().getCustom()){
						return;
					}
					// Preferences are written before the broadcast and SetUrl, so anything reading
					// them in response sees the new country. This spinner does not call
					// checkLogin; the simple one does.
					AndroidUtil.saveSharedPreferences(MainView.this, "LoginMode",  1);
					AndroidUtil.saveSharedPreferences(MainView.this, "CountryIndex", position);
					AndroidUtil.saveSharedPreferences(MainView.this, "HasManualSetCountry", true);
					String str = position+"";
					CCTManager.LocationToLauncherBrocast(MainView.this, str);
					// The country URL array must be in the same order as the spinner entries,
					// because position indexes it directly.
					service.SetUrl(service.getCountryUrls()[position]);
				}
				break;
				case R.id.Spinner_country_simple:{
					if(checkFirstSelect && firstSelect_country_simple){
						firstSelect_country_simple = false;
						return;
					}
					if(service == null || !service.isTaskRun()){
						return;
					}
					if(position == CountryMap.getCountry().getCustom()){
						return;
					}
					AndroidUtil.saveSharedPreferences(MainView.this, "LoginMode",  1);
					AndroidUtil.saveSharedPreferences(MainView.this, "CountryIndex", position);
					AndroidUtil.saveSharedPreferences(MainView.this, "HasManualSetCountry", true);
					String str = position+"";
					CCTManager.LocationToLauncherBrocast(MainView.this, str);
					service.SetUrl(service.getCountryUrls()[position]);
					service.checkLogin();
				}
				break;
				// One spinner drives two flags: 0 is off/off, 1 records without saving locally, 2
				// does both. Any other position leaves both flags as they were.
				case R.id.Spinner_saveAudio:
					if(position == 0){
						AndroidUtil.saveSharedPreferences(MainView.this, "RecordAudio",  false);
						AndroidUtil.saveSharedPreferences(MainView.this, "SaveAudioLocal",  false);
					}else if(position == 1){
						AndroidUtil.saveSharedPreferences(MainView.this, "RecordAudio",  true);
						AndroidUtil.saveSharedPreferences(MainView.this, "SaveAudioLocal",  false);
					}else if(position == 2){
						AndroidUtil.saveSharedPreferences(MainView.this, "RecordAudio",  true);
						AndroidUtil.saveSharedPreferences(MainView.this, "SaveAudioLocal",  true);
					}
					break;
				case R.id.Spinner_fanFunction:
					Log.i("Spinner_fanFunction", "position:" + position);
					AndroidUtil.saveSharedPreferences(MainView.this, "FanFunction",  position);
					// Positions 0 and 1 are written as-is to the GPIO file and the fan timer is
					// stopped; any other position hands control to the fan timer.
					if(position == 0 || position == 1){
						AndroidUtil.writeToDevice(position, "/sys/class/oem_gpio_ctrl/oem_gpio_ctrl");
						FanManager.getInstance(MainView.this).stopFanTimer();
					}else{
						FanManager.getInstance(MainView.this).startFanTimer();
					}
					break;

				default:break;
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
		
	}
	
	/**
	 * Handles every settings switch by view id, saving the value and, where the service is
	 * running, applying it at once.
	 */
	public class MyCompondButtonCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			Log.i("onCheckedChanged", "isChecked:" + isChecked);
			switch(buttonView.getId()){
				case R.id.CheckBox_focusOnSpeaker:
					AndroidUtil.saveSharedPreferences(MainView.this, "FocusOnSpeaker",  isChecked);
					// The hint toast only appears in status 2; the setting is saved in any status.
					if(isChecked && currentStatus == 2){
						AndroidUtil.showToast(MainView.this, getString(R.string.focusOnSpeaker));
					}
					break;
				case R.id.Switch_showNetworkSpeed:
					Log.i("MainView", "Switch_showNetworkSpeed changed");
					AndroidUtil.saveSharedPreferences(MainView.this, "ShowNetworkSpeed",  isChecked);
					Log.i("MainView", "service:" + service);
					// The speed timer starts and stops even without a service; only the on-screen
					// view needs one.
					if(isChecked){
						networkSpeedUtil.startCalculateSpeed();
						if(service != null){
							service.showNetworkSpeedView();
						}
					}else{
						networkSpeedUtil.stopCalculateSpeed();
						if(service != null){
							service.removeNetworkSpeedView();
						}
					}
					break;
				case R.id.Switch_bigPTT:
					AndroidUtil.saveSharedPreferences(MainView.this, "BigPTT",  isChecked);
					// isPressed is true only while the user is touching the switch, so setting it
					// from code saves the value but shows no toast.
					if(buttonView.isPressed()){
						AndroidUtil.showToast(MainView.this, getString(R.string.NextStartup));
					}
					break;
				case R.id.Switch_standbyFlashingLight:
					AndroidUtil.saveSharedPreferences(MainView.this, "StandbyFlashingLight",  isChecked);
					if(service != null && service.isTaskRun()){
						if(isChecked){
							// Turning the light on only starts it in status 2, but turning it off
							// always stops it while the service runs.
							if(currentStatus == 2){
								service.getLedManager().startOnlineLed(0);
							}
						}else{
							service.getLedManager().stopOnlineLed();
						}
					}
					break;
				case R.id.Switch_adaptiveDecoding:
					AndroidUtil.saveSharedPreferences(MainView.this, "AdaptiveDecoding",  isChecked);
					if(service != null && service.isTaskRun()){
						service.SetAudioAdaptive(isChecked ? 1 : 0);
					}
					break;

				// Same key and effect as Switch_adaptiveDecoding, so both screens give one
				// setting.
				case R.id.Switch_AdaptiveDecoding_simple:
					AndroidUtil.saveSharedPreferences(MainView.this, "AdaptiveDecoding",  isChecked);
					if(service != null && service.isTaskRun()){
						service.SetAudioAdaptive(isChecked ? 1 : 0);
					}
					break;

				case R.id.Switch_speechPromptingStart:
					AndroidUtil.saveSharedPreferences(MainView.this, "SpeechPromptingStart",  isChecked);
					break;
				case R.id.Switch_patrolReminder:
					AndroidUtil.saveSharedPreferences(MainView.this, "PatrolReminder",  isChecked);
					break;
				case R.id.Switch_speechPromptingEnd:
					AndroidUtil.saveSharedPreferences(MainView.this, "SpeechPromptingEnd",  isChecked);
					break;
				case R.id.Switch_saveAudio:
					AndroidUtil.saveSharedPreferences(MainView.this, "RecordAudio",  isChecked);
					break;
				case R.id.Switch_autoLogin:
					AndroidUtil.saveSharedPreferences(MainView.this, "AutoLogin",  isChecked);
					break;
				case R.id.Switch_DoubleCodeStreams:
					AndroidUtil.saveSharedPreferences(MainView.this, "DoubleCodeStreams",  isChecked);
					Config.SetDoubleCodeStreams(MainView.this);
					break;
				case R.id.Switch_autoConnectBluetoothBLE:
					AndroidUtil.saveSharedPreferences(MainView.this, "AutoConnectBluetoothBLE",  isChecked);
					break;
				case R.id.Switch_FallAlarm:
					AndroidUtil.saveSharedPreferences(MainView.this, "FallDetection",  isChecked);
					if(service != null){
						service.setFallDetection();
					}
					break;
				case R.id.Switch_ShowNameOnMap:
					AndroidUtil.saveSharedPreferences(MainView.this, "ShowNameOnMap",  isChecked);
					break;
				case R.id.Switch_AddWatermark:
					AndroidUtil.saveSharedPreferences(MainView.this, "AddWatermark",  isChecked);
					Config.SetAddWatermark(MainView.this);
					break;
				case R.id.Switch_Speex:
					AndroidUtil.saveSharedPreferences(MainView.this, "Speex",  isChecked);
					if(service != null && service.isTaskRun()){
						if(isChecked){
							// Checked selects format 0, unchecked format 1. The simple-settings
							// switch below writes the same key and must stay the same.
							service.SetAudioFormat(0);
						}else{
							service.SetAudioFormat(1);
						}
					}
					break;
				case R.id.Switch_Speex_simple:
					AndroidUtil.saveSharedPreferences(MainView.this, "Speex",  isChecked);
					if(service != null && service.isTaskRun()){
						if(isChecked){
							service.SetAudioFormat(0);
						}else{
							service.SetAudioFormat(1);
						}
					}
					break;
				case R.id.Switch_messageBroadcast:
					AndroidUtil.saveSharedPreferences(MainView.this, "MessageBroadcast",  isChecked);
					break;
				case R.id.Switch_displayPTT:
					AndroidUtil.saveSharedPreferences(MainView.this, "DisplayPTT",  isChecked);
					if(service != null && service.isTaskRun()){
						if(isChecked){
							mainViewManager.showPTTButton();
						}else{
							mainViewManager.dismissPTTButton();
						}
					}
					break;
				case R.id.Switch_displayMicrophone:
					AndroidUtil.saveSharedPreferences(MainView.this, "DisplayMicrophone",  isChecked);
					break;
				case R.id.Switch_busyAlert:
					AndroidUtil.saveSharedPreferences(MainView.this, "BusyAlert",  isChecked);
					break;
				case R.id.Switch_displaySOS:
					AndroidUtil.saveSharedPreferences(MainView.this, "DisplaySOS",  isChecked);
					// The SOS view is only added or removed in status 2 with a running service;
					// otherwise only the preference changes.
					if(currentStatus == 2 && service != null && service.isTaskRun()){
						if(isChecked){
							service.showSOSView();
						}else{
							service.removeSOSView();
						}
					}
					break;
				case R.id.Switch_SoundMode:
					AndroidUtil.saveSharedPreferences(MainView.this, "DisplaySoundMode", isChecked);
					updateSoundModeDisplay();
					break;
				case R.id.Switch_StandbyDisplay:
					AndroidUtil.saveSharedPreferences(MainView.this, "StandbyDisplay",  isChecked);
					if(service != null && service.isTaskRun()){
						service.updateStandbyDisplay();
					}
					break;
				case R.id.Switch_savePower:
					AndroidUtil.saveSharedPreferences(MainView.this, "SavePower",  isChecked);
					if(service != null && service.isTaskRun()){
						// Heartbeat mode 1 needs both power saving and dynamic heartbeat; any
						// other case is mode 0. The mode is set before SetHeartTime so the time is
						// applied under the new mode.
						if(isChecked && Config.isDynamicHeartbeat()){
							service.SetHeartbeatMode(1);
						}else{
							service.SetHeartbeatMode(0);
						}
						service.SetHeartTime();
					}
					break;
				case R.id.Switch_BrightScreenWhenCalling:
					AndroidUtil.saveSharedPreferences(MainView.this, "BrightScreenWhenCalling",  isChecked);
					break;
				case R.id.Switch_BrightScreenWhenReceiving:
					AndroidUtil.saveSharedPreferences(MainView.this, "BrightScreenWhenReceiving",  isChecked);
					break;
				case R.id.Switch_AutoPatrol:
					AndroidUtil.saveSharedPreferences(MainView.this, "AutoPatrol",  isChecked);
					if(service != null && service.isTaskRun()){
						if(isChecked){
							service.setAutoPatrol(1);
						}else{
							service.setAutoPatrol(0);
						}
					}
					break;
				case R.id.Switch_KeepScreenOn:
					AndroidUtil.saveSharedPreferences(MainView.this, Constant.KeepScreenOnWhenVideo,  isChecked);
					if(isChecked){
						// The screen is kept on only while a video preview is showing; switching
						// off always clears the video flag.
						if(videoSessionManager != null && videoSessionManager.needShowPreviewSurfaceView()){
							keepScreenOn(Constant.KeepScreenOnFlag_Video);
						}
					}else{
						cancelKeepScreenOn(Constant.KeepScreenOnFlag_Video);
					}
					break;
				case R.id.Switch_autoStartUI:
					AndroidUtil.saveSharedPreferences(MainView.this, "AutoStartUI",  isChecked);
					break;
				case R.id.Switch_EnableSleep:
					AndroidUtil.saveSharedPreferences(MainView.this, Constant.EnableSleep,  isChecked);
					break;
				case R.id.Switch_uploadPhoto:
					AndroidUtil.saveSharedPreferences(MainView.this, "UploadPhoto",  isChecked);
					break;
				case R.id.Switch_EnablePTT:
					// Stored as int 1/0, not as a boolean like the other switches.
					AndroidUtil.saveSharedPreferences(MainView.this, "BluetoothPTTStatus",  isChecked ? 1 : 0);
					break;
				case R.id.Switch_voiceBroadcast:
					AndroidUtil.saveSharedPreferences(MainView.this, "VoiceBroadcast",  isChecked);
					break;
				case R.id.Switch_uploadGPSOnly:
					AndroidUtil.saveSharedPreferences(MainView.this, "UploadGPSOnly",  isChecked);
					break;
				case R.id.Switch_ShowOfflineUser:
					AndroidUtil.saveSharedPreferences(MainView.this, "ShowOfflineUser",  isChecked);
					if(service != null && service.isTaskRun()){
						service.UpdateUserList();
					}
					break;
				// Unknown ids are ignored.
				default:
					return;
			}
		}
		
	}

	/**
	 * Passes every changed key to both settings screens so each one shows values set on the other.
	 * Both managers must be set before this listener is registered.
	 */
	class MyOnSharedPreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        @Override 
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            Log.i("MainView", "onSharedPreferenceChanged, key="+key);
			settingViewManager.onSharedPreferenceChanged(key);
			simpleSettingViewManager.onSharedPreferenceChanged(key);
        }
     }


}
