package com.jaltatix;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import com.jaltatix.common.Config;
import com.jaltatix.database.DataBaseManager;
import com.jaltatix.entity.Group;
import com.jaltatix.entity.MessageTag;
import com.jaltatix.entity.MyMessage;
import com.jaltatix.entity.User;
import com.jaltatix.manager.AudioRecordManager;
import com.jaltatix.manager.DetailMessageViewManager;
import com.jaltatix.manager.GroupViewManager;
import com.jaltatix.manager.LoginViewManager;
import com.jaltatix.manager.LogoLoginViewManager;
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
import com.jaltatix.manager.ZfyViewManager;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.DocumentsUtils;
import com.jaltatix.util.Log;
import com.jaltatix.util.MediaFile;
import com.jaltatix.util.UriToFilePath;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MainView extends FragmentActivity {

    //登录状态，2 为已登录
    private int currentStatus = -1;

    private long lastHasWindowFocusTime;
    private long lastResumeTime;
    private EditText activeEditText;

    public PocService service;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public View ContentView;

    private DataBaseManager dataBaseManager;

    private ZfyViewManager zfyViewManager;
    //登陆界面管理类
    private LoginViewManager loginViewManager;
    private LogoLoginViewManager logoLoginViewManager;
    private MainViewManager mainViewManager;
    private SettingViewManager settingViewManager;
    private MapViewManager mapViewManager;
    private SortMessageViewManager sortMessageViewManager;
    private DetailMessageViewManager detailMessageViewManager;
    private GroupViewManager groupViewManager;
    private MyFileManager myFileManager;
    private VideoSessionManager videoSessionManager;
    private VideoRecoderManager videoRecoderManager;
    private WelcomeViewManager welcomeViewManager;
    private Patrol2Manager patrol2Manager;
    private SimpleLoginViewManager simpleLoginViewManager;
    private SimpleSettingViewManager simpleSettingViewManager;

    /**
     * Picture sent when request 1001 or 1010 returns RESULT_OK.
     */
    private File takePictureFile;
    /**
     * One-shot flag: when set, the next Unipro back key is swallowed and the flag reset to false.
     */
    private boolean needInterceptUniproBackKey = false;

    private long lastClickTime;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("poc", "onActivityResult: requestCode:" + requestCode + " resultCode:" + resultCode + " intent:" + data);
        if (requestCode == 1014) {
            if (settingViewManager != null)
                settingViewManager.onFloatPermissionResult();
            Log.i("MainView", "FLOATPERMISSION_REQUEST_CODE");
        } else if (requestCode == 1015) {
            Log.i("MainView", "REQUEST_CHECK_TTS_DATA:" + resultCode);
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                Log.i("MainView", "REQUEST_CHECK_TTS_DATA:CHECK_VOICE_DATA_PASS");
                ArrayList<String> lstVoices = data
                        .getStringArrayListExtra(TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES);
                for (Iterator<String> iterator = lstVoices.iterator(); iterator.hasNext(); ) {
                    String code = iterator.next();
                    Log.i("MainView", "REQUEST_CHECK_TTS_DATA:" + code);
                }
            } else {
                Log.i("MainView", "REQUEST_CHECK_TTS_DATA:ERROE");
            }
        } else if (requestCode == 1012) {
            //有打开文件夹的权限
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                DocumentsUtils.saveTreeUri(this, AndroidUtil.getRemovableSdCardPath(this), uri);
                Log.i("showOpenDocumentTree", "uri:" + uri);
            }
        } else if (requestCode == 1010) {
            if (data != null) {
                final String str_result = data.getStringExtra("input results");
                View v = getCurrentFocus();
                if (v != null && v instanceof EditText) {
                    EditText editText = (EditText) getCurrentFocus();
                    editText.setText(str_result);
                    editText.setSelection(str_result.length());
                }
            }
        } else if (requestCode == 1002) {  //相册选择图片
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();
                    Log.i("GALLERY_REQUEST", "uri:" + uri);
                    String path = UriToFilePath.getPath(this, uri);
                    Log.i("GALLERY_REQUEST", "path:" + path);
                    File file = new File(path);
                    if (file.exists()) {
                        Log.i("GALLERY_REQUEST", "isImageFileType:" + MediaFile.isImageFileType(path));
                        sendFile(file);
                    }
                }
            }
        } else if (requestCode == 1003) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }

        // 只有语音输入和拍照请求继续处理拍照结果
        if ((requestCode == 1010 || requestCode == 1001) && resultCode == RESULT_OK) {
            // Request 1010 is handled both above and here, so a successful voice-input result can
            // also send a pending photo. The photo is sent only if takePictureFile exists on disk
            // and the detail message view is showing. It goes to the conversation that view is
            // open on.
            Log.i("poc", "onActivityResult RESULT_OK");
            //拍照返回
            if (takePictureFile != null &&
                    takePictureFile.exists() &&
                    isShowingDetailMessageView()) {
                service.compressAndSendPicture(takePictureFile,
                        ((DetailMessageViewManager) detailMessageViewManager).getMessageTag().getId(),
                        ((DetailMessageViewManager) detailMessageViewManager).getMessageTag().getType(),
                        true
                );
            }
        }

        // Every request code is forwarded here, including those already handled above, so
        // Patrol2Manager must ignore codes that are not its own.
        if (patrol2Manager != null) {
            patrol2Manager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setActiveEditText(EditText editText) {
        activeEditText = editText;
    }

    /**
     * Debounce: a click is accepted only if more than 300 ms have passed since the last accepted
     * one. Rejected clicks do not move the timestamp. Example: accepted at 1000, a tap at 1200 is
     * rejected, and a tap at 1301 is accepted.
     */
    private boolean checkClickTime() {
        if (System.currentTimeMillis() - lastClickTime > 300) {
            lastClickTime = System.currentTimeMillis();
            return true;
        } else
            return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i("onConfigurationChanged", "" + newConfig.toString());
        super.onConfigurationChanged(newConfig);
        if (zfyViewManager != null) {
            zfyViewManager.onConfigurationChanged();
        }
        if (videoSessionManager != null) {
            videoSessionManager.onConfigurationChanged();
        }
    }

    public void requestFocus() {
        if (ContentView != null) {
            ContentView.requestFocus();
        }
    }

    /**
     * The network check runs after the popup is dismissed, so the popup closes even when offline.
     * Nothing is stored or sent for an unknown user id.
     */
    public void callAlarm(View view) {
        ((GroupViewManager) groupViewManager).dismissPopupWindow();
        if (!service.checkNetWork(true))
            return;

        MessageTag messageTag = (MessageTag) view.getTag();
        long userId = messageTag.getId();

        User user = service.getUser(userId);
        if (user != null) {
            MyMessage myMessage = new MyMessage();
            myMessage.setMyId(service.GetId());
            myMessage.setMessage(getString(R.string.CallAlarmContent));
            myMessage.setTime(dateFormat.format(System.currentTimeMillis()));
            myMessage.setType(1);
            myMessage.setData(null);
            myMessage.setContentType(1);
            myMessage.setGroupId(0);
            myMessage.setOtherId(userId);
            myMessage.setOtherName(user.getName());

            service.playVoice(5);
            // The message is stored locally before sending, and its local id goes with
            // SendUserMsg.
            long localId = dataBaseManager.addMessage(myMessage);
            service.SendUserMsg(localId, userId, this.getString(R.string.CallAlarmContent));
            updateMessageByMessageTag(messageTag, true);
        }
    }

    public void uploadVideo() {
        // A missing preference reads as 0, which falls through to the mode 17 invite with id -1.
        long userId = (Long) AndroidUtil.loadSharedPreferences(this, "VideoDispatcher", 0l);
        Log.i("uploadVideo", "VideoDispatcher:" + userId);

        if (userId > 0) {
            User user = service.getUser(userId);
            // A known dispatcher whose status is not 1 gets a mode 15 invite. Every other case
            // gets the mode 17 invite with id -1.
            if (user != null && user.getStatus() != 1) {
                videoSessionManager.InviteVideo(userId, user.getName(), 15, true);
            } else {
                videoSessionManager.InviteVideo(-1, getString(R.string.VideoUpload), 17, true);
            }
        } else {
            videoSessionManager.InviteVideo(-1, getString(R.string.VideoUpload), 17, true);
        }
    }

    public void uploadVideo(View v) {
        uploadVideo();
    }

    public void showDetailMessageView(MessageTag messageTag) {
        setContentView(detailMessageViewManager.getView());
        detailMessageViewManager.notifyOpenView(messageTag);
        mainViewManager.setCurrentItem(MainViewManager.Page_Message);
    }

    /**
     * On the Zfy version the map replaces the content view. Otherwise the pager switches to the
     * map page only if it holds the map view, and nothing happens if it does not.
     */
    public void showMapView() {
        if (Config.IsZfyVersion())
            setContentView(mapViewManager.getView());
        else {
            if (mainViewManager.contains(mapViewManager.getView()))
                mainViewManager.setCurrentItem(MainViewManager.Page_Map);
        }
    }

    public void returnMainView() {
        Log.i("MainView", "returnMainView");
        if (Config.IsZfyVersion())
            setContentView(zfyViewManager.getView());
        else
            setContentView(mainViewManager.getView());
    }

    public void resetUnreadMessageCount() {
        mainViewManager.setMessageNumberImageViewVisibility(View.GONE);
        zfyViewManager.setMessageNumberImageViewVisibility(View.GONE);
        // The unread count is stored per account under "message_" plus the own id.
        AndroidUtil.saveSharedPreferences(this, "message_" + service.GetId(), 0);
        settingViewManager.updateMessageNum();
    }

    public void UpdatePrivilege() {
        ((SettingViewManager) settingViewManager).onUpdatePrivilege();
        ((GroupViewManager) groupViewManager).onUpdatePrivilege();
        mainViewManager.setPageViewList();
        ((SimpleSettingViewManager) simpleSettingViewManager).onUpdatePrivilege();
    }

    private void setVisibility(View view, int visibility) {
        if (view != null)
            view.setVisibility(visibility);
    }

    public void OnBack(View view) {
        if (!checkClickTime())
            return;
        removeTopContentView();
    }

    private Handler handler = new Handler();

    public Handler getHandler() {
        return handler;
    }

    public void playVoice(int code) {
        service.playVoice(code);
    }

    public void openFile(View view) {
        myFileManager.showView(true,
                0,
                15,
                true,
                true
        );
    }

    public void uploadFile(List<File> fileList) {
        uploadFiles(fileList);

        // The detail view is opened even when uploadFiles declined because the user was offline.
        // MessageTag(1, 0) matches the other id 1 used for upload messages.
        MessageTag messageTag = new MessageTag(1, 0);
        showDetailMessageView(messageTag);
    }

    private boolean isShowWhenLocked = false;

    public PocService getService() {
        return service;
    }

    public String getAccount() {
        return service.GetAccount();
    }

    public String getName() {
        return service.GetSelfName();
    }

    public void toSystemSetting(View view) {
        if (Config.isUniproDevice()) {
            AndroidUtil.openUniproSetting(this);
        } else {
            AndroidUtil.startActivity(getApplicationContext(), Settings.ACTION_SETTINGS);
        }
    }

    /**
     * Consecutive failures since the last hideErrorView.
     */
    private int loginFailCount;

    public void showErrorView() {
        loginFailCount++;
        // The first failure is tolerated. Error views appear from the second consecutive failure
        // on.
        if (loginFailCount >= 2) {
            zfyViewManager.showErrorView();
            mainViewManager.showErrorView();
        }
    }

    public void hideErrorView() {
        // Resetting the count means the next failure alone will not show the error views again.
        loginFailCount = 0;
        zfyViewManager.hideErrorView();
        mainViewManager.hideErrorView();
    }

    public void showSystemSetting(View view) {
        toSystemSetting(null);
    }

    //是否需要拦截尤尼字段处理返回键
    public void handleUniproBackKey() {
        // Back handling runs only while this window has focus, and is dropped in three cases. The
        // one-shot intercept flag is set: it is consumed and reset. Focus was gained under 100 ms
        // ago. The soft keyboard is showing.
        Log.i("MainView", "handleUniproBackKey:hasWindowFocus:" + hasWindowFocus());
        if (hasWindowFocus()) {
            Log.i("MainView", "handleUniproBackKey:needInterceptUniproBackKey:" + needInterceptUniproBackKey);
            if (needInterceptUniproBackKey) {
                needInterceptUniproBackKey = false;
                return;
            }

            Log.i("MainView", "handleUniproBackKey:lastHasWindowFocusTime:" + (System.currentTimeMillis() - lastHasWindowFocusTime));
            if (System.currentTimeMillis() - lastHasWindowFocusTime < 100)
                return;

            Log.i("MainView", "handleUniproBackKey:isSoftShowing:" + isSoftShowing());
            if (isSoftShowing())
                return;

            // Otherwise a back key ACTION_UP is synthesized and run through the normal back
            // handling.
            handleBackKey(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
    }

    public void openSettings(View view) {
        setCurrentItem(MainViewManager.Page_Setting);
        ((GroupViewManager) groupViewManager).dismissPopupWindow();
    }

    public void setIsShowWhenLocked(boolean isShowWhenLocked) {
        this.isShowWhenLocked = isShowWhenLocked;
    }

    /**
     * A null ContentView counts as offline, as does any of the login or welcome views.
     */
    public boolean currentIsOfflineView() {
        if (ContentView == null ||
                ContentView == loginViewManager.getView() ||
                ContentView == welcomeViewManager.getView() ||
                ContentView == logoLoginViewManager.getView() ||
                ContentView == simpleLoginViewManager.getView()
        ) {
            Log.e("ConstructLoginingView", "currentIsOfflineView:true");
            return true;
        } else {
            Log.e("ConstructLoginingView", "currentIsOfflineView:false");
            return false;
        }
    }

    /**
     * On the Zfy version an UNSPECIFIED request is dropped, so the current orientation is kept.
     */
    public void setOrientation(int orientation) {
        if (Config.IsZfyVersion() && orientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            return;
        setRequestedOrientation(orientation);
        Log.i("setOrientation", "orientation:" + orientation);
    }

    /**
     * Does nothing when the view has no tag. The tag must be a Long user id.
     */
    public void videoBackhaul(View view) {
        if (view.getTag() != null) {
            long userId = (Long) view.getTag();
            // The service's checked list is changed in place: the tapped user is added if absent,
            // then all entries are cleared after the invites.
            List<Long> list = service.getCheckedUserIds();
            if (!list.contains(userId))
                list.add(userId);

            for (int i = 0; i < list.size(); i++) {
                userId = list.get(i);
                String name = service.getUserName(userId);
                // Only the final invite is flagged as last.
                boolean isLast = (i == list.size() - 1);
                videoSessionManager.InviteVideo(userId, name, 15, isLast);
            }

            service.getCheckedUserIds().clear();
        }
    }

    public void addUserListFilterCode(char code) {
        // Filter codes are only taken when filter type is 1 and the service is bound.
        if (Config.getFilterType(this) == 1) {
            if (service != null) {
                service.AddUserFilterCode("" + code);
                ((GroupViewManager) groupViewManager).UpdateUserListFilter();
            }
        }
    }

    public void ClearUserListFilter() {
        if (Config.getFilterType(this) == 1) {
            if (service != null) {
                service.ClearUserFilter();
                ((GroupViewManager) groupViewManager).UpdateUserListFilter();
            }
        }
    }

    /**
     * Returns false unless filter type is 1, ShowType is 2 or 3 and the service is bound.
     * Otherwise it returns the service's result, and the list is refreshed either way.
     */
    public boolean CutUserListFilter() {
        if (Config.getFilterType(this) == 1 && (PocService.ShowType == 3 || PocService.ShowType == 2)) {
            if (service != null) {
                boolean result = service.CutUserFilter();
                ((GroupViewManager) groupViewManager).UpdateUserListFilter();
                return result;
            }
            return false;
        } else
            return false;
    }

    public void checkShowUsersPosition() {
        if (isShowingMap()) {
            Log.e("MainView", "checkShowUsersPosition");
            ((MapViewManager) mapViewManager).showUsersPosition();
        }
    }

    public void toMyPosition(View view) {
        if (!checkClickTime())
            return;

        ((MapViewManager) mapViewManager).toMyPosition();
    }

    public void mapZoomIn(View view) {
        if (!checkClickTime())
            return;

        ((MapViewManager) mapViewManager).mapZoomIn();
    }

    public void mapZoomOut(View view) {
        if (!checkClickTime())
            return;

        ((MapViewManager) mapViewManager).mapZoomOut();
    }

    public void showMessageView() {
        setContentView(sortMessageViewManager.getView());
        sortMessageViewManager.listViewRequestFocus();
    }

    public long getLastResumeTime() {
        return lastResumeTime;
    }

    private String lastTakePicturePath;

    /**
     * Waits 500 ms before reading the file. If the file is still missing then, the picture is
     * ignored with no retry.
     */
    public void handleTakePicture(final String path) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                if (!file.exists()) {
                    return;
                }

                AndroidUtil.RefreshSystemAlbumFile(MainView.this, path);
                lastTakePicturePath = path;

                videoSessionManager.handleTakePicture(path);
                // The video session gets the picture first. Auto-upload happens only when no
                // session is selected or its mode is not 25. It also needs privilege 16384 and the
                // UploadPhoto preference, which defaults to true.
                if ((videoSessionManager.getSelectVideoSession() == null ||
                        videoSessionManager.getSelectVideoSession().getMode() != 25)) {
                    if (service.hasPrivilege(16384) &&
                            (boolean) AndroidUtil.loadSharedPreferences(MainView.this, "UploadPhoto", true)
                    ) {

                        MyMessage myMessage = new MyMessage();
                        myMessage.setMyId(service.GetId());
                        myMessage.setTime(dateFormat.format(System.currentTimeMillis()));
                        myMessage.setType(1);
                        myMessage.setData(null);
                        myMessage.setOtherId(1l);
                        myMessage.setOtherName(getString(R.string.MyUpload));
                        myMessage.setContentType(3);
                        myMessage.setUriString(path);
                        myMessage.setState(1);

                        // The message is stored and shown even when offline, but the photo is only
                        // sent while logged in (status 2). Offline it stays a local record.
                        long localId = dataBaseManager.addMessage(myMessage);

                        MessageTag messageTag = new MessageTag(1, 0);
                        updateMessageByMessageTag(messageTag, true);

                        if (currentStatus == 2) {
                            service.SendPhotoUser(1, file, localId);
                        }
                    }
                }

            }
        }, 500);
    }

    public void openFullPhoto(View view) {
        videoSessionManager.openFullPhoto();
    }

    /**
     * Nothing is queued unless logged in (status 2); otherwise only a voice prompt is played.
     */
    public void uploadFiles(List<File> files) {
        if (currentStatus != 2) {
            service.voice(getString(R.string.nowIsNotLogged), true);
            return;
        }

        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);

            // Null or missing files are skipped silently, so the start prompt and toast below
            // still play even if no file was queued.
            if (file == null || !file.exists())
                continue;

            // Files that are not audio or video default to content type 3, the same as images.
            int contentType = 3;

            if (MediaFile.isImageFileType(file.getPath())) {
                contentType = 3;
            } else if (MediaFile.isAudioFileType(file.getPath())) {
                contentType = 2;
            } else if (MediaFile.isVideoFileType(file.getPath())) {
                contentType = 4;
            }

            MyMessage myMessage = new MyMessage();
            myMessage.setMyId(service.GetId());
            myMessage.setTime(dateFormat.format(System.currentTimeMillis()));
            myMessage.setType(1);
            myMessage.setData(null);
            myMessage.setOtherId(1L);
            myMessage.setOtherName(getString(R.string.MyUpload));
            myMessage.setContentType(contentType);
            myMessage.setUriString(file.getAbsolutePath());
            myMessage.setState(6);

            // The local row is written first so its id can go with the send.
            long localId = dataBaseManager.addMessage(myMessage);

            MessageTag messageTag = new MessageTag(1, 0);
            updateMessageByMessageTag(messageTag, true);

            service.getMessageManager().sendFile(file, localId);
        }

        // Played once after the loop, also for an empty list.
        service.voice(getString(R.string.Start) + " " + getString(R.string.FileUpload), false);
        AndroidUtil.showToast(this, this.getString(R.string.AlreadyAddedToTheUploadQueue));
    }

    public void showSimpleLoginView() {
        boolean isScreenOn = AndroidUtil.isScreenOn(this);
        boolean isScreenLocked = AndroidUtil.isScreenLocked(this);
        // The login view is shown and the activity brought forward only when the screen is on and
        // unlocked. Otherwise the call does nothing.
        if (isScreenOn && !isScreenLocked) {
            setContentView(simpleLoginViewManager.getView());
            AndroidUtil.startMainActivity(getApplicationContext(), getPackageName());
        }
    }

    public void resetLastVoiceItemName() {
        ((GroupViewManager) groupViewManager).resetLastVoiceItemName();
    }

    /**
     * No selection or the already active group only plays a voice prompt. The selected view's tag
     * must be a Group.
     */
    public void enterSelectedGroup() {
        if (((GroupViewManager) groupViewManager).getListView().getSelectedView() == null) {
            service.voiceNoSelect(true);
        } else {
            Group group = (Group) ((GroupViewManager) groupViewManager).getListView().getSelectedView().getTag();
            if (group.getGroupId() == service.GetActiveGroupId()) {
                service.voiceAlreadyInTheGroup(true);
            } else {
                service.EnterGroup(group.getGroupId(), false);
            }
        }
    }

    public void singleCall() {
        if (((GroupViewManager) groupViewManager).getListView().getSelectedView() == null) {
            service.voiceNoSelect(true);
        } else {
            // The selected view's tag must be a User here.
            User user = (User) ((GroupViewManager) groupViewManager).getListView().getSelectedView().getTag();
            service.setSelectedUserId(user.getId());
            service.singleCallSelectedUser();
        }
    }

    public void notifyUvcCameraConnect(boolean isConnected) {
        Log.e("MainView", "notifyUvcCameraConnect:" + isConnected);
        // The work is posted to this activity's handler, so callers on other threads do not touch
        // views directly.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (currentStatus == 2)
                    ((GroupViewManager) groupViewManager).updateVideoImageViewVisibility();
                ((SettingViewManager) settingViewManager).setVideoSize();
                UpdatePrivilege();

                // On T706 devices with a recording running, the recording is restarted on camera
                // id 10.
                if (Config.isT706Device() && videoRecoderManager.isHasStartVideoRecord()) {
                    Log.e("MainView", "notifyCameraConnect restartVideo");
                    videoRecoderManager.setCurrentCameraId(10);
                    Log.i("MainView", "convertCamera:restartVideoRecord");
                    videoRecoderManager.restartVideoRecord();
                    getVideoSessionManager().updateVideoView();
                    // The audio source is checked 5 s after the restart.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AudioRecordManager.getInstance(service).checkAudioSource();
                        }
                    }, 5000);
                }
            }
        });
    }

    public void hideSoftInputFromWindow() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AndroidUtil.hideSoftInputFromWindow(MainView.this, getWindow().getDecorView().getWindowToken());
            }
        });
    }

    public void hideSoftInputFromWindow(final IBinder windowToken) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AndroidUtil.hideSoftInputFromWindow(MainView.this, windowToken);
            }
        });
    }

    /**
     * One entry per holder that wants the screen kept on. Duplicates are allowed.
     */
    private ArrayList<String> screenOnFlagArrayList = new ArrayList<>();

    public void cancelKeepScreenOn(String flag) {
        // On VersionType 196 the keep-screen-on flag is never cleared from here.
        if (Config.VersionType == 196) {
            return;
        }

        // Keep-screen-on works as a count of flags: ArrayList.remove drops only the first equal
        // entry. A flag added twice needs two cancels, and removing an unknown flag changes
        // nothing.
        screenOnFlagArrayList.remove(flag);
        Log.el("cancelKeepScreenOn", screenOnFlagArrayList);
        // The window flag is cleared only once no holder is left in the list.
        if (screenOnFlagArrayList.size() == 0)
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void updateBillExpireTime(String expireTime) {
        ((SettingViewManager) settingViewManager).updateBillExpireTime(expireTime);
    }

    public void onLocaleChanged() {
        ((SettingViewManager) settingViewManager).updateTTSEngineVisibility();
    }

    public void OnSimpleSettingClick(View view) {
        AndroidUtil.performChildClick(view);
    }

    public void notifyBluetoothSppConnecting(String macAddress) {
        ((SettingViewManager) settingViewManager).notifyBluetoothSppConnecting(macAddress);
    }

    public void notifyBluetoothSppConnected(String macAddress) {
        ((SettingViewManager) settingViewManager).notifyBluetoothSppConnected(macAddress);
    }

    public void notifyBluetoothSppDisConnected() {
        ((SettingViewManager) settingViewManager).notifyBluetoothSppDisConnected();
    }

    public void onBluetoothConnected() {
        ((SettingViewManager) settingViewManager).onBluetoothConnected();
    }
}
