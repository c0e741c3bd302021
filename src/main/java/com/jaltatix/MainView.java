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

public class MainView extends FragmentActivity  {
    /**
     * These are the login states. currentStatus starts at -1, which is none of these values.
     */
    public static final int Status_Login = 0;
    public static final int Status_Logining = 1;
    public static final int Status_Online=2;
    public static final int Status_Logouting = 3;
    /**
     * Request codes must stay distinct so that activity results can be told apart. They currently
     * run from 1001 to 1015.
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
    public static MainView Self;
    private int currentStatus = -1;
    public View ContentView;
    public boolean isExiting = false;

    //Handler
    private Handler handler = new Handler();

    //Service
    public PocService service;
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
    private long lastResumeTime;
    private NetworkSpeedHandler.NetworkSpeedCallBack calculateSpeedCallBack=new MyCalculateSpeedCallBack();
    ProgressDialog ProgressDialog_uploadVideo;
    private boolean hasTmpGroup=false;
    private boolean firstSelect_country_logo=true;
    private boolean firstSelect_country_simple=true;
    private int loginFailCount;
    private boolean hasInit=false;
    private long lastClickTime;
    private boolean isShortPress=true;
    private boolean isShowWhenLocked=false;
    private DeviceHandler deviceHandler;
    private Gson gson=new Gson();
    private boolean hasInitViewNeedService=false;
    private Drawable Drawable_userHead;
    private Drawable Drawable_groupHead;
    private MyOnSharedPreferenceChangeListener myOnSharedPreferenceChangeListener=new MyOnSharedPreferenceChangeListener();
    private int lastCode=-1;
    private long lastKeyBackTime;
    private boolean needInterceptUniproBackKey=false;
    private boolean firstSelect_style=true;
    private boolean hasUpDownKey=false;
    private long speakerId;
    private boolean hasDeleteEditTextContent=false;
    private boolean isKeyCodeEnterDown=false;
    private EditText activeEditText;
    private boolean hasHandleSoftLeftKey=false;
    private boolean isPause=false;
    private boolean isStart=false;
    private boolean isBigPTT;
    private long lastHasWindowFocusTime;
    private int keyDownRepeatCount;
    private View lastFocusView;
    private String lastTakePicturePath;
    private File takePictureFile;
    private MySeekBarChangeListener mySeekBarChangeListener=new MySeekBarChangeListener();
    private MyCompondButtonCheckedChangeListener myCompondButtonCheckedChangeListener=new MyCompondButtonCheckedChangeListener();
    private boolean firstSelect_style_simple=true;
    private long lastUserSpinnerSelectedUserId;
    private ArrayList<View> contentViewList=new ArrayList<>();
    private boolean needMoveFocus=false;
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
    private ArrayList<String> screenOnFlagArrayList=new ArrayList<>();

    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );

    class MyOnSharedPreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            Log.i(TAG,"onSharedPreferenceChanged, key="+key);
            settingViewManager.onSharedPreferenceChanged(key);
            simpleSettingViewManager.onSharedPreferenceChanged(key);
        }
    }

    class MyCalculateSpeedCallBack implements NetworkSpeedHandler.NetworkSpeedCallBack {
        @Override
        public void OnSpeed(float downloadSpeed, float uploadSpeed) {
            // service stays null until the bound service is delivered, so speed samples reported
            // before that are dropped.
            if(service!=null){
                service.updateNetworkSpeed(downloadSpeed,uploadSpeed);
            }
        }
    }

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
    private HandlerPost postConnectServiceCallBack;

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        initOnCreate();

        showWelcomeView();

        Log.t(this,TAG,"onCreate");
    }

    private void initOnCreate() {
        if(Config.VersionType==49) {
            // requestWindowFeature only works before any content view is set. This is why onCreate
            // calls initOnCreate before showWelcomeView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setOrientation(Config.getDefaultScreenOrientation());

        initMap();
    }

    public void showWelcomeView() {
        // A new WelcomeViewManager is created on every call, replacing any earlier one.
        welcomeViewManager = new WelcomeViewManager(this);
        welcomeViewManager.showWelcomeView();
    }

    /**
     * The field is static, so every instance shares this Point. Each initData call overwrites it
     * with the current display size.
     */
    private static Point size = new Point();
    public void initData() {
        Log.t(this,TAG,"initData");
        ContentView=null;
        // Self points to the most recent instance that ran initData.
        Self=this;
        Log.t(this,TAG,"setMainView:Self:"+Self);
        dataBaseManager = DataBaseManager.getInstance(this);
        myFileManager=new MyFileManager(this);
        appListManager = new AppListManager(this);
        videoRecoderManager = new VideoRecoderManager(this);
        mediaMuxerManager=new MediaMuxerManager(this, VideoSession.SceneType_Default);
        patrolVideoMediaMuxerManager=new MediaMuxerManager(this, VideoSession.SceneType_Patrol);
        audioSaveManager =new AudioSaveManager(this, VideoSession.SceneType_Default);
        patrolAudioSaveManager=new AudioSaveManager(this,VideoSession.SceneType_Patrol);
        networkSpeedUtil=new NetworkSpeedHandler(handler,calculateSpeedCallBack);
        updateManager = new UpdateManager(this);
        videoSessionManager = new VideoSessionManager(this);
        Log.i("MainView", "this:" + this + ",setVideoSessionManager:" + videoSessionManager);
        // This is a device-specific system service, so on devices without it the call returns
        // null. The check further down only logs in that case.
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
        // G715Manager and DataBaseManager are shared through getInstance. The other managers here
        // are created anew on every initData call.
        g715Manager=G715Manager.getInstance(this);
        // specialViewManager stays null on screens that are not special, so any use of it must
        // allow for that.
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

        isBigPTT=AndroidUtil.loadSharedPreferences(this,"BigPTT",false);

        // The 25dp bounds need dp25, so these two drawables must stay after the dimension lookups
        // above.
        Drawable_userHead=getResources().getDrawable(R.drawable.message_user);
        Drawable_userHead.setBounds(0, 0, dp25,dp25);

        Drawable_groupHead=getResources().getDrawable(R.drawable.group);
        Drawable_groupHead.setBounds(0, 0,dp25,dp25);

        getWindowManager().getDefaultDisplay().getSize(size);
        Log.e("getSize",size.x+","+size.y);
        Log.e("dpi",""+AndroidUtil.getScreenDPI(this));
        AndroidUtil.logMemorySize(this);
        Log.e(TAG,"isSystemApp:"+AndroidUtil.isSystemApp(this));
        Log.e(TAG,"INSTALL_PACKAGES:"+AndroidUtil.checkPermission(this,"android.permission.INSTALL_PACKAGES"));
        CCTManager.loadData(this);

        // pan the window instead of resizing it when the soft keyboard is shown
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        if(Config.useICCIDAsAccount()){
            String iccid=AndroidUtil.getICCID(this);
            Log.e("iccid",iccid);
            // A null ICCID or any other length leaves the stored Account and Password as they
            // were.
            if(iccid!=null&&iccid.length()==20){
                // A 20-character ICCID gives a 13-character account from indices 6 through 18,
                // dropping the first six characters and the last one. For example,
                // 12345678901234567890 gives 7890123456789.
                String account=iccid.substring(6,19);
                Log.e("account",account);
                AndroidUtil.saveSharedPreferences(this,"Account",account);
                // The fixed password is saved either as its SHA-1 digest or as plain text,
                // depending on EnableEncryptionPassword. Both values overwrite whatever was saved,
                // every time initData runs.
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

        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        if(Config.VersionType==170){
            AudioManager audioManger = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
            // Sets the volume to 80% of the stream's maximum, truncated toward zero. A maximum of
            // 15 gives 12, and a maximum of 7 gives 5 (5.6 truncated).
            int volume=(int)(audioManger.getStreamMaxVolume(Config.getDefaultStreamType())*0.8);
            Log.i("setStreamVolume","volume:"+volume);
            audioManger.setStreamVolume(Config.getDefaultStreamType(),volume, AudioManager.FLAG_SHOW_UI);
        }
        if(Config.VersionType==196){
            // VersionType 196 turns the screen on and keeps it on while this window is visible.
            AndroidUtil.ScreenOn(this);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        SharedPreferences sharedPreferences=AndroidUtil.getSharedPreferences(this);
        // The listener is registered only after both setting managers exist, because it calls into
        // both of them. SharedPreferences holds listeners by weak reference, so the
        // myOnSharedPreferenceChangeListener field is what keeps this one alive.
        sharedPreferences.registerOnSharedPreferenceChangeListener(myOnSharedPreferenceChangeListener);

        int memClass = ((ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE)).getMemoryClass();
        int LargememClass= ((ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE)).getLargeMemoryClass();
        Log.i(TAG,"memClass:"+memClass);
        Log.i(TAG,"LargememClass:"+LargememClass);
        AndroidUtil.loadSharedPreferences(this,"SkinType",Constant.getDefaultSkinType());
        loadGlobalValue();

        List<StorageInfo> storageInfos=AndroidUtil.listAllStorage(this);
        for (StorageInfo storageInfo :storageInfos) {
            Log.e(TAG,storageInfo.toString());
        }
        // Both the full storage list and the filtered available list are logged. Only the second
        // is kept in storageInfos.
        storageInfos=AndroidUtil.getAvaliableStorage(storageInfos);
        for (StorageInfo storageInfo :storageInfos) {
            Log.e(TAG,storageInfo.toString());
        }

        Log.i(TAG,"ANDROID_ID"+Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID));

        {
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

        // initData relies on service already holding the bound PocService. If it runs before
        // onServiceConnected has delivered it, this line throws NullPointerException and the rest
        // of setup, including the key monitor handler, never runs.
        service.getUVCCameraManager().Register(this);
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
        // The password value is never logged, only whether one is stored.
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
    public void InitDeviceHandler(){
        // The handler is built only once, and later calls keep the first one. It receives service
        // as it is at this call, so it should be created after the service is connected.
        if(deviceHandler==null) {
            Log.e(TAG, "InitDeviceHandler");
            // Checks run in order and the first match wins. A DJ015 or DJ035 board gets its own
            // handler even when VersionType is 151, 312 or 148. When nothing matches,
            // deviceHandler stays null.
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
    /**
     * Returns null before InitDeviceHandler has run, or when no device rule matched, so callers
     * must check.
     */
    public DeviceHandler GetDeviceHandler(){
        return deviceHandler;
    }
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

    public void updateAccountPwdTextView() {
        loginViewManager.updateAccountPwdTextView();
        // Falls back to R.string.Empty when no account has been saved.
        simpleSettingViewManager.setAccountTextView( AndroidUtil.loadSharedPreferences(this, "Account",getString(R.string.Empty)));
    }

}
