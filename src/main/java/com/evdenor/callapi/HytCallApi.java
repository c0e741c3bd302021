/*
 * Client wrapper that binds to a call manager service, fetches two call APIs from it and forwards
 * app requests to them. The constructor only starts an asynchronous bind; until onServiceConnected
 * runs, mCallApi and mCallApiEx are null, and the methods that call them do nothing or return
 * false or -1. On connect, the listener stub is offered to the extended API first and to the basic
 * API only when that is not accepted. The connect-state listener then hears the result, the stub's
 * broadcast receivers are registered again, and a ping receiver plus one pong broadcast announce
 * this connect under a timestamp id. release removes the listener from the basic API, unbinds and
 * unregisters the receivers.
 */
package com.evdenor.callapi;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.dream.callapi.IPocCallSrvApiEx;
import com.evdenor.call.listener.EvdenorPhoneStateListener;
import com.evdenor.call.param.dsp.PhysicalPttListener;
import com.evdenor.call.service.IHytCallManagerService;

public class HytCallApi {

    private static final String TAG = HytCallApi.class.getSimpleName();
    /**
     * Basic API fetched on connect and cleared on disconnect; each wrapper method that uses it
     * checks for null first.
     */
    private IHytCallSrvApi mCallApi;
    private IHytCallManagerService mHytCallManagerService;
    private Context mContext;
    private HytCallApiConnectStateListener mApiConnectStateListener;
    /**
     * One stub serves both the remote listener registration and the broadcast receivers, and it is
     * reused across reconnects.
     */
    private HytCallClientListenerStub mListenerStub = new HytCallClientListenerStub();
    public static final String ACTION_THIRD_PARTY_PING = "android.intent.action.THIRD_PARTY_PING";
    public static final String ACTION_THIRD_PARTY_PONG = "android.intent.action.THIRD_PARTY_PONG";
    /**
     * Non-null only while registered; onServiceConnected treats a non-null value as the sign that
     * an earlier connect left receivers that must be removed first.
     */
    private PingReceiver pingReceiver = null;
    /**
     * Replaced on each connect with the current time in milliseconds as a decimal string, and
     * empty until the first connect.
     */
    private String callApiId = "";

    /**
     * Extended API from the same service; here it is used only for listener registration and
     * setPocCallingContact.
     */
    private IPocCallSrvApiEx mCallApiEx;


