package com.jaltatix;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import com.jaltatix.common.Config;
import com.jaltatix.common.Constant;
import com.jaltatix.entity.MyAlertDialog;
import com.jaltatix.log.LogUtils;
import com.jaltatix.manager.GroupViewManager;
import com.jaltatix.manager.LoginViewManager;
import com.jaltatix.manager.LogoLoginViewManager;
import com.jaltatix.manager.MainViewManager;
import com.jaltatix.manager.MapViewManager;
import com.jaltatix.manager.Patrol2Manager;
import com.jaltatix.manager.SettingViewManager;
import com.jaltatix.manager.ShowInfoManager;
import com.jaltatix.manager.SimpleLoginViewManager;
import com.jaltatix.manager.TianlongshijiManager;
import com.jaltatix.manager.VideoSessionManager;
import com.jaltatix.manager.ZfyViewManager;
import com.jaltatix.specialview.SpecialViewManager;
import com.jaltatix.update.UpdateManager;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;
import com.jaltatix.util.NetworkSpeedHandler;
import java.util.Iterator;

/**
 * Activity that swaps between login, logging-in, main and logging-out views through the view
 * managers, driven by currentStatus. Self holds the registered instance, which is checked during
 * teardown.
 */
public class MainView extends FragmentActivity {

	private GroupViewManager groupViewManager;
	private MapViewManager mapViewManager;
	private ShowInfoManager showInfoManager;
	private LoginViewManager loginViewManager;
	private LogoLoginViewManager logoLoginViewManager;
	private MainViewManager mainViewManager;
	private SimpleLoginViewManager simpleLoginViewManager;
	private VideoSessionManager videoSessionManager;
	private Patrol2Manager patrol2Manager;
	private ZfyViewManager zfyViewManager;
    private UpdateManager  updateManager;
	private SettingViewManager settingViewManager;
	private SpecialViewManager specialViewManager;

	private long speakerId;
	private NetworkSpeedHandler networkSpeedUtil;

	// 0-登录视图，1-登录中视图，2-用户列表视图，3-注销中视图
	private int currentStatus = -1;

	public PocService service;
	private Handler handler = new Handler();
	private View lastFocusView;
	private int lastCode = -1;
	public boolean isExiting = false;

	public static MainView Self;

	private long lastHasWindowFocusTime;

	private long lastResumeTime;

	public View ContentView;

	private boolean isPause=false;

	private boolean isStart=false;
	
