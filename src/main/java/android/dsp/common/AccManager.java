/*
 * Client-side wrapper around an IAccManager binder that it fetches from an IDspManager at
 * construction. The three query methods forward straight to the service and turn a missing service
 * or a RemoteException into -1. Registration wraps each caller's AccManagerListener in an
 * AccManagerListenerTransport, a binder stub the service calls back on. The transport repackages
 * each callback's arguments into a Bundle and posts it to a Handler, so the caller's methods run
 * on the looper that was current when it registered. A map from listener to transport, guarded by
 * synchronizing on the map itself, lets unregistering find and drop the same transport object that
 * was registered.
 */
package android.dsp.common;

import android.dsp.IDspManager;
import android.dsp.bean.CInt2Pracel;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import java.util.HashMap;

public class AccManager {
    public final static String TAG = "AccManager";
    public final boolean DEBUG = false;
    /**
     * Returned by each query when there is no service or the call threw; a service that itself
     * returns -1 looks the same to the caller.
     */
    public final static int BINDER_SERVICE_ERROR = -1;

    private IAccManager mService;


    /**
     * Holds one transport per registered listener, so registering the same listener again reuses
     * its transport and the binder identity the service already has. Every access is synchronized
     * on this map.
     */
    private HashMap<AccManagerListenerInternal, AccManagerListenerTransport> mAccManagerListeners = new HashMap<AccManagerListenerInternal, AccManagerListenerTransport>();

