/*
 * Hosts the main activity of a push-to-talk client. It binds to PocService, shows one of four
 * screens (login, logging in, online, logging out) to match the service's state, and routes
 * hardware keys, clicks and settings widgets to per-screen manager objects. onCreate shows a
 * welcome view; init starts and binds the service, and the first onServiceConnected runs initData
 * and initView once before ConstructView picks a screen. The service reports changes through the
 * UI_*, Notify* and Handle* methods, which mostly forward to the managers. Shared state includes
 * currentStatus, the shown view ContentView with its back stack contentViewList, and the service
 * reference, which stays null until a connection or the polling fallback supplies it.
 */
package com.jaltatix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.IGotaKeyMonitor;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import com.jaltatix.common.Config;
import com.jaltatix.common.Constant;
import com.jaltatix.database.DataBaseManager;
import com.jaltatix.device.handler.BaoJie;
import com.jaltatix.device.handler.D03;
import com.jaltatix.device.handler.DJ010;
import com.jaltatix.device.handler.DJ015;
import com.jaltatix.device.handler.DJ035;
import com.jaltatix.device.handler.DeviceHandler;
import com.jaltatix.device.handler.JJCCN96;
import com.jaltatix.device.handler.OuBiao;
import com.jaltatix.device.handler.T5;
import com.jaltatix.device.handler.TalkpodNoScreenDevice;
import com.jaltatix.device.handler.TalkpodTouchScreenDevice;
import com.jaltatix.device.handler.Tid;
import com.jaltatix.device.handler.UnionHelmet;
import com.jaltatix.engine.MyBluetoothBLEManager;
import com.jaltatix.entity.StorageInfo;
import com.jaltatix.listener.GotaKeyListener;
import com.jaltatix.log.LogUtils;
import com.jaltatix.manager.AppListManager;
import com.jaltatix.manager.AppPasswordManager;
import com.jaltatix.manager.AudioSaveManager;
import com.jaltatix.manager.BlueToothSearchDialogManager;
import com.jaltatix.manager.CCTManager;
import com.jaltatix.manager.DetailMessageViewManager;
import com.jaltatix.manager.FangzoushiViewManager;
import com.jaltatix.manager.G715Manager;
import com.jaltatix.manager.GroupViewManager;
import com.jaltatix.manager.LoginViewManager;
import com.jaltatix.manager.LogoLoginViewManager;
import com.jaltatix.manager.MainViewManager;
import com.jaltatix.manager.MapViewManager;
import com.jaltatix.manager.MediaMuxerManager;
import com.jaltatix.manager.MyFileManager;
import com.jaltatix.manager.Patrol2Manager;
import com.jaltatix.manager.SettingViewManager;
import com.jaltatix.manager.ShowInfoManager;
import com.jaltatix.manager.SimpleLoginViewManager;
import com.jaltatix.manager.SimpleSettingViewManager;
import com.jaltatix.manager.SortMessageViewManager;
import com.jaltatix.manager.VideoRecoderManager;
import com.jaltatix.manager.VideoSessionManager;
import com.jaltatix.manager.WelcomeViewManager;
import com.jaltatix.manager.ZfyViewManager;
import com.jaltatix.session.VideoSession;
import com.jaltatix.specialview.SpecialViewManager;
import com.jaltatix.update.UpdateManager;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.CameraUtil;
import com.jaltatix.util.HandlerPost;
import com.jaltatix.util.Log;
import com.jaltatix.util.NetworkSpeedHandler;
import com.google.gson.Gson;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import android.text.TextUtils;
import com.jaltatix.entity.MyAlertDialog;
import com.jaltatix.manager.TianlongshijiManager;
import java.util.Iterator;
import android.view.KeyEvent;
import android.widget.SeekBar;
import com.jaltatix.manager.CallPhoneManager;
import android.content.Intent;
import com.jaltatix.manager.BitexingManager;
import com.jaltatix.manager.ZIVERManager;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import com.jaltatix.engine.MyBluetoothSPPManager;
import com.jaltatix.entity.MessageTag;
import com.jaltatix.entity.MyMessage;
import com.jaltatix.util.CommonUtil;
import android.Manifest;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import com.baidu.location.BDLocation;
import android.content.res.Configuration;
import android.speech.tts.TextToSpeech;
import com.jaltatix.entity.Group;
import com.jaltatix.entity.User;
import com.jaltatix.manager.AudioRecordManager;
import com.jaltatix.util.DocumentsUtils;
import com.jaltatix.util.MediaFile;
import com.jaltatix.util.UriToFilePath;
import android.media.MediaCodec;
import android.media.MediaFormat;
import com.jaltatix.entity.ListViewItem;
import com.jaltatix.listener.MyActivityLifecycleCallbacks;
import com.jaltatix.manager.MySensorManager;
import com.jaltatix.manager.NtdzZfyManager;
import com.jaltatix.manager.TE390Manager;
import com.jaltatix.manager.VTZfyManager;
import com.jaltatix.manager.zfyadapter.VersionZfyAdapterFactory;
import android.graphics.Rect;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import com.baidu.mapapi.SDKInitializer;
import com.jaltatix.util.DexUtil;
import com.google.android.gms.maps.MapsInitializer;
import com.mapbox.mapboxsdk.Mapbox;
import java.util.Date;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import com.jaltatix.entity.CountryMap;
import com.jaltatix.manager.FanManager;

/**
 * Fields are filled in stages. The handler and listener objects are created at construction, the
 * managers in initData after the first service connection, and service on each connection. Code
 * that can run before that first connection has to test for null.
 */
public class MainView extends FragmentActivity  {
    /**
     * Screen states kept in currentStatus. ConstructView and many checks compare against the
     * literal values 0 to 3 rather than these names, so the numbers must not change.
     */
    public static final int Status_Login = 0;
    public static final int Status_Logining = 1;
    public static final int Status_Online=2;
    public static final int Status_Logouting = 3;
    /**
     * Request codes for startActivityForResult. onActivityResult and the callers compare the
     * literal numbers, not these names, so changing a value here means changing the matching
     * literal as well.
     */
    public static final int GALLERY_REQUEST_CODE = 1002;

    public static final int CAMERA_REQUEST_CODE = 1001;
    public static final int POSITION_REQUEST_CODE = 1003;
    public static final int CHECK_PICTURE_REQUEST_CODE = 1004;
    public static final int CHECK_PICTURE_REQUEST_CODE2 = 1005;
    public static final int CHECK_AUDIO_REQUEST_CODE = 1006;
    public static final int CHECK_AUDIO_REQUEST_CODE2 = 1007;
    public static final int CHECK_VIDEO_REQUEST_CODE = 1008;
    public static final int CHECK_VIDEO_REQUEST_CODE2 = 1009;
    public static final int UNIPROKEYBOARD_REQUEST_CODE = 1010;
    public static final int INPUT_REQUEST_CODE = 1011;
    public static final int SDCARDPERMISSION_REQUEST_CODE=1012;
    public static final int REQUEST_IGNORE_BATTERY_CODE=1013;
    public static final int FLOATPERMISSION_REQUEST_CODE=1014;
    public static final int REQUEST_CHECK_TTS_DATA=1015;
    private static final String TAG = "MainView";
    /**
     * Most recent instance, set in initData. destroy closes the shared log only when Self still
     * refers to the instance being destroyed, so an older instance does not close a newer one's
     * log.
     */
    public static MainView Self;
    /**
     * Starts at -1 so the first call to ConstructLoginingView, ConstructMainView or
     * ConstructLogoutingView is never skipped by their same-state guards.
     */
    private int currentStatus = -1;
    /**
     * The view most recently handed to super.setContentView. Screen checks throughout compare it
     * by identity with a manager's getView().
     */
    public View ContentView;
    /**
     * Set only by closeApplication. While it is true, ConstructLoginView calls exit and the logout
     * screens show the exiting text instead of the logging-out text.
     */
    public boolean isExiting = false;

    //Handler
    private Handler handler = new Handler();

    //Service
    public PocService service;
    /**
     * Lets onStart, onRestart and onResume call doBindService repeatedly while binding only once.
     * It also lets onPause, onStop and destroy call doUnbindService without unbinding twice.
     */
    private boolean isBound = false;
    private DataBaseManager dataBaseManager;
    private MyFileManager myFileManager;

    //Manager
    private AppListManager appListManager;
    private VideoSessionManager videoSessionManager;
    private VideoRecoderManager videoRecoderManager;
    private UpdateManager updateManager;
    private G715Manager g715Manager;
    private MediaMuxerManager mediaMuxerManager,patrolVideoMediaMuxerManager;
    private AudioSaveManager audioSaveManager,patrolAudioSaveManager;
    private AppPasswordManager appPasswordManager;
    private BlueToothSearchDialogManager blueToothSearchDialogManager;

    private DetailMessageViewManager detailMessageViewManager;
    private SortMessageViewManager sortMessageViewManager;
    private LoginViewManager loginViewManager;
    private GroupViewManager groupViewManager;
    private FangzoushiViewManager fangzoushiViewManager;
    private SettingViewManager settingViewManager;
    private SimpleSettingViewManager simpleSettingViewManager;
    private MapViewManager mapViewManager;
    private MainViewManager mainViewManager;
    private SimpleLoginViewManager simpleLoginViewManager;
    private LogoLoginViewManager logoLoginViewManager;
    private ZfyViewManager zfyViewManager;
    private WelcomeViewManager welcomeViewManager;
    private ShowInfoManager showInfoManager;
    private Patrol2Manager patrol2Manager;
    private SpecialViewManager specialViewManager;

    private IGotaKeyMonitor keyMonitor;

    private NetworkSpeedHandler networkSpeedUtil;
    private MyBluetoothBLEManager myBluetoothEngine;
    private MyAdapterViewSelectedListener myAdapterViewSelectedListener=new MyAdapterViewSelectedListener();
    /**
     * Set in onResume. handleBackKey ignores back presses that arrive within 1000 ms of it.
     */
    private long lastResumeTime;
    private NetworkSpeedHandler.NetworkSpeedCallBack calculateSpeedCallBack=new MyCalculateSpeedCallBack();
    ProgressDialog ProgressDialog_uploadVideo;
    /**
     * Last temporary-group state seen by UpdateGroup, which acts only on a change. Entering a
     * group dismisses popups; for VersionType 80, entering and leaving also add and remove the
     * temporary-group keep-screen-on reason.
     */
    private boolean hasTmpGroup=false;
    /**
     * Spinners report their initial selection once laid out. These flags, together with
     * firstSelect_style and firstSelect_style_simple, let MyAdapterViewSelectedListener drop that
     * first report for the country and style spinners, whose handlers otherwise log in again or
     * restart the app.
     */
    private boolean firstSelect_country_logo=true;
    private boolean firstSelect_country_simple=true;
    /**
     * Counts showErrorView calls since the last hideErrorView. The error views appear only from
     * the second call, so a single failed pass shows nothing.
     */
    private int loginFailCount;
    /**
     * False until the first onServiceConnected has run initData and initView. onKeyDown, onKeyUp
     * and dispatchKeyEvent return false while it is false, because the managers they call do not
     * exist yet.
     */
    private boolean hasInit=false;
    /**
     * Time of the last click accepted by checkClickTime. One value is shared by every debounced
     * button, so a click on one button blocks a click on another within 300 ms.
     */
    private long lastClickTime;
    /**
     * Press-length state shared by several handlers in dispatchKeyEvent. An ACTION_DOWN with
     * repeat 0 sets it, reaching a handler's repeat threshold clears it, and ACTION_UP reads it to
     * decide whether the short-press action runs.
     */
    private boolean isShortPress=true;
    /**
     * True after setShowWhenLocked added FLAG_SHOW_WHEN_LOCKED over the keyguard. handleBackKey
     * then clears it and sends the task back instead of navigating.
     */
    private boolean isShowWhenLocked=false;
    private DeviceHandler deviceHandler;
    private Gson gson=new Gson();
    private boolean hasInitViewNeedService=false;
    private Drawable Drawable_userHead;
    private Drawable Drawable_groupHead;
    private MyOnSharedPreferenceChangeListener myOnSharedPreferenceChangeListener=new MyOnSharedPreferenceChangeListener();
    /**
     * Last code given to ConstructLoginView. ConstructView reuses it when the service state maps
     * back to the login screen, so the same login message is shown again.
     */
    private int lastCode=-1;
    /**
     * Time of the last back press accepted by onKeyDown. Presses within 500 ms of it are consumed
     * without action.
     */
    private long lastKeyBackTime;
    /**
     * Set when the back key deleted a character in an EditText. handleUniproBackKey then drops one
     * back request and clears the flag, so the deleting press does not also navigate back.
     */
    private boolean needInterceptUniproBackKey=false;
    private boolean firstSelect_style=true;
    /**
     * Becomes true on the first up or down key and never resets. That first press also refreshes
     * the group list.
     */
    private boolean hasUpDownKey=false;
    private long speakerId;
    private boolean hasDeleteEditTextContent=false;
    /**
     * Tracks whether Enter is held on isEvdenorPNCDevices() devices. Soft-left events are consumed
     * without action while it is true.
     */
    private boolean isKeyCodeEnterDown=false;
    private EditText activeEditText;
    /**
     * True between a soft-left ACTION_DOWN and its ACTION_UP. An ACTION_UP whose ACTION_DOWN did
     * not pass through dispatchKeyEvent performs no click.
     */
    private boolean hasHandleSoftLeftKey=false;
    private boolean isPause=false;
    private boolean isStart=false;
    private boolean isBigPTT;
    private long lastHasWindowFocusTime;
    /**
     * Repeat count of the latest key-down, written by onKeyDown and dispatchKeyEvent. onKeyUp
     * reads it to tell a short F4 press (fewer than 5 repeats) from a long one.
     */
    private int keyDownRepeatCount;
    /**
     * Focus saved in onPause and requested again after layout in onResume.
     */
    private View lastFocusView;
    /**
     * Path of the latest captured photo, set by handleTakePicture. cancelPhoto deletes that file
     * and selectPhoto sends it.
     */
    private String lastTakePicturePath;
    /**
     * Output file for the system camera started with request 1001. onActivityResult sends it when
     * the capture succeeds and a conversation is open.
     */
    private File takePictureFile;
    private MySeekBarChangeListener mySeekBarChangeListener=new MySeekBarChangeListener();
    private MyCompondButtonCheckedChangeListener myCompondButtonCheckedChangeListener=new MyCompondButtonCheckedChangeListener();
    private boolean firstSelect_style_simple=true;
    /**
     * Stops the map from refocusing on the same user when Spinner_user reports the same selection
     * again.
     */
    private long lastUserSpinnerSelectedUserId;
    /**
     * Back stack of shown views. setContentView pushes a view unless it is already on top, and
     * removeTopContentView pops one. The bottom entry is never popped, so back navigation ends
     * there.
     */
    private ArrayList<View> contentViewList=new ArrayList<>();
    private boolean needMoveFocus=false;
    /**
     * Pixel sizes read from R.dimen resources in initData. dp25, for example, sets the square
     * bounds of the user and group head drawables.
     */
    private int dp2;
    private int dp5;
    private int dp10;
    private int dp20;
    private int dp30;
    private int dp25;
    private int dp40;
    private int dp50;
    private int dp60;
    private int dp70;
    private int dp200;
    private int dp100;
    private int dp150;
    private int dp80;
    private int dp35;
    /**
     * Reasons currently holding the keep-screen-on window flag. keepScreenOn adds a reason and
     * sets the flag; cancelKeepScreenOn removes one and clears the flag only when none remain.
     */
    private ArrayList<String> screenOnFlagArrayList=new ArrayList<>();

