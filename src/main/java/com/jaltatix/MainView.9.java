package com.jaltatix;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import com.baidu.mapapi.SDKInitializer;
import com.jaltatix.common.Config;
import com.jaltatix.common.Constant;
import com.jaltatix.engine.MyBluetoothBLEManager;
import com.jaltatix.entity.User;
import com.jaltatix.manager.AppListManager;
import com.jaltatix.manager.AppPasswordManager;
import com.jaltatix.manager.DetailMessageViewManager;
import com.jaltatix.manager.FangzoushiViewManager;
import com.jaltatix.manager.GroupViewManager;
import com.jaltatix.manager.LoginViewManager;
import com.jaltatix.manager.MainViewManager;
import com.jaltatix.manager.MapViewManager;
import com.jaltatix.manager.MyFileManager;
import com.jaltatix.manager.Patrol2Manager;
import com.jaltatix.manager.SettingViewManager;
import com.jaltatix.manager.SimpleLoginViewManager;
import com.jaltatix.manager.SimpleSettingViewManager;
import com.jaltatix.manager.SortMessageViewManager;
import com.jaltatix.manager.VideoRecoderManager;
import com.jaltatix.manager.VideoSessionManager;
import com.jaltatix.manager.WelcomeViewManager;
import com.jaltatix.session.VideoSession;
import com.jaltatix.specialview.SpecialViewManager;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.CommonUtil;
import com.jaltatix.util.DexUtil;
import com.jaltatix.util.DocumentsUtils;
import com.jaltatix.util.Log;
import com.jaltatix.util.MediaFile;
import com.google.android.gms.maps.MapsInitializer;
import com.mapbox.mapboxsdk.Mapbox;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Activity hosting every screen manager; screens are swapped with setContentView, and the views
 * opened over the base view are kept in contentViewList.
 */
public class MainView extends FragmentActivity {
	
    public PocService service;
    public View ContentView;
    
    private int currentStatus = -1;
    
	private WelcomeViewManager welcomeViewManager;
    private LoginViewManager loginViewManager;
    private SimpleLoginViewManager simpleLoginViewManager;
    
    private MainViewManager mainViewManager;
    
    private GroupViewManager groupViewManager;
    private SettingViewManager settingViewManager;
    private SimpleSettingViewManager simpleSettingViewManager;
    private DetailMessageViewManager detailMessageViewManager;
    private SortMessageViewManager sortMessageViewManager;
    private SpecialViewManager specialViewManager;
    
    private MapViewManager mapViewManager;
    
    private FangzoushiViewManager fangzoushiViewManager;
    
    private AppListManager appListManager;
    private AppPasswordManager appPasswordManager;
    
    private Patrol2Manager patrol2Manager;
    
    private MyFileManager myFileManager;
    private VideoSessionManager videoSessionManager;
    private VideoRecoderManager videoRecoderManager;
    
    private MyBluetoothBLEManager myBluetoothEngine;
    
    private boolean needInterceptUniproBackKey = false;
    private boolean hasUpDownKey = false;
    private String lastTakePicturePath;
    
    private ArrayList<View> contentViewList = new ArrayList<>();

	private EditText activeEditText;
	
	private boolean isStart = false;
	
	private MyAdapterViewSelectedListener myAdapterViewSelectedListener = new MyAdapterViewSelectedListener();
	private MySeekBarChangeListener mySeekBarChangeListener = new MySeekBarChangeListener();
	private MyCompondButtonCheckedChangeListener myCompondButtonCheckedChangeListener = new MyCompondButtonCheckedChangeListener();
    
    public void setStart(boolean isStart) {
		this.isStart = isStart;
	}

    public void clickPreviewSurfaceView(View v){
    	videoSessionManager.clickPreviewSurfaceView();
    }
    
    public void switchVideoSessionSize(View v){
    	videoSessionManager.switchVideoSessionSize();
    }
    
    public void dismissFullScreenPicture(View v){
    	detailMessageViewManager.dismissFullScreenPicture();
    }

