/*
 * Obtains a HytCallApi from the SDK's common manager, passing a connection listener, then
 * registers a phone-state listener on it. That listener turns PTT presses and releases into
 * PocService calls plus SDK call-state changes, and turns a top-button long press into an SOS
 * send. A connect result of 0 marks the SDK as registered. setTitle and the two state setters
 * forward to the SDK only once callApi is set, so before init, or after an init that failed early,
 * they do nothing.
 */
package com.jaltatix.manager;

import com.jaltatix.PocService;
import com.jaltatix.util.Log;
import com.evdenor.api.SDKManager;
import com.evdenor.api.base.common.CallManager;
import com.evdenor.call.listener.EvdenorPhoneStateListener;
import com.evdenor.callapi.HytCallApi;

/**
 * Bridges the Evdenor call SDK to PocService. PTT and top-button events go to the service, and the
 * contact name and call state go back to the SDK.
 */
public class EvdenorPDCManager {
    private static final String TAG = EvdenorPDCManager.class.getSimpleName();
    /**
     * Shared single instance, created on the first getInstance call; later calls return it and
     * ignore their service argument.
     */
    public static EvdenorPDCManager instance;
    public HytCallApi callApi;
    public PocService service;

    private EvdenorPDCManager(PocService service) {
        this.service = service;
    }

    public static EvdenorPDCManager getInstance(PocService service) {
        if (instance == null) {
            instance = new EvdenorPDCManager(service);
        }
        return instance;
    }

    public void init() {
        try {
            Log.i(TAG, "init");
            // The connect listener's result handler skips its work while callApi is still null, so
            // a result delivered before this assignment completes does not set the register
            // status.
            callApi = SDKManager.getCommonManager(service).getCallManager(new MyCallManagerConnectStateListener());
            EvdenorPhoneStateListener evdenorPhoneStateListener = new EvdenorPhoneStateListener() {

                @Override
                public void onTopButtonShortClick() {
                    Log.i(TAG, "onTopButtonShortClick");
                }

                @Override
                public void onTopButtonLongClick() {
                    Log.i(TAG, "onTopButtonLongClick");
                    // A long press is the only top-button event that acts; the short press and the
                    // plain up/down callback only log.
                    service.sendSOSData();
                }

                @Override
                public void onTopButton(boolean down) {
                    Log.i(TAG, "onTopButton：" + down);


                }

                @Override
                public void onSetDefaultContact(String contact) {
                    Log.i(TAG, "onSetDefaultContact：" + contact);

                }

                @Override
                public void onPTT(boolean down) {
                    Log.i(TAG, "onPTT：" + down);
                    // On press the SDK is asked first, and only when it allows the call is its
                    // state set running before the service starts PTT; a refused press does
                    // nothing else. Release always ends PTT in the service and then sets the SDK
                    // idle, even after a refused press.
                    if (down) {
                        boolean allowed = callApi.isAllowedInitiateCall(0);
                        Log.i(TAG, "allowed：" + allowed);
                        if (allowed) {
                            callApi.setCallStateRunning(0);
                            service.OnStartPtt();
                        }
                    } else {
                        service.OnEndPtt();
                        callApi.setCallStateIdle();
                    }
                }

                @Override
                public void onNewCallSetup(String value) {
                    Log.i(TAG, "onNewCallSetup：" + value);
                }

                @Override
                public void onNBRssiChange(int level) {
                    Log.i(TAG, "onNBRssiChange：" + level);
                }

                @Override
                public void onIncomingCall() {
                    Log.i(TAG, "onIncomingCall");
                }

                @Override
                public void onChannelButtonChanged(boolean next) {
                    Log.i(TAG, "onChannelButtonChanged：" + next);
                }

                @Override
                public void onCallEnd() {
                    Log.i(TAG, "onCallEnd");
                }

                @Override
                public void hangUp() {
                     Log.i(TAG, "hangUp");
                }
            };
            callApi.addEvdenorPhoneStateListener(evdenorPhoneStateListener);

        } catch (Exception | Error e) {
            // Both Exception and Error are logged and swallowed here; callApi may then stay null,
            // which turns setTitle and the state setters into no-ops.
            Log.e(TAG, "初始化失败");
        }
    }

    public void setTitle(String title) {
        if (callApi != null) {
            Log.i(TAG, "setPocContactName：" + title);
            callApi.setPocContactName(title);
        }
    }

    public void setCallStateRunning() {
        if (callApi != null) {
            Log.i(TAG, "setCallStateRunning");
            callApi.setCallStateRunning(0);
        }
    }

    public void setCallStateIdle() {
        if (callApi != null) {
            Log.i(TAG, "setCallStateIdle");
            callApi.setCallStateIdle();
        }
    }

    /**
     * Inner (non-static) class, so its callbacks read the enclosing manager's callApi.
     */
    class MyCallManagerConnectStateListener implements CallManager.CallManagerConnectStateListener {

        @Override
        public void onApiConnectResult(int status) {
            if (callApi != null) {
                //业务绑定成功后
                if (status == 0) {
                    Log.i(TAG, "setRegisterStatus");
                    callApi.setRegisterStatus(true);
                } else {
                    Log.e(TAG, "服务绑定失败");
                }
            }
        }

        @Override
        public void onApiDisconnected(int status) {
            //业务断开连接后, status表明断开连接的原因
            Log.i(TAG, "onApiDisconnected：" + status);
        }
    }

}