	@Override
	public void onStart() {
		Log.i("MainView", "MainView.onStart():"+this);
		super.onStart();
		isStart=true;
		if (videoSessionManager!=null){
			videoSessionManager.onStart();
		}
		doBindService();
		setVolumeControlStream(Config.getDefaultStreamType());
		if (Config.VersionType==80){
			if (groupViewManager!=null){
				groupViewManager.selectFirstItem();
			}
		}
		if (handler!=null){
			// ContentView is redrawn 300 ms after start.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (ContentView!=null){
						ContentView.invalidate();
					}
				}
			},300);
		}
		if (service!=null){
			service.getFloatWindowManager().showBlueCamView();
		}
	}

	@Override
	protected void onRestart() {
		Log.i("MainView", "MainView.onRestart():"+this);
		super.onRestart();
		doBindService();
		if (mainViewManager!=null){
			mainViewManager.notifyDataSetChanged();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("MainView", "MainView.onResume():"+this);
		lastResumeTime=System.currentTimeMillis();
		isPause=false;
		doBindService();
		showFloatView();
		if (isShowingMap())
		{
			mapViewManager.resumeMap();
		}
		if (mainViewManager!=null){
			mainViewManager.adjustBottomBar();
		}
		// The upload list is refreshed only while both the patrol view and its request view are
		// showing.
		if (patrol2Manager!=null&&isShowingPatrolView()){
			if (patrol2Manager.isShowingRequestView()){
				patrol2Manager.notifyDataSetChangedPatrolUploadFileList();
			}
		}
		if (service!=null&&Config.VersionType!=104){
			service.removeMicrophone();
		}
		Log.i("onResume", "lastFocusView:"+lastFocusView);
		if (lastFocusView!=null){
			AndroidUtil.requestFocusAfterLayout(lastFocusView);
		}
		View currentFocus=getCurrentFocus();
		Log.i("onResume", "currentFocus:"+currentFocus);
		if (currentFocus==null){
			if (groupViewManager!=null){
				groupViewManager.listViewRequestFocus();
			}
		}
	}

	@Override
	protected void onPause() {
		Log.i("MainView", "MainView.onPause():"+this);
		// The focused view is saved here so onResume can restore it after layout.
		isPause=true;
		if (mapViewManager!=null){
			mapViewManager.pauseMap();
		}
		if (service!=null&&currentStatus==2){
			service.showMicrophone();
		}
		lastFocusView=getCurrentFocus();
		Log.v("MainView","lastFocusView:"+lastFocusView);
		doUnbindService();
		super.onPause();
	}

	@Override
	protected void onStop() {
		Log.i("MainView", "MainView.onStop():"+this);
		isStart=false;
		if (videoSessionManager!=null){
			videoSessionManager.onStop();
		}
		if (Config.VersionType==80) {
			if (null != service && service.HasTmpGroup()) {
				service.inviteTmpGroup();
			}
		}
		doUnbindService();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		destroy();
		super.onDestroy();
	}

	public void destroy(){
		try {
			Log.t(this, "MainView", "MainView.onDestroy:" + this);
			Log.t(this, "MainView", "MainView.onDestroy:Self:" + Self);
			// Only the instance registered as Self closes logging and stops the infrared timer, so
			// destroying some other instance leaves them running.
			if (Self == this) {
				LogUtils.close();
				if (Config.isTianlongDevice()) {
					TianlongshijiManager.getInstance(service).stopInfraredLightTimer();
				}
			}
			if (videoSessionManager != null) {
				videoSessionManager.endAllVideoSession();
			}
			if (mapViewManager != null) {
				mapViewManager.destroyMap();
			}
			if (networkSpeedUtil != null) {
				networkSpeedUtil.stopCalculateSpeed();
			}

			dismissPopupWindow();
			Log.i("MainView", "service："+service);
			if (service!=null&& service.getFloatWindowManager()!=null){
				service.getFloatWindowManager().removeAllView();
			}
			Iterator<MyAlertDialog> iterator = AndroidUtil.getUndisplayAlertDialogList().iterator();
			if (iterator.hasNext()){
				MyAlertDialog alertDialog = iterator.next();
				AndroidUtil.dismissMyAlertDialog(alertDialog);
				iterator.remove();
			}
			service.getSoundPlayManager().stopAllLoopPlay();
			service.getMessageManager().removeAllSOSAlertDialog();
			service.getDataMessageManager().clearAlertDialog();
			doUnbindService();
		}catch (Exception e){
			Log.i("destroy","Exception:"+e.getMessage());
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Log.i("onWindowFocusChanged", "hasFocus:" + hasFocus);
		if (hasFocus) {
			HasWindowFocusAndService();
			// At most one pending dialog is shown per focus gain. The loop breaks after showing
			// one, and the rest wait until the window regains focus. Entries that are already
			// dismissed, or met while finishing, are dropped without being shown.
			for (Iterator<MyAlertDialog> iterator = AndroidUtil.getUndisplayAlertDialogList().iterator(); iterator.hasNext(); ){
				MyAlertDialog alertDialog = iterator.next();
				if (!isFinishing() && !alertDialog.isDismiss()) {
					Log.e("MainView", "onWindowFocusChanged:showAlertDialog");
					AndroidUtil.showAlertDialog(this, alertDialog.getAlertDialog(), alertDialog.getView());
					iterator.remove();
					break;
				}else {
					iterator.remove();
				}
			}
			lastHasWindowFocusTime=System.currentTimeMillis();
		}
	}

	/**
	 * The update check and permission requests run only the first time focus and a bound service
	 * coincide. The service's flag then turns them off.
	 */
	public void HasWindowFocusAndService() {
		if (hasWindowFocus() && service!=null) {
			if (service.isFirstHasWindowFocusAndService()){
				Log.e("MainView", "FirstHasWindowFocusAndService");
				service.setFirstHasWindowFocusAndService(false);
				checkUpdate(true);
				requestPermissions();
			}
			mainViewManager.refreshMainNextFocusLeftRightId();
		}
	}


	public void requestPermissions() {
		Log.d("MainView", "requestPermissions");
		AndroidUtil.checkFloatPermission(this);
		AndroidUtil.requestPermission(this);
		AndroidUtil.requestIgnoringBatteryOptimizations(this);
	}

	public void updateVersion(View v) {
		checkUpdate(false);
	}

	public void checkUpdate(boolean automatic){
		// Without storage permission, the update check is skipped with no message.
		if (AndroidUtil.checkStoragePermission(this)){
			updateManager.checkUpdate(automatic);
		}
	}

	public void needUpdate(boolean update, boolean must){
		settingViewManager.needUpdate(update,must);
	}

	private void ConstructView(int status) {
		Log.d("poc", "ConstructView");
		// Nothing is built until the service is bound. Unknown status values are ignored.
		if (service == null) {
			return;
		}
		switch (status) {
		case 0:
			ConstructLoginView(lastCode);
			break;
		case 1:
			ConstructLoginingView();
			break;
		case 2:
			ConstructMainView();
			break;
		case 3:
			ConstructLogoutingView();
			break;
		default:
			break;
		}
	}

	public void ConstructLoginView(int code) {
		Log.i("poc", "ConstructLoginView:"+code);
		// The code is kept so ConstructView(0) can rebuild the login view with the same message.
		lastCode = code;
		// The code indexes getPocStrings(). Any value outside it, including the initial -1, clears
		// the login info with null.
		if (code >= 0 && code < service.getPocStrings().length) {
			setLoginInfo(service.getPocStrings()[code]);
		}else{
			setLoginInfo(null);
		}
		
		currentStatus = 0;

		// A pending exit is completed as soon as the login state is reached.
		if (isExiting) {
			exit();
		}
		if (Config.isSimpleViewVersion()) {
			simpleLoginViewManager.ConstructLoginView();
		} else if (Config.IsLogoLoginViewVersion()) {
			logoLoginViewManager.ConstructLoginView();
		} else {
			service.showSpeakerView(null);// 当注销或登录失败时，不显示对讲
			if (getCurrentFocus() == null) {
				loginViewManager.requestFocus();
			}
			// 如果是断网的话，不用显示加载界面
			if (PocService.Status_Current == 2) {// 断网
				showErrorView();
				if (Config.IsZfyVersion() ){
					if (currentIsOfflineView()){
						zfyViewManager.ConstructLoginView();
					}
				}
				else{
					setContentView(mainViewManager.getView());
				}
			} else {
				service.setPreOfflineOrOnlineStatus(1);
				String account = AndroidUtil.loadSharedPreferences(this,
						"Account", null);
				String password = AndroidUtil.loadSharedPreferences(this,
						"Password", null);
				Boolean autoLogin = AndroidUtil.loadSharedPreferences(this,
						"AutoLogin", Constant.getAutoLogin(MainView.this));
				Log.e("ConstructLoginView", "autoLogin:"+autoLogin);
				Log.e("ConstructLoginView", "isNeedShowMainView:"+service.needShowMainViewWhenOffline());
				// Auto-login with a saved account and password shows the main view instead of the
				// login form, but only if the service asks for it.
				if (autoLogin && !TextUtils.isEmpty(account)&& !TextUtils.isEmpty(password)&& service.needShowMainViewWhenOffline()) {//断网的时候显示主视图，不显示登录界面
					if (Config.IsZfyVersion() ){
						zfyViewManager.ConstructLoginView();
					}else{
						setContentView(mainViewManager.getView());
					}
					
				} else {
					setContentView(loginViewManager.getView());
				}
			}
		}

		groupViewManager.setNeedVoiceBuddyList(false);
		dismissPopupWindow();
		UpdatePrivilege();

		groupViewManager.updateVideoImageViewVisibility();
		settingViewManager.onOffline();
		service.removeSOSView();
		service.removeJTKDAlamrView();
		settingViewManager.updateSettingItems();
		service.getGetAccountByIMEIManager().checkCannotEditAccount();
		if (specialViewManager!=null){
			specialViewManager.updateName();
		}

	}
	
	 public void dismissPopupWindow() {
		  if (groupViewManager!=null){
			  groupViewManager.dismissPopupWindow();
		  }
		  if (showInfoManager!=null){
			  showInfoManager.dismissPopupWindow();
		  }
	}
	
	public void setLoginInfo(String loginInfo){
		updateSpecialViewContent(loginInfo);

		loginViewManager.setLoginInfo(loginInfo);
		logoLoginViewManager.setLoginInfo(loginInfo);
		if (!TextUtils.isEmpty(loginInfo)){
			settingViewManager.setNameTextView(loginInfo);
			settingViewManager.setNameTextViewTextColor(getResources().getColor(R.color.danger));
			simpleLoginViewManager.setLoginInfo(loginInfo);
		}
	}

	public void ConstructLoginingView() {
		Log.i("poc", "ConstructLoginingView");
		// Repeated calls while already logging in do nothing.
		if (currentStatus == 1) {
			return;
		}
		currentStatus = 1;
		if (Config.isSimpleViewVersion()) {
			simpleLoginViewManager.ConstructLoginingView();
		} else if (Config.IsLogoLoginViewVersion()) {
			logoLoginViewManager.ConstructLoginingView();
		} else {
			if (Config.IsZfyVersion() ){
				zfyViewManager.ConstructLoginingView();
			}else{
				setContentView(mainViewManager.getView());
			}
			service.showSpeakerView(getString(R.string.logining));
		}
	}

	public void ConstructLogoutingView() {
		Log.i("poc", "ConstructLogoutingView");
		// Repeated calls while already logging out do nothing.
		if (currentStatus == 3) {
			return;
		}
		currentStatus = 3;
		if (service.GetCurrentState() == 2) {// 在线就执行注销
			service.LogOut();// 发送注销命令
			if (isExiting) {
				if (Config.isSimpleViewVersion()) {
					setLoginInfo(getString(R.string.exiting));
				} else if (Config.IsLogoLoginViewVersion()) {
					setLoginInfo(getString(R.string.exiting));
				} else {
					service.showSpeakerView(getString(R.string.exiting));
				}
			} else {
				if (Config.isSimpleViewVersion()) {
					setLoginInfo(getString(R.string.logouting));
				} else if (Config.IsLogoLoginViewVersion()) {
					setLoginInfo(getString(R.string.logouting));
				} else {
					service.showSpeakerView(getString(R.string.logouting));
				}
			}
		} else {// 不在线，就看是否是退出
			// When offline and exiting, the exit message is announced first and exit() follows
			// 2000 ms later.
			if (isExiting) {
				voiceBroadcast(getString(R.string.exiting), true);

				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						exit();
					}
				}, 2000);

			} else {
				// Offline and not exiting: the pending login is cancelled instead.
				CancelLogin();
			}
		}
		zfyViewManager.notifyDataSetChanged();
	}

	public void ConstructMainView() {
		Log.i("poc", "ConstructUserListView");
		// This is posted before the status guard, so the map is resumed 1000 ms later even when
		// the main view is already shown.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isShowingMap()) {
					mapViewManager.resumeMap();
				}
			}
		},1000);

		// Everything below runs once per entry into status 2.
		if (currentStatus == 2) {
			return;
		}
		currentStatus = 2;
		loginViewManager.setLoginInfo(null);
		logoLoginViewManager.setLoginInfo(null);
		if (Config.isSimpleViewVersion()) {
			simpleLoginViewManager.ConstructMainView();
		} else {
			if (Config.IsZfyVersion() ){
				zfyViewManager.ConstructMainView();
			}
			else{
				setContentView(mainViewManager.getView());
			}
			service.showSpeakerView(null);
			// The unread count is stored per account under "message_" plus the user id. A missing
			// entry counts as 0.
			Integer countNewMessage = AndroidUtil.loadSharedPreferences(this,
					"message_" + service.GetId(), 0);
			if (countNewMessage > 0) {
				mainViewManager.setMessageNumberImageViewVisibility(View.VISIBLE);
				zfyViewManager.setMessageNumberImageViewVisibility(View.VISIBLE);
			}
			hideErrorView();
			onBlueToothStateChange();
			if (Config.needLockAccount()) {
				lockAccount();
			}
		}
		settingViewManager.onOnline();
		service.getCheckedUserIds().clear();
		onChangeUserListShow(PocService.ShowType, false);
		UpdateGroup();
		AndroidUtil.requestFocusAfterLayout(groupViewManager.getListView());
		if (Config.VersionType==142&&PocService.IsFirstShowMain2View){
			PocService.IsFirstShowMain2View=false;
		}
		
		// Posted so the page list and PTT button are set up after the content view change above
		// has been handled.
		handler.post(new Runnable() {

			@Override
			public void run() {
				mainViewManager.setPageViewList();
				mainViewManager.showOrDismissPTTButton();
			}
		});
		
		// Privileges are refreshed again 1000 ms after the main view is built.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				UpdatePrivilege();
			}
		}, 1000);

		hideSoftInputFromWindow();
		service.showSOSView();
		if (Config.VersionType==262){
			service.showJTKDAlamrView();
		}
		groupViewManager.updateVideoImageViewVisibility();
		AndroidUtil.logMemorySize(this);
		if (specialViewManager!=null){
			specialViewManager.updateName();
		}
		Log.i("MainView","ConstructMainView:this:"+this+",VideoSessionManager:"+videoSessionManager);
	}

	public void forceExit(View v) {
		buttonTone();
		// A non-null tag must be a Long user id. It is added to the checked set once, and
		// forceExitUser() then acts on that whole set.
		if (v.getTag() != null) {
			long userId = (Long) v.getTag();
			if (!service.getCheckedUserIds().contains(userId)) {
				service.getCheckedUserIds().add(userId);
			}
		}
		service.forceExitUser();
		groupViewManager.dismissPopupWindow();
	}

	public void monitorGroup(View v) {
		buttonTone();
		// Only acts when ShowType is 1. The tag must be a Long group id, and each call toggles
		// monitoring of that group.
		if (PocService.ShowType == 1) {
			if (service.hasPrivilege(64)) {
				long groupId = ((Long) v.getTag()).longValue();
				if (service.hasMonitorGroup(groupId)) {
					service.RemoveMonitorGroup(groupId);
				} else {
					service.AddMonitorGroup(groupId);
				}
			}else{
				AndroidUtil.showToast(this, getString(R.string.noPrivilege));
			}
		}
		groupViewManager.dismissPopupWindow();
	}

	public void inviteTmpGroup(View v) {
		buttonTone();
		// Same rule as forceExit: a tagged user id joins the checked set without duplicates before
		// the invite.
		if (v.getTag() != null) {
			long userId = (Long) v.getTag();
			if (!service.getCheckedUserIds().contains(userId)) {
				service.getCheckedUserIds().add(userId);
			}
		}
		service.inviteTmpGroup();
		groupViewManager.dismissPopupWindow();
	}

	public void pullUsersToGroup(View v) {
		buttonTone();
		// A tagged user id joins the checked set without duplicates before the pull.
		if (v.getTag() != null) {
			long userId = (Long) v.getTag();
			if (!service.getCheckedUserIds().contains(userId)) {
				service.getCheckedUserIds().add(userId);
			}
		}
		service.pullUsersToGroup();
		groupViewManager.dismissPopupWindow();
	}

	public void froceUserOutGroup(View v) {
		buttonTone();
		// A tagged user id joins the checked set without duplicates before disJoinUser().
		if (v.getTag() != null) {
			long userId = (Long) v.getTag();
			if (!service.getCheckedUserIds().contains(userId)) {
				service.getCheckedUserIds().add(userId);
			}
		}
		service.disJoinUser();
		groupViewManager.dismissPopupWindow();
	}

	public void showInfo(String info) {
		showInfoManager.showInfo(info);
	}

	/**
	 * A null userName means talking ended. speakerId is reset to 0, meaning no remote speaker.
	 */
	void showTalker(long speakerId, String userName) {
		if (userName == null) {
			// The map speaker is reset only if the previous speaker was someone other than this
			// user.
			if (this.speakerId > 0 && this.speakerId != service.GetId()) {
				mapViewManager.resetSpeaker();
			}
			this.speakerId = 0;
			checkShowUsersPosition();
			mainViewManager.setSpeakButtonBackgroundResource(AndroidUtil.getDrawableResourceId("iptalkie_standby"));
			service.showSpeakerView(userName);
		} else {
			// Own talk only switches the button to PTT and leaves speakerId unchanged.
			if (speakerId == service.GetId()) {
				mainViewManager.setSpeakButtonBackgroundResource(AndroidUtil.getDrawableResourceId("iptalkie_ptt"));
			} else {
				this.speakerId = speakerId;
				mapViewManager .setNeedFocusOn(true);
				mapViewManager.showSpeakerAndSOS();
				mainViewManager.setSpeakButtonBackgroundResource(AndroidUtil.getDrawableResourceId("iptalkie_receivecall"));
			}
			if (Config.VersionType!=73){
				service.showSpeakerView(userName);
			}
		}
		if (Config.isSimpleViewVersion()) {
			simpleLoginViewManager.setTalker(userName);
		}
	}

}
