/*
 * Bridges a headset SDK to the PTT service. A lazily created single instance fetches the SDK's
 * headset once, registers itself as the headset's listener, and turns SDK callbacks into service
 * calls. When a connection completes it switches the headset into SDK mode, and pressing or
 * releasing button 1 starts or ends push-to-talk on the service. The connect, disconnect and
 * SDK-mode methods check the headset's current state first, and all of them do nothing when no
 * headset was obtained.
 */
package com.jaltatix.manager;

import com.rennotia.blueparrottsdk.BPHeadset;
import com.rennotia.blueparrottsdk.BPHeadsetListener;
import com.rennotia.blueparrottsdk.BPSdk;
import com.jaltatix.PocService;
import com.jaltatix.common.Config;
import com.jaltatix.util.Log;

public class LanyingwuBluetoothManager implements BPHeadsetListener {
    private final static String TAG = LanyingwuBluetoothManager.class.getSimpleName();
    private final static int CONNECT_METHOD_AUTO = 0;
    private final static int CONNECT_METHOD_CLASSIC = 1 << 0;
    private final static int CONNECT_METHOD_BLE = 1 << 1;
    /**
     * Stays null if the configuration flag is off at construction or the SDK returns no headset;
     * every public method checks for that.
     */
    private BPHeadset headset = null;

    private static LanyingwuBluetoothManager instance = null;
    private PocService service;

    private LanyingwuBluetoothManager(PocService service) {
        this.service = service;
        init();
    }


    /**
     * The service passed on the first call is the one kept; later arguments are ignored because
     * the instance is created only once.
     */
    public static LanyingwuBluetoothManager getInstance(PocService service) {
        if (instance == null) {
            instance = new LanyingwuBluetoothManager(service);
        }
        return instance;
    }


    /**
     * Runs once from the constructor, so a later change to the configuration flag does not attach
     * a headset.
     */
    private void init() {
        if (Config.useLanyingwuBlueTooth()) {
            headset = BPSdk.getBPHeadset(service);
            Log.e(TAG, "headset:" + headset);
            if (headset != null) {
                headset.addListener(this);
            }
        }
    }

    @Override
    public void onConnect() {
        Log.e(TAG, "onConnect");
        // Switches the newly connected headset into SDK mode; the guard in enableSDKMode skips
        // this when the mode is already on.
        enableSDKMode();
    }

    @Override
    public void onConnectFailure(int i) {
        Log.e(TAG, "onConnectFailure：" + i);
    }

    @Override
    public void onConnectProgress(int i) {
        Log.e(TAG, "onConnectProgress：" + i);
    }

    @Override
    public void onDisconnect() {
        Log.e(TAG, "onDisconnect");
    }

    @Override
    public void onButtonDown(int i) {
        Log.e(TAG, "onButtonDown：" + i);
        // Only button id 1 is acted on, paired with the same id in onButtonUp so a press starts
        // PTT and its release ends it; other ids are just logged.
        switch (i) {
            case 1: {
                service.OnStartPtt();
                break;
            }
        }

    }

    @Override
    public void onButtonUp(int i) {
        Log.e(TAG, "onButtonUp：" + i);
        switch (i) {
            case 1: {
                service.OnEndPtt();
                break;
            }
        }
    }

    @Override
    public void onDoubleTap(int i) {
        Log.e(TAG, "onDoubleTap：" + i);
    }

    @Override
    public void onLongPress(int i) {
        Log.e(TAG, "onLongPress：" + i);
    }

    @Override
    public void onTap(int i) {
        Log.e(TAG, "onTap：" + i);
    }

    @Override
    public void onModeUpdate() {
        Log.e(TAG, "onModeUpdate");
    }

    @Override
    public void onModeUpdateFailure(int i) {
        Log.e(TAG, "onModeUpdateFailure：" + i);
    }


    public void disconnect() {
        if (headset != null && headset.connected()) {
            Log.e(TAG, "Disconnecting...");
            headset.disconnect();
        }
    }

    public void connect() {
        if (headset != null && !headset.connected()) {
            Log.e(TAG, "Connecting...");
            // Uses the auto connect method value 0 rather than the classic or BLE bit flags.
            headset.connect(CONNECT_METHOD_AUTO);
        }
    }

    public void enableSDKMode() {
        if (headset != null && !headset.sdkModeEnabled()) {
            Log.e(TAG, "Enabling SDK...");
            headset.enableSDKMode();
        }
    }

    public void disableSDKMode() {
        if (headset != null && headset.sdkModeEnabled()) {
            Log.e(TAG, "Disabling SDK...");
            headset.disableSDKMode();
        }
    }
}