	public void setArea(int area) {
    	loginViewManager.setArea(area);
    }
    
    public void setIP(String ip) {
    	loginViewManager.setIP(ip);
    }
    
    public int getCurrentStatus() {
    	return currentStatus;
    }
    
    public View getContentView() {
    	return ContentView;
    }
    
    public MyBluetoothBLEManager getBluetoothEngine(){
    	return myBluetoothEngine;
    }
    
    public AppPasswordManager getAppPasswordManager(){
    	return appPasswordManager;
    }
    
    public GroupViewManager getGroupManager(){
    	return groupViewManager;
    }
    
    public SimpleSettingViewManager getSimpleSettingManager(){
    	return simpleSettingViewManager;
    }
    
    public SettingViewManager getSettingManager(){
    	return settingViewManager;
    }
    
    public void updateSettingChecked(){
    	settingViewManager.updateSettingChecked();
    	simpleSettingViewManager.updateSettingChecked();
    }
    
    public LoginViewManager getLoginManager(){
    	return loginViewManager;
    }
    
    public MySeekBarChangeListener getSeekBarChangeListener(){
    	return mySeekBarChangeListener;
    }
    
    public MyCompondButtonCheckedChangeListener getCompondButtonCheckedChangeListener(){
    	return myCompondButtonCheckedChangeListener;
    }
    
    public MyAdapterViewSelectedListener getAdapterViewSelectedListener(){
    	return myAdapterViewSelectedListener;
    }
    
    public DetailMessageViewManager getDetailMessageManager(){
    	return detailMessageViewManager;
    }
    
    public SortMessageViewManager getSortMessageManager(){
    	return sortMessageViewManager;
    }
    
    public AppListManager getAppListManager(){
    	return appListManager;
    }
    
    public MapViewManager getMapManager(){
    	return mapViewManager;
    }
    
    public MyFileManager getFileManager(){
    	return myFileManager;
    }
    
    public SimpleLoginViewManager getSimpleLoignViewManager(){
    	return simpleLoginViewManager;
    }
    
    public MainViewManager getMainViewManager(){
    	return mainViewManager;
    }
    
    public Patrol2Manager getPatrolManager(){
    	return patrol2Manager;
    }
    
    public FangzoushiViewManager getFangzoushiViewManager(){
    	return fangzoushiViewManager;
    }
    
    public int getCurrentPage(){
    	return mainViewManager.getCurrentItem();
    }
    
    public View getMainViewPager(){
    	return mainViewManager.getViewPager();
    }
 
    public void setNeedInterceptUniproBackKey(boolean v){
    	needInterceptUniproBackKey = v;
    }
    
    public boolean hasUpDownKey(){
    	return hasUpDownKey;
    }

    public WelcomeViewManager getWelcomeViewManager() {
        return welcomeViewManager;
    }
    
    public void OnMessageMoreFunctions(View v) {
    	if(!checkClickTime()){
			return;
		}
    	detailMessageViewManager.OnMessageMoreFunctions();
    }
    
    public void OnMessageCloseFunctions(View v) {
    	if(!checkClickTime()){
			return;
		}
    	detailMessageViewManager.OnMessageCloseFunctions();
    }
    
    public void selectBegin(View v){
    	mapViewManager.selectBegin();
     }
     
    public void selectEnd(View v){
		mapViewManager.selectEnd();
	 }
    
    public boolean isShowingPatrolView(){
    	// Compares by identity with the patrol view, so a patrol screen nested in another view
    	// does not count.
    	if(patrol2Manager!=null && ContentView==patrol2Manager.getView()){
    		return true;
		}
    	return false;
    }
    
    //第一个是coomonView 可以看做原始视图 不能删除
    public void removeTopContentView(){
    	if(contentViewList.size()>1){
    		// Index 0 is never removed, so the list always keeps at least one view once it has
    		// one.
    		contentViewList.remove(contentViewList.size()-1);
    		// The view under the removed one becomes the screen, and its tagged child gets focus
    		// after layout.
    		View v = contentViewList.get(contentViewList.size()-1);
    		refreshFocus();
    		setContentView(v);
    	}
    }
    
