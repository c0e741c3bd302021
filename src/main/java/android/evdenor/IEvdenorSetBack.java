/*
 * Binder callback interface with three calls: a test that returns a boolean and two key-press
 * notifications that carry no arguments. Stub dispatches incoming transactions by code to the
 * abstract methods the receiver implements. Proxy is the caller's side: it writes the interface
 * token, calls transact synchronously and rethrows any remote exception through readException.
 * asInterface chooses between the two, so code in the receiver's own process calls the
 * implementation directly.
 */
package android.evdenor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IEvdenorSetBack extends IInterface {

    /**
     * For just test
     */
    boolean callBackTest() throws RemoteException;

    /** Power key short press */
    void onPowerShortPressed() throws RemoteException;

    /** SK1 key short press */
    void onSk1ShortPressed() throws RemoteException;

    abstract class Stub extends Binder implements IEvdenorSetBack {

        private static final String DESCRIPTOR = "android.evdenor.IEvdenorSetBack";

        /**
         * Stub and Proxy share these codes, so changing a value breaks callers built against the
         * other numbering; the numbering does not follow the order in which the methods are
         * declared.
         */
        static final int TRANSACTION_callBackTest = 1;

        static final int TRANSACTION_onSk1ShortPressed = 2;

        static final int TRANSACTION_onPowerShortPressed = 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an android.evdenor.IEvdenorSetBack
         * interface,
         * generating a proxy if needed.
         */
        public static IEvdenorSetBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface finds the object only when attachInterface ran in this process
            // with the same descriptor.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IEvdenorSetBack) {
                return (IEvdenorSetBack) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_callBackTest: {
                    // enforceInterface rejects a parcel whose leading token is not this DESCRIPTOR
                    // by throwing SecurityException.
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = callBackTest();
                    // The exception status must come before the result, because the proxy reads
                    // them in that order.
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_onSk1ShortPressed: {
                    data.enforceInterface(DESCRIPTOR);
                    onSk1ShortPressed();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPowerShortPressed: {
                    data.enforceInterface(DESCRIPTOR);
                    onPowerShortPressed();
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes other than the three calls and INTERFACE_TRANSACTION fall through to Binder's
            // default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IEvdenorSetBack {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean callBackTest() throws RemoteException {
                // The parcels come from a shared pool and are returned in the finally block, even
                // when transact throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_callBackTest, _data, _reply, 0);
                    _reply.readException();
                    // Nonzero means true, matching the 1 or 0 written by onTransact.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void onSk1ShortPressed() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a blocking call that waits until the receiver finishes
                    // onSk1ShortPressed.
                    mRemote.transact(Stub.TRANSACTION_onSk1ShortPressed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPowerShortPressed() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Blocks in the same way until onPowerShortPressed returns on the receiving
                    // side.
                    mRemote.transact(Stub.TRANSACTION_onPowerShortPressed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
