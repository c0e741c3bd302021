package com.rennotia.blueparrottsdk;

// This is the BPHeadsetListener interface that must first be registered with the SDK.
// The RennoTia SDK will notify clients using this listener whenever a RennoTia headset is connecting,
// connected, or disconnected.
// Additionally, it will notify clients when an unexpected error occurs, and when a headset is not compatible.

public interface BPHeadsetListener {
    /**
     * The constant groups reuse numbers. For example, 1 is PARROTT_BUTTON,
     * CONNECT_ERROR_UPDATE_ANDROID and UPDATE_ERROR_NOT_CONNECTED at once. A code therefore only
     * has meaning together with the callback that delivered it.
     */
    public static int PARROTT_BUTTON = 1;
    public static int CONNECT_ERROR_UPDATE_ANDROID = 1;
    public static int CONNECT_ERROR_BLUETOOTH_NOT_AVAILABLE = 2;
    public static int CONNECT_ERROR_ALREADY_CONNECTED = 3;
    public static int CONNECT_ERROR_ALREADY_CONNECTING = 4;
    public static int CONNECT_ERROR_NO_HEADSET_CONNECTED = 5;
    public static int CONNECT_ERROR_HEADSET_NOT_SUPPORTED = 6;
    public static int CONNECT_ERROR_UPDATE_YOUR_FIRMWARE = 7;
    public static int CONNECT_ERROR_UPDATE_YOUR_SDK_APP = 8;
    public static int CONNECT_ERROR_HEADSET_DISCONNECTED = 9;
    public static int CONNECT_ERROR_TIMEOUT = 10;
    public static int CONNECT_ERROR_BLE_REQUIRES_LOLLIPOP = 11;

    /**
     * This group restarts at 1 rather than continuing after the connect errors.
     */
    public static int UPDATE_ERROR_NOT_CONNECTED = 1;
    public static int UPDATE_ERROR_WRITE_FAILED = 2;
    public static int UPDATE_ERROR_TIMEOUT = 3;

    /**
     * Progress values start at 0, unlike the error groups, which start at 1.
     */
    public static int PROGRESS_WAITING_TO_CONNECT = 0;
    public static int PROGRESS_STARTED = 1;
    public static int PROGRESS_FOUND_CLASSIC_HEADSET = 2;
    public static int PROGRESS_REUSING_CONNECTION = 3;
    public static int PROGRESS_BLE_SCANNING = 4;
    public static int PROGRESS_FOUND_BP_SERVICE = 5;
    public static int PROGRESS_CONNECTING_TO_BLE = 6;
    public static int PROGRESS_READING_HEADSET_VALUES = 7;
    public static int PROGRESS_USING_BT_CLASSIC = 8;

    public void onConnect();
    public void onConnectFailure(int reason);
    public void onConnectProgress(int progress);
    public void onDisconnect();
    public void onModeUpdate();
    public void onModeUpdateFailure(int reason);

    /**
     * The button argument is compared against ids such as PARROTT_BUTTON.
     */
    public void onButtonDown(int button);
    public void onButtonUp(int button);
    public void onTap(int button);
    public void onDoubleTap(int button);
    public void onLongPress(int button);
}
