/*
 * Invisible step: each resume broadcasts "android.intent.action.POC.upload" and finishes at once.
 */
package com.jaltatix;

import android.app.Activity;
import android.content.Intent;

public class UploadVideoActivity extends Activity {
    private final static String TAG = UploadVideoActivity.class.getSimpleName();

    @Override
    protected void onResume() {
        super.onResume();
        sendBroadcast(new Intent("android.intent.action.POC.upload"));
        finish();
    }
}
