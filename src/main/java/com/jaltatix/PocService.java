/*
 * Hosts the native PocEngine and connects it to the UI and the device managers. onCreate builds
 * the managers and registers the receivers and the key sources of the device type, and starts the
 * engine last. The engine thread then reports through onPocTaskRun, which pushes the stored
 * settings and may log in. Engine callbacks such as ShowUserListView, UpdateGroup and SetTalker
 * are posted to a main-looper handler. Most go through MainViewTask, which drops the work when no
 * MainView is bound. Group and user lists are rebuilt from the engine's index getters into static
 * lists the views read. Selection, filter, talk and PTT state live in fields of this service.
 */
package com.jaltatix;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.jaltatix.api.Api;
import com.jaltatix.common.Config;
import com.jaltatix.common.Constant;
import com.jaltatix.database.DataBaseManager;
import com.jaltatix.engine.MyBluetoothBLEManager;
import com.jaltatix.entity.CountryMap;
import com.jaltatix.entity.Group;
import com.jaltatix.entity.MyMessage;
import com.jaltatix.entity.SoundNormal;
import com.jaltatix.entity.User;
import com.jaltatix.entity.Voice;
import com.jaltatix.listener.MyEvdenorHardKeyListener;
import com.jaltatix.listener.MyHdaKeyListener;
import com.jaltatix.listener.MyOrientationEventListener;
import com.jaltatix.listener.MyPhoneStateListener;
import com.jaltatix.manager.AudioPlayManager;
import com.jaltatix.manager.BatteryMonitorManager;
import com.jaltatix.manager.BillExpireTimeManager;
import com.jaltatix.manager.CCTManager;
import com.jaltatix.manager.DataMessageManager;
import com.jaltatix.manager.DeskTopManager;
import com.jaltatix.manager.DeviceManager;
import com.jaltatix.manager.EvdenorLedManager;
import com.jaltatix.manager.EvdenorManager;
import com.jaltatix.manager.EvdenorPDC550Manager;
import com.jaltatix.manager.EvdenorPDCManager;
import com.jaltatix.manager.ExitSingleCallManager;
import com.jaltatix.manager.ExitSingleCallModeManager;
import com.jaltatix.manager.FallDetectionManager2;
import com.jaltatix.manager.FloatWindowManager;
import com.jaltatix.manager.GetAccountByIMEIManager;
import com.jaltatix.manager.JTKDAlarmManager;
import com.jaltatix.manager.LanyingwuBluetoothManager;
import com.jaltatix.manager.LLVisionManager;
import com.jaltatix.manager.LedManager;
import com.jaltatix.manager.MessageManager;
import com.jaltatix.manager.MonitorGroupManager;
import com.jaltatix.manager.MyLocationManager;
import com.jaltatix.manager.MyNotificationManager;
import com.jaltatix.manager.MySensorManager;
import com.jaltatix.manager.PTTCMDManager;
import com.jaltatix.manager.PeldazoManager;
import com.jaltatix.manager.PrivateCallAlarmManager;
import com.jaltatix.manager.SendMessageManager;
import com.jaltatix.manager.SendSOSManager;
import com.jaltatix.manager.SoundPlayManager;
import com.jaltatix.manager.T706Manager;
import com.jaltatix.manager.TE390Manager;
import com.jaltatix.manager.UVCCameraManager;
import com.jaltatix.manager.UniproDeviceManager;
import com.jaltatix.manager.VoiceBroadcastManager;
import com.jaltatix.manager.VoicePlayManager;
import com.jaltatix.manager.flydata.FlyDataManager;
import com.jaltatix.manager.zfyadapter.DefaultZfyExecute;
import com.jaltatix.manager.zfyadapter.NtdzZfyExecute;
import com.jaltatix.manager.zfyadapter.VersionZfyAdapterFactory;
import com.jaltatix.manager.zfyadapter.ZfyAdapter;
import com.jaltatix.manager.zfyadapter.ZfyExecute;
import com.jaltatix.specialview.StatusBarInfo;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.BluetoothUtil;
import com.jaltatix.util.CommonUtil;
import com.jaltatix.util.FileUploadThread;
import com.jaltatix.util.GetAccountByIMEIThread;
import com.jaltatix.util.Log;
import com.jaltatix.util.MyGroupComparator;
import com.jaltatix.util.MyTTS;
import com.jaltatix.util.MyUserComparator;
import com.jaltatix.util.WavHeader;
import com.serenegiant.usb.Size;
import com.veltedex.huadean.HdaSdkClient;
import com.zenlezo.autosdk.hardkey.HardKeyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The central service: owns the native engine (PocEngine), forwards its callbacks to MainView and
 * the managers on the main thread, keeps the group and user lists built from the engine's index
 * getters, and speaks, plays and pushes the settings the engine needs.
 */
public class PocService extends Service {
	private static final String TAG = PocService.class.getSimpleName();

	/**
	 * Set in onCreate and cleared first thing in onDestroy, so static callers see null whenever no
	 * service instance is alive.
	 */
	public static PocService Self;
	/** 1 group list, 2 members of the active group, 3 buddy list. */
	public static int ShowType = 1;
	/**
	 * rebuildLists assigns new lists to these rather than changing them in place, so a reader
	 * holding an old reference keeps a consistent snapshot.
	 */
	public static ArrayList<Group> FilterGroupList = new ArrayList<>();
	public static ArrayList<User> FilterUserList = new ArrayList<>();
	/** Members of the active group, in the order the map's user spinner shows them. */
	public static ArrayList<User> UserList = new ArrayList<>();
	/** Every other user of all groups, once each (video dispatcher, prompted users). */
	public static ArrayList<User> AllUserList = new ArrayList<>();
	/** 2 while the network is down after having been online; the login state then keeps the main view. */
	public static int Status_Current = 0;
	public static int PTTFlag = 0;
	public static boolean IsFirstShowMain2View = true;
	/**
	 * Static so isRecording works without an instance. Only OnStartPtt sets it and only OnEndPtt
	 * clears it.
	 */
	private static boolean isPttOn = false;

	/**
	 * Id of the buddy-list pseudo group at index 0. isInGroup does not count it as a group.
	 * rebuildLists keeps it past the group filter and gives it the top index Integer.MAX_VALUE.
	 */
	private static final long BuddyGroupId = 0xFFFFFFFFL;
	private final IBinder binder = new PocBinder();
	private Handler handler;
	private PocEngine pocEngine;
	private MainView mainView;
	/**
	 * True from onPocTaskRun until onDestroy. isOnLine and rebuildLists check it so the engine is
	 * not queried as online, or listed, before its thread has reported in.
	 */
	private boolean taskRun = false;
	private boolean firstHasWindowFocusAndService = true;
	private MyDynamicBroadcastReceiver dynamicBroadcastReceiver;
	private SoundPlayManager soundPlayManager;
	private FileUploadThread fileUploadThread;
	private MyLocationManager locationManager;
	private FloatWindowManager floatWindowManager;
	private MyBluetoothBLEManager bluetoothEngine;
	private ZfyExecute zfyExecute;
	private MyTTS myTTS;
	private Tts tts;
	private MyOrientationEventListener orientationEventListener;

	// session
	private long privilege;
	/**
	 * Like privilege, a bit mask the engine pushes (UpdateVideoPrivilege). privilege is also
	 * re-read from the engine when the user list view is shown. hasPrivilege and hasVideoPrivilege
	 * test bits of them.
	 */
	private long videoPrivilege;
	/**
	 * Set true once online (ShowUserListView) and false by a deliberate LogOut. ShowLoginView uses
	 * it to tell a dropped session from a logout when it sets Status_Current and informs the T780
	 * launcher.
	 */
	private boolean needShowMainViewWhenOffline = false;
	/**
	 * Set by checkLogin when a session or login attempt must end first. ShowLoginView consumes it
	 * and logs in again with the stored account.
	 */
	private boolean needReLogin = false;
	/**
	 * The value ShowLoginView gives Status_Current unless a session was dropped while the network
	 * is down.
	 */
	private int preOfflineOrOnlineStatus = 0;
	/**
	 * False makes OnStartPtt ignore presses; setEnablePTT(false) also ends a talk in progress.
	 */
	private boolean enablePTT = true;
	/**
	 * Held true while the on-screen PTT is touched, so canReleaseCpu keeps the CPU awake.
	 */
	private boolean isTouchingPTT = false;
	/**
	 * Time of the last accepted talk start. OnStartPtt drops starts that come sooner than the
	 * configured minimum interval after it.
	 */
	private long lastStartPttTime;

	// groups and users
	private String groupFilter = "";
	/**
	 * Like groupFilter, a case-insensitive substring filter applied by rebuildLists. Empty means
	 * no filter, and the setters turn null into empty.
	 */
	private String userFilter = "";
	/**
	 * Users ticked for a batch action. takeCheckedUserIds empties it when it hands the ids out;
	 * clearSelectMode may also clear it.
	 */
	private final ArrayList<Long> checkedUserIds = new ArrayList<>();
	/**
	 * Positions in FilterGroupList and FilterUserList for key-driven selection; -1 means nothing
	 * selected yet. The first forward step goes to 0.
	 */
	private int selectGroupPosition = -1;
	private int selectUserPosition = -1;
	/**
	 * Id of the user picked with selectUser; 0 means none, and singleCallSelectedUser then only
	 * prompts.
	 */
	private long selectedUserId = 0;
	private boolean singleCallMode = false;
	/**
	 * The temporary-group state seen at the previous UpdateGroup, so the enter and leave actions
	 * run only when that state changes.
	 */
	private boolean hadTmpGroup = false;
	/**
	 * Set by EnterGroup and reset by HandleEnterGroup after every result. Only an entry asked for
	 * with needVoice gets the group name spoken.
	 */
	private boolean voiceEnterGroup = false;

	// talk, voice and sound
	private long speakerId = 0;
	/**
	 * The last text passed to showSpeakerView, served by getTalkInfo.
	 */
	private String talkInfo;
	/**
	 * The last non-empty text given to TTSSpeak. It is kept even when muted and nothing was
	 * spoken.
	 */
	private String lastVoiceText = "";
	private boolean needHandleVolumeChange = true;
	/**
	 * One pending SOS repeat per text. Keying by text lets a new end of the same text replace the
	 * old repeat instead of stacking another.
	 */
	private final HashMap<String, Runnable> playTTSCallbacks = new HashMap<>();
	/**
	 * User id to the time in milliseconds of their last message starting with "SOS" in any letter
	 * case.
	 */
	private final HashMap<Long, Long> lastReceiveSOSTimes = new HashMap<>();
	private final ArrayList<Long> sosUserIds = new ArrayList<>();

	// location and battery
	private float lastLat = -1;
	/**
	 * Like lastLat, -1 until realSetGps stores the first fix; lastGpsTime stays 0 until then.
	 */
	private float lastLng = -1;
	private long lastGpsTime = 0;
	/**
	 * Stamped by setLastGetUserLocationTime. For 10 minutes after it, needLocation stays true even
	 * without the location privilege.
	 */
	private long lastGetUserLocationTime = 0;
	private String addressLine;
	/**
	 * -1 until the first battery change. isLowBattery is false while it is -1.
	 */
	private int currentPowerPercent = -1;

	/**
	 * Returned by onBind. A client in the same process calls getService to use this instance
	 * directly.
	 */
	public class PocBinder extends Binder {
		public PocService getService() {
			return PocService.this;
		}
	}

	/** Runs on the main thread with the bound MainView; dropped while none is bound. */
	private abstract class MainViewTask implements Runnable {
		abstract void run(MainView view);

		@Override
		public void run() {
			// mainView is read when the task runs, not when it is posted. A view bound or unbound
			// in between is honoured.
			if (mainView != null) {
				run(mainView);
			}
		}
	}