    public void refreshFocus(){
    	if(contentViewList.size()>0){
    		// Whatever is stored under tag1 must be a View, because it is cast without a check; an
    		// untagged top view leaves focus unchanged.
    		Object tag = contentViewList.get(contentViewList.size()-1).getTag(R.id.tag1);
    		Log.i("MainView","LastView getTag:"+tag);
    		if(tag!=null){
    			View needDealView = (View) tag;
    			AndroidUtil.requestFocusAfterLayout(needDealView);
    		}
    	}
    }

    public void sendFiles(List<File> files){
    	for(File file : files){
    		sendFile(file);
    	}
    }
    
    public void sendFile(File file){
    	// Only image files are sent, and only while the detail message view is open; anything else
    	// is dropped without notice.
    	if(isShowingDetailMessageView() && MediaFile.isImageFileType(file.getAbsolutePath())){
    		// The file goes to the conversation the detail view is showing, identified by its
    		// message tag id and type.
    		service.compressAndSendPicture(file, detailMessageViewManager.getMessageTag().getId(), detailMessageViewManager.getMessageTag().getType(), true);
    	}
    }
    
    public void deleteLastTakePicture(){
    	CommonUtil.deleteFile(new File(lastTakePicturePath));
    }
    
    public void videoChat(View v){
    	videoChat(10);
    }
    
    public void videoChat(int type){
    	// Zero, the default, or a negative id means no target is set; a user with status 1 is
    	// reported as not online.
    	long videoChatObject = AndroidUtil.loadSharedPreferences(this, "VideoChatObject", 0L).longValue();
    	Log.i("videoChat","VideoChatObject:"+videoChatObject);
    	if(videoChatObject>0L){
    		User user = service.getUser(videoChatObject);
    		if(user!=null){
    			if(user.getStatus()!=1){
    				Log.i("videoChat","self:"+this+",videoSessionManager:"+videoSessionManager);
    				videoSessionManager.InviteVideo(videoChatObject, user.getName(), type, true);
    			}else{
    				service.ShowToast(getString(R.string.TheOtherPartyNotOnline));
    				service.voice(getString(R.string.TheOtherPartyNotOnline));
    			}
    		}else{
    			service.ShowToast(getString(R.string.NoValidObjectSet));
    			service.voice(getString(R.string.NoValidObjectSet));
    		}
    	}else{
    		service.ShowToast(getString(R.string.NoValidObjectSet));
    		service.voice(getString(R.string.NoValidObjectSet));
    	}
    }
    
    public void InviteOrEndVideo(View v){
    	// With no two-way session, this starts an invite; otherwise it ends only the first such
    	// session.
    	if(videoSessionManager.getBidirectionalVideoSessionCount()==0){
    		// A null argument resolves to the videoChat(View) overload, so an invite started here
    		// uses type 10.
    		videoChat(null);
    	}else{
    		videoSessionManager.endFirstBidirectionalVideoSession();
    	}
    }
    
    public void showCheckIn(){
    	settingViewManager.showCheckIn();
    }
    
    //soft keyboard is assumed visible when the decor view is not fully visible at the bottom
    private boolean isSoftShowing(){
    	int screenHeight = getWindow().getDecorView().getHeight();
    	Rect rect = new Rect();
    	getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
    	int bottomHeight = screenHeight - rect.bottom;
    	Log.i("MainView","isSoftShowing:bottomHeight"+bottomHeight);
    	return bottomHeight!=0;
    }
    
