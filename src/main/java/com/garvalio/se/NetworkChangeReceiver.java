/*
 * Receives connectivity broadcasts and reports the device as connected when the mobile or the
 * Wi-Fi network is connected, passing that state to the listener it took from
 * EVSEProcessTask.instance at construction.
 */
package com.garvalio.se;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class NetworkChangeReceiver extends BroadcastReceiver {

    public interface NetChangeListener {
        void onNetChange(boolean isConnect);
    }

    public NetChangeListener listener;
    private boolean connected;

    public NetworkChangeReceiver() {
        connected = false;
        // Captured once, so the receiver reports to whichever task was the static instance when it
        // was created.
        this.listener = EVSEProcessTask.instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other broadcast actions the receiver is registered for fall through without notifying
        // the listener.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if ((mobileInfo != null && mobileInfo.isConnected())
                    || (wifiInfo != null && wifiInfo.isConnected())) {
                connected = true;
            } else {
                connected = false;
            }

            if (listener != null) {
                listener.onNetChange(connected);
            }
        }
    }
}
