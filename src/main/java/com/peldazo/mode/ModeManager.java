/*
 * Reads and writes the call mode kept in the global settings keys mode_strategy and
 * single_strategy, and tells listeners when it changes. init caches the current mode and registers
 * one ContentObserver on three keys. Any change to those keys runs notifyModeChanged, which
 * re-reads the mode and fires listeners only if it differs from the cached value. Every read and
 * write first checks whether the global settings provider resolves, and that check runs only once.
 * Without the provider, getCurrentMode reports NONE and setCurrentMode writes nothing and returns
 * false.
 */
package com.peldazo.mode;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.peldazo.settingslib.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：模式管理.
 */
public class ModeManager {
    private static final String TAG = "ModeManager";

    private Context context;

    /**
     * 是否已初始化
     */
    private boolean registered;

    /**
     * 当前模式
     */
    private Mode mode;

    /**
     * 模式改变监听任务
     */
    private ModeMonitor modeMonitor;

    private List<ModeListener> listeners = new ArrayList<>();

    /**
     * 是否支持全局变量，只有系统层配置对的情况才支持，否则不支持，缓存，提高性能
     * 注意：只有在支持全局变量时，才允许调用 isMultiMode isSingleMode isSinglePublic setModeInternal
     */
    private Boolean cacheEnabled;

    public interface ModeListener {
        void onModeChanged(Mode mode);
    }

    /**
     * 呼叫模式
     */
    public enum Mode {
        NONE,          // 不能设置该值
        SINGLE_PUBLIC,
        SINGLE_PRIVATE,
    }

    private static class HolderClass {
        private static final ModeManager INSTANCE = new ModeManager();
    }

    private ModeManager() {
    }

    public static ModeManager getInstance() {
        return HolderClass.INSTANCE;
    }

    /**
     * Must run before any method that reads settings, because supportSettingsProvider uses the
     * stored context. new Handler() binds to the calling thread's Looper, so init has to be called
     * on a thread that has one, and observer callbacks then run on that thread.
     */
    public void init(Context context) {
        if (registered) {
            return;
        }

        this.context = context;

        mode = getCurrentMode();

        modeMonitor = new ModeMonitor(new Handler());

        // Each observer is registered with notifyForDescendants false, so it listens only to its
        // exact key URI. A change to multi_strategy also triggers a re-read, although
        // getCurrentMode never reads that key.
        Uri uri = Settings.Global.getUriFor("mode_strategy");
        context.getContentResolver().registerContentObserver(uri, false, modeMonitor);

        uri = Settings.Global.getUriFor("multi_strategy");
        context.getContentResolver().registerContentObserver(uri, false, modeMonitor);

        uri = Settings.Global.getUriFor("single_strategy");
        context.getContentResolver().registerContentObserver(uri, false, modeMonitor);

        registered = true;
    }

    public void registerListener(ModeListener listener) {
        if (listener == null)
            return;

        if (listeners.contains(listener))
            return;

        listeners.add(listener);
    }

    public void unRegisterListener(ModeListener listener) {
        if (listener == null)
            return;

        listeners.remove(listener);
    }

    /**
     * cacheEnabled stays null until the first check and then keeps its result. The provider lookup
     * is not repeated, even if the provider becomes available later.
     */
    private boolean supportSettingsProvider() {
        if (this.cacheEnabled != null) return this.cacheEnabled;

        // 初始化缓存
        PackageManager packageManager = context.getPackageManager();
        String authority = Settings.Global.CONTENT_URI.getAuthority();
        ProviderInfo providerInfo = packageManager.resolveContentProvider(authority, 0);
        if (providerInfo == null) {
            Log.e(TAG, "状态异常，Settings.Global不可用");
        }

        this.cacheEnabled = providerInfo != null;
        return this.cacheEnabled;
    }

    private void notifyModeChanged() {
        // Comparing against the cached mode drops callbacks that leave the derived mode unchanged.
        // For example, a single_strategy write while mode_strategy is multi still yields NONE, so
        // listeners are not called.
        Mode mode = getCurrentMode();
        boolean changed = this.mode != mode;
        if (changed) {
            this.mode = mode;
            for (ModeListener listener : listeners) {
                listener.onModeChanged(mode);
            }
        }
    }

    /**
     * Example: mode_strategy single with single_strategy public gives SINGLE_PUBLIC. single with
     * private, or with single_strategy unset, gives SINGLE_PRIVATE. multi, an unset key or any
     * other value gives NONE.
     */
    public Mode getCurrentMode() {
        if (!supportSettingsProvider()) {
            return Mode.NONE;
        }

        if (isMultiMode()) {
            return Mode.NONE;
        }

        if (isSingleMode()) {
            return isSinglePublic() ? Mode.SINGLE_PUBLIC : Mode.SINGLE_PRIVATE;
        }

        return Mode.NONE;
    }

    /**
     * Returns false without writing when the provider is missing or mode is null; passing NONE
     * throws IllegalArgumentException.
     */
    public boolean setCurrentMode(Mode mode) {
        if (!supportSettingsProvider()) {
            return false;
        }

        if (mode == null) {
            return false;
        }

        switch (mode) {
            case SINGLE_PUBLIC:
                setModeInternal("single", "public");
                break;

            case SINGLE_PRIVATE:
                setModeInternal("single", "private");
                break;

            default:
                throw new IllegalArgumentException("不支持该模式：" + mode);
        }

        return true;
    }

    /**
     * @return true -- 单呼模式
     */
    private boolean isSingleMode() {
        if (!supportSettingsProvider()) {
            return false;
        }

        return "single".equals(Settings.Global.getString(context.getContentResolver(),"mode_strategy"));
    }

    /**
     * @return true -- 群呼模式
     */
    private boolean isMultiMode() {
        if (!supportSettingsProvider()) {
            return true;
        }

        return "multi".equals(Settings.Global.getString(context.getContentResolver(),"mode_strategy"));
    }

    /**
     * @return true -- 静默模式 false -- 私密模式;
     */
    private boolean isSinglePublic() {
        if (!supportSettingsProvider()) {
            return true;
        }

        if (isSingleMode()) {
            return "public".equals(Settings.Global.getString(context.getContentResolver(), "single_strategy"));
        }

        return false;
    }

    /**
     * 设置呼叫模式 -- 静默模式 私密模式
     */
    private void setModeInternal(String method, String key) {
        if (!supportSettingsProvider()) {
            return;
        }

        //设置呼叫方式单呼&群呼
        Settings.Global.putString(context.getContentResolver(),"mode_strategy",method);

        // Reads back the mode_strategy value just written. With method single the key goes to
        // single_strategy; with multi it would go to multi_strategy.
        if (isMultiMode()) {
            Settings.Global.putString(context.getContentResolver(),"multi_strategy",key);
        } else {
            Settings.Global.putString(context.getContentResolver(),"single_strategy",key);
        }
    }

    class ModeMonitor extends ContentObserver {
        public ModeMonitor(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            notifyModeChanged();
        }
    }
}
