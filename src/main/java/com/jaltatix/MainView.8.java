package com.jaltatix;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import com.jaltatix.common.Config;
import com.jaltatix.common.Constant;
import com.jaltatix.entity.ListViewItem;
import com.jaltatix.listener.MyActivityLifecycleCallbacks;
import com.jaltatix.manager.AppListManager;
import com.jaltatix.manager.AudioSaveManager;
import com.jaltatix.manager.DetailMessageViewManager;
import com.jaltatix.manager.GroupViewManager;
import com.jaltatix.manager.LoginViewManager;
import com.jaltatix.manager.MainViewManager;
import com.jaltatix.manager.MapViewManager;
import com.jaltatix.manager.MediaMuxerManager;
import com.jaltatix.manager.MyFileManager;
import com.jaltatix.manager.MySensorManager;
import com.jaltatix.manager.NtdzZfyManager;
import com.jaltatix.manager.Patrol2Manager;
import com.jaltatix.manager.SettingViewManager;
import com.jaltatix.manager.SortMessageViewManager;
import com.jaltatix.manager.TE390Manager;
import com.jaltatix.manager.VTZfyManager;
import com.jaltatix.manager.VideoRecoderManager;
import com.jaltatix.manager.VideoSessionManager;
import com.jaltatix.manager.zfyadapter.VersionZfyAdapterFactory;
import com.jaltatix.session.VideoSession;
import com.jaltatix.specialview.SpecialViewManager;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.CameraUtil;
import com.jaltatix.util.CommonUtil;
import com.jaltatix.util.Log;
import java.util.ArrayList;

public class MainView extends FragmentActivity {
    
	private int currentStatus = -1;
	
	private static Point size = new Point();//手机设备的屏幕尺寸

    public View ContentView;
    public PocService service;
    private MainViewManager mainViewManager;
    private boolean isShowWhenLocked = false;
    private LoginViewManager loginViewManager;
    private SettingViewManager settingViewManager;
    private MapViewManager mapViewManager;
    private GroupViewManager groupViewManager;
    private VideoSessionManager videoSessionManager;
    private VideoRecoderManager videoRecoderManager;
    private DetailMessageViewManager detailMessageViewManager;
    private MediaMuxerManager mediaMuxerManager;
    private Patrol2Manager patrol2Manager;
    private MediaMuxerManager patrolVideoMediaMuxerManager;
    private AudioSaveManager audioSaveManager;
    private AudioSaveManager patrolAudioSaveManager;
    private SpecialViewManager specialViewManager;
    private MyFileManager myFileManager;
    private SortMessageViewManager sortMessageViewManager;
    private Handler handler = new Handler();
    private boolean isPause = false;
    

    
    
    public void stickyOnTop(View view){
    	// The view tag must hold the group id as a Long; the cast fails otherwise.
    	long groupId = (long) view.getTag();
    	Log.e("stickyOnTop", "groupId:"+groupId);
		// Each pin takes the next value of a shared counter, so the group pinned most recently
		// holds the highest index. For example, with a stored maximum of 3 the group gets 4 and
		// the maximum becomes 4. The counter starts at 0, so a pinned group always has 1 or more.
		int maxGroupTopIndex = AndroidUtil.loadSharedPreferences(MainView.this, "MaxGroupTopIndex", 0)+1;
		Log.e("stickyOnTop", "MaxGroupTopIndex:"+maxGroupTopIndex);
    	AndroidUtil.saveSharedPreferences(MainView.this, "MaxGroupTopIndex", maxGroupTopIndex);
    	AndroidUtil.saveSharedPreferences(MainView.this, "GroupTopIndex-"+groupId, maxGroupTopIndex);
		service.updateGroupAndUserList();
		groupViewManager.dismissPopupWindow();
    }
    
