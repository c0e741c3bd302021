/*
 * Connects the PocService to platform DSP and call APIs. init fetches a CommonManager from the
 * "dsp_service" system service, registers a broadcast receiver that starts or cancels SOS on key
 * 285, and builds a CallManager. Once that API connects, a PTT listener is attached, and PTT
 * events start or stop talking through the service. setLed then forwards LED commands to the
 * CommonManager.
 */
package com.jaltatix.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.dsp.DspManager;
import android.dsp.common.CommonManager;

import com.jaltatix.PocService;
import com.jaltatix.util.Log;
import com.evdenor.calljar.callapi.CallManager;
import com.evdenor.calljar.callapi.HytCallApi;
import com.evdenor.calljar.listener.IPttEventListener;

public class EvdenorPDC550Manager {
    private final static String TAG = EvdenorPDC550Manager.class.getSimpleName();

    public PocService service;

    /**
     * Lazily created singleton without synchronization; later getInstance arguments are ignored.
     */
    public static EvdenorPDC550Manager instance;

    public CommonManager commonManager;

    public CallManager callManager;

    public IPttEventListener pttEventListener;

    public static EvdenorPDC550Manager getInstance(PocService service){
        if (instance == null){
            instance = new EvdenorPDC550Manager(service);
        }
        return instance;
    }

    private EvdenorPDC550Manager(PocService service){
        this.service = service;
    }

    /**
     * All setup sits in one try block, so a failure at any step leaves the later fields null.
     * Catching Error as well as Exception also covers linkage errors when the platform classes are
     * absent.
     */
    public void init(){
        Log.i(TAG, "init");
        try {
            DspManager dspManager = (DspManager) service.getSystemService("dsp_service");
            commonManager = dspManager.getCommonManager();

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("key.intent.action.onkeyevent");
            service.registerReceiver(new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    int keyCode = intent.getIntExtra("keycode", -1);
                    int action = intent.getIntExtra("action", -1);
                    // Only keycode 285 is handled: action 0 posts SOS through the SOS manager and
                    // action 1 removes it; missing extras default to -1 and are ignored.
                    if (keyCode == 285){
                        if (action == 0){
                            service.getSOSManager().post();
                        } else if (action == 1) {
                            service.getSOSManager().remove();
                        }
                    }
                }
            }, intentFilter);

            // Created before callManager so it is already non-null when onApiConnected registers
            // it.
            pttEventListener = new IPttEventListener() {
                @Override
                public void onPttEvent(int type, int eventId) {
                    // Event 1 starts PTT only if the call API allows a PoC call, reporting the
                    // activity first; event 0 always reports inactivity and ends PTT.
                    if (eventId == 1){
                        if (callManager.isPocAllowedInitiateCall(1)){
                            callManager.notifyPocActivityStatus(true);
                            service.OnStartPtt();
                        }
                    } else if (eventId == 0){
                        callManager.notifyPocActivityStatus(false);
                        service.OnEndPtt();
                    }
                }
            };

            // The listener registration follows the API connection: connect notifies and adds the
            // PTT listener, and disconnect notifies and removes it.
            callManager = new CallManager(service, new HytCallApi.HytCallApiConnectStateListener() {
                @Override
                public void onApiConnected() {
                    callManager.notifyPocConnected();
                    callManager.addPttEventListener(pttEventListener);
                }

                @Override
                public void onApiDisconnected() {
                    callManager.notifyPocDisconnected();
                    callManager.removePttEventListener(pttEventListener);
                }

                @Override
                public void onApiConnectFailed() {

                }
            });
        } catch (Exception | Error e){
            Log.e(TAG, "初始化失败");
        }
    }

    public void setLed(int deviceID, int RGB, int delayTime1, int delayTime2, int duration) {
        // callManager is assigned after commonManager in init, so a non-null callManager means
        // init got past the CommonManager step.
        if (callManager != null){
            // Only deviceID 1 keeps its colour and timing values; every other ID is sent with
            // zeros for RGB, both delays and duration.
            if (deviceID != 1){
                RGB = 0;
                delayTime1 = 0;
                delayTime2 = 0;
                duration = 0;
            }
            commonManager.HRCPP_Control_LED(0, deviceID, RGB,delayTime1,delayTime2, duration, 0);
        }
    }
}
