package com.peldazo.mode;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;

/**
 * 功能描述：ptt状态共享
 */
public class PttProvider extends ContentProvider implements AccountManager.OnPttListener {
    private static final String LOG_TAG = "PttProvider";

    public static final String CALL_METHOD_STATE_GET = "STATE_GET";
    public static final String CALL_METHOD_STATE_SET = "STATE_SET";

    public static final String KEY_STATE = "KEY_STATE";

    private String authority;

    /**
     * 通知状态变化用的uri
     */
    private Uri stateUri;

    private Gson gson;

    public PttProvider() {
    }

    @Override
    public boolean onCreate() {
        AccountManager.getInstance().init(getContext().getApplicationContext());
        AccountManager.getInstance().addPttListener(this);

        gson = new Gson();

        return true;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        // super.attachInfo itself runs onCreate, so stateUri is set only after onCreate returns,
        // and onCreate must not use it.
        super.attachInfo(context, info);

        authority = info.authority;
        stateUri = Uri.parse("content://" + authority + "/state");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle bundle = null;
        switch (method) {
            case CALL_METHOD_STATE_GET:
                // The Bundle is returned even when no one is logged in; it then has no KEY_STATE
                // entry, so a missing key means no PttInfo is set.
                bundle = new Bundle();
                PttInfo pttInfo = AccountManager.getInstance().getPttInfo();
                if (pttInfo != null) {
                    bundle.putString(KEY_STATE, gson.toJson(pttInfo));
                }
                break;
            case CALL_METHOD_STATE_SET:
                // 确认状态变化
                notifyPttStateChange();
                break;
            // Unknown methods are logged and answered with a null Bundle, as STATE_SET is too.
            default:
                Log.w(LOG_TAG, "call() with invalid method: " + method);
                break;
        }

        return bundle;
    }

    @Override
    public void shutdown() {
        super.shutdown();

        AccountManager.getInstance().removePttListener(this);
    }

    @Override
    public void onPttChanged() {
        notifyPttStateChange();
    }

    private void notifyPttStateChange() {
        // Notifies observers of stateUri with syncToNetwork set to true.
        getContext().getContentResolver().notifyChange(stateUri, null, true);
    }
}
