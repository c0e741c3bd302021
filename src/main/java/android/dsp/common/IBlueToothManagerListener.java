/*
 * Binder contract for two one-way acknowledgements, ConnectBTAck and DsiconnectBTAck, each
 * carrying an int and an optional DuBTConnectInfo. The Proxy writes the int, then a presence flag
 * of 1 or 0, then the object's fields only when the flag is 1. Stub.onTransact reads them in that
 * order, so a null object on the sending side arrives as null. Both calls are one-way, so the
 * sender never waits and nothing is written to the reply.
 */
package android.dsp.common;

import android.dsp.common.bean.DuBTConnectInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBlueToothManagerListener extends IInterface {

    void ConnectBTAck(int reset, DuBTConnectInfo deviceInfo) throws RemoteException;

    void DsiconnectBTAck(int result, DuBTConnectInfo deviceInfo) throws RemoteException;

    abstract class Stub extends Binder implements IBlueToothManagerListener {
        private static final String DESCRIPTOR = "android.dsp.common.IBlueToothManagerListener";
        /**
         * Codes count up from IBinder.FIRST_CALL_TRANSACTION and must match on both sides.
         */
        static final int TRANSACTION_ConnectBTAck = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_DsiconnectBTAck = IBinder.FIRST_CALL_TRANSACTION + 1;


        public Stub() {
            // Registers this object under DESCRIPTOR, so asInterface returns it directly for
            // callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IBlueToothManagerListener
         * interface, generating a proxy if needed.
         */
        public static IBlueToothManagerListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IBlueToothManagerListener)
                return (IBlueToothManagerListener) iin;

            return new Proxy(obj);
        }

        /**
         * Dispatch on the receiving side; unknown codes go to Binder's default handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_ConnectBTAck: {
                    data.enforceInterface(DESCRIPTOR);
                    int i = data.readInt();
                    DuBTConnectInfo info = null;
                    // A nonzero flag means the proxy wrote the object's fields next. Zero means it
                    // sent null and nothing follows.
                    if (data.readInt() != 0) {
                        info = DuBTConnectInfo.CREATOR.createFromParcel(data);
                    }
                    // Nothing goes into reply, because the proxy sends with FLAG_ONEWAY and no
                    // reply parcel.
                    ConnectBTAck(i, info);
                    return true;
                }
                case TRANSACTION_DsiconnectBTAck: {
                    data.enforceInterface(DESCRIPTOR);
                    int i = data.readInt();
                    DuBTConnectInfo btConnectInfo = null;
                    if (data.readInt() != 0) {
                        btConnectInfo = DuBTConnectInfo.CREATOR.createFromParcel(data);
                    }
                    DsiconnectBTAck(i, btConnectInfo);
                    return true;
                }


            }
            return super.onTransact(code, data, reply, flags);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Sending side, holding only the remote binder.
         */
        private static class Proxy implements IBlueToothManagerListener {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void ConnectBTAck(int result, DuBTConnectInfo deviceInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(result);
                    // The flag lets the receiver tell null from a present object; the flags
                    // argument 0 is passed through to writeToParcel.
                    if (deviceInfo != null) {
                        data.writeInt(1);
                        deviceInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // One-way: returns without waiting for the receiver to handle the call.
                    mRemote.transact(TRANSACTION_ConnectBTAck, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void DsiconnectBTAck(int result, DuBTConnectInfo deviceInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(result);
                    if (deviceInfo != null) {
                        data.writeInt(1);
                        deviceInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_DsiconnectBTAck, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
