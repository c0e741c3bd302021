/*
 * Starts binding in the constructor and reports the outcome through the listener:
 * onApiConnectFailed at once if bindService returns false, otherwise onApiConnected later, when
 * the service arrives. mService is set before onApiConnected runs and cleared only after
 * onApiDisconnected returns, so both callbacks can still use it. Subclasses such as CallManager
 * check mService for null before each remote call.
 */
package com.evdenor.calljar.callapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the radio's call service and tells the listener when it connects, disconnects or cannot
 * be bound. mService is null until the service connects and after it disconnects.
 */
public class HytCallApi {

    public static final String ACTION_CALL_SERVICE = "com.evdenor.calljar.action.CALL_SERVICE";
    public static final String CALL_SERVICE_PACKAGE = "com.evdenor.call";

    protected final Context mContext;
    protected IHytCallSrvApi mService;
    private final HytCallApiConnectStateListener mListener;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // asInterface wraps the remote binder in a proxy, or returns the local object when the
            // service runs in the same process.
            mService = IHytCallSrvApi.Stub.asInterface(binder);
            mListener.onApiConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mListener.onApiDisconnected();
            mService = null;
        }
    };

    public HytCallApi(Context context, HytCallApiConnectStateListener listener) {
        mContext = context;
        mListener = listener;
        // setPackage makes the intent explicit, which bindService requires because it rejects
        // implicit intents.
        Intent intent = new Intent(ACTION_CALL_SERVICE).setPackage(CALL_SERVICE_PACKAGE);
        // BIND_AUTO_CREATE starts the service if it is not already running; on a false return the
        // listener hears of the failure during construction, before the constructor returns.
        if (!context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)) {
            listener.onApiConnectFailed();
        }
    }

    public interface HytCallApiConnectStateListener {
        void onApiConnected();

        void onApiDisconnected();

        void onApiConnectFailed();
    }
}
