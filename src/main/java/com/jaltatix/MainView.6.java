package com.jaltatix;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.baidu.location.BDLocation;
import com.jaltatix.common.Config;
import com.jaltatix.common.Constant;
import com.jaltatix.entity.MyMessage;
import com.jaltatix.manager.BlueToothSearchDialogManager;
import com.jaltatix.manager.DetailMessageViewManager;
import com.jaltatix.manager.FangzoushiViewManager;
import com.jaltatix.manager.GroupViewManager;
import com.jaltatix.manager.LoginViewManager;
import com.jaltatix.manager.MainViewManager;
import com.jaltatix.manager.MapViewManager;
import com.jaltatix.manager.Patrol2Manager;
import com.jaltatix.manager.SettingViewManager;
import com.jaltatix.manager.SimpleLoginViewManager;
import com.jaltatix.manager.SimpleSettingViewManager;
import com.jaltatix.manager.SortMessageViewManager;
import com.jaltatix.manager.VideoSessionManager;
import com.jaltatix.manager.WelcomeViewManager;
import com.jaltatix.manager.ZfyViewManager;
import com.jaltatix.session.VideoSession;
import com.jaltatix.specialview.SpecialViewManager;
import com.jaltatix.update.UpdateManager;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

import java.io.File;
import java.util.ArrayList;

/**
 * Activity that hosts all screens as root views owned by the view managers and switches between
 * them through setContentView.
 */
public class MainView extends FragmentActivity {
    public PocService service;
    private static Point size = new Point();
    private FangzoushiViewManager fangzoushiViewManager;
    private WelcomeViewManager welcomeViewManager;
    private LoginViewManager loginViewManager;
    private MainViewManager mainViewManager;
    private GroupViewManager groupViewManager;
    private SortMessageViewManager sortMessageViewManager;
    private DetailMessageViewManager detailMessageViewManager;
    private MapViewManager mapViewManager;
    private SimpleLoginViewManager simpleLoginViewManager;
    private SettingViewManager settingViewManager;
    private SpecialViewManager specialViewManager;
    private SimpleSettingViewManager simpleSettingViewManager;
    private VideoSessionManager videoSessionManager;
    private BlueToothSearchDialogManager blueToothSearchDialogManager;
    private ZfyViewManager zfyViewManager;
    private Patrol2Manager patrol2Manager;
    private UpdateManager updateManager;
    public boolean isExiting = false;
    private Handler handler = new Handler();

    private File takePictureFile;

    public void onChangeUserListShow(int type, boolean showGroup) {
        Log.i("onChangeUserListShow","type:" + type);
        if (showGroup)
            mainViewManager.setCurrentItem(MainViewManager.Page_Group);
        // Only type 1 restores the previous group selection; any other type starts from the first
        // row.
        int lastSelectPosition = 0;
        if (type == 1) {
            if(!Config.IsZfyVersion())
                groupViewManager.setBackImageViewVisibility(View.GONE);
            groupViewManager.updateVideoImageViewVisibility();
            groupViewManager.dismissPopupWindow();
            lastSelectPosition = groupViewManager.getGroupSelectedPosition();
            ClearUserListFilter();
        } else {
            if(AndroidUtil.isSupportTouch(this) && !Config.isSimpleViewVersion() && Config.VersionType != 158)
                groupViewManager.setBackImageViewVisibility(View.VISIBLE);
            groupViewManager.dismissPopupWindow();
            groupViewManager.updateVideoImageViewVisibility();
            if (service.HasTmpGroup())
                ClearUserListFilter();
        }

        // Clamp the restored selection to the list. A saved position of 5 with 3 rows gives 2, and
        // an empty list gives -1.
        int count = groupViewManager.getListView().getCount();
        if (lastSelectPosition >= count)
            lastSelectPosition = count - 1;

        groupViewManager.setUserListSelection(lastSelectPosition);
        groupViewManager.postDelayedVoiceSelectedItemCallBack();
        groupViewManager.updateFilter();
    }

    public void OnMessageBack(View view) {
        if (!checkClickTime()) return;
        // Back acts only on the detail or sort message views; on any other view it does nothing.
        if (ContentView == detailMessageViewManager.getView())
            detailMessageViewManager.handleBackKeyOnMainView();
        else if (ContentView == sortMessageViewManager.getView())
            removeTopContentView();
    }

    public void clearSOS(View view) {
        // The cancel dialog opens only while at least one SOS user is listed.
        if (service.getSOSUserIds().size() > 0)
            mapViewManager.showCancelSOSMarkDialog();
    }