    // Answers a ping from the phone with a pong carrying this instance's id
    private class PingReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            Intent pongIntent = new Intent(ACTION_THIRD_PARTY_PONG);
            // callApiId is read when the ping arrives, so replies after a reconnect carry the new
            // id.
            pongIntent.putExtra("PONG_ID", callApiId);
            context.sendBroadcast(pongIntent);
        }
    }

    /**
     * Gets the binder once the bind started in the constructor completes, and is handed to
     * unbindService in release.
     */
    private ServiceConnection mConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.v(TAG, "onServiceConnected----connect HytCallApi");
            // In the service's own process this yields the Stub itself; otherwise it yields a
            // Proxy.
            mHytCallManagerService = IHytCallManagerService.Stub.asInterface(iBinder);
            try {
                mCallApi = mHytCallManagerService.getEvdenorCallApi();
                mCallApiEx = mHytCallManagerService.getPocCallApiEx();
                // Stays false when mCallApiEx is null, when it rejects the listener or when the
                // call throws, and false selects the fallback below.
                boolean appInfo = false;

                try {
                    if(mCallApiEx != null){
                        appInfo = mCallApiEx.addHytCallSrvListener(mListenerStub, 1,mContext.getPackageName());
                    }
                } catch (RemoteException e) {
                    // Swallowed here so that the fallback to the basic API still runs.
                    appInfo = false;
                }
                // Fall back to the basic API when the extended one did not accept the listener
                if (!appInfo && mCallApi != null){
                    mCallApi.addHytCallSrvListener(mListenerStub);
                }

                // Success depends only on the basic API: if the extended API was obtained but
                // mCallApi is null, the listener still gets NULL_API_ERROR.
                if (mCallApi != null) {
                    if (mApiConnectStateListener != null) {
                        mApiConnectStateListener.onApiConnectResult(API_CONNECT_RESULT_SUCCESS);
                    }
                } else {
                    if (mApiConnectStateListener != null) {
                        mApiConnectStateListener.onApiConnectResult(API_CONNECT_RESULT_NULL_API_ERROR);
                    }
                }
            } catch (RemoteException e) {
                // An exception while fetching the APIs or adding the listener is only logged; no
                // connect result is reported, but the receivers below are still registered.
                e.printStackTrace();
            }
            // On a second connect, for example after the service restarts, the stub's receivers
            // and the old ping receiver are unregistered here before they are registered again
            // below.
            if (pingReceiver != null) {
                mListenerStub.unRegisterPtt(mContext);
                mListenerStub.unRegisterTopKey(mContext);
                mListenerStub.unRegisterPhoneCallState(mContext);
                mListenerStub.unRegisterRssi(mContext);
                mListenerStub.unRegisterChannelKey(mContext);
                mContext.unregisterReceiver(pingReceiver);
                pingReceiver = null;
            }
            // Registered on every connect, whichever API accepted the listener.
            mListenerStub.regiPtt(mContext);
            mListenerStub.regiTopKey(mContext);
            mListenerStub.regiPhoneCallState(mContext);
            mListenerStub.regiRssi(mContext);
            mListenerStub.registerChannelKey(mContext);

            callApiId = "" + System.currentTimeMillis();

            pingReceiver = new PingReceiver();
            mContext.registerReceiver(pingReceiver,new IntentFilter(ACTION_THIRD_PARTY_PING));

            // Announces this connect once, without waiting for a ping.
            Intent pongIntent = new Intent(ACTION_THIRD_PARTY_PONG);
            pongIntent.putExtra("PONG_USER_ID", callApiId);
            mContext.sendBroadcast(pongIntent);
            Log.v(TAG, "send to phone, pong");
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.v(TAG, "onServiceDisconnected----disconnect from HytCallApi");
            // With mCallApi null, the wrapper methods take their default paths until the service
            // connects again; the broadcast receivers stay registered.
            mHytCallManagerService = null;
            mCallApi = null;
            if (mApiConnectStateListener != null) {
                Log.v(TAG, "onServiceDisconnected----disconnect from HytCallApi-----mApiConnectStateListener = " + mApiConnectStateListener.toString());
                // This is the only place onApiDisconnected is called, and it always passes
                // REMOTE_SERVICE_CLOSED.
                mApiConnectStateListener.onApiDisconnected(API_DISCONNECTED_REMOTE_SERVICE_CLOSED);
            }
        }
    };

    public static final int BINDER_TYPE_SYSTEM_APP = 0;
    public static final int BINDER_TYPE_POC = 1;

    public static final int API_DISCONNECTED_REMOTE_SERVICE_CLOSED = 0;
    public static final int API_DISCONNECTED_REMOTE_SERVICE_RESTART = 1;
    public static final int API_DISCONNECTED_UNKNOWN = 2;

    /**
     * onServiceConnected sends only SUCCESS or NULL_API_ERROR.
     */
    public static final int API_CONNECT_RESULT_SUCCESS = 0;
    public static final int API_CONNECT_RESULT_BIND_SERVICE_ERROR = 1;
    public static final int API_CONNECT_RESULT_NULL_API_ERROR = 2;
    public static final int API_CONNECT_RESULT_EVDENOR_SYSTEM_NOT_READY = 3;

    /**
     * Returns before the service is connected, so calls made right after construction take their
     * default paths; callers should wait for onApiConnectResult.
     */
    public HytCallApi(Context context, HytCallApiConnectStateListener listener) {
        mContext = context;
        mApiConnectStateListener = listener;
        Intent intent = new Intent("com.evdenor.service.3RD_PARTY_CALL_MANAGER_SERVICE");
        intent.setPackage("com.evdenor.call");
        // BIND_AUTO_CREATE starts the service when it is not running and keeps it alive until
        // unbindService in release.
        mContext.bindService(intent, mConn, Context.BIND_AUTO_CREATE);

        // With appInfo false, addPhysicalPttListener and removePhysicalPttListener take their
        // forVoip branches unless the stub's flag changes later.
        mListenerStub.setAppInfo(false);
    }

    /**
     * Call once when done; an exception inside the try skips the steps after it, but the ping
     * receiver is still removed.
     */
    public void release() {
        try {
            if (mCallApi != null) {
                mCallApi.removeHytCallSrvListener(mListenerStub);
            }
            mContext.unbindService(mConn);
            mListenerStub.unRegisterPtt(mContext);
            mListenerStub.unRegisterTopKey(mContext);
            mListenerStub.unRegisterPhoneCallState(mContext);
            mListenerStub.unRegisterRssi(mContext);
            mListenerStub.unRegisterChannelKey(mContext);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if(pingReceiver!=null){
            mContext.unregisterReceiver(pingReceiver);
            pingReceiver = null;
        }
    }

    /**
     * The list is chosen by the stub's appInfo flag; add and remove must see the same flag to
     * reach the same list.
     */
    public void addPhysicalPttListener(PhysicalPttListener physicalPttListener) {
        if (mListenerStub.getAppInfo()) {
            mListenerStub.addPhysicalPttListener(physicalPttListener);
        } else {
            mListenerStub.addPhysicalPttListenerforVoip(physicalPttListener);
        }
    }

    public void removePhysicalPttListener(PhysicalPttListener physicalPttListener) {
        if (mListenerStub.getAppInfo()) {
            mListenerStub.removePhysicalPttListener(physicalPttListener);
        } else {
            mListenerStub.removePhysicalPttListenerforVoip(physicalPttListener);
        }
    }

    /**
     * These checks return false when there is no connection or the remote call throws.
     */
    public boolean isAllowedInitiateCall() {
        try {
            return mCallApi != null && mCallApi.isAllowedInitiateCall();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The priority is passed to the service without any range check.
     */
    public boolean isAllowedInitiateCall(int priority) {
        try {
            return mCallApi != null && mCallApi.isAllowedInitiateCallWithPriority(priority);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isAllowedAcceptCall() {
        try {
            return mCallApi != null && mCallApi.isAllowedAcceptCall();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isAllowedAcceptCall(int priority) {
        try {
            return mCallApi != null && mCallApi.isAllowedAcceptCallWithPriority(priority);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * No connection check: the listener goes to the stub whether or not the service is connected.
     */
    public void addEvdenorPhoneStateListener(EvdenorPhoneStateListener listener ) {
        mListenerStub.addEvdenorPhoneStateListener(listener);
    }

    public void removeEvdenorPhoneStateListener(EvdenorPhoneStateListener listener) {
        mListenerStub.removeEvdenorPhoneStateListener(listener);
    }


    /**
     * The stub's intercept flag is set only after the remote call returns; with no connection or a
     * thrown exception it stays as it was.
     */
    public void interceptPtt() {
        try {
            if (mCallApi != null) {
                mCallApi.interceptPtt();
                mListenerStub.setInterceptPttState(true);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void cancelInterceptPtt() {
        try {
            if (mCallApi != null) {
                mCallApi.cancelInterceptPtt();
                mListenerStub.setInterceptPttState(false);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public boolean isAllowedAcceptCallBaseonNetworkPriority(boolean isEmergencyCall) {
        try {
            return mCallApi != null && mCallApi.isAllowedAcceptCallBaseonNetworkPriority(isEmergencyCall);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Reports a running call with an emergency flag, while the int overload reports a priority;
     * setCallStateIdle ends either kind.
     */
    public void setCallStateRunning(boolean isEmergencyCall) {
        try {
            if (mCallApi != null) {
                mCallApi.setVoipState(true, isEmergencyCall);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setCallStateRunning(int priority) {
        try {
            if (mCallApi != null) {
                mCallApi.setVoipStateWithPriority(true, priority);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setCallStateIdle() {
        try {
            if (mCallApi != null) {
                // Idle is sent as setVoipState(false, false), whichever overload marked the call
                // as running.
                mCallApi.setVoipState(false, false);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns -1 both when not connected and when the remote call throws.
     */
    public int getNBRssi() {
        try {
            if (mCallApi != null) {
                return mCallApi.getNBRssi();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void setRegisterStatus(boolean isRegistered) {
        try {
            if (mCallApi != null) {
                mCallApi.setRegisterStatus(isRegistered);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setPocContactName(String contactName) {
        try {
            if (mCallApi != null) {
                mCallApi.setPocContactName(contactName);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when not connected or when the remote call throws.
     */
    public boolean getIsInCallState() {
        boolean isInCall = false;
        try {
            if (mCallApi != null) {
                isInCall = mCallApi.getVoipState();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return isInCall;
    }

    /**
     * Uses only the extended API, so it does nothing while mCallApiEx is null; the arguments are
     * passed through unchanged.
     */
    public void setPocCallingContact(String number, String name, int callType) {
        try {
            if (mCallApiEx != null) {
                mCallApiEx.setPocCallingContact(number, name, callType);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * onApiConnectResult is called from onServiceConnected and onApiDisconnected from
     * onServiceDisconnected, both on the thread that delivers ServiceConnection callbacks, by
     * default the main thread.
     */
    public interface HytCallApiConnectStateListener {
        void onApiConnectResult(int result);

        void onApiDisconnected(int reason);
    }


}