    public void removeFromTop(View view){
    	long groupId = (long) view.getTag();
    	Log.e("removeFromTop", "groupId:"+groupId);
		// This sets the group back to 0, the value no pin can take. The shared maximum is left as
		// it is, so later pins keep counting upward.
		AndroidUtil.saveSharedPreferences(MainView.this, "GroupTopIndex-"+groupId,0);
		service.updateGroupAndUserList();
		groupViewManager.dismissPopupWindow();
    }
    
 
    
    public void openMap(View view){
        if(currentStatus == 2){
			setContentView(mapViewManager.getView());
		}else{
			AndroidUtil.showToast(MainView.this,  getString(R.string.nowIsNotLogged));
			voiceBroadcast(getString(R.string.nowIsNotLogged), true);
		}
    }
    public void openFileUpload(View view){
    	myFileManager.showView(true,0,15,true,true);
    }
    
    /**
     * Synchronized so that buffers from different threads reach each recorder one at a time and in
     * order. The ordinary and patrol recorders can both be saving and then both get the same
     * buffer.
     */
    public synchronized void handleRecordData(final MediaFormat format,final MediaCodec.BufferInfo info,final byte[] data,final boolean isAei,final int avcType){
    	// Only buffers with isAei false go to the audio savers. The muxers below get every buffer.
    	if(!isAei){
			 if(audioSaveManager.isSaving()){
				 audioSaveManager.handleAACData(data);
			 }
			 if(patrolAudioSaveManager.isSaving()){
				 patrolAudioSaveManager.handleAACData(data);
			 }
		}
    	
    	if(mediaMuxerManager.isSaving()){
    		mediaMuxerManager.handleRecordData(format,info,data,isAei,avcType);
    	}
    	
    	if(patrolVideoMediaMuxerManager.isSaving()){
    		patrolVideoMediaMuxerManager.handleRecordData(format,info,data,isAei,avcType);
    	}
    	
    }
	
	
    
  
	
    private void loadGlobalValue(){
    	String account = AndroidUtil.loadSharedPreferences(MainView.this, "Account", null);
		String password = AndroidUtil.loadSharedPreferences(MainView.this, "Password", null);
		String dealerPassword = CommonUtil.readFileContent(Config.getLocalDealearPasswordFilePath(this));
		String global_account = AndroidUtil.getGlobalValue(MainView.this, "zzd_account");
		String global_password = AndroidUtil.getGlobalValue(MainView.this, "zzd_password");
		String global_dealerPassword = AndroidUtil.getGlobalValue(MainView.this, "zzd_dealerPassword");
		Log.i("MainView", "global_account:"+global_account);
		Log.i("MainView", "global_password:"+(TextUtils.isEmpty(global_password) ? "" : "******"));
		Log.i("MainView", "global_dealerPassword:"+(TextUtils.isEmpty(global_dealerPassword) ? "" : "******"));
		// For this version type the global account always replaces the saved one, even when the
		// global value is empty. The password is replaced only when a global password exists.
		if(Config.VersionType == 84){
			AndroidUtil.saveSharedPreferences(MainView.this, "Account", global_account);
			if(!TextUtils.isEmpty(global_password)){
				// A SHA-1 digest in hex is 40 characters, so a value of that length is stored as
				// is and is not hashed a second time.
				if(Config.EnableEncryptionPassword() && global_password.length()!=40){
					global_password = AndroidUtil.getSha1(global_password);
					AndroidUtil.saveSharedPreferences(MainView.this, "Password", global_password);
				}else{
					AndroidUtil.saveSharedPreferences(MainView.this, "Password", global_password);
				}
			}
			
		}else{
			// For other versions the global values only fill in missing credentials. If both the
			// account and the password are already saved, neither is touched.
			if(TextUtils.isEmpty(account) || TextUtils.isEmpty(password)){
				if(!TextUtils.isEmpty(global_account)){
					AndroidUtil.saveSharedPreferences(MainView.this, "Account", global_account);
				}
				if(!TextUtils.isEmpty(global_password)){
					if(Config.EnableEncryptionPassword() && global_password.length()!=40){
						global_password = AndroidUtil.getSha1(global_password);
						AndroidUtil.saveSharedPreferences(MainView.this, "Password", global_password);
					}else{
						AndroidUtil.saveSharedPreferences(MainView.this, "Password", global_password);
					}
				}
				
			}		
			// The dealer password file is written only when it is empty, so an existing local
			// value always wins over the global one.
			if(TextUtils.isEmpty(dealerPassword)){
				if(!TextUtils.isEmpty(global_dealerPassword)){
					CommonUtil.writeFileContent(Config.getLocalDealearPasswordFilePath(this), global_dealerPassword);
				}
			}
		}
		
		
		
    }

