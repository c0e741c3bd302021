/*
 * Exchanges state with a separate launcher app through broadcasts and its shared preferences. The
 * static send methods each build an Intent with a launcher action and extras, then broadcast it
 * through the given Context. getData reads a value from the launcher package's "config"
 * preferences. loadData uses it to copy account, password and country index into this app's
 * preferences. The service-backed singleton holds only the service reference.
 */
package com.jaltatix.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.common.Config;
import com.jaltatix.util.AndroidUtil;

public class CCTManager {
    private static final String TAG = CCTManager.class.getSimpleName();
    private static CCTManager instance;
    private PocService service;

    private CCTManager(PocService service) {
        this.service = service;
    }

    public static CCTManager getInstance(PocService service){
        if(instance == null) {
            instance = new CCTManager(service);
        }
        return instance;
    }


    public static void LocationToLauncherBrocast(Context context,String locIndex) {
        Intent intent = new Intent();
        intent.setAction("com.mdptt.launcher_locaindex");
        intent.putExtra("locaindex", locIndex);
        context.sendBroadcast(intent);
    }

    public static void sendLoginBrocast(Context context,String userId,String userGroup) {
        Intent intent = new Intent();
        intent.setAction("com.mdptt.launcher_login");
        intent.putExtra("userid", userId);
        // A null group is sent as the not-in-group text, so the extra is never null.
        if (userGroup == null) {
            intent.putExtra("usergroup", context.getString(R.string.notInGroup));
        } else {
            intent.putExtra("usergroup", userGroup);
        }
        context.sendBroadcast(intent);
    }

    public static void sendLoginoutBrocast(Context context) {
        // Sends the logout text as both user and group first, then broadcasts the separate
        // loginout action.
        sendLoginBrocast(context,context.getString(R.string.logout),context.getString(R.string.logout));
        Intent intent = new Intent();
        intent.setAction("com.mdptt.launcher_loginout");
        context.sendBroadcast(intent);
    }

    public static void startLauncherView(Context context,int start) {
        Intent intent = new Intent();
        intent.putExtra("start", start);
        intent.setAction("com.pttstart.flistart");
        context.sendBroadcast(intent);
    }
    /**
     * State 1 broadcasts the send action; any other value broadcasts the accept action with the
     * speaker name. key_statu carries iStart in both cases.
     */
    public static void speakedLauncher(Context context,int state,String from, int iStart) {
        Intent intent = new Intent();
        intent.putExtra("key_statu", iStart);
        if (state == 1) {
            intent.setAction("com.mdptt.launcher_send");
        } else {
            intent.setAction("com.mdptt.launcher_accept");
            intent.putExtra("fromSpeaker", from);
        }
        context.sendBroadcast(intent);

    }





    /**
     * Returns the stored string, "" when the key is absent, and null when the launcher package
     * cannot be found.
     */
    public static String getData(Context context, String key) {
        try {
            String str = context.createPackageContext("com.meidaoptt.pttlauncher", 2).getSharedPreferences("config", 7).getString(key, "");
            return str;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static void loadData(Context context) {
        // Runs only when VersionType is 0x49; otherwise the stored preferences are left untouched.
        if(Config.VersionType == 0x49) {
            String account =  CCTManager.getData(context,"17");
            String password = CCTManager.getData(context,"18");
            String item = CCTManager.getData(context,"33");
            int countryIndex = 0;

            // A missing or empty item, including null from getData, gives index 0. A non-numeric
            // value throws NumberFormatException out of loadData.
            if (TextUtils.isEmpty(item)) {
                countryIndex = 0;
            } else {
                countryIndex = Integer.valueOf(item);
            }

            AndroidUtil.saveSharedPreferences(context, "Account", account);
            // A 40-character value is taken as an already hashed SHA-1 hex string and stored as
            // is. For example, a 6-character password is stored as its SHA-1. An empty password,
            // or any password while encryption is off, is stored unchanged.
            if(Config.EnableEncryptionPassword() && !TextUtils.isEmpty(password) && password.length() != 40) {
                AndroidUtil.saveSharedPreferences(context, "Password", AndroidUtil.getSha1(password));
            } else {
                AndroidUtil.saveSharedPreferences(context, "Password", password);
            }

            AndroidUtil.saveSharedPreferences(context, "CountryIndex", countryIndex);
            // Set after every import, even when the index defaulted to 0.
            AndroidUtil.saveSharedPreferences(context, "HasManualSetCountry", true);

        }
    }



}
