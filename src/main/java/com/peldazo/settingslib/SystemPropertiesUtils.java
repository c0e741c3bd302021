/*
 * Reads and writes system properties by calling the platform's android.os.SystemProperties class
 * through reflection. The class and its get and set methods are looked up on first use and cached
 * in static fields. Failures are logged and absorbed, so callers get a fallback value or a silent
 * no-op rather than an exception.
 */
package com.peldazo.settingslib;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

public class SystemPropertiesUtils {
    private static final String TAG = "SystemPropertiesUtils";
    /**
     * These stay null until a lookup succeeds, so a failed lookup is retried on the next call.
     */
    private static Class<?> mClassType;
    private static Method mGetMethod;
    private static Method mSetMethod;

    private static Class<?> getSystemPropertiesClass() throws ClassNotFoundException {
        if (mClassType == null) {
            mClassType = Class.forName("android.os.SystemProperties");
        }
        return mClassType;
    }

    private static Method getMethod() throws Exception {
        if (mGetMethod == null) {
            mGetMethod = getSystemPropertiesClass().getDeclaredMethod("get", new Class[]{String.class});
        }
        return mGetMethod;
    }

    private static Method setMethod() throws Exception {
        if (mSetMethod == null) {
            mSetMethod = getSystemPropertiesClass().getDeclaredMethod("set", new Class[]{String.class, String.class});
        }
        return mSetMethod;
    }

    /**
     * Returns "" when reflection fails, which callers cannot tell apart from an empty property.
     */
    public static String get(String key) {
        String value = "";
        try {
            return (String) getMethod().invoke(null, new Object[]{key});
        } catch (Exception e) {
            Log.d(TAG, "Unable to read system properties");
            return value;
        }
    }

    /**
     * Returns def both on failure and when the property reads empty; for example, an unset key
     * with def "0" returns "0".
     */
    public static String get(String key, String def) {
        String value = "";
        try {
            value = (String) getMethod().invoke(null, new Object[]{key});
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        } catch (Exception e) {
            Log.d(TAG, "Unable to read system properties");
        }
        return def;
    }

    /**
     * On failure nothing is thrown; the property is simply left as it was and a debug line is
     * logged.
     */
    public static void set(String key, String data) {
        try {
            setMethod().invoke(null, new Object[]{key, data});
        } catch (Exception e) {
            Log.d(TAG, "Unable to set system properties");
        }
    }
}