   public boolean isPause() {
		return isPause;
	}

	public void setPause(boolean isPause) {
		this.isPause = isPause;
	}
	
	
	
	
	public void setSelectVideoSession(View view){
		VideoSession videoSession = (VideoSession) view.getTag();
		videoSessionManager.setSelectVideoSession(videoSession);
	}	
    
    public boolean isShowingMap(){
    	// True for the standalone map view, or for the main view while its map page is selected.
    	// With no map manager it is false.
    	return mapViewManager != null && (ContentView == mapViewManager.getView() || (ContentView == mainViewManager.getView() && mainViewManager.getCurrentItem() == MainViewManager.Page_Map));
    }
    public boolean isShowingSortMessageView(){
    	return sortMessageViewManager != null && (ContentView == sortMessageViewManager.getView() || (ContentView == mainViewManager.getView() && mainViewManager.getCurrentItem() == MainViewManager.Page_Message));
    }
    
    public boolean isShowingMessageView(){
    	return isShowingSortMessageView() || isShowingDetailMessageView();
    }
    


    //启动视频录制
	public void notifyStartRecordVideo(){
		if(Config.isSupportNightVision()){
			MySensorManager.getInstance(service).registerLightSensorListener(Constant.SensorFlag_Video);
		}
		if(Config.needRegisterAccSensorListener()){
			MySensorManager.getInstance(service).registerAccSensorListener(Constant.SensorFlag_Video);
		}
		if(Config.isT706Device()){
			// Writes 1 here, and the stop path writes 0.
			AndroidUtil.writeToDevice(1, "/sys/devices/virtual/phone_miscdrv/phone_misc/otg");
		}
		videoSessionManager.notifyStartRecordVideo();
		//发送tianlongshijiLed的信号
	   	service.getLedManager().setTianlongshijiLed();
	   	service.getLedManager().setB350Led();
	}
	


    //停止视频录制
	public void notifyStopRecordVideo(){
		// Unregistering is unconditional, so a stop is harmless even when the config never
		// registered these listeners at start.
		MySensorManager.getInstance(service).unregisterLightSensorListener(Constant.SensorFlag_Video);
		MySensorManager.getInstance(service).unregisterAccSensorListener(Constant.SensorFlag_Video);
		if(Config.isT706Device()){
			AndroidUtil.writeToDevice(0, "/sys/devices/virtual/phone_miscdrv/phone_misc/otg");
		}
		videoSessionManager.notifyStopRecordVideo();
		//发送tianlongshijiLed的信号
    	service.getLedManager().setTianlongshijiLed();
    	service.getLedManager().setB350Led();
	}

	//关照相
	public void closePhoto(View view){
		if (!checkClickTime()) {
			return ;
		}
		videoSessionManager.closePhoto();
	}
	
