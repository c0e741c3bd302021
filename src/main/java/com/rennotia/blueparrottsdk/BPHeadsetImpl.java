/*
 * Connects an app to one headset over either Classic Bluetooth or BLE GATT, keeps the button mode
 * and settings the headset reports, and passes button presses and connection results to registered
 * listeners through listenerHandler. Classic uses vendor-specific AT result codes on the HEADSET
 * profile. Both paths first take the connected device from the HEADSET profile proxy. Classic then
 * sends BP commands and waits for BP events in BTReceiver. BLE reuses or scans for a GATT link to
 * that same address and then runs queued reads, writes and a notification request one at a time,
 * each GATT callback calling handleNext to start the next step. A Handler timeout (2 s Classic, 17
 * s BLE) is armed around these steps and ends the cycle with a failure if no reply arrives.
 * usingBLE, set by whichever connect ran last, routes disconnect and the mode setters to the
 * matching path.
 */
package com.rennotia.blueparrottsdk;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelUuid;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.vxisdk.blueparrottsdk.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance is handed out by getInstance. Its fields hold both the connection state and
 * the last values read from the headset, so the getters return whatever the most recent Classic
 * event or GATT read stored, and null before the first one.
 */
class BPHeadsetImpl implements BPHeadsetInt, BPHeadset {
    /**
     * Headset taken from the HEADSET profile's connected devices. Classic commands are sent to it,
     * and the BLE scan filter and scan match use its address.
     */
    private BluetoothDevice hfpDevice;
    /**
     * Created once by getInstance and then reused. The Context given on the first call is the one
     * kept.
     */
    protected static BPHeadsetInt        instance               = null;
    /**
     * 0 after a failure, timeout or disconnect, 1 while connectBLE is running, and 2 once ENDINIT,
     * ENDSTATE or the queued BLE connected step is reached. connected() tests only for 2.
     */
    protected int connectedState=0;
    protected static final String TAG = BPHeadsetImpl.class.getName();
    protected static final String API_VXI_ADD_STAT = "https://api.headset-stats.example/api/add_stat";
    /**
     * Set only when a GATT link comes up, from the remote device. It is sent as bdaddr in the
     * server update.
     */
    protected String macAddress;
    List<BPHeadsetListener> headsetListeners;
    /**
     * Last value passed to connect. With 0, the Classic timeout starts a BLE attempt instead of
     * reporting connect failure 10.
     */
    protected int connectMethod=0;

    /**
     * Picks the BLE or the Classic branch in disconnect and the mode setters. It is cleared by
     * connectClassic and set by connectBLE().
     */
    protected  boolean usingBLE = false;

    /**
     * Button status values. The same numbers arrive as the first byte of the BLE button
     * characteristic and are produced from the Classic PTT letters in BTReceiver.
     */
    protected static final int   BUTTON_DOWN = 1;
    protected static final int   BUTTON_UP = 0;
    protected static final int   BUTTON_DOUBLE_TAP = 3;
    protected static final int   BUTTON_LONG_PRESS = 4;
    protected static final int   BUTTON_TAP = 2;
    /**
     * Compared as a prefix of the version read from the PB version characteristic. "2.4" passes,
     * while "1.9" fails the BLE connect with code 8.
     */
    protected static final String MAJOR_FIRMWARE_PARROTT_BUTTON_VERSION_SUPPORTED="2";
    /**
     * Preference key holding the launch-app name shown for mode 3. The value is read with an empty
     * default.
     */
    protected static final String PREF_KEY_VXI_LAUNCH_APP_NAME = "pref_key_vxi_launch_app_name";
    /**
     * Preference key holding a JSON array of objects with "mode" and "name". getVXMoreFeatureName
     * uses it for modes outside 0 to 3.
     */
    public static final String PREF_KEY_VXI_MORE_FEATURES = "pref_key_vxi_more_features";

    protected String partnerAppKey;
    protected String partnerAppName;
    protected Context mContext;
    BluetoothHeadset mBluetoothHeadset = null;
    protected int mode;
    protected String speedDialNumber;
    protected String headsetModel;
    protected String headsetPBVersion;
    /**
     * Runs mClassicKillOperations. It is created during construction on the same thread as
     * listenerHandler, so both post to the same Looper.
     */
    private Handler mClassicKillOperationsHandler = new Handler();
    /**
     * Milliseconds allowed for a Classic INIT or mode command before the headset must answer with
     * ENDINIT or ENDSTATE.
     */
    private static final int  CLASSIC_CONNECT_CYCLE_TIMEOUT=2000;
    /**
     * Registered by initClassic and unregistered by exitClassic. It is non-null only while
     * registered, which keeps exitClassic from unregistering twice.
     */
    private BroadcastReceiver btReceiver;
    private IntentFilter btIntentFilter;
    protected Handler listenerHandler;
    private RequestQueue mRequestQueue;
    /**
     * Static count of GATT links that came up minus those that went down. bleConnect refuses to
     * open another link while it is above 0, and a status-133 disconnect is ignored while it is 0.
     */
    private static int mConnections = 0;
    /**
     * The single live GATT connection. bleConnect closes any old one before opening a new one, and
     * a counted disconnect closes it and sets it to null.
     */
    private BluetoothGatt mBluetoothGatt;
    /**
     * True only between connectByScanning starting a scan and stopBLEScan. Results that arrive
     * outside that window are dropped.
     */
    private boolean      scanning = false;
    private Handler      mBLEKillOperationsHandler = new Handler();
    /**
     * Milliseconds allowed for each BLE step, and for the whole scan before a link forms.
     * handleNext re-arms it for every operation it starts.
     */
    private static final int BLE_CONNECT_CYCLE_TIMEOUT=17000;
    /**
     * Set true by the Classic mode setters and cleared by connectClassic. The timeout runnables
     * read it to choose between mode-update failure 3 and connect failure 10.
     */
    boolean mUpdating ;
    private BluetoothLeScanner scanner;
    /**
     * UUID strings for the custom GATT service and its characteristics. Every read, write and
     * notification looks the characteristic up inside this one service.
     */
    private static String VXI_SERVICE                     = "95665a00-8704-11e5-960c-0002a5d5c51b";
    private static String VXI_CHARACTERSTIC_BUTTON_EVENT  = "66339E60-D55A-11E5-B7CB-0002A5D5C51B";
    private static String VXI_CHARACTERISTIC_MODE         = "8D2EDDE0-D55A-11E5-A6C4-0002A5D5C51B";
    private static String VXI_CHARACTERISTIC_SPEEDDIAL_NUMBER = "A984E520-D55A-11E5-94DE-0002A5D5C51B";
    private static String VXI_CHARACTERISTIC_PARTNER_APPNAME  = "C3356EE0-D55A-11E5-8C19-0002A5D5C51B";
    private static String VXI_CHARACTERISTIC_PARTNER_APPKEY   = "D24B6EC0-D55A-11E5-8476-0002A5D5C51B";
    private static String VXI_CHARACTERISTIC_MODEL            = "E068B6C0-D55A-11E5-B756-0002A5D5C51B";
    private static String VXI_CHARACTERISTIC_PB_VERSION       = "F3F8A600-D55A-11E5-89FD-0002A5D5C51B";
    /**
     * Pending BLE steps. They are drained one per GATT callback through handleNext, and cleared
     * when a new link comes up or a BLE timeout fires.
     */
    private BPHeadsetOperationQueueInt operationQueue = new BPHeadsetOperationQueueInt();


    /**
     * Operation types handled in handleNext. Discover, read and write advance when their GATT
     * callback arrives, while notification request and server update advance right after they are
     * issued. Connected and update-complete end the run without starting another step.
     */
    private static final int BLE_OPERATION_GATT_DISCOVER_SERVICES = 1;
    private static final int BLE_OPERATION_GATT_READ = 2;
    private static final int BLE_OPERATION_GATT_WRITE = 3;
    private static final int BLE_OPERATION_GATT_ASK_NOT = 4;
    private static final int BLE_OPERATION_UPDATE_SERVER = 5;
    private static final int BLE_OPERATION_CONNECTED =6;
    private static final int BLE_OPERATION_UPDATECOMPLETE = 7;

