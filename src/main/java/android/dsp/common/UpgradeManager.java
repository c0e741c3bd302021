/*
 * Wraps a remote firmware-upgrade service obtained from an IDspManager. Each command is forwarded
 * as a binder call whose int result is returned at once. The later outcome of a command reaches
 * the caller through listener callbacks. The service calls a per-listener binder transport, which
 * packs the reply arguments into a Bundle, posts them as a Message, and replays them on a Handler
 * thread into the caller's listener. A map guarded by its own lock ties each caller listener to
 * its transport, so registering the same listener again reuses that transport and unregistering
 * can find it.
 */
package android.dsp.common;

import android.dsp.IDspManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import java.util.HashMap;

public class UpgradeManager {
    /**
     * The command methods return the literal -1 rather than this constant, with the same value and
     * meaning: no service, or the binder call failed.
     */
    public static final int BINDER_SERVICE_ERROR = -1;
    public static final String TAG = "UpgradeManager";
    public final boolean DEBUG = false;
    /**
     * Maps each caller listener to its one binder transport. Every read and write synchronizes on
     * this map, because registration and unregistration may run on different threads.
     */
    private HashMap<UpgradeManagerListenerInternal, UpgradeManagerListenerTransport> mUpgradeManagerListeners = new HashMap<UpgradeManagerListenerInternal, UpgradeManagerListenerTransport>();
    /**
     * Set once, in the constructor. It stays null if the remote lookup threw, in which case every
     * command returns -1 and registration only logs.
     */
    private IUpgradeManager mService;

    /**
     * The service invokes these callbacks on a binder thread. Each one copies its arguments into a
     * Bundle and posts it, so listener code runs on the Handler's looper instead of the binder
     * thread.
     */
    class UpgradeManagerListenerTransport extends IUpgradeManagerListener.Stub {
        /**
         * These codes must match the literal case labels in _handleMessage. A mismatch would make
         * that reply silently ignored.
         */
        private static final int TYPE_HRCPP_CT_Broadcast_NBEnteredBOOTModel = 102;
        private static final int TYPE_HRCPP_CT_EnterNBUpgradeModelReply = 101;
        private static final int TYPE_HRCPP_CT_Query_DSP_Vocoder_Type_Reply = 109;
        private static final int TYPE_HRCPP_CT_Query_WriteStatus_Reply = 106;
        private static final int TYPE_HRCPP_CT_Read_FileHead_Reply = 107;
        private static final int TYPE_HRCPP_CT_Set_FileMode_Reply = 103;
        private static final int TYPE_HRCPP_CT_Write_File_Reply = 105;
        private static final int TYPE_HRCPP_CT_Write_UpgradeHead_Reply = 104;
        private static final int TYPE_HRCPP_Read_File_Reply = 108;
        /**
         * Volatile so that the null written by unregisterCommonListener on another thread is seen
         * by the handler thread before it delivers further queued replies.
         */
        private volatile UpgradeManagerListenerInternal mListener;
        private final Handler mListenerHandler;

        UpgradeManagerListenerTransport(UpgradeManagerListenerInternal listener, Looper looper) {
            this.mListener = listener;
            // A null looper means the registering thread had none. The no-argument Handler binds
            // to the current thread's looper and throws a RuntimeException when that thread has
            // none.
            if (looper == null) {
                this.mListenerHandler = new Handler() {
                    public void handleMessage(Message msg) {
                        UpgradeManagerListenerTransport.this._handleMessage(msg);
                    }
                };
            } else {
                this.mListenerHandler = new Handler(looper) {
                    public void handleMessage(Message msg) {
                        UpgradeManagerListenerTransport.this._handleMessage(msg);
                    }
                };
            }
        }

