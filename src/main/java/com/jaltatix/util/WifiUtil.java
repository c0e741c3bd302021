/*
 * Scans for, inspects and joins Wi-Fi networks through the system WifiManager. connectBySSID scans
 * and hands the first result whose SSID matches to addNetWork. addNetWork removes or reuses any
 * saved configuration for that SSID, builds a new one from the scan result's security capabilities
 * with setWifiParamsPassword, and enables it. Saved configurations are matched by the SSID wrapped
 * in double quotes, the form WifiManager stores and reports. The scan and current-info lookups
 * turn Wi-Fi on as a side effect.
 */
package com.jaltatix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

public class WifiUtil {

    private final static String TAG = WifiUtil.class.getSimpleName();

    public static WifiManager getWifiManager(Context mContext) {
        return (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
    }

    //搜索wifi信号
    public static List<ScanResult> scanWifiInfo(Context context) {
        // Turns Wi-Fi on if it is off; when no manager is available the empty list is returned.
        WifiManager mWifiManager = getWifiManager(context);
        List<ScanResult> list = new ArrayList<ScanResult>();
        list.clear();
        if (mWifiManager != null) {
            if (!mWifiManager.isWifiEnabled()) {
                mWifiManager.setWifiEnabled(true);
            }
            // startScan only requests a scan, and getScanResults immediately returns the latest
            // stored results, which may come from an earlier scan.
            mWifiManager.startScan();
            list = mWifiManager.getScanResults();
        }
        return list;
    }

    //取得当前连接wifi的信息
    public static WifiInfo getCurrentWifiInfo(Context context) {
        // Enables Wi-Fi as a side effect and returns null only when no WifiManager is available.
        WifiManager mWifiManager = getWifiManager(context);
        if (mWifiManager != null) {
            if (!mWifiManager.isWifiEnabled()) {
                mWifiManager.setWifiEnabled(true);
            }
            WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
            return wifiInfo;
        }
        return null;
    }

    //判断网络是否连接
    public static boolean isWifiConnect(Context mContext) {
        // Any failure, such as a missing service or no Wi-Fi NetworkInfo, is logged and reported
        // as not connected.
        try {
            ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return mWifi.isConnected();
        } catch (Exception e) {
            Log.e("isWifiConnect", "Exception:" + e.toString());
        }
        return false;
    }

    //判断wifi是否连接上信号
    public static boolean WifiIsConnected(String targetSSID, Context context) {
        WifiInfo wifiInfo = getCurrentWifiInfo(context);
        if (wifiInfo != null && targetSSID != null) {
            // getSSID reports the name in double quotes, so a target of Home is compared as "Home"
            // with its quotes.
            return ("\"" + targetSSID + "\"").equals(wifiInfo.getSSID());
        }
        return false;
    }

    //设置连接wifi参数
    public static WifiConfiguration setWifiParamsPassword(Context context, ScanResult scanRetList, String wifiPassword) {
        WifiConfiguration tempConfig = new WifiConfiguration();
        tempConfig.allowedAuthAlgorithms.clear();
        tempConfig.allowedGroupCiphers.clear();
        tempConfig.allowedKeyManagement.clear();
        tempConfig.allowedPairwiseCiphers.clear();
        tempConfig.allowedProtocols.clear();
        tempConfig.SSID = "\"" + scanRetList.SSID + "\"";
        // Besides building the configuration, this removes any stored configuration for the same
        // SSID and saves that change, so calling it alters the saved networks even if the result
        // is never added.
        WifiConfiguration tempCon = isExsits(context, scanRetList.SSID);
        WifiManager wifiManager = getWifiManager(context);
        if (tempCon != null) {
            wifiManager.removeNetwork(tempCon.networkId);
            wifiManager.saveConfiguration();
        }
        // WEP is tested before WPA, so capabilities naming both take the WEP branch; a WPA2 string
        // also contains WPA and lands in the second branch.
        if (scanRetList.capabilities.contains("WEP") || scanRetList.capabilities.contains("wep")) {
            tempConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            tempConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            tempConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            tempConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            tempConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            tempConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            tempConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            tempConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            tempConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            // A key of 10, 26 or 58 hex digits is stored raw and any other key is quoted as ASCII:
            // 0123456789 stays as it is, and secret becomes "secret".
            if (getHexKey(wifiPassword)) {
                tempConfig.wepKeys[0] = wifiPassword;
            } else {
                tempConfig.wepKeys[0] = "\"".concat(wifiPassword).concat("\"");
            }
            tempConfig.wepTxKeyIndex = 0;
        } else if (scanRetList.capabilities.contains("WPA") || scanRetList.capabilities.contains("wpa")) {
            tempConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            tempConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            tempConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            tempConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            tempConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            tempConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            tempConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            tempConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            tempConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            // The passphrase is quoted so that it is read as ASCII text.
            tempConfig.preSharedKey = "\"".concat(wifiPassword).concat("\"");
        } else {
            // Networks whose capabilities name neither WEP nor WPA are set up as open, and the
            // password is not used.
            tempConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            tempConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            tempConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            tempConfig.allowedAuthAlgorithms.clear();
            tempConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            tempConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            tempConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            tempConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            tempConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            tempConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        }
        return tempConfig;
    }

    /**
     * Decides whether a WEP key is written in hex: null or any length other than 10, 26 or 58
     * gives false, as does any character outside 0-9, a-f and A-F.
     */
    private static boolean getHexKey(String wepKey) {
        if (wepKey == null) {
            return false;
        }
        int len = wepKey.length();
        // WEP-40, WEP-104, and some vendors using 256-bit WEP (WEP-232?)
        if (len != 10 && len != 26 && len != 58) {
            return false;
        }
        for (int i = 0; i < len; ++i) {
            char c = wepKey.charAt(i);
            if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'f')
                    || (c >= 'A' && c <= 'F')) {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * Returns the first saved configuration whose SSID equals the given name in quotes, or null
     * when there is no manager, no saved list or no match.
     */
    public static WifiConfiguration isExsits(Context context, String SSID) {
        WifiManager mWifiManager = getWifiManager(context);
        if (mWifiManager != null) {
            List<WifiConfiguration> configuredNetworks = mWifiManager.getConfiguredNetworks();
            if (configuredNetworks == null) {
                return null;
            }
            for (WifiConfiguration existingConfig : configuredNetworks) {
                if (existingConfig.SSID.equals("\"" + SSID + "\"")) {
                    return existingConfig;
                }
            }
        }
        return null;
    }

    //添加要连接的wifi网络
    public static int addNetWork(Context context, ScanResult scanRetList, String wifiPassword) {
        int netId;
        WifiManager wm = getWifiManager(context);
        // The first branch is taken whenever a saved configuration was removed. The second is
        // taken only if one exists but its removal failed, and then its existing id is reused
        // without the new password.
        if (removeWifi(context, scanRetList.SSID)) {
            Log.e("OemSet", "已存在，移除,新建config");
            netId = wm.addNetwork(setWifiParamsPassword(context, scanRetList, wifiPassword));
        } else if (isExsits(context, scanRetList.SSID) != null) {
            Log.e("OemSet", "这个wifi是连接过");
            netId = isExsits(context, scanRetList.SSID).networkId;
        } else {
            Log.e("OemSet", "不存在，新建一个wifi配置 ");
            netId = wm.addNetwork(setWifiParamsPassword(context, scanRetList, wifiPassword));
        }
        Log.e("OemSet", "netId: " + netId + "连接的wifi名称： " + scanRetList.SSID);
        // Passing true also disables the other configured networks so the device tries to join
        // this one; an id of -1 from a failed addNetwork makes it return false.
        boolean isConnected = wm.enableNetwork(netId, true);
        Log.e("OemSet", "enableNetwork返回值: " + isConnected);
        // On failure the configuration is added once more through the application context's
        // manager; that new id is neither enabled nor returned, so the caller still gets the first
        // netId.
        if (!isConnected) {
            WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiMgr.addNetwork((setWifiParamsPassword(context, scanRetList, wifiPassword)));
        } else {
            Log.e("OemSet", "success");
        }
        return netId;
    }

    /**
     * Returns whether WifiManager removed the id; unlike setWifiParamsPassword, this does not call
     * saveConfiguration.
     */
    public static boolean removeWifi(Context context, int netId) {
        WifiManager mWifiManager = getWifiManager(context);
        boolean removed = mWifiManager.removeNetwork(netId);
        Log.i("OemSet", "wifi配置里已存在,我要删除你" + String.valueOf(removed));
        return removed;
    }

    /**
     * Looks the SSID up twice, once to test and once for the id; false means no saved
     * configuration matched or the removal failed.
     */
    public static boolean removeWifi(Context context, String SSID) {
        if (isExsits(context, SSID) != null) {
            Log.i("OemSet", "wifi配置里已存在,我要删除你" + SSID);
            return removeWifi(context, isExsits(context, SSID).networkId);
        }
        return false;
    }

    /**
     *
     * @param context 上下文
     * @param ssid wifi名
     * @param pwd wifi密码
     */
    public static void connectBySSID(Context context, String ssid, String pwd) {
        Log.i(TAG, " Wifi名:" + ssid);
        // ssid is compared unquoted with each scan result's SSID, and only the first match is
        // joined; if the network is absent from the latest results, nothing happens and nothing is
        // reported.
        List<ScanResult> resultList = scanWifiInfo(context);
        for (ScanResult scanResult : resultList) {
            if (scanResult.SSID.equals(ssid)) {
                addNetWork(context,scanResult,pwd);
                break;
            }
        }
    }

    public static void reconnect(Context context) {
        Log.i(TAG," 重连中...");
        // Any exception, including one from a missing WifiManager, is only logged.
        try{
            WifiManager wifiManager = getWifiManager(context);
            wifiManager.reconnect();
        }catch (Exception e){
            Log.e(TAG," wifi 重连错误"+e.getMessage());
        }
    }
}
