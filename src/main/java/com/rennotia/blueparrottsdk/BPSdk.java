package com.rennotia.blueparrottsdk;

import android.content.Context;

/**
 * Entry point for clients. Every call returns whatever BPHeadsetImpl.getInstance supplies for the
 * context.
 */
public class BPSdk {
    // This method must be called to get an instance of the class that enables the headset to connect.
    public static final BPHeadset getBPHeadset(Context context) {
        return BPHeadsetImpl.getInstance(context);
    }

    /**
     * Returns a fixed string compiled into this SDK, not anything read from the headset.
     */
    public static final String version() {
        return "3.1.06";
    }
}