    public void OnExit(View v){
    	buttonTone();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if(!isSmallScreen()){
		     builder.setTitle(getString(R.string.exit));
		}
		builder.setMessage(getString(R.string.sureOper));
		builder.setIcon(R.drawable.alert);
		
		int strResId = R.string.logout;
    	// OnExit treats status 2 as logged in; any other status, including the initial -1, offers
    	// cancel login instead of logout.
    	if(currentStatus!=2){
		    strResId = R.string.CancelLogin;
    	}
    	
    	// These version types get no logout button, so the dialog may offer only cancel and exit.
    	if (Config.VersionType != 273 && Config.VersionType != 276 && Config.VersionType != 353) {
			builder.setNegativeButton(strResId,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							logout(null);
						}
					});
		}
    	
       if(!isSmallScreen()){
			builder.setPositiveButton(R.string.cancel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
		}
		
		// Exit is hidden while the app is the home launcher, and for version type 364.
		if(!AndroidUtil.IsHome(this) && Config.VersionType != 364){
			builder.setNeutralButton(R.string.exit,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							closeApplication(null);  
						}
					});
		}
		
		AlertDialog Dialog = builder.create();
		AndroidUtil.setAlertDialogWindow(Dialog);
		Dialog.show();
		// Button and text-size changes come after show(), because an AlertDialog builds its views
		// during show.
		AndroidUtil.setAlertDialogButton(Dialog);
		AndroidUtil.setAlertDialogTextSize(Dialog);
    }
			
    public boolean setSeekBarProgress(int factor){
    	View view = getCurrentFocus();
    	if(view!=null && view instanceof SeekBar){
    		SeekBar seekBar = (SeekBar)view;
    		// SeekBar clamps the result to 0..max, so a negative factor steps down without going
    		// below zero. setProgress also fires onProgressChanged, which ignores fromUser, so the
    		// new value is applied at once.
    		seekBar.setProgress(seekBar.getProgress()+factor);
    		return true;
    	}
    	// False tells the caller the key was not used to change a seek bar.
    	return false;
    }
    
    public void openMessageList(View v){
    	 if(Config.IsZfyVersion()){
    		 setContentView(getSortMessageManager().getView());
        }
    }
    
    public void requestSendTypeIFrame(){
    	videoRecoderManager.requestSendTypeIFrame();
    }
    
    public void toAppSetting(View v){
    	AndroidUtil.openAppSettingActivity(this);
    }
    
    public void cancelPhoto(View v){
    	videoSessionManager.closeFullPhoto();
    	// The capture is discarded here, unlike selectPhoto, which keeps the file.
    	deleteLastTakePicture();
    }
    
    public void selectPhoto(View v2){
    	File file = new File(lastTakePicturePath);
        if(file.exists()){
    	   VideoSession videoSession25 = videoSessionManager.getVideoSessionByMode(25);
    	   if(videoSession25!=null){
    		    if(videoSession25.getSceneType() == VideoSession.SceneType_Message && isShowingDetailMessageView()){
    		    	 service.compressAndSendPicture(file, detailMessageViewManager.getMessageTag().getId(), detailMessageViewManager.getMessageTag().getType(), true);
         	    }else if(videoSession25.getSceneType() == VideoSession.SceneType_Patrol && isShowingPatrolView()){
         	    	  if(patrol2Manager.isShowingRequestView()){
         	    	      patrol2Manager.addPatrolUpload(3,file.getAbsolutePath());
         	    	  }
         	    }
    	   }
        }
        // The preview is closed and capture ended even when the file is missing or nothing was
        // sent. The picture is kept here, unlike in cancelPhoto.
        videoSessionManager.closeFullPhoto();
        videoSessionManager.endGetPhoto();
    }

    public void setEditText(String result) {
    	if(activeEditText!=null){
    		activeEditText.setText(result);
    		// The result is applied once; later results are ignored until another field is set
    		// active.
    		activeEditText = null;
    	}
	}
    
    public void BackToMainMenu(View v){
    	Log.i("MainView","BackToMainMenu");
		Intent intent = new Intent(Intent.ACTION_MAIN,null);
		intent.addCategory("android.intent.category.HOME.SPRDMAINMENU");
		// Starts a new task, or reuses the top instance if it is already there.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
    
    public boolean needShowMap(){	
    	// Device and version checks come first, so those builds never show the map whatever
    	// privileges they hold.
    	if(Constant.isSTDevice()){
    		return false;
    	}
    	
    	if(Config.isNoScreenDevice()){
    		return false;
    	}
    	
    	if(Config.VersionType == 112 || Config.VersionType == 179 || Config.VersionType == 322){
    		 return false;
    	}
    	
    	boolean hasWebServer = service.hasPrivilege(4096);
    	boolean hasBroadcastPostrion = service.hasPrivilege(32);
    	
    	// Either privilege alone is enough to show the map.
    	return hasWebServer || hasBroadcastPostrion;
    }
    
    public void showOpenDocumentTree() {
    	String sdCardPath = AndroidUtil.getRemovableSdCardPath(this);
    	Log.i("showOpenDocumentTree","RemovableSdCardPath:"+sdCardPath);
    	if(sdCardPath!=null && DocumentsUtils.checkWritableRootPath(this, sdCardPath)){
    		Intent intent = null;
    		
    		// On N and later, ask for access to the whole removable volume; if no volume matches,
    		// fall back to the document tree picker.
    		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
	    		StorageManager sm = this.getSystemService(StorageManager.class);
	    		StorageVolume volume = sm.getStorageVolume(new File(sdCardPath));
	    		Log.i("showOpenDocumentTree","volume:"+volume);
				if (volume != null) {
					intent = volume.createAccessIntent(null);
					Log.i("showOpenDocumentTree","intent:"+intent);
				}
			}
			
			// Below Lollipop neither intent exists, so no request is made.
			if (intent == null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
			}
			
			if(intent!=null){
				// The result comes back through onActivityResult with request code 1012.
				startActivityForResult(intent, 1012);
				Log.i("showOpenDocumentTree","startActivityForResult");
			}
    	}
    }
    
    public void stopRecordVideo(){
    	videoSessionManager.stopRecordVideo();
    }

	public void reloadAccountPwd(View v){
		service.getAccountByIMEI(false);
	}
	
    public String getRecordFileName() {
   	    // Names have one-second resolution, so two calls in the same second give the same name.
   	    return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
    }
    
    public void notifyAudioSaveStop(){
    	videoSessionManager.notifyAudioSaveStop();
    }
    
    public void removePatrolUploadFile(View v){
    	patrol2Manager.removePatrolUploadFile(v);
    }

    public void notifyPatrolViewChanged(){
        // Leaving the patrol request view ends a patrol-scene photo capture and any mode 27 or 28
        // session, whatever its scene.
        if(!patrol2Manager.isShowingRequestView()){
        	if(videoSessionManager!=null){
        	   VideoSession videoSession25 = videoSessionManager.getVideoSessionByMode(25);
        	   if(videoSession25!=null){
        	       if(videoSession25.getSceneType() == VideoSession.SceneType_Patrol){
        	           videoSessionManager.endGetPhoto();
        	       }
        	   }
        	   
        	   VideoSession videoSession27 = videoSessionManager.getVideoSessionByMode(27);
        	   if(videoSession27!=null){
        		   videoSessionManager.endVideoSession(videoSession27,true,true);
        	   }
        	   
        	   VideoSession videoSession28 = videoSessionManager.getVideoSessionByMode(28);
        	   if(videoSession28!=null){
        		   videoSessionManager.endVideoSession(videoSession28,true,true);
        	   }
        	}
        }
    }
    
    public void initMap(){
   	   Log.e("MainView", "initMap");
   	   if(Config.enableBaiduMap(getApplicationContext())){
   		   // Each map SDK starts inside its own try, so a failure in one does not stop the others.
   		   try {
   		       SDKInitializer.initialize(getApplicationContext());
   		   } catch (Exception e) {
		       Log.e("Baidu initialize",e.getMessage());
	       }
   	   }
   	   
   	   if(DexUtil.isGooglePlayServiceDexExist()){
   	   	   try {
   	   	       MapsInitializer.initialize(getApplicationContext());
   	   	   } catch (Exception e) {
   	   		   Log.e("Google initialize",e.getMessage());
   	   	   }
   	   }
   	   
   	   try {
   		   boolean hasMapbox = AndroidUtil.isPresentMapbox(getApplicationContext());
   		   if(hasMapbox){
   		    	Mapbox.getInstance(getApplicationContext(), "YOUR_MAPBOX_ACCESS_TOKEN");
       	   }else{
       		    // Without Mapbox, the Map preference is reset to 0.
       		    AndroidUtil.saveSharedPreferences(getApplicationContext(), "Map", 0);
       	   }
    	} catch (Exception e) {
	        Log.e("Mapbox initialize",e.getMessage());
        }
   }
    
    public SpecialViewManager getSpecialViewManager(){
    	return specialViewManager;
    }
    
	public void restartMediaMuxer() {
		// Only a muxer that is currently saving is restarted.
		if (getMediaMuxerManager().isSaving()) {
			getMediaMuxerManager().restartMediaMuxer();
		}

		if (getPatrolVideoMediaMuxerManager().isSaving()) {
			getPatrolVideoMediaMuxerManager().restartMediaMuxer();
		}
	}
	
	public void notifyMediaMuxerFilePath(int sceneType, String filePath) {
		if (sceneType == VideoSession.SceneType_Patrol) {
			// A patrol recording is kept only if the patrol request view is on screen to take it
			// as an upload; otherwise the file is deleted. Other scene types are left alone.
			boolean needDel = true;
			Log.i("MainView", "notifyMediaMuxerFilePath:isShowingPatrolView:" + isShowingPatrolView());
			if (isShowingPatrolView()) {
				Log.i("MainView", "notifyMediaMuxerFilePath:isShowingRequestView:"
						+ patrol2Manager.isShowingRequestView());
				if (patrol2Manager.isShowingRequestView()) {
					needDel = false;
					patrol2Manager.addPatrolUpload(5, filePath);
				}
			}
			
			if (needDel) {
				File file = new File(filePath);
				file.delete();
			}
		}
	}
	
	public void notifyAudioSaveFilePath(int sceneType, String filePath) {
		if (sceneType == VideoSession.SceneType_Patrol) {
			// Same rule as for media muxer files: keep the file as a patrol upload only while the
			// request view is showing.
			boolean needDel = true;
			if (isShowingPatrolView()) {
				if (patrol2Manager.isShowingRequestView()) {
					needDel = false;
					patrol2Manager.addPatrolUpload(4, filePath);
				}
			}
			
			if (needDel) {
				File file = new File(filePath);
				file.delete();
			}
		}
	}
    
    public class MySeekBarChangeListener implements SeekBar.OnSeekBarChangeListener{

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			AudioManager mgr = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
			switch (seekBar.getId()) {
			case R.id.SeekBar_volumeControl:
				// Progress is passed directly as the stream volume index, so the bar's max must
				// match that stream's maximum; flag 0 shows no system volume UI.
				mgr.setStreamVolume(Config.getDefaultStreamType(), progress, 0);
				break;
            case R.id.SeekBar_VideoVolumeControl:
				AndroidUtil.saveSharedPreferences(MainView.this, "VideoVolume", progress);
				break;
            case R.id.SeekBar_promptVolumeControl:
				AndroidUtil.saveSharedPreferences(MainView.this, "PromptVolumeControl", progress);
				break;
            case R.id.SeekBar_RecordingVolume:
				AndroidUtil.saveSharedPreferences(MainView.this, "RecordingVolume", progress);
				break;
            case R.id.SeekBar_loudnessEnhance:
            	// Both loudness bars write the same key, so the full and simple settings screens
            	// share one value.
            	AndroidUtil.saveSharedPreferences(MainView.this, "LoudnessEnhance", progress);
				break;
			case R.id.SeekBar_loudnessEnhance_simple:
				AndroidUtil.saveSharedPreferences(MainView.this, "LoudnessEnhance", progress);
				break;
			default:
				break;
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}
    }

	public void NotifyTimeToPatrol(int upgradeSceneType, String photoPath) {

	}

	public void onScreenOn(){
	
	}

	public void onScreenOff() {

	}
}
