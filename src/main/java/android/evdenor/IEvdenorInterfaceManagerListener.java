/*
 * Binder interface carrying one call that passes a boolean disable status. Stub is the receiving
 * side: its onTransact unpacks the call and forwards it to sendEvdenorDiableStatus, which a
 * subclass supplies. asInterface gives callers either the local Stub or a Proxy that packs the
 * argument and sends it through transact. Both sides must therefore agree on DESCRIPTOR and the
 * transaction code.
 */
package android.evdenor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IEvdenorInterfaceManagerListener extends IInterface {

	void sendEvdenorDiableStatus(boolean disabled) throws RemoteException;

	public static abstract class Stub extends Binder implements IEvdenorInterfaceManagerListener {

		private static final String DESCRIPTOR = "android.evdenor.IEvdenorInterfaceManagerListener";

		static final int TRANSACTION_sendEvdenorDiableStatus = 1;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns null for a null binder; a binder living in the same process yields the object
		 * itself, so no parceling takes place.
		 */
		public static IEvdenorInterfaceManagerListener asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof IEvdenorInterfaceManagerListener) {
				return (IEvdenorInterfaceManagerListener) iin;
			}
			return new IEvdenorInterfaceManagerListener.Stub.Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_sendEvdenorDiableStatus: {
				data.enforceInterface(DESCRIPTOR);
				// The boolean travels as an int, and any nonzero value reads as true, which
				// matches the 1 or 0 the proxy writes.
				boolean _arg0 = (0 != data.readInt());
				sendEvdenorDiableStatus(_arg0);
				reply.writeNoException();
				return true;
			}
			}
			// Codes not handled above go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IEvdenorInterfaceManagerListener {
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
			public void sendEvdenorDiableStatus(boolean disabled) throws RemoteException {
				// Both parcels are recycled in the finally block, so they are released even when
				// transact or readException throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(disabled ? 1 : 0);
					mRemote.transact(Stub.TRANSACTION_sendEvdenorDiableStatus, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

		}

	}

}