    /**
     * Formats message times to the second for the messages built in callAlarm, handleTakePicture
     * and uploadFiles.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );

    /**
     * Registered in initData. Forwards each changed preference key to both settings managers, so
     * their widgets follow changes made elsewhere. The activity holds this instance in a field
     * because SharedPreferences keeps registered listeners only through weak references.
     */
    class MyOnSharedPreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            Log.i(TAG,"onSharedPreferenceChanged, key="+key);
            settingViewManager.onSharedPreferenceChanged(key);
            simpleSettingViewManager.onSharedPreferenceChanged(key);
        }
    }

    /**
     * Receives speed readings from networkSpeedUtil and passes them to the service for display.
     * Readings that arrive while no service is known are dropped.
     */
    class MyCalculateSpeedCallBack implements NetworkSpeedHandler.NetworkSpeedCallBack {
        @Override
        public void OnSpeed(float downloadSpeed, float uploadSpeed) {
            if(service!=null){
                service.updateNetworkSpeed(downloadSpeed,uploadSpeed);
            }
        }
    }

    /**
     * Only onServiceConnected does work: it unwraps the local binder and hands the service to
     * MainView.onServiceConnected. A disconnect is only logged, and the service field keeps its
     * old value.
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        // Called when the connection with the service is established
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.i(TAG,"onServiceConnected");
            // Because we have bound to explicit
            // service that is running in our own process, we can
            // cast its IBinder to a concrete class and directly access it.
            PocService.PocBinder binder = (PocService.PocBinder) service;
            PocService pocService=binder.getService();
            MainView.this.onServiceConnected(pocService);

        }

        // Called when the connection with the service disconnects unexpectedly
        public void onServiceDisconnected(ComponentName className) {
            Log.i(TAG,"onServiceDisconnected");
        }
    };
    /**
     * Polling fallback. postConnectServiceCallBack creates it on first need, and
     * onServiceConnected removes its pending run when a connection arrives.
     */
    private HandlerPost postConnectServiceCallBack;

    /**
     * Window features and orientation are applied before the welcome view, and the service is not
     * bound here. onStart's doBindService is skipped while the welcome view is showing, so binding
     * waits for init.
     */
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must run before showWelcomeView, because requestWindowFeature inside it throws an
        // AndroidRuntimeException once content has been added.
        initOnCreate();

        showWelcomeView();

        Log.t(this,TAG,"onCreate");
    }

    /**
     * For VersionType 49, removes the title bar and goes full screen. Then applies the configured
     * default orientation and initialises the map SDKs, all before any content view is set.
     */
    private void initOnCreate() {
        if(Config.VersionType==49) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setOrientation(Config.getDefaultScreenOrientation());

        initMap();
    }

    /**
     * welcomeViewManager is created here and doBindService reads it, so any binding attempt before
     * onCreate reaches this line would hit a null reference.
     */
    public void showWelcomeView() {
        welcomeViewManager = new WelcomeViewManager(this);
        welcomeViewManager.showWelcomeView();
    }

    /**
     * Screen size in pixels, filled in initData and shared across instances as a static. The map
     * scroll methods move by half of it.
     */
    private static Point size = new Point();
    /**
     * Runs only from the first onServiceConnected, so service is already set when
     * service.getUVCCameraManager() is called further down. Builds every manager the rest of the
     * class uses, reads pixel sizes and head icons, fills account data from the ICCID or global
     * values, registers the preference listener and logs device details.
     */
    public void initData() {
        Log.t(this,TAG,"initData");
        ContentView=null;
        Self=this;
        Log.t(this,TAG,"setMainView:Self:"+Self);
        dataBaseManager = DataBaseManager.getInstance(this);
        myFileManager=new MyFileManager(this);
        appListManager = new AppListManager(this);
        videoRecoderManager = new VideoRecoderManager(this);
        // Two muxers and two audio savers exist side by side, one for the default scene and one
        // for patrol. handleRecordData and handlePCMData feed whichever of them is currently
        // saving.
        mediaMuxerManager=new MediaMuxerManager(this, VideoSession.SceneType_Default);
        patrolVideoMediaMuxerManager=new MediaMuxerManager(this, VideoSession.SceneType_Patrol);
        audioSaveManager =new AudioSaveManager(this, VideoSession.SceneType_Default);
        patrolAudioSaveManager=new AudioSaveManager(this,VideoSession.SceneType_Patrol);
        // The show-network-speed switch starts and stops this helper, and destroy stops it.
        networkSpeedUtil=new NetworkSpeedHandler(handler,calculateSpeedCallBack);
        updateManager = new UpdateManager(this);
        videoSessionManager = new VideoSessionManager(this);
        Log.i("MainView", "this:" + this + ",setVideoSessionManager:" + videoSessionManager);
        // Looks up a system service by a custom name. Where no such service exists,
        // getSystemService returns null, and the handler registration further down is skipped.
        keyMonitor= (IGotaKeyMonitor) getSystemService("gotakeymonitor");
        appPasswordManager =new AppPasswordManager(this);
        detailMessageViewManager=new DetailMessageViewManager(this);
        sortMessageViewManager=new SortMessageViewManager(this);
        loginViewManager=new LoginViewManager(this);
        groupViewManager=new GroupViewManager(this);
        settingViewManager=new SettingViewManager(this);
        simpleSettingViewManager=new SimpleSettingViewManager(this);
        mapViewManager=new MapViewManager(this);
        mainViewManager=new MainViewManager(this);

        simpleLoginViewManager =new SimpleLoginViewManager(this);
        logoLoginViewManager=new LogoLoginViewManager(this);
        zfyViewManager =new ZfyViewManager(this);
        blueToothSearchDialogManager =new BlueToothSearchDialogManager(this);
        showInfoManager=new ShowInfoManager(this);
        patrol2Manager=new Patrol2Manager(this);
        fangzoushiViewManager=new FangzoushiViewManager(this);
        g715Manager=G715Manager.getInstance(this);
        // Created only for special screens. Other code tests it for null or checks
        // Config.isSpecialScreen before use.
        if(Config.isSpecialScreen()){
            specialViewManager =new SpecialViewManager(this);
        }
        LogUtils.init(this);
        dp2 = getResources().getDimensionPixelOffset(R.dimen.dp2);
        dp5 = getResources().getDimensionPixelOffset(R.dimen.dp5);
        dp10=getResources().getDimensionPixelOffset(R.dimen.dp10);
        dp20=getResources().getDimensionPixelOffset(R.dimen.dp20);
        dp25=getResources().getDimensionPixelOffset(R.dimen.dp25);
        dp40=getResources().getDimensionPixelOffset(R.dimen.dp40);
        dp30=getResources().getDimensionPixelOffset(R.dimen.dp30);
        dp50=getResources().getDimensionPixelOffset(R.dimen.dp50);
        dp60=getResources().getDimensionPixelOffset(R.dimen.dp60);
        dp70=getResources().getDimensionPixelOffset(R.dimen.dp70);
        dp35=getResources().getDimensionPixelOffset(R.dimen.dp35);
        dp200=getResources().getDimensionPixelOffset(R.dimen.dp200);
        dp100=getResources().getDimensionPixelOffset(R.dimen.dp100);
        dp150=getResources().getDimensionPixelOffset(R.dimen.dp150);
        dp80=getResources().getDimensionPixelOffset(R.dimen.dp80);

        // Read only here in this class. The Switch_bigPTT handler saves a new value and shows the
        // next-startup toast.
        isBigPTT=AndroidUtil.loadSharedPreferences(this,"BigPTT",false);

        // A Drawable needs bounds before it can be drawn by code that does not size it. Both head
        // icons get 25 dp square bounds.
        Drawable_userHead=getResources().getDrawable(R.drawable.message_user);
        Drawable_userHead.setBounds(0, 0, dp25,dp25);

        Drawable_groupHead=getResources().getDrawable(R.drawable.group);
        Drawable_groupHead.setBounds(0, 0,dp25,dp25);

        // Fills size with the display's current width and height in pixels.
        getWindowManager().getDefaultDisplay().getSize(size);
        Log.e("getSize",size.x+","+size.y);
        Log.e("dpi",""+AndroidUtil.getScreenDPI(this));
        AndroidUtil.logMemorySize(this);
        Log.e(TAG,"isSystemApp:"+AndroidUtil.isSystemApp(this));
        Log.e(TAG,"INSTALL_PACKAGES:"+AndroidUtil.checkPermission(this,"android.permission.INSTALL_PACKAGES"));
        CCTManager.loadData(this);

        // pan the window instead of resizing it when the soft keyboard is shown
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Only a 20-character ICCID is used. Characters at indexes 6 to 18 become the account, so
        // the account is always 13 characters long. The password saved with it is a fixed default,
        // passed through getSha1 when EnableEncryptionPassword is on, and both replace any saved
        // values on every initData.
        if(Config.useICCIDAsAccount()){
            String iccid=AndroidUtil.getICCID(this);
            Log.e("iccid",iccid);
            if(iccid!=null&&iccid.length()==20){
                String account=iccid.substring(6,19);
                Log.e("account",account);
                AndroidUtil.saveSharedPreferences(this,"Account",account);
                if(Config.EnableEncryptionPassword()) {
                    AndroidUtil.saveSharedPreferences(this, "Password", AndroidUtil.getSha1("111111"));
                }else{
                    AndroidUtil.saveSharedPreferences(this, "Password","111111");
                }
            }
        }

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Log.i(TAG,"GpsEnabled:"+locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
        dataBaseManager.updateUploadFailedMessages();

        Log.i(TAG, "support usbhost:" + getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST));

        // An empty VmPolicy replaces the default one, dropping every VM check. That includes the
        // file Uri exposure check that apps targeting API 24 and later get by default.
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        // Sets the default stream to 80 percent of its maximum, truncated. A maximum of 15 gives
        // 12, and a maximum of 7 gives 5.
        if(Config.VersionType==170){
            AudioManager audioManger = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
            int volume=(int)(audioManger.getStreamMaxVolume(Config.getDefaultStreamType())*0.8);
            Log.i("setStreamVolume","volume:"+volume);
            audioManger.setStreamVolume(Config.getDefaultStreamType(),volume, AudioManager.FLAG_SHOW_UI);
        }
        // Keeps the screen on permanently for VersionType 196. cancelKeepScreenOn returns early
        // for this version, so removing a reason never clears the flag.
        if(Config.VersionType==196){
            AndroidUtil.ScreenOn(this);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // From here on, preference writes anywhere in the app reach both settings managers through
        // the listener.
        SharedPreferences sharedPreferences=AndroidUtil.getSharedPreferences(this);
        sharedPreferences.registerOnSharedPreferenceChangeListener(myOnSharedPreferenceChangeListener);

        int memClass = ((ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE)).getMemoryClass();
        int LargememClass= ((ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE)).getLargeMemoryClass();
        Log.i(TAG,"memClass:"+memClass);
        Log.i(TAG,"LargememClass:"+LargememClass);
        AndroidUtil.loadSharedPreferences(this,"SkinType",Constant.getDefaultSkinType());
        // Runs after the ICCID block. Outside VersionType 84 it only fills account and password
        // when one of them is empty, so an ICCID-derived account is kept.
        loadGlobalValue();

        List<StorageInfo> storageInfos=AndroidUtil.listAllStorage(this);
        for (StorageInfo storageInfo :storageInfos) {
            Log.e(TAG,storageInfo.toString());
        }
        storageInfos=AndroidUtil.getAvaliableStorage(storageInfos);
        for (StorageInfo storageInfo :storageInfos) {
            Log.e(TAG,storageInfo.toString());
        }

        Log.i(TAG,"ANDROID_ID"+Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID));

        {
            // Logs the facing value of each camera id from 0 up to the camera count.
            int numberOfCameras = CameraUtil.getNumberOfCameras();
            for (int cameraId = 0; cameraId < numberOfCameras; cameraId++) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, cameraInfo);
                Log.i(TAG, "cameraId:" + cameraId);
                Log.i(TAG, "facing:" + cameraInfo.facing);
            }
        }

        List<ApplicationInfo> listAppcations=AndroidUtil.getAllHomeLauncherApp(this);
        for (ApplicationInfo applicationInfo: listAppcations
             ) {
            Log.i(TAG,"homeApplicationInfo:"+applicationInfo.packageName);
        }

        // service is set at this point because this method runs only from onServiceConnected,
        // after the field has been assigned.
        service.getUVCCameraManager().Register(this);
        // Registers a key listener with the custom key monitor when that service exists. A
        // RemoteException from the call is logged and startup continues.
        if (keyMonitor != null) {
            try {
                keyMonitor.setHandler(new GotaKeyListener(this));
            } catch (RemoteException e) {
                Log.v(TAG, "keyMonitor setHandler："+e.getMessage());
            }
        } else {
            Log.v(TAG, "keyMonitor is null");
        }
        String account = AndroidUtil.loadSharedPreferences(this, "Account",null);
        String password = AndroidUtil.loadSharedPreferences(this, "Password",null);
        Log.i("MainView","User Account:"+account);
        // The password is never logged; the log shows only a mask, or null when none is saved.
        Log.i("MainView","User Password:"+(password!=null?"******":null));
        Log.i("MainView","isMSM8909Cpu:"+ AndroidUtil.isMSM8909Cpu());
        Log.i("SDK_INT:",Build.VERSION.SDK_INT+"");
        Log.i("DISPLAY",Build.DISPLAY);
        Log.i("CameraCount",AndroidUtil.getCameraCount()+"");
        Log.i( "Build PRODUCT",Build.PRODUCT);
        Log.i( "Build Model",Build.MODEL);
        Log.i( "Build Board",Build.BOARD);
        Log.i( "Build BRAND",Build.BRAND);
        Log.i( "Build MANUFACTURER",Build.MANUFACTURER);
        Log.i( "Build.DEVICE",Build.DEVICE);
        Log.i("IMEI[0]",AndroidUtil.getIMEI(this)[0]);
        Log.i("IMEI[1]",AndroidUtil.getIMEI(this)[1]);
        Log.i( "VersionName", AndroidUtil.getVersionName(this));
    }
    /**
     * Picks at most one DeviceHandler for this hardware. The tests run in order and the first
     * match wins, so the DJ015 and DJ035 board tests take priority over the VersionType tests. If
     * nothing matches, deviceHandler stays null and the key paths skip it. It runs on every
     * connection but builds only once, with the service current at that time.
     */
    public void InitDeviceHandler(){
        if(deviceHandler==null) {
            Log.e(TAG, "InitDeviceHandler");
            if (Build.BOARD.equals("DJ015")){
                deviceHandler = new DJ015(service);
            } else if (Build.BOARD.equals("DJ035")) {
                deviceHandler = new DJ035(service);
            } else if(Config.VersionType==151||Config.VersionType==312){
                deviceHandler = new Tid(service);
            } else if(Config.VersionType==148){
                deviceHandler = new BaoJie(service);
            }else if(Build.BOARD.equals("DJ010")){
                deviceHandler = new DJ010(service);
            }else if(Build.MODEL.equals("D03")){
                deviceHandler = new D03(service);
            } else if(Config.VersionType==163){
                deviceHandler = new T5(service);
            }else if(Config.VersionType==170||Config.VersionType==183){
                deviceHandler = new OuBiao(service);
            }else if (Build.MODEL.equals("N56A")||Build.MODEL.equals("N57A")||Build.MODEL.equals("N58A")||Build.MODEL.equals("N59A")) {
                deviceHandler = new TalkpodTouchScreenDevice(service);
            }else if (Build.MODEL.equals("N50A")) {
                deviceHandler = new TalkpodNoScreenDevice(service);
            }else if (Config.isUnionHelmetDevice()) {
                deviceHandler = new UnionHelmet(service);
            } else if (Build.MODEL.equals("n96")) {
                deviceHandler = new JJCCN96(service);
            }
        }
    }
    public DeviceHandler GetDeviceHandler(){
        return deviceHandler;
    }
    /**
     * Runs once after initData. Refreshes the account labels, locks the account fields when
     * Config.needLockAccount() is set, and keeps the screen on for the DJ033 board.
     */
    public void initView(){
        Log.t(this,TAG,"initView");
        updateAccountPwdTextView();

        if(Config.needLockAccount()){
            lockAccount();
        }
        if(Build.BOARD.equals("DJ033")){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//防止息屏休眠
        }

    }

    public boolean isSmallScreen(){
        return AndroidUtil.isSmallScreen(this);
    }
    public boolean isBigScreen(){
        return AndroidUtil.isBigScreen(this);
    }

    /**
     * Reads the saved account on each call and shows the R.string.Empty text when none is stored.
     */
    public void updateAccountPwdTextView() {
        loginViewManager.updateAccountPwdTextView();
        simpleSettingViewManager.setAccountTextView( AndroidUtil.loadSharedPreferences(this, "Account",getString(R.string.Empty)));
    }
	
	/**
	 * Binds the service again on each start, since onStop unbinds, lets videoSessionManager
	 * resume, and redraws the shown view 300 ms later. For VersionType 80 the group list selection
	 * returns to the first item. The blue camera float view is shown only if a service is already
	 * known.
	 */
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

	/**
	 * Binds again and refreshes the main pager's data. onStart, which follows, finds the binding
	 * already in place.
	 */
	@Override
	protected void onRestart() {
		Log.i("MainView", "MainView.onRestart():"+this);
		super.onRestart();
		doBindService();
		if (mainViewManager!=null){
			mainViewManager.notifyDataSetChanged();
		}
	}

	/**
	 * Records the resume time for handleBackKey and rebinds, since onPause unbinds. The floating
	 * microphone that onPause showed is removed again unless VersionType is 104. Focus returns to
	 * the view saved in onPause, or to the group list when nothing holds focus.
	 */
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

	/**
	 * Shows the floating microphone while online, saves the focused view for onResume, and
	 * unbinds. Unbinding leaves a service that was also started, as init does, running.
	 */
	@Override
	protected void onPause() {
		Log.i("MainView", "MainView.onPause():"+this);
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

	/**
	 * Stops video session handling and unbinds. For VersionType 80, a temporary group that still
	 * exists makes the service call inviteTmpGroup on the way out.
	 */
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

	/**
	 * All steps share one try block. The first exception, for example from a null service in the
	 * last calls, ends the remaining cleanup; it is only logged, and onDestroy still calls super.
	 */
	public void destroy(){
		try {
			Log.t(this, "MainView", "MainView.onDestroy:" + this);
			Log.t(this, "MainView", "MainView.onDestroy:Self:" + Self);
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
			// dismissMyAlertDialog takes each dialog off the list itself
			List<MyAlertDialog> undisplayed = AndroidUtil.getUndisplayAlertDialogList();
			while (!undisplayed.isEmpty()){
				AndroidUtil.dismissMyAlertDialog(undisplayed.get(0));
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
			// Pending dialogs are checked in list order. Dismissed ones, or all of them while the
			// activity is finishing, are removed. The first live one is shown, removed and ends
			// the loop, so each focus gain shows at most one dialog and a later focus gain shows
			// the next.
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
	 * Acts only when the window has focus and a service is known. Because it is called from both
	 * onWindowFocusChanged and onServiceConnected, whichever condition becomes true last triggers
	 * it. The first-time flag lives in the service, so the update check and permission requests
	 * run once per service instance, not once per activity.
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

	/**
	 * Manual update check from a button, as opposed to the automatic checks made on first focus
	 * and on network reconnection.
	 */
	public void updateVersion(View v) {
		checkUpdate(false);
	}

	/**
	 * Does nothing without storage permission. Automatic checks are tried again by
	 * onNetworkConnectedChanged on each reconnection until updateManager reports success.
	 */
	public void checkUpdate(boolean automatic){
		if (AndroidUtil.checkStoragePermission(this)){
			updateManager.checkUpdate(automatic);
		}
	}

	public void needUpdate(boolean update, boolean must){
		settingViewManager.needUpdate(update,must);
	}

	/**
	 * Maps a service state to a screen; the case values equal Status_Login through
	 * Status_Logouting. Without a service nothing is built, and any other state leaves the screen
	 * unchanged.
	 */
	private void ConstructView(int status) {
		Log.d("poc", "ConstructView");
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

	/**
	 * code indexes the service's getPocStrings() array. A value from 0 to length-1 shows that
	 * message; anything else, such as the -1 from CancelLogin, passes null. Unlike the other
	 * Construct methods there is no same-state guard, so every call rebuilds the login screen.
	 */
	public void ConstructLoginView(int code) {
		Log.i("poc", "ConstructLoginView:"+code);
		lastCode = code;
		if (code >= 0 && code < service.getPocStrings().length) {
			setLoginInfo(service.getPocStrings()[code]);
		}else{
			setLoginInfo(null);
		}
		
		currentStatus = 0;

		// No return follows exit(), so if it returns, the login screen below is still built.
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
				// Each pass through this branch counts toward loginFailCount, so the error view
				// appears from the second consecutive pass.
				showErrorView();
				// For IsZfyVersion builds the zfy login view replaces only an offline screen.
				// Other builds show the main view with its error view.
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
				// The main view replaces the login form only when all three hold: AutoLogin is on
				// (default from Constant.getAutoLogin), both account and password are saved, and
				// the service's needShowMainViewWhenOffline flag is set. CancelLogin clears that
				// flag, so the form appears after a cancel.
				Boolean autoLogin = AndroidUtil.loadSharedPreferences(this,
						"AutoLogin", Constant.getAutoLogin(MainView.this));
				Log.e("ConstructLoginView", "autoLogin:"+autoLogin);
				Log.e("ConstructLoginView", "isNeedShowMainView:"+service.needShowMainViewWhenOffline());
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

		// These steps run for every layout variant. Popups close, privilege-dependent items
		// refresh, and the settings and float views switch to their offline state.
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
	
	 /**
	  * The null checks let destroy call this even when no service ever connected and the managers
	  * were never built.
	  */
	 public void dismissPopupWindow() {
		  if (groupViewManager!=null){
			  groupViewManager.dismissPopupWindow();
		  }
		  if (showInfoManager!=null){
			  showInfoManager.dismissPopupWindow();
		  }
	}
	
	/**
	 * Every text, including null, goes to the login and logo login screens. Only a non-empty text
	 * also replaces the settings name, coloured R.color.danger, and the simple login text.
	 */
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

	/**
	 * Returns at once if already in state 1, so repeated reports do not rebuild the view.
	 * Otherwise shows the simple, logo, zfy or main layout, and the last two also get a logging-in
	 * speaker text.
	 */
	public void ConstructLoginingView() {
		Log.i("poc", "ConstructLoginingView");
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

	/**
	 * Only service state 2 sends LogOut, with the exiting or logging-out text chosen by isExiting.
	 * From any other state, an exiting app announces it and exits after 2000 ms; otherwise the
	 * pending login is cancelled, which rebuilds the login screen.
	 */
	public void ConstructLogoutingView() {
		Log.i("poc", "ConstructLogoutingView");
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
			if (isExiting) {
				voiceBroadcast(getString(R.string.exiting), true);

				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						exit();
					}
				}, 2000);

			} else {
				CancelLogin();
			}
		}
		zfyViewManager.notifyDataSetChanged();
	}

	/**
	 * The delayed map resume is posted before the same-state guard, so every call, even a repeated
	 * one, resumes a showing map 1000 ms later.
	 */
	public void ConstructMainView() {
		Log.i("poc", "ConstructUserListView");
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isShowingMap()) {
					mapViewManager.resumeMap();
				}
			}
		},1000);

		if (currentStatus == 2) {
			return;
		}
		currentStatus = 2;
		loginViewManager.setLoginInfo(null);
		logoLoginViewManager.setLoginInfo(null);
		// Simple builds hand the online screen to simpleLoginViewManager. They skip the speaker
		// text, unread badge, error reset, Bluetooth refresh and account lock below.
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
			// Unread count stored under "message_" plus the user id, for example "message_42".
			// resetUnreadMessageCount writes 0 back when the message list is shown.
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
		// Multi-select users left over from earlier are dropped before the list is rebuilt.
		service.getCheckedUserIds().clear();
		onChangeUserListShow(PocService.ShowType, false);
		UpdateGroup();
		AndroidUtil.requestFocusAfterLayout(groupViewManager.getListView());
		if (Config.VersionType==142&&PocService.IsFirstShowMain2View){
			PocService.IsFirstShowMain2View=false;
		}
		
		// Posted, so the pager pages and PTT button are set up after this pass returns. Privileges
		// are refreshed again 1000 ms later.
		handler.post(new Runnable() {

			@Override
			public void run() {
				mainViewManager.setPageViewList();
				mainViewManager.showOrDismissPTTButton();
			}
		});
		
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

	/**
	 * The row's tag holds a Long user id. It joins the service's checked set without duplicates,
	 * and the service then acts on the whole set, including users checked earlier. inviteTmpGroup,
	 * pullUsersToGroup and froceUserOutGroup follow the same pattern.
	 */
	public void forceExit(View v) {
		buttonTone();
		if (v.getTag() != null) {
			long userId = (Long) v.getTag();
			if (!service.getCheckedUserIds().contains(userId)) {
				service.getCheckedUserIds().add(userId);
			}
		}
		service.forceExitUser();
		groupViewManager.dismissPopupWindow();
	}

	/**
	 * Works only while groups are listed (ShowType 1). The tag holds the group id, and with
	 * privilege 64 the call toggles monitoring: a monitored group is removed and any other group
	 * is added.
	 */
	public void monitorGroup(View v) {
		buttonTone();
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
	 * A null name means talk has ended. The map's speaker is reset only if the last speaker was
	 * another user, the standby image returns and the speaker view clears. Otherwise the own id
	 * shows the PTT image, while another id is stored, focused on the map and shown with the
	 * receive image; VersionType 73 skips the speaker view while someone talks.
	 */
	void showTalker(long speakerId, String userName) {
		if (userName == null) {
			if (this.speakerId > 0 && this.speakerId != service.GetId()) {
				mapViewManager.resetSpeaker();
			}
			this.speakerId = 0;
			checkShowUsersPosition();
			mainViewManager.setSpeakButtonBackgroundResource(AndroidUtil.getDrawableResourceId("iptalkie_standby"));
			service.showSpeakerView(userName);
		} else {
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


    // Decides what a hardware key press does, depending on device model, version type and the current page.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent evt) {
        // Only keys that dispatchKeyEvent passed on to super arrive here. Until the first service
        // connection has created the managers, every key is left unhandled.
        Log.i("onKeyDown", "hasInit:" + hasInit);
        if (!hasInit) {
            return false;
        }
        // Stored for onKeyUp, which compares it against 5 for F4.
        keyDownRepeatCount = evt.getRepeatCount();
        Log.i("onKeyDown", "keyCode: " + keyCode + " keyDownRepeatCount:" + keyDownRepeatCount);

        Log.i("MODEL", Build.MODEL);
        // For VersionType 7, key 229 sends SOS data once per press and ignores repeats. No return
        // follows, so the key continues through the checks below.
        if (Config.VersionType == 7 && keyCode == 229) {
            if (evt.getRepeatCount() > 0) {
                return false;
            }
            service.sendSOSData();
        }

        // On the model checked here, F1 to F3 act as shortcuts and are always consumed. Most
        // versions use them for the map page (if the pager contains it), Settings and Messages.
        // VersionType 50 and 224 use them to enter the previous group or show groups, to enter the
        // next group, and for Messages.
        if (Build.MODEL.equals("PNC 370")) {
            if (Config.VersionType != 50 && Config.VersionType != 224) {
                if (keyCode == KeyEvent.KEYCODE_F1) {
                    if (currentStatus == 2) {
                        if (mainViewManager.contains(mapViewManager.getView())) {
                            mainViewManager.setCurrentItem(MainViewManager.Page_Map);
                        } else {
                            AndroidUtil.showToast(MainView.this, getString(R.string.noPrivilege));
                        }

                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_F2) {
                    setCurrentItem(MainViewManager.Page_Setting);
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_F3) {
                    if (currentStatus == 2) {
                        mainViewManager.setCurrentItem(MainViewManager.Page_Message);
                    }
                    return true;
                }
            } else {
                if (keyCode == KeyEvent.KEYCODE_F1) {
                    if (currentStatus == 2) {
                        if (mainViewManager.getCurrentItem() == MainViewManager.Page_Group && PocService.ShowType == 1) {
                            service.enterPreviousGroup();
                        } else {
                            service.changeShowType(1);
                        }
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_F2) {
                    if (currentStatus == 2) {
                        service.enterNextGroup();
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_F3) {
                    if (currentStatus == 2) {
                        mainViewManager.setCurrentItem(MainViewManager.Page_Message);
                    }
                    return true;
                }
            }
        }

        // On this board, F2 on the group page invites the checked users to a temporary group. On
        // other pages the key continues.
        if (Build.BOARD.equals("DJ016")) {
            if (keyCode == KeyEvent.KEYCODE_F2) {
                if (mainViewManager.getCurrentItem() == MainViewManager.Page_Group) {
                    service.inviteTmpGroup();
                    return true;
                }
            }
        }

        // On this model, key 136 (F6) lowers and 137 (F7) raises the focused SeekBar on the
        // Settings page by one step, for example from 5 to 4 or to 6. Other cases fall through to
        // the handling below.
        if (Build.MODEL.equals("SC2")) {
            if (keyCode == 136) {
                if (evt.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mainViewManager.getCurrentItem() == MainViewManager.Page_Setting) {
                        View v = this.getCurrentFocus();
                        if (v != null && v instanceof SeekBar) {
                            SeekBar seekBar = (SeekBar) v;
                            int progress = seekBar.getProgress();
                            progress--;

                            seekBar.setProgress(progress);
                            return true;
                        }
                    }
                }
            } else if (keyCode == 137) {
                if (Build.MODEL.equals("SC2")) {
                    if (evt.getAction() == KeyEvent.ACTION_DOWN) {
                        if (mainViewManager.getCurrentItem() == MainViewManager.Page_Setting) {
                            View v = this.getCurrentFocus();
                            if (v != null && v instanceof SeekBar) {
                                SeekBar seekBar = (SeekBar) v;
                                int progress = seekBar.getProgress();
                                progress++;
                                seekBar.setProgress(progress);
                                return true;
                            }

                        }
                    }
                }
            }
        }


        // On isSTDevice() devices, the pound key (18) starts PTT here, and onKeyUp's KEYCODE_POUND
        // branch ends it.
        if (Constant.isSTDevice() && keyCode == 18) {
            OnStartPtt();
            return true;
        }


        // Repeats are consumed, and for VersionType 227 so is a press the broadcast receiver
        // reports as not short. A press within 500 ms of the last accepted one is also consumed.
        // Rejected presses do not move lastKeyBackTime, so with presses at 0, 300 and 600 ms the
        // first and third are accepted.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (evt.getRepeatCount() > 0) {
                return true;
            } else if (Config.VersionType == 227 && !MyDynamicBroadcastReceiver.isShortPress()) {
                return true;
            }
            if (System.currentTimeMillis() - lastKeyBackTime < 500) {
                return true;
            }

            lastKeyBackTime = System.currentTimeMillis();

            if (Build.BOARD.equals("DJ008") || Build.MODEL.equals("n96")) {
                return handleBackKey(keyCode, evt);
            } else {
                // These configurations leave back unhandled here by returning false. All others go
                // to handleBackKey, which returns true except in its locked-screen case.
                if (Config.IsPuxingVersion()
                        || Build.BOARD.equals("DJ006")
                        || Config.IsUniproNormalVersion()
                        || Build.BOARD.equals("DJ016")
                        || Config.VersionType == 321) {
                    return false;
                } else {
                    return handleBackKey(keyCode, evt);
                }
            }
        }


        // Custom keys are read on every press, so a newly saved code applies at once. Unset
        // entries read -1, which matches no key code. These checks run before the switch, so a
        // custom key overrides the built-in meaning of the same code.
        int customPTTKeyCode = AndroidUtil.loadSharedPreferences(this, "CustomPTTKeyCode", -1).intValue();
        int customSOSKeyCode = AndroidUtil.loadSharedPreferences(this, "CustomSOSKeyCode", -1).intValue();
        int customLastVoiceKeyCode = AndroidUtil.loadSharedPreferences(this, "CustomLastVoiceKeyCode", -1).intValue();
        if (keyCode == customPTTKeyCode) {//PTT按键
            OnStartPtt();
            return true;
        } else if (keyCode == customSOSKeyCode) {//SOS按键
            // SOS is posted once per press and repeats are consumed. onKeyUp calls
            // getSOSManager().remove() on release.
            if (evt.getRepeatCount() > 0)
                return true;
            if (service != null) {
                service.getSOSManager().post();
            }
            return true;
        } else if (keyCode == customLastVoiceKeyCode) {
            // The last-voice key is only consumed on press; onKeyUp plays the voice on release.
            return true;
        }

        // Key 137 (F7) and the other listed codes start PTT only when Config.handleOtherPTTKeyCode
        // allows it, but are consumed either way. onKeyUp ends PTT for the same codes.
        switch (keyCode) {
            // other keys that may act as PTT
            case 137:
            case 228:
            case 230:
            case 260:
            {
                if (Config.handleOtherPTTKeyCode()
                        ) {
                    OnStartPtt();
                }
                return true;
            }
            // Left (21) and right (22) step the focused SeekBar on the Settings page and are
            // consumed. Anywhere else they break out and the method returns false.
            case 21: {
                if (evt.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mainViewManager.getCurrentItem() == MainViewManager.Page_Setting) {
                        View v = this.getCurrentFocus();
                        if (v != null && v instanceof SeekBar) {
                            SeekBar seekBar = (SeekBar) v;
                            int progress = seekBar.getProgress();
                            progress--;

                            seekBar.setProgress(progress);
                            return true;
                        }

                    }
                }
                break;
            }
            case 22: {
                if (evt.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mainViewManager.getCurrentItem() == MainViewManager.Page_Setting) {
                        View v = this.getCurrentFocus();
                        if (v != null && v instanceof SeekBar) {
                            SeekBar seekBar = (SeekBar) v;
                            int progress = seekBar.getProgress();
                            progress++;

                            seekBar.setProgress(progress);
                            return true;
                        }

                    }
                }
                break;
            }
            // Up (19) and down (20) move the group selection when the group view is shown, or the
            // group page on a small screen. They still return false afterwards.
            case 19: {
                if (ContentView == groupViewManager.getView() || (isSmallScreen() && ContentView == mainViewManager.getView() && mainViewManager.getCurrentItem() == MainViewManager.Page_Group)) {
                    groupViewManager.selectPrevious();
                }
                break;
            }
            case 20: {
                if (ContentView == groupViewManager.getView() || (isSmallScreen() && ContentView == mainViewManager.getView() && mainViewManager.getCurrentItem() == MainViewManager.Page_Group)) {
                    groupViewManager.selectNext();
                }
                break;
            }
            // F4 (134) is left unhandled for VersionType 237. For VersionType 48 and 135 it opens
            // Settings once the press reaches 5 repeats, and onKeyUp shows the group menu when the
            // key is released before that.
            case 134: {
                if (Config.VersionType == 237) {
                    return false;
                } else if (Config.VersionType == 48 || Config.VersionType == 135) {
                    if (evt.getRepeatCount() >= 5) {
                        setCurrentItem(MainViewManager.Page_Setting);
                    }
                    return false;
                }
                break;
            }
            // F5 (135) is left unhandled for isYiLianVersion() builds and for VersionType 48 and
            // 135.
            case 135: {
                if (Config.isYiLianVersion() || Config.VersionType == 48 || Config.VersionType == 135) {
                    return false;
                }
                break;
            }
            // Star (17) opens system settings only when AndroidUtil.IsHome is true and no EditText
            // has focus, so typing a star in a field still works. Repeats are ignored.
            case 17: {
                if (evt.getRepeatCount() > 0) {
                    return false;
                }
                if (AndroidUtil.IsHome(this)) {
                    View v = this.getCurrentFocus();
                    if (v == null || !(v instanceof EditText)) {
                        toSystemSetting(null);
                    }
                }
                break;
            }
            // Zero (7) jumps to the message page while online and no EditText has focus; repeats
            // are ignored.
            case 7: {
                if (evt.getRepeatCount() > 0) {
                    return false;
                }
                View v = this.getCurrentFocus();
                if ((v == null || !(v instanceof EditText)) && currentStatus == 2) {
                    setCurrentItem(MainViewManager.Page_Message);
                    sortMessageViewManager.listViewRequestFocus();
                }
                break;
            }
            // Pound (18) opens the call dialog for VersionType 214, otherwise the Settings page,
            // again only when no EditText has focus. On isSTDevice() devices this key never
            // reaches here, because the earlier check consumed it.
            case 18: {
                if (evt.getRepeatCount() > 0) {
                    return false;
                }
                if (Config.VersionType == 214) {
                    CallPhoneManager.getInstance(this).showCallPhoneDialog();
                    return true;
                }
                View v = this.getCurrentFocus();
                if (v == null || !(v instanceof EditText)) {
                    openSettings(null);
                }
                break;
            }
            // Key 3 (KEYCODE_HOME) and key 348 are consumed here on every screen.
            case 348:
            case 3: {
                if (currentIsOfflineView()) {
                }
                return true;
            }
        }
        Log.i("onKeyDown", "end");
        return false;
    }//按键按下重复的次数


    /**
     * Runs before onKeyDown and onKeyUp for every key. Each block below may end dispatch by
     * returning. Only keys that pass them all reach super.dispatchKeyEvent, and from there
     * onKeyDown and onKeyUp, so the block order decides which device rule wins. Returning false
     * before super keeps the key from the views and from both key methods.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.i("dispatchKeyEvent", "hasInit:" + hasInit);
        Log.i("dispatchKeyEvent", "KeyCode:" + event.getKeyCode());
        Log.i("dispatchKeyEvent", "event:" + event.getAction());
        View currentFocus = getCurrentFocus();
        Log.i("dispatchKeyEvent", "currentFocus:" + currentFocus);
        if (!hasInit) {
            return false;
        }
        //region DJ081 屏蔽中心键
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        int repeatcount = event.getRepeatCount();
        // On this board the centre key is swallowed entirely.
        if (Build.BOARD.equals("DJ081")) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                return true;
            }
        }
        //endregion
        //region 特殊的根据屏幕类型去处理按键事件
        if (Config.isSpecialScreen()) {
            // On special screens every key goes to specialViewManager, and its answer ends
            // dispatch; none of the handling below runs there.
            return specialViewManager.onKeyDown(keyCode, event);
        }
        //endregion
        //region DATANG T31 屏蔽左右键
        if (Build.MODEL.equals("DATANG T31")) {
            // On this model left and right are swallowed.
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
                return true;
        }
        //endregion
        //region 如果处于最大化视频通话界面，先交给视频通话界面处理按键事件
        if (service != null && service.getFloatWindowManager().isMaximizeVideoView()) {
            // A maximised video call window gets the key first and keeps it if its dispatcher
            // handles it.
            if (videoSessionManager.dispatchKeyEvent(event))
                return true;
        }
        //endregion
        //region ZIVER设备按键处理
        if (ZIVERManager.getInstance(this).dispatchKeyEvent(event))
            return true;
        //endregion
        //region G715设备按键处理
        if (g715Manager.dispatchKeyEvent(event))
            return true;
        //endregion
        //region body camera keys through its zfy adapter
        if (VersionZfyAdapterFactory.isNewZfyAdapterVersionAndListenKeyEvent() && service != null && service.getZfyExecute().handle(event))
            return true;
        //endregion
        //region 记录按键按下时的重复次数
        if (action == KeyEvent.ACTION_DOWN) {
            // Also recorded here because keys consumed further down never reach onKeyDown.
            keyDownRepeatCount = event.getRepeatCount();
        }
        //endregion
        //region 如果在地图状态，按键抬起时操作地图
        if (isShowingMap() && action == KeyEvent.ACTION_UP) {
            // On the map, digit keys act as a keypad on release: 2 and 8 scroll up and down, 4 and
            // 6 left and right, 1 zooms out, 3 zooms in and 5 centres on the own position. They
            // are not consumed. Each action also passes checkClickTime, so a release within 300 ms
            // of another click does nothing.
            if (keyCode == KeyEvent.KEYCODE_1)
                mapZoomOut(null);
            else if (keyCode == KeyEvent.KEYCODE_3)
                mapZoomIn(null);
            else if (keyCode == KeyEvent.KEYCODE_2)
                mapUp(null);
            else if (keyCode == KeyEvent.KEYCODE_4)
                mapLeft(null);
            else if (keyCode == KeyEvent.KEYCODE_6)
                mapRight(null);
            else if (keyCode == KeyEvent.KEYCODE_8)
                mapDown(null);
            else if (keyCode == KeyEvent.KEYCODE_5)
                toMyPosition(null);
        }
        //endregion
        //region 处理EditText里的一些按键信息
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // Back, up and down are first offered to a focused EditText, which may delete a
            // character or move focus out of the field.
            boolean handleKeyOnEditText = handleKeyOnEditText(keyCode, action, repeatcount);
            if (handleKeyOnEditText)
                return true;
        }
        //endregion

        //region 菜单键：短按显示菜单，长按播放上一条语音
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            //不支持菜单功能
            if (Config.VersionType == 227)
                return true;
            // Menu: repeat 0 marks a short press. The fifth repeat marks it long and plays the
            // last voice exactly once, since later repeats are not equal to 5. On release, a short
            // press opens Settings for VersionType 47, system settings for isYiLianVersion()
            // builds, and the group menu otherwise. Menu events are always consumed.
            if (action == KeyEvent.ACTION_DOWN) {
                //累计次数为0，视为短按
                if (event.getRepeatCount() == 0) {
                    isShortPress = true;
                    //累计次数为5，视为长按
                } else if (event.getRepeatCount() == 5) {
                    isShortPress = false;

                    //播放上一条语音
                    if (getService() != null)
                        getService().playLastVoice();
                }
            } else {
                if (isShortPress) {
                    //点击菜单键时，显示设置页面
                    if (Config.VersionType == 47) {
                        setCurrentItem(MainViewManager.Page_Setting);
                        return true;
                    } else if (Config.isYiLianVersion()) {
                        //通过菜单键启动系统的设置界面
                        AndroidUtil.startActivity(getApplicationContext(), android.provider.Settings.ACTION_SETTINGS);
                        return true;
                    }
                    groupViewManager.showMenu();
                }
            }
            return true;
        } else if (Build.MODEL.equals("T1Y")) {
            // On the model checked here, up is swallowed. Camera and F4 step to the previous and
            // next group on a short release, with a repeat count of 1 counting as long. Both
            // return false, so neither reaches super.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_CAMERA) {
                if (action == KeyEvent.ACTION_DOWN) {
                    //累计次数为0，视为短按
                    if (event.getRepeatCount() == 0) {
                        isShortPress = true;
                        //累计次数为1，视为长按
                    } else if (event.getRepeatCount() == 1) {
                        isShortPress = false;
                    }
                } else {
                    if (isShortPress) {
                        if (service != null) {
                            service.enterPreviousGroup();
                        }
                    }
                }
                return false;
            } else if (keyCode == KeyEvent.KEYCODE_F4) {
                if (action == KeyEvent.ACTION_DOWN) {
                    //累计次数为0，视为短按
                    if (event.getRepeatCount() == 0) {
                        isShortPress = true;
                        //累计次数为1，视为长按
                    } else if (event.getRepeatCount() == 1) {
                        isShortPress = false;
                    }
                } else {
                    if (isShortPress) {
                        if (service != null) {
                            service.enterNextGroup();
                        }
                    }
                }
                return false;
            }
        }
        //endregion

        //region 长按处理中屏蔽上下键
        if (Config.VersionType == 321) {
            // For VersionType 321, up and down are swallowed while the broadcast receiver reports
            // a long press in progress.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (MyDynamicBroadcastReceiver.handleLongPress) {
                    return true;
                }
            }
        }
        //endregion
        //region DJ057 上下键处理
        if (Build.BOARD.equals("DJ057")) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {

                // On this board, up and down keys get through only when their input source is 100;
                // all others are swallowed.
                int source = event.getSource();
                Log.d("MainView", "source:" + source);
                if (source != 100) {
                    return true;//只处理来源为100的上下键
                }
            }
            //endregion
        }

        //region Evdenor PNC设备的上下键、Enter键和软左键处理
        if (Config.isEvdenorPNCDevices()) {
            // Enter's held state is tracked so that soft-left presses are ignored while Enter is
            // down.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (action == KeyEvent.ACTION_DOWN)
                    isKeyCodeEnterDown = true;
                else
                    isKeyCodeEnterDown = false;
            }
            //处理软左键：短按点击选中项，长按显示菜单
            if (keyCode == KeyEvent.KEYCODE_SOFT_LEFT) {
                // Soft left: a short press clicks the selected group list item on release, if the
                // list has focus and the press started here. The tenth repeat counts as long and
                // opens the group menu instead. All soft-left events are consumed.
                if (isKeyCodeEnterDown)
                    return true;
                if (action == KeyEvent.ACTION_UP) {
                    if (hasHandleSoftLeftKey) {
                        if (isShortPress) {
                            if (groupViewManager.getListView().hasFocus()) {
                                View selectedView = groupViewManager.getListView().getSelectedView();
                                int selectedItemPosition = groupViewManager.getListView().getSelectedItemPosition();
                                if (selectedView != null)
                                    groupViewManager.getListView().performItemClick(selectedView, selectedItemPosition, selectedView.getId());
                            }
                        }
                    }
                    hasHandleSoftLeftKey = false;
                } else if (action == KeyEvent.ACTION_DOWN) {
                    hasHandleSoftLeftKey = true;
                    if (event.getRepeatCount() == 0) {
                        isShortPress = true;
                    } else if (event.getRepeatCount() == 10) {
                        isShortPress = false;
                        groupViewManager.showMenu();
                    }
                }
                return true;
            }
            // On release, down on the last item of a list moves focus to the tab bar or the list's
            // bottom controls. This happens only if that list's last selection is more than 300 ms
            // old. With 5 items, for example, index 4 is the last one.
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (action == KeyEvent.ACTION_UP) {
                    if (groupViewManager.getListView().hasFocus()
                            && System.currentTimeMillis() - groupViewManager.getLastSelectItemTime() > 300L) {
                        int index = groupViewManager.getListView().getSelectedItemPosition();
                        if (index == groupViewManager.getListView().getCount() - 1) {
                            mainViewManager.requestTabFocus();
                        }
                    } else if (sortMessageViewManager.getListView().hasFocus()
                            && System.currentTimeMillis() - sortMessageViewManager.getLastSelectItemTime() > 300L) {
                        int index = sortMessageViewManager.getListView().getSelectedItemPosition();
                        if (index == sortMessageViewManager.getListView().getCount() - 1) {
                            mainViewManager.requestTabFocus();
                        }
                    } else if (detailMessageViewManager.getListView().hasFocus()
                            && System.currentTimeMillis() - detailMessageViewManager.getLastSelectItemTime() > 300L) {
                        int index = detailMessageViewManager.getListView().getSelectedItemPosition();
                        if (index == detailMessageViewManager.getListView().getCount() - 1) {
                            detailMessageViewManager.requestBottomFocus();
                        }
                    } else if (patrol2Manager.getListView().hasFocus()
                            && System.currentTimeMillis() - patrol2Manager.getLastSelectItemTime() > 300L) {
                        int index = patrol2Manager.getListView().getSelectedItemPosition();
                        int count = patrol2Manager.getListView().getCount();
                        Log.i("MainView", "position:" + index);
                        Log.i("MainView", "count:" + count);
                        if (index == count - 1) {
                            patrol2Manager.requestBottomFocus();
                        }
                    }
                }
            }
        }
        //endregion
        //region 为刷新界面触发事件
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // The first up or down press refreshes the group list once; hasUpDownKey never resets.
            if (!hasUpDownKey) {
                hasUpDownKey = true;
                // 第一次按下上下键时刷新列表
                groupViewManager.notifyDataSetChanged();
            }
        }
        //endregion
        //region 音量加键（短按-》调高音量；长按-》发送sos）
        if (Config.VersionType == 261) {
            // For VersionType 261, volume up raises the volume on a short release. The tenth
            // repeat sends SOS and marks the press long, so the release then leaves the volume
            // alone. All volume-up events are consumed.
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                if (action == KeyEvent.ACTION_UP) {
                    if (isShortPress) {
                        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        am.adjustStreamVolume(Config.getDefaultStreamType(), 1, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                    }
                } else if (action == KeyEvent.ACTION_DOWN) {
                    //累计次数为0，视为短按
                    if (event.getRepeatCount() == 0) {
                        isShortPress = true;
                        //累计次数为10，视为长按
                    } else if (event.getRepeatCount() == 10) {
                        isShortPress = false;
                        if (service != null)
                            service.sendSOSData();
                    }
                }
                return true;
            }
        }
        //endregion
        //region T8_K51 左右键调节音量
        if (Build.MODEL.equals("T8_K51")) {
            // On this model, left and right change the default stream volume by one step on press
            // and are consumed.
            if (action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    am.adjustStreamVolume(Config.getDefaultStreamType(), 1, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    am.adjustStreamVolume(Config.getDefaultStreamType(), -1, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                    return true;
                }
            }
        }
        //endregion
        //region DJ059 非短按时屏蔽上下键的按下事件
        if (Build.BOARD.equals("DJ059")) {
            // On this board, up and down presses are swallowed whenever the broadcast receiver
            // reports the press as not short.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (action == KeyEvent.ACTION_DOWN) {
                    if (!MyDynamicBroadcastReceiver.isShortPress()) {
                        return true;
                    }
                }
            }
        }
        //endregion
        //region 上下键抬起时，语音提示当前状态
        if (Config.VersionType == 148 && ContentView == groupViewManager.getView()) {
            // For VersionType 148 on the group view, releasing up or down speaks why the list may
            // be empty: no groups when groups are listed, no online users otherwise, or not logged
            // in when offline. The key continues.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (action == KeyEvent.ACTION_UP) {
                    if (service.isOnLine()) {
                        if (PocService.ShowType == 1) {
                            if (PocService.FilterGroupList.size() == 0)
                                service.voice(service.getString(R.string.noGroup), true);
                        } else {
                            if (PocService.UserList.size() == 0)
                                service.voice(service.getString(R.string.noOnlineUser), true);
                        }
                    } else {
                        service.voice(service.getString(R.string.nowIsNotLogged), true);
                    }
                }
            }
        }
        //endregion

        //region 登录页面返回时回到群组界面
        if (Config.VersionType == 250) {
            // For VersionType 250, releasing back on the simple login view goes to the group view
            // before any other back handling.
            if (action == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (ContentView == simpleLoginViewManager.getView()) {
                        setContentView(groupViewManager.getView());
                        return true;
                    }
                }
            }
        }
        //endregion

        //region F1-F3切换显示类型，F4显示设置页面
        if (Config.VersionType == 172) {
            // For VersionType 172, releasing F1, F2 or F3 selects show type 1, 2 or 3, and F4
            // opens Settings.
            if (action == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_F1) {
                    service.changeShowType(1);
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_F2) {
                    service.changeShowType(2);
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_F3) {
                    service.changeShowType(3);
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_F4) {
                    setCurrentItem(MainViewManager.Page_Setting);
                    return true;
                }
            }
        }
        //endregion
        //region 交给BitexingManager处理按键事件
        if (Config.VersionType == 219) {
            // For VersionType 219, BitexingManager may claim the key before the handlers below.
            if (BitexingManager.getInstance(service).handleKey(event))
                return true;
        }
        //endregion
        //region 左右键转发为上下键，在设置界面用音量键调节SeekBar
        if (Config.VersionType == 214) {
            // For VersionType 214, left and right are replayed as up and down by subtracting 2
            // from the code: 21 (left) becomes 19 (up) and 22 (right) becomes 20 (down). On the
            // Settings page the volume keys step a focused SeekBar.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (action == KeyEvent.ACTION_DOWN) {
                    AndroidUtil.sendKeyDownUpSync(keyCode - 2);
                    return true;
                }
            }
            if (mainViewManager.getCurrentItem() == MainViewManager.Page_Setting) {
                if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                    if (setSeekBarProgress(-1)) {
                        return true;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    if (setSeekBarProgress(1)) {
                        return true;
                    }
                }
            }
        }
        //endregion
        //region DJ051 中心键抬起时清除选择模式，其余按键不再分发
        if (Build.BOARD.equals("DJ051")) {
            // On this board, releasing the centre key clears the selection mode. Every key that
            // reaches this point is consumed, so nothing below, including super, runs.
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                if (action == KeyEvent.ACTION_UP) {
                    if (service != null) {
                        service.clearSelectMode(-1, true);
                    }
                }
            }
            return true;
        }
        //endregion
        //region DJ016 中心键抬起且焦点在编辑框时，启动输入界面
        if (Build.BOARD.equals("DJ016")) {
            // On this board, releasing the centre key on an EditText outside touch mode opens an
            // external input activity with request code 1010. onActivityResult writes its text
            // into the focused field. If the activity cannot be started, the exception is ignored
            // and the key continues.
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                if (action == KeyEvent.ACTION_UP) {
                    View mainview = getCurrentFocus();
                    if (mainview != null) {
                        if (mainview instanceof EditText) {
                            if (!mainview.isInTouchMode()) {
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_MAIN);
                                    ComponentName comp = new ComponentName("cc.unipro.nasim", "cc.unipro.nasim.Main");
                                    intent.setComponent(comp);
                                    startActivityForResult(intent, 1010);
                                    return true;
                                } catch (Exception e) {

                                }
                            }
                        }
                    }
                }
            }
        }
        //endregion

        //region F7短按播放上一条语音，菜单键切换显示类型
        if (Config.VersionType == 178) {
            //region 播放上一条语音
            if (keyCode == KeyEvent.KEYCODE_F7) {
                // For VersionType 178, F7 plays the previous voice on release. No repeat threshold
                // clears isShortPress here, so every press counts as short.
                if (action == KeyEvent.ACTION_UP) {
                    if (isShortPress) {
                        if (service != null) {
                            service.playPreviousVoice();
                        }
                    }
                } else if (action == KeyEvent.ACTION_DOWN) {
                    //累计次数为0，视为短按
                    if (event.getRepeatCount() == 0) {
                        isShortPress = true;
                    }
                }
                return true;
            }
            //endregion
            //region 菜单键：短按和长按切换不同的显示类型
            else if (keyCode == KeyEvent.KEYCODE_MENU) {
                if (action == KeyEvent.ACTION_UP) {
                    if (isShortPress) {
                        if (service != null) {
                            service.changeShowType(2);
                        }
                    }
                } else if (action == KeyEvent.ACTION_DOWN) {
                    //累计次数为0，视为短按
                    if (event.getRepeatCount() == 0) {
                        isShortPress = true;
                        //累计次数为10，视为长按
                    } else if (event.getRepeatCount() == 10) {
                        isShortPress = false;
                        if (service != null) {
                            service.changeShowType(3);
                        }
                    }
                }
                return true;
            }
            //endregion
            //region 拨号键、*键跳转到消息页面，右键跳转到设置页面
            else if (keyCode == KeyEvent.KEYCODE_CALL) {
                // CALL and STAR jump to the message list on release while online and are always
                // consumed. Right opens Settings on release, and its press is not consumed.
                if (action == KeyEvent.ACTION_UP && currentStatus == 2) {
                    setCurrentItem(MainViewManager.Page_Message);
                    sortMessageViewManager.listViewRequestFocus();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (action == KeyEvent.ACTION_UP) {
                    setCurrentItem(MainViewManager.Page_Setting);
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_STAR) {
                if (action == KeyEvent.ACTION_UP && currentStatus == 2) {
                    setCurrentItem(MainViewManager.Page_Message);
                    sortMessageViewManager.listViewRequestFocus();
                }
                return true;
            }
            //endregion
        }
        //endregion
        //region 上下键循环选择列表项
        if (Config.VersionType == 158) {
            // For VersionType 158, up and down on the main view outside Settings move the group
            // selection with wrap-around, on the first press only. With 5 items, up from 0 goes to
            // 4, and down from 4 goes to 0.
            boolean isUpDown = (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN);
            if (isUpDown) {
                if (ContentView == mainViewManager.getView() && mainViewManager.getCurrentItem() != MainViewManager.Page_Setting) {
                    if (action == KeyEvent.ACTION_DOWN) {
                        if (event.getRepeatCount() > 0)
                            return true;
                        int select = groupViewManager.getListView().getSelectedItemPosition();
                        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                            select = select - 1;
                            if (select < 0) {
                                select = groupViewManager.getListView().getCount() - 1;
                            }
                        } else {
                            select = select + 1;
                            if (select >= groupViewManager.getListView().getCount()) {
                                select = 0;
                            }
                        }
                        groupViewManager.getListView().requestFocusFromTouch();
                        AndroidUtil.setSelection(groupViewManager.getListView(), select);
                        Log.i("VERSION_yl_blackwhite", "setSelection:" + select);

                        return true;
                    }
                }
            }
        }
        //endregion
        // DSJ-5S 屏蔽中心键
        if (Build.MODEL.equals("DSJ-5S")) {
            // On this model the centre key is swallowed.
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                return true;
            }
        }
        if (action == KeyEvent.ACTION_DOWN) {
            //region 交给DeviceHandler处理
            if (deviceHandler != null) {
                // The device handler sees presses and releases here, after the version-specific
                // rules above and before the generic SeekBar handling.
                if (deviceHandler.OnKeyDown(keyCode, event)) {
                    return true;
                }
            }
            //endregion
        } else if (action == KeyEvent.ACTION_UP) {
            if (deviceHandler != null) {
                if (deviceHandler.OnkeyUp(keyCode, event)) {
                    return true;
                }
            }
        }
        //region 屏蔽下键
        if (Config.VersionType == 146) {
            // For VersionType 146 the down key is always swallowed.
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                return true;
            }
        }
        //endregion
        if (currentFocus != null) {
            // With a SeekBar focused, the volume keys move it by one step instead of changing the
            // volume.
            if (action == KeyEvent.ACTION_DOWN) {
                if (currentFocus instanceof SeekBar) {
                    SeekBar seekBar = (SeekBar) currentFocus;
                    if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                        seekBar.setProgress(seekBar.getProgress() - 1);
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                        seekBar.setProgress(seekBar.getProgress() + 1);
                        return true;
                    }
                }
            }
        }
        Log.i("dispatchKeyEvent", "end");
        return super.dispatchKeyEvent(event);
    }

    /**
     * Lets back, up and down edit or leave a focused, enabled EditText. Back deletes one character
     * per press: "ab" becomes "a" with the caret at 1. Up or down with the caret at the start or
     * end of the text is consumed on press, then on release moves focus to the field's
     * next-focus-up or next-focus-down view if the caret is still there.
     */
    private boolean handleKeyOnEditText(int keyCode, int action, int repeatCount) {
        // The flags describe the current press, so they reset at the first ACTION_DOWN of each
        // press.
        if (action == KeyEvent.ACTION_DOWN && repeatCount == 0) {
            hasDeleteEditTextContent = false;
            needInterceptUniproBackKey = false;
            needMoveFocus = false;
        }
        View currentFocus = getCurrentFocus();
        if (currentFocus == null)
            return false;
        if (!(currentFocus instanceof EditText))
            return false;
        EditText focusEditText = (EditText) currentFocus;
        if (!focusEditText.isEnabled())
            return false;
        String text = focusEditText.getText().toString();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (action == KeyEvent.ACTION_DOWN) {
                if (text.length() > 0) {
                    Log.d("MainView", "Focus EditText:" + text);
                    String text1 = text.substring(0, text.length() - 1);
                    focusEditText.setText(text1);
                    focusEditText.setSelection(text1.length());
                    hasDeleteEditTextContent = true;
                    needInterceptUniproBackKey = true;
                    return true;
                }
            } else {
                // The release is consumed while text remains, or when this press deleted the last
                // character, so emptying a field does not also trigger back navigation.
                if (text.length() > 0) {
                    return true;
                }
                if (hasDeleteEditTextContent)
                    return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (action == KeyEvent.ACTION_DOWN) {
                if (focusEditText.getSelectionStart() == 0) {
                    needMoveFocus = true;
                    return true;
                }
            } else if (action == KeyEvent.ACTION_UP) {
                if (needMoveFocus) {
                    if (focusEditText.getSelectionStart() == 0) {
                        View nextFocus = findViewById(focusEditText.getNextFocusUpId());
                        if (nextFocus != null) {
                            nextFocus.requestFocus();
                        }
                        return true;
                    }
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (action == KeyEvent.ACTION_DOWN) {
                if (focusEditText.getSelectionStart() == text.length()) {
                    needMoveFocus = true;
                    return true;
                }
            } else if (action == KeyEvent.ACTION_UP) {
                if (needMoveFocus) {
                    if (focusEditText.getSelectionStart() == text.length()) {
                        View nextFocus = findViewById(focusEditText.getNextFocusDownId());
                        if (nextFocus != null) {
                            nextFocus.requestFocus();
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Inside the tabbed main view it switches pages. Outside it only Settings has its own view, so
     * other page requests are ignored.
     */
    public void setCurrentItem(int item) {
        if (ContentView == mainViewManager.getView()) {
            mainViewManager.setCurrentItem(item);
        } else {
            if (item == MainViewManager.Page_Setting) {
                setContentView(settingViewManager.getView());
            }
        }
    }

    /**
     * When AndroidUtil.IsHome is true the task is not moved; focus hops right from the group list
     * or left from the message list instead. VersionType 319 goes home through backHome. Other
     * builds call moveTaskToBack(true) and log any failure.
     */
    public void moveTaskToBack() {
        if (AndroidUtil.IsHome(this)) {
            View nextFocus = null;
            if (groupViewManager.getListView().hasFocus()) {
                nextFocus = groupViewManager.getListView().focusSearch(View.FOCUS_RIGHT);
            } else if (sortMessageViewManager.getListView().hasFocus()) {
                nextFocus = sortMessageViewManager.getListView().focusSearch(View.FOCUS_LEFT);
            }
            if (nextFocus != null) {
                nextFocus.setFocusable(true);
                nextFocus.requestFocus();
            }
            return;
        }

        if (Config.VersionType == 319) {
            AndroidUtil.backHome(getApplication());
            return;
        }

        try {
            moveTaskToBack(true);
        } catch (Exception e) {
            Log.e("moveTaskToBack", e.getMessage());
        }
    }

    /**
     * Release handling for keys that passed dispatchKeyEvent. The device handler goes first, then
     * the release halves of onKeyDown's actions: ending PTT for the pound key on isSTDevice()
     * devices, for the custom PTT key and for the other PTT codes; removing the SOS post; playing
     * the last voice; and the short-press menu for F4.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        Log.i("onKeyUp", "begin");
        if (!hasInit) {
            return false;
        }
        //region 交给DeviceHandler处理
        if (deviceHandler != null) {
            if (deviceHandler.OnkeyUp(keyCode, event)) {
                return true;
            }
        }
        //endregion
        //region ST设备#键抬起时结束PTT
        if (Constant.isSTDevice()) {
            if (keyCode == KeyEvent.KEYCODE_POUND) {
                OnEndPtt();
                return true;
            }
        }
        //endregion
        //region 读取自定义的PTT、SOS和播放上一条语音按键
        int intValue = AndroidUtil.loadSharedPreferences(this, "CustomPTTKeyCode", -1);
        int intValue2 = AndroidUtil.loadSharedPreferences(this, "CustomSOSKeyCode", -1);
        int intValue3 = AndroidUtil.loadSharedPreferences(this, "CustomLastVoiceKeyCode", -1);
        //endregion
        if (keyCode == intValue) {
            // A key saved as the custom PTT key ends talk on release, matching the start in
            // onKeyDown.
            OnEndPtt();
            return true;
        } else if (keyCode == intValue2) {
            if (service != null)
                service.getSOSManager().remove();
            return true;
        } else if (keyCode == intValue3) {
            if (service != null)
                service.playLastVoice();
            return true;
        }
        // 其他PTT按键
        else if (keyCode == KeyEvent.KEYCODE_F7 || keyCode == 228 || keyCode == 230 || keyCode == 260) {
            if (Config.handleOtherPTTKeyCode()) {
                OnEndPtt();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_F4 && (Config.VersionType == 48 || Config.VersionType == 135)) {
            //短按时显示菜单
            if (keyDownRepeatCount < 5) {
                // keyDownRepeatCount comes from the matching press. Below 5 repeats the release
                // shows the menu; at 5 repeats onKeyDown has already opened Settings.
                groupViewManager.showMenu();
            }
            return true;
        }
        Log.i("onKeyUp", "end");
        return false;
    }

	/**
	 * Navigates back according to the shown view and returns whether back was handled.
	 * handleUniproBackKey also calls it with a synthetic release; neither argument is read.
	 */
	private boolean handleBackKey(int keyCode, KeyEvent event) {
		// A back press within 1000 ms of onResume is consumed without action.
		if (System.currentTimeMillis() - getLastResumeTime() < 1000) {
			return true;
		}
		// With filter type 1, back first deletes one filter character. It navigates only when
		// CutUserListFilter has nothing to cut.
		if (Config.getFilterType(this) == 1) {
			if (CutUserListFilter()) {
				return true;
			}
		}
		// The show-when-locked flag is cleared on every back press that gets past the checks
		// above. If the keyguard is up and setShowWhenLocked had set the flag, the task goes back
		// and false is returned.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		boolean flag = keyguardManager.inKeyguardRestrictedInputMode();
		if (isShowWhenLocked && flag) {
			isShowWhenLocked = false;
			moveTaskToBack();
			return false;
		}
		// While logging in, back on the view that shows progress cancels the login. VersionType
		// 343 consumes it with no action.
		if (currentStatus == 1) {
			if (Config.IsZfyVersion()) {
				if (ContentView == zfyViewManager.getView()) {
					CancelLogin();
					return true;
				}
			} else if (Config.isSimpleViewVersion()) {
				if (ContentView == simpleLoginViewManager.getView()) {
					CancelLogin();
					return true;
				}
			} else {
				if (ContentView == mainViewManager.getView()) {
					if (Config.VersionType == 343) {
						return true;
					}
					CancelLogin();
					return true;
				}
			}
		}
		// Simple builds navigate among their own views and always report back as handled. Without
		// window focus nothing happens.
		if (Config.isSimpleViewVersion()) {
			if (ContentView != null) {
				if (hasWindowFocus()) {
					if (ContentView == groupViewManager.getView()) {
						// In the group view, back first leaves a temporary group. Otherwise show
						// type 2 returns to type 1, and so does type 3 unless
						// Config.needHideFriend() is set. Type 1, and type 3 with that setting,
						// return to the simple login view.
						if (service.HasTmpGroup()) {
							service.LeaveGroup();
						} else {
							if (PocService.ShowType == 1) {
								setContentView(simpleLoginViewManager.getView());
							} else if (PocService.ShowType == 3) {
								if (Config.needHideFriend()) {
									setContentView(simpleLoginViewManager.getView());
								} else {
									service.changeShowType(1);
								}
							} else if (PocService.ShowType == 2) {
								service.changeShowType(1);
							}
						}
					} else if (ContentView == simpleSettingViewManager.getView()) {
						setContentView(simpleLoginViewManager.getView());
					} else if (ContentView == sortMessageViewManager.getView()) {
						setContentView(simpleLoginViewManager.getView());
					} else if (ContentView == settingViewManager.getView()) {
						setContentView(simpleLoginViewManager.getView());
					} else if (ContentView == detailMessageViewManager.getView()) {
						// A full-screen picture is closed first. A second back closes the
						// conversation, returns to the message list and ends any photo capture.
						if (detailMessageViewManager.dismissFullScreenPicture()) {
							return true;
						}
						detailMessageViewManager.OnMessageCloseFunctions();
						setContentView(sortMessageViewManager.getView());
						if (videoSessionManager != null) {
							videoSessionManager.endGetPhoto();
						}
					} else if (ContentView == patrol2Manager.getView()) {
						patrol2Manager.handleBackKeyOnPatrol2Manager();
					} else {
						moveTaskToBack();
					}
				}
			}
			return true;
		}
		// Other builds: plain sub-views pop the back stack. The group, detail message, login,
		// main, fangzoushi and patrol views apply their own back logic, and the zfy view sends the
		// task back.
		if (ContentView == zfyViewManager.getView()) {
			moveTaskToBack();
		} else if (ContentView == groupViewManager.getView()) {
			groupViewManager.handleBackKeyOnGroupView();
		} else if (ContentView == myFileManager.getView()) {
			removeTopContentView();
		} else if (ContentView == mapViewManager.getView()) {
			removeTopContentView();
		} else if (ContentView == sortMessageViewManager.getView()) {
			removeTopContentView();
		} else if (ContentView == detailMessageViewManager.getView()) {
			detailMessageViewManager.handleBackKeyOnMainView();
		} else if (ContentView == settingViewManager.getView()) {
			removeTopContentView();
		} else if (ContentView == loginViewManager.getView()) {
			loginViewManager.handleBackKeyOnLoginView();
		} else if (ContentView == mainViewManager.getView()) {
			mainViewManager.handleBackKeyOnMainView();
		} else if (ContentView == appListManager.getView()) {
			removeTopContentView();
		} else if (ContentView == fangzoushiViewManager.getView()) {
			fangzoushiViewManager.handleBackKeyOnFangzoushiView();
		} else if (ContentView == patrol2Manager.getView()) {
			patrol2Manager.handleBackKeyOnPatrol2Manager();
		} else {
			removeTopContentView();
		}
		return true;
	}

	/**
	 * The flag is cleared before ConstructLoginView(-1), so that call shows the login form rather
	 * than the offline main view; -1 clears any login message.
	 */
	public void CancelLogin() {
		service.setNeedShowMainViewWhenOffline(false);
		service.CancelLogin();
		ConstructLoginView(-1);
	}

	public void OnLogin() {
		loginViewManager.OnLogin();
	}

	public void OnStartPtt() {
		service.OnStartPtt();
	}

	public void OnEndPtt() {
		if (service != null) {
			service.OnEndPtt();
		}
	}

	/**
	 * Ignored unless online. Rebuilds the settings name label from service.GetSelfName() and
	 * refreshes the group title and list.
	 */
	public void UpdateName(String name) {
		if (currentStatus == 2) {
			settingViewManager.setNameTextView(getString(R.string.name) + ":" + service.GetSelfName());
			zfyViewManager.UpdateName();
			UpdateGroup();
		}
	}

	/**
	 * Only while online. Temporary-group changes are handled on transitions only: entering closes
	 * popups, and for VersionType 80 entering and leaving add and remove the temporary-group
	 * screen-on reason.
	 */
	public void UpdateGroup() {
		if (currentStatus == 2) {
			updateTitle();
			UpdateUserList();
			if (service.HasTmpGroup()) {
				if (!hasTmpGroup) {
					groupViewManager.dismissPopupWindow();
					if (Config.VersionType == 80) {
						keepScreenOn(Constant.KeepScreenOnFlag_TmpGroup);
					}
					hasTmpGroup = true;
				}
			} else {
				if (hasTmpGroup) {
					if (Config.VersionType == 80) {
						cancelKeepScreenOn(Constant.KeepScreenOnFlag_TmpGroup);
					}
					hasTmpGroup = false;
				}
			}
		}
	}

	public void updateTitle() {
		simpleLoginViewManager.updateTitle();
		zfyViewManager.updateTitle();
		groupViewManager.updateTitle();
	}

	/**
	 * Refreshes every place that lists users: the group list, the map's user spinner, special
	 * screens and an open conversation's title.
	 */
	public void UpdateUserList() {
		Log.i("poc", "UpdateUserList");
		groupViewManager.notifyDataSetChanged();
		mapViewManager.updateSpinnerUser();
		updateSpecialViewContent(null);
		if (isShowingDetailMessageView()) {
			detailMessageViewManager.updateTitle();
		}
	}

	/**
	 * Called by mConnection and by the polling fallback. Cancels any pending poll, stores the
	 * service and registers this activity with it, and performs one-time initialisation. Then
	 * builds the screen for the service's current state and finishes the service-dependent setup.
	 */
	public void onServiceConnected(PocService service) {
		Log.i("MainView", "onServiceConnected");
		handler.removeCallbacks(postConnectServiceCallBack);
		this.service = service;
		service.setMainView(this);
		if (!hasInit) {
			hasInit = true;
			initData();
			initView();
		}
		// If the state call fails with UnsatisfiedLinkError, the state stays 0 and the login
		// screen is built.
		int state = 0;
		try {
			state = service.GetCurrentState();
		} catch (UnsatisfiedLinkError e) {
			Log.e("GetCurrentState", e.getMessage());
		}
		Log.e("onServiceConnected", "state:" + state);
		ConstructView(state);
		initViewNeedService();
		HasWindowFocusAndService();
		InitDeviceHandler();
	}

	/**
	 * Runs once per activity, after the service is known, for setup that needs it: settings
	 * widgets, the Bluetooth SPP connection attempt, sound-mode display, the camera float view and
	 * the BLE engine reference.
	 */
	public void initViewNeedService() {
		if (!hasInitViewNeedService) {
			hasInitViewNeedService = true;
			Log.e("MainView", "initViewNeedService");
			loginViewManager.initViewNeedService();
			logoLoginViewManager.initViewNeedService();
			settingViewManager.initViewNeedService();
			simpleSettingViewManager.initViewNeedService();
			updateSettingChecked();
			MyBluetoothSPPManager.getInstance(service).tryConnectDevice();
			updateSoundModeDisplay();
			service.getFloatWindowManager().showBlueCamView();
			myBluetoothEngine = service.getBluetoothEngine();
		}
	}

	public void onBlueToothStateChange() {
		blueToothSearchDialogManager.onBlueToothStateChange();
	}

	/**
	 * startService keeps the service alive independently of this binding, so the unbinding in
	 * onPause and onStop does not stop it; exit stops it explicitly.
	 */
	public void init() {
		startService(new Intent(MainView.this, PocService.class));
		doBindService();
	}

	/**
	 * Skipped while the welcome view is showing, so binding waits for init. isBound is set at
	 * once, before the connection arrives. When no service is known yet, the polling fallback also
	 * starts.
	 */
	void doBindService() {
		if (!isBound && !welcomeViewManager.isShowing()) {
			Log.i("MainView", "bindService");
			bindService(new Intent(this, PocService.class), mConnection, Context.BIND_AUTO_CREATE);
			isBound = true;
			if (service == null) {
				postConnectServiceCallBack();
			}
		}
	}

	/**
	 * Polls for PocService.Self through a HandlerPost built with the values 1000 and 5 and posted
	 * with postDelayed(1000). A run that finds the instance connects to it directly; when
	 * getCurrentRunTime reports 5 and none has been found, the app is restarted.
	 */
	public void postConnectServiceCallBack() {
		Log.i("MainView", "postConnectServiceCallBack");
		if (postConnectServiceCallBack == null) {
			postConnectServiceCallBack = new HandlerPost(handler, 1000, 5, new HandlerPost.HandlerCallBack() {

				@Override
				public void run() {
					Log.i("MainView", "postConnectServiceCallBack:CurrentRunTime" + postConnectServiceCallBack.getCurrentRunTime());
					if (PocService.Self != null) {
						Log.i("MainView", "postConnectServiceCallBack:onServiceConnected");
						onServiceConnected(PocService.Self);
					} else {
						if (postConnectServiceCallBack.getCurrentRunTime() == 5) {
							Log.i("MainView", "postConnectServiceCallBack:restartApp");
							AndroidUtil.restartApp(getApplicationContext());
						}
					}
				}
			});
		}
		postConnectServiceCallBack.postDelayed(1000);
	}

	/**
	 * unbindService throws for a connection that is not bound, so the flag guards the call.
	 */
	void doUnbindService() {
		if (isBound) {
			unbindService(mConnection);
			isBound = false;
		}
	}

	/**
	 * The UI_* methods log and forward to the matching handler below; their behaviour lives in
	 * those handlers.
	 */
	public void UI_ShowUserListView() {
		Log.i("poc", "UI_ShowUserListView:");
		ConstructMainView();
	}

	public void UI_ShowLogoutView() {
		Log.i("poc", "UI_ShowLogoutView:");
		ConstructLogoutingView();
	}

	public void UI_ShowLoginView(int i) {
		Log.i("poc", "UI_ShowLoginView:");
		ConstructLoginView(i);
	}

	public void UI_ShowLoginingView() {
		Log.i("poc", "UI_ShowLoginingView:");
		ConstructLoginingView();
	}

	public void UI_UpdateUserList() {
		Log.i("poc", "UI_UpdateUserList:");
		UpdateUserList();
	}

	public void UI_SetTalker(long talkerId, String name, boolean isSelfTalking) {
		Log.i("poc", "UI_SetTalker:" + name);
		SetTalker(talkerId, name, isSelfTalking);
	}

	public void UI_SetInfo(int infoTag) {
		Log.i("poc", "UI_SetInfo:");
		SetInfo(infoTag);
	}

	public void UI_UpdateGroup() {
		Log.i("poc", "UI_UpdateGroup:");
		UpdateGroup();
	}

	public void UI_UpdateName(String name) {
		Log.i("poc", "UI_UpdateName:");
		UpdateName(name);
	}

	/**
	 * The monitor id is narrowed to int before forwarding.
	 */
	public void UI_UpdateMonitor(long monitorId) {
		Log.i("poc", "UI_UpdateMonitor:");
		UpdateMonitor((int) monitorId);
	}

	public void UI_NotifyMsg(MyMessage myMessage) {
		Log.i("poc", "UI_NotifyMsg:");
		NotifyMsg(myMessage);
	}

	/**
	 * Group messages are keyed by group id with type 1, private ones by the other user's id with
	 * type 0. The refresh itself is posted to the handler.
	 */
	public void updateMessageList(MyMessage myMessage, boolean needSound) {
		Log.i("MainView", "UI_UpdateMsg");
		MessageTag messageTag;
		if (myMessage.getGroupId() > 0) {
			messageTag = new MessageTag(myMessage.getGroupId(), 1);
		} else {
			messageTag = new MessageTag(myMessage.getOtherId(), 0);
		}
		updateMessageByMessageTag(messageTag, needSound);
	}

	public void UI_NotifyData(MyMessage myMessage) {
		Log.i("poc", "UI_NotifyData:");
		NotifyData(myMessage);
	}

	/**
	 * Talker changes are ignored unless online.
	 */
	public void SetTalker(long talkerId, String name, boolean isSelfTalking) {
		if (currentStatus == 2) {
			showTalker(talkerId, name);
		}
	}

	/**
	 * Index 0 is never shown: only tags from 1 to length-1 select a message, and anything else
	 * passes null.
	 */
	public void SetInfo(int infoTag) {
		if (currentStatus == 2) {
			if (infoTag > 0 && infoTag < service.getPocStrings().length) {
				showInfo(service.getPocStrings()[infoTag]);
			} else {
				showInfo(null);
			}
		}
	}

	/**
	 * Refreshes the conversation. For a message from another user (numId above 0) it also reacts
	 * to SOS text and updates unread counters. Counters skip the conversation open in the detail
	 * view, and the total badge changes only when no message view is showing.
	 */
	public void NotifyMsg(MyMessage myMessage) {
		long numId = myMessage.getOtherId();
		long groupId = myMessage.getGroupId();
		MessageTag messageTag;
		if (groupId > 0) {
			messageTag = new MessageTag(myMessage.getGroupId(), 1);
		} else {
			messageTag = new MessageTag(myMessage.getOtherId(), 0);
		}
		updateMessageByMessageTag(messageTag, true);
		if (numId > 0) {
			if (myMessage.getContentType() == 1) {
				// Text messages (content type 1) containing "SOS" in any letter case, such as "sos
				// at gate", bring up the map with all positions. This happens only if the sender
				// is in the active group and needShowMap allows it.
				if (myMessage.getMessage().toUpperCase().contains("SOS")) {
					if (service.getActiveGroupUser(numId) != null) {
						if (needShowMap()) {
							if (Config.IsZfyVersion()) {
								showMapView();
							} else {
								mainViewManager.showMapView();
							}
							mapViewManager.setNeedFocusOn(true);
							mapViewManager.ShowAllUsersPosition();
						}
					}
				}
			}
			boolean isCurrentDetailMessageView = false;
			if (myMessage.getGroupId() > 0) {
				if (isShowingDetailMessageView()) {
					MessageTag detailMessageTag = detailMessageViewManager.getMessageTag();
					if (detailMessageTag.getType() == 1) {
						if (detailMessageTag.getId() == myMessage.getGroupId()) {
							isCurrentDetailMessageView = true;
						}
					}
				}
				if (!isCurrentDetailMessageView) {
					service.updateUnreadGroupMessageNumber(myMessage.getGroupId());
				}
			} else {
				if (isShowingDetailMessageView()) {
					MessageTag detailMessageTag = detailMessageViewManager.getMessageTag();
					if (detailMessageTag.getType() == 0) {
						if (detailMessageTag.getId() == myMessage.getOtherId()) {
							isCurrentDetailMessageView = true;
						}
					}
				}
				if (!isCurrentDetailMessageView) {
					service.updateUnreadUserMessageNumber(myMessage.getOtherId());
				}
			}
			if (!isShowingMessageView()) {
				Log.e("MainView", "updateUnreadTotalMessageNumber");
				service.updateUnreadTotalMessageNumber();
				mainViewManager.setMessageNumberImageViewVisibility(View.VISIBLE);
				zfyViewManager.setMessageNumberImageViewVisibility(View.VISIBLE);
				settingViewManager.updateMessageNum();
			}
		}
	}

	public boolean isShowingDetailMessageView() {
		return detailMessageViewManager != null && ContentView == detailMessageViewManager.getView();
	}

	/**
	 * True for the stand-alone group view or for the group page of the main pager.
	 */
	public boolean isShowingGroupView() {
		return groupViewManager != null
				&& (ContentView == groupViewManager.getView() || (ContentView == mainViewManager.getView() && mainViewManager.getCurrentItem() == MainViewManager.Page_Group));
	}

	/**
	 * Same keying as updateMessageList, always with sound.
	 */
	public void NotifyData(MyMessage myMessage) {

		MessageTag tag;
		if (myMessage.getGroupId() > 0) {
			tag = new MessageTag(myMessage.getGroupId(), 1);
		} else {
			tag = new MessageTag(myMessage.getOtherId(), 0);
		}

		updateMessageByMessageTag(tag, true);
	}

	public void UpdateMonitor(int monitorId) {
		UpdateUserList();
	}

	public void getTrack(View view) {
		mapViewManager.getTrack();
	}

	/**
	 * The tag holds the user id; the map is shown before the track is requested.
	 */
	public void getUserTrack(View view) {
		buttonTone();
		showMapView();
		long userId = (Long) view.getTag();
		mapViewManager.getUserTrack(userId);
		groupViewManager.dismissPopupWindow();
	}

	/**
	 * Reads the preference on each call, so Switch_SoundMode only needs to save its state and call
	 * this.
	 */
	public void updateSoundModeDisplay() {
		Boolean displaySoundMode = AndroidUtil.loadSharedPreferences(this, "DisplaySoundMode", false);
		if (service != null) {
			if (displaySoundMode) {
				service.showSoundModeView();
			} else {
				service.removeSoundModeView();
			}
		}
	}

	/**
	 * Only VersionType 19 plays a click tone, sound 9.
	 */
	public void buttonTone() {
		if (Config.VersionType == 19) {
			service.playVoice(9);
		}
	}

	/**
	 * After confirmation, deletes the open conversation, or all messages of this account, plus
	 * their media under the audio, picture and video folders; IsZfyVersion builds keep the files.
	 * Folder names come from the account: for account "abc", group 7 gives "abc-group-7", user 5
	 * gives "abc-user-5", and user 1 gives "abc-upload". For the whole list the name is empty, so
	 * each path ends in "/" at its media root.
	 */
	public void clearMessage(View view) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		if (!isSmallScreen()) {
			alert.setTitle(getString(R.string.clear));
			alert.setIcon(R.drawable.question);
		}
		alert.setMessage(getString(R.string.sureClear));

		alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				String childPath = "";
				if (isShowingDetailMessageView()) {
					if (detailMessageViewManager.getMessageTag().getType() == 1) {
						dataBaseManager.deleteGroupMessages(detailMessageViewManager.getMessageTag().getId(), getService().GetId());
						childPath = getService().GetAccount() + "-group-" + detailMessageViewManager.getMessageTag().getId();
					} else {
						dataBaseManager.deleteUserMessages(detailMessageViewManager.getMessageTag().getId(), getService().GetId());
						if (detailMessageViewManager.getMessageTag().getId() == 1) {
							childPath = getService().GetAccount() + "-upload";
						} else {
							childPath = getService().GetAccount() + "-user-" + detailMessageViewManager.getMessageTag().getId();
						}
					}
					detailMessageViewManager.notifyClearMessage();
				} else {
					dataBaseManager.deleteMessages(getService().GetId());
					sortMessageViewManager.notifyClearMessage();
				}
				Log.i("clearMessage", "childPath:" + childPath);
				if (!Config.IsZfyVersion()) {
					CommonUtil.deleteChildFile(new File(Config.getAudioPath(MainView.this) + "/" + childPath));
					CommonUtil.deleteChildFile(new File(Config.getPicturePath(MainView.this) + "/" + childPath));
					CommonUtil.deleteChildFile(new File(Config.getVideoPath(MainView.this) + "/" + childPath));
				}
			}
		});
		alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		AlertDialog alertDialog = alert.create();
		AndroidUtil.setAlertDialogWindow(alertDialog);
		alertDialog.show();
		AndroidUtil.setAlertDialogButton(alertDialog);
		AndroidUtil.setAlertDialogTextSize(alertDialog);
	}

	/**
	 * Offers logout and cancel, plus exit unless AndroidUtil.IsHome is true.
	 */
	public void OnLogout(View view) {
		buttonTone();
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		if (!isSmallScreen()) {
			alert.setTitle(getString(R.string.logout));
		}
		alert.setMessage(getString(R.string.sureOper));
		alert.setIcon(R.drawable.alert);

		alert.setNeutralButton(R.string.logout, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				logout(null);
			}
		});

		alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		if (!AndroidUtil.IsHome(this)) {
			alert.setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					closeApplication(null);
				}
			});
		}
		AlertDialog alertDialog = alert.create();
		AndroidUtil.setAlertDialogWindow(alertDialog);
		alertDialog.show();
		AndroidUtil.setAlertDialogButton(alertDialog);
		AndroidUtil.setAlertDialogTextSize(alertDialog);
	}

	/**
	 * Stops the service, finishes the activity, cancels notification 1 and then calls
	 * AndroidUtil.exit.
	 */
	public void exit() {
		stopService(new Intent(MainView.this, PocService.class));
		finish();
		AndroidUtil.CancelNotification(this, 1);
		AndroidUtil.exit(this);
	}

	public void OnCheckIn(View view) {
		pushCard("", 1);
	}

	/**
	 * The tag is a MessageTag; without one, only the popup closes.
	 */
	public void openMessagePopup(View view) {
		MessageTag tag = (MessageTag) view.getTag();
		if (tag != null) {
			showDetailMessageView(tag);
		}
		groupViewManager.dismissPopupWindow();
	}

	public void sendMessage(View view) {
		MessageTag tag = (MessageTag) view.getTag();
		detailMessageViewManager.sendMessage(tag);

	}

	/**
	 * Posted to the handler created with the activity, so the list updates run on the main thread
	 * whatever thread calls this. The sorted list refreshes only while it is showing; the detail
	 * view always receives the tag.
	 */
	public void updateMessageByMessageTag(final MessageTag messageTag, final boolean needsound) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (isShowingSortMessageView()) {
					Log.i("MainView", "updateMessageByMessageTag:SortMessage");
					sortMessageViewManager.updateListView();
				}
				detailMessageViewManager.updateListView(messageTag, needsound);
			}
		});
	}

	public void clearAccount(View view) {
		if (!checkClickTime()) {
			return;
		}
		loginViewManager.clearAccount();
	}

	public void clearPassword(View view) {
		if (!checkClickTime()) {
			return;
		}
		loginViewManager.clearPassword();
	}

	public void showGroupMenu(View view) {
		if (!checkClickTime()) {
			return;
		}
		groupViewManager.showMenu(null, -1, 2);
	}

    /**
     * When groups are shown (type 1), the filter is cleared and the previous group position
     * restored. For other types, the back arrow appears on touch devices outside simple builds and
     * VersionType 158, and the filter is cleared only inside a temporary group. The position is
     * clamped: with 3 rows a saved 5 becomes 2, and an empty list gives -1.
     */
    public void onChangeUserListShow(int type, boolean showGroup) {
        Log.i("onChangeUserListShow","type:" + type);
        if (showGroup)
            mainViewManager.setCurrentItem(MainViewManager.Page_Group);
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

        int count = groupViewManager.getListView().getCount();
        if (lastSelectPosition >= count)
            lastSelectPosition = count - 1;

        groupViewManager.setUserListSelection(lastSelectPosition);
        groupViewManager.postDelayedVoiceSelectedItemCallBack();
        groupViewManager.updateFilter();
    }

    /**
     * Back button of the message screens. The detail view handles its own back; the sorted list
     * pops the back stack.
     */
    public void OnMessageBack(View view) {
        if (!checkClickTime()) return;
        if (ContentView == detailMessageViewManager.getView())
            detailMessageViewManager.handleBackKeyOnMainView();
        else if (ContentView == sortMessageViewManager.getView())
            removeTopContentView();
    }

    /**
     * The cancel dialog is offered only when some user has an active SOS.
     */
    public void clearSOS(View view) {
        if (service.getSOSUserIds().size() > 0)
            mapViewManager.showCancelSOSMarkDialog();
    }

    /**
     * Scrolls by half a screen: on a 1080 x 1920 screen, up moves 960 pixels and left 540. Each
     * map button passes checkClickTime first.
     */
    public void mapUp(View view) {
        if (!checkClickTime()) return;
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

    /**
     * The account fields are locked only when both account and password are saved.
     */
    public void lockAccount() {
        String account = AndroidUtil.loadSharedPreferences(this, "Account", null);
        String password = AndroidUtil.loadSharedPreferences(this, "Password", null);
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password))
            loginViewManager.lockAccount();
    }

    /**
     * Every screen change goes through here. It may swap the requested view, detaches it from any
     * parent, and sets window mode and orientation. It then saves focus, shows the view and pushes
     * it onto contentViewList, ends video captures tied to the screen being left, and runs the new
     * screen's show hook. Any exception is logged and the rest of the change is skipped.
     */
    @Override
    public void setContentView(View view) {

        if (view != null) {
            try{
                // VersionType 343 replaces every view except settings and login with the
                // fangzoushi view.
                if(Config.VersionType == 343) {
                    if(settingViewManager == null || view != settingViewManager.getView()){
                        if(loginViewManager == null || view != loginViewManager.getView()){
                            if(fangzoushiViewManager != null)
                                view = fangzoushiViewManager.getView();
                        }
                    }
                }
                Log.e("setContentView", view.toString());
                // VersionType 202 shows the welcome view in place of the login view.
                if (Config.VersionType == 202 && loginViewManager != null && view == loginViewManager.getView())
                    view = welcomeViewManager.getView();
                // The simple login view is refused outside simple builds; the call returns before
                // anything changes.
                if (simpleLoginViewManager != null && view == simpleLoginViewManager.getView()) {
                    if (!Config.isSimpleViewVersion()) return;
                }
                // A View can have only one parent, so it is removed from its old one before being
                // set again.
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null)
                    parent.removeView(view);

                // Only the welcome view runs full screen; every other view clears it.
                if (view == welcomeViewManager.getView())
                    setFullScreen();
                else
                    cancelFullScreen();
                // Forced orientations are checked in this order, and the first configured one
                // wins.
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
                    // Special screens always show specialViewManager's view full screen, whatever
                    // was requested.
                    setFullScreen();
                    view = specialViewManager.getView();
                }
                // saveFocus reads the top of contentViewList before the new view is pushed. On a
                // normal switch that is the outgoing view; from removeTopContentView it is already
                // the view being returned to.
                saveFocus();
                super.setContentView(view);

                ContentView = view;
                // Pushes only when the view differs from the current top, so returning through
                // removeTopContentView adds no duplicate.
                if (contentViewList.size() == 0 || contentViewList.get(contentViewList.size() - 1) != ContentView)
                    contentViewList.add(ContentView);

                // Leaving the detail view ends a mode-25 session of the message scene. Leaving the
                // patrol view ends a patrol-scene mode-25 session and any mode 27 or 28 session.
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
                // Each screen then gets its focus setup or show hook. The main view also runs the
                // message hook when its current page is the message list.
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
                // The map is paused on every screen change that does not show it.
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
     * Stores the focused view of the top entry of contentViewList in that view's R.id.tag1 tag.
     * refreshFocus reads it back when the view is shown again.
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

    /**
     * Nothing is sent when not in a group.
     */
    public void leaveGroup(View view) {
        groupViewManager.dismissPopupWindow();
        if (service.isNotInGroup()) return;
        service.LeaveGroup();
    }

    /**
     * Logs out and exits 3000 ms later in every case. With isExiting set, the logout screen shows
     * the exiting text.
     */
    public void closeApplication(View view) {
        groupViewManager.dismissPopupWindow();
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

    /**
     * Each invite helper reads a Long user id from the tag and does nothing without one; they
     * differ only in the mode passed to InviteVideo.
     */
    public void InviteVideo(View view) {
        if (view.getTag() != null) {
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

    /**
     * Skipped when no service is known.
     */
    public void voiceBroadcast(String text, boolean flag) {
        if (service != null)
            service.voice(text, flag);
    }

    /**
     * Captures the next non-navigation key as the custom PTT key. Back, centre, menu, soft left,
     * the arrows and Enter keep their dialog meaning. Any other key is consumed on press, then
     * saved on release, which also closes the dialog. The positive button deletes the saved code.
     */
    public void customizePTTButton(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.customizePTTButton));
        builder.setMessage(getString(R.string.pressButton));
        builder.setIcon(R.drawable.alert);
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
                if ((keyCode == KeyEvent.KEYCODE_BACK)||(keyCode == KeyEvent.KEYCODE_DPAD_CENTER)||(keyCode == KeyEvent.KEYCODE_MENU)
                        ||(keyCode == KeyEvent.KEYCODE_SOFT_LEFT)||(keyCode == KeyEvent.KEYCODE_DPAD_LEFT)||(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
                        ||(keyCode == KeyEvent.KEYCODE_DPAD_UP)||(keyCode == KeyEvent.KEYCODE_ENTER)||(keyCode == KeyEvent.KEYCODE_DPAD_DOWN))
                    return false;
                else {
                    if (arg2.getAction() == KeyEvent.ACTION_UP) {
                        AndroidUtil.saveSharedPreferences(MainView.this, "CustomPTTKeyCode", keyCode);
                        AndroidUtil.dismissDialog(Dialog_customizePTTButton );
                    }
                    return true;
                }
            }
        });
    }

    /**
     * Same capture as the PTT dialog, for the last-voice key. Saving it also turns RecordAudio on
     * when SaveAudioLocal is off and moves the audio spinner to position 1, which
     * Spinner_saveAudio maps to recording without local saving.
     */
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

    /**
     * Same capture, stored as CustomSOSKeyCode.
     */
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

    /**
     * Re-enables permission prompts, then reacts to two grants, matching permissions to results by
     * index. Coarse location restarts the Baidu location client, and phone state fetches the
     * account by IMEI.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("MainView","onRequestPermissionsResult:" + permissions.length);
        AndroidUtil.setCanRequestPermission(true);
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

    /**
     * Sets FLAG_FULLSCREEN through its own mask.
     */
    private void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * With FLAG_FULLSCREEN as the mask only that bit changes, and because the value carries no
     * FLAG_FULLSCREEN bit, the call clears it.
     */
    private void cancelFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Automatic update checks repeat on every reconnection until one succeeds.
     */
    public void onNetworkConnectedChanged(boolean networkConnected) {
        if (networkConnected && !updateManager.isCheckUpdateSuccess())
            checkUpdate(true);
    }

    public void showSimpleSetting(View view) {
        setContentView(simpleSettingViewManager.getView());
    }

    public void setCurrentBackMode(int currentBackMode){
        mainViewManager.setCurrentBackMode(currentBackMode);
    }

    /**
     * Uses the in-app file picker when EnablePickPhotoOnMessage allows. Otherwise opens the system
     * gallery with request 1002, whose result goes through sendFile.
     */
    public void OnMessageMoreFunctionsPhoto(View view) {
        if (!checkClickTime()) return;
        try {
            if(Config.EnablePickPhotoOnMessage(this)) {
                getFileManager().showView(true, 1, 2, false, false);
            } else {
                Intent intent = AndroidUtil.getPickPictureIntent(this);
                if(intent != null) {
                    startActivityForResult(intent, 1002);
                }
            }
        } catch (Exception ex) {
            Log.e("MainView", "OnMessageMoreFunctionsPhoto:" + ex.getMessage());
        }
    }

    /**
     * Uses the in-app camera when EnableGetPhotoOnMessage allows. Otherwise the system camera
     * writes to a new takePictureFile through a content Uri, and request 1001 sends the result.
     */
    public void OnMessageMoreFunctionsfilming(View view) {
        if (!checkClickTime()) return;
        try {
            if(Config.EnableGetPhotoOnMessage(this)){
                getPhoto(VideoSession.SceneType_Message);
            } else {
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
        MyMessage myMessage = (MyMessage)view.getTag();
        detailMessageViewManager.onShowMessageFullPicture(myMessage);
    }

    /**
     * Handles results by request code. The camera result is checked separately after the chain,
     * and every result, matched or not, is also passed to patrol2Manager.
     */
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
                // The granted tree Uri is stored against the removable SD card path.
                Uri uri = data.getData();
                DocumentsUtils.saveTreeUri(this, AndroidUtil.getRemovableSdCardPath(this), uri);
                Log.i("showOpenDocumentTree", "uri:" + uri);
            }
        } else if (requestCode == 1010) {
            if (data != null) {
                // Text returned by the external input activity replaces the focused EditText's
                // content, with the caret at the end.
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
                    // The picked Uri is turned into a file path. Only an existing file goes to
                    // sendFile, which sends images into the open conversation.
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

        // 只有拍照请求继续处理拍照结果
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // The photo is sent only if takePictureFile exists on disk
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

        if (patrol2Manager != null) {
            patrol2Manager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Remembered for setEditText, which fills it once and then forgets it.
     */
    public void setActiveEditText(EditText editText) {
        activeEditText = editText;
    }

    /**
     * Accepts a click only if more than 300 ms have passed since the last accepted one, then
     * restarts the window. Clicks at 0, 200 and 400 ms give true, false, true.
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
     * Needs a network connection; the tag is the user's MessageTag. Plays sound 5, stores a fixed
     * alarm text locally, and passes the returned local id with the text to SendUserMsg.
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
            long localId = dataBaseManager.addMessage(myMessage);
            service.SendUserMsg(localId, userId, this.getString(R.string.CallAlarmContent));
            updateMessageByMessageTag(messageTag, true);
        }
    }

    /**
     * The configured VideoDispatcher gets a mode-15 invitation when known and its status is not 1.
     * Otherwise, or with none set, a mode-17 upload is started with user id -1.
     */
    public void uploadVideo() {
        long userId = (Long) AndroidUtil.loadSharedPreferences(this, "VideoDispatcher", 0l);
        Log.i("uploadVideo", "VideoDispatcher:" + userId);

        if (userId > 0) {
            User user = service.getUser(userId);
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

    /**
     * The message tab is also selected, so returning to the main view lands on messages.
     */
    public void showDetailMessageView(MessageTag messageTag) {
        setContentView(detailMessageViewManager.getView());
        detailMessageViewManager.notifyOpenView(messageTag);
        mainViewManager.setCurrentItem(MainViewManager.Page_Message);
    }

    /**
     * IsZfyVersion builds show the map as a view of its own; others switch the pager only if it
     * contains a map page.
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

    /**
     * Clears both unread badges and the stored count, under the same "message_" key that
     * ConstructMainView reads.
     */
    public void resetUnreadMessageCount() {
        mainViewManager.setMessageNumberImageViewVisibility(View.GONE);
        zfyViewManager.setMessageNumberImageViewVisibility(View.GONE);
        AndroidUtil.saveSharedPreferences(this, "message_" + service.GetId(), 0);
        settingViewManager.updateMessageNum();
    }

    /**
     * Refreshes everything that depends on privileges. The pager's page list is rebuilt, so pages
     * appear or disappear as rights change.
     */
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

    /**
     * Queues the files, then opens the upload conversation, user 1 with type 0.
     */
    public void uploadFile(List<File> fileList) {
        uploadFiles(fileList);

        MessageTag messageTag = new MessageTag(1, 0);
        showDetailMessageView(messageTag);
    }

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
     * The first failure after a success shows nothing; the error views appear from the second, as
     * loginFailCount counts up from 0.
     */
    public void showErrorView() {
        loginFailCount++;
        if (loginFailCount >= 2) {
            zfyViewManager.showErrorView();
            mainViewManager.showErrorView();
        }
    }

    /**
     * Resets the counter so the next run of failures starts again from zero.
     */
    public void hideErrorView() {
        loginFailCount = 0;
        zfyViewManager.hideErrorView();
        mainViewManager.hideErrorView();
    }

    public void showSystemSetting(View view) {
        toSystemSetting(null);
    }

    //是否需要拦截尤尼字段处理返回键
    public void handleUniproBackKey() {
        // Handles a back request made by a direct call rather than a key event. It is dropped if
        // the window lacks focus, if an EditText press just deleted a character, within 100 ms of
        // gaining focus, or while the soft keyboard shows. Otherwise handleBackKey runs with a
        // synthetic back release.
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
     * Offline screens are no view at all, or any of the login, welcome, logo login and simple
     * login views.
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
     * IsZfyVersion builds ignore requests for an unspecified orientation and keep the one already
     * set.
     */
    public void setOrientation(int orientation) {
        if (Config.IsZfyVersion() && orientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            return;
        setRequestedOrientation(orientation);
        Log.i("setOrientation", "orientation:" + orientation);
    }

    /**
     * The tapped user joins the checked set. Every checked user is then invited with mode 15, with
     * only the last call passing true, and the set is cleared. With users 5 and 9 checked and a
     * tap on 9, 5 is invited with false and 9 with true.
     */
    public void videoBackhaul(View view) {
        if (view.getTag() != null) {
            long userId = (Long) view.getTag();
            List<Long> list = service.getCheckedUserIds();
            if (!list.contains(userId))
                list.add(userId);

            for (int i = 0; i < list.size(); i++) {
                userId = list.get(i);
                String name = service.getUserName(userId);
                boolean isLast = (i == list.size() - 1);
                videoSessionManager.InviteVideo(userId, name, 15, isLast);
            }

            service.getCheckedUserIds().clear();
        }
    }

    /**
     * With filter type 1 and a known service, appends one character to the list filter and
     * refreshes the list.
     */
    public void addUserListFilterCode(char code) {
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
     * Cuts one filter character, but only for filter type 1 while users (show type 2 or 3) are
     * listed. Returns the service's answer, which handleBackKey uses to decide whether back was
     * handled.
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

    /**
     * Runs after 500 ms and returns if the file does not exist by then. The album is refreshed and
     * the path remembered. If no mode-25 session is selected, privilege 16384 is held and
     * UploadPhoto is on (default true), an upload message with state 1 is stored in conversation
     * user 1. The photo is sent only while online.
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
     * Requires the online state; otherwise speaks a prompt and stops. Each existing file gets an
     * upload message with state 6 in conversation user 1, with content type 2 for audio, 4 for
     * video and 3 for images or anything else. Missing files are skipped, but the start
     * announcement and toast still follow.
     */
    public void uploadFiles(List<File> files) {
        if (currentStatus != 2) {
            service.voice(getString(R.string.nowIsNotLogged), true);
            return;
        }

        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);

            if (file == null || !file.exists())
                continue;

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

            long localId = dataBaseManager.addMessage(myMessage);

            MessageTag messageTag = new MessageTag(1, 0);
            updateMessageByMessageTag(messageTag, true);

            service.getMessageManager().sendFile(file, localId);
        }

        service.voice(getString(R.string.Start) + " " + getString(R.string.FileUpload), false);
        AndroidUtil.showToast(this, this.getString(R.string.AlreadyAddedToTheUploadQueue));
    }

    /**
     * Acts only with the screen on and unlocked: shows the simple login view and brings the app to
     * the front.
     */
    public void showSimpleLoginView() {
        boolean isScreenOn = AndroidUtil.isScreenOn(this);
        boolean isScreenLocked = AndroidUtil.isScreenLocked(this);
        if (isScreenOn && !isScreenLocked) {
            setContentView(simpleLoginViewManager.getView());
            AndroidUtil.startMainActivity(getApplicationContext(), getPackageName());
        }
    }

    public void resetLastVoiceItemName() {
        ((GroupViewManager) groupViewManager).resetLastVoiceItemName();
    }

    /**
     * The selected row's tag must be a Group. Choosing the active group gives a voice prompt
     * instead of entering it again.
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

    /**
     * The selected row's tag must be a User; with no selection a voice prompt is played.
     */
    public void singleCall() {
        if (((GroupViewManager) groupViewManager).getListView().getSelectedView() == null) {
            service.voiceNoSelect(true);
        } else {
            User user = (User) ((GroupViewManager) groupViewManager).getListView().getSelectedView().getTag();
            service.setSelectedUserId(user.getId());
            service.singleCallSelectedUser();
        }
    }

    /**
     * Posted so the UI updates run on the main thread. On isT706Device() devices with recording
     * running, recording restarts on camera id 10 and the audio source is checked again 5000 ms
     * later.
     */
    public void notifyUvcCameraConnect(boolean isConnected) {
        Log.e("MainView", "notifyUvcCameraConnect:" + isConnected);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (currentStatus == 2)
                    ((GroupViewManager) groupViewManager).updateVideoImageViewVisibility();
                ((SettingViewManager) settingViewManager).setVideoSize();
                UpdatePrivilege();

                if (Config.isT706Device() && videoRecoderManager.isHasStartVideoRecord()) {
                    Log.e("MainView", "notifyCameraConnect restartVideo");
                    videoRecoderManager.setCurrentCameraId(10);
                    Log.i("MainView", "convertCamera:restartVideoRecord");
                    videoRecoderManager.restartVideoRecord();
                    getVideoSessionManager().updateVideoView();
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

    /**
     * Posted, so hiding runs after the current pass, using the decor view's window token.
     */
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
     * VersionType 196 skips removal, so its flag stays set. Example: with reasons A and B held,
     * cancelling A keeps the flag, and cancelling B then clears it.
     */
    public void cancelKeepScreenOn(String flag) {
        if (Config.VersionType == 196) {
            return;
        }

        screenOnFlagArrayList.remove(flag);
        Log.el("cancelKeepScreenOn", screenOnFlagArrayList);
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
    

    
    
    /**
     * Pins a group by giving it a higher index than any given before: with MaxGroupTopIndex at 3,
     * the group gets 4 and the maximum becomes 4. The lists are rebuilt so the new order shows.
     */
    public void stickyOnTop(View view){
    	long groupId = (long) view.getTag();
    	Log.e("stickyOnTop", "groupId:"+groupId);
		int maxGroupTopIndex = AndroidUtil.loadSharedPreferences(MainView.this, "MaxGroupTopIndex", 0)+1;
		Log.e("stickyOnTop", "MaxGroupTopIndex:"+maxGroupTopIndex);
    	AndroidUtil.saveSharedPreferences(MainView.this, "MaxGroupTopIndex", maxGroupTopIndex);
    	AndroidUtil.saveSharedPreferences(MainView.this, "GroupTopIndex-"+groupId, maxGroupTopIndex);
		service.updateGroupAndUserList();
		groupViewManager.dismissPopupWindow();
    }
    
    /**
     * Index 0 unpins the group; the stored maximum is left as it is.
     */
    public void removeFromTop(View view){
    	long groupId = (long) view.getTag();
    	Log.e("removeFromTop", "groupId:"+groupId);
		AndroidUtil.saveSharedPreferences(MainView.this, "GroupTopIndex-"+groupId,0);
		service.updateGroupAndUserList();
		groupViewManager.dismissPopupWindow();
    }
    
 
    
    /**
     * Allowed only while online; otherwise a toast and a voice prompt.
     */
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
     * Synchronized, so frames are handled one call at a time. When isAei is false the data also
     * goes to each audio saver that is saving, as AAC; every frame goes to each muxer that is
     * saving.
     */
    public synchronized void handleRecordData(final MediaFormat format,final MediaCodec.BufferInfo info,final byte[] data,final boolean isAei,final int avcType){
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
	
	
    
  
	
    /**
     * Fills account, password and dealer password from global values. VersionType 84 always takes
     * the global account, even an empty one, and the global password when present. Other builds
     * use the globals only when account or password is missing, and write the dealer password file
     * only when it is empty. With encryption enabled, a 40-character password is stored unchanged
     * and any other is passed through getSha1 first.
     */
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
		if(Config.VersionType == 84){
			AndroidUtil.saveSharedPreferences(MainView.this, "Account", global_account);
			if(!TextUtils.isEmpty(global_password)){
				if(Config.EnableEncryptionPassword() && global_password.length()!=40){
					global_password = AndroidUtil.getSha1(global_password);
					AndroidUtil.saveSharedPreferences(MainView.this, "Password", global_password);
				}else{
					AndroidUtil.saveSharedPreferences(MainView.this, "Password", global_password);
				}
			}
			
		}else{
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
    
    /**
     * Counts both the stand-alone map view and the map page inside the main pager.
     */
    public boolean isShowingMap(){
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
		// Registers the light and acceleration sensors under the video flag when configured,
		// switches the isT706Device() OTG line on, notifies the session manager and updates the
		// LEDs.
		if(Config.isSupportNightVision()){
			MySensorManager.getInstance(service).registerLightSensorListener(Constant.SensorFlag_Video);
		}
		if(Config.needRegisterAccSensorListener()){
			MySensorManager.getInstance(service).registerAccSensorListener(Constant.SensorFlag_Video);
		}
		if(Config.isT706Device()){
			AndroidUtil.writeToDevice(1, "/sys/devices/virtual/phone_miscdrv/phone_misc/otg");
		}
		videoSessionManager.notifyStartRecordVideo();
		//发送tianlongshijiLed的信号
	   	service.getLedManager().setTianlongshijiLed();
	   	service.getLedManager().setB350Led();
	}
	


    //停止视频录制
	public void notifyStopRecordVideo(){
		// Unregisters both sensors without checks, so a stop also covers a start that skipped one
		// of them.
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
	
	/**
	 * The group list takes focus and the map is paused.
	 */
	public void doOnShowGroup(){
		groupViewManager.listViewRequestFocus();
		mapViewManager.pauseMap();
	}
	/**
	 * Prepares the map, then resumes it after the current pass only if it is still showing.
	 */
	public void doOnShowMap(){
		mapViewManager.setMap();
		mapViewManager.firstSetCenter();
		mapViewManager.showUsersPosition();	
		handler.post(new Runnable(){
			@Override
			public void run() {
				if(isShowingMap()){
					mapViewManager.resumeMap();
				}
			}
		});
	}
	/**
	 * Refreshes and focuses the message list, pauses the map and clears the unread counters.
	 */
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
	/**
	 * isTE390Device() devices and special screens both receive the text.
	 */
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
	
	public void openAppList(View view){
		appListManager.showView();
	}
	
	/**
	 * 设置提示用户
	 */
	public void setPromptedUser(View v){
		
		// Builds a multi-choice list of all users, pre-checking the ids stored in PromptedUser as
		// a comma-separated list; entries that do not parse are skipped. Each tap updates the
		// check array. On OK the checked ids are saved back in list order, for example "12,57".
		service.updateAllUserItemlList();
		
		int length = PocService.AllUserList.size();
		final String[] names =  new String[length];
		final long[] ids =  new long[length];
		final boolean[] Selects = new boolean[length];
		
		String selectedIds = AndroidUtil.loadSharedPreferences(MainView.this, "PromptedUser", "");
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

			   StringBuilder sb = new StringBuilder();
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

    
    /**
     * Shows the floating views for the current state. While online: the microphone (only when the
     * app is not in the foreground, or always for VersionType 104), SOS and, for VersionType 262,
     * the alarm view. Sound mode and network speed views are shown in any state.
     */
    public void showFloatView(){
		//悬浮窗口
		if(service != null){
			if(currentStatus == 2){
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
    
    /**
     * Posted to the handler, so the settings view is updated on the main thread.
     */
    public void notifyRealSetGps(final float iLastLng,final float iLastLat){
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
    
  
	/**
	 * Same merge-and-invite pattern as videoBackhaul, with mode 13; videoMonitor below uses mode
	 * 12.
	 */
	public void videoCall(View view){		
		if(view.getTag() != null){
			long userId = (long) view.getTag();
			if(!service.getCheckedUserIds().contains(userId)){
				service.getCheckedUserIds().add(userId);
			}
		
			for(int i=0;i<service.getCheckedUserIds().size();i++){
				long id = service.getCheckedUserIds().get(i);
				String name = service.getUserName(id);
				videoSessionManager.InviteVideo(id, name, 13,i == service.getCheckedUserIds().size()-1);
			}
			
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
	
	

	/**
	 * Adds the flag only while the keyguard is active, and records that for handleBackKey.
	 */
	public void setShowWhenLocked() {
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		boolean inKeyguardRestrictedInputMode = keyguardManager.inKeyguardRestrictedInputMode();
		if (inKeyguardRestrictedInputMode) {
			getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			isShowWhenLocked = true;
		}
	}
	/**
	 * Adds each reason once however often it is called, and sets the flag on every call.
	 */
	public void keepScreenOn(String flag) {
		if(!screenOnFlagArrayList.contains(flag)){
			screenOnFlagArrayList.add(flag);
			Log.el("keepScreenOn", screenOnFlagArrayList);
		}
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
    public boolean isStart() {
		return isStart;
	}

	//接收到视频数据
	public void NotifyReceiveFecVideoData(long session_id,byte[] data,char type){
		// These methods pass video network events and control data straight to
		// videoSessionManager.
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
	
	
	/**
	 * Without a video folder it shows an alert and speaks a prompt instead of recording.
	 */
	public void recordVideo(){
		String dir = Config.getVideoPath(MainView.this);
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
	
	/**
	 * NightVision state 0 opens night vision. State 1 moves to state 2 when a light sensor is
	 * supported, handing control to the zfy adapter for VersionType 363 or for the model checked.
	 * Any other case, including state 1 without a sensor, closes it.
	 */
	public void switchNightVision(View view){
		int nightVisionStatus= AndroidUtil.loadSharedPreferences(MainView.this, "NightVision", 0);
		if(nightVisionStatus == 0){
			service.openNightVision(true);
		}else if (nightVisionStatus == 1 && Config.isSupportSensorLight(this)){
			AndroidUtil.saveSharedPreferences(MainView.this, "NightVision",2);
			notifyNightVisionStatusChange();
			if(Config.VersionType==363) {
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
	
	/**
	 * Audio recording counts as active whenever a mode-23 session exists.
	 */
	public boolean isRecordingAudio(){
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

	/**
	 * PCM buffers go to each audio saver that is saving, default and patrol independently.
	 */
	public void handlePCMData(byte[] buffer){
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
	
	/**
	 * Restores night vision when the first back camera opens and the stored state is 1.
	 */
	public void notifyCameraOpen(int cameraId){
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
	
	/**
	 * Releases of other cameras are ignored. For the first back camera, the flash and night vision
	 * are switched off and the UI is updated.
	 */
	public void notifyCameraRelease(int cameraId){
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
    	if(patrol2Manager!=null && ContentView==patrol2Manager.getView()){
    		return true;
		}
    	return false;
    }
    
    //第一个是coomonView 可以看做原始视图 不能删除
    public void removeTopContentView(){
    	// Pops the top view and shows the new top after requesting the focus saved in it; with one
    	// entry nothing happens. For a stack [main, settings], back leaves [main] and shows main,
    	// which setContentView does not push again.
    	if(contentViewList.size()>1){
    		contentViewList.remove(contentViewList.size()-1);
    		View v = contentViewList.get(contentViewList.size()-1);
    		refreshFocus();
    		setContentView(v);
    	}
    }
    
    /**
     * Reads the view that saveFocus stored in the top entry's R.id.tag1 and requests focus on it
     * after layout.
     */
    public void refreshFocus(){
    	if(contentViewList.size()>0){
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
    
    /**
     * Only images are sent, and only into the open conversation; other files, or other screens,
     * are ignored.
     */
    public void sendFile(File file){
    	if(isShowingDetailMessageView() && MediaFile.isImageFileType(file.getAbsolutePath())){
    		service.compressAndSendPicture(file, detailMessageViewManager.getMessageTag().getId(), detailMessageViewManager.getMessageTag().getType(), true);
    	}
    }
    
    public void deleteLastTakePicture(){
    	CommonUtil.deleteFile(new File(lastTakePicturePath));
    }
    
    public void videoChat(View v){
    	videoChat(10);
    }
    
    /**
     * Uses the VideoChatObject preference. A known user whose status is not 1 gets an invitation
     * of the given type; status 1 is reported as not online, and an unset or unknown id as no
     * valid object.
     */
    public void videoChat(int type){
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
    
    /**
     * With no two-way session, starts one; videoChat(null) resolves to the View overload, which
     * uses type 10. Otherwise the first two-way session ends.
     */
    public void InviteOrEndVideo(View v){
    	if(videoSessionManager.getBidirectionalVideoSessionCount()==0){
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
    	// For example, a decor view 1920 pixels high whose visible frame ends at 1200 leaves 720,
    	// so the keyboard counts as showing; any non-zero gap counts.
    	int bottomHeight = screenHeight - rect.bottom;
    	Log.i("MainView","isSoftShowing:bottomHeight"+bottomHeight);
    	return bottomHeight!=0;
    }
    
    /**
     * The buttons vary. Logout is labelled cancel-login when not online and is omitted for
     * VersionType 273, 276 and 353. Cancel is shown unless the screen is small. Exit is shown
     * unless AndroidUtil.IsHome is true or VersionType is 364.
     */
    public void OnExit(View v){
    	buttonTone();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if(!isSmallScreen()){
		     builder.setTitle(getString(R.string.exit));
		}
		builder.setMessage(getString(R.string.sureOper));
		builder.setIcon(R.drawable.alert);
		
		int strResId = R.string.logout;
    	if(currentStatus!=2){
		    strResId = R.string.CancelLogin;
    	}
    	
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
		AndroidUtil.setAlertDialogButton(Dialog);
		AndroidUtil.setAlertDialogTextSize(Dialog);
    }
			
    /**
     * Steps the focused SeekBar by factor and reports whether a SeekBar had focus.
     */
    public boolean setSeekBarProgress(int factor){
    	View view = getCurrentFocus();
    	if(view!=null && view instanceof SeekBar){
    		SeekBar seekBar = (SeekBar)view;
    		seekBar.setProgress(seekBar.getProgress()+factor);
    		return true;
    	}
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
    	deleteLastTakePicture();
    }
    
    /**
     * Sends the last photo according to the open mode-25 session: into the open conversation for
     * the message scene, or as patrol upload type 3 while the patrol request view shows. In every
     * case the preview closes and photo capture ends.
     */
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
        videoSessionManager.closeFullPhoto();
        videoSessionManager.endGetPhoto();
    }

    /**
     * Fills the EditText registered by setActiveEditText once and then forgets it, so a second
     * result is ignored.
     */
    public void setEditText(String result) {
    	if(activeEditText!=null){
    		activeEditText.setText(result);
    		activeEditText = null;
    	}
	}
    
    /**
     * Starts the home activity for this custom category as a new task.
     */
    public void BackToMainMenu(View v){
    	Log.i("MainView","BackToMainMenu");
		Intent intent = new Intent(Intent.ACTION_MAIN,null);
		intent.addCategory("android.intent.category.HOME.SPRDMAINMENU");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
    
    /**
     * Never for isSTDevice() devices, devices without a screen, or VersionType 112, 179 and 322.
     * Otherwise true when privilege 4096 or 32 is held.
     */
    public boolean needShowMap(){	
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
    	
    	return hasWebServer || hasBroadcastPostrion;
    }
    
    /**
     * Asks for access to the removable SD card when a path exists and checkWritableRootPath
     * returns true for it. On API 24 and later it uses the volume's access intent, and falls back
     * to the document tree picker on API 21 and later. The result arrives as request 1012.
     */
    public void showOpenDocumentTree() {
    	String sdCardPath = AndroidUtil.getRemovableSdCardPath(this);
    	Log.i("showOpenDocumentTree","RemovableSdCardPath:"+sdCardPath);
    	if(sdCardPath!=null && DocumentsUtils.checkWritableRootPath(this, sdCardPath)){
    		Intent intent = null;
    		
    		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
	    		StorageManager sm = this.getSystemService(StorageManager.class);
	    		StorageVolume volume = sm.getStorageVolume(new File(sdCardPath));
	    		Log.i("showOpenDocumentTree","volume:"+volume);
				if (volume != null) {
					intent = volume.createAccessIntent(null);
					Log.i("showOpenDocumentTree","intent:"+intent);
				}
			}
			
			if (intent == null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
			}
			
			if(intent!=null){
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
	
    /**
     * Timestamp in the yyyy-MM-dd-HH-mm-ss pattern, with dashes throughout, so the name has no
     * spaces or colons.
     */
    public String getRecordFileName() {
   	    return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
    }
    
    public void notifyAudioSaveStop(){
    	videoSessionManager.notifyAudioSaveStop();
    }
    
    public void removePatrolUploadFile(View v){
    	patrol2Manager.removePatrolUploadFile(v);
    }

    /**
     * When the patrol request view is no longer shown, ends a patrol mode-25 session and any mode
     * 27 or 28 session, as setContentView does when leaving the patrol view.
     */
    public void notifyPatrolViewChanged(){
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
    
    /**
     * Each map SDK is initialised in its own try block, so one failure does not stop the others.
     * When Mapbox is absent, the Map preference is reset to 0.
     */
    public void initMap(){
   	   Log.e("MainView", "initMap");
   	   if(Config.enableBaiduMap(getApplicationContext())){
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
       		    AndroidUtil.saveSharedPreferences(getApplicationContext(), "Map", 0);
       	   }
    	} catch (Exception e) {
	        Log.e("Mapbox initialize",e.getMessage());
        }
   }
    
    public SpecialViewManager getSpecialViewManager(){
    	return specialViewManager;
    }
    
	/**
	 * Restarts whichever muxer is currently saving.
	 */
	public void restartMediaMuxer() {
		if (getMediaMuxerManager().isSaving()) {
			getMediaMuxerManager().restartMediaMuxer();
		}

		if (getPatrolVideoMediaMuxerManager().isSaving()) {
			getPatrolVideoMediaMuxerManager().restartMediaMuxer();
		}
	}
	
	/**
	 * A finished patrol video is kept and added as upload type 5 only while the patrol request
	 * view is shown; otherwise the file is deleted. Files of other scene types are left alone.
	 */
	public void notifyMediaMuxerFilePath(int sceneType, String filePath) {
		if (sceneType == VideoSession.SceneType_Patrol) {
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
	
	/**
	 * Same rule for patrol audio, added as upload type 4.
	 */
	public void notifyAudioSaveFilePath(int sceneType, String filePath) {
		if (sceneType == VideoSession.SceneType_Patrol) {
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
    
    /**
     * Each settings SeekBar is told apart by id. The main volume bar sets the stream volume
     * directly; the others only save their value.
     */
    public class MySeekBarChangeListener implements SeekBar.OnSeekBarChangeListener{

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			AudioManager mgr = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
			switch (seekBar.getId()) {
			case R.id.SeekBar_volumeControl:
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
	
	public class MyAdapterViewSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			Log.i("onItemSelected", "id:" + parent.getId());
			// these models skip ignoring the first automatic selection
			boolean checkFirstSelect = !(Build.MODEL.equals("DATANG T31") || Build.MODEL.equals("SM001"));
			// Each settings spinner is told apart by id and mostly just saves its position. The
			// cases noted below also act at once, usually only while the service task runs.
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
				// Position 0 means no dispatcher and saves 0. Any other position p selects entry
				// p-1 of the service's full user list, so position 3 saves the third user's id.
				case R.id.Spinner_setVideoDispatcher:
					if(service != null && service.isTaskRun()){
						if(position == 0){
							AndroidUtil.saveSharedPreferences(MainView.this, "VideoDispatcher", 0L);
						}else{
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
					groupViewManager.updateVideoImageViewVisibility();
					}
					break;
				case R.id.Spinner_StartPrompt:
					AndroidUtil.saveSharedPreferences(MainView.this, "StartPrompt",  position);
					break;
				case R.id.Spinner_EndPrompt:
					AndroidUtil.saveSharedPreferences(MainView.this, "EndPrompt",  position);
					break;
				// The first automatic selection is ignored; a later choice saves the skin and
				// restarts the app to apply it.
				case R.id.Spinner_style:
					Log.i("Spinner_style", "position:" + position);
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
				// Entries carry a trailing P, so an entry such as "720P" is saved as 720.
				case R.id.Spinner_resolution:{
					String[] resolutionArray = settingViewManager.getVideoRecordResolution();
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
						mapViewManager.clearTrack();
						checkShowUsersPosition();
					}
					break;
				case R.id.Spinner_TTSEngine:
					AndroidUtil.saveSharedPreferences(MainView.this, "TTSEngine",  position);
					break;
				// Level 0 turns SavePower off and any other level turns it on; the heartbeat time
				// is then updated.
				case R.id.Spinner_savePowerControl:
					AndroidUtil.saveSharedPreferences(MainView.this, "SavePowerLevel",  position);
					if(position == 0){
						AndroidUtil.saveSharedPreferences(MainView.this, "SavePower",  false);
					}else{
						AndroidUtil.saveSharedPreferences(MainView.this, "SavePower",  true);
					}
					if(service != null && service.isTaskRun()){
						service.SetHeartTime();
					}
					break;
				// Refocuses the map only when a different user is chosen.
				case R.id.Spinner_user:
					User user = PocService.UserList.get(position);
					if (user != null && lastUserSpinnerSelectedUserId != user.getId()) {
						lastUserSpinnerSelectedUserId = user.getId();
						mapViewManager.focusOnUser(user);
					}
					break;
				// Ignores the first automatic selection, selections while the service task is not
				// running, and the custom entry. Otherwise sets LoginMode 1, saves the index,
				// broadcasts it and points the service at that country's URL; the simple variant
				// also starts a login check.
				case R.id.Spinner_country_logo:{
					if(checkFirstSelect && firstSelect_country_logo){
						firstSelect_country_logo = false;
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
				// Position 0 records nothing, 1 records without saving locally, and 2 records and
				// saves locally.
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
				// Positions 0 and 1 are written to the GPIO file and stop the fan timer; any other
				// position starts it.
				case R.id.Spinner_fanFunction:
					Log.i("Spinner_fanFunction", "position:" + position);
					AndroidUtil.saveSharedPreferences(MainView.this, "FanFunction",  position);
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
	 * Each settings switch is told apart by id and saves its state; some also apply it at once
	 * when a service is running.
	 */
	public class MyCompondButtonCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			Log.i("onCheckedChanged", "isChecked:" + isChecked);
			switch(buttonView.getId()){
				case R.id.CheckBox_focusOnSpeaker:
					AndroidUtil.saveSharedPreferences(MainView.this, "FocusOnSpeaker",  isChecked);
					if(isChecked && currentStatus == 2){
						AndroidUtil.showToast(MainView.this, getString(R.string.focusOnSpeaker));
					}
					break;
				// Starts or stops the speed measurement together with the speed float view.
				case R.id.Switch_showNetworkSpeed:
					Log.i("MainView", "Switch_showNetworkSpeed changed");
					AndroidUtil.saveSharedPreferences(MainView.this, "ShowNetworkSpeed",  isChecked);
					Log.i("MainView", "service:" + service);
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
				// Only a change made by the user's press shows the next-startup toast, not a
				// change made by code.
				case R.id.Switch_bigPTT:
					AndroidUtil.saveSharedPreferences(MainView.this, "BigPTT",  isChecked);
					if(buttonView.isPressed()){
						AndroidUtil.showToast(MainView.this, getString(R.string.NextStartup));
					}
					break;
				case R.id.Switch_standbyFlashingLight:
					AndroidUtil.saveSharedPreferences(MainView.this, "StandbyFlashingLight",  isChecked);
					if(service != null && service.isTaskRun()){
						if(isChecked){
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
				// Checked selects audio format 0 and unchecked selects 1, applied while the
				// service task runs.
				case R.id.Switch_Speex:
					AndroidUtil.saveSharedPreferences(MainView.this, "Speex",  isChecked);
					if(service != null && service.isTaskRun()){
						if(isChecked){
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
				// Heartbeat mode 1 needs both the switch on and Config.isDynamicHeartbeat();
				// otherwise mode 0. The heartbeat time is refreshed afterwards.
				case R.id.Switch_savePower:
					AndroidUtil.saveSharedPreferences(MainView.this, "SavePower",  isChecked);
					if(service != null && service.isTaskRun()){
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
				// Turning it on keeps the screen on only while a preview is needed; turning it off
				// removes the video reason.
				case R.id.Switch_KeepScreenOn:
					AndroidUtil.saveSharedPreferences(MainView.this, Constant.KeepScreenOnWhenVideo,  isChecked);
					if(isChecked){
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
					// Stored as 1 or 0 rather than as a boolean.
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
				default:
					return;
			}
		}
		
	}
}
