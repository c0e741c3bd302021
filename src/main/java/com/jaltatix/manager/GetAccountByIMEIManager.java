/*
 * Fetches login credentials from the server by device identity and stores them in shared
 * preferences. getAccountByIMEI applies config, permission, network and throttle gates, then tries
 * the first IMEI, the second IMEI or the ICCID. requestAccountByIMEI sends one request at a time,
 * and on failure falls back to the next identifier in that order. A new account triggers a voice
 * prompt, a preference update and a login check, and checkCannotEditAccount locks account editing
 * when the stored login matches the IMEI-issued one.
 */
package com.jaltatix.manager;

import android.os.Build;
import android.text.TextUtils;

import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.api.ActionCallbackListener;
import com.jaltatix.api.AppAction;
import com.jaltatix.common.Config;
import com.jaltatix.entity.User;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.CommonUtil;
import com.jaltatix.util.Log;

public class GetAccountByIMEIManager {
    private final static String TAG = GetAccountByIMEIManager.class.getSimpleName();

    private PocService service;

    private static GetAccountByIMEIManager instance;

    /**
     * True while a request is in flight; both callbacks reset it, and further requests are dropped
     * until then.
     */
    private boolean hasRequestAccountPwd = false;
    /**
     * Set after the first successful reply; from then on, automatic calls do nothing.
     */
    private boolean hasReloadAccountPwd = false;

    private long lastReloadAccountPwdTime;

    public static GetAccountByIMEIManager getInstance(PocService service){
        if (instance == null){
            instance = new GetAccountByIMEIManager(service);
        }
        return instance;
    }

    private GetAccountByIMEIManager(PocService service){
        this.service = service;

    }

    /**
     * auto marks a background call, which is silent and runs until one success; a manual call is
     * allowed once 10 s have passed since the last success, and the first manual call always
     * passes because the time starts at 0.
     */
    public void getAccountByIMEI(boolean auto){
        Log.e("reloadAccountPwd", "auto:" + auto);
        Log.i("reloadAccountPwd", "CanGetAccountByIMEI" + Config.CanGetAccountByIMEI());
        if (!Config.CanGetAccountByIMEI()){
            return;
        }
        Log.i("reloadAccountPwd", "checkPhonePermission");
        if (!AndroidUtil.checkPhonePermission(service)){
            return;
        }
        Log.i("reloadAccountPwd", "checkNetWork");
        if (!service.checkNetWork(false)){
            return;
        }
        Log.i("reloadAccountPwd", "hasReloadAccountPwd:" + hasReloadAccountPwd);
        if (auto && hasReloadAccountPwd){
            return;
        }
        if (!auto && System.currentTimeMillis() - lastReloadAccountPwdTime < 10 * 1000){
            return;
        }
        String oldAccount = AndroidUtil.loadSharedPreferences(service, "Account", null);
        String oldPassword = AndroidUtil.loadSharedPreferences(service, "Password", null);
        boolean CanGetAccountByIMEI = AndroidUtil.loadSharedPreferences(service, "CanGetAccountByIMEI", false).booleanValue();
        Log.i("reloadAccountPwd", "CanGetAccountByIMEI:" + CanGetAccountByIMEI);
        Log.i("reloadAccountPwd", "isEmpty(account):" + TextUtils.isEmpty(oldAccount));
        Log.i("reloadAccountPwd", "isEmpty(password):" + TextUtils.isEmpty(oldPassword));
        // An automatic call is skipped when account and password are already stored, unless the
        // CanGetAccountByIMEI preference asks for a refresh.
        if (auto && !CanGetAccountByIMEI && !TextUtils.isEmpty(oldAccount) && !TextUtils.isEmpty(oldPassword)){
            return;
        }
        String[] imeis = AndroidUtil.getIMEI(service);
        String iccid = AndroidUtil.getICCID(service);
        // The last argument records which identifier was used (0 and 1 for the IMEI slots, 2 for
        // ICCID), so onFailure knows where to continue.
        if (CommonUtil.isAvailableIMEI(imeis[0])){
            requestAccountByIMEI(imeis[0], 0, auto);
        } else if (CommonUtil.isAvailableIMEI(imeis[1])){
            requestAccountByIMEI(imeis[1], 1, auto);
        } else if (Config.canGetAccountByICCID() && CommonUtil.isAvailableICCID(iccid)){
            requestAccountByIMEI(iccid, 2, auto);
        }
    }

