/*
 * Defines a Binder interface whose six calls each return another remote manager interface, with a
 * Stub for the serving side and a Proxy for callers in other processes. A caller turns an IBinder
 * into an IDspManager with Stub.asInterface. Each Proxy method writes the interface token, sends
 * one transaction code, and rebuilds the returned binder with the matching interface's own
 * Stub.asInterface. On the serving side, onTransact maps each code to the abstract method a
 * subclass implements and writes the result back as a binder. Stub and Proxy share the transaction
 * constants, so the code used by each call must stay the same on both ends.
 */
package android.dsp;

import android.dsp.common.IAccManager;
import android.dsp.common.IBlueToothManager;
import android.dsp.common.ICommonManager;
import android.dsp.common.IUpgradeManager;
import android.dsp.dmr.IDmrConventionalManager;
import android.dsp.rcdb.IRcdbManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDspManager extends IInterface{
	
	public IDmrConventionalManager getDmrConventionalManager() throws RemoteException;
	public IRcdbManager getRcdbManager()throws RemoteException;
	public ICommonManager getCommonManager()throws RemoteException;
	public IBlueToothManager getIBlueToothManager()throws RemoteException;
	public IUpgradeManager getUpgradeManager()throws RemoteException;
	public IAccManager getAccManager()throws RemoteException;
	

	public abstract static class Stub extends Binder implements IDspManager {
		/**
		 * Sent as the interface token by every proxy call, checked by enforceInterface on arrival,
		 * and used as the key for local-interface lookup.
		 */
		private static final String DESCRIPTOR = "android.dsp.IDspManager";

		/**
		 * Codes are positional offsets from FIRST_CALL_TRANSACTION; renumbering them breaks calls
		 * between builds that disagree on the numbers.
		 */
		static final int TRANSACTION_getDmrConventionalManager = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_getRcdbManager = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_getCommonManager = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_getIBlueToothManager = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_getUpgradeManager = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_getAccManager = IBinder.FIRST_CALL_TRANSACTION + 5;

		public Stub() {
			// Registers this object under DESCRIPTOR so queryLocalInterface in the same process
			// returns it instead of a proxy.
			attachInterface(this, DESCRIPTOR);
		}

		public static IDspManager asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// A non-null hit means the service lives in this process and calls go straight to the
			// object without marshalling; otherwise every call becomes a transaction through
			// Proxy. A null binder gives null.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof IDspManager) {
				return (IDspManager) iin;
			}
			return new Proxy(obj);
		}

		/**
		 * The Stub is itself the Binder, whereas Proxy returns the remote binder it wraps.
		 */
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				// Answers the framework's descriptor query without checking a token.
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_getDmrConventionalManager: {
				// Rejects, with a SecurityException, a parcel whose interface token is not
				// DESCRIPTOR.
				data.enforceInterface(DESCRIPTOR);
				IDmrConventionalManager _result = getDmrConventionalManager();
				// The no-exception marker must come before the binder, because the proxy calls
				// readException before readStrongBinder.
				reply.writeNoException();
				// A null manager is sent as a null binder, and asInterface on the proxy side turns
				// it back into null.
				reply.writeStrongBinder((_result != null) ? _result.asBinder()
						: null);
				return true;
			}
			case TRANSACTION_getRcdbManager: {
				data.enforceInterface(DESCRIPTOR);
				IRcdbManager _result = getRcdbManager();
				reply.writeNoException();
				reply.writeStrongBinder((_result != null) ? _result.asBinder()
						: null);
				return true;
			}
			case TRANSACTION_getCommonManager: {
				data.enforceInterface(DESCRIPTOR);
				ICommonManager _result = getCommonManager();
				reply.writeNoException();
				reply.writeStrongBinder((_result != null) ? _result.asBinder()
						: null);
				return true;
			}
			case TRANSACTION_getIBlueToothManager: {
				data.enforceInterface(DESCRIPTOR);
				IBlueToothManager _result = getIBlueToothManager();
				reply.writeNoException();
				reply.writeStrongBinder((_result != null) ? _result.asBinder()
						: null);
				return true;
			}
			case TRANSACTION_getUpgradeManager: {
				data.enforceInterface(DESCRIPTOR);
				IUpgradeManager _result = getUpgradeManager();
				reply.writeNoException();
				reply.writeStrongBinder((_result != null) ? _result.asBinder()
						: null);
				return true;
			}
			case TRANSACTION_getAccManager: {
				data.enforceInterface(DESCRIPTOR);
				IAccManager _result = getAccManager();
				reply.writeNoException();
				reply.writeStrongBinder((_result != null) ? _result.asBinder()
						: null);
				return true;
			}
			}
			// Codes not handled above fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IDspManager {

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
			public IDmrConventionalManager getDmrConventionalManager()
					throws RemoteException {
				// Parcels come from a shared pool and are recycled in finally, so they return to
				// it even when transact or readException throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				IDmrConventionalManager _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Flags 0 makes this a blocking call that waits for the reply.
					mRemote.transact(
							Stub.TRANSACTION_getDmrConventionalManager, _data,
							_reply, 0);
					// Rethrows here any exception the serving side recorded in the reply.
					_reply.readException();
					// Depending on where that manager lives, this yields the object itself or
					// another Proxy.
					_result = IDmrConventionalManager.Stub
							.asInterface(_reply.readStrongBinder());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public IRcdbManager getRcdbManager() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				IRcdbManager _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getRcdbManager, _data,
							_reply, 0);
					_reply.readException();
					_result = IRcdbManager.Stub.asInterface(_reply
							.readStrongBinder());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public ICommonManager getCommonManager() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				ICommonManager _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getCommonManager, _data,
							_reply, 0);
					_reply.readException();
					_result = ICommonManager.Stub.asInterface(_reply
							.readStrongBinder());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public IBlueToothManager getIBlueToothManager()
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				IBlueToothManager _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(
							Stub.TRANSACTION_getIBlueToothManager, _data,
							_reply, 0);
					_reply.readException();
					// Same marshalling pattern as the other getters; only the transaction code and
					// the interface used to wrap the reply change.
					_result = IBlueToothManager.Stub
							.asInterface(_reply.readStrongBinder());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public IUpgradeManager getUpgradeManager() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				IUpgradeManager _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getUpgradeManager,
							_data, _reply, 0);
					_reply.readException();
					_result = IUpgradeManager.Stub.asInterface(_reply
							.readStrongBinder());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
			@Override
			public IAccManager getAccManager() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				IAccManager _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getAccManager,
							_data, _reply, 0);
					_reply.readException();
					_result = IAccManager.Stub.asInterface(_reply
							.readStrongBinder());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

		}

	};

	
}