    /**
     * Only stores the context and builds the listener list and handler. No Bluetooth work starts
     * until connect is called.
     */
    protected BPHeadsetImpl(Context context) {
        super();
        Log.d(TAG,"Creating headset object");
        mContext=context;
        connectedState=0;
        headsetListeners = new ArrayList<>();
        listenerHandler = new Handler();
        usingBLE=false;
    }


    /**
     * Synchronized so that two first callers cannot both create an instance.
     */
    static synchronized BPHeadsetInt getInstance(Context context) {
        if (instance == null) {
            instance = new BPHeadsetImpl(context);
        }
        return instance;
    }

    /**
     * Reads from the default SharedPreferences of the given context and returns defValue when the
     * key is absent.
     */
    private static String getStringPref(Context context, final String key, final String defValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String x = prefs.getString(key, defValue);
        return x;
    }

    private static String getVXLaunchAppName(Context context) {
        final String keyName = BPHeadsetImpl.PREF_KEY_VXI_LAUNCH_APP_NAME;
        return getStringPref(context, keyName, "");
    }


    /**
     * Returns the "name" of the first array entry whose "mode" equals the argument. An entry
     * without "mode" counts as -1. For example, a stored value of [{"mode":5,"name":"Zoom"}] with
     * mode 5 returns "Zoom". An empty preference skips parsing, and any JSONException is printed
     * and ends in "Unknown".
     */
    private static String getVXMoreFeatureName(Context context, int mode ) {
        final String keyName = BPHeadsetImpl.PREF_KEY_VXI_MORE_FEATURES;
        String moreFeatures = getStringPref(context, keyName, "");

        if (!moreFeatures.equals("")) {
            try {
                JSONArray ja = new JSONArray(moreFeatures);
                // we were able to fetch it
                for (int i = 0; i <= ja.length(); i++) { // data items
                    JSONObject obj = ja.getJSONObject(i);
                    int _mode = obj.optInt("mode",-1);
                    if (_mode == mode) {
                        return obj.optString("name");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return "Unknown";
    }

    /**
     * Null until a GATT link has come up.
     */
    @Override
    public String getMacAddress() {
        return macAddress;
    }


    /**
     * Duplicates are refused, so a listener gets each event once no matter how often it is added.
     */
    @Override
    public void addListener(BPHeadsetListener l) {
        if (headsetListeners.contains(l)) {
            Log.d(TAG,"addListener called but listener already present - has not been added ");
        }
        else {
            headsetListeners.add(l);
            Log.d(TAG,"addListener - new listener added");
        }
    }

    /**
     * Removing a listener that is not registered only logs.
     */
    @Override
    public void removeListener(BPHeadsetListener l) {
        if (headsetListeners.contains(l)) {
            headsetListeners.remove(l);
            Log.d(TAG,"removeListener called - listener removed");
        }
        else {
            Log.d(TAG,"removeListener called but listener not found - could not be removed");
        }
    }

    /**
     * True only when the headset reports mode 2 and the partner key equals "sdk", the values
     * enableSDKMode writes. A null key gives false before any comparison.
     */
    @Override
    public boolean sdkModeEnabled() {
        boolean returnValue=false;
        if (partnerAppKey == null) {
            return false;
        }
        if ((mode == 2) && (partnerAppKey.equals("sdk"))) {
            returnValue = true;
        }
        Log.d(TAG,"sdkModeEnabled called - returning "+returnValue);
        return returnValue;
    }

    @Override
    public int getConnectedState() {
        return connectedState;
    }

    /**
     * Synchronized because Bluetooth callbacks, handler runnables and API calls all write this
     * field.
     */
    protected synchronized void setConnectedState(int connectedState) {
        this.connectedState = connectedState;
        Log.d(TAG,"setConnectedState set to "+connectedState);
    }

    @Override
    public boolean connected() {
        return (connectedState==2);
    }

    @Override
    public String getSpeedDialNumber() {
        return speedDialNumber;
    }

    /**
     * Maps a null key to an empty string so callers can compare without a null check.
     */
    @Override
    public String getPartnerAppKey() {
        return (partnerAppKey==null)?"":partnerAppKey;
    }

    @Override
    public String getPartnerAppName() {
        return partnerAppName;
    }

    @Override
    public String getHeadsetModel() {
        return headsetModel;
    }

    @Override
    public String getHeadsetPBVersion() {
        return headsetPBVersion;
    }


    /**
     * Dispatch happens later on listenerHandler, so listeners run on that handler's thread. For
     * example, status 3 calls onDoubleTap(1) on each listener. Each callback gets 1 as its
     * argument, and values outside 0 to 4 are only logged.
     */
    protected void handleButtonEvent(final int status) {
        Log.d(TAG,"handleButtonEvent called - status "+status);
        listenerHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BPHeadsetListener l : headsetListeners) {
                    switch (status) {
                        case BUTTON_DOWN:
                            l.onButtonDown(1);
                            break;
                        case BUTTON_UP:
                            l.onButtonUp(1);
                            break;
                        case BUTTON_TAP:
                            l.onTap(1);
                            break;
                        case BUTTON_DOUBLE_TAP:
                            l.onDoubleTap(1);
                            break;
                        case BUTTON_LONG_PRESS:
                            l.onLongPress(1);
                            break;
                        default:
                            Log.d(TAG, "Unknown button status " + status);
                    }
                }
            }
        });
    }

    /**
     * Posts bdaddr, mode, platform "android" and app_id "sdk:" plus the argument. An empty
     * argument gives "sdk:", and a package name com.example.app gives "sdk:com.example.app".
     * handleNext is called without waiting for the HTTP reply, so the BLE queue moves on at once.
     */
    protected void updateServerNew(String appnamekey) {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("bdaddr", macAddress);
        params.put("mode", ""+getMode());
        params.put("platform", "android");
        params.put("app_id", "sdk" + ":" + appnamekey);

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.POST, API_VXI_ADD_STAT, new JSONObject(params), new Response.Listener<JSONObject>() {


                    @Override
                    public void onResponse(JSONObject response) {}
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {}
                });