	public void doOnShowGroup(){
		groupViewManager.listViewRequestFocus();
		mapViewManager.pauseMap();
	}
	public void doOnShowMap(){
		mapViewManager.setMap();
		mapViewManager.firstSetCenter();
		mapViewManager.showUsersPosition();	
		// Posted so that resumeMap runs after the current message. isShowingMap is checked again
		// because the user may have left the map by then.
		handler.post(new Runnable(){
			@Override
			public void run() {
				if(isShowingMap()){
					mapViewManager.resumeMap();
				}
			}
		});
	}
	public void doOnShowMessage(){
		sortMessageViewManager.updateListView();
		sortMessageViewManager.listViewRequestFocus();
		mapViewManager.pauseMap();
		resetUnreadMessageCount();
	}
	public void doOnShowSetting(){
		mapViewManager.pauseMap();
		settingViewManager.doOnShowSetting();
	}
	public void updateSpecialViewContent(String content){
		if(Config.isTE390Device()){
			TE390Manager.getInstance(service).updateContentView(content);
		}				
		if(Config.isSpecialScreen()){
		   	specialViewManager.updateContentView(content);
	    }
	}
	public void updateSpecialViewStatusBar(){
		if(Config.isSpecialScreen()){
		    specialViewManager.updateStatusBarView();
	    }
	}
	
	
	private AppListManager appListManager;
	
	public void openAppList(View view){
		appListManager.showView();
	}
	
	/**
	 * 设置提示用户
	 */
	public void setPromptedUser(View v){
		
		service.updateAllUserItemlList();
		
		int length = PocService.AllUserList.size();
		final String[] names =  new String[length];
		final long[] ids =  new long[length];
		final boolean[] Selects = new boolean[length];
		
		String selectedIds = AndroidUtil.loadSharedPreferences(MainView.this, "PromptedUser", "");
		// An unparseable entry, including the one produced by an empty saved value, is ignored by
		// the catch below, so it simply selects no user.
		String[] selectedIdArray = selectedIds.split(",");
		Log.e("setPromptedUser", "selectedIds:"+selectedIds);
		for(int i=0;i<length;i++){
			names[i] = PocService.AllUserList.get(i).getName();
			ids[i] = PocService.AllUserList.get(i).getId();
			for(int j=0;j<selectedIdArray.length;j++){
				long id = -1;
				try{
					id = Long.parseLong(selectedIdArray[j]);
					if(id == PocService.AllUserList.get(i).getId()){
						Selects[i] = true;
					}
				}catch(Exception e){
					
				}
			}
		}
		
	   AlertDialog.Builder builder = new AlertDialog.Builder(MainView.this);
	   builder.setTitle(getString(R.string.PleaseSelectUser)); 
	   builder.setMultiChoiceItems(names, 
			   Selects, 
			   new DialogInterface.OnMultiChoiceClickListener() {   
			         @Override   
			         public void onClick(DialogInterface dialog,   
			                 int which, boolean isChecked) {
			        	 Selects[which] = isChecked;
			         }   
			     }); 
	   
	   
	   builder.setPositiveButton(getString(R.string.ok),new DialogInterface.OnClickListener(){
		   @Override
		   public void onClick(DialogInterface dialog,	int which) {

			   // Selects is the same array the dialog toggles, so it holds the user's final choice
			   // here. Cancel saves nothing and keeps the old value.
			   StringBuilder sb = new StringBuilder();
				// Checked ids are joined with commas in list order, for example "5,9". Ids of
				// users no longer in the list are dropped from the saved value.
				for(int i=0,index=0;i<Selects.length;i++){
					if(Selects[i]){
						if(index>0){
							sb.append(",");
						}
						sb.append(ids[i]);
						index++;
					}
				}
			   AndroidUtil.saveSharedPreferences(MainView.this, "PromptedUser", sb.toString());
			   Log.e("setPromptedUser", sb.toString());
		   }   
		});
	  builder.setNegativeButton(getString(R.string.cancel),new DialogInterface.OnClickListener(){
		   @Override
		   public void onClick(DialogInterface dialog, int which) {
		   }   
		});
	  builder.create().show();
	}	

    
    public void showFloatView(){
		//悬浮窗口
		if(service != null){
			// Status 2 is the logged-in state; openMap shows the not-logged-in message for any
			// other status.
			if(currentStatus == 2){
				// The microphone view is shown only while the app is in the background, except for
				// version type 104, which always shows it.
				if(!MyActivityLifecycleCallbacks.getInstance().isForground()
						|| Config.VersionType == 104){
                    service.showMicrophone();
				}
				service.showSOSView();
				if(Config.VersionType == 262){
                    service.showJTKDAlamrView();
				}
			}
			//显示音量大小图标
			service.showSoundModeView();
			//显示网速view
			service.showNetworkSpeedView();
		}
    }
    
