/*
 * Runs a three-line settings menu drawn into the KirisunT60View's view, moving between a settings
 * list, a scanned Wi-Fi list and a password entry screen through the static ShowType. onKeyDown
 * moves the static indexes with up and down, enters or confirms with menu, goes back or deletes a
 * character with back, and adds digit keys to the password. After each change it asks
 * kirisunT60View to redraw through its updateContentView. A receiver registered in the constructor
 * records the Wi-Fi network state, triggers a redraw, and saves a password typed here to shared
 * preferences once that network reports CONNECTED.
 */
package com.jaltatix.specialview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jaltatix.MainView;
import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.common.Constant;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;
import com.jaltatix.util.WifiUtil;
import com.jaltatix.view.MarqueeTextViewInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KirisunT60SettingView {
    private static String TAG = KirisunT60SettingView.class.getSimpleName();
    private MainView mainView;
    private KirisunT60View kirisunT60View;
    /**
     * Screen modes held in ShowType: 1 is the settings list, 2 is password entry and 4 is the
     * Wi-Fi list. ShowType is static, so the mode is shared by all instances.
     */
    public static final int ShowSetting = 1;
    public static final int SetPassword = 2;
    public static final int ShowWIFI = 4;
    public static int ShowType = ShowSetting;
    private View view;
    private MarqueeTextViewInterface TextView_info1;
    private MarqueeTextViewInterface TextView_info2;
    private MarqueeTextViewInterface TextView_info3;
    /**
     * Setting keys in menu order. The menu-key branch depends on their positions: index 0 is WIFI
     * and index 1 is 8K.
     */
    private List<String> list = new ArrayList<String>();
    /**
     * Value shown on the third line for each setting key. drawText refreshes it on every settings
     * draw.
     */
    private Map<String, String> map = new HashMap<String, String>();
    /**
     * Networks from the last scan, with the connected one first. Filled only by scanWifiList.
     */
    private List<ScanResult> wifiList = new ArrayList<ScanResult>();
    /**
     * Static cursors into list and wifiList, so their positions are shared by all instances.
     */
    private static int index = 0;
    private static int wifiIndex = 0;
    /**
     * Password as typed on the password screen. It is prefilled from the saved value when that
     * screen opens.
     */
    private String password = "";//输入的密码
    private String SSID = "";
    /**
     * Extra info and state from the last network broadcast. drawText compares activeWifiName
     * against a scanned SSID wrapped in double quotes.
     */
    private static String activeWifiName = null;
    private static NetworkInfo.State activeWifiState = NetworkInfo.State.DISCONNECTED;
    private SettingBroadcastReceiver receiver;
    /**
     * SSID to password submitted through addNetWork. Entries stay here until a CONNECTED broadcast
     * for that SSID saves them.
     */
    private Map<String, String> passwordMap = new HashMap<String, String>();

    /**
     * Set to false by a long press so that the next key-up is ignored.
     */
    private boolean isShortPress = true;

    public KirisunT60SettingView(MainView mainView, KirisunT60View kirisunT60View) {
        this.mainView = mainView;
        this.kirisunT60View = kirisunT60View;
        view = kirisunT60View.getView();
        TextView_info1 = (MarqueeTextViewInterface) view.findViewById(R.id.TextView_info1);
        TextView_info2 = (MarqueeTextViewInterface) view.findViewById(R.id.TextView_info2);
        TextView_info3 = (MarqueeTextViewInterface) view.findViewById(R.id.TextView_info3);
        list.add("WIFI");
        list.add("8K");
        // Each instance registers its own receiver with mainView.
        registerReceiver();
    }

    /**
     * Removes the quotes around the SSID, e.g. "Office" with quotes becomes Office. An empty
     * result, whether not connected or no info, is replaced by the localized not-connected text.
     */
    public String getConnectedWifiName(MainView mainView) {
        boolean isConnected = AndroidUtil.isWifiConnect(mainView);
        Log.i(TAG, "getConnectedWifiName:isConnected:" + isConnected);
        String SSID = "";
        if (isConnected) {
            WifiInfo info = WifiUtil.getCurrentWifiInfo(mainView);
            if (info != null) {
                SSID = info.getSSID();
                // The length check stops a lone quote character from reaching substring(1, 0),
                // which would throw.
                if (SSID.length() >= 2 && SSID.startsWith("\"") && SSID.endsWith("\"")) {
                    SSID = SSID.substring(1, SSID.length() - 1);//去除SSID中的双引号""
                }
            }
        }
        Log.i(TAG, "getConnectedWifiName:" + SSID);
        if ("".equals(SSID)) {
            SSID = mainView.getString(R.string.NotConnected);
        }
        return SSID;
    }

    /**
     * Only the settings cursor is reset; wifiIndex and ShowType keep their values.
     */
    public void reset() {
        index = 0;
    }

    public void updateContentView() {
        Log.d(TAG, "updateContentView");
        drawText();
    }

    private void drawText() {
        // Both setting values are read again on each draw. The third line shows the current
        // network name, or open or closed from the "Speex" preference, whose default comes from
        // Constant.
        if (ShowType == ShowSetting) {
            map.put("WIFI", getConnectedWifiName(mainView));
            boolean Speex = AndroidUtil.loadSharedPreferences(mainView, "Speex", Constant.GetDefaultSpeex());
            map.put("8K", Speex ? mainView.getString(R.string.IsOpen) : mainView.getString(R.string.IsClose));
            drawText1(mainView.getString(R.string.setting));
            drawText2(list.get(index));
            setText3Visibility(View.VISIBLE);
            drawText3(map.get(list.get(index)));
        } else if (ShowType == ShowWIFI) {
            drawText1("WIFI");
            if (wifiList != null && wifiList.size() > 0) {
                // Resets an out-of-range cursor, e.g. after a new scan returned fewer networks.
                if (wifiIndex < 0 || wifiIndex >= wifiList.size()) {
                    wifiIndex = 0;
                }
                drawText2(wifiList.get(wifiIndex).SSID);
                setText3Visibility(View.VISIBLE);
                if (("\"" + wifiList.get(wifiIndex).SSID + "\"").equals(activeWifiName)) {
                    if (activeWifiState == NetworkInfo.State.CONNECTED) {
                        drawText3(mainView.getString(R.string.AlreadyConnected));
                    } else if (activeWifiState == NetworkInfo.State.CONNECTING) {
                        drawText3(mainView.getString(R.string.Connecting));
                    } else if (activeWifiState == NetworkInfo.State.DISCONNECTING) {
                        //准备断开,一般不会到这里
                        drawText3("");
                    } else if (activeWifiState == NetworkInfo.State.DISCONNECTED) {
                        //已断开
                        drawText3("");
                    }
                } else {
                    drawText3("");
                }
            } else {
                drawText2("");
                drawText3("");
            }
        } else if (ShowType == SetPassword) {
            // The password screen shows the network name on top and the typed password in plain
            // text on the second line, and hides the third line.
            drawText1(wifiList.get(wifiIndex).SSID);
            drawText2(password);
            setText3Visibility(View.GONE);
        }
    }

    //第一行
    public void drawText1(String text) {
        Log.i("drawText1", text);
        TextView_info1.setText(text);
    }

    //第二行
    public void drawText2(String text) {
        Log.i("drawText2", text);
        TextView_info2.setText(text);
    }

    //第三行
    public void drawText3(String text) {
        Log.i("drawText3", text);
        TextView_info3.setText(text);
    }

    /**
     * The cast assumes the object found for TextView_info3 is also a TextView.
     */
    public void setText3Visibility(int visibility) {
        ((TextView) TextView_info3).setVisibility(visibility);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "keyCode: " + keyCode);
        PocService service = mainView.getService();
        // Without a service every key is consumed and nothing else happens.
        if (service == null) {
            return true;
        }
        int action = event.getAction();
        if (action == KeyEvent.ACTION_DOWN) {
            // Repeat count 0 is the first key-down of a press, and count 5 counts as a long press.
            // A long BACK on the password screen returns to the Wi-Fi list and keeps the typed
            // password.
            if (event.getRepeatCount() == 0) {
                //短按
                isShortPress = true;
            } else if (event.getRepeatCount() == 5) { //长按
                isShortPress = false;
                if (keyCode == KeyEvent.KEYCODE_BACK && ShowType == SetPassword) {
                    ShowType = ShowWIFI;
                    kirisunT60View.updateContentView(null);
                }
            }
        } else if (action == KeyEvent.ACTION_UP) {
            // After a long press the key-up is swallowed, so the same key does not also act as a
            // short press.
            if (!isShortPress) {
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (ShowType == ShowSetting) {
                    // Up wraps around: from index 0 it goes to the last entry, which with two
                    // entries is 1.
                    --index;
                    if (index < 0 || index >= list.size()) {
                        index = list.size() - 1;
                    }
                    kirisunT60View.updateContentView(null);
                } else if (ShowType == ShowWIFI) {
                    // The cursor moves before the list is checked. An empty list resets it to 0
                    // and nothing is redrawn.
                    --wifiIndex;
                    if (wifiList != null && wifiList.size() > 0) {
                        if (wifiIndex < 0 || wifiIndex >= wifiList.size()) {
                            wifiIndex = wifiList.size() - 1;
                        }
                        kirisunT60View.updateContentView(null);
                    } else {
                        wifiIndex = 0;
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (ShowType == ShowSetting) {
                    // Down wraps from the last entry back to 0.
                    ++index;
                    if (index >= list.size()) {
                        index = 0;
                    }
                    kirisunT60View.updateContentView(null);
                } else if (ShowType == ShowWIFI) {
                    ++wifiIndex;
                    if (wifiList != null && wifiList.size() > 0) {
                        if (wifiIndex >= wifiList.size()) {
                            wifiIndex = 0;
                        }
                        kirisunT60View.updateContentView(null);
                    } else {
                        wifiIndex = 0;
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                setText3Visibility(View.VISIBLE);
                if (ShowType == ShowSetting) {
                    // The WIFI entry starts a new scan and opens the list at its first entry,
                    // which is the connected network when one was found.
                    if (index == 0) { //打开页面就显示WIFI列表
                        scanWifiList(mainView);
                        ShowType = ShowWIFI;
                        wifiIndex = 0;
                        kirisunT60View.updateContentView(null);
                    } else if (index == 1) {
                        // Flips the 8K setting. When on, it calls SetAudioFormat(1) and shows the
                        // closed text; when off, it calls SetAudioFormat(0) and shows the open
                        // text. The preference is then saved as the negation, and the service
                        // plays voice 5.
                        boolean Speex = AndroidUtil.loadSharedPreferences(mainView, "Speex", Constant.GetDefaultSpeex());
                        if (Speex) {
                            service.SetAudioFormat(1);
                            drawText3(service.getString(R.string.IsClose));
                            map.put(list.get(index), service.getString(R.string.IsClose));
                        } else {
                            service.SetAudioFormat(0);
                            drawText3(service.getString(R.string.IsOpen));
                            map.put(list.get(index), service.getString(R.string.IsOpen));
                        }
                        AndroidUtil.saveSharedPreferences(mainView, "Speex", !Speex);
                        service.playVoice(5);
                    }

                } else if (ShowType == ShowWIFI) {
                    if (wifiList != null && wifiList.size() > 0) {
                        SSID = wifiList.get(wifiIndex).SSID;
                        // Choosing a network that is already connected consumes the key and stays
                        // on the list.
                        boolean isConnected = WifiUtil.WifiIsConnected(SSID, mainView);
                        //如果是已经连接的，就什么也不做
                        if (isConnected) {
                            //已经连接上了，不用处理
                            return true;
                        }
                        //否则，跳到密码设置页面
                        ShowType = SetPassword;

                        // Prefills the password saved under "WIFI_" plus the SSID, or an empty
                        // string if none was saved.
                        password = AndroidUtil.loadSharedPreferences(mainView, "WIFI_" + SSID, "");

                        kirisunT60View.updateContentView(null);
                    }
                } else if (ShowType == SetPassword) {
                    // An empty password gives a spoken prompt. A password shorter than 8
                    // characters, e.g. "1234567", gives a spoken length message and stays on this
                    // screen.
                    if ("".equals(password)) {
                        service.voice(service.getString(R.string.PleaseEnterPassword));
                        return true;
                    }
                    if (password.length() < 8) {
                        setText3Visibility(View.GONE);
                        service.voice(service.getString(R.string.PasswordLength));
                        return true;
                    }
                    SSID = wifiList.get(wifiIndex).SSID;
                    Log.i(TAG, "addNetWork begin");
                    // The password is kept here and is only written to preferences once the
                    // receiver sees this network report CONNECTED.
                    passwordMap.put(SSID, password);
                    WifiUtil.addNetWork(mainView, wifiList.get(wifiIndex), password);
                    Log.i(TAG, "addNetWork end");

                    // Goes back to the list at once. The receiver's broadcasts then update the
                    // connection status line.
                    ShowType = ShowWIFI;
                    kirisunT60View.updateContentView(null);
                }
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                //back
                setText3Visibility(View.VISIBLE);
                // Back from the settings list hides the third line and calls setShowType(0) on
                // kirisunT60View, which hands the screen back to it.
                if (ShowType == ShowSetting) {
                    setText3Visibility(View.GONE);
                    kirisunT60View.setShowType(0);
                    kirisunT60View.updateContentView(null);
                } else if (ShowType == ShowWIFI) {
                    ShowType = ShowSetting;
                    kirisunT60View.updateContentView(null);
                } else if (ShowType == SetPassword) {
                    // Back on an empty password leaves for the Wi-Fi list. Otherwise it removes
                    // the last character, e.g. "1234" becomes "123", and stays on this screen.
                    if (password == null || "".equals(password)) {
                        ShowType = ShowWIFI;
                        kirisunT60View.updateContentView(null);
                        return true;
                    }
                    if (password.length() > 1) {
                        password = password.substring(0, password.length() - 1);
                    } else {
                        password = "";
                    }
                    kirisunT60View.updateContentView(null);
                }
            } else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode < KeyEvent.KEYCODE_POUND && ShowType == SetPassword) {
                setText3Visibility(View.GONE);
                String keyStr = AndroidUtil.getKeyboardChar(keyCode);
                if (keyStr != null) {
                    password += keyStr;
                    kirisunT60View.updateContentView(null);
                }
            }
        }
        // Every path returns true, so this view consumes all keys it is given.
        return true;
    }

    //扫描WIFI列表，已连接的放在最前面
    public void scanWifiList(MainView mainView) {
        // The list is cleared first, so a scan that returns null leaves it empty.
        wifiList.clear();
        Log.i(TAG, "scanWifiList begin");
        List<ScanResult> scanWifiInfo = WifiUtil.scanWifiInfo(mainView);
        Log.i(TAG, "scanWifiList end");
        if (scanWifiInfo != null) {
            for (ScanResult sr : scanWifiInfo){
                Log.i(TAG, "scanWifiList:" + sr.SSID );
            }

            ScanResult connect=null;
            // Only the first scanned network that WifiUtil reports as connected is moved to the
            // front. It is removed from the scan results so it is not listed twice.
            for (ScanResult sr : scanWifiInfo){
                if(WifiUtil.WifiIsConnected(sr.SSID, mainView)){
                    connect=sr;
                    break;
                }
            }

            if(connect!=null){
                scanWifiInfo.remove(connect);
                wifiList.add(connect);
            }
            wifiList.addAll(scanWifiInfo);
        }
    }

    /**
     * Listens only for WifiManager.NETWORK_STATE_CHANGED_ACTION, using mainView as the context.
     */
    public void registerReceiver() {
        receiver = new SettingBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mainView.registerReceiver(receiver, filter);
    }

    class SettingBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent paramIntent) {
            String action = paramIntent.getAction();
            Log.e(TAG, "receive:" + action);

            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                Parcelable parcelable = paramIntent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // Broadcasts without network info are ignored and leave the last recorded name and
                // state in place.
                if (parcelable != null) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelable;
                    Log.i(TAG, "NETWORK_STATE_CHANGED_ACTION:" + networkInfo.getExtraInfo()); //SSID
                    Log.i(TAG, "NETWORK_STATE_CHANGED_ACTION:" + networkInfo.getReason());
                    Log.i(TAG, "NETWORK_STATE_CHANGED_ACTION:" + networkInfo.getSubtype());
                    Log.i(TAG, "NETWORK_STATE_CHANGED_ACTION:" + networkInfo.getSubtypeName());
                    Log.i(TAG, "NETWORK_STATE_CHANGED_ACTION:" + networkInfo.getType());
                    Log.i(TAG, "NETWORK_STATE_CHANGED_ACTION:" + networkInfo.getTypeName());
                    Log.i(TAG, "NETWORK_STATE_CHANGED_ACTION:" + networkInfo.getDetailedState());
                    Log.i(TAG, "NETWORK_STATE_CHANGED_ACTION:" + networkInfo.getState());

                    // These statics feed the status line on the Wi-Fi list. The redraw below runs
                    // before any password is saved.
                    activeWifiName = networkInfo.getExtraInfo();
                    activeWifiState = networkInfo.getState();

                    kirisunT60View.updateContentView(null);
                    if (activeWifiState == NetworkInfo.State.CONNECTED) {
                        // The password is looked up under the connected SSID, and nothing is
                        // stored when none was typed. The key strips quotes, e.g. "Home" in
                        // quotes becomes WIFI_Home, which is the key read when the password screen
                        // opens.
                        String pwd = passwordMap.get(networkInfo.getExtraInfo().replace("\"", ""));
                        if (pwd != null) {
                            AndroidUtil.saveSharedPreferences(mainView, "WIFI_" + networkInfo.getExtraInfo().replace("\"", ""), pwd);
                        }
                    }
                }
            }
        }
    }

}