    public void mapUp(View view) {
        if (!checkClickTime()) return;
        // Each press scrolls by half the stored screen size; a 1920-pixel-tall size moves 960
        // pixels. The size Point is static, so every instance shares it.
        mapViewManager.mapScrollBy(0, -size.y / 2);
    }

    public void mapDown(View view) {
        if (!checkClickTime()) return;
        mapViewManager.mapScrollBy(0, size.y / 2);
    }

    public void mapLeft(View view) {
        if (!checkClickTime()) return;
        mapViewManager.mapScrollBy(-size.x / 2, 0);
    }

    public void mapRight(View view) {
        if (!checkClickTime()) return;
        mapViewManager.mapScrollBy(size.x / 2, 0);
    }

    public void lockAccount() {
        String account = AndroidUtil.loadSharedPreferences(this, "Account", null);
        String password = AndroidUtil.loadSharedPreferences(this, "Password", null);
        // Lock only when both an account and a password are stored; a missing or empty value in
        // either skips the lock.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password))
            loginViewManager.lockAccount();
    }

    private ArrayList<View> contentViewList = new ArrayList<View>();

    public View ContentView;

    @Override
    public void setContentView(View view) {

        // A null view is ignored and the current content stays as it was.
        if (view != null) {
            try{
                // On this version type every view except the settings and login views is
                // redirected to the fangzoushi view, so all later checks compare against the
                // redirected view.
                if(Config.VersionType == 343) {
                    if(settingViewManager == null || view != settingViewManager.getView()){
                        if(loginViewManager == null || view != loginViewManager.getView()){
                            if(fangzoushiViewManager != null)
                                view = fangzoushiViewManager.getView();
                        }
                    }
                }
                Log.e("setContentView", view.toString());
                // On this version type the login view is never shown; the welcome view stands in
                // for it.
                if (Config.VersionType == 202 && loginViewManager != null && view == loginViewManager.getView())
                    view = welcomeViewManager.getView();
                // The simple login view is ignored outright, with the current view left in place,
                // unless this is a simple-view build.
                if (simpleLoginViewManager != null && view == simpleLoginViewManager.getView()) {
                    if (!Config.isSimpleViewVersion()) return;
                }
                // A View can have only one parent, and Android throws if one that is still
                // attached is set as content, so detach it from wherever it was last shown.
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null)
                    parent.removeView(view);

                // Only the welcome view runs full screen; every other view clears the flag, so
                // moving away from the welcome view always restores the status bar.
                if (view == welcomeViewManager.getView())
                    setFullScreen();
                else
                    cancelFullScreen();
                if (Config.isForceLandScape())
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                else if (Config.isForcePortrait())
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                else if (Config.isForceSensorLandScape())
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                else if (Config.isForceReversePortrait())
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                //view具有特殊性
                if (Config.isSpecialScreen() && specialViewManager != null) {
                    // A special screen forces full screen and replaces whatever view was
                    // requested, after the orientation has already been chosen.
                    setFullScreen();
                    view = specialViewManager.getView();
                }
                saveFocus();
                // Record the focused child of the outgoing view before it is replaced, because
                // once the new root is set the old view is detached and findFocus() no longer
                // reports it.
                super.setContentView(view);

                ContentView = view;
                // contentViewList acts as a history stack. Showing the view that is already on top
                // adds nothing, but returning to an earlier view pushes it again, so A, B, A gives
                // three entries.
                if (contentViewList.size() == 0 || contentViewList.get(contentViewList.size() - 1) != ContentView)
                    contentViewList.add(ContentView);

                // Leaving the detail message view ends any mode-25 session whose scene is Message.
                // Leaving the patrol view ends the mode-25 Patrol session and any mode-27 or
                // mode-28 session.
                if (view != detailMessageViewManager.getView() && videoSessionManager != null) {
                    VideoSession videoSession = videoSessionManager.getVideoSessionByMode(25);
                    if (videoSession != null && videoSession.getSceneType() == VideoSession.SceneType_Message)
                        videoSessionManager.endGetPhoto();
                }
                if (view != patrol2Manager.getView() && videoSessionManager != null) {
                    VideoSession videoSession = videoSessionManager.getVideoSessionByMode(25);
                    if (videoSession != null && videoSession.getSceneType() == VideoSession.SceneType_Patrol)
                        videoSessionManager.endGetPhoto();
                    VideoSession videoSession427 = videoSessionManager.getVideoSessionByMode(27);
                    if (videoSession427 != null)
                        videoSessionManager.endVideoSession(videoSession427, true, true);
                    VideoSession videoSession428 = videoSessionManager.getVideoSessionByMode(28);
                    if (videoSession428 != null)
                        videoSessionManager.endVideoSession(videoSession428, true, true);
                }
                if (zfyViewManager != null && view == zfyViewManager.getView()){
                    AndroidUtil.requestFocusAfterLayout(zfyViewManager.getGridView());
                } else if (loginViewManager != null && view == loginViewManager.getView())
                    loginViewManager.refreshLoginNextFocusUpDownId();
                else if (mainViewManager != null && view == mainViewManager.getView()) {
                    mainViewManager.refreshMainNextFocusLeftRightId();
                    if (isShowingSortMessageView())
                        doOnShowMessage();
                } else if (groupViewManager != null && view == groupViewManager.getView())
                    doOnShowGroup();
                else if (sortMessageViewManager != null && view == sortMessageViewManager.getView())
                    doOnShowMessage();
                else if (detailMessageViewManager != null && view == detailMessageViewManager.getView())
                    detailMessageViewManager.notifyShowView();
                else if (settingViewManager != null && view == settingViewManager.getView())
                    doOnShowSetting();
                // The map is paused whenever it is not the shown view, so it does not keep running
                // behind other screens.
                if (isShowingMap())
                    doOnShowMap();
                else
                    mapViewManager.pauseMap();
            }catch (Exception ex){
                Log.e("setContentView",ex.getMessage());
            }
        }
    }

    /**
     * Stores the current focus of the top view under tag R.id.tag1. Nothing is stored when the
     * list is empty or the view has no focused child.
     */
    public void saveFocus(){
        if(contentViewList.size() > 0){
            View lastView = contentViewList.get(contentViewList.size() - 1);
            View lastFocus = lastView.findFocus();
            Log.i("MainView","LastView setTag:" + lastFocus);
            if(lastFocus != null){
                lastView.setTag(R.id.tag1,lastFocus);
            }
        }
    }

    public void leaveGroup(View view) {
        groupViewManager.dismissPopupWindow();
        // The popup is dismissed even when there is no group to leave.
        if (service.isNotInGroup()) return;
        service.LeaveGroup();
    }

    public void closeApplication(View view) {
        groupViewManager.dismissPopupWindow();
        // Mark the activity as exiting before logging out, then exit 3000 ms later on this
        // activity's handler so the logout view can be shown first.
        isExiting = true;
        logout(null);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                exit();
            }
        }, 3000);
    }

    public void logout(View view) {
        groupViewManager.dismissPopupWindow();
        ConstructLogoutingView();
    }

    public void InviteVideo(View view) {
        if (view.getTag() != null) {
            // The tag must hold the user id as a Long; a tag of any other type makes this cast
            // throw.
            long userId = (Long) view.getTag();
            String userName = service.getUserName(userId);
            videoSessionManager.InviteVideo(userId, userName, 10, true);
        }
    }

    public void InviteAudioAutoChat(View view) {
        if (view.getTag() != null) {
            long userId = (Long) view.getTag();
            String userName = service.getUserName(userId);
            videoSessionManager.InviteVideo(userId, userName, 16, true);
        }
    }

    public void InviteAudio(View view) {
        if (view.getTag() != null) {
            long userId = (Long) view.getTag();
            String userName = service.getUserName(userId);
            videoSessionManager.InviteVideo(userId, userName, 11, true);
        }
    }

    public void NotifyInviteVideo(long userId, String userName, int mode) {
        videoSessionManager.NotifyInviteVideo(userId, userName, mode);
    }

    public void NotifyVideoEnd(long userId, boolean cancel) {
        videoSessionManager.NotifyVideoEnd(userId, cancel);
    }

    public void NotifyVideoStart(long userId) {
        videoSessionManager.NotifyVideoStart(userId, false);
    }

    public void voiceBroadcast(String text, boolean flag) {
        if (service != null)
            service.voice(text, flag);
    }

    public void customizePTTButton(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.customizePTTButton));
        builder.setMessage(getString(R.string.pressButton));
        builder.setIcon(R.drawable.alert);
        // The positive button deletes the stored key code rather than saving one.
        builder.setPositiveButton(R.string.cancelCustomize, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                AndroidUtil.delSharedPreferences(MainView.this, "CustomPTTKeyCode");
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        final AlertDialog Dialog_customizePTTButton = builder.create();
        AndroidUtil.setAlertDialogWindow( Dialog_customizePTTButton);
        Dialog_customizePTTButton.show();
        AndroidUtil.setAlertDialogButton(Dialog_customizePTTButton);
        AndroidUtil.setAlertDialogTextSize(Dialog_customizePTTButton);
        Dialog_customizePTTButton.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                // Navigation, confirm and Back keys return false so the dialog keeps its normal
                // handling of them. Any other key becomes the new binding.
                if ((keyCode == KeyEvent.KEYCODE_BACK)||(keyCode == KeyEvent.KEYCODE_DPAD_CENTER)||(keyCode == KeyEvent.KEYCODE_MENU)
                        ||(keyCode == KeyEvent.KEYCODE_SOFT_LEFT)||(keyCode == KeyEvent.KEYCODE_DPAD_LEFT)||(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
                        ||(keyCode == KeyEvent.KEYCODE_DPAD_UP)||(keyCode == KeyEvent.KEYCODE_ENTER)||(keyCode == KeyEvent.KEYCODE_DPAD_DOWN))
                    return false;
                else {
                    // The key is consumed on both down and up, but it is saved and the dialog
                    // closed only on ACTION_UP, so the press completes before the dialog goes
                    // away.
                    if (arg2.getAction() == KeyEvent.ACTION_UP) {
                        AndroidUtil.saveSharedPreferences(MainView.this, "CustomPTTKeyCode", keyCode);
                        AndroidUtil.dismissDialog(Dialog_customizePTTButton );
                    }
                    return true;
                }
            }
        });
    }

    public void customizeLastVoiceButton(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.customizeLastVoiceButton));
        builder.setMessage(getString(R.string.pressButton));
        builder.setIcon(R.drawable.alert);
        builder.setPositiveButton(R.string.cancelCustomize, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                AndroidUtil.delSharedPreferences(MainView.this, "CustomLastVoiceKeyCode");
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        final AlertDialog Dialog_customizeLastVoiceButton = builder.create();
        AndroidUtil.setAlertDialogWindow( Dialog_customizeLastVoiceButton);
        Dialog_customizeLastVoiceButton.show();
        AndroidUtil.setAlertDialogButton(Dialog_customizeLastVoiceButton);
        AndroidUtil.setAlertDialogTextSize(Dialog_customizeLastVoiceButton);
        Dialog_customizeLastVoiceButton.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)||(keyCode == KeyEvent.KEYCODE_DPAD_CENTER)||(keyCode == KeyEvent.KEYCODE_MENU)
                        ||(keyCode == KeyEvent.KEYCODE_SOFT_LEFT)||(keyCode == KeyEvent.KEYCODE_DPAD_LEFT)||(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
                        ||(keyCode == KeyEvent.KEYCODE_DPAD_UP)||(keyCode == KeyEvent.KEYCODE_ENTER)||(keyCode == KeyEvent.KEYCODE_DPAD_DOWN))
                    return false;
                else {
                    if (arg2.getAction() == KeyEvent.ACTION_UP) {
                        AndroidUtil.saveSharedPreferences(MainView.this, "CustomLastVoiceKeyCode", keyCode);
                        // Binding a last-voice key also switches RecordAudio on when
                        // SaveAudioLocal is off, and mirrors that in the settings spinner at index
                        // 1.
                        if(!AndroidUtil.loadSharedPreferences(MainView.this, "SaveAudioLocal",Constant.getDefaultSaveAudioLocal()))
                        {
                            AndroidUtil.saveSharedPreferences(MainView.this, "RecordAudio", true);
                            settingViewManager.setSaveAudioSpinnerSelection(1);
                        }
                        AndroidUtil.dismissDialog(Dialog_customizeLastVoiceButton );
                    }
                    return true;
                }
            }
        });
    }

    public void customizeSOSButton(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.customizeSOSButton));
        builder.setMessage(getString(R.string.pressButton));
        builder.setIcon(R.drawable.alert);
        builder.setPositiveButton(R.string.cancelCustomize, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                AndroidUtil.delSharedPreferences(MainView.this, "CustomSOSKeyCode");
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        final AlertDialog Dialog_customizeSOSButton = builder.create();
        AndroidUtil.setAlertDialogWindow( Dialog_customizeSOSButton);
        Dialog_customizeSOSButton.show();
        AndroidUtil.setAlertDialogButton(Dialog_customizeSOSButton);
        AndroidUtil.setAlertDialogTextSize(Dialog_customizeSOSButton);

        Dialog_customizeSOSButton.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)||(keyCode == KeyEvent.KEYCODE_DPAD_CENTER)||(keyCode == KeyEvent.KEYCODE_MENU)
                        ||(keyCode == KeyEvent.KEYCODE_SOFT_LEFT)||(keyCode == KeyEvent.KEYCODE_DPAD_LEFT)||(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
                        ||(keyCode == KeyEvent.KEYCODE_DPAD_UP)||(keyCode == KeyEvent.KEYCODE_ENTER)||(keyCode == KeyEvent.KEYCODE_DPAD_DOWN))
                    return false;
                else {
                    if (arg2.getAction() == KeyEvent.ACTION_UP){
                        AndroidUtil.saveSharedPreferences(MainView.this, "CustomSOSKeyCode", keyCode);
                        AndroidUtil.dismissDialog(Dialog_customizeSOSButton );
                    }
                    return true;
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("MainView","onRequestPermissionsResult:" + permissions.length);
        // Permission requests are re-enabled as soon as any result arrives, including an empty one
        // from a cancelled request.
        AndroidUtil.setCanRequestPermission(true);
        // permissions and grantResults are parallel arrays. Only grants act: coarse location
        // restarts Baidu location, and phone state triggers the IMEI account lookup. Both steps
        // are skipped while service is null.
        for(int i=0;i<permissions.length;i++){
            Log.i("MainView","onRequestPermissionsResult:" + permissions[i]+ "," + grantResults[i]);
            if(permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                    grantResults[i] == PackageManager.PERMISSION_GRANTED){
                if(service != null)
                    service.getLocationManager().restartBaiduLocation();
            }else if(permissions[i].equals(Manifest.permission.READ_PHONE_STATE) &&
                    grantResults[i] == PackageManager.PERMISSION_GRANTED){
                if(service != null)
                    service.getAccountByIMEI(true);
            }
        }
    }

    public void onBluetoothDisConnected() {
        blueToothSearchDialogManager.onBluetoothDisConnected();
        settingViewManager.updateSettingItems();
    }

    public void onVolumeChange() {
        settingViewManager.onVolumeChange();
    }

    public void onReceiveLocation(float longitude, float latitude) {
        mapViewManager.onReceiveLocation(longitude,latitude);
    }

    public void onReceiveBaiduLocation(BDLocation bdLocation) {
        mapViewManager.onReceiveBaiduLocation(bdLocation);
    }

    private void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void cancelFullScreen() {
        // Window.setFlags applies only the bits inside the mask. With FLAG_FULLSCREEN as the mask,
        // this clears FLAG_FULLSCREEN, and FLAG_FORCE_NOT_FULLSCREEN falls outside the mask and is
        // not set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void onNetworkConnectedChanged(boolean networkConnected) {
        // The update check is retried on every reconnect until one succeeds.
        if (networkConnected && !updateManager.isCheckUpdateSuccess())
            checkUpdate(true);
    }

    public void showSimpleSetting(View view) {
        setContentView(simpleSettingViewManager.getView());
    }

    public void setCurrentBackMode(int currentBackMode){
        mainViewManager.setCurrentBackMode(currentBackMode);
    }

    public void OnMessageMoreFunctionsPhoto(View view) {
        if (!checkClickTime()) return;
        try {
            if(Config.EnablePickPhotoOnMessage(this)) {
                getFileManager().showView(true, 1, 2, false, false);
            } else {
                Intent intent = AndroidUtil.getPickPictureIntent(this);
                if(intent != null) {
                    // Request code 1002 tells a picked picture apart from a captured one (1001)
                    // when the result comes back.
                    startActivityForResult(intent, 1002);
                }
            }
        } catch (Exception ex) {
            Log.e("MainView", "OnMessageMoreFunctionsPhoto:" + ex.getMessage());
        }
    }

    public void OnMessageMoreFunctionsfilming(View view) {
        if (!checkClickTime()) return;
        try {
            if(Config.EnableGetPhotoOnMessage(this)){
                getPhoto(VideoSession.SceneType_Message);
            } else {
                // The target file is kept in a field because with EXTRA_OUTPUT the camera writes
                // to that URI, and the returned result is matched by request code 1001.
                takePictureFile = AndroidUtil.getTakePictureFile(this);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri = AndroidUtil.getUriFromFile(this, takePictureFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, 1001);
            }
        } catch (Exception ex) {
            Log.e("MainView", "OnMessageMoreFunctionsfilming：" + ex.getMessage());
        }
    }

    public void onShowMessageFullPicture(View view){
        // The tag must hold the MyMessage whose picture is shown.
        MyMessage myMessage = (MyMessage)view.getTag();
        detailMessageViewManager.onShowMessageFullPicture(myMessage);
    }
}