    public void clickDetailTextMessage(View v){
    	ListViewItem item =  (ListViewItem)v.getTag();
    	detailMessageViewManager.clickDetailTextMessage(item);
    }
    
    public void onBluetoothBatteryChange(int level){
    	settingViewManager.onBluetoothBatteryChange(level);
    }
    
    public void notifyRealSetGps(final float iLastLng,final float iLastLat){
    	// The handler was created with the activity, so the settings view is updated on that
    	// thread and not on the caller's.
    	handler.post(new Runnable(){
			@Override
			public void run() {
				settingViewManager.notifyRealSetGps(iLastLng,iLastLat);
			}
    	});
    }
    
	public void editDealearPassword(View view){
		if (!checkClickTime()) {
			return ;
		}
		loginViewManager.editDealearPassword();
		
	}
    
  
	public void videoCall(View view){		
		if(view.getTag() != null){
			long userId = (long) view.getTag();
			// The tapped user is added once to the checked users. Then every checked user is
			// invited, and only the last invite is flagged as the final one.
			if(!service.getCheckedUserIds().contains(userId)){
				service.getCheckedUserIds().add(userId);
			}
		
			for(int i=0;i<service.getCheckedUserIds().size();i++){
				long id = service.getCheckedUserIds().get(i);
				String name = service.getUserName(id);
				videoSessionManager.InviteVideo(id, name, 13,i == service.getCheckedUserIds().size()-1);
			}
			
			// The list is cleared after inviting, so the next call starts with no checked users. A
			// view without a tag leaves the list untouched.
			service.getCheckedUserIds().clear();
		}
	}
	public void videoMonitor(View view){
		if(view.getTag() != null){
			long userId = (long) view.getTag();
			if(!service.getCheckedUserIds().contains(userId)){
				service.getCheckedUserIds().add(userId);
			}
			
			for(int i=0;i<service.getCheckedUserIds().size();i++){
				long id = service.getCheckedUserIds().get(i);
				String name = service.getUserName(id);
				videoSessionManager.InviteVideo(id, name, 12,i == service.getCheckedUserIds().size()-1);			
			}
			
			service.getCheckedUserIds().clear();
		}
	}
	
	

	public void setShowWhenLocked() {
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		boolean inKeyguardRestrictedInputMode = keyguardManager.inKeyguardRestrictedInputMode();
		// The window is allowed over the lock screen only when the keyguard is active, and
		// isShowWhenLocked records that this happened.
		if (inKeyguardRestrictedInputMode) {
			getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			isShowWhenLocked = true;
		}
	}

