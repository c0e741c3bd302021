/*
 * Binder contract for callbacks from the accessory service to a client. The service holds a Proxy,
 * and each call packs its arguments into a parcel sent one-way, so the service never waits for the
 * client and gets no reply or exception back. In the client process Stub.onTransact unpacks the
 * arguments in the same order and calls the method. AccManager's transport implements that method
 * by posting to a handler. Transaction codes and argument order must match between the two halves.
 */
package android.dsp.common;

import android.dsp.bean.CInt2Pracel;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAccManagerListener extends IInterface {

    void HRCPP_Switch_AudioPath_Reply(int result, int audiotype) throws RemoteException;

    void HRCPP_Broadcast_AudioPath(int audiotype) throws RemoteException;

    void HRCPP_Get_CurrentAccType_Reply(int result, CInt2Pracel[] data) throws RemoteException;

    void HRCPP_Broadcast_AccState(int state, int accType, int authResult) throws RemoteException;

    void updateAvailableAccArray(int[] accIdArray) throws RemoteException;

    public static abstract class Stub extends Binder implements IAccManagerListener {
        private static final String DESCRIPTOR = "android.dsp.common.IAccManagerListener";
        /**
         * Codes count up from IBinder.FIRST_CALL_TRANSACTION. They are scoped to this interface,
         * so they may overlap those of IAccManager.
         */
        static final int TRANSACTION_HRCPP_Switch_AudioPath_Reply = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_HRCPP_Broadcast_AudioPath = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_HRCPP_Get_CurrentAccType_Reply = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_HRCPP_Broadcast_AccState = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_updateAvailableAccArray = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Same lookup as IAccManager.Stub.asInterface: the local Stub if the binder lives in this
         * process, a Proxy otherwise, and null for null.
         */
        public static IAccManagerListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface in = binder.queryLocalInterface(DESCRIPTOR);
            if (in != null && in instanceof IAccManagerListener) {
                return (IAccManagerListener) in;
            }
            return new Proxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_HRCPP_Switch_AudioPath_Reply: {
                    // The token check runs before any read. The arguments are then read in the
                    // order the proxy wrote them: result, then audio type.
                    data.enforceInterface(DESCRIPTOR);
                    int result = data.readInt();
                    int audioType = data.readInt();
                    this.HRCPP_Switch_AudioPath_Reply(result, audioType);
                    // Nothing is written to reply, because the proxy sends these calls one-way
                    // with a null reply parcel.
                    return true;
                }

                case TRANSACTION_HRCPP_Broadcast_AudioPath: {
                    data.enforceInterface(DESCRIPTOR);
                    int audioType = data.readInt();
                    this.HRCPP_Broadcast_AudioPath(audioType);
                    return true;
                }
                case TRANSACTION_HRCPP_Get_CurrentAccType_Reply: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = data.readInt();
                    // Rebuilds the array through the element type's CREATOR; a null array written
                    // by the proxy comes back as null.
                    CInt2Pracel[] info = data.createTypedArray(CInt2Pracel.CREATOR);
                    this.HRCPP_Get_CurrentAccType_Reply(result, info);
                    return true;
                }
                case TRANSACTION_HRCPP_Broadcast_AccState: {
                    data.enforceInterface(DESCRIPTOR);
                    int status = data.readInt();
                    int accType = data.readInt();
                    int authResult = data.readInt();
                    this.HRCPP_Broadcast_AccState(status, accType, authResult);
                    return true;
                }
                case TRANSACTION_updateAvailableAccArray: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null int array on the sending side arrives here as null.
                    int[] accIdArray = data.createIntArray();
                    this.updateAvailableAccArray(accIdArray);
                    return true;
                }


            }
            // Other codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Used by the service side to reach a client in another process.
         */
        private static class Proxy implements IAccManagerListener {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void HRCPP_Switch_AudioPath_Reply(int result, int audiotype) throws RemoteException {
                // Only a data parcel is needed, since one-way calls have no reply.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(result);
                    data.writeInt(audiotype);
                    // FLAG_ONEWAY returns once the transaction is handed to the binder driver, so
                    // a slow listener never stalls the service.
                    this.mRemote.transact(TRANSACTION_HRCPP_Switch_AudioPath_Reply, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void HRCPP_Broadcast_AudioPath(int audiotype) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(audiotype);
                    this.mRemote.transact(TRANSACTION_HRCPP_Broadcast_AudioPath, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void HRCPP_Get_CurrentAccType_Reply(int result, CInt2Pracel[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(result);
                    // Must stay paired with createTypedArray on the receiving side, which rebuilds
                    // the elements through CInt2Pracel.CREATOR.
                    _data.writeTypedArray(data, 0);
                    this.mRemote.transact(TRANSACTION_HRCPP_Get_CurrentAccType_Reply, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void HRCPP_Broadcast_AccState(int state, int accType, int authResult) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(state);
                    _data.writeInt(accType);
                    _data.writeInt(authResult);
                    this.mRemote.transact(TRANSACTION_HRCPP_Broadcast_AccState, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void updateAvailableAccArray(int[] accIdArray) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Paired with createIntArray in onTransact, which reads the length and the
                    // values back in the same layout.
                    _data.writeIntArray(accIdArray);
                    this.mRemote.transact(TRANSACTION_updateAvailableAccArray, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }

            }
        }
    }
}