	// region life cycle

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "onCreate");
		Self = this;
		// Main-looper handler. Engine callbacks post here so the view and managers are touched on
		// the UI thread.
		handler = new Handler(Looper.getMainLooper());
		soundPlayManager = new SoundPlayManager(this);
		myTTS = new MyTTS(this);
		tts = new Tts(this);
		fileUploadThread = new FileUploadThread(this);
		// Started once for the service's life.
		fileUploadThread.start();
		floatWindowManager = new FloatWindowManager(this);
		bluetoothEngine = new MyBluetoothBLEManager(this);
		KeepAliveUtil.init(this);
		dynamicBroadcastReceiver = new MyDynamicBroadcastReceiver(this);
		// getIntentFilter is evaluated only here, so the zfy actions it adds are the ones the
		// adapter reports at creation.
		registerReceiver(dynamicBroadcastReceiver, dynamicBroadcastReceiver.getIntentFilter());
		// the headset's key comes to MediaButtonReceiver only while it is the registered one
		((AudioManager) getSystemService(Context.AUDIO_SERVICE)).registerMediaButtonEventReceiver(new ComponentName(this, MediaButtonReceiver.class));
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(MyPhoneStateListener.getInstance(this),
				PhoneStateListener.LISTEN_CALL_STATE | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		// Timers started here are stopped in onDestroy, as is the fall-detection timer started by
		// setFallDetection.
		BatteryMonitorManager.getInstance(this).startTimer();
		// Reads the FallDetection preference and either starts the sensor and timer or stops them.
		setFallDetection();
		// The orientation listener is kept in a field only for these device types; onDestroy
		// disables it only when it exists.
		if (Config.isT706Device() || Config.VersionType == 309) {
			orientationEventListener = new MyOrientationEventListener(this, 3);
			orientationEventListener.enable();
		}
		if (Config.isT706Device()) {
			T706Manager.getInstance(this).init();
		}
		if (Config.isTE390Device()) {
			TE390Manager.getInstance(this).registerSublcdManager();
		}
		// Exact model string match, unlike the Config checks around it.
		if (android.os.Build.MODEL.equals("MAX11")) {
			PeldazoManager.getInstance(this).init();
		}
		// the radio's PTT and top key come through its dsp_service (PNC 550) or its call service (PNC 370/380)
		if (android.os.Build.MODEL.equals("PNC 550")) {
			EvdenorPDC550Manager.getInstance(this).init();
		} else if (Config.isEvdenorPNCDevices()) {
			EvdenorPDCManager.getInstance(this).init();
		}
		// the Evdenor keys: the vendor key service's broadcasts (EvdenorKeyService) and the SDK's hard keys
		if (Config.isEvdenorDevice()) {
			EvdenorManager.runEvdenorService(this);
			HardKeyManager.getInstance().registerHardKeyListener(new MyEvdenorHardKeyListener(this));
		}
		// The Bluetooth accessory connects at start-up, before the engine exists.
		if (Config.useLanyingwuBlueTooth()) {
			LanyingwuBluetoothManager.getInstance(this).connect();
		}
		if (Config.VersionType == Config.VERSION_zfy_hda) {
			// The HDA SDK expects its license file under hda/license.txt on external storage.
			HdaSdkClient.getInstance().initHda(this, Environment.getExternalStorageDirectory() + "/hda/license.txt", new MyHdaKeyListener(this));
		}
		if (Config.isUAVVersion()) {
			// the drone's position is the device's from the start (FlyDataManager observes the drone app)
			getVideoReceiveManager();
		}
		// Looks up an account for this device's IMEI in the background while the engine starts.
		new GetAccountByIMEIThread(this).start();
		// Last, so the handler, managers and receivers that engine callbacks use all exist before
		// the engine thread can call back.
		startEngine();
	}

	/** The engine thread runs in TaskRun; TaskRunReturn reports it up (onPocTaskRun). */
	private void startEngine() {
		// If the native library cannot be loaded, the error is only logged, the engine thread
		// never starts, and taskRun stays false.
		try {
			pocEngine = new PocEngine(this);
			pocEngine.Init();
			new Thread(new Runnable() {
				@Override
				public void run() {
					// TaskRun occupies the thread named PocTask; onDestroy's TaskCancel is what
					// stops it.
					pocEngine.TaskRun();
				}
			}, "PocTask").start();
		} catch (UnsatisfiedLinkError e) {
			Log.e(TAG, "startEngine:" + e.getMessage());
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A sticky restart delivers a null intent, which is logged as showUI true, the same as a
		// missing extra.
		Log.i(TAG, "onStartCommand:showUI:" + (intent == null || intent.getBooleanExtra("showUI", true)));
		// The system recreates the service after it is killed, with a null intent.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "onDestroy");
		// Cleared before teardown so static users stop finding the service. taskRun false makes
		// isOnLine false before the engine goes away.
		Self = null;
		taskRun = false;
		if (pocEngine != null) {
			// The engine's task loop is cancelled before the engine is destroyed.
			pocEngine.TaskCancel();
			pocEngine.Destroy();
		}
		unregisterReceiver(dynamicBroadcastReceiver);
		// Nulled so hasRegisteDynamicBroadcastReceiver reports false after unregistering.
		dynamicBroadcastReceiver = null;
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(MyPhoneStateListener.getInstance(this),
				PhoneStateListener.LISTEN_NONE);
		if (orientationEventListener != null) {
			orientationEventListener.disable();
		}
		if (Config.isTE390Device()) {
			TE390Manager.getInstance(this).unRegisterSublcdManager();
		}
		BatteryMonitorManager.getInstance(this).stopTimer();
		FallDetectionManager2.getInstance(this).stopTimer();
		if (locationManager != null) {
			// Only stopped if it was ever created; calling getLocationManager here would create
			// one.
			locationManager.stopLocationUpdates();
		}
		getSendMessageManager().StopSend();
		floatWindowManager.removeAllView();
		myTTS.destroy();
		AndroidUtil.CancelNotification(this, 1);
		// Drops every pending post, including SOS repeats, the volume voice and queued
		// MainViewTasks, so none runs after destruction.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/** The engine thread is up: push the settings, then log in if auto login is on. */
	public void onPocTaskRun() {
		// Called from the engine's thread. Every setting below is pushed before any login starts.
		taskRun = true;
		pocEngine.SetLogType(AndroidUtil.loadSharedPreferences(this, Constant.PocLogType, Constant.getDefaultPocLogType()));
		pocEngine.SetDownFilePath(Config.getDocumentPath(this));
		// Speex on gives format 0 and off gives 1, matching SetAudioFormat's 0 Speex / 1 vocoder.
		SetAudioFormat(AndroidUtil.loadSharedPreferences(this, "Speex", Constant.GetDefaultSpeex()) ? 0 : 1);
		SetAudioAdaptive(AndroidUtil.loadSharedPreferences(this, Constant.AdaptiveDecoding, Constant.getDefaultAdaptiveDecoding()) ? 1 : 0);
		SetHeartTime();
		updatePttTimeLimit();
		setAutoPatrol(AndroidUtil.loadSharedPreferences(this, Constant.AutoPatrol, Constant.getDefaultAutoPatrol()) ? 1 : 0);
		// The notification and the login run on the main thread, like the other engine callbacks.
		handler.post(new Runnable() {
			@Override
			public void run() {
				getMyNotificationManager().updateNotification();
				if (AndroidUtil.loadSharedPreferences(PocService.this, Constant.ForceAutoLogin, false)
						|| AndroidUtil.loadSharedPreferences(PocService.this, Constant.AutoLogin, Constant.getAutoLogin(PocService.this))) {
					// ForceAutoLogin is a one-shot: it is cleared before logging in, so the next
					// start follows AutoLogin alone.
					AndroidUtil.saveSharedPreferences(PocService.this, Constant.ForceAutoLogin, false);
					OnLogin();
				}
			}
		});
	}

	public boolean isTaskRun() {
		return taskRun;
	}

	public Handler getHandler() {
		return handler;
	}

	public MainView getMainView() {
		return mainView;
	}

	public void setMainView(MainView mainView) {
		this.mainView = mainView;
	}

	public boolean hasWindowFocus() {
		// False when no view is bound.
		return mainView != null && mainView.hasWindowFocus();
	}

	public boolean isFirstHasWindowFocusAndService() {
		return firstHasWindowFocusAndService;
	}

	public void setFirstHasWindowFocusAndService(boolean value) {
		firstHasWindowFocusAndService = value;
	}

	public boolean hasRegisteDynamicBroadcastReceiver() {
		return dynamicBroadcastReceiver != null;
	}

	/** Boot seen while already running: the IMEI account may be fetched again. */
	public void OnBootComplete() {
		getAccountByIMEI(true);
	}

	public void OnShutDown() {
		// Logs out only when online, so the engine is not asked to log out while offline.
		if (isOnLine()) {
			LogOut();
		}
	}

	public void exit() {
		// With a view bound, the view runs the exit; otherwise the service stops itself and the
		// app exits.
		if (mainView != null) {
			mainView.exit();
		} else {
			stopSelf();
			AndroidUtil.exit(this);
		}
	}

	// endregion
	// region managers handed out

	public SoundPlayManager getSoundPlayManager() {
		return soundPlayManager;
	}

	public FileUploadThread getFileUploadThread() {
		return fileUploadThread;
	}

	public FloatWindowManager getFloatWindowManager() {
		return floatWindowManager;
	}

	public MyBluetoothBLEManager getBluetoothEngine() {
		return bluetoothEngine;
	}

	public MyLocationManager getLocationManager() {
		// Created lazily on first use. onDestroy and ShowLoginView test the field instead, so they
		// never create it.
		if (locationManager == null) {
			locationManager = new MyLocationManager(this);
			locationManager.initBaiduLocation();
		}
		return locationManager;
	}

	public DataBaseManager getDataBaseManager() {
		return DataBaseManager.getInstance(this);
	}

	public MessageManager getMessageManager() {
		return MessageManager.getInstance(this);
	}

	public SendMessageManager getSendMessageManager() {
		return SendMessageManager.getInstance(this);
	}

	public DataMessageManager getDataMessageManager() {
		return DataMessageManager.getInstance(this);
	}

	public GetAccountByIMEIManager getGetAccountByIMEIManager() {
		return GetAccountByIMEIManager.getInstance(this);
	}

	public ExitSingleCallManager getExitSingleCallManager() {
		return ExitSingleCallManager.getInstance(this);
	}

	public SendSOSManager getSOSManager() {
		return SendSOSManager.getInstance(this);
	}

	public MyNotificationManager getMyNotificationManager() {
		return MyNotificationManager.getInstance(this);
	}

	public LedManager getLedManager() {
		return LedManager.getInstance(this);
	}

	public EvdenorLedManager getEvdenorLedManager() {
		// Null on non-Evdenor devices; callers must check.
		return Config.isEvdenorDevice() ? EvdenorLedManager.getInstance(this) : null;
	}

	public DeviceManager getDeviceManager() {
		return DeviceManager.getInstance(this);
	}

	public UVCCameraManager getUVCCameraManager() {
		return UVCCameraManager.getInstance(this);
	}

	public LLVisionManager getLLVisionManager() {
		return LLVisionManager.getInstance(this);
	}

	public UniproDeviceManager getUniproDeviceManager() {
		return UniproDeviceManager.getInstance(this);
	}

	public FlyDataManager getVideoReceiveManager() {
		return FlyDataManager.getInstance(this);
	}

	public ZfyExecute getZfyExecute() {
		// Created once and cached. Version 363 gets the Ntdz executor, any other version the
		// default one. The same adapter object is passed for both parameters.
		if (zfyExecute == null) {
			ZfyAdapter adapter = VersionZfyAdapterFactory.getInstance(this).getZfyAdapter();
			if (Config.VersionType == 363) {
				zfyExecute = NtdzZfyExecute.getInstance(adapter, adapter);
			} else {
				zfyExecute = DefaultZfyExecute.getInstance(adapter, adapter);
			}
		}
		return zfyExecute;
	}

	// endregion
	// region session: login, logout, state, privileges, regions

	public void OnLogin() {
		String account = AndroidUtil.loadSharedPreferences(this, "Account", null);
		String password = AndroidUtil.loadSharedPreferences(this, "Password", null);
		// Without stored credentials the engine message at index 44 is spoken and no login starts.
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
			voice(getPocStrings()[44], true);
			return;
		}
		// a password stored as given (com.jaltatix.login intent) goes out as the SHA-1 the login view stores
		if (Config.EnableEncryptionPassword() && password.length() != 40) {
			// 40 characters is the length of a hex SHA-1, so such a password is taken as already
			// hashed. A 6-character "123456" is hashed; a 40-character value is sent as stored.
			password = AndroidUtil.getSha1(password);
		}
		int loginMode = AndroidUtil.loadSharedPreferences(this, "LoginMode", 1);
		// LoginMode 2 uses the stored IP preference as the URL. Any other mode uses the URL of the
		// chosen country.
		String url = loginMode == 2 ? AndroidUtil.loadSharedPreferences(this, Constant.IP, "") : getCountryUrl(getCountryIndex(this));
		// URL, image server and credentials are all set before Login, which uses them.
		pocEngine.SetUrl(url);
		pocEngine.SetImageServer(Api.getInstance(this).getServerUrl());
		pocEngine.SetParamEncode("user", "account", account);
		pocEngine.SetParamEncode("user", "password", password);
		pocEngine.Login();
	}

	private String getCountryUrl(int index) {
		String[] urls = getCountryUrls();
		// An index outside the array falls back to the first URL. For example, index 5 with 3 URLs
		// gives urls[0].
		return index >= 0 && index < urls.length ? urls[index] : urls[0];
	}

	/** The stored account changed: log in with it, after logging out if a session is up. */
	public void checkLogin() {
		int state = GetCurrentState();
		// State 0 logs in at once. State 2 (online) is logged out, and any other state is
		// cancelled with CancelLogin. The new login then runs in ShowLoginView, which consumes
		// needReLogin.
		if (state == 0) {
			OnLogin();
		} else {
			needReLogin = true;
			if (state == 2) {
				LogOut();
			} else {
				CancelLogin();
			}
		}
	}

	public void LogOut() {
		// Cleared first so the following ShowLoginView treats this as a logout, not a dropped
		// session.
		needShowMainViewWhenOffline = false;
		MonitorGroupManager.getInstance(this).StopMonitor();
		pocEngine.Logout();
	}

	public void CancelLogin() {
		pocEngine.CancelLogin();
	}

	public void SetUrl(String url) {
		pocEngine.SetUrl(url);
	}

	public int GetCurrentState() {
		return pocEngine.GetCurrentState();
	}

	public boolean isOnLine() {
		// taskRun is checked first, so the engine's state is not taken as online before its thread
		// has reported in.
		return taskRun && GetCurrentState() == 2;
	}

	public long GetId() {
		return pocEngine.GetID();
	}

	public String GetAccount() {
		return pocEngine.GetAccount();
	}

	public String GetSelfName() {
		return pocEngine.GetSelfName();
	}

	public boolean hasPrivilege(int bit) {
		// bit is a mask. For example, hasPrivilege(32) tests the bit needLocation relies on.
		return (privilege & bit) != 0;
	}

	public boolean hasVideoPrivilege(int bit) {
		return (videoPrivilege & bit) != 0;
	}

	public boolean needShowMainViewWhenOffline() {
		return needShowMainViewWhenOffline;
	}

	public void setNeedShowMainViewWhenOffline(boolean value) {
		needShowMainViewWhenOffline = value;
	}

	public void setPreOfflineOrOnlineStatus(int status) {
		preOfflineOrOnlineStatus = status;
	}

	public void getAccountByIMEI(boolean auto) {
		getGetAccountByIMEIManager().getAccountByIMEI(auto);
	}

	public void getBillExpireTime() {
		pocEngine.BillExpireTime();
	}

	public void HandleBillExpireTime(String date) {
		BillExpireTimeManager.getInstance(this).HandleBillExpireTime(date);
	}

	public static int getCountryIndex(Context context) {
		int index = AndroidUtil.loadSharedPreferences(context, "CountryIndex", -1);
		// A stored -1 (never chosen) or any negative index falls back to the country map's
		// default.
		return index >= 0 ? index : CountryMap.getCountry().getDefaultCountry();
	}

	public String[] getCountryNames() {
		return getResources().getStringArray(R.array.CountryNames);
	}

	public String[] getCountryUrls() {
		return getResources().getStringArray(R.array.CountryUrls);
	}

	/** The engine's message table: ShowLoginView and SetInfo codes index it. */
	public String[] getPocStrings() {
		return getResources().getStringArray(R.array.PocStrings);
	}

	public boolean checkNetWork(boolean showToast) {
		NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		boolean connected = info != null && info.isConnected();
		if (!connected && showToast) {
			// The toast goes through ShowToast's post, so this may be called off the main thread.
			ShowToast(getString(R.string.NotConnected));
		}
		return connected;
	}

	// endregion
	// region engine callbacks, handed to MainView on the main thread

	public void ShowLoginingView() {
		// Like every MainViewTask, dropped if no view is bound when it runs.
		handler.post(new MainViewTask() {
			@Override
			void run(MainView view) {
				view.UI_ShowLoginingView();
			}
		});
	}

	public void ShowUserListView() {
		// A plain Runnable rather than a MainViewTask: the online bookkeeping runs even without a
		// view, and only the last step needs one.
		handler.post(new Runnable() {
			@Override
			public void run() {
				Status_Current = 0;
				// From now on a drop of the connection counts as a dropped session in
				// ShowLoginView.
				needShowMainViewWhenOffline = true;
				privilege = pocEngine.GetPrivilege();
				// Lists are rebuilt before the view is told, so it shows the new session's groups.
				rebuildLists();
				saveOnlineInfo();
				// Any online/offline flash callback is removed before the standby light, which is
				// on by default, starts.
				getLedManager().removeOnlineAndOfflineFlashLedCallback();
				if (AndroidUtil.loadSharedPreferences(PocService.this, Constant.StandbyFlashingLight, true)) {
					getLedManager().startOnlineLed(0);
				}
				MonitorGroupManager.getInstance(PocService.this).autoMonitorGroup();
				BillExpireTimeManager.getInstance(PocService.this).postBillExpireTime();
				getGetAccountByIMEIManager().notifyOnline();
				// The T780 launcher gets its own login broadcast; all other versions get the
				// common CCT login broadcast.
				if (Config.VersionType == Config.VERSION_t780) {
					DeskTopManager.getInstance(PocService.this).t780LoginBroadcast(GetAccount(), GetActiveGroupName());
				} else {
					CCTManager.sendLoginBrocast(PocService.this, GetAccount(), GetActiveGroupName());
				}
				CCTManager.startLauncherView(PocService.this, 1);
				// Location updates run only while online; ShowLoginView stops them.
				requestLocationUpdates();
				getMyNotificationManager().updateNotification();
				if (mainView != null) {
					mainView.UI_ShowUserListView();
				}
			}
		});
	}

	public void ShowLogoutView() {
		handler.post(new MainViewTask() {
			@Override
			void run(MainView view) {
				view.UI_ShowLogoutView();
			}
		});
	}

	public void ShowLoginView(final int code, String msg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Online before and the network now down gives 2, which keeps the main view. A
				// logout, or a drop with the network up, gives preOfflineOrOnlineStatus.
				Status_Current = needShowMainViewWhenOffline && !checkNetWork(false) ? 2 : preOfflineOrOnlineStatus;
				// Nobody is talking after the session ends, which also lets canReleaseCpu allow
				// sleep again.
				speakerId = 0;
				getLedManager().stopOnlineLed();
				getLedManager().startOfflineLed();
				// Only an existing location manager is stopped; none is created here.
				if (locationManager != null) {
					locationManager.stopLocationUpdates();
				}
				// the T780 launcher hears whether this device logged out (LogOut, 1) or was dropped (0)
				if (Config.VersionType == Config.VERSION_t780) {
					DeskTopManager.getInstance(PocService.this).t780LogoutBroadcast(needShowMainViewWhenOffline ? 0 : 1);
				} else {
					CCTManager.sendLoginoutBrocast(PocService.this);
				}
				CCTManager.startLauncherView(PocService.this, 0);
				DeskTopManager.getInstance(PocService.this).updatePeldazoDesktop(null, null);
				getMyNotificationManager().updateNotification();
				if (mainView != null) {
					mainView.UI_ShowLoginView(code);
				}
				// Consumed after the view has shown the login screen. OnLogin then runs on the
				// main thread with the newly stored account.
				if (needReLogin) {
					needReLogin = false;
					OnLogin();
				}
			}
		});
	}

	public void SetInfo(final int code) {
		handler.post(new MainViewTask() {
			@Override
			void run(MainView view) {
				// code indexes the engine's message table (getPocStrings).
				view.UI_SetInfo(code);
			}
		});
	}

	public void UpdateName(final String account) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Stores and broadcasts the new names before the view shows them.
				saveOnlineInfo();
				if (mainView != null) {
					mainView.UI_UpdateName(account);
				}
			}
		});
	}

	public void UpdatePrivilege(long value) {
		// Stored at once on the calling thread; the view refreshes later on the main thread.
		privilege = value;
		postMainViewUpdatePrivilege();
	}

	public void UpdateVideoPrivilege(long value) {
		videoPrivilege = value;
		postMainViewUpdatePrivilege();
	}

	private void postMainViewUpdatePrivilege() {
		handler.post(new MainViewTask() {
			@Override
			void run(MainView view) {
				view.UpdatePrivilege();
			}
		});
	}

	/** Groups or the active group changed: lists, temporary-group state, title. */
	public void UpdateGroup() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Lists are rebuilt before the view and the launchers are told.
				rebuildLists();
				saveOnlineInfo();
				T706Manager.getInstance(PocService.this).NotifyUpdateGroup();
				updateSpecialView(null);
				if (mainView != null) {
					mainView.UI_UpdateGroup();
				}
				boolean hasTmpGroup = HasTmpGroup();
				// Acts only on a change. Entering a temporary group (false to true) raises the
				// private-call notice, schedules the delayed exit and shows its members (ShowType
				// 2). Leaving it cancels that exit and goes back to the group list (ShowType 1).
				if (hasTmpGroup != hadTmpGroup) {
					hadTmpGroup = hasTmpGroup;
					// A temporary group shows its members; leaving it returns to the group list.
					if (hasTmpGroup) {
						PrivateCallAlarmManager.getInstance(PocService.this).notifyHasTmpGroup();
						getExitSingleCallManager().postDelayExitSingleCall();
					} else {
						PrivateCallAlarmManager.getInstance(PocService.this).notifyLeaveTmpGroup();
						getExitSingleCallManager().removeExitSingleCall();
					}
					// changeShowType rebuilds the lists again for the new ShowType and gets the
					// first item spoken.
					changeShowType(hasTmpGroup ? 2 : 1, false, true);
				}
			}
		});
	}

	public void UpdateUserList() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				rebuildLists();
				updateSpecialView(null);
				if (mainView != null) {
					mainView.UI_UpdateUserList();
				}
			}
		});
	}

	public void updateGroupAndUserList() {
		// rebuildLists rebuilds the group list too, so one user-list update covers both.
		UpdateUserList();
	}

	public void UpdateMonitor(final long groupId, int monitor) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Each monitor change is saved, so the list of monitored groups survives.
				MonitorGroupManager.getInstance(PocService.this).saveMonitorGroupIds();
				if (mainView != null) {
					mainView.UI_UpdateMonitor(groupId);
				}
			}
		});
	}

	public void HandleEnterGroup(long groupId, final int code) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// A non-zero code is spoken as a failure. Success is voiced only when EnterGroup
				// asked for it.
				if (code != 0) {
					voice(getString(R.string.operationFailed), true);
				} else if (voiceEnterGroup) {
					VoiceBroadcastManager.getInstance(PocService.this).voiceGroup(true);
				}
				// Reset after every result, so a later group change the engine makes on its own is
				// not voiced.
				voiceEnterGroup = false;
			}
		});
	}

	/** Id 0 means nobody talks; the own id means this device talks. */
	public void SetTalker(final long id, final String name, final boolean status) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// the launchers hear of the talk that starts or ends: this device's (1) or another's
				int self = (id > 0 ? id : speakerId) == GetId() ? 1 : 0;
				int talking = id > 0 ? 1 : 0;
				// Updated only after self is computed, because an end needs the previous talker.
				speakerId = id;
				String talker = id > 0 ? name : null;
				CCTManager.speakedLauncher(PocService.this, self, talker, talking);
				if (Config.isCtyonDevice()) {
					DeskTopManager.getInstance(PocService.this).setA3Talking(talking);
				}
				if (Config.isXWELLT8Devices()) {
					DeskTopManager.getInstance(PocService.this).setT8PocInfo(talking, talker);
				}
				// PNC devices have their call state set to running while anyone talks and to idle
				// otherwise.
				if (Config.isEvdenorPNCDevices() && talking == 1) {
					EvdenorPDCManager.getInstance(PocService.this).setCallStateRunning();
				} else if (Config.isEvdenorPNCDevices()) {
					EvdenorPDCManager.getInstance(PocService.this).setCallStateIdle();
				}
				// Without a view, the talker (null at an end) goes to the notification, launcher
				// and special screens through showSpeakerView.
				if (mainView != null) {
					mainView.UI_SetTalker(id, talker, status);
				} else {
					showSpeakerView(talker);
				}
				// after the talk line, whose notification update would put the light out
				if (id > 0 && id == GetId()) {
					// Red for this device's own talk, green for another talker, off when nobody
					// talks.
					getLedManager().openRedLed(talker);
				} else if (id > 0) {
					getLedManager().openGreenLed(talker);
				} else {
					getLedManager().closeLed();
				}
			}
		});
	}

	private void saveOnlineInfo() {
		// The current account, name and group go to the preferences and to the launchers and title
		// of the device types Config enables.
		AndroidUtil.saveSharedPreferences(this, "OnlineAccount", GetAccount());
		AndroidUtil.saveSharedPreferences(this, "OnlineName", GetSelfName());
		AndroidUtil.saveSharedPreferences(this, "OnlineGroupName", GetActiveGroupName());
		DeskTopManager.getInstance(this).updateT3Desktop();
		DeskTopManager.getInstance(this).updateTianhengDesktop(GetSelfName(), GetActiveGroupName());
		DeskTopManager.getInstance(this).updatePeldazoDesktop(GetSelfName(), GetActiveGroupName());
		// the T780 launcher hears whether the group is a temporary one (1) or one of the list (0)
		if (Config.VersionType == Config.VERSION_t780) {
			DeskTopManager.getInstance(this).t780GroupBroadcast(GetActiveGroupName(), HasTmpGroup() ? 1 : 0);
		}
		// T5 and T5T8 launchers get the group and account pushed separately.
		if (Config.VersionType == Config.VERSION_t5 || Config.VersionType == Config.VERSION_T5T8) {
			DeskTopManager.getInstance(this).T5SendGroupToDesktop(GetActiveGroupName());
			DeskTopManager.getInstance(this).T5SendUserToDesktop(GetAccount());
		}
		if (Config.isEvdenorPNCDevices()) {
			EvdenorPDCManager.getInstance(this).setTitle(GetActiveGroupName());
		}
	}

	// endregion
	// region groups and users (built from the engine's index getters; index 0 is the buddy list)

	public int GroupCount() {
		return pocEngine.GroupCount();
	}

	private boolean isGroupIdx(int idx) {
		// Guards the index getters: an index out of range gives 0, null or 0 instead of calling
		// the engine. That includes the -1 that getGroupIdx returns for an unknown group.
		return idx >= 0 && idx < GroupCount();
	}

	public long GetGroupId(int idx) {
		return isGroupIdx(idx) ? pocEngine.GetGroupId(idx) : 0;
	}

	public String GetGroupName(int idx) {
		return isGroupIdx(idx) ? pocEngine.GetGroupName(idx) : null;
	}

	public int GroupIsTmpGroup(int idx) {
		return isGroupIdx(idx) ? pocEngine.GroupIsTmpGroup(idx) : 0;
	}

	public boolean HasTmpGroup() {
		return pocEngine.HasTmpGroup() == 1;
	}

	public long GetActiveGroupId() {
		return pocEngine.GetActiveGroupId();
	}

	public String GetActiveGroupName() {
		return pocEngine.GetActiveGroupName();
	}

	public boolean isInGroup() {
		long groupId = GetActiveGroupId();
		// 0 means no active group; the buddy list is not counted as a group.
		return groupId != 0 && groupId != BuddyGroupId;
	}

	public boolean isNotInGroup() {
		return !isInGroup();
	}

	public int getGroupIdx(long groupId) {
		// Linear search on every call, with the first match winning; -1 when the id is not listed.
		int count = GroupCount();
		for (int i = 0; i < count; i++) {
			if (pocEngine.GetGroupId(i) == groupId) {
				return i;
			}
		}
		return -1;
	}

	public int getGroupIdx(String groupName) {
		int count = GroupCount();
		for (int i = 0; i < count; i++) {
			// Names are compared exactly (null-safe) and the first group with the name wins; -1
			// when none matches.
			if (TextUtils.equals(pocEngine.GetGroupName(i), groupName)) {
				return i;
			}
		}
		return -1;
	}

	/** The group whose members ShowType 2 and 3 list: the active group, or the buddy list. */
	public int getShowGroupIdx() {
		// ShowType 1 also returns the active group's index; -1 when no listed group is active.
		return ShowType == 3 ? 0 : getGroupIdx(GetActiveGroupId());
	}

	public int getGroupUserCount(int idx) {
		return isGroupIdx(idx) ? pocEngine.GroupUserCount(idx) : 0;
	}

	public int getOnlineUserCount(int idx) {
		int online = 0;
		for (User user : getGroupUsers(idx)) {
			// Status 1 is offline, so every other status counts as online. For statuses 3, 2 and 1
			// the count is 2.
			if (user.getStatus() != 1) {
				online++;
			}
		}
		return online;
	}

	public int getOnlineUserCount() {
		return getOnlineUserCount(getShowGroupIdx());
	}

	/** "(members/online)" of a group, as the group list shows it. */
	public String getUserCountString(long groupId) {
		int idx = getGroupIdx(groupId);
		// For example "(12/5)". An unknown group id gives "(0/0)" through the index guards.
		return "(" + getGroupUserCount(idx) + "/" + getOnlineUserCount(idx) + ")";
	}

	public boolean hasMonitorGroup(int idx) {
		// idx 0, the buddy list, is never reported as monitored.
		return idx > 0 && isGroupIdx(idx) && pocEngine.GroupIsMonitor(idx) == 1;
	}

	public boolean hasMonitorGroup(long groupId) {
		return hasMonitorGroup(getGroupIdx(groupId));
	}

	private ArrayList<User> getGroupUsers(int idx) {
		// Builds new User objects from the engine on each call. An invalid index gives an empty
		// list.
		ArrayList<User> users = new ArrayList<>();
		int count = getGroupUserCount(idx);
		for (int j = 0; j < count; j++) {
			User user = new User();
			user.setId(pocEngine.GetGroupUserId(idx, j));
			user.setName(pocEngine.GetGroupUserName(idx, j));
			user.setStatus(pocEngine.GetGroupUserStatus(idx, j));
			users.add(user);
		}
		return users;
	}

	private static boolean matches(String name, String filter) {
		// An empty filter matches everything, and a null name matches only an empty filter. Both
		// sides are lowercased, so filter "ab" matches "LAB".
		return TextUtils.isEmpty(filter) || (name != null && name.toLowerCase().contains(filter.toLowerCase()));
	}

	/** Rebuilds FilterGroupList, UserList and FilterUserList; pinned groups first, after the buddy list. */
	private void rebuildLists() {
		ArrayList<Group> groups = new ArrayList<>();
		// Before the engine thread runs, the count is 0 and all three lists become empty.
		int count = isTaskRun() ? GroupCount() : 0;
		for (int i = 0; i < count; i++) {
			long groupId = pocEngine.GetGroupId(i);
			String name = pocEngine.GetGroupName(i);
			// The buddy list is always kept; other groups must match groupFilter.
			if (groupId != BuddyGroupId && !matches(name, groupFilter)) {
				continue;
			}
			Group group = new Group();
			group.setGroupId(groupId);
			group.setGroupName(name);
			// Each group's pin value comes from the preference "GroupTopIndex-<id>" and defaults
			// to 0. The buddy list gets the highest value so it sorts as the comparator ranks top
			// indexes.
			group.setGroupTopIndex(groupId == BuddyGroupId ? Integer.MAX_VALUE
					: AndroidUtil.loadSharedPreferences(this, "GroupTopIndex-" + groupId, 0));
			groups.add(group);
		}
		Collections.sort(groups, new MyGroupComparator());
		FilterGroupList = groups;

		// UserList holds all members of the active group, unfiltered and including this device.
		ArrayList<User> users = count > 0 ? getGroupUsers(getGroupIdx(GetActiveGroupId())) : new ArrayList<User>();
		Collections.sort(users, new MyUserComparator());
		UserList = users;

		ArrayList<User> shown = new ArrayList<>();
		boolean showOffline = AndroidUtil.loadSharedPreferences(this, Constant.ShowOfflineUser, Constant.getDefaultShowOffLineUser());
		// The shown list leaves out this device and any user not matching userFilter. Offline
		// users (status 1) are left out unless ShowOfflineUser is on. ShowType 3 lists the buddy
		// list instead of the active group.
		long selfId = count > 0 ? GetId() : 0;
		for (User user : count > 0 ? getGroupUsers(getShowGroupIdx()) : new ArrayList<User>()) {
			if (user.getId() != selfId && (showOffline || user.getStatus() != 1) && matches(user.getName(), userFilter)) {
				shown.add(user);
			}
		}
		Collections.sort(shown, new MyUserComparator());
		FilterUserList = shown;
	}

	public void changeShowType(int type) {
		changeShowType(type, true, true);
	}

	/** Called on the main thread. needVoice: the first item is spoken even if it has the last spoken name. */
	public void changeShowType(int type, boolean showGroup, boolean needVoice) {
		// Set before the rebuild, because rebuildLists picks the shown group from ShowType.
		ShowType = type;
		rebuildLists();
		updateSpecialView(null);
		if (mainView != null) {
			mainView.UI_UpdateGroup();
			if (needVoice) {
				mainView.getGroupManager().resetLastVoiceItemName();
			}
			mainView.onChangeUserListShow(type, showGroup);
		}
	}

	public List<Long> getCheckedUserIds() {
		return checkedUserIds;
	}

	public String getGroupFilter() {
		return groupFilter;
	}

	public void setGroupFilter(String filter) {
		// The rebuild is posted through UpdateUserList, so it runs on the main thread.
		groupFilter = filter == null ? "" : filter;
		UpdateUserList();
	}

	public String getUserFilter() {
		return userFilter;
	}

	public void setUserFilter(String filter) {
		userFilter = filter == null ? "" : filter;
		UpdateUserList();
	}

	public void AddUserFilterCode(String code) {
		// Appends to the current filter, for example "a" then "b" gives "ab", and rebuilds.
		setUserFilter(userFilter + code);
	}

	/** Drops the last filter character; false when the filter was already empty. */
	public boolean CutUserFilter() {
		if (userFilter.length() == 0) {
			return false;
		}
		setUserFilter(userFilter.substring(0, userFilter.length() - 1));
		return true;
	}

	public void ClearUserFilter() {
		setUserFilter("");
	}

	public String getUserName(long userId) {
		User user = getUser(userId);
		return user == null ? null : user.getName();
	}

	/** The user with this id in any group, in its best presence (3 here, 2 elsewhere, 1 offline). */
	public User getUser(long userId) {
		User found = null;
		int count = GroupCount();
		for (int i = 0; i < count; i++) {
			for (User user : getGroupUsers(i)) {
				// Keeps the highest status across groups, and ties keep the first group found. A
				// user with status 2 in one group and 3 in another comes back with 3.
				if (user.getId() == userId && (found == null || user.getStatus() > found.getStatus())) {
					found = user;
				}
			}
		}
		return found;
	}

	public User getActiveGroupUser(long userId) {
		// Searches the last rebuilt UserList, not the engine, so it reflects the state at the last
		// rebuild.
		for (User user : UserList) {
			if (user.getId() == userId) {
				return user;
			}
		}
		return null;
	}

	public String[] getShowUserNames() {
		// In UserList order, so index i here is the index getShowUserItemIdx gives.
		String[] names = new String[UserList.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = UserList.get(i).getName();
		}
		return names;
	}

	public int getShowUserItemIdx(long userId) {
		for (int i = 0; i < UserList.size(); i++) {
			if (UserList.get(i).getId() == userId) {
				return i;
			}
		}
		return -1;
	}

	/** All users of all groups, once each and sorted; the settings' user choices show them. */
	public void updateAllUserItemlList() {
		ArrayList<User> all = new ArrayList<>();
		ArrayList<Long> ids = new ArrayList<>();
		// Own id is seeded into the seen ids, so this device never appears. Users in several
		// groups are kept once, from the first group listing them.
		ids.add(GetId());
		int count = GroupCount();
		for (int i = 0; i < count; i++) {
			for (User user : getGroupUsers(i)) {
				if (!ids.contains(user.getId())) {
					ids.add(user.getId());
					all.add(user);
				}
			}
		}
		Collections.sort(all, new MyUserComparator());
		AllUserList = all;
		if (mainView != null) {
			// The settings' video spinner is refreshed from the new list when a view is bound.
			mainView.getSettingManager().updateVideoSpinner();
		}
	}

	/** Entry 0 is "not set", then AllUserList in order. */
	public String[] getAllUserNamesWithNotSet() {
		String[] names = new String[AllUserList.size() + 1];
		// names[i + 1] is AllUserList's entry i; with two users the array is the not-set text
		// followed by both names.
		names[0] = getString(R.string.NotSet);
		for (int i = 0; i < AllUserList.size(); i++) {
			names[i + 1] = AllUserList.get(i).getName();
		}
		return names;
	}

	public int getPositionFromAllUserItemList(long userId) {
		for (int i = 0; i < AllUserList.size(); i++) {
			if (AllUserList.get(i).getId() == userId) {
				return i;
			}
		}
		return -1;
	}

	public long getUserIdFromAllUserItemList(int position) {
		// A position out of range gives 0, meaning no user.
		return position >= 0 && position < AllUserList.size() ? AllUserList.get(position).getId() : 0;
	}

	// group actions

	public void EnterGroup(long groupId, boolean needVoice) {
		// Set before the request and consumed by HandleEnterGroup when the engine reports the
		// result.
		voiceEnterGroup = needVoice;
		pocEngine.EnterGroup(groupId);
	}

	/** By group index, as getGroupIdx gives it. */
	public void EnterGroup(int groupIdx) {
		// Index 0 (the buddy list) and -1 (not found) are ignored.
		if (groupIdx > 0) {
			EnterGroup(GetGroupId(groupIdx), false);
		}
	}

	public void LeaveGroup() {
		pocEngine.LeaveGroup();
	}

	public void LeaveTmpGroup() {
		if (HasTmpGroup()) {
			LeaveGroup();
		}
	}

	/** The first real group (index 1; index 0 is the buddy list). */
	public void EnterFirstGroup() {
		// Needs at least one real group, and nothing is sent if that group is already active.
		if (GroupCount() > 1 && GetActiveGroupId() != GetGroupId(1)) {
			EnterGroup(GetGroupId(1), false);
		}
	}

	public void enterNextGroup() {
		enterNeighbourGroup(1);
	}

	public void enterPreviousGroup() {
		enterNeighbourGroup(-1);
	}

	private void enterNeighbourGroup(int step) {
		if (!isOnLine()) {
			voice(getString(R.string.nowIsNotLogged), true);
			return;
		}
		// Counts real groups only, leaving out the buddy list at index 0.
		int count = GroupCount() - 1;
		if (count <= 0) {
			voice(getString(R.string.noGroup), true);
			return;
		}
		int idx = getGroupIdx(GetActiveGroupId());
		// position is zero-based among real groups. Outside any real group, next starts from -1
		// (landing on the first group) and previous from 0 (landing on the last).
		int position = idx > 0 ? idx - 1 : (step > 0 ? -1 : 0);
		// Adding count keeps the sum non-negative before the modulo. With 3 real groups and the
		// active one at index 3 (position 2), next gives (2 + 1 + 3) % 3 + 1 = 1, wrapping to the
		// first; previous from position 0 gives (0 - 1 + 3) % 3 + 1 = 3.
		EnterGroup((position + step + count) % count + 1);
	}

	public void InviteTmpGroup(long[] userIds) {
		pocEngine.InviteTmpGroup(userIds);
	}

	public void PullUsersToGroup(long[] userIds) {
		pocEngine.PullUsersToGroup(userIds);
	}

	public void DisJoinUser(long[] userIds) {
		pocEngine.DisJoinUser(userIds);
	}

	/** Consumes the checked users; null (and a prompt) when none is checked. */
	private long[] takeCheckedUserIds() {
		if (checkedUserIds.isEmpty()) {
			// With nothing checked, the user is prompted to select and the caller sends nothing.
			voiceNoSelect(true);
			return null;
		}
		long[] ids = new long[checkedUserIds.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = checkedUserIds.get(i);
		}
		// Cleared as the ids are handed out, so the same ticks are not reused by the next action.
		checkedUserIds.clear();
		return ids;
	}

	/** Inside a temporary group this leaves it; otherwise the checked users form one. */
	public void inviteTmpGroup() {
		// Toggles: inside a temporary group the same action leaves it.
		if (HasTmpGroup()) {
			LeaveTmpGroup();
			return;
		}
		long[] ids = takeCheckedUserIds();
		if (ids != null) {
			InviteTmpGroup(ids);
		}
	}

	public void pullUsersToGroup() {
		long[] ids = takeCheckedUserIds();
		if (ids != null) {
			PullUsersToGroup(ids);
		}
	}

	public void disJoinUser() {
		long[] ids = takeCheckedUserIds();
		if (ids != null) {
			DisJoinUser(ids);
		}
	}

	public void forceExitUser() {
		long[] ids = takeCheckedUserIds();
		if (ids != null) {
			pocEngine.ForceUserExit(ids);
		}
	}

	/** Monitors are queued and sent 2.1 s apart by MonitorGroupManager (realAddMonitorGroup). */
	public void AddMonitorGroup(long groupId) {
		MonitorGroupManager.getInstance(this).addMonitorGroupId(groupId);
	}

	public void realAddMonitorGroup(Long groupId) {
		pocEngine.AddMonitorGroup(groupId);
	}

	public void RemoveMonitorGroup(long groupId) {
		// The queued add is cancelled first, so a pending monitor request is not sent after the
		// removal.
		MonitorGroupManager.getInstance(this).cancelMonitorGroupId(groupId);
		pocEngine.RemoveMonitorGroup(groupId);
	}

	// selection on keypad and screenless devices

	public void selectNextGroup() {
		selectGroup(1);
	}

	public void selectPreviousGroup() {
		selectGroup(-1);
	}

	private void selectGroup(int step) {
		int size = FilterGroupList.size();
		if (size == 0) {
			voice(getString(R.string.noGroup), true);
			return;
		}
		// The double modulo wraps in both directions and copes with a position left from a longer
		// list. For 4 groups: from -1 forward gives 0, and from 0 back gives ((0 - 1) % 4 + 4) % 4
		// = 3.
		selectGroupPosition = ((selectGroupPosition + step) % size + size) % size;
		voice(FilterGroupList.get(selectGroupPosition).getGroupName(), true);
	}

	public long getSelectGroupId() {
		// 0 when nothing is selected or the position no longer fits the list.
		return selectGroupPosition >= 0 && selectGroupPosition < FilterGroupList.size()
				? FilterGroupList.get(selectGroupPosition).getGroupId() : 0;
	}

	public void enterSelectedGroup(boolean needVoice) {
		if (getSelectGroupId() != 0) {
			EnterGroup(getSelectGroupId(), needVoice);
		}
	}

	public void selectNextUser() {
		selectUser(1);
	}

	public void selectPreviousUser() {
		selectUser(-1);
	}

	private void selectUser(int step) {
		int size = FilterUserList.size();
		if (size == 0) {
			voice(getString(R.string.noOnlineUser), true);
			return;
		}
		// Same wrap arithmetic as selectGroup. The chosen id is stored so it stays valid after the
		// list is rebuilt.
		selectUserPosition = ((selectUserPosition + step) % size + size) % size;
		User user = FilterUserList.get(selectUserPosition);
		selectedUserId = user.getId();
		updateSpecialView(null);
		// The name is passed through getZhName before it is spoken.
		voice(getString(R.string.selectUser) + ":" + AndroidUtil.getZhName(user.getName()), true);
	}

	public long getSelectedUserId() {
		return selectedUserId;
	}

	public void setSelectedUserId(long userId) {
		selectedUserId = userId;
	}

	/** A position of -1 clears the group and user selection; clearChecked also drops the checked users. */
	public void clearSelectMode(int position, boolean clearChecked) {
		// One value is used for both positions; -1 resets both to nothing selected. The selected
		// user is always cleared.
		selectGroupPosition = position;
		selectUserPosition = position;
		selectedUserId = 0;
		if (clearChecked) {
			checkedUserIds.clear();
		}
	}

	/** A private call: a temporary group with the selected user. */
	public void singleCallSelectedUser() {
		if (selectedUserId == 0) {
			voiceNoSelect(true);
		} else {
			InviteTmpGroup(new long[]{selectedUserId});
		}
	}

	public boolean isSingleCallMode() {
		return singleCallMode;
	}

	public void switchSingleCallMode() {
		if (singleCallMode) {
			exitSingleMode();
		} else {
			enterSingleMode();
		}
	}

	/** User selection: the screen shows the members of the group to pick one from (ShowType 2). */
	public void enterSingleMode() {
		singleCallMode = true;
		// Shows the member list without resetting the last spoken item, and schedules the
		// automatic exit that exitSingleMode cancels.
		changeShowType(2, false, false);
		voice(getString(R.string.EnterUserSelection), true);
		ExitSingleCallModeManager.getInstance(this).postDelayExitSingleMode();
	}

	public void exitSingleMode() {
		singleCallMode = false;
		changeShowType(1, false, false);
		ExitSingleCallModeManager.getInstance(this).removeExitSingleMode();
		voice(getString(R.string.EnterGroupSelection), true);
	}

	// endregion
	// region push-to-talk and engine settings

	public static boolean isRecording() {
		return isPttOn;
	}

	public void OnStartPtt() {
		// Offline, a press is answered by voice only and leaves no PTT state behind.
		if (!isOnLine()) {
			voice(getString(R.string.nowIsNotLogged), true);
			return;
		}
		long now = System.currentTimeMillis();
		// A press is ignored while a talk is already on, while PTT is disabled, or inside the
		// minimum interval after the last accepted start. With a 500 ms interval, a press 300 ms
		// after the previous start is dropped.
		if (isPttOn || !enablePTT || now - lastStartPttTime < Config.getMinStartPTTIntervalTime(this)) {
			return;
		}
		// Only accepted starts are stamped, so dropped presses do not extend the wait.
		lastStartPttTime = now;
		isPttOn = true;
		if (AndroidUtil.loadSharedPreferences(this, "BrightScreenWhenCalling", Constant.getDefaultBrightScreenWhenCalling())) {
			AndroidUtil.ScreenOn(this, false);
		}
		// The start prompt plays before the engine starts the talk.
		playVoice(SoundPlayManager.Voice_Begin);
		T706Manager.getInstance(this).onSendPTTStart();
		pocEngine.StartPTT();
		// Talking restarts the delayed exit from user selection.
		ExitSingleCallModeManager.getInstance(this).postDelayExitSingleMode();
	}

	public void OnEndPtt() {
		// A release without an accepted start, such as one after a dropped press, does not reach
		// the engine.
		if (!isPttOn) {
			return;
		}
		isPttOn = false;
		pocEngine.EndPTT();
		T706Manager.getInstance(this).onSendPTTEnd();
		playVoice(SoundPlayManager.Voice_End);
	}

	public void setIsTouchingPTT(boolean touching) {
		isTouchingPTT = touching;
	}

	public void setEnablePTT(boolean enable) {
		enablePTT = enable;
		if (!enable) {
			// Disabling ends a talk in progress; OnEndPtt does nothing if none is on.
			OnEndPtt();
		}
	}

	/** 0 Speex, 1 vocoder. */
	public void SetAudioFormat(int format) {
		pocEngine.SetAudioFormat(format);
	}

	public void SetAudioAdaptive(int adaptive) {
		pocEngine.SetAudioAdaptive(adaptive);
	}

	/** PTTLimitTime entries: 60, 120, 180 seconds, then (version 319) no limit. */
	public void updatePttTimeLimit() {
		int index = AndroidUtil.loadSharedPreferences(this, Constant.PTTLimitTime, Constant.getDefaultPTTLimitTime());
		// Index 0, 1 and 2 give 60, 120 and 180 seconds; index 3 and above give 0. For example,
		// index 1 gives (1 + 1) * 60 = 120.
		pocEngine.SetPttTimeLimit(index < 3 ? (index + 1) * 60 : 0);
	}

	/** Heartbeat seconds: HeartTimeLevel, six times longer while saving power. */
	private int getHeartTime() {
		// Devices forced to a 2-second heartbeat ignore both preferences.
		if (Config.isForce2SHeartTime()) {
			return 2;
		}
		int level = AndroidUtil.loadSharedPreferences(this, Constant.HeartTimeLevel, Constant.getDefaultHeartTimeLevel());
		boolean savePower = AndroidUtil.loadSharedPreferences(this, "SavePower", Constant.getDefaultSavePower());
		// For example, level 10 with power saving on gives a 60-second heartbeat.
		return savePower ? level * 6 : level;
	}

	public void SetHeartTime() {
		pocEngine.SetHeartTime(getHeartTime());
	}

	public void SetHeartbeatMode(int mode) {
		pocEngine.SetHeartbeatMode(mode);
	}

	public void setAutoPatrol(int autoPatrol) {
		pocEngine.SetAutoPatrol(autoPatrol);
	}

	/** The CPU may sleep while power saving allows it and nothing is talked, played or touched. */
	public boolean canReleaseCpu() {
		// Every condition must hold: sleep enabled, no own talk, PTT not touched, nothing playing,
		// nobody talking (speakerId 0), and no session of mode 26.
		return Config.EnableSleep(this) && !isPttOn && !isTouchingPTT && !PocEngine.isPlaying && speakerId == 0
				&& !existVoiceCallSession();
	}

	/** Seconds to sleep: the heartbeat scaled by SleepTimeRate (10 = once). */
	public int getSleepTime() {
		int rate = AndroidUtil.loadSharedPreferences(this, Constant.SleepTimeRate, Constant.getDefaultSleepTimeRate());
		// Integer arithmetic: a heartbeat of 10 with rate 15 gives 15 seconds, and rate 10 gives
		// the heartbeat itself. A heartbeat of 5 with rate 3 gives 15 / 10 = 1.
		return getHeartTime() * rate / 10;
	}

	/** Every wake-up (10 s): low-battery voice, a pending fall alarm, the next location request. */
	public void execTimedTask(boolean isTimed) {
		VoiceBroadcastManager.getInstance(this).voiceLowBattery();
		FallDetectionManager2.getInstance(this).checkNotifyFell();
		// A location request is queued only while online and while needLocation holds.
		if (isOnLine() && needLocation()) {
			getLocationManager().postDelayRequestLocationUpdates();
		}
	}

	// endregion
	// region voice, TTS and sounds

	public void voice(String text) {
		voice(text, true);
	}

	public void voice(String text, boolean override) {
		VoiceBroadcastManager.getInstance(this).voice(text, override);
	}

	public void voice(String text, boolean override, boolean needVibration) {
		VoiceBroadcastManager.getInstance(this).voice(text, override, needVibration);
	}

	public void voice(String text, boolean override, int times) {
		for (int i = 0; i < times; i++) {
			// Only the first repetition may pass override; later ones pass false, so they do not
			// cut off the first.
			voice(text, override && i == 0);
		}
	}

	/** Android TTS, or the engine's TTS (PCM via EncodeTTS) when forced, chosen or Android's failed. */
	public void TTSSpeak(final String text, final boolean override, boolean needVibration, boolean isDialogVoice) {
		// Empty text is dropped before it is stored as the last voice text.
		if (TextUtils.isEmpty(text)) {
			return;
		}
		lastVoiceText = text;
		// When muted nothing is spoken; a 200 ms vibration stands in if asked for.
		if (isMuted()) {
			if (needVibration) {
				AndroidUtil.VibratorOnce(this, 200);
			}
			return;
		}
		int engine = AndroidUtil.loadSharedPreferences(this, Constant.TTSEngine, Constant.getDefaultTTSEngine());
		// The engine's TTS is used only while the engine thread runs and it reports TTS available.
		// Otherwise Android TTS speaks, even when it failed to initialise or the engine TTS was
		// chosen.
		if ((Config.ForceUsePocTTS(this) || engine == 1 || !myTTS.isInitSuccess()) && taskRun && pocEngine.TTSAvailable() == 1) {
			// Each engine utterance gets its own thread named Tts, so the caller is not held while
			// it encodes and queues.
			new Thread(new Runnable() {
				@Override
				public void run() {
					tts.speak(text, override);
				}
			}, "Tts").start();
		} else {
			myTTS.speak(text, override);
		}
	}

	public String getLastVoiceText() {
		return lastVoiceText;
	}

	public void TTSStop(String flag) {
		// Stops Android TTS and clears the PCM queued under flag.
		myTTS.stop();
		AudioPlayManager.getInstance(this).clearAndStop(flag);
	}

	public void SetAttributes(int volume, int speed, int pitch, int style) {
		pocEngine.SetAttributes(volume, speed, pitch, style);
	}

	public int EncodeTTS(String text, int length, byte[] data) {
		return pocEngine.EncodeTTS(text, length, data);
	}

	/** A spoken SOS message is repeated 3 s after it ends where screenless devices loop it. */
	public void onPlayTTSEnd(final String text) {
		if (Config.enableLoopPlaySOSMessage() && getMessageManager().containsSOSMessage(text)) {
			// A pending repeat of the same text is removed first, so only one is ever scheduled
			// per text.
			removeSameTextPlayTTSCallback(text);
			Runnable callback = new Runnable() {
				@Override
				public void run() {
					// Removed from the map before speaking, without override or vibration. If this
					// repeat's end is reported here again, the cycle continues until
					// stopSOSLoopPlay or removeSameTextPlayTTSCallback ends it.
					playTTSCallbacks.remove(text);
					voice(text, false, false);
				}
			};
			playTTSCallbacks.put(text, callback);
			handler.postDelayed(callback, 3000);
		}
	}

	public void removeSameTextPlayTTSCallback(String text) {
		Runnable callback = playTTSCallbacks.remove(text);
		if (callback != null) {
			handler.removeCallbacks(callback);
		}
	}

	public void stopSOSLoopPlay() {
		soundPlayManager.stopLoopPlay(SoundPlayManager.Voice_Alarm, "LoopVoice_SOS");
		soundPlayManager.stopLoopPlay(SoundPlayManager.Voice_sepura_sos, "LoopVoice_SOS");
		// Every pending repeat is cancelled, not only those of one text.
		for (Runnable callback : playTTSCallbacks.values()) {
			handler.removeCallbacks(callback);
		}
		playTTSCallbacks.clear();
	}

	/** Raw 8 kHz PCM: TTS (isAudioRecord false) or a saved voice message (end tone after it). */
	public void PlayData(byte[] data, boolean isNowPlay, boolean isAudioRecord, String flag) {
		if (isNowPlay) {
			// isNowPlay clears what is queued under flag before adding this data.
			AudioPlayManager.getInstance(this).clearAndStop(flag);
		}
		AudioPlayManager.getInstance(this).addPlayData(new Voice(data, false, isAudioRecord, 0, isAudioRecord, flag));
	}

	public void PlayData(byte[] data, boolean isNowPlay, boolean isAudioRecord) {
		PlayData(data, isNowPlay, isAudioRecord, null);
	}

	/** Coded voice frames: format 0 Speex, 1 vocoder, -1 the Speex preference. */
	public void playEncodedData(byte[] data, int format, boolean isNowPlay, String flag) {
		if (isNowPlay) {
			AudioPlayManager.getInstance(this).clearAndStop(flag);
		}
		AudioPlayManager.getInstance(this).addPlayData(new Voice(data, true, true, format, true, flag));
	}

	public void playEncodedData(byte[] data, int format, boolean isNowPlay) {
		playEncodedData(data, format, isNowPlay, null);
	}

	public void playLastVoice() {
		VoicePlayManager.getInstance(this).playLastVoice();
	}

	public void playPreviousVoice() {
		VoicePlayManager.getInstance(this).playPreviousVoice();
	}

	/** The busy tone (the engine's answer to a talk on a busy channel) only with the busy alert on. */
	public void PlaySound(int id) {
		// Every sound except the busy tone plays; the busy tone plays only with BusyAlert on.
		if (id != SoundPlayManager.Voice_Busy || AndroidUtil.loadSharedPreferences(this, Constant.BusyAlert, Constant.getDefaultBusyAlert())) {
			soundPlayManager.play(id);
		}
	}

	/** Talk start (0, 2) and end (1, 3) use the chosen prompt when enabled; other codes their sound. */
	public void playVoice(int code) {
		if (code == SoundPlayManager.Voice_Begin || code == SoundPlayManager.Voice_Other_Begin) {
			// With the prompt turned off, talk start and end are silent; the chosen prompt is
			// stored as an index that SoundNormal maps to a sound.
			if (AndroidUtil.loadSharedPreferences(this, Constant.SpeechPromptingStart, Constant.getDefaultSpeechPromptingStart())) {
				soundPlayManager.playRaw(SoundNormal.getVoiceId(AndroidUtil.loadSharedPreferences(this, Constant.StartPrompt, Constant.getDefaultStartPrompt())));
			}
		} else if (code == SoundPlayManager.Voice_End || code == SoundPlayManager.Voice_Other_End) {
			if (AndroidUtil.loadSharedPreferences(this, Constant.SpeechPromptingEnd, Constant.getDefaultSpeechPromptingEnd())) {
				soundPlayManager.playRaw(SoundNormal.getVoiceId(AndroidUtil.loadSharedPreferences(this, Constant.EndPrompt, Constant.getDefaultEndPrompt())));
			}
		} else {
			soundPlayManager.play(code);
		}
	}

	/** A silent lead-in that opens the audio path (e.g. to a Bluetooth headset) before a voice. */
	public void playMuteVoice() {
		soundPlayManager.play(SoundPlayManager.Voice_jingyin, true);
	}

	/** SoundMode 2 (mute) while the sound-mode control is shown; withCall: also during a phone call. */
	public boolean isMuted(boolean withCall) {
		return isMuted() || (withCall && !AndroidUtil.IsCallStateIDLE(this));
	}

	public boolean isMuted() {
		// Both must hold: with DisplaySoundMode off, the device is never muted even if SoundMode
		// is 2.
		return AndroidUtil.loadSharedPreferences(this, Constant.DisplaySoundMode, false)
				&& AndroidUtil.loadSharedPreferences(this, Constant.SoundMode, 0) == 2;
	}

	public void setNeedHandleVolumeChange(boolean value) {
		needHandleVolumeChange = value;
	}

	private final Runnable playVolumeChangeVoiceCallBack = new Runnable() {
		@Override
		public void run() {
			VoiceBroadcastManager.getInstance(PocService.this).voiceVolume(true);
		}
	};

	public void postPlayVolumeChangeVoiceCallBack() {
		// Removed even when not handling, so a pending one is cancelled. Repeated volume steps
		// keep pushing it back, and the volume is spoken once, 500 ms after the last step.
		handler.removeCallbacks(playVolumeChangeVoiceCallBack);
		if (needHandleVolumeChange) {
			handler.postDelayed(playVolumeChangeVoiceCallBack, 500);
		}
	}

	/** Before playing: route to a connected Bluetooth headset over SCO when its audio mode asks for it. */
	public void checkPlay() {
		if (BluetoothUtil.isBluetoothConnected(this)
				&& AndroidUtil.loadSharedPreferences(this, Constant.BluetoothAudioMode, 0) == 1) {
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			// SCO is started only when it is not already on.
			if (!audioManager.isBluetoothScoOn()) {
				audioManager.startBluetoothSco();
				audioManager.setBluetoothScoOn(true);
			}
		}
	}

	/** The Bluetooth PTT row: without a chosen button it searches for one, else it connects to it. */
	public void bluetoothStateClick() {
		if (bluetoothEngine.getBluetoothDevice() == null) {
			bluetoothEngine.startLeScan();
		} else {
			bluetoothEngine.connectGatt();
		}
	}

	/** A long press forgets the button; the click that follows searches for another. */
	public void bluetoothStateLongClick() {
		bluetoothEngine.disconnect();
	}

	public void voiceNameAndGroup(boolean override) {
		VoiceBroadcastManager.getInstance(this).voiceNameAndGroup(override);
	}

	public void voiceName(boolean override) {
		VoiceBroadcastManager.getInstance(this).voiceName(override);
	}

	public void voiceGroup(boolean override) {
		VoiceBroadcastManager.getInstance(this).voiceGroup(override);
	}

	public void voiceBatery(boolean override) {
		VoiceBroadcastManager.getInstance(this).voiceBatery(override);
	}

	public void voiceAccount(boolean override) {
		voice(getString(R.string.account) + ":" + AndroidUtil.loadSharedPreferences(this, "Account", ""), override);
	}

	public void voiceAlreadyInTheGroup(boolean override) {
		VoiceBroadcastManager.getInstance(this).voiceAlreadyInTheGroup(override);
	}

	public void voiceNoSelect(boolean override) {
		voice(getString(R.string.PleaseSelectUser), override);
	}

	/** A PTT recording kept as a WAV file. */
	public void saveWavFile(byte[] pcm, String path) {
		FileOutputStream out = null;
		try {
			WavHeader header = new WavHeader();
			// The header carries the PCM length, so it is set before the header bytes are written.
			header.SetDataLength(pcm.length);
			out = new FileOutputStream(path);
			out.write(header.AsBytes());
			out.write(pcm);
			out.close();
			// Nulled after a successful close so the finally block does not close it again. Any
			// failure is only logged.
			out = null;
		} catch (Exception e) {
			Log.e(TAG, "saveWavFile:" + e.getMessage());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					Log.e(TAG, "saveWavFile:" + e.getMessage());
				}
			}
		}
	}

	// endregion
	// region messages, pictures and files

	public void NotifyMsg(String message, long userId, String userName, long groupId, String time) {
		// A case-insensitive prefix: "sos help" counts as an SOS from that user.
		if (message.toUpperCase().startsWith("SOS")) {
			lastReceiveSOSTimes.put(userId, System.currentTimeMillis());
		}
		getMessageManager().NotifyMsg(message, userId, userName, groupId, time);
	}

	public Long getLastReceiveSOSTime(long userId) {
		// null when this user has sent no SOS since the service started.
		return lastReceiveSOSTimes.get(userId);
	}

	public ArrayList<Long> getSOSUserIds() {
		return sosUserIds;
	}

	public void NotifyData(byte[] data, long userId, String userName, int contentType, String path, String message, int format) {
		getMessageManager().NotifyData(data, userId, userName, contentType, path, message, format);
	}

	public void NotifyPocCmd(String cmd, String data) {
		PTTCMDManager.getInstance(this).NotifyPocCmd(cmd, data);
	}

	/** A preference set remotely (pttcmd setkey), typed as sendBroadcast's extras: 1 int, 3 boolean, 5 long, else text. */
	public void saveSharedPreferences(String key, String value, int type) {
		if (type == 1) {
			// For types 1 and 5, a value that is not a number throws NumberFormatException to the
			// caller. Type 3 stores false for anything but "true" in any case. For example, type 1
			// with "30" stores the int 30.
			AndroidUtil.saveSharedPreferences(this, key, Integer.parseInt(value));
		} else if (type == 3) {
			AndroidUtil.saveSharedPreferences(this, key, Boolean.parseBoolean(value));
		} else if (type == 5) {
			AndroidUtil.saveSharedPreferences(this, key, Long.parseLong(value));
		} else {
			AndroidUtil.saveSharedPreferences(this, key, value);
		}
	}

	/** A text or file stored under localId goes through the send queue; without one it is sent at once. */
	public void SendUserMsg(long localId, long userId, String text) {
		// With a stored row the send queue takes it by id; without one (localId 0 or less) the
		// text goes at once.
		if (localId > 0) {
			getSendMessageManager().addSendMsgId(localId);
		} else {
			SendChat(userId, 0, text);
		}
	}

	public void SendGroupMsg(long localId, long groupId, String text) {
		if (localId > 0) {
			getSendMessageManager().addSendMsgId(localId);
		} else {
			SendChat(groupId, 1, text);
		}
	}

	/** msgId 1001 is a text; isGroup 1 sends to a group. */
	public void SendChat(long id, int isGroup, String text) {
		pocEngine.SendChat(id, text, 1001, isGroup);
	}

	/**
	 * A stored text (its row msgId) goes in the Ex form: its receivers are kept as not reached
	 * (tab_message_record) until each acknowledges it (NotifyMsgAck).
	 */
	public void SendChat(long id, int isGroup, String text, long msgId) {
		if (isGroup == 1) {
			// One not-reached record (state 0) per member except this device. An unknown group id
			// gives no members and so no records.
			for (User user : getGroupUsers(getGroupIdx(id))) {
				if (user.getId() != GetId()) {
					getDataBaseManager().saveMessageRecord(msgId, user.getId(), user.getName(), 0);
				}
			}
			pocEngine.SendGroupMsgEx(id, msgId, text);
		} else {
			// The name is looked up across all groups and may be null for an unknown user.
			getDataBaseManager().saveMessageRecord(msgId, id, getUserName(id), 0);
			pocEngine.SendUserMsgEx(id, msgId, text);
		}
	}

	public void HandleSendChat(int code) {
		getSendMessageManager().HandleSendResult(code);
	}

	public void realSendFile(String path, long id, int isGroup) {
		pocEngine.SendFile(id, path, isGroup);
	}

	/** 1 and 0 are success; the queued message gets state 0 or 4 and the next one goes. */
	public void HandleSendFile(int code) {
		// For example, 1 becomes 0 and 4 stays 4 before the result reaches the queue.
		getSendMessageManager().HandleSendResult(code == 1 ? 0 : code);
	}

	/** One receiver (userId) got the stored text msgId. */
	public void NotifyMsgAck(long userId, long msgId, int groupId) {
		// This receiver's record moves to state 1 (reached).
		getDataBaseManager().saveMessageRecord(msgId, userId, getUserName(userId), 1);
		MyMessage message = getDataBaseManager().getMessage(msgId);
		// The first acknowledgement marks the message itself as delivered (state 0); later ones
		// find it already 0 and do nothing.
		if (message != null && message.getState() != 0) {
			message.setState(0);
			updateMessage(message);
		}
	}

	public void updateMessage(MyMessage message) {
		getMessageManager().updateMessage(message);
	}

	public void updateUploadFileProcess(long msgId, int progress) {
		Log.i(TAG, "updateUploadFileProcess:" + msgId + ":" + progress);
	}

	public void compressAndSendPicture(File file, long otherId, int type, boolean needPlayVoice) {
		getMessageManager().compressAndSendPicture(file, otherId, type, needPlayVoice);
	}

	/** A picture for a conversation (type 1 group, 0 user): stored, shown, then uploaded. */
	public void sendFile(File file, long otherId, int type, boolean needPlayVoice, String sourcePath) {
		MyMessage message = new MyMessage();
		message.setMyId(GetId());
		message.setTime(CommonUtil.getTimeString("yyyy-MM-dd HH:mm:ss", Calendar.getInstance()));
		message.setType(1);
		message.setData(null);
		message.setContentType(3);
		message.setUriString(file.getPath());
		message.setState(1);
		if (type == 1) {
			message.setGroupId(otherId);
			message.setOtherId(0);
			// The group name is looked up by index; an unknown group gives null.
			message.setGroupName(GetGroupName(getGroupIdx(otherId)));
		} else {
			message.setGroupId(0);
			message.setOtherId(otherId);
			message.setOtherName(getUserName(otherId));
		}
		// The row's local id goes with the upload, so the send result can be tied to that row.
		long localId = getDataBaseManager().addMessage(message);
		if (mainView != null) {
			mainView.updateMessageList(message, false);
		}
		if (needPlayVoice) {
			playVoice(SoundPlayManager.Voice_Success);
		}
		if (type == 1) {
			getMessageManager().SendPhotoGroup(otherId, file, localId);
		} else {
			getMessageManager().SendPhotoUser(otherId, file, localId);
		}
	}

	public void SendPhotoUser(long userId, File file, long localId) {
		getMessageManager().SendPhotoUser(userId, file, localId);
	}

	public void retrySendPhoto(int msgId) {
		getMessageManager().retrySendPhoto(msgId);
	}

	public void NotifyPhotoToUser(long id) {
		pocEngine.NotifyPhotoToUser(id);
	}

	public void NotifyPhotoToGroup(long id) {
		pocEngine.NotifyPhotoToGroup(id);
	}

	public void NotifyUnAcceptPhoto(String urlPrefix, String list) {
		getMessageManager().NotifyUnAcceptPhoto(urlPrefix, list);
	}

	public void NotifyRecPhoto(long userId, String fileName, byte[] data) {
		getMessageManager().NotifyPhotoMsg(userId, 0, fileName, data);
	}

	public void NotifyRecGroupPhoto(long userId, long groupId, String fileName, byte[] data) {
		getMessageManager().NotifyPhotoMsg(userId, groupId, fileName, data);
	}

	public void NotifyRecFile(long userId, String path, int err) {
		NotifyRecGroupFile(userId, 0, path, err);
	}

	public void NotifyRecGroupFile(long userId, long groupId, String path, int err) {
		// A receive with a non-zero error is dropped without a message.
		if (err == 0) {
			getMessageManager().NotifyFileMsg(userId, groupId, path);
		}
	}

	public void updateUnreadGroupMessageNumber(long groupId) {
		getMessageManager().updateUnreadGroupMessageNumber(groupId);
	}

	public void updateUnreadUserMessageNumber(long userId) {
		getMessageManager().updateUnreadUserMessageNumber(userId);
	}

	public void updateUnreadTotalMessageNumber() {
		getMessageManager().updateUnreadTotalMessageNumber();
	}

	/**
	 * SOS goes to the active group as data; receivers alarm on text starting with "SOS". The
	 * follow-ups that Config turns on for the device come after: a hands-free video call to the
	 * video chat object, a video upload, the SOS to the video dispatcher who monitors it, talk.
	 */
	public void sendSOSData() {
		if (!isOnLine()) {
			voice(getString(R.string.nowIsNotLogged), true);
			return;
		}
		// The SOS data and its announcement go only to a real active group. The follow-ups below
		// run even outside a group.
		if (isInGroup()) {
			pocEngine.SendGroupData(GetActiveGroupId(), "SOS".getBytes(Charset.forName("UTF-8")));
			voice(String.format(getString(R.string.SendAlarm), GetSelfName()), true);
		}
		// The hands-free video call needs a bound view.
		if (Config.needSendVideoHandFreeAfterSendSOS() && mainView != null) {
			mainView.videoChat(16);
		}
		if (Config.needSendVideoUploadAfterSendSOS()) {
			startUploadVideo();
		}
		long dispatcher = AndroidUtil.loadSharedPreferences(this, Constant.VideoDispatcher, 0L);
		// A dispatcher of 0 means none is set, and nothing is sent.
		if (Config.needNotifyVideoMonitorAfterSendSOS() && dispatcher > 0) {
			pocEngine.SendUserData(dispatcher, "SOS".getBytes(Charset.forName("UTF-8")));
		}
		if (Config.needStartPTTAfterSendSOS()) {
			// Goes through OnStartPtt, so its online, enable and interval checks still apply.
			OnStartPtt();
		}
	}

	public void receiveJTKDAlarm(String name) {
		JTKDAlarmManager.getInstance(this).receiveJTKDAlarm(name);
	}

	public void ShowToast(final String text) {
		// Posted, so callers on any thread can show a toast.
		handler.post(new Runnable() {
			@Override
			public void run() {
				AndroidUtil.showToast(PocService.this, text);
			}
		});
	}

	public void alert(final String text) {
		handler.post(new MainViewTask() {
			@Override
			void run(MainView view) {
				AndroidUtil.alert(mainView, text);
			}
		});
	}

	/** UART/AT bridge: an AT command for the engine, which answers through SendUart. */
	public void ReceiveUart(String data) {
		pocEngine.ReceiveUart(data);
	}

	/** UART/AT bridge: the value SendCmd asked for goes out as the AT response. */
	public void HandleSendCmdTime(int value) {
		// MyDynamicBroadcastReceiver also listens on this action but acts only on a cmd extra, so
		// this resp-only answer does nothing there.
		AndroidUtil.sendBroadcast(this, getPackageName() + ".ACT_AT_COMMAND", "resp", String.valueOf(value));
	}

	// endregion
	// region video and camera, handed to MainView

	public boolean existVoiceCallSession() {
		// True while the video session manager holds a session of mode 26; canReleaseCpu then
		// keeps the CPU awake.
		return mainView != null && mainView.getVideoSessionManager() != null
				&& mainView.getVideoSessionManager().getVideoSessionByMode(26) != null;
	}

	public void NotifyInviteVideo(final long sender, final String name, final int mode) {
		handler.post(new MainViewTask() {
			@Override
			void run(MainView view) {
				view.NotifyInviteVideo(sender, name, mode);
			}
		});
	}

	public void NotifyVideoStart(final long id, int mode) {
		handler.post(new MainViewTask() {
			@Override
			void run(MainView view) {
				view.NotifyVideoStart(id);
			}
		});
	}

	public void NotifyVideoEnd(final long id, final boolean cancel) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// T706 devices hear of the end even when no view is bound.
				T706Manager.getInstance(PocService.this).NotifyVideoEnd();
				if (mainView != null) {
					mainView.NotifyVideoEnd(id, cancel);
				}
			}
		});
	}

	public void HandleInviteVideo(final long id, final int result, final int mode) {
		handler.post(new MainViewTask() {
			@Override
			void run(MainView view) {
				view.HandleInviteVideo(id, result, mode);
			}
		});
	}

	public void HandleReplyVideo(final long id, final char result, final int mode) {
		handler.post(new MainViewTask() {
			@Override
			void run(MainView view) {
				view.HandleReplyVideo(id, result, mode);
			}
		});
	}

	public void HandleSendVideoControl(final long id, final int result, final int mode) {
		handler.post(new MainViewTask() {
			@Override
			void run(MainView view) {
				view.HandleSendVideoControl(id, result, mode);
			}
		});
	}

	public void HandleEndVideo(final long id, final int mode) {
		handler.post(new MainViewTask() {
			@Override
			void run(MainView view) {
				view.HandleEndVideo(id, mode);
			}
		});
	}

	public void NotifyVideoDataTimeOut(final long id) {
		handler.post(new MainViewTask() {
			@Override
			void run(MainView view) {
				view.NotifyVideoDataTimeOut(id);
			}
		});
	}

	/** Media data goes to the session on the main thread: its first packet shows the session's picture or sound controls. */
	public void NotifyReceiveVideoData(final long id, final byte[] data) {
		handler.post(new MainViewTask() {
			@Override
			void run(MainView view) {
				view.NotifyReceiveVideoData(id, data);
			}
		});
	}

	public void NotifyReceiveFecVideoData(final long id, final byte[] data, final char offset) {
		handler.post(new MainViewTask() {
			@Override
			void run(MainView view) {
				view.NotifyReceiveFecVideoData(id, data, offset);
			}
		});
	}

	public void NotifyVideoControl(long id, byte[] data) {
		// Called directly, not posted, so the view runs this on the caller's thread.
		if (mainView != null) {
			mainView.NotifyVideoControl(id, data);
		}
	}

	public void NotifyVideoControlAck(long id, byte[] data) {
		if (mainView != null) {
			mainView.NotifyVideoControlAck(id, data);
		}
	}

	public void NotifyVideoLostPak(long lostPak) {
		Log.i(TAG, "NotifyVideoLostPak:" + lostPak);
	}

	public void SendVideoData(byte[] data, int mode) {
		pocEngine.SendVideoData(data, mode);
	}

	public void SendVideoControlData(byte[] data, int length, long userId) {
		pocEngine.SendVideoControlData(data, length, userId);
	}

	public boolean HasCamera() {
		return getDeviceManager().HasCamera();
	}

	public boolean hasUVCCamera() {
		return getDeviceManager().hasUVCCamera();
	}

	public List<Size> getUVCCameraSupportedPreviewSizes() {
		return getUVCCameraManager().getUVCCameraSupportedPreviewSizes();
	}

	public void updateUVCCameraStatus() {
		handler.post(new MainViewTask() {
			@Override
			void run(MainView view) {
				view.getSettingManager().updateUVCCameraStatus();
			}
		});
	}

	public void notifyUvcCameraConnect(boolean isConnected) {
		if (mainView != null) {
			mainView.notifyUvcCameraConnect(isConnected);
		}
	}

	/** The last camera went away: sessions that film end. */
	public void endVideoSessionNeedCamera() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (mainView != null && mainView.getVideoSessionManager() != null) {
					mainView.getVideoSessionManager().endAllVideoSession();
				}
			}
		});
	}

	public void updateCameraColorEffect() {
		if (mainView != null && mainView.getVideoRecoderManager() != null) {
			mainView.getVideoRecoderManager().updateColorEffect();
		}
	}

	public boolean isRecordingVideo() {
		return mainView != null && mainView.isRecordingVideo();
	}

	public boolean isRecordingAudio() {
		return mainView != null && mainView.isRecordingAudio();
	}

	public void recordVideo() {
		if (mainView != null) {
			mainView.recordVideo();
		}
	}

	public void endRecordVideo() {
		if (mainView != null) {
			mainView.stopRecordVideo();
		}
	}

	public void switchRecordVideo() {
		if (mainView != null) {
			mainView.switchRecordVideo();
		}
	}

	public void switchRecordAudio() {
		if (mainView != null) {
			mainView.switchRecordAudio();
		}
	}

	public void switchUploadVideo() {
		if (mainView != null) {
			mainView.switchUploadVideo();
		}
	}

	private boolean isUploadingVideo() {
		// Uploading means a session of mode 15 or 17 exists.
		return mainView != null && mainView.getVideoSessionManager() != null
				&& (mainView.getVideoSessionManager().getVideoSessionByMode(15) != null
				|| mainView.getVideoSessionManager().getVideoSessionByMode(17) != null);
	}

	public void startUploadVideo() {
		// Only starts when no upload is running; the view's uploadVideo is not a toggle.
		if (mainView != null && !isUploadingVideo()) {
			mainView.uploadVideo();
		}
	}

	public void stopUploadVideo() {
		// Toggles only when an upload runs, which makes the switch an explicit stop. A true result
		// also means mainView is bound.
		if (isUploadingVideo()) {
			mainView.switchUploadVideo();
		}
	}

	public void markImportantVideo() {
		if (mainView != null) {
			mainView.markImportantVideo();
		}
	}

	public void takePhoto() {
		if (mainView != null) {
			mainView.takePhoto();
		}
	}

	/** bringToFront: the app comes to the front first, so the photo can be shown. */
	public void takePhoto(boolean bringToFront) {
		if (bringToFront) {
			// The main activity is started before the photo request, so the view can take and show
			// it.
			AndroidUtil.startMainActivity(this, getPackageName());
		}
		takePhoto();
	}

	public void endTakePhoto() {
		if (mainView != null) {
			mainView.endTakePhoto();
		}
	}

	public void openNightVision(boolean savePreference) {
		setNightVision(true, savePreference);
	}

	public void closeNightVision(boolean savePreference) {
		setNightVision(false, savePreference);
	}

	/** NightVision preference: 0 off, 1 on (2 automatic, set by MainView). */
	private void setNightVision(boolean open, boolean savePreference) {
		// The device is switched first. Saving is optional, so a temporary change leaves the
		// stored choice alone.
		getDeviceManager().setNightVision(open);
		if (savePreference) {
			AndroidUtil.saveSharedPreferences(this, "NightVision", open ? 1 : 0);
		}
		if (mainView != null) {
			mainView.notifyNightVisionStatusChange();
		}
	}

	/** The night-vision key: as the screen's button, off, on, then automatic where a light sensor is. */
	public void switchNightVision() {
		if (mainView != null) {
			mainView.switchNightVision(null);
		}
	}

	public void switchFlash() {
		getDeviceManager().switchFlash();
		if (mainView != null) {
			mainView.notifyFlashStatusChange();
		}
	}

	// endregion
	// region location

	public void SetGps(float lat, float lng, double altitude, float bearing, float speed) {
		// Argument order differs: realSetGps takes bearing and speed before altitude.
		realSetGps(lat, lng, bearing, speed, altitude);
	}

	/** A fix goes to the engine and the settings' "last location" row; its address to the watermark (getAddressLine). */
	public void realSetGps(float lat, float lng, float bearing, float speed, double altitude) {
		lastLat = lat;
		lastLng = lng;
		lastGpsTime = System.currentTimeMillis();
		// Every fix is reverse-geocoded, online or not.
		getLocationManager().getBaiduLocationManager().reverseGeoCode(lat, lng);
		// The fix is stored locally in any case but sent to the engine only while online.
		if (isOnLine()) {
			pocEngine.SetGps(lat, lng);
		}
		if (mainView != null) {
			mainView.notifyRealSetGps(lng, lat);
		}
	}

	public void onReceiveLocation(Location location) {
		getLocationManager().onReceiveLocation(location);
	}

	public void requestLocationUpdates() {
		getLocationManager().requestLocationUpdates();
	}

	public void stopBaiduLocation() {
		getLocationManager().stopBaiduLocation();
	}

	public int GetGpsInterval() {
		return pocEngine.GetGpsInterval();
	}

	/** Position broadcast privilege, or the map looked at users' positions in the last 10 minutes. */
	public boolean needLocation() {
		// 10 minutes is 600 000 ms after the last look at users' positions.
		return hasPrivilege(32) || System.currentTimeMillis() - lastGetUserLocationTime < 10 * 60 * 1000;
	}

	public void setLastGetUserLocationTime() {
		lastGetUserLocationTime = System.currentTimeMillis();
	}

	public long getLastGpsTime() {
		return lastGpsTime;
	}

	public float getLastLat() {
		return lastLat;
	}

	public float getLastLng() {
		return lastLng;
	}

	public boolean isGpsGetLocation() {
		// Recent means within the engine's GPS interval plus 60 s. An interval of 30 gives 90 000
		// ms. The L suffix keeps the multiplication in long arithmetic.
		return System.currentTimeMillis() - lastGpsTime < GetGpsInterval() * 1000L + 60 * 1000;
	}

	public String getAddressLine() {
		return addressLine;
	}

	public void setAddressLine(String addressLine) {
		this.addressLine = addressLine;
	}

	// endregion
	// region patrol, handed to the patrol view

	public void patrol(String data, int type) {
		pocEngine.Patrol(data, type);
	}

	public void patrolEvent(String data, int type) {
		pocEngine.PatrolEvent(data, type);
	}

	public void PatrolAlarmCancel(int ruleId) {
		pocEngine.PatrolAlarmCancel(ruleId);
	}

	public void PatrolAlarmCancel(String ruleId) {
		pocEngine.PatrolAlarmCancel(ruleId);
	}

	public void pushCard(String label, int type) {
		// Called directly, not posted; a push without a view is dropped.
		if (mainView != null) {
			mainView.pushCard(label, type);
		}
	}

	public void showCheckIn() {
		handler.post(new MainViewTask() {
			@Override
			void run(MainView view) {
				view.showCheckIn();
			}
		});
	}

	public void NotifyPointInfo(final String json) {
		handler.post(new MainViewTask() {
			@Override
			void run(MainView view) {
				view.NotifyPointInfo(json);
			}
		});
	}

	/** A patrol request's result (status other than 1). */
	public void NotifyPointInfo(final int status, final String msg) {
		handler.post(new MainViewTask() {
			@Override
			void run(MainView view) {
				view.getPatrolManager().handlePatrolRequestResult(status, msg);
			}
		});
	}

	public void NotifyFileProgressBar(final int progress) {
		handler.post(new MainViewTask() {
			@Override
			void run(MainView view) {
				view.getPatrolManager().updateProgress(progress);
			}
		});
	}

	public void HandlePatrolEvent(final int code, final String msg) {
		handler.post(new MainViewTask() {
			@Override
			void run(MainView view) {
				view.getPatrolManager().HandlePatrolEvent(code, msg);
			}
		});
	}

	public void HandlePatrolList(final String json) {
		handler.post(new MainViewTask() {
			@Override
			void run(MainView view) {
				view.getPatrolManager().handlePatrolList(json);
			}
		});
	}

	public void NotifyTimeToPatrol(String json) {
		if (mainView != null) {
			// Called directly, not posted, on the caller's thread.
			mainView.getPatrolManager().NotifyTimeToPatrol(json);
		}
	}

	public void handlePushCard(final String data, final int code) {
		handler.post(new MainViewTask() {
			@Override
			void run(MainView view) {
				view.handlePushCard(data, code);
			}
		});
	}

	// endregion
	// region floating views, talk state, special screens

	public void showMicrophone() {
		// The floating views are shown only when their preference is on. The remove methods are
		// not gated, so a view still goes away after its preference is turned off.
		if (AndroidUtil.loadSharedPreferences(this, Constant.DisplayMicrophone, Constant.getDefaultDisplayMicrophone())) {
			floatWindowManager.showMicrophone();
		}
	}

	public void removeMicrophone() {
		floatWindowManager.removeMicrophone();
	}

	public void showSOSView() {
		if (AndroidUtil.loadSharedPreferences(this, Constant.DisplaySOS, Constant.getDefaultDisplaySOS())) {
			floatWindowManager.showSOSView();
		}
	}

	public void removeSOSView() {
		floatWindowManager.removeSOSView();
	}

	public void showJTKDAlamrView() {
		floatWindowManager.showJTKDAlamrView();
	}

	public void removeJTKDAlamrView() {
		floatWindowManager.removeJTKDAlamrView();
	}

	public void showSoundModeView() {
		if (AndroidUtil.loadSharedPreferences(this, Constant.DisplaySoundMode, false)) {
			floatWindowManager.showSoundModeView();
		}
	}

	public void removeSoundModeView() {
		floatWindowManager.removeSoundModeView();
	}

	public void showNetworkSpeedView() {
		if (AndroidUtil.loadSharedPreferences(this, Constant.ShowNetworkSpeed, Constant.getDefaultShowNetworkSpeed())) {
			floatWindowManager.showNetworkSpeedView();
		}
	}

	public void removeNetworkSpeedView() {
		floatWindowManager.removeNetworkSpeedView();
	}

	public void updateNetworkSpeed(float downSpeed, float upSpeed) {
		floatWindowManager.updateNetworkSpeed(downSpeed, upSpeed);
	}

	/** The talk line (speaker, logging in, ...): notification, launcher and special screens show it. */
	public void showSpeakerView(String text) {
		talkInfo = text;
		// The text also goes to the T3 launcher and the special screens.
		getMyNotificationManager().updateNotification(text, 0, 0, 0, false);
		DeskTopManager.getInstance(this).updateT3Desktop();
		updateSpecialView(null);
	}

	public String getTalkInfo() {
		return talkInfo;
	}

	public long getSpeakerId() {
		return speakerId;
	}

	public String getLastOtherSpeakerName() {
		return pocEngine.getLastOtherSpeakUserName();
	}

	public void updateSpecialView(final String content) {
		handler.post(new MainViewTask() {
			@Override
			void run(MainView view) {
				// content is passed through unchanged, including null.
				view.updateSpecialViewContent(content);
			}
		});
	}

	public void updateStandbyDisplay() {
		DeskTopManager.getInstance(this).updateStandbyDisplay();
	}

	public void setCurrentPage(int page) {
		if (mainView != null) {
			mainView.setCurrentItem(page);
		}
	}

	public void showSimpleLoginView() {
		if (mainView != null) {
			mainView.showSimpleLoginView();
		}
	}

	// endregion
	// region battery, signal, sensors, device events, Bluetooth

	public void OnBatteryChanged(int level, int scale) {
		// A zero scale takes level itself as the percent. For example, 30 of 50 gives 60.
		currentPowerPercent = scale > 0 ? level * 100 / scale : level;
		StatusBarInfo.setBatteryLevel(currentPowerPercent);
		StatusBarInfo.setIsCharging(MyDynamicBroadcastReceiver.getCurrentPowerStatus() == BatteryManager.BATTERY_STATUS_CHARGING);
		// The limit is inclusive: with a limit of 15, 15 % is low. An unknown percent (-1) never
		// is.
		if (isLowBattery()) {
			getLedManager().postLowBatteryFlashLedCallback();
			VoiceBroadcastManager.getInstance(this).voiceLowBattery();
		} else {
			// Above the limit, any pending low-battery flash is removed.
			getLedManager().removeLowBatteryFlashLedCallback();
		}
		updateSpecialView(null);
	}

	public int getCurrentPowerPercent() {
		return currentPowerPercent;
	}

	public boolean isLowBattery() {
		return currentPowerPercent >= 0 && currentPowerPercent <= Config.getLowBatteryValue(this);
	}

	public int getCurrentSignalLevel() {
		return StatusBarInfo.getSignalLevel();
	}

	public void setFallDetection() {
		// Off unregisters the sensor and stops the timer, so turning detection off stops both.
		if (AndroidUtil.loadSharedPreferences(this, Constant.FallDetection, Constant.getDefaultFallDetection())) {
			MySensorManager.getInstance(this).registerAccSensorListener(Constant.SensorFlag_FallDetection);
			FallDetectionManager2.getInstance(this).startTimer();
		} else {
			MySensorManager.getInstance(this).unregisterAccSensorListener(Constant.SensorFlag_FallDetection);
			FallDetectionManager2.getInstance(this).stopTimer();
		}
	}

	/** Device events go to the server as "type:<name>;status:<n>;", the format its alarms use. */
	private void notifyEvent(String type, int status) {
		// Offline events are dropped, not queued. For example, notify_fell(1) sends
		// "type:fell;status:1;".
		if (isOnLine()) {
			pocEngine.UserUploadMsg(0, "type:" + type + ";status:" + status + ";");
		}
	}

	public void notify_fell(int status) {
		notifyEvent("fell", status);
	}

	public void notify_rollover(int angle) {
		// The angle travels in the status field.
		notifyEvent("rollover", angle);
	}

	public void notify_lte_ptt(int status) {
		notifyEvent("lte_ptt", status);
	}

	public void notify_footsw(int status) {
		notifyEvent("footsw", status);
	}

	public void notify_dclose(int status) {
		notifyEvent("dclose", status);
	}

	public void notify_broomup(int status) {
		notifyEvent("broomup", status);
	}

	public void notify_abg1(int status) {
		notifyEvent("abg1", status);
	}

	public void notify_abg2(int status) {
		notifyEvent("abg2", status);
	}

	public void notify_abg3(int status) {
		notifyEvent("abg3", status);
	}

	public void notifyBluetoothSppConnecting(final String name) {
		handler.post(new MainViewTask() {
			@Override
			void run(MainView view) {
				view.notifyBluetoothSppConnecting(name);
			}
		});
	}

	public void notifyBluetoothSppConnected(final String name) {
		handler.post(new MainViewTask() {
			@Override
			void run(MainView view) {
				view.notifyBluetoothSppConnected(name);
			}
		});
	}

	public void notifyBluetoothSppDisConnected() {
		handler.post(new MainViewTask() {
			@Override
			void run(MainView view) {
				view.notifyBluetoothSppDisConnected();
			}
		});
	}

	/** BLE engine state: 0 idle, 1 scanning, 2 device found, 4 connect begun, 5 connecting, 6 connected. */
	public int getCurrentBluetoothState() {
		return bluetoothEngine.getCurrentBluetoothState();
	}

	public void stopPrivateCallWarn() {
		PrivateCallAlarmManager.getInstance(this).stopPrivateCallWarn();
	}

	// endregion
}