	private ArrayList<String> screenOnFlagArrayList = new ArrayList<String>();
	public void keepScreenOn(String flag) {
		// Each flag is recorded only once. The window flag is set on every call.
		if(!screenOnFlagArrayList.contains(flag)){
			screenOnFlagArrayList.add(flag);
			Log.el("keepScreenOn", screenOnFlagArrayList);
		}
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
    
    private boolean isStart = false;
    public boolean isStart() {
		return isStart;
	}

	//接收到视频数据
	public void NotifyReceiveFecVideoData(long session_id,byte[] data,char type){
		videoSessionManager.NotifyReceiveFecVideoData(session_id,data,type);
	}	//调度对视频会话的邀请
	public void HandleInviteVideo(long userId,int mode,int video_type){
		videoSessionManager.HandleInviteVideo(userId,mode,video_type);
	}
	//接收到视频数据
	public void NotifyReceiveVideoData(long session_id,byte[] videoData){
		videoSessionManager.NotifyReceiveVideoData(session_id,videoData);
	}
	//视频数据中断
	public void NotifyVideoDataTimeOut(long session_id){
		videoSessionManager.NotifyVideoDataTimeOut(session_id);
	}
	
	public void HandleReplyVideo(long session_id, char status, int reason){
		videoSessionManager.HandleReplyVideo(session_id, status,reason);
	}
	public void HandleSendVideoControl(long session_id, int flag,int camera){
		videoSessionManager.HandleSendVideoControl(session_id, flag,camera);
	}
	public void HandleEndVideo(long session_id, int reason){
		videoSessionManager.HandleEndVideo(session_id, reason);
	}
	public void NotifyVideoControl(long session_id,byte[] data){
		videoSessionManager.NotifyVideoControl(session_id,data);
	}
	
	public void NotifyVideoControlAck(long session_id,byte[] data){
		videoSessionManager.NotifyVideoControlAck(session_id,data);
	}
	



	public void endAllOnlineVideoSession(){
		videoSessionManager.endAllOnlineVideoSession();
	}
	
	public void acceptVideoSession(View view){
		videoSessionManager.acceptVideoSession();
	}
	
	public void endVideoSession(View view){
		Log.e("MainView", "endVideoSession,view:"+view);
		videoSessionManager.endVideoSession();
	}
	
	
	public void recordVideo(){
		String dir = Config.getVideoPath(MainView.this);
		// A null video path means there is no storage to record to, so the user is warned and
		// nothing is recorded.
		if (dir == null) {
			Log.i("MainView", "请插入存储卡");
			service.alert("请插入存储卡");
			service.voice("请插入存储卡");
		}
		else{
			videoSessionManager.recordVideo(false,true);
		}
	}
	
	public void recordAudio(){
		videoSessionManager.recordAudio();
	}
	public void switchRecordAudio(){
		videoSessionManager.switchRecordAudio();
	}
	
	public void switchNightVision(View view){
		int nightVisionStatus= AndroidUtil.loadSharedPreferences(MainView.this, "NightVision", 0);
		// Stored status 0 turns night vision on. Status 1 with a light sensor moves to status 2.
		// Every other case, including status 1 without the sensor, turns it off.
		if(nightVisionStatus == 0){
			service.openNightVision(true);
		}else if (nightVisionStatus == 1 && Config.isSupportSensorLight(this)){
			AndroidUtil.saveSharedPreferences(MainView.this, "NightVision",2);
			notifyNightVisionStatusChange();
			if(Config.VersionType==363) {
				// This cast depends on the adapter factory returning this manager type for this
				// version or model.
				NtdzZfyManager ntdzZfyManager = (NtdzZfyManager) VersionZfyAdapterFactory.getInstance(service).getZfyAdapter();
				ntdzZfyManager.removeLightCallBack();
				ntdzZfyManager.dealNight();
			} else if (Build.MODEL.equals("VT980")) {
				VTZfyManager vtZfyManager = (VTZfyManager) VersionZfyAdapterFactory.getInstance(service).getZfyAdapter();
				vtZfyManager.removeLightCallBack();
				vtZfyManager.dealNight();
			}

		}else {
			service.closeNightVision(true);
		}
	}
	public void takePhoto(){
		videoSessionManager.takePhoto();
	}
	
	public void takePhoto(View view){
		videoSessionManager.takePhoto();
	}
	
	public void getPhoto(int n){
		videoSessionManager.getPhoto(n);
	}
	
	public void pauseVideoSession(View view){
		videoSessionManager.pauseVideoSession();
	}

	public void markImportantVideo(){
		videoSessionManager.markImportantVideo();
	}
	
	public void convertCamera(View view){
		if (!checkClickTime()) {
			return ;
		}
		videoSessionManager.convertCamera();
	}
	
	public void switchVideoSessionMute(View view){
		videoSessionManager.switchVideoSessionMute();
	}
	public void minimizeVideo(View view){
		videoSessionManager.minimizeVideo();
	}
	public void cancelMinimizeVideo(View view){
		videoSessionManager.cancelMinimizeVideo(true);
	}
	public void switchFlash(View view){
		service.switchFlash();
	}
	
	public boolean isRecordingVideo(){
		if(videoRecoderManager.isHasStartVideoRecord()){
			return true;
		}
		return false;
	}
	
	public boolean isRecordingAudio(){
		// Any open session of mode 23 counts as recording audio.
		VideoSession videoSession =videoSessionManager.getVideoSessionByMode(23);
		if(videoSession != null){
			return true;
		}
		return false;
	}
	
	public void switchUploadVideo(){
		videoSessionManager.switchUploadVideo();
	}
	
	
	public VideoRecoderManager getVideoRecoderManager(){
		return videoRecoderManager;
	}
	
	public VideoSessionManager getVideoSessionManager(){
		return videoSessionManager;
	}
	
	public void handlePushCard(String data,int sender){
		patrol2Manager.handlePushCard(data, sender);
	}
	
	public MediaMuxerManager getMediaMuxerManager() {
		return mediaMuxerManager;
	}

	public MediaMuxerManager getPatrolVideoMediaMuxerManager() {
		return patrolVideoMediaMuxerManager;
	}

	
	
	public AudioSaveManager getAudioSaveManager() {
		return audioSaveManager;
	}

	public AudioSaveManager getPatrolAudioSaveManager() {
		return patrolAudioSaveManager;
	}

	public void handlePCMData(byte[] buffer){
		// Each audio saver that is saving gets the same PCM buffer.
		if(audioSaveManager.isSaving()){
			audioSaveManager.handlePCMData(buffer);
		}
		if(patrolAudioSaveManager.isSaving()){
			patrolAudioSaveManager.handlePCMData(buffer);
		}
	}
	
	public void notifyFlashStatusChange(){
		videoSessionManager.notifyFlashStatusChange();
	}
	
	public void notifyCameraOpen(int cameraId){
		// Only the first back camera gets night vision again, and only when the stored status is
		// exactly 1.
		if(CameraUtil.IsFirstBackCamera(cameraId) && Config.isSupportNightVision()){
			int nightVisionStatus= AndroidUtil.loadSharedPreferences(MainView.this, "NightVision", 0);
			if(nightVisionStatus == 1){
				service.openNightVision(true);
			}
		}
		videoSessionManager.notifyCameraOpen(cameraId);
	}
	
	public void endTakePhoto(){
		videoSessionManager.endTakePhoto();
	}
	
	public void switchRecordVideo(){
		videoSessionManager.switchRecordVideo();
	}
	
	public void notifyNightVisionStatusChange(){
		videoSessionManager.updateNightVisionImageView();
	}
	
	public void notifyCameraRelease(int cameraId){
		// Releases of other cameras are ignored completely, and the video session manager is not
		// told about them.
		if(cameraId == CameraUtil.getFirstBackCameraId()){
			service.getDeviceManager().closeFlash();
			notifyFlashStatusChange();
			service.closeNightVision(false);
			videoSessionManager.notifyCameraRelease(cameraId);
		}
	}
	
	public void clickVideoSessionSurfaceView(View view){
		VideoSession videoSession  = (VideoSession) view.getTag();
		videoSessionManager.setSelectVideoSession(videoSession);
	}
	
	public void notifyMediaMuxerStop(){
		videoSessionManager.notifyMediaMuxerStop();
	}
	
	public void NotifyPointInfo(String data){
		patrol2Manager.NotifyPointInfo(data);
	}
	
	public void pushCard(String label,int type){
		patrol2Manager.pushCard(label, type);
	}
	
}
