/*
 * Binder contract for the accessory manager service. A caller holding an IAccManager proxy writes
 * an interface token and the arguments into a parcel, and the Proxy sends it with a transaction
 * code. The service's Stub.onTransact checks the token, unpacks the arguments, calls its own
 * implementation and writes the result back. All five calls are two-way, so the caller blocks
 * until the reply arrives, and readException rethrows any exception the service reported. Both
 * sides must agree on the transaction codes and on the order values are written and read, so
 * changing one side alone breaks the call.
 */
package android.dsp.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAccManager extends IInterface {

    int HRCPP_Switch_AudioPath(int target_audiotype) throws RemoteException;

    int HRCPP_Get_CurrentAccType() throws RemoteException;

    int HRCPP_Get_AudioMode() throws RemoteException;

    void registerAccManagerListener(IAccManagerListener l) throws RemoteException;

    void unregisterAccManagerListener(IAccManagerListener l) throws RemoteException;

    public static abstract class Stub extends Binder implements IAccManager {
        private static final String DESCRIPTOR = "android.dsp.common.IAccManager";
        /**
         * Codes start at 1, the value of IBinder.FIRST_CALL_TRANSACTION. They must stay distinct
         * and be equal on both ends.
         */
        static final int TRANSACTION_HRCPP_Switch_AudioPath = 1;
        static final int TRANSACTION_HRCPP_Get_CurrentAccType = 2;
        static final int TRANSACTION_HRCPP_Get_AudioMode = 3;
        static final int TRANSACTION_registerAccManagerListener = 4;
        static final int TRANSACTION_unregisterAccManagerListener = 5;

        public Stub() {
            // Registers this object under DESCRIPTOR, which lets queryLocalInterface find it when
            // a caller in the same process asks for this interface.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. A binder from the same process yields the local Stub
         * itself, so calls skip marshalling; any other binder is wrapped in a Proxy.
         */
        public static IAccManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface in = binder.queryLocalInterface(DESCRIPTOR);
            if (in != null && in instanceof IAccManager) {
                return (IAccManager) in;
            }
            return new Proxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with the same string the proxy writes
                // as its interface token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_HRCPP_Switch_AudioPath: {
                    // Throws SecurityException before any argument is read if the parcel was not
                    // written with this interface's token.
                    data.enforceInterface(DESCRIPTOR);
                    int audioPath = data.readInt();
                    int result = this.HRCPP_Switch_AudioPath(audioPath);
                    // The no-exception marker must come before the result, because the proxy's
                    // readException consumes it before readInt.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_HRCPP_Get_CurrentAccType: {
                    data.enforceInterface(DESCRIPTOR);
                    int accType = this.HRCPP_Get_CurrentAccType();
                    reply.writeNoException();
                    reply.writeInt(accType);
                    return true;
                }
                case TRANSACTION_HRCPP_Get_AudioMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int audioMode = this.HRCPP_Get_AudioMode();
                    reply.writeNoException();
                    reply.writeInt(audioMode);
                    return true;
                }
                case TRANSACTION_registerAccManagerListener: {
                    data.enforceInterface(DESCRIPTOR);
                    // Turns the incoming binder back into an IAccManagerListener. That is the
                    // caller's own transport object if it is in this process, a listener Proxy
                    // otherwise, or null if null was sent.
                    IAccManagerListener listener = IAccManagerListener.Stub.asInterface(data.readStrongBinder());
                    this.registerAccManagerListener(listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterAccManagerListener: {
                    data.enforceInterface(DESCRIPTOR);
                    IAccManagerListener listener = IAccManagerListener.Stub.asInterface(data.readStrongBinder());
                    this.unregisterAccManagerListener(listener);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes go to Binder, which handles the framework's built-in transactions and
            // returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client-side half used when the service lives in another process; it holds only the
         * remote binder.
         */
        private static class Proxy implements IAccManager {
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
            public int HRCPP_Switch_AudioPath(int target_audiotype) throws RemoteException {
                // Both parcels come from a pool and are recycled in finally, so they are returned
                // even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(target_audiotype);
                    // Flags 0 make this a synchronous call that waits for the service's reply.
                    this.mRemote.transact(TRANSACTION_HRCPP_Switch_AudioPath, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int HRCPP_Get_CurrentAccType() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_HRCPP_Get_CurrentAccType, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int HRCPP_Get_AudioMode() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_HRCPP_Get_AudioMode, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerAccManagerListener(IAccManagerListener l) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder, which the service side's
                    // asInterface turns back into null.
                    data.writeStrongBinder(l != null ? l.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_registerAccManagerListener, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void unregisterAccManagerListener(IAccManagerListener l) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(l != null ? l.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_unregisterAccManagerListener, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

    }
}
