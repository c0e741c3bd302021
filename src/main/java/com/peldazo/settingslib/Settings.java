/*
 * Client helpers for a key-value settings store exposed by a content provider under the
 * launcher.settings authority. Reads first ask the provider through its GET_global call method and
 * fall back to a cursor query on the name column. Global writes go through the PUT_global call
 * method instead. The typed getters and putters store every value as text, so numbers and booleans
 * are converted on the way in and parsed on the way out. Getters with a default absorb missing or
 * unparseable values; those without one throw SettingNotFoundException when a value is absent.
 */
package com.peldazo.settingslib;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.util.AndroidException;
import android.util.Log;

public class Settings {
    public static final String AUTHORITY = "launcher.settings";
    public static final String CALL_METHOD_GET_GLOBAL = "GET_global";
    public static final String CALL_METHOD_PUT_GLOBAL = "PUT_global";
    private static final String TAG = "Settings";

    /**
     * Thrown by the Global getters that take no default, when a setting is absent or, for numeric
     * types, cannot be parsed.
     */
    public static class SettingNotFoundException extends AndroidException {
        public SettingNotFoundException(String msg) {
            super(msg);
        }
    }

    /**
     * Shared row logic for tables of name and value columns, where lookups match on name;
     * subclasses supply the content URI.
     */
    public static class NameValueTable implements BaseColumns {
        private static final String[] SELECT_VALUE = new String[]{"value"};
        public static final String VALUE = "value";
        public static final String NAME = "name";
        private static final String NAME_EQ_PLACEHOLDER = "name = ?";

        /**
         * Returns false only when insert throws SQLException, so true just means the insert
         * returned without that exception.
         */
        protected static boolean putString(ContentResolver resolver, Uri uri, String name, String value) {
            boolean z = false;
            try {
                ContentValues values = new ContentValues();
                values.put(NAME, name);
                values.put("value", value);
                resolver.insert(uri, values);
                z = true;
            } catch (SQLException e) {
                Log.w(Settings.TAG, "Can't set key " + name + " in " + uri, e);
            }
            return z;
        }

        protected static String getString(ContentResolver resolver, Uri uri, String name) {
            // When the provider returns a Bundle, that answer wins even if its value entry is
            // absent: null is then returned and no query is made.
            Bundle value = resolver.call(uri, Settings.CALL_METHOD_GET_GLOBAL, name, null);
            if (value != null) {
                return value.getString("value");
            }
            // Fallback path selects the value column where name equals the key. A null cursor
            // means the query could not run.
            Cursor c = resolver.query(uri, SELECT_VALUE, NAME_EQ_PLACEHOLDER, new String[]{name}, null, null);
            if (c == null) {
                Log.w(Settings.TAG, "Can't get key " + name + " from " + uri);
                return null;
            }
            String value2 = null;
            // Only the first matching row is read; with no rows the result stays null.
            if (c.moveToFirst()) {
                value2 = c.getString(0);
            }
            if (c != null) {
                c.close();
            }
            return value2;
        }

        public static Uri getUriFor(Uri uri, String name) {
            return Uri.withAppendedPath(uri, name);
        }
    }

    /**
     * Settings in the global table, addressed through CONTENT_URI. The constants below are keys
     * and their expected values.
     */
    public static final class Global extends NameValueTable {
        public static final Uri CONTENT_URI = Uri.parse("content://launcher.settings/global");
        public static final String DISABLE_UVC = "disable_uvc";
        public static final String INCALL_WAKE = "incall_wake";
        public static final String MIC_HORN_USER = "mic_horn_user";
        /**
         * Integer values used with the mic_horn_user key.
         */
        public static final int MIC_HORN_USER_CMCC = 1;
        public static final int MIC_HORN_USER_DMO = 2;
        public static final int MIC_HORN_USER_NONE = 0;
        public static final String MULTI_PRIMARY = "multi_strategy";
        public static final String NOTIFY_PATTERN = "notify_pattern";
        public static final String NOTIFY_PATTERN_MESSAGE = "message";
        public static final String NOTIFY_PATTERN_VOICE = "voice";
        public static final String PRIMARY_PRIVATE = "private";
        public static final String PRIMARY_PUBLIC = "public";
        public static final String SINGLE_PRIMARY = "single_strategy";
        public static final String TTS_ON = "tts_on";
        public static final String WORK_MODE = "mode_strategy";
        public static final String WORK_MODE_MULTI = "multi";
        public static final String WORK_MODE_SINGLE = "single";

