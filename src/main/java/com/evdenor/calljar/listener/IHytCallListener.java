/*
 * Binder callback interface for PTT key events. The sending side makes transaction
 * FIRST_CALL_TRANSACTION with the interface token and two ints. Stub.onTransact unpacks them and
 * calls the client's onPttEvent in this process.
 */
package com.evdenor.calljar.listener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback through which the call service reports PTT key events to a client.
 */
public interface IHytCallListener extends IInterface {

    void onPttEvent(int type, int eventId) throws RemoteException;

    /** Base of a listener object; listeners live in the client's process. */
    abstract class Stub extends Binder implements IHytCallListener {

        public Stub() {
            attachInterface(this, IHytCallListener.class.getName());
        }

        public static IHytCallListener asInterface(IBinder binder) {
            return binder == null ? null : (IHytCallListener) binder.queryLocalInterface(IHytCallListener.class.getName());
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == FIRST_CALL_TRANSACTION) {
                // Only the first transaction code is handled. The parcel must start with this
                // interface's token and then hold type and eventId in that order, as the sender
                // wrote them. Any other code goes to Binder's default handling.
                data.enforceInterface(IHytCallListener.class.getName());
                int type = data.readInt();
                int eventId = data.readInt();
                onPttEvent(type, eventId);
                if (reply != null) {
                    reply.writeNoException();
                }
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