        private void _handleMessage(Message msg) {
            // The field is read once into a local, so a concurrent unregister cannot null it
            // between the check and the callback.
            UpgradeManagerListenerInternal listener = this.mListener;
            if (listener != null) {
                // Every obj comes from one of the callbacks below, so the keys read here must
                // match the ones they put. A missing int key would read as 0.
                Bundle bundle = (Bundle) msg.obj;
                // Codes outside 101 to 109 match no case and are dropped without notice.
                switch (msg.what) {
                    case 101:
                        // For example, a reply of (0, 2, 5) is posted with Result=0, Operation=2
                        // and Data=5, and reaches the listener again as (0, 2, 5).
                        listener.HRCPP_CT_EnterNBUpgradeModelReply(bundle.getInt("Result"), bundle.getInt("Operation"), bundle.getInt("Data"));
                        return;
                    case 102:
                        listener.HRCPP_CT_Broadcast_NBEnteredBOOTModel(bundle.getInt("ModelType"));
                        return;
                    case 103:
                        listener.HRCPP_CT_Set_FileMode_Reply(bundle.getInt("Result"));
                        return;
                    case 104:
                        listener.HRCPP_CT_Write_UpgradeHead_Reply(bundle.getInt("Result"), bundle.getInt("FileID"));
                        return;
                    case 105:
                        listener.HRCPP_CT_Write_File_Reply(bundle.getInt("Result"), bundle.getInt("Index"));
                        return;
                    case 106:
                        listener.HRCPP_CT_Query_WriteStatus_Reply(bundle.getInt("Result"), bundle.getInt("FileID"));
                        return;
                    case 107:
                        listener.HRCPP_CT_Read_FileHead_Reply(bundle.getInt("Result"), bundle.getInt("FileID"), bundle.getInt("FileLen"));
                        return;
                    case 108:
                        listener.HRCPP_Read_File_Reply(bundle.getInt("Result"), bundle.getInt("Index"), bundle.getByteArray("FileData"));
                        return;
                    case 109:
                        listener.HRCPP_CT_Query_DSP_Vocoder_Type_Reply(bundle.getInt("Result"));
                        break;
                }
            }
        }

        public void HRCPP_CT_EnterNBUpgradeModelReply(int reason, int status, int data) throws RemoteException {
            // The Handler's queue is first-in first-out for messages sent without delay, so
            // replies reach the listener in the order the service delivered them.
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_CT_EnterNBUpgradeModelReply;
            Bundle bundle = new Bundle();
            bundle.putInt("Result", reason);
            bundle.putInt("Operation", status);
            bundle.putInt("Data", data);
            msg.obj = bundle;
            this.mListenerHandler.sendMessage(msg);
        }

        public void HRCPP_CT_Broadcast_NBEnteredBOOTModel(int moudeType) throws RemoteException {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_CT_Broadcast_NBEnteredBOOTModel;
            Bundle bundle = new Bundle();
            // moudeType travels under the key ModelType, which case 102 reads back.
            bundle.putInt("ModelType", moudeType);
            msg.obj = bundle;
            this.mListenerHandler.sendMessage(msg);
        }

        public void HRCPP_CT_Set_FileMode_Reply(int reason) throws RemoteException {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_CT_Set_FileMode_Reply;
            Bundle bundle = new Bundle();
            bundle.putInt("Result", reason);
            msg.obj = bundle;
            this.mListenerHandler.sendMessage(msg);
        }

        public void HRCPP_CT_Write_UpgradeHead_Reply(int reason, int fileID) throws RemoteException {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_CT_Write_UpgradeHead_Reply;
            Bundle bundle = new Bundle();
            bundle.putInt("Result", reason);
            bundle.putInt("FileID", fileID);
            msg.obj = bundle;
            this.mListenerHandler.sendMessage(msg);
        }

        public void HRCPP_CT_Write_File_Reply(int reason, int index) throws RemoteException {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_CT_Write_File_Reply;
            Bundle bundle = new Bundle();
            bundle.putInt("Result", reason);
            bundle.putInt("Index", index);
            msg.obj = bundle;
            this.mListenerHandler.sendMessage(msg);
        }

        public void HRCPP_CT_Query_WriteStatus_Reply(int reason, int fileID) throws RemoteException {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_CT_Query_WriteStatus_Reply;
            Bundle bundle = new Bundle();
            bundle.putInt("Result", reason);
            bundle.putInt("FileID", fileID);
            msg.obj = bundle;
            this.mListenerHandler.sendMessage(msg);
        }

        public void HRCPP_CT_Read_FileHead_Reply(int reason, int fileID, int fileLen) throws RemoteException {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_CT_Read_FileHead_Reply;
            Bundle bundle = new Bundle();
            bundle.putInt("Result", reason);
            bundle.putInt("FileID", fileID);
            bundle.putInt("FileLen", fileLen);
            msg.obj = bundle;
            this.mListenerHandler.sendMessage(msg);
        }

