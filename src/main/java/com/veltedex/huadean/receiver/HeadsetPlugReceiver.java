/*
 * Re-broadcasts headset plug changes. An intent whose state extra is 0 sends
 * com.android.headset.OUT, 1 sends com.android.headset.INSERT, and any other value sends nothing.
 * Intents without a state extra are ignored.
 */
package com.veltedex.huadean.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 耳机插拔
 * ================================================
 */
public class HeadsetPlugReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.hasExtra("state")) {
            String deviceid = intent.getStringExtra("deviceid");
            int numb = intent.getIntExtra("numb" , 0 );
            Intent headint;
            // The default of 0 applies only if state is not an int, since hasExtra has already
            // confirmed it exists.
            if (intent.getIntExtra("state", 0) == 0) {
                headint = new Intent("com.android.headset.OUT");
                context.sendBroadcast(headint);
            } else if (intent.getIntExtra("state", 0) == 1) {
                headint = new Intent("com.android.headset.INSERT");
                context.sendBroadcast(headint);
            }
        }
    }

}
