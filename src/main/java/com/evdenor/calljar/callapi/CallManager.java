package com.evdenor.calljar.callapi;

import android.content.Context;
import android.os.RemoteException;

import com.evdenor.calljar.listener.IHytCallListener;
import com.evdenor.calljar.listener.IPttEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The PoC app's side of the radio's call service: asks whether the app may start a call, reports
 * its state, and passes the service's PTT events to the added listeners while the app is
 * connected. Calls made before the service connects do nothing (or answer false).
 */
public class CallManager extends HytCallApi {

    private final List<IPttEventListener> mPttEventListeners = new CopyOnWriteArrayList<>();

    private final IHytCallListener.Stub mCallListener = new IHytCallListener.Stub() {
        @Override
        public void onPttEvent(int type, int eventId) {
            for (IPttEventListener listener : mPttEventListeners) {
                listener.onPttEvent(type, eventId);
            }
        }
    };

    public CallManager(Context context, HytCallApiConnectStateListener listener) {
        super(context, listener);
    }

    /**
     * callerType 1 is a PoC app (com.evdenor.callapi.HytCallApi.BINDER_TYPE_POC).
     */
    public boolean isPocAllowedInitiateCall(int callerType) {
        try {
            return mService != null && mService.isAllowedSetupCall(false, callerType);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void notifyPocActivityStatus(boolean isActivity) {
        try {
            if (mService != null) {
                mService.notifyPocActivityStatus(isActivity);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void notifyPocConnected() {
        try {
            if (mService != null) {
                mService.addHytCallListener(mCallListener, mContext.getPackageName());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void notifyPocDisconnected() {
        try {
            if (mService != null) {
                mService.removeHytCallListener(mCallListener);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void addPttEventListener(IPttEventListener listener) {
        mPttEventListeners.add(listener);
    }

    public void removePttEventListener(IPttEventListener listener) {
        mPttEventListeners.remove(listener);
    }
}