        /**
         * The Index is carried alongside the data, so the listener can place each reply. A null
         * array is stored and read back as null.
         */
        public void HRCPP_Read_File_Reply(int reason, int index, byte[] data) throws RemoteException {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_Read_File_Reply;
            Bundle bundle = new Bundle();
            bundle.putInt("Result", reason);
            bundle.putInt("Index", index);
            bundle.putByteArray("FileData", data);
            msg.obj = bundle;
            this.mListenerHandler.sendMessage(msg);
        }

        /**
         * The vocoder type is stored under the Result key, which is why case 109 reads Result
         * rather than a key of its own.
         */
        public void HRCPP_CT_Query_DSP_Vocoder_Type_Reply(int type) throws RemoteException {
            Message msg = Message.obtain();
            msg.what = TYPE_HRCPP_CT_Query_DSP_Vocoder_Type_Reply;
            Bundle bundle = new Bundle();
            bundle.putInt("Result", type);
            msg.obj = bundle;
            this.mListenerHandler.sendMessage(msg);
        }
    }

    /**
     * Every callback has an empty body, so subclasses override only the replies they care about.
     * This public class, not the private interface, is the only type that registration accepts.
     */
    public static class UpgradeManagerListener implements UpgradeManagerListenerInternal {
        public void HRCPP_CT_EnterNBUpgradeModelReply(int reason, int status, int data) {
        }

        public void HRCPP_CT_Broadcast_NBEnteredBOOTModel(int moudeType) {
        }

        public void HRCPP_CT_Set_FileMode_Reply(int reason) {
        }

        public void HRCPP_CT_Write_UpgradeHead_Reply(int reason, int fileID) {
        }

        public void HRCPP_CT_Write_File_Reply(int reason, int index) {
        }

        public void HRCPP_CT_Query_WriteStatus_Reply(int reason, int fileID) {
        }

        public void HRCPP_CT_Read_FileHead_Reply(int reason, int fileID, int fileLen) {
        }

        public void HRCPP_Read_File_Reply(int reason, int index, byte[] data) {
        }

        public void HRCPP_CT_Query_DSP_Vocoder_Type_Reply(int type) {
        }
    }

    /**
     * Private, so callers outside this class can implement callbacks only by extending
     * UpgradeManagerListener.
     */
    private interface UpgradeManagerListenerInternal {
        void HRCPP_CT_Broadcast_NBEnteredBOOTModel(int moudeType);

        void HRCPP_CT_EnterNBUpgradeModelReply(int reason, int status, int data);

        void HRCPP_CT_Query_DSP_Vocoder_Type_Reply(int type);

        void HRCPP_CT_Query_WriteStatus_Reply(int reason, int fileID);

        void HRCPP_CT_Read_FileHead_Reply(int reason, int fileID, int fileLen);

        void HRCPP_CT_Set_FileMode_Reply(int reason);

        void HRCPP_CT_Write_File_Reply(int reason, int index);

        void HRCPP_CT_Write_UpgradeHead_Reply(int reason, int fileID);

        void HRCPP_Read_File_Reply(int reason, int index, byte[] data);
    }

