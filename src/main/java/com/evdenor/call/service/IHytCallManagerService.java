/*
 * Binder interface whose calls are marshalled in the standard AIDL style: Stub runs in the service
 * process and turns incoming transaction codes into calls on the local implementation, while Proxy
 * runs in the client and turns each method call into a transaction on the remote binder. Every
 * transaction starts with the interface token, and the receiving side checks that token before
 * dispatching. Two methods return further interfaces, IHytCallSrvApi and IPocCallSrvApiEx, which
 * travel as strong binders and are rewrapped on the client through their own asInterface. The
 * other four take no arguments and return nothing, so the client only learns whether the remote
 * side threw.
 */
package com.evdenor.call.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dream.callapi.IPocCallSrvApiEx;
import com.evdenor.callapi.IHytCallSrvApi;

public interface IHytCallManagerService extends IInterface {
    void requestPhysicalPtt() throws RemoteException;

    void releasePhysicalPtt() throws RemoteException;

    IHytCallSrvApi getEvdenorCallApi() throws RemoteException;

    void setContactWidgetPendingIntent() throws RemoteException;

    void getLatestBroadcastToWidgetCall() throws RemoteException;

    IPocCallSrvApiEx getPocCallApiEx() throws RemoteException;

    /**
     * Base class for the service-side implementation; a subclass supplies the six methods, and the
     * Binder framework delivers each incoming call to onTransact.
     */
    abstract class Stub extends Binder implements IHytCallManagerService {
        /**
         * Written by Proxy and checked by onTransact; both sides must use the same string, or
         * enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.evdenor.call.service.IHytCallManagerService";
        /**
         * Codes 1 to 6 identify the methods on the wire; a client built against a different
         * numbering would reach the wrong method.
         */
        static final int TRANSACTION_requestPhysicalPtt = 1;
        static final int TRANSACTION_releasePhysicalPtt = 2;
        static final int TRANSACTION_getEvdenorCallApi = 3;
        static final int TRANSACTION_setContactWidgetPendingIntent = 4;
        static final int TRANSACTION_getLatestBroadcastToWidgetCall = 5;
        static final int TRANSACTION_getPocCallApiEx = 6;

        /**
         * Registers this object as the local implementation for DESCRIPTOR, so asInterface in the
         * same process returns it directly instead of a Proxy.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, a binder whose local interface is this type is returned as is,
         * and any other binder is wrapped in a Proxy that marshals calls across processes.
         */
        public static IHytCallManagerService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface == null || !(iInterface instanceof IHytCallManagerService)) {
                return new IHytCallManagerService.Stub.Proxy(obj);
            }
            return (IHytCallManagerService) iInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches on the transaction code; codes not listed here go to Binder's default
         * handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Shared by both interface-returning cases; it stays null when the implementation
            // returns null, so a null binder is written.
            IBinder b = null;
            switch (code) {
                // A query for the descriptor carries no interface token, so it is answered without
                // enforceInterface.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_requestPhysicalPtt:
                    // Throws SecurityException when the caller's token differs from DESCRIPTOR,
                    // before any implementation code runs.
                    data.enforceInterface(DESCRIPTOR);
                    this.requestPhysicalPtt();
                    // Marks the reply as successful, which is what Proxy's readException looks for
                    // before it reads any result.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_releasePhysicalPtt:
                    data.enforceInterface(DESCRIPTOR);
                    this.releasePhysicalPtt();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getEvdenorCallApi:
                    data.enforceInterface(DESCRIPTOR);
                    IHytCallSrvApi result = this.getEvdenorCallApi();
                    reply.writeNoException();
                    // A null result goes out as a null binder, which the client's asInterface
                    // turns back into null.
                    if (result != null) {
                        b = result.asBinder();
                    }
                    reply.writeStrongBinder(b);
                    return true;
                case TRANSACTION_setContactWidgetPendingIntent:
                    data.enforceInterface(DESCRIPTOR);
                    this.setContactWidgetPendingIntent();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getLatestBroadcastToWidgetCall:
                    data.enforceInterface(DESCRIPTOR);
                    this.getLatestBroadcastToWidgetCall();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getPocCallApiEx:
                    data.enforceInterface(DESCRIPTOR);
                    IPocCallSrvApiEx result2 = this.getPocCallApiEx();
                    reply.writeNoException();
                    if (result2 != null) {
                        b = result2.asBinder();
                    }
                    reply.writeStrongBinder(b);
                    return true;

            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IHytCallManagerService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Flags 0 makes the call synchronous, so this blocks until the service has run
             * requestPhysicalPtt; a dead binder or an exception thrown on the remote side surfaces
             * as a RemoteException.
             */
            public void requestPhysicalPtt() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_requestPhysicalPtt, _data, _reply, 0);
                    // Rethrows any exception the service wrote into the reply.
                    _reply.readException();

                } finally {
                    // Both parcels go back to the pool in finally, so they are recycled even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();

                }

            }

            public void releasePhysicalPtt() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_releasePhysicalPtt, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();

                }

            }

            public IHytCallSrvApi getEvdenorCallApi() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                IHytCallSrvApi _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getEvdenorCallApi, _data, _reply, 0);
                    _reply.readException();
                    // The binder must be read before finally recycles the reply; asInterface then
                    // gives null, the Stub itself when the service is in this process, or a Proxy.
                    _result = IHytCallSrvApi.Stub.asInterface(_reply.readStrongBinder());

                } finally {
                    _reply.recycle();
                    _data.recycle();

                }
                return _result;
            }

            @Override
            public void setContactWidgetPendingIntent() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_setContactWidgetPendingIntent, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();

                }


            }

            @Override
            public void getLatestBroadcastToWidgetCall() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getLatestBroadcastToWidgetCall, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();

                }

            }

            @Override
            public IPocCallSrvApiEx getPocCallApiEx() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                IPocCallSrvApiEx _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getPocCallApiEx, _data, _reply, 0);
                    _reply.readException();
                    _result = IPocCallSrvApiEx.Stub.asInterface(_reply.readStrongBinder());

                } finally {
                    _reply.recycle();
                    _data.recycle();

                }
                return _result;
            }

        }
    }
}