    public void requestAccountByIMEI(String imei, int IMEIID, boolean auto){
        if (hasRequestAccountPwd){
            return;
        }
        hasRequestAccountPwd = true;
        // The server key prefixes the device model, for example MODEL-123456789012345.
        String _imei = Build.MODEL + "-" + imei;
        Log.e("requestAccountByIMEI", _imei);
        AppAction.getInstance(service).reloadAccountPwd(_imei, new ActionCallbackListener<User>() {
            @Override
            public void onSuccess(User user) {
                // Clearing the CanGetAccountByIMEI preference means a refresh asked for through it
                // happens once.
                lastReloadAccountPwdTime = System.currentTimeMillis();
                hasReloadAccountPwd = true;
                hasRequestAccountPwd = false;
                AndroidUtil.saveSharedPreferences(service, "CanGetAccountByIMEI", false);
                String account = user.getAccount(), password = user.getPassword();
                Log.e("imei_account", account);
                Log.e("imei_password", password != null ? "***" : "null");
                AndroidUtil.saveSharedPreferences(service, "IMEIAccount", account);
                AndroidUtil.saveSharedPreferences(service, "IMEIPassword", password);
                // A reply without both values means no account is bound; the stored IMEI
                // credentials are cleared and only a manual request announces it.
                if (account == null || password == null){
                    if (!auto){
                        service.voice(service.getString(R.string.UnboundAccount), false);
                    }
                    AndroidUtil.saveSharedPreferences(service, "IMEIAccount", null);
                    AndroidUtil.saveSharedPreferences(service, "IMEIPassword", null);
                    return;
                }
                String oldAccount = AndroidUtil.loadSharedPreferences(service, "Account", null);
                String oldPassword = AndroidUtil.loadSharedPreferences(service, "Password", null);
                // stored passwords that are not yet a 40-char SHA-1 hex are hashed before comparing
                if (!TextUtils.isEmpty(oldPassword) && oldPassword.length() != 40){
                    oldPassword = AndroidUtil.getSha1(oldPassword);
                }
                // Matching credentials end quietly, so repeated fetches do not re-announce or
                // re-login.
                if (account.equals(oldAccount) && password.equals(oldPassword)){
                    return;
                }
                service.voice(service.getString(R.string.reloadSuccess), false);
                AndroidUtil.saveSharedPreferences(service, "Account", account);
                AndroidUtil.saveSharedPreferences(service, "Password", password);
                if (service.getMainView() != null){
                    service.getMainView().updateAccountPwdTextView();
                }
                service.checkLogin();
            }

            @Override
            public void onFailure(String message) {
                Log.e("onFailure", message);
                hasRequestAccountPwd = false;
                String[] _imeis = AndroidUtil.getIMEI(service);
                String _iccid = AndroidUtil.getICCID(service);
                // The fallback chain is IMEI 0, then IMEI 1, then ICCID when config allows it.
                // Identifiers are read again here, and once the chain is exhausted only a manual
                // request speaks the server message.
                if (IMEIID == 0 && CommonUtil.isAvailableIMEI(_imeis[1])){
                    requestAccountByIMEI(_imeis[1], 1, auto);
                } else if (IMEIID == 0 && Config.canGetAccountByICCID() && CommonUtil.isAvailableICCID(_iccid)){
                    requestAccountByIMEI(_iccid, 2, auto);
                } else if (IMEIID == 1 && Config.canGetAccountByICCID() && CommonUtil.isAvailableICCID(_iccid)){
                    requestAccountByIMEI(_iccid, 2, auto);
                } else {
                    if (!auto){
                        service.voice(message, false);
                    }
                }
            }
        });
    }

    public void notifyOnline(){
        checkCannotEditAccount();
    }

    /**
     * Stored passwords are hashed the same way as in onSuccess before being compared with the IMEI
     * password; editing is locked only when the config flag is set and the main view exists.
     */
    public void checkCannotEditAccount(){
        String account = AndroidUtil.loadSharedPreferences(service, "Account", null);
        String password = AndroidUtil.loadSharedPreferences(service, "Password", null);
        String imei_account = AndroidUtil.loadSharedPreferences(service, "IMEIAccount", null);
        String imei_password = AndroidUtil.loadSharedPreferences(service, "IMEIPassword", null);
        if (!TextUtils.isEmpty(password) && password.length() != 40){
            password = AndroidUtil.getSha1(password);
        }
        if (!TextUtils.isEmpty(account) && account.equals(imei_account)
                && !TextUtils.isEmpty(password) && password.equals(imei_password)
                && Config.cannotEditAccountAfterGetAccountByIMEI()){
            if (service.getMainView() != null){
                service.getMainView().getLoginManager().setCannotEditAccount();
            }
        }
    }
}