    /**
     * A null manager throws NullPointerException here, since only RemoteException is caught. After
     * a caught RemoteException the object exists but is inert.
     */
    public UpgradeManager(IDspManager manager) {
        try {
            this.mService = manager.getUpgradeManager();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the service's immediate result. The outcome arrives later through
     * HRCPP_CT_EnterNBUpgradeModelReply. A -1 from this wrapper is indistinguishable from a -1
     * returned by the service itself.
     */
    public int HRCPP_CT_EnterNBUpgradeModel(int timeout, byte[] hcs) {
        if (this.mService == null) {
            return -1;
        }
        try {
            return this.mService.HRCPP_CT_EnterNBUpgradeModel(timeout, hcs);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Arguments pass through unchanged. The outcome later arrives through
     * HRCPP_CT_Set_FileMode_Reply.
     */
    public int HRCPP_CT_Set_FileMode(int filemode, byte[] filecrc) {
        if (this.mService == null) {
            return -1;
        }
        try {
            return this.mService.HRCPP_CT_Set_FileMode(filemode, filecrc);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Nine arguments are forwarded in the same order with no checking here. A swapped position
     * would reach the service unnoticed, since most of them are ints.
     */
    public int HRCPP_CT_Write_UpgradeHead(int fileId, int receppeId, byte[] filecrc, int signpos, int signLen, int signreadpos, int signreadLen, byte[] filename, int filelen) {
        if (this.mService == null) {
            return -1;
        }
        try {
            return this.mService.HRCPP_CT_Write_UpgradeHead(fileId, receppeId, filecrc, signpos, signLen, signreadpos, signreadLen, filename, filelen);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Pairs with HRCPP_CT_Write_File_Reply, whose Index is reported per reply.
     */
    public int HRCPP_CT_Write_File(int fileId, byte[] filename) {
        if (this.mService == null) {
            return -1;
        }
        try {
            return this.mService.HRCPP_CT_Write_File(fileId, filename);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * The outcome arrives through HRCPP_CT_Query_WriteStatus_Reply, which carries the fileID it
     * refers to.
     */
    public int HRCPP_CT_Query_WriteStatus(int fileId) {
        if (this.mService == null) {
            return -1;
        }
        try {
            return this.mService.HRCPP_CT_Query_WriteStatus(fileId);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * The file length comes back asynchronously through HRCPP_CT_Read_FileHead_Reply, not as this
     * return value.
     */
    public int HRCPP_CT_Read_FileHead(int fileId, byte[] filename) {
        if (this.mService == null) {
            return -1;
        }
        try {
            return this.mService.HRCPP_CT_Read_FileHead(fileId, filename);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * The bytes arrive through HRCPP_Read_File_Reply, each reply tagged with an Index.
     */
    public int HRCPP_Read_File(int fileId) {
        if (this.mService == null) {
            return -1;
        }
        try {
            return this.mService.HRCPP_Read_File(fileId);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * The vocoder type is delivered later through HRCPP_CT_Query_DSP_Vocoder_Type_Reply.
     */
    public int HRCPP_CT_Query_DSP_Vocoder_Type() {
        if (this.mService == null) {
            return -1;
        }
        try {
            return this.mService.HRCPP_CT_Query_DSP_Vocoder_Type();
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Returns the existing transport for a known listener, so registering the same listener twice
     * hands the service the same binder object. On that second call the looper argument is
     * ignored, and callbacks stay on the first looper.
     */
    private UpgradeManagerListenerTransport wrapCommonListener(UpgradeManagerListenerInternal listener, Looper looper) {
        UpgradeManagerListenerTransport transport;
        if (listener == null) {
            Log.e(TAG, "wrapCommonListener listener == null");
            // This null is passed straight to the service by registerCommonListener.
            return null;
        }
        synchronized (this.mUpgradeManagerListeners) {
            transport = this.mUpgradeManagerListeners.get(listener);
            if (transport == null) {
                transport = new UpgradeManagerListenerTransport(listener, looper);
            }
            // Runs whether or not an entry existed; for a known listener it stores the same
            // transport again.
            this.mUpgradeManagerListeners.put(listener, transport);
        }
        return transport;
    }

    public void registerUpgradeManagerListener(UpgradeManagerListener listener) {
        // Replies are delivered on the calling thread's looper. On a thread without one,
        // myLooper() returns null and the transport constructor's fallback Handler throws.
        registerCommonListener(listener, Looper.myLooper());
    }

    private void registerCommonListener(UpgradeManagerListener listener, Looper looper) {
        // Checked before wrapping, so a transport is only ever stored while mService is non-null.
        if (this.mService == null) {
            Log.e(TAG, "[registerUpgradeManagerListener] mService == null");
            return;
        }
        try {
            // The transport is stored in the map before the binder call. If the call throws, the
            // mapping stays, and a later unregister will still find it.
            this.mService.registerUpgradeManagerListener(wrapCommonListener(listener, looper));
        } catch (RemoteException e) {
            Log.e(TAG, "[registerUpgradeManagerListener] RemoteException");
        }
    }

    /**
     * A null listener is ignored. The map entry is removed first, so a second unregister of the
     * same listener logs and returns.
     */
    public void unregisterCommonListener(UpgradeManagerListener listener) {
        if (listener != null) {
            UpgradeManagerListenerTransport Transport;
            synchronized (this.mUpgradeManagerListeners) {
                Transport = this.mUpgradeManagerListeners.remove(listener);
            }
            if (Transport == null) {
                Log.e(TAG, "unregisterCommonListener transport == null return");
                return;
            }
            try {
                // mService needs no null check here: a transport exists only if
                // registerCommonListener passed its check, and mService is never reassigned after
                // construction.
                this.mService.unregisterUpgradeManagerListener(Transport);
            } catch (RemoteException e) {
                Log.e(TAG, "[unregisterUpgradeManagerListener] RemoteException");
            }
            // Cleared even if the binder call throws, so replies already queued are dropped.
            Transport.mListener = null;
        }
    }
}
