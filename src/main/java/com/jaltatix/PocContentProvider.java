/*
 * Read-only provider that exposes the logged-in account, name and group name from shared
 * preferences under authority com.jaltatix.PocContentProvider, path "info". query always returns a
 * cursor with the three columns, and only the matched path adds a row. insert, update, delete and
 * getType do nothing.
 */
package com.jaltatix;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.jaltatix.util.AndroidUtil;

public class PocContentProvider extends ContentProvider {

    private static final String TAG = PocContentProvider.class.getSimpleName();
    private static final int MatchCode_Info = 1;
    private static UriMatcher matcher;
    static {
        matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI("com.jaltatix.PocContentProvider", "info", MatchCode_Info);
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        String[] columns = new String[] { "account", "name", "group_name" };
        MatrixCursor cursor = new MatrixCursor(columns);
        switch (matcher.match(uri)) {
        case MatchCode_Info:
            String account = null;
            String group_name = null;
            String name = null;
            // Values stay null unless PocService.Self exists and reports being online, so callers
            // get one row of nulls when offline.
            if (PocService.Self != null && PocService.Self.isOnLine()) {
                account = AndroidUtil.loadSharedPreferences(getContext(), "OnlineAccount", null);
                name = AndroidUtil.loadSharedPreferences(getContext(), "OnlineName", null);
                group_name = AndroidUtil.loadSharedPreferences(getContext(), "OnlineGroupName", null);
            }
            // Order must match the columns array: account, name, group_name.
            String[] value = { account, name, group_name };
            cursor.addRow(value);
            break;

        // Unmatched URIs return the cursor with column names but no rows.
        default:
            break;
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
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
}
