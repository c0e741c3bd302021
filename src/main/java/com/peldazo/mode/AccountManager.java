/*
 * Holds the single process-wide record of the current PTT login and tells registered listeners
 * whenever it is set or cleared. showLogin stores a new PttInfo, or clears it when the name is
 * empty, and showNoLogin clears it. Both then call every listener synchronously while holding the
 * instance lock, the same lock used by getPttInfo and the listener add and remove methods.
 */
package com.peldazo.mode;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：ptt账户信息管理.
 */
public class AccountManager {
    private static final String TAG = "AccountManager";

    private Context context;

    /**
     * 是否已初始化
     */
    private boolean registered;

    private PttInfo pttInfo;

    private List<OnPttListener> listeners = new ArrayList<>();

    public interface OnPttListener {
        void onPttChanged();
    }

    private static class HolderClass {
        private static final AccountManager INSTANCE = new AccountManager();
    }

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return AccountManager.HolderClass.INSTANCE;
    }

    /**
     * Only the first call stores the context; later calls return at once, even when given a
     * different context.
     */
    public void init(Context context) {
        if (registered) {
            return;
        }

        this.context = context;

        registered = true;
    }

    public synchronized void showLogin(String name, String group) {
        Log.i(TAG, "显示登陆信息用户:" + name+ " 群组:" + group);

        // An empty or null name counts as logged out, so a PttInfo is never built without a name.
        if (TextUtils.isEmpty(name)) {
            showNoLogin();
            return;
        }

        this.pttInfo = new PttInfo(name, group);

        notifyChanged();
    }

    public synchronized void showNoLogin() {
        Log.i(TAG, "显示未登陆.");

        this.pttInfo = null;

        notifyChanged();
    }

    public synchronized PttInfo getPttInfo() {
        return this.pttInfo;
    }

    public synchronized void addPttListener(OnPttListener listener) {
        if (listener == null) return;
        this.listeners.add(listener) ;
    }

    public synchronized void removePttListener(OnPttListener listener) {
        if (listener == null) return;
        this.listeners.remove(listener) ;
    }

    private void notifyChanged() {
        for (OnPttListener listener : listeners) {
            listener.onPttChanged();
        }
    }
}