        // The request is fire-and-forget: response and error are both ignored, and one request
        // queue is built on first use and reused.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext);
        }
        mRequestQueue.add(jsObjRequest);
        handleNext("updateServer");
    }

    /**
     * Modes 0 to 3 pick the mute, speed-dial, third-party-app and launch-app caption resources.
     * Any other mode gets a fixed English string.
     */
    @Override
    public String getModeCaption() {
        String mode;

        switch  (this.mode) {
            case 0:
                mode = mContext.getResources().getString(R.string.parrott_button_caption_mute);
                break;
            case 1:
                mode = mContext.getResources().getString(R.string.parrott_button_caption_speed_dial);
                break;
            case 2:
                mode = mContext.getResources().getString(R.string.parrott_button_caption_third_party_application);
                break;
            case 3:
                mode = mContext.getResources().getString(R.string.parrott_button_caption_launch_an_application);
                break;
            default:
                mode =  "Firmware Feature Enabled";
        }

        return mode;
    }



    /**
     * Modes 2 and 3 share the same apps description resource. Other modes fall back to "More ".
     */
    String getModeDescription () {
        String returnValue="";

        switch  (mode) {
            case 0:
                returnValue =  mContext.getResources().getString(R.string.parrott_menu_option_description_mute);
                break;
            case 1:
                returnValue =  mContext.getResources().getString(R.string.parrott_menu_option_description_speed_dial);
                break;
            case 2:
                returnValue =  mContext.getResources().getString(R.string.parrott_menu_option_description_apps);
                break;
            case 3:
                returnValue =  mContext.getResources().getString(R.string.parrott_menu_option_description_apps);
                break;
            default:
                returnValue = "More ";
        }

        return returnValue;
    }

    /**
     * Builds a formatted resource for the current mode. Mode 1 inserts the speed-dial number, mode
     * 2 the partner app name, and mode 3 the launch-app name from preferences. Any other mode
     * returns the matching name from the more-features preference, or "Unknown".
     */
    @Override
    public String getSelectedDescription () {
        String returnValue="";

        switch (mode) {
            case 0:
                returnValue =mContext.getResources().getString(R.string.parrott_menu_option_selected_mute) ;
                break;
            case 1:
                returnValue =   mContext.getResources().getString(R.string.parrott_menu_option_selected_speed_dial,getSpeedDialNumber());
                break;
            case 2:
                returnValue =  mContext.getResources().getString(R.string.parrott_menu_option_selected_app,getPartnerAppName());
                break;
            case 3:
                returnValue =  mContext.getResources().getString(R.string.parrott_menu_option_selected_app,getVXLaunchAppName(mContext));
                break;
            default:
                returnValue= getVXMoreFeatureName(mContext,mode);
        }

        return returnValue;
    }


    /**
     * Same as connect(0): Classic first, then BLE if the Classic init times out.
     */
    @Override
    public void connect() {
        connect(0);

    }
    /**
     * 0 and 1 both start Classic, and 2 starts BLE. Any other value is stored in connectMethod but
     * starts nothing.
     */
    @Override
    public void connect(int connectMethod) {
        this.connectMethod=connectMethod;
        Log.d(TAG,"connect called with connectMethod "+connectMethod);
        if (connectMethod==1 || connectMethod==0) {
            connectClassic();
        } else if (connectMethod==2) {
            connectBLE();
        }
    }

    @Override
    public void disconnect() {
        if (usingBLE) {
            disconnectBLE();

        } else {
            disconnectClassic();
        }
    }

    /**
     * Both branches end in setPartnerAppMode with key and name "sdk", which sdkModeEnabled later
     * checks for.
     */
    @Override
    public void enableSDKMode() {
        if (usingBLE) {
            enableSDKModeBLE();

        } else {
            enableSDKModeClassic();
        }
    }

    /**
     * Disabling SDK mode is the same as switching the headset to mode 0.
     */
    @Override
    public void disableSDKMode() {
        if (usingBLE) {
            setMuteModeBLE();

        } else {
            setMuteModeClassic();
        }

    }

    @Override
    public void setMuteMode() {
        if (usingBLE) {
            setMuteModeBLE();

        } else {
            setMuteModeClassic();
        }
    }

    @Override
    public void setLaunchAppMode() {

    }

    @Override
    public void setOtherMode(int mode) {

    }

    @Override
    public void setSpeedDialMode(String speedDialNumber) {

    }

    /**
     * Dispatches on usingBLE. On BLE the package name goes to the server update, while on Classic
     * it is not sent.
     */
    @Override
    public void setPartnerAppMode(String appKey, String appName, String packageName) {
       if (usingBLE) {
            setPartnerAppModeBLE(appKey, appName, packageName);

        } else {
            setPartnerAppModeClassic(appKey, appName, packageName);
        }

    }

    /**
     * Progress codes reach listeners later on listenerHandler, in the order they were posted.
     */
    @Override
    public void statusUpdate(final int progressCode) {
        listenerHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BPHeadsetListener l : headsetListeners) {
                    l.onConnectProgress(progressCode);
                }
            }
        });

    }

    /**
     * Toast.makeText needs a thread that has a Looper.
     */
    @Override
    public void whatsHappening(String data) {

        Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
        return;

    }

    @Override
    public int getMode() {
        return mode;
    }

    /**
     * Classic connect. It checks the API level (failure 1) and the adapter (failure 2), then asks
     * for the HEADSET proxy. Nothing is done on the calling thread after getProfileProxy. The rest
     * happens in the listener, which ends by sending BP,INIT and arming the 2 s timeout. The
     * connect counts as done when BTReceiver sees ENDINIT.
     */
    public void connectClassic() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            listenerHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (BPHeadsetListener l : headsetListeners) {
                        l.onConnectFailure(1);
                    }
                }
            });
            return;
        }
        // Reset here so that disconnect and the mode setters take the Classic branch, and so a
        // timeout during connect counts as a connect failure and not a mode update.
        usingBLE=false;
        mUpdating=false;
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter==null || !mBluetoothAdapter.isEnabled()) {
            setConnectedState(0);
            listenerHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (BPHeadsetListener l : headsetListeners) {
                        l.onConnectFailure(2);
                    }
                }
            });

            return;
        }
        // The HEADSET proxy arrives asynchronously. It is kept in mBluetoothHeadset because every
        // later Classic command goes through it, and it is closed in disconnectClassic or when the
        // connect fails.
        mBluetoothAdapter.getProfileProxy(mContext, new BluetoothProfile.ServiceListener() {
            // The proxy service went away, so the attempt fails with code 9.
            public void onServiceDisconnected(int profile) {

                setConnectedState(0);
                listenerHandler.post( new Runnable() {
                    public void run() {
                        for (BPHeadsetListener l : headsetListeners) l.onConnectFailure(9);
                    }
                });

            }

            // Closes the proxy kept from an earlier connect before taking the new one, so only one
            // HEADSET proxy stays open. The first connected device is taken.
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                boolean hfpDeviceFound = false;
                if (mBluetoothHeadset != null) {
                    BluetoothAdapter.getDefaultAdapter().closeProfileProxy(BluetoothProfile.HEADSET, mBluetoothHeadset);
                }
                mBluetoothHeadset=null;
                for (BluetoothDevice device : proxy
                        .getConnectedDevices()) {
                    if (profile == BluetoothProfile.HEADSET) {
                        hfpDeviceFound = true;
                        statusUpdate(2);
                        hfpDevice=device;
                        mBluetoothHeadset=(BluetoothHeadset)proxy;

                        break;
                    }
                }

                // No connected headset: the proxy is closed at once and listeners get failure 5.
                if (!hfpDeviceFound) {
                    setConnectedState(0);
                    BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profile, proxy);
                    listenerHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (BPHeadsetListener l : headsetListeners) {
                                l.onConnectFailure(5);
                            }
                        }
                    });
                }
                else {
                    // A device whose name is exactly one of these strings is refused with failure
                    // 7, and the proxy is released. The match is exact, so a name with an extra
                    // suffix is not refused.
                    ArrayList<String> illegalNamesList = new ArrayList<>();
                    illegalNamesList.add("Vxi Redline");
                    illegalNamesList.add("Redline");
                    illegalNamesList.add("VXi B350-XT ver. 1.0");
                    illegalNamesList.add("VXi B350-XT ver. X801p");

                    illegalNamesList.add("VXi B350-XT ver. 2.0");
                    illegalNamesList.add("VXi B350-XT ver. 2.1");
                    illegalNamesList.add("VXi B350-XT ver. 2.2");

                    illegalNamesList.add("B350v23");
                    illegalNamesList.add("B350v24");
                    illegalNamesList.add("B350v25");
                    illegalNamesList.add("B350v26");
                    illegalNamesList.add("B350v27");
                    illegalNamesList.add("B350v28");
                    illegalNamesList.add("B350v29");

                    if (illegalNamesList.contains(hfpDevice.getName())) {
                        Log.d(TAG,"Headset needs new firmware");
                        setConnectedState(0);
                        BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profile, proxy);
                        mBluetoothHeadset=null;
                        listenerHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                for (BPHeadsetListener l : headsetListeners) {
                                    l.onConnectFailure(7);
                                }
                            }
                        });
                    }
                    else {
                        Log.d(TAG,"About to connect using classic");
                        // Order matters: the receiver is registered and the timeout armed before
                        // BP,INIT is sent, so an ENDINIT reply cannot arrive unheard and always
                        // finds a timeout to cancel. The send result is only logged.
                        statusUpdate(8);
                        initClassic();
                        setClassicTimeout();
                        Boolean bool = mBluetoothHeadset.sendVendorSpecificResultCode(hfpDevice, "+ANDROID", "BP,INIT");
                        Log.d(TAG,"VSP init Sent = "+ bool);
                    }
                }
            }
        }, BluetoothProfile.HEADSET);
    }

    /**
     * Unregisters the receiver before state and listeners are updated, so no late vendor event can
     * set the state back to 2. The HEADSET proxy is then closed and dropped.
     */
    public void disconnectClassic() {
        exitClassic();
        Log.d(TAG,"About to disconnect from classic");
        setConnectedState(0);
        listenerHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BPHeadsetListener l : headsetListeners) {
                    l.onDisconnect();
                }
            }
        });
        BluetoothAdapter.getDefaultAdapter().closeProfileProxy(BluetoothProfile.HEADSET,mBluetoothHeadset);
        mBluetoothHeadset = null;
    }

    /**
     * mUpdating is set before the connection check, so a timeout after this call reports a
     * mode-update failure.
     */
    public void enableSDKModeClassic() {
        mUpdating=true;
        if (!connected()) {
            listenerHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (BPHeadsetListener l : headsetListeners) {
                        l.onModeUpdateFailure(1);
                    }
                }
            });

            return;
        }
        setPartnerAppMode("sdk", "sdk", mContext.getApplicationContext().getPackageName());

    }
    /**
     * Each call posts the same Runnable again. cancelClassicTimeout removes every pending copy,
     * because removeCallbacks drops all posts of that Runnable.
     */
    private void setClassicTimeout() {
        mClassicKillOperationsHandler.postDelayed(mClassicKillOperations, CLASSIC_CONNECT_CYCLE_TIMEOUT);

    }
    private void cancelClassicTimeout() {
        mClassicKillOperationsHandler.removeCallbacks(mClassicKillOperations);

    }
    /**
     * Sends MODE,0 and then STATE. BTReceiver stores the values the headset reports, and treats
     * ENDSTATE as completion, which cancels the timeout and fires onModeUpdate.
     */
    public void setMuteModeClassic() {
        mUpdating=true;
        if ((mBluetoothHeadset==null) || (!connected())) {
            listenerHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (BPHeadsetListener l : headsetListeners) {
                        l.onModeUpdateFailure(1);
                    }
                }
            });
            return;
        }
        setClassicTimeout();
        mBluetoothHeadset.sendVendorSpecificResultCode(hfpDevice, "+ANDROID", "BP,MODE,0");
        mBluetoothHeadset.sendVendorSpecificResultCode(hfpDevice,"+ANDROID","BP,STATE");
    }

    /**
     * Same pattern as mute mode with mode 1 and the number appended, for example
     * BP,SPEEDDIAL,5551234.
     */
    public void setSpeedDialModeClassic(String number) {
        mUpdating=true;
        setClassicTimeout();
        mBluetoothHeadset.sendVendorSpecificResultCode(hfpDevice, "+ANDROID", "BP,MODE,1");
        mBluetoothHeadset.sendVendorSpecificResultCode(hfpDevice,"+ANDROID","BP,SPEEDDIAL,"+number);
        mBluetoothHeadset.sendVendorSpecificResultCode(hfpDevice,"+ANDROID","BP,STATE");
    }

    /**
     * Sends mode 2, then the name and key as separate commands, then STATE. For example, with key
     * "sdk" and name "sdk" it sends BP,APPNAME,sdk and BP,APPKEY,sdk. Only the MODE send result is
     * kept, and it is not checked.
     */
    public void setPartnerAppModeClassic(String Key, String Name, String packaageName) {
        mUpdating=true;
        setClassicTimeout();
        Boolean bool = mBluetoothHeadset.sendVendorSpecificResultCode(hfpDevice, "+ANDROID", "BP,MODE,2");
        mBluetoothHeadset.sendVendorSpecificResultCode(hfpDevice,"+ANDROID","BP,APPNAME,"+Name);
        mBluetoothHeadset.sendVendorSpecificResultCode(hfpDevice,"+ANDROID","BP,APPKEY,"+Key);
        mBluetoothHeadset.sendVendorSpecificResultCode(hfpDevice,"+ANDROID","BP,STATE");
    }


    public void setLaunchAppModeClassic() {
        mUpdating=true;

    }

    public void setOtherModeClassic(int mode) {
        mUpdating=true;

    }

    /**
     * exitClassic runs first, so a second connect replaces the receiver and never registers two.
     * The filter takes vendor headset events in the given company category and ACL disconnects.
     */
    private void initClassic() {
        exitClassic();
        btReceiver = new BTReceiver();
        btIntentFilter = new IntentFilter();
        btIntentFilter.addCategory("android.bluetooth.headset.intent.category.companyid.224");
        btIntentFilter.addAction("android.bluetooth.headset.action.VENDOR_SPECIFIC_HEADSET_EVENT");
        btIntentFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
        mContext.registerReceiver(btReceiver, btIntentFilter);
    }


    private void exitClassic() {
        if (btReceiver != null) {
            mContext.unregisterReceiver(btReceiver);
            btReceiver = null;
        }
    }


    /**
     * Fires when no ENDINIT or ENDSTATE arrived in time. disconnect() runs first and, with
     * usingBLE false, goes to disconnectClassic, so listeners see onDisconnect before any failure.
     * setConnectedState(0) runs before the posted runnable, because both handlers share one
     * Looper.
     */
    private Runnable mClassicKillOperations = new Runnable() {
        public void run() {
            Log.d(TAG, "Timed out Killing operations mClassicKillOperations");
            disconnect();
            listenerHandler.post(new Runnable() {
                @Override

                public void run() {
                    // With connectMethod 0, a Classic init timeout becomes one attempt over BLE
                    // instead of a failure.
                    if (!mUpdating && connectMethod == 0) {
                        connectBLE();
                    }
                    for (BPHeadsetListener l : headsetListeners) {
                        if (mUpdating) {
                            l.onModeUpdateFailure(3);
                        } else {
                                if (connectMethod != 0) {
                                    l.onConnectFailure(10);
                                }
                        }

                    }
                }
            });
            setConnectedState(0);
        }
    };

    /**
     * Parses BP vendor events. The first argument must be "BP", the second names the event, and
     * the third, lower-cased, is its value. For example, the arguments BP, PTT, P give val "p" and
     * a BUTTON_DOWN event.
     */
    public class BTReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // An ACL disconnect of some other device is ignored. With no hfpDevice set, any ACL
            // disconnect tears the Classic link down.
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (hfpDevice != null && !hfpDevice.equals(device)) {
                    return;
                }
                Log.d(TAG,"ACL_DISCONNECTED doing a discconnectClassic");
                disconnectClassic();
                return;

            }
            else if (!"android.bluetooth.headset.action.VENDOR_SPECIFIC_HEADSET_EVENT"
                    .equals(action)) {
                return;
            }

            Bundle extras = intent.getExtras();
            Object[] buttonCommand = (Object[]) extras.get("android.bluetooth.headset.extra.VENDOR_SPECIFIC_HEADSET_EVENT_ARGS");
            // Missing arguments are left as empty strings, so a short event falls through every
            // branch below and is ignored.
            int i = buttonCommand.length;
            String s1 = "";
            if (i >= 1)
                s1 = "" + buttonCommand[0];
            String msg = "";
            if (buttonCommand.length >= 2)
                msg = "" + buttonCommand[1];
            String val = "";
            if (buttonCommand.length >= 3)
                val = "" + buttonCommand[2];
            val=val.toLowerCase();
            Log.d(TAG, "q:"+s1+":e:"+msg+":d:"+val);
            if (!s1.equals("BP")) {
                Log.w(TAG, "Unknown Qualifier :"+s1);
                return;
            }
            // The PTT letters p, r, d, l and t map to down, up, double tap, long press and tap.
            // Any other letter is ignored.
            if (msg.equals("PTT")) {

                if (val.equals("p"))
                {
                    handleButtonEvent(BUTTON_DOWN);
                }
                else
                if (val.equals("r"))
                {
                    handleButtonEvent(BUTTON_UP);

                }
                else
                if (val.equals("d"))
                {
                    handleButtonEvent(BUTTON_DOUBLE_TAP);

                }
                else
                if (val.equals("l"))
                {
                    handleButtonEvent(BUTTON_LONG_PRESS);

                }
                else
                if (val.equals("t"))
                {
                    handleButtonEvent(BUTTON_TAP);

                }


            }
            else
            if (msg.equals("ENDINIT"))
            {
                // The INIT reply. Cancelling the timeout here is what stops the connect from being
                // torn down 2 s later.
                cancelClassicTimeout();
                setConnectedState(2);
                listenerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BPHeadsetListener l : headsetListeners) {
                            l.onConnect();
                        }
                    }
                });


            }
            else
            if (msg.equals("ENDSTATE")) {
                // The reply to a STATE request. It marks the mode update complete and keeps the
                // state at 2.
                cancelClassicTimeout();
                setConnectedState(2);
                listenerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BPHeadsetListener l : headsetListeners) l.onModeUpdate();
                    }
                });


            }

            else
            if (msg.equals("MODE"))
            {
                // Taken from the raw third argument, not from the lower-cased string, so it must
                // arrive as an Integer.
                mode=(Integer)buttonCommand[2];

            }
            else
            if (msg.equals("SPEEDDIAL")) {
                // The values below are stored lower-cased, so an app name sent as MyApp is kept as
                // myapp.
                speedDialNumber=(String)val;

            }
            else
            if (msg.equals("APPNAME")) {
                partnerAppName=(String)val;
            }
            else
            if (msg.equals("APPKEY")) {
                partnerAppKey=(String)val;
            }
            else
            if (msg.equals("MODEL")) {

                headsetModel=(String)val;
            }
            else
            if (msg.equals("PBVERSION")) {

                headsetPBVersion=(String)val;

            }

        }

    }

    /**
     * GATT events for the link opened in bleConnect. Connection changes set up or tear down the
     * link, and each read, write or discovery callback moves the operation queue on through
     * handleNext.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {



        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                            int newState) {
            Log.i(TAG, "onConnectionStateChange newState is "+newState);
            // A new link resets the queue and schedules service discovery first, because every
            // later step looks up the custom service. Then come the six reads, the button
            // notification and the connected marker, which reports onConnect once all of them have
            // run.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                mConnections ++;
                Log.i(TAG, "Connected to GATT server. with status "+status);
                macAddress = gatt.getDevice().getAddress();
                statusUpdate(7);

                operationQueue.clear();
                operationQueue.addOperation(BLE_OPERATION_GATT_DISCOVER_SERVICES);
                operationQueue.addOperation(BLE_OPERATION_GATT_READ, VXI_CHARACTERISTIC_MODE);
                operationQueue.addOperation(BLE_OPERATION_GATT_READ, VXI_CHARACTERISTIC_SPEEDDIAL_NUMBER);

                operationQueue.addOperation(BLE_OPERATION_GATT_READ, VXI_CHARACTERISTIC_PARTNER_APPKEY);
                operationQueue.addOperation(BLE_OPERATION_GATT_READ, VXI_CHARACTERISTIC_PARTNER_APPNAME);

                operationQueue.addOperation(BLE_OPERATION_GATT_READ, VXI_CHARACTERISTIC_MODEL);
                operationQueue.addOperation(BLE_OPERATION_GATT_READ, VXI_CHARACTERISTIC_PB_VERSION);

                operationQueue.addOperation(BLE_OPERATION_GATT_ASK_NOT, VXI_CHARACTERSTIC_BUTTON_EVENT);
                operationQueue.addOperation(BLE_OPERATION_CONNECTED);
                processOperations(false);

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {

                // A disconnect with status 133 before any link was counted (a connect attempt
                // that failed) returns early. mConnections, the state and mBluetoothGatt are left
                // unchanged. A counted link that drops with 133 is torn down as any other.
                if (status==133 && mConnections == 0) {
                    Log.d(TAG,"Status 133 - Ignoring Disconnect");
                 return;
                }

                // After a counted link drops, listeners get onDisconnect and the GATT object is
                // closed and cleared, so the next bleConnect opens a fresh one.
                mConnections --;
                Log.i(TAG, "Disconnected from GATT server. with status "+status);
                setConnectedState(0);

                listenerHandler.post(  new Runnable() {
                    public void run() {
                        for (BPHeadsetListener l : headsetListeners) {
                            l.onDisconnect();
                        }
                    }
                });

                mBluetoothGatt.close();
                mBluetoothGatt = null;

            }
        }

        @Override
        // New services discovered
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // On failure the queue is not advanced. The 17 s timer armed for discovery then fires
            // and reports failure 10 or 3.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.d(TAG, "onServicesDiscovered - "+gatt.getServices().size());
                handleNext("onServices Discovered");
            } else {
                setConnectedState(0);
                Log.w(TAG, "onServicesDiscovered received: " + status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {
            // Cleared only when the firmware check fails, so that no further steps run on a link
            // that is being closed.
            boolean doNext=true;
            if (status == BluetoothGatt.GATT_SUCCESS) {

                // Bytes become a String with the platform default charset. An empty value changes
                // nothing, but the queue still advances.
                byte[] data = characteristic.getValue();
                if ((data!=null) && (data.length>0)) {
                    String Data = new String(data);
                    if (characteristic.getUuid().compareTo(UUID.fromString(VXI_CHARACTERISTIC_MODE))==0) {
                        // Mode is the first byte as a signed Java byte, so a byte of 2 gives mode
                        // 2.
                        mode=data[0];
                    }
                    else
                        if  (characteristic.getUuid().compareTo(UUID.fromString(VXI_CHARACTERISTIC_SPEEDDIAL_NUMBER))==0) {
                        speedDialNumber=Data;
                    }
                    else
                        if  (characteristic.getUuid().compareTo(UUID.fromString(VXI_CHARACTERISTIC_PARTNER_APPKEY))==0) {
                        partnerAppKey=Data;
                    }
                    else
                        if  (characteristic.getUuid().compareTo(UUID.fromString(VXI_CHARACTERISTIC_PARTNER_APPNAME))==0) {
                        partnerAppName=Data;

                    }
                        else
                        if  (characteristic.getUuid().compareTo(UUID.fromString(VXI_CHARACTERISTIC_MODEL))==0) {
                        headsetModel=Data;

                    }
                        else
                            if  (characteristic.getUuid().compareTo(UUID.fromString(VXI_CHARACTERISTIC_PB_VERSION))==0) {
                            headsetPBVersion=Data;
                            // A version that does not start with the supported major digit fails
                            // the connect with code 8. The timer is removed and the link
                            // disconnected. For example, "20.1" passes but "10.2" fails.
                            if (!headsetPBVersion.startsWith(MAJOR_FIRMWARE_PARROTT_BUTTON_VERSION_SUPPORTED)) {
                                listenerHandler.post(  new Runnable() {
                                    public void run() {
                                        for (BPHeadsetListener l : headsetListeners) {l.onConnectFailure(8);}
                                    }
                                });
                                mBLEKillOperationsHandler.removeCallbacks(mBLEKillOperations);
                                mBluetoothGatt.disconnect();
                                doNext=false;
                            }
                        }
                }
                // A read that did not succeed does not advance the queue, which then waits for the
                // 17 s timeout.
                if (doNext) handleNext("onCharactersiticRead");
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            // Only the button characteristic is handled. Its first byte, read as an unsigned 8-bit
            // value, is the status, so a byte of 4 gives a long press.
            if (characteristic.getUuid().compareTo(UUID.fromString(VXI_CHARACTERSTIC_BUTTON_EVENT))==0) {
                int status = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8,0);

                handleButtonEvent(status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {

            // Advances whether the write succeeded or not. The values are checked by the reads
            // queued after the writes.
            handleNext("onCharacteristicWrite");

        }
    };

    /**
     * Receives results from the address-filtered scan started by connectByScanning. A result leads
     * to bleConnect only when it advertises the custom service and its address equals hfpDevice's.
     */
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            Log.d(TAG, "In ScanResult");
            // stopBLEScan clears the flag before stopping the scanner, so results still on their
            // way are dropped here.
            if (!scanning) {
                Log.d(TAG, "Scanning race condition - scanning has been ordered to stop, not scanning but still get a result");
                return;
            }

            BluetoothDevice device = result.getDevice();
            ScanRecord scanRecord = result.getScanRecord();
            if (scanRecord == null)
            {
                Log.d(TAG, "Scan record is null");
            }
            else
                {
                    List<ParcelUuid> serviceUUIDs = scanRecord.getServiceUuids();
                    if (serviceUUIDs != null) {
                        Log.d(TAG, "found services" + serviceUUIDs.size());
                        for(int i =0;i< serviceUUIDs.size();i++) {
                            ParcelUuid scanResultUuid = serviceUUIDs.get(i);

                            UUID uuid = scanResultUuid.getUuid();
                            if (uuid.compareTo(UUID.fromString(VXI_SERVICE)) == 0) {

                                Log.d(TAG, "Found BPService on device  "+device.getName());
                                statusUpdate(5);
                                // If scanning then stop scanning
                                if (device.getAddress().equals(hfpDevice.getAddress())) {
                                    if (scanning) {

                                        stopBLEScan();
                                    }
                                    Log.d(TAG, "About to bleConnect");
                                    bleConnect(device);

                                }

                            }

                        }
                    }
                }

        }
    };

    /**
     * Fires when a BLE step or the scan gets no reply within 17 s. The queue is cleared so that no
     * late callback starts a stale step. disconnect() takes the BLE branch here, because only
     * connectBLE() arms this timer.
     */
    private Runnable mBLEKillOperations = new Runnable() {
        public void run() {
            Log.d(TAG, "Timed out Killing operations mBLEKillOperations");
            operationQueue.clear();
            disconnect();
            listenerHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (BPHeadsetListener l : headsetListeners) {
                        if (mUpdating) {
                            l.onModeUpdateFailure(3);
                        } else {
                            l.onConnectFailure(10);
                        }
                    }
                }
            });
            setConnectedState(0);
        }
    };

    /**
     * With secondattempt false, a call made while connecting (state 1) or connected (state 2) is
     * refused with failure 4 or 3. connectBLE() passes true, which skips that check. The HEADSET
     * proxy is only used to find the headset's address and is closed at the end of the listener.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public synchronized void connectBLE(boolean secondattempt) {
        statusUpdate(1);

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            listenerHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (BPHeadsetListener l : headsetListeners) {
                        l.onConnectFailure(11);
                    }
                }
            });

            return;
        }
        if (!secondattempt) {
            if (connectedState == 2 || connectedState == 1) {
                listenerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BPHeadsetListener l : headsetListeners) {
                            l.onConnectFailure((connectedState == 2) ? 3 : 4);
                        }
                    }
                });
                return;
            }
        }
        // Set before the adapter check, so a failed check leaves the state at 0 again.
        setConnectedState(1);

        // Stops any scan from an earlier attempt so its results cannot start a second connect.
        stopBLEScan();
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter==null || !mBluetoothAdapter.isEnabled()) {
            setConnectedState(0);
            listenerHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (BPHeadsetListener l : headsetListeners) {
                        l.onConnectFailure(2);
                    }
                }
            });
            return;
        }

        mBluetoothAdapter.getProfileProxy(mContext, new BluetoothProfile.ServiceListener() {
            public void onServiceDisconnected(int profile) {

                setConnectedState(0);
                listenerHandler.post( new Runnable() {
                    public void run() {
                        for (BPHeadsetListener l : headsetListeners) l.onConnectFailure(9);
                    }
                });

            }

            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                // Cleared first, so that a call finding no headset does not leave an older device
                // for the scan filter to use.
                hfpDevice = null;
                boolean hfpDeviceFound = false;
                for (BluetoothDevice device : proxy
                        .getConnectedDevices()) {
                    if (profile == BluetoothProfile.HEADSET) {
                        hfpDeviceFound = true;
                        statusUpdate(2);
                        hfpDevice=device;
                        break;
                    }

                }

                if (!hfpDeviceFound) {
                    setConnectedState(0);
                    listenerHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (BPHeadsetListener l : headsetListeners) {
                                l.onConnectFailure(5);
                            }
                        }
                    });
                }
                else {
                    ArrayList<String> illegalNamesList = new ArrayList<>();
                    illegalNamesList.add("Vxi Redline");
                    illegalNamesList.add("Redline");
                    illegalNamesList.add("VXi B350-XT ver. 1.0");
                    illegalNamesList.add("VXi B350-XT ver. X801p");

                    illegalNamesList.add("VXi B350-XT ver. 2.0");
                    illegalNamesList.add("VXi B350-XT ver. 2.1");
                    illegalNamesList.add("VXi B350-XT ver. 2.2");

                    illegalNamesList.add("B350v23");
                    illegalNamesList.add("B350v24");
                    illegalNamesList.add("B350v25");
                    illegalNamesList.add("B350v26");
                    illegalNamesList.add("B350v27");
                    illegalNamesList.add("B350v28");
                    illegalNamesList.add("B350v29");

                    if (illegalNamesList.contains(hfpDevice.getName())) {
                        Log.d(TAG,"Headset needs new firmware");
                        setConnectedState(0);
                        listenerHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                for (BPHeadsetListener l : headsetListeners) {
                                    l.onConnectFailure(7);
                                }
                            }
                        });
                    }
                    else {

                        // A GATT link the system already holds to this address is used directly
                        // (progress 3). Otherwise a scan is started (progress 4) and the 17 s
                        // timer is armed.
                        if (connectByReuse(hfpDevice)) {
                            statusUpdate(3);
                        } else {

                            // turn on the scanner
                            statusUpdate(4);
                            connectByScanning();
                        }
                    }

                }
                BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profile, proxy);
            }

        }, BluetoothProfile.HEADSET);

    }
    /**
     * Returns true when the candidate's address is among the GATT-connected devices from
     * BluetoothManager. It cancels the pending timeout and calls bleConnect. A null
     * BluetoothManager counts as no match.
     */
    private boolean connectByReuse(BluetoothDevice candidate) {
        BluetoothManager bm = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);

        if (bm==null) {
            Log.d(TAG,"bm is NULL !");
            return false;
        }
        List<BluetoothDevice> devices = bm.getConnectedDevices(BluetoothProfile.GATT);
        Log.d(TAG, "Devices found "+devices.size());
        for (int i=0;i<devices.size();i++) {
            if (devices.get(i).getAddress().equals(candidate.getAddress())) {
                Log.d(TAG, "Connecting to already connected device  "+devices.get(i).getName());
                mBLEKillOperationsHandler.removeCallbacks(mBLEKillOperations);
                bleConnect(devices.get(i));
                return true;
            }
        }
        return false;


    }
    /**
     * The timer is armed before the scan starts, so a headset that never advertises ends in
     * failure 10. handleNext replaces that timer when the first queued step begins.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void connectByScanning () {
        stopBLEScan();
        mBLEKillOperationsHandler.postDelayed(mBLEKillOperations, BLE_CONNECT_CYCLE_TIMEOUT);
        // Set before startScan, so the earliest results are not dropped by the check in
        // onScanResult.
        scanning=true;
        ScanSettings.Builder ssb = new ScanSettings.Builder();
        ssb.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        ScanSettings ss = ssb.build();
        List<ScanFilter> filters = new ArrayList<ScanFilter>();


        Log.d(TAG, "Creating filter for device "+hfpDevice.getAddress());
        filters.add(new ScanFilter.Builder()
                    .setDeviceAddress(hfpDevice.getAddress())
                    .build());
        scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        Log.d(TAG, "starting scan");
        scanner.startScan(filters, ss, scanCallback);
    }

    /**
     * Any exception from stopScan is logged and ignored, so the connect and disconnect paths go
     * on.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void stopBLEScan() {
        scanning=false;
        try {
            if (scanner!=null) {
                Log.d(TAG,"Scanner is not null so calling stopscan");
                scanner.stopScan(scanCallback);
            }
            else {
                Log.d(TAG,"Scanner was null so not calling stopscan");
            }
        }
        catch (Exception e) {
            Log.d(TAG, "Something went wrong doing stopBLEScan");
        }
    }

    /**
     * Does nothing while a link is counted or the state is already 2. Every path returns true, so
     * callers learn nothing from the result. A GATT object left from an earlier attempt is
     * disconnected and closed before the new one replaces it.
     */
    private boolean bleConnect(BluetoothDevice device) {
        Log.d(TAG, "in bleConnect");
        if (mConnections>0) {
            Log.d(TAG, "Kill asked to connect but abandoning - already mConnections is  "+mConnections);
            return true;
        }

        if (connectedState == 2) {
            Log.d(TAG, "Kill asked to connect but already connectedin bleConnect  - current state is "+connectedState);
            return true;
        }

        if (mBluetoothGatt != null) {
            Log.d(TAG, "kill mBluetooth gatt is not null killing");
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
        }
        statusUpdate(6);

        try {
            // connectGatt with an explicit transport, looked up by reflection
            Method connectLE = device.getClass().getDeclaredMethod("connectGatt", Context.class, boolean.class,BluetoothGattCallback.class, int.class);
            Field le = device.getClass().getDeclaredField("TRANSPORT_LE");
            int leTransport = le.getInt(null);
            Log.d(TAG, "Transport is "+leTransport);
            mBluetoothGatt = (BluetoothGatt) connectLE.invoke(device, mContext, true, mGattCallback, BluetoothDevice.TRANSPORT_LE);
            Log.d(TAG, "About to do bluetoothGatt connect");
            mBluetoothGatt.connect();
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
            Log.d(TAG,"No Such Method");
        }
        catch (InvocationTargetException e) {
            e.printStackTrace();
            Log.d(TAG,"InvocationTargetException");
        }
        catch (NoSuchFieldException e) {
            e.printStackTrace();
            Log.d(TAG,"NoSuchFieldException");
        }
        catch (IllegalAccessException e) {
            Log.d(TAG,"IllegalAccessException");
            e.printStackTrace();
        }


        return true;


    }

    /**
     * Passes true to the worker, so the already-connecting check is skipped. This lets the Classic
     * timeout start a BLE attempt while an earlier state is still set.
     */
    public void connectBLE() {
        usingBLE = true;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            connectBLE(true);
        }
        else {
            listenerHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (BPHeadsetListener l : headsetListeners) {
                        l.onConnectFailure(11);
                    }
                }
            });
        }
    }

    /**
     * Needs a live GATT object and state 2, otherwise listeners get mode-update failure 1.
     * usingBLE makes setPartnerAppMode route to the BLE writes.
     */
    public void enableSDKModeBLE() {
        if ((mBluetoothGatt==null) || (!connected())) {
            listenerHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (BPHeadsetListener l : headsetListeners) {
                        l.onModeUpdateFailure(1);
                    }
                }
            });


            return;
        }

        setPartnerAppMode("sdk", "sdk", mContext.getApplicationContext().getPackageName());

    }

    /**
     * With a GATT object, the disconnect is only requested here. State and listeners are updated
     * when onConnectionStateChange reports the drop. Without one, they are updated at once.
     */
    public void disconnectBLE() {
        Log.d(TAG,"About to disconnect BLE");
        stopBLEScan();
        // Trigger the disconnect

        if (mBluetoothGatt!=null)
        {
            Log.d(TAG, "About to disconnect Gatt");
            mBluetoothGatt.disconnect();
        }
        else {
            setConnectedState(0);
            listenerHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (BPHeadsetListener l : headsetListeners) {
                        l.onDisconnect();
                    }
                }
            });


        }

    }

    public void disableSDKModeBLE() {
        setMuteModeBLE();

    }


    /**
     * Queues a one-byte write of mode 0, a read-back, a server update with an empty app id and a
     * completion marker, then starts the first step. The read-back is what refreshes the mode
     * field.
     */
    public void setMuteModeBLE() {
        if (mBluetoothGatt==null) {
            listenerHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (BPHeadsetListener l : headsetListeners) {
                        l.onModeUpdateFailure(1);
                    }
                }
            });
            return;
        }
        operationQueue.addOperation(BLE_OPERATION_GATT_WRITE, VXI_CHARACTERISTIC_MODE, 0);
        operationQueue.addOperation(BLE_OPERATION_GATT_READ, VXI_CHARACTERISTIC_MODE);
        operationQueue.addOperation(BLE_OPERATION_UPDATE_SERVER, null, "");
        operationQueue.addOperation(BLE_OPERATION_UPDATECOMPLETE);

        processOperations(true);
    }

    /**
     * The mode is written as a one-byte integer and the number as a string of at most 20
     * characters. Both are read back before the server update.
     */
    public void setSpeedDialModeBLE(String number) {
        operationQueue.addOperation(BLE_OPERATION_GATT_WRITE, VXI_CHARACTERISTIC_MODE, 1);
        operationQueue.addOperation(BLE_OPERATION_GATT_WRITE, VXI_CHARACTERISTIC_SPEEDDIAL_NUMBER, number);
        operationQueue.addOperation(BLE_OPERATION_GATT_READ, VXI_CHARACTERISTIC_MODE);
        operationQueue.addOperation(BLE_OPERATION_GATT_READ, VXI_CHARACTERISTIC_SPEEDDIAL_NUMBER);
        operationQueue.addOperation(BLE_OPERATION_UPDATE_SERVER, null, "");

        operationQueue.addOperation(BLE_OPERATION_UPDATECOMPLETE);
        processOperations(true);
    }

    /**
     * The key and name writes go through the string path, so each is cut to 20 characters. The
     * package name becomes the server update's app id suffix.
     */
    public void setPartnerAppModeBLE(String Key, String Name, String packageName) {
        operationQueue.addOperation(BLE_OPERATION_GATT_WRITE, VXI_CHARACTERISTIC_MODE, 2);
        operationQueue.addOperation(BLE_OPERATION_GATT_WRITE, VXI_CHARACTERISTIC_PARTNER_APPKEY, Key);
        operationQueue.addOperation(BLE_OPERATION_GATT_WRITE, VXI_CHARACTERISTIC_PARTNER_APPNAME,Name);
        operationQueue.addOperation(BLE_OPERATION_GATT_READ, VXI_CHARACTERISTIC_MODE);
        operationQueue.addOperation(BLE_OPERATION_GATT_READ, VXI_CHARACTERISTIC_PARTNER_APPKEY);
        operationQueue.addOperation(BLE_OPERATION_GATT_READ, VXI_CHARACTERISTIC_PARTNER_APPNAME);
        operationQueue.addOperation(BLE_OPERATION_UPDATE_SERVER, null, packageName);

        operationQueue.addOperation(BLE_OPERATION_UPDATECOMPLETE);
        processOperations(true);
    }

    /**
     * Mode 3 leaves the launch-app name in preferences. Only the mode byte is written and read
     * back.
     */
    public void setLaunchAppModeBLE() {
        operationQueue.addOperation(BLE_OPERATION_GATT_WRITE, VXI_CHARACTERISTIC_MODE, 3);
        operationQueue.addOperation(BLE_OPERATION_GATT_READ, VXI_CHARACTERISTIC_MODE);
        operationQueue.addOperation(BLE_OPERATION_UPDATE_SERVER, null, "");
        operationQueue.addOperation(BLE_OPERATION_UPDATECOMPLETE);
        processOperations(true);
    }

    /**
     * Any mode number is written through the one-byte integer path.
     */
    public void setOtherModeBLE(int mode) {
        operationQueue.addOperation(BLE_OPERATION_GATT_WRITE, VXI_CHARACTERISTIC_MODE, mode);
        operationQueue.addOperation(BLE_OPERATION_GATT_READ, VXI_CHARACTERISTIC_MODE);
        operationQueue.addOperation(BLE_OPERATION_UPDATE_SERVER, null, "");
        operationQueue.addOperation(BLE_OPERATION_UPDATECOMPLETE);
        processOperations(true);
    }

    /**
     * Starts the queue by issuing its head operation. Later steps come from the GATT callbacks,
     * and the update flag is not read.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void processOperations(boolean update) {

        handleNext("processOperations");
    }


    /**
     * Removes the running timeout, polls one operation and re-arms 17 s while it is in flight.
     * When the queue is empty, the timer stays removed and nothing further happens. A step that
     * gets no callback leaves the timer to end the cycle.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleNext(String where) {
        mBLEKillOperationsHandler.removeCallbacks(mBLEKillOperations);

        BPHeadsetOperationQueueInt.BLEOperation o = operationQueue.poll();
        if (o != null) {
            mBLEKillOperationsHandler.postDelayed(mBLEKillOperations, BLE_CONNECT_CYCLE_TIMEOUT);

            Log.d(TAG,"VXiReadWrite HandleNext found operation of type " + o.getOperationType());
            switch(o.getOperationType()) {
                case BLE_OPERATION_GATT_DISCOVER_SERVICES:
                    mBluetoothGatt.discoverServices();
                    break;
                case BLE_OPERATION_GATT_READ:
                    requestCharacteristicValue(o.getCharacteristicId());
                    break;
                case BLE_OPERATION_GATT_WRITE:
                    // A string value picks the string write. Otherwise the int value is written as
                    // one unsigned byte.
                    if (o.getStringValue() != null) {
                        writeCharacteristic(o.getCharacteristicId(), o.getStringValue());
                    }
                    else writeCharacteristic(o.getCharacteristicId(), Integer.valueOf(o.getIntValue()));
                    break;

                case BLE_OPERATION_GATT_ASK_NOT:
                    askfornot(o.getCharacteristicId());
                    break;
                case BLE_OPERATION_UPDATE_SERVER:
                    updateServerNew(o.getStringValue());
                    break;
                case BLE_OPERATION_CONNECTED:

                    // The last connect step. The timer is removed and handleNext is not called
                    // again, so the queue sits idle until a mode setter adds steps.
                    setConnectedState(2);

                    // We hard stop when connect is completed
                    mBLEKillOperationsHandler.removeCallbacks(mBLEKillOperations);
                    listenerHandler.post(new Runnable() {
                     @Override
                     public void run() {
                         for (BPHeadsetListener l : headsetListeners) {
                             Log.d(TAG, "BLE_OPERATION_CONNECTED calling l.onConnect");
                             l.onConnect();
                         }
                     }
                    });
                    break;
                case BLE_OPERATION_UPDATECOMPLETE:
                    // We hard stop when the mode update is completed
                    mBLEKillOperationsHandler.removeCallbacks(mBLEKillOperations);
                    listenerHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (BPHeadsetListener l : headsetListeners) {
                                l.onModeUpdate();
                            }
                        }
                    });
                    break;


            }

        }
    }


    /**
     * The result only reports whether the read was started. When it is false, no
     * onCharacteristicRead follows and the queue waits for the timeout.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean requestCharacteristicValue(String characteristicID) {
        BluetoothGattService vxService = mBluetoothGatt.getService(UUID.fromString(VXI_SERVICE));
        if (vxService == null) {
            Log.w(TAG, "Custom BLE Service not found");
            return false;
        }
        BluetoothGattCharacteristic charac = vxService
                .getCharacteristic(
                        UUID.fromString(characteristicID));
        // Read the value of the characteristic

        if (!mBluetoothGatt.readCharacteristic(charac)) {
            Log.w(TAG, "Failed to request read of characteristic "+characteristicID);
            return false;
        } else {
            Log.w(TAG, "Request successful to read characteristic"+characteristicID);
            return true;
        }
    }
    /**
     * Values longer than 20 characters are cut to their first 20. For example, a 26-letter name is
     * sent as its first 20 letters. A missing service or a refused write produces no write
     * callback, so the queue waits for the timeout.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void writeCharacteristic(String characteristicId, String characteristicValue) {


        if (characteristicValue.length() > 20) {
            characteristicValue = characteristicValue.substring(0, Math.min(characteristicValue.length(), 20));

        }

        BluetoothGattService vxService = mBluetoothGatt.getService(UUID.fromString(VXI_SERVICE));
        if (vxService == null) {
            Log.w(TAG, "Custom BLE Service not found");
            return;
        }
        BluetoothGattCharacteristic charac = vxService
                .getCharacteristic(
                        UUID.fromString(characteristicId));
        // Write the value of the characteristic
        charac.setValue(characteristicValue);
        if (!mBluetoothGatt.writeCharacteristic(charac)) {
            Log.w(TAG, "VXiReadWrite FAILED to write mode characteristic try again "+characteristicId+" with value "+characteristicValue);
        } else {
            Log.w(TAG, "VXiReadWrite complete for "+characteristicId+" with value "+characteristicValue);
        }
    }

    /**
     * The value is stored as one unsigned byte at offset 0, so mode 2 is sent as the single byte
     * 2.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void writeCharacteristic(String characteristicId, Integer characteristicValue) {


        BluetoothGattService vxService = mBluetoothGatt.getService(UUID.fromString(VXI_SERVICE));
        if (vxService == null) {
            Log.w(TAG, "Custom BLE Service not found");
            return;
        }
        Log.d(TAG,"Custom BLE Servicefound ready to write");
        BluetoothGattCharacteristic charac = vxService
                .getCharacteristic(
                        UUID.fromString(characteristicId));
            // Write the value of the characteristic
        charac.setValue(characteristicValue, BluetoothGattCharacteristic.FORMAT_UINT8,0 );

        if (!mBluetoothGatt.writeCharacteristic(charac)) {
            Log.w(TAG, "VXiReadWrite Failed  "+characteristicId);
        } else {
            Log.w(TAG, "VXiReadWrite Success characteristic"+characteristicId+"  "+characteristicValue);
        }
    }

    /**
     * setCharacteristicNotification returns without an asynchronous callback, so the queue is
     * advanced here directly whether it succeeded or not. A missing service returns before that,
     * and the timeout ends the connect.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void askfornot(String characteristicID) {
        Log.d(TAG, "Ready to askfornot "+characteristicID);
        // Check if the service is present on the BPbutton
        BluetoothGattService vxService = mBluetoothGatt.getService(UUID.fromString(VXI_SERVICE));
        if (vxService == null) {
            Log.w(TAG, "Custom BLE Service not found");
            return;
        }
        Log.d(TAG, "Custom BLE Service found");
        BluetoothGattCharacteristic charac = vxService
                .getCharacteristic(
                        UUID.fromString(characteristicID));

        if (!mBluetoothGatt.setCharacteristicNotification(charac, true)) {
            Log.w(TAG, "Failed to read characteristic "+characteristicID);
        } else {
            Log.w(TAG, "Success in read characteristic"+characteristicID);
        }
        handleNext("askfornot");

    }

}