        public static Uri getUriFor(String name) {
            return getUriFor(CONTENT_URI, name);
        }

        public static String getString(ContentResolver resolver, String name) {
            return getString(resolver, CONTENT_URI, name);
        }

        /**
         * Hides the inherited insert-based putString. The value travels in a Bundle under "value"
         * through the provider call, and true is returned whatever the provider does. Every typed
         * putter below routes here.
         */
        public static boolean putString(ContentResolver resolver, String name, String value) {
            Bundle arg = new Bundle();
            arg.putString("value", value);
            resolver.call(CONTENT_URI, Settings.CALL_METHOD_PUT_GLOBAL, name, arg);
            return true;
        }

        /**
         * Missing or unparseable text yields def. For example, "42" gives 42, while "4.2" or "abc"
         * give def.
         */
        public static int getInt(ContentResolver resolver, String name, int def) {
            String v = getString(resolver, name);
            if (v == null) {
                return def;
            }
            try {
                def = Integer.parseInt(v);
            } catch (NumberFormatException e) {
            }
            return def;
        }

        /**
         * Integer.parseInt throws NumberFormatException for null as well, so an absent setting and
         * a malformed one both become SettingNotFoundException.
         */
        public static int getInt(ContentResolver resolver, String name) throws SettingNotFoundException {
            String v = getString(resolver, name);
            try {
                return Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new SettingNotFoundException(name);
            }
        }

        public static boolean putInt(ContentResolver resolver, String name, int value) {
            // Stored as decimal text; for example, -5 becomes "-5", which getInt parses back.
            return putString(resolver, name, Integer.toString(value));
        }

        /**
         * Same rules as getInt with a default, but values beyond the int range, such as
         * "3000000000", parse here.
         */
        public static long getLong(ContentResolver resolver, String name, long def) {
            String v = getString(resolver, name);
            if (v == null) {
                return def;
            }
            try {
                def = Long.parseLong(v);
            } catch (NumberFormatException e) {
            }
            return def;
        }

        public static long getLong(ContentResolver resolver, String name) throws SettingNotFoundException {
            // Long.parseLong also rejects null with NumberFormatException, so absence maps to
            // SettingNotFoundException.
            String v = getString(resolver, name);
            try {
                return Long.parseLong(v);
            } catch (NumberFormatException e) {
                throw new SettingNotFoundException(name);
            }
        }

        public static boolean putLong(ContentResolver resolver, String name, long value) {
            return putString(resolver, name, Long.toString(value));
        }

        /**
         * Float.parseFloat accepts forms such as "1.5", "1e3" or "NaN". Anything else, or absence,
         * yields def.
         */
        public static float getFloat(ContentResolver resolver, String name, float def) {
            String v = getString(resolver, name);
            if (v == null) {
                return def;
            }
            try {
                def = Float.parseFloat(v);
            } catch (NumberFormatException e) {
            }
            return def;
        }

        public static float getFloat(ContentResolver resolver, String name) throws SettingNotFoundException {
            String v = getString(resolver, name);
            // Float.parseFloat(null) throws NullPointerException rather than NumberFormatException
            if (v == null) {
                throw new SettingNotFoundException(name);
            }
            try {
                return Float.parseFloat(v);
            } catch (NumberFormatException e) {
                throw new SettingNotFoundException(name);
            }
        }

        public static boolean putFloat(ContentResolver resolver, String name, float value) {
            return putString(resolver, name, Float.toString(value));
        }

        /**
         * Only the exact text "1" counts as true. "0", "true" or any other stored text gives
         * false, and only absence gives def.
         */
        public static boolean getBoolean(ContentResolver resolver, String name, boolean def) {
            String v = getString(resolver, name);
            if (v == null) {
                return def;
            }
            try {
                return "1".equals(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /**
         * An absent setting throws; a present one follows the same "1"-only rule.
         */
        public static boolean getBoolean(ContentResolver resolver, String name) throws SettingNotFoundException {
            String v = getString(resolver, name);
            if (v == null) {
                throw new SettingNotFoundException(name);
            }
            return "1".equals(v);
        }

        public static boolean putBoolean(ContentResolver resolver, String name, boolean value) {
            // Writes "1" or "0", the forms getBoolean reads back.
            return putString(resolver, name, value ? "1" : "0");
        }
    }
}