    public AccManager(IDspManager service) {
        try {
            Log.v("jdoe", "for test framework");
            // If this throws, mService stays null, so every query below returns
            // BINDER_SERVICE_ERROR and registration does nothing.
            this.mService = service.getAccManager();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int HRCPP_Switch_AudioPath(int target_audiotype) {

        if (mService == null) {
            return BINDER_SERVICE_ERROR;
        }
        try {
            // Blocking two-way binder call; the int comes back from the service through the
            // proxy's reply parcel.
            return this.mService.HRCPP_Switch_AudioPath(target_audiotype);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return BINDER_SERVICE_ERROR;
    }

    public int HRCPP_Get_AudioMode() {
        if (mService == null) {
            return BINDER_SERVICE_ERROR;
        }
        try {
            return this.mService.HRCPP_Get_AudioMode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return BINDER_SERVICE_ERROR;
    }

    public int HRCPP_Get_CurrentAccType() {
        if (mService == null) {
            return BINDER_SERVICE_ERROR;
        }
        try {
            return this.mService.HRCPP_Get_CurrentAccType();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return BINDER_SERVICE_ERROR;
    }

    /**
     * Returns the existing transport for this listener if there is one, otherwise builds one on
     * the given looper. An existing transport keeps the looper from its first registration,
     * whatever looper is passed now. The lookup and the insert happen under one lock, so two
     * threads registering the same listener end up with the same transport.
     */
    private AccManagerListenerTransport wrapCommonListener(AccManagerListenerInternal listener, Looper looper) {
        if (listener == null) {
            Log.e(TAG, "wrapCommonListener listener == null");
            return null;
        }
        synchronized (mAccManagerListeners) {
            AccManagerListenerTransport transport = mAccManagerListeners.get(listener);
            if (transport == null) {
                transport = new AccManagerListenerTransport(listener, looper);
            }
            mAccManagerListeners.put(listener, transport);
            return transport;
        }
    }

    /**
     * Does nothing when there is no service. The transport is put in the map before the remote
     * call, so it stays there even if that call throws.
     */
    private void registerCommonListener(AccManagerListener l, Looper looper) {
        if (mService == null) {
            return;
        }
        try {
            AccManagerListenerTransport transport = wrapCommonListener(l, looper);
            this.mService.registerAccManagerListener(transport);
        } catch (RemoteException e) {
            Log.e(TAG, "[registerAccManagerListener] RemoteException");
        }
    }

    public void registerAccManagerListener(AccManagerListener l) {
        // Callbacks will be delivered on the calling thread's looper. On a thread without a looper
        // this is null, and the transport falls back to Handler's no-argument constructor.
        Looper looper = Looper.myLooper();
        registerCommonListener(l, looper);
    }

    /**
     * The map removal happens under the lock, but the remote unregister runs outside it, so the
     * lock is not held across a binder call. A listener that was never registered, or was already
     * removed, finds no transport and returns after logging.
     */
    public void unregisterCommonListener(AccManagerListener l) {

        if (l == null) {
            return;
        }

        AccManagerListenerTransport transport;
        synchronized (mAccManagerListeners) {
            transport = mAccManagerListeners.remove(l);
        }

        if (transport == null) {
            Log.e(TAG, "unregisterCommonListener transport == null return");
            return;
        }

        try {
            this.mService.unregisterAccManagerListener(transport);
        } catch (RemoteException e) {
            Log.e(TAG, "[unregisterAccManagerListener] RemoteException");
        }
        // Clearing the listener makes _handleMessage drop callbacks already queued on the
        // handler, so none reach the caller after unregistering, even if the call above threw.
        transport.mListener = null;
    }

    /**
     * Binder stub handed to the service. Its methods run on binder threads and only post messages,
     * which keeps the caller's listener code off those threads.
     */
    class AccManagerListenerTransport extends IAccManagerListener.Stub {

        /**
         * These message codes, 0x101 through 0x105, are local to this transport's handler and only
         * need to match the cases in _handleMessage.
         */
        private final static int TYPE_ACC_BASE = 0x100;
        private final static int TYPE_HRCPP_Switch_AudioPath_Reply = TYPE_ACC_BASE + 1;
        private final static int TYPE_HRCPP_Broadcast_AudioPath = TYPE_ACC_BASE + 2;
        private final static int TYPE_HRCPP_Get_CurrentAccType_Reply = TYPE_ACC_BASE + 3;
        private final static int TYPE_HRCPP_Broadcast_AccState = TYPE_ACC_BASE + 4;
        private final static int TYPE_HRCPP_updateAvailableAccArray = TYPE_ACC_BASE + 5;


        /**
         * Volatile so that the null written by unregisterCommonListener on one thread is seen by
         * the looper thread reading it in _handleMessage.
         */
        private volatile AccManagerListenerInternal mListener;
        private final Handler mListenerHandler;

        AccManagerListenerTransport(AccManagerListenerInternal listener, Looper looper) {
            this.mListener = listener;
            // The no-argument Handler binds to the looper of the thread constructing the transport
            // and throws if that thread has none.
            if (looper == null) {
                this.mListenerHandler = new Handler() {
                    public void handleMessage(Message msg) {
                        _handleMessage(msg);
                    }
                };
            } else {
                this.mListenerHandler = new Handler(looper) {
                    public void handleMessage(Message msg) {
                        _handleMessage(msg);
                    }
                };
            }
        }

        private void _handleMessage(Message msg) {
            // Reads the field once, so a concurrent unregister can't null it between the check and
            // the call below.
            AccManagerListenerInternal mListener = this.mListener;
            if (mListener == null) {
                return;
            }
            // Every message posted by the methods below carries a Bundle in obj; the keys read
            // here must match the keys those methods write.
            Bundle bundle = (Bundle) msg.obj;

            // Codes outside these five cases are ignored.
            switch (msg.what) {
                case TYPE_HRCPP_Switch_AudioPath_Reply:
                    int result = bundle.getInt("Result");
                    int audiotype = bundle.getInt("AudioType");
                    mListener.HRCPP_Switch_AudioPath_Reply(result, audiotype);
                    break;

                case TYPE_HRCPP_Broadcast_AudioPath:
                    int audioPath = bundle.getInt("AudioType");
                    mListener.HRCPP_Broadcast_AudioPath(audioPath);
                    break;

                case TYPE_HRCPP_Get_CurrentAccType_Reply:
                    int getAccTypeResult = bundle.getInt("Result");
                    // The key "data" also holds an int array in the updateAvailableAccArray
                    // message; the message code decides which getter is used.
                    CInt2Pracel[] info = (CInt2Pracel[]) bundle.getParcelableArray("data");
                    mListener.HRCPP_Get_CurrentAccType_Reply(getAccTypeResult, info);
                    break;

                case TYPE_HRCPP_Broadcast_AccState:
                    int state = bundle.getInt("Status");
                    int accType = bundle.getInt("AccType");
                    int authResult = bundle.getInt("AuthResult");
                    mListener.HRCPP_Broadcast_AccState(state, accType, authResult);
                    break;
                case TYPE_HRCPP_updateAvailableAccArray:
                    int[] accIdArray = bundle.getIntArray("data");
                    mListener.updateAvailableAccArray(accIdArray);
                    break;
            }
        }

        @Override
        public void HRCPP_Switch_AudioPath_Reply(int result, int audiotype) throws RemoteException {
            // Message.obtain takes a message from the global pool, and the handler's looper
            // recycles it after dispatch.
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_Switch_AudioPath_Reply;
            Bundle bundle = new Bundle();
            bundle.putInt("Result", result);
            bundle.putInt("AudioType", audiotype);
            msg.obj = bundle;
            this.mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_Broadcast_AudioPath(int audiotype) throws RemoteException {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_Broadcast_AudioPath;
            Bundle bundle = new Bundle();
            bundle.putInt("AudioType", audiotype);
            msg.obj = bundle;
            this.mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_Get_CurrentAccType_Reply(int result, CInt2Pracel[] data) throws RemoteException {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_Get_CurrentAccType_Reply;
            Bundle bundle = new Bundle();
            bundle.putInt("Result", result);
            bundle.putParcelableArray("data", data);
            msg.obj = bundle;
            this.mListenerHandler.sendMessage(msg);
        }

        @Override
        public void HRCPP_Broadcast_AccState(int state, int accType, int authResult) throws RemoteException {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_Broadcast_AccState;
            Bundle bundle = new Bundle();
            bundle.putInt("Status", state);
            bundle.putInt("AccType", accType);
            bundle.putInt("AuthResult", authResult);
            msg.obj = bundle;
            this.mListenerHandler.sendMessage(msg);
        }

        @Override
        public void updateAvailableAccArray(int[] accIdArray) throws RemoteException {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_updateAvailableAccArray;
            Bundle bundle = new Bundle();
            bundle.putIntArray("data", accIdArray);
            msg.obj = bundle;
            this.mListenerHandler.sendMessage(msg);
        }
    }


    /**
     * Private, so callers see only AccManagerListener with its empty defaults; they can subclass
     * it and override only the callbacks they need.
     */
    private interface AccManagerListenerInternal {

        void HRCPP_Switch_AudioPath_Reply(int result, int audiotype);

        void HRCPP_Broadcast_AudioPath(int audiotype);

        void HRCPP_Get_CurrentAccType_Reply(int result, CInt2Pracel[] data);

        void HRCPP_Broadcast_AccState(int state, int accType, int authResult);

        void updateAvailableAccArray(int[] accIdArray);
    }

    /**
     * Every method is an empty default, so a callback that is not overridden is dropped.
     */
    public static class AccManagerListener implements AccManagerListenerInternal {
        @Override
        public void HRCPP_Switch_AudioPath_Reply(int result, int audiotype) {

        }

        @Override
        public void HRCPP_Broadcast_AudioPath(int audiotype) {

        }

        @Override
        public void HRCPP_Get_CurrentAccType_Reply(int result, CInt2Pracel[] data) {

        }

        @Override
        public void HRCPP_Broadcast_AccState(int state, int accType, int authResult) {

        }

        @Override
        public void updateAvailableAccArray(int[] accIdArray) {

        }
    }


}
