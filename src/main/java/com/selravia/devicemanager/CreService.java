/*
 * Binder IPC contract for device control calls, with both ends of the wire: a caller-side Proxy
 * and a receiving Stub that concrete services subclass. A client turns an IBinder into this
 * interface through Stub.asInterface. Each call then becomes a Parcel holding the interface token
 * and the arguments, tagged with a numbered transaction code. On the receiving side,
 * Stub.onTransact picks the method by that code, reads the arguments in the same order, and writes
 * an exception header and the result back. Both sides must agree on the descriptor string, the
 * code numbers, and the order and width of every argument and result.
 */
package com.selravia.devicemanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 设备管理服务，提供对硬件的控制能力。
 */
public interface CreService extends IInterface {
	/**
	 * Server-side base class: a subclass supplies the 63 interface methods and inherits the
	 * unmarshalling in onTransact, while clients reach it through asInterface. Because Stub
	 * extends Binder, an instance can be handed across processes directly as the IBinder a client
	 * receives.
	 */
	public static abstract class Stub extends Binder implements
			CreService {
		/**
		 * Same text as the literal that every Proxy method writes as its token and that every
		 * onTransact case checks. Renaming the interface means changing all of these occurrences
		 * together, or every call is rejected at enforceInterface.
		 */
		private static final String DESCRIPTOR = "com.selravia.devicemanager.CreService";

		/**
		 * Transaction codes run from 1 to 63 with no gaps, one per interface method. onTransact
		 * switches on the literal numbers rather than on these constants, so a constant and its
		 * case label must change together. Renumbering one also breaks clients that were built
		 * against the old numbering, because the code is the only thing that identifies the method
		 * on the wire.
		 */
		static final int TRANSACTION_getInfraredBrightness = 1;

		static final int TRANSACTION_setInfraredBrightness = 2;

		static final int TRANSACTION_getIRCutEnabled = 3;

		static final int TRANSACTION_setIRCutEnabled = 4;

		static final int TRANSACTION_getCameraMode = 5;

		static final int TRANSACTION_setCameraMode = 6;

		static final int TRANSACTION_getMicState = 7;

		static final int TRANSACTION_switchMic = 8;

		static final int TRANSACTION_getLaserLightEnabled = 9;

		static final int TRANSACTION_setLaserLightEnabled = 10;

		static final int TRANSACTION_setSystemLedEnabled = 11;

		static final int TRANSACTION_setFlash = 12;

		static final int TRANSACTION_getLedStatus = 13;

		static final int TRANSACTION_getLedColor = 14;

		static final int TRANSACTION_setLedColor = 15;

		static final int TRANSACTION_getWarningLightEnabled = 16;

		static final int TRANSACTION_setWarningLightEnabled = 17;

		static final int TRANSACTION_getBluetoothEnabled = 18;

		static final int TRANSACTION_setBluetoothEnabled = 19;

		static final int TRANSACTION_getWifiEnabled = 20;

		static final int TRANSACTION_setWifiEnabled = 21;

		static final int TRANSACTION_getGPSEnabled = 22;

		static final int TRANSACTION_setGPSEnabled = 23;

		static final int TRANSACTION_getAirplaneModeOn = 24;

		static final int TRANSACTION_setAirplaneModeOn = 25;

		static final int TRANSACTION_isCameraEnabled = 26;

		static final int TRANSACTION_setCameraEnabled = 27;

		static final int TRANSACTION_isSystemUIPanelDragDownEnable = 28;

		static final int TRANSACTION_setSystemUIPanelDragDownEnable = 29;

		static final int TRANSACTION_getNFCEnabled = 30;

		static final int TRANSACTION_setNFCEnabled = 31;

		static final int TRANSACTION_getAdbEnable = 32;

		static final int TRANSACTION_enableAdb = 33;

		static final int TRANSACTION_getAdbOpened = 34;

		static final int TRANSACTION_openOrCloseAdb = 35;

		static final int TRANSACTION_isMtpEnable = 36;

		static final int TRANSACTION_enableMtp = 37;

		static final int TRANSACTION_getMTPOpened = 38;

		static final int TRANSACTION_openOrCloseMtp = 39;

		/**
		 * Code 40 has its own slot, separate from code 39, even though the two method names differ
		 * only in letter case and have identical argument and result shapes. Each name is routed
		 * independently, and mixing them up sends the call to the other method.
		 */
		static final int TRANSACTION_openOrCloseMTP = 40;

		static final int TRANSACTION_getAdbConfirmSkiped = 41;

		static final int TRANSACTION_skipAdbConfirm = 42;

		static final int TRANSACTION_getCDROMOpened = 43;

		static final int TRANSACTION_openOrCloseCDROM = 44;

		static final int TRANSACTION_getUMOpened = 45;

		static final int TRANSACTION_openOrCloseUMS = 46;

		static final int TRANSACTION_isChargeNotLimit = 47;

		static final int TRANSACTION_setChargeNotLimit = 48;

		static final int TRANSACTION_isSkipExteranlCameraDialog = 49;

		static final int TRANSACTION_skipExteranlCameraConfirm = 50;

		static final int TRANSACTION_getExternalCameraIn = 51;

		static final int TRANSACTION_isJustCloseBacklightWhenSleep = 52;

		static final int TRANSACTION_justCloseBacklightWhenSleep = 53;

		static final int TRANSACTION_lockDevice = 54;

		static final int TRANSACTION_unlockDevice = 55;

		static final int TRANSACTION_setPasswordQuality = 56;

		static final int TRANSACTION_goToSleep = 57;

		static final int TRANSACTION_wakeUp = 58;

		static final int TRANSACTION_shutdown = 59;

		static final int TRANSACTION_resetDevice = 60;

		static final int TRANSACTION_destroyDevice = 61;

		static final int TRANSACTION_getBootTime = 62;

		/**
		 * Last code in use. A new method would take 64, and Proxy, onTransact and the interface
		 * all have to be extended in step.
		 */
		static final int TRANSACTION_setTime = 63;

		private static class Proxy implements CreService {
			/**
			 * Remote binder that every call goes through. It is set once in the constructor and
			 * returned by asBinder, so the same Proxy always talks to the same service object.
			 */
			private IBinder mRemote;

			/**
			 * Only asInterface constructs a Proxy, and only after the binder reports no local
			 * implementation for this descriptor.
			 */
			Proxy(IBinder remote) {
				this.mRemote = remote;
			}

			/**
			 * Returns the remote binder, not this wrapper, so callers can link to its death or
			 * pass it on as the real endpoint.
			 */
			public IBinder asBinder() {
				return this.mRemote;
			}

			/**
			 * Template for the int getters: no arguments follow the token, and the reply is read
			 * as a single int after the exception header. The value is passed through as sent,
			 * with no range check on this side.
			 */
			public int getInfraredBrightness() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					int _result;
					// The token must come first: the receiving side's enforceInterface reads it
					// before anything else, and a mismatch rejects the call before any argument is
					// read.
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					// Flags 0 makes this a two-way call. The thread blocks until the service has
					// filled the reply, which is what lets the next lines read results from it.
					this.mRemote.transact(
							Stub.TRANSACTION_getInfraredBrightness,
							data, reply, 0);
					// The reply opens with the header written by writeNoException. Reading it
					// first consumes that header, or rethrows a reported failure here, so readInt
					// only sees the result once the call has succeeded.
					reply.readException();
					_result = reply.readInt();
					return _result;
				} finally {
					// Recycling in finally returns both Parcels to the pool even when transact or
					// readException throws. Neither may be touched after this.
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * The brightness int follows the token unchanged, and onTransact case 2 reads it back
			 * with one readInt. The boolean answer comes back as an int: for example, a reply of 1
			 * gives true and 0 gives false.
			 */
			public boolean setInfraredBrightness(int brightness)
					throws RemoteException {
				boolean _result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					data.writeInt(brightness);
					this.mRemote.transact(
							Stub.TRANSACTION_setInfraredBrightness,
							data, reply, 0);
					reply.readException();
					// Any non-zero reply counts as success, so a server writing 1 and one writing
					// -1 both yield true. This mirrors the (_result ? 1 : 0) encoding in
					// onTransact.
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public int getIRCutEnabled() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					int _result;
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					this.mRemote.transact(
							Stub.TRANSACTION_getIRCutEnabled, data,
							reply, 0);
					reply.readException();
					_result = reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * The boolean travels as an int, 1 for true and 0 for false, because the Parcel calls
			 * used here carry ints. The matching getter, code 3, returns a plain int rather than a
			 * boolean, so a caller cannot assume it only ever sees 0 or 1.
			 */
			public boolean setIRCutEnabled(boolean _value)
					throws RemoteException {
				boolean _result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					data.writeInt((_value ? 1 : 0));
					this.mRemote.transact(
							Stub.TRANSACTION_setIRCutEnabled, data,
							reply, 0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public int getCameraMode() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					int _result;
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					this.mRemote.transact(
							Stub.TRANSACTION_getCameraMode, data,
							reply, 0);
					reply.readException();
					_result = reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * The mode is sent as a raw int with no validation on this side. Any range rules are
			 * left to the implementation behind onTransact case 6.
			 */
			public boolean setCameraMode(int _value)
					throws RemoteException {
				boolean _result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					data.writeInt(_value);
					this.mRemote.transact(
							Stub.TRANSACTION_setCameraMode, data,
							reply, 0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Returns the int the service wrote for code 7 unchanged; this side gives its values
			 * no meaning.
			 */
			public int getMicState() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					int _result;
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					this.mRemote.transact(Stub.TRANSACTION_getMicState,
							data, reply, 0);
					reply.readException();
					_result = reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Sends true as 1 and false as 0. Case 8 turns it back with 0 != readInt, so the round
			 * trip is exact for both values.
			 */
			public boolean switchMic(boolean _value)
					throws RemoteException {
				boolean _result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					data.writeInt((_value ? 1 : 0));
					this.mRemote.transact(Stub.TRANSACTION_switchMic,
							data, reply, 0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Unlike the int getters, this one decodes its reply to a boolean. Case 9 writes 1 or
			 * 0, so the comparison with 0 recovers the server's value.
			 */
			public boolean getLaserLightEnabled() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					boolean _result;
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					this.mRemote.transact(
							Stub.TRANSACTION_getLaserLightEnabled,
							data, reply, 0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public boolean setLaserLightEnabled(boolean _value)
					throws RemoteException {
				boolean _result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					data.writeInt((_value ? 1 : 0));
					this.mRemote.transact(
							Stub.TRANSACTION_setLaserLightEnabled,
							data, reply, 0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Void call: the reply holds only the exception header, so readException is the last
			 * read. Transact is still two-way, which means a failure inside the service surfaces
			 * here as an exception rather than being lost.
			 */
			public void setSystemLedEnabled(boolean _value)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					data.writeInt((_value ? 1 : 0));
					this.mRemote.transact(
							Stub.TRANSACTION_setSystemLedEnabled, data,
							reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Writes three ints in the order led1, led2, led3. Case 12 reads them back in that
			 * same order, so swapping two writes here would swap the values the service receives.
			 */
			public void setFlash(int led1, int led2, int led3)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					data.writeInt(led1);
					data.writeInt(led2);
					data.writeInt(led3);
					this.mRemote.transact(Stub.TRANSACTION_setFlash,
							data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Plain int pass-through for code 13; the service's value reaches the caller
			 * unchanged.
			 */
			public int getLedStatus() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					int _result;
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					this.mRemote.transact(
							Stub.TRANSACTION_getLedStatus, data, reply,
							0);
					reply.readException();
					_result = reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public int getLedColor() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					int _result;
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					this.mRemote.transact(
							Stub.TRANSACTION_getLedColor, data, reply,
							0);
					reply.readException();
					_result = reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * The colour int comes first, then isQuick as 1 or 0. Case 15 reads the ints in that
			 * order, so the argument order is part of the wire format.
			 */
			public boolean setLedColor(int color, boolean isQuick)
					throws RemoteException {
				boolean _result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					data.writeInt(color);
					data.writeInt((isQuick ? 1 : 0));
					this.mRemote.transact(Stub.TRANSACTION_setLedColor,
							data, reply, 0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Despite its boolean-sounding pairing with setWarningLightEnabled, the reply is read
			 * as a raw int and not narrowed to 0 or 1.
			 */
			public int getWarningLightEnabled() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					int _result;
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					this.mRemote.transact(
							Stub.TRANSACTION_getWarningLightEnabled,
							data, reply, 0);
					reply.readException();
					_result = reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public boolean setWarningLightEnabled(boolean _value)
					throws RemoteException {
				boolean _result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					data.writeInt((_value ? 1 : 0));
					this.mRemote.transact(
							Stub.TRANSACTION_setWarningLightEnabled,
							data, reply, 0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Decodes the reply of code 18 to a boolean. Case 18 writes it from _result, so only 1
			 * or 0 arrives from a Stub-based server.
			 */
			public boolean getBluetoothEnabled() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					boolean _result;
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					this.mRemote.transact(
							Stub.TRANSACTION_getBluetoothEnabled, data,
							reply, 0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Request holds the token and one 1/0 int, and the reply holds the exception header
			 * and one 1/0 int. All the boolean setters share this shape, differing only in their
			 * code.
			 */
			public boolean setBluetoothEnabled(boolean _value)
					throws RemoteException {
				boolean _result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					data.writeInt((_value ? 1 : 0));
					this.mRemote.transact(
							Stub.TRANSACTION_setBluetoothEnabled, data,
							reply, 0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public boolean getWifiEnabled() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					boolean _result;
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					this.mRemote.transact(
							Stub.TRANSACTION_getWifiEnabled, data,
							reply, 0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public boolean setWifiEnabled(boolean _value)
					throws RemoteException {
				boolean _result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					data.writeInt((_value ? 1 : 0));
					this.mRemote.transact(
							Stub.TRANSACTION_setWifiEnabled, data,
							reply, 0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Same decoding as the other boolean getters; only the transaction code, 22, tells
			 * this call apart on the wire.
			 */
			public boolean getGPSEnabled() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					boolean _result;
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					this.mRemote.transact(
							Stub.TRANSACTION_getGPSEnabled, data,
							reply, 0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public boolean setGPSEnabled(boolean _value)
					throws RemoteException {
				boolean _result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					data.writeInt((_value ? 1 : 0));
					this.mRemote.transact(Stub.TRANSACTION_setGPSEnabled, data,
							reply, 0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Code 24, with no arguments; the reply is decoded as a non-zero test.
			 */
			public boolean getAirplaneModeOn() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					boolean _result;
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					this.mRemote.transact(
							Stub.TRANSACTION_getAirplaneModeOn, data,
							reply, 0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public boolean setAirplaneModeOn(boolean _value)
					throws RemoteException {
				boolean _result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					data.writeInt((_value ? 1 : 0));
					this.mRemote.transact(
							Stub.TRANSACTION_setAirplaneModeOn, data,
							reply, 0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Code 26 reads a boolean result, while code 27 sets it. Each is its own round trip,
			 * and nothing here links a later read to an earlier write.
			 */
			public boolean isCameraEnabled() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					boolean _result;
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					this.mRemote.transact(
							Stub.TRANSACTION_isCameraEnabled, data,
							reply, 0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public boolean setCameraEnabled(boolean _value)
					throws RemoteException {
				boolean _result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					data.writeInt((_value ? 1 : 0));
					this.mRemote.transact(
							Stub.TRANSACTION_setCameraEnabled, data,
							reply, 0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Code 28 reads a boolean, but it has no argument, so the whole request is just the
			 * token.
			 */
			public boolean isSystemUIPanelDragDownEnable()
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					boolean _result;
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					this.mRemote.transact(
							Stub.TRANSACTION_isSystemUIPanelDragDownEnable,
							data, reply, 0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public boolean setSystemUIPanelDragDownEnable(boolean _value)
					throws RemoteException {
				boolean _result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					data.writeInt((_value ? 1 : 0));
					this.mRemote.transact(
							Stub.TRANSACTION_setSystemUIPanelDragDownEnable,
							data, reply, 0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Reply read as a raw int, although the paired setter, code 31, takes a boolean.
			 * Values other than 0 and 1 reach the caller unchanged.
			 */
			public int getNFCEnabled() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					int _result;
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					this.mRemote.transact(
							Stub.TRANSACTION_getNFCEnabled, data, reply,
							0);
					reply.readException();
					_result = reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public boolean setNFCEnabled(boolean _value)
					throws RemoteException {
				boolean _result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					data.writeInt((_value ? 1 : 0));
					this.mRemote.transact(
							Stub.TRANSACTION_setNFCEnabled, data, reply,
							0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Code 32, distinct from code 34 (getAdbOpened). The two are separate calls on the
			 * wire, and neither is derived from the other here.
			 */
			public boolean getAdbEnable() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					boolean _result;
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					this.mRemote.transact(
							Stub.TRANSACTION_getAdbEnable, data, reply,
							0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Sends the flag as 1 or 0 under code 33; case 33 decodes it with 0 != readInt before
			 * calling the implementation.
			 */
			public boolean enableAdb(boolean _value)
					throws RemoteException {
				boolean _result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					data.writeInt((_value ? 1 : 0));
					this.mRemote.transact(Stub.TRANSACTION_enableAdb,
							data, reply, 0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Code 34. Its reply is decoded exactly like code 32's, but the service answers it
			 * through a different method.
			 */
			public boolean getAdbOpened() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					boolean _result;
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					this.mRemote.transact(
							Stub.TRANSACTION_getAdbOpened, data, reply,
							0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public boolean openOrCloseAdb(boolean _value)
					throws RemoteException {
				boolean _result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					data.writeInt((_value ? 1 : 0));
					this.mRemote.transact(
							Stub.TRANSACTION_openOrCloseAdb, data,
							reply, 0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Code 36, a no-argument boolean query.
			 */
			public boolean isMtpEnable() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					boolean _result;
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					this.mRemote.transact(Stub.TRANSACTION_isMtpEnable,
							data, reply, 0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public boolean enableMtp(boolean _value)
					throws RemoteException {
				boolean _result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					data.writeInt((_value ? 1 : 0));
					this.mRemote.transact(Stub.TRANSACTION_enableMtp,
							data, reply, 0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Code 38, read as a boolean. It is a separate call from the query under code 36.
			 */
			public boolean getMTPOpened() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					boolean _result;
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					this.mRemote.transact(
							Stub.TRANSACTION_getMTPOpened, data, reply,
							0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Sends under code 39. The like-named method below sends under code 40, so the two
			 * reach different implementation methods.
			 */
			public boolean openOrCloseMtp(boolean _value)
					throws RemoteException {
				boolean _result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					data.writeInt((_value ? 1 : 0));
					this.mRemote.transact(
							Stub.TRANSACTION_openOrCloseMtp, data,
							reply, 0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Code 40 counterpart of the method above, with the same argument and reply layout.
			 */
			public boolean openOrCloseMTP(boolean _value)
					throws RemoteException {
				boolean _result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					data.writeInt((_value ? 1 : 0));
					this.mRemote.transact(
							Stub.TRANSACTION_openOrCloseMTP, data,
							reply, 0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Code 41; the reply of 1 or 0 is decoded to a boolean.
			 */
			public boolean getAdbConfirmSkiped() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					boolean _result;
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					this.mRemote.transact(
							Stub.TRANSACTION_getAdbConfirmSkiped, data,
							reply, 0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Void setter under code 42. Only the exception header is read back, so the caller
			 * learns of failure only through a thrown exception.
			 */
			public void skipAdbConfirm(boolean _value)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					data.writeInt((_value ? 1 : 0));
					this.mRemote.transact(
							Stub.TRANSACTION_skipAdbConfirm, data,
							reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Code 43, a boolean query with no arguments.
			 */
			public boolean getCDROMOpened() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					boolean _result;
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					this.mRemote.transact(
							Stub.TRANSACTION_getCDROMOpened, data,
							reply, 0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public boolean openOrCloseCDROM(boolean _value)
					throws RemoteException {
				boolean _result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					data.writeInt((_value ? 1 : 0));
					this.mRemote.transact(
							Stub.TRANSACTION_openOrCloseCDROM, data,
							reply, 0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Code 45, another no-argument boolean query.
			 */
			public boolean getUMOpened() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					boolean _result;
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					this.mRemote.transact(
							Stub.TRANSACTION_getUMOpened, data, reply,
							0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Code 46: a boolean argument is sent and a boolean result comes back, both as 1 or 0.
			 */
			public boolean openOrCloseUMS(boolean _value)
					throws RemoteException {
				boolean _result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					data.writeInt((_value ? 1 : 0));
					this.mRemote.transact(
							Stub.TRANSACTION_openOrCloseUMS, data,
							reply, 0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Code 47, a boolean query with no arguments.
			 */
			public boolean isChargeNotLimit() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					boolean _result;
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					this.mRemote.transact(
							Stub.TRANSACTION_isChargeNotLimit, data,
							reply, 0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public boolean setChargeNotLimit(boolean _value)
					throws RemoteException {
				boolean _result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					data.writeInt((_value ? 1 : 0));
					this.mRemote.transact(
							Stub.TRANSACTION_setChargeNotLimit, data,
							reply, 0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Code 49 is the query and code 50 the matching setter; they are separate round trips.
			 */
			public boolean isSkipExteranlCameraDialog()
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					boolean _result;
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					this.mRemote.transact(
							Stub.TRANSACTION_isSkipExteranlCameraDialog,
							data, reply, 0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * The parameter is written as 1 or 0 under code 50, and the boolean result is decoded
			 * from the reply.
			 */
			public boolean skipExteranlCameraConfirm(boolean enable)
					throws RemoteException {
				boolean _result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					data.writeInt((enable ? 1 : 0));
					this.mRemote.transact(
							Stub.TRANSACTION_skipExteranlCameraConfirm,
							data, reply, 0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Code 51, read-only: no setter shares its name, and the request carries only the
			 * token.
			 */
			public boolean getExternalCameraIn() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					boolean _result;
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					this.mRemote.transact(
							Stub.TRANSACTION_getExternalCameraIn, data,
							reply, 0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Code 52 queries and code 53 sets; both encode their boolean as 1 or 0.
			 */
			public boolean isJustCloseBacklightWhenSleep()
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					boolean _result;
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					this.mRemote.transact(
							Stub.TRANSACTION_isJustCloseBacklightWhenSleep,
							data, reply, 0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public boolean justCloseBacklightWhenSleep(boolean _value)
					throws RemoteException {
				boolean _result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					data.writeInt((_value ? 1 : 0));
					this.mRemote.transact(
							Stub.TRANSACTION_justCloseBacklightWhenSleep,
							data, reply, 0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * No arguments, but the service returns a boolean (code 54) that the caller can use to
			 * tell whether the request was accepted.
			 */
			public boolean lockDevice() throws RemoteException {
				boolean _result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					this.mRemote.transact(
							Stub.TRANSACTION_lockDevice, data, reply, 0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Code 55, the same layout as code 54: only the token goes out, and a 1/0 result comes
			 * back.
			 */
			public boolean unlockDevice() throws RemoteException {
				boolean _result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					this.mRemote.transact(
							Stub.TRANSACTION_unlockDevice, data, reply,
							0);
					reply.readException();
					_result = 0 != reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * The quality int is passed through raw under code 56. The method is void, so no
			 * result comes back beyond the exception header.
			 */
			public void setPasswordQuality(int quality)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					data.writeInt(quality);
					this.mRemote.transact(
							Stub.TRANSACTION_setPasswordQuality, data,
							reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Carries only the token under code 57. It still blocks until the service replies,
			 * because flags is 0.
			 */
			public void goToSleep() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					this.mRemote.transact(
							Stub.TRANSACTION_goToSleep, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Code 58, with the same empty request and header-only reply as code 57.
			 */
			public void wakeUp() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					this.mRemote.transact(Stub.TRANSACTION_wakeUp,
							data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * One 1/0 int under code 59. Case 59 decodes it into the shared _result local before
			 * calling the implementation.
			 */
			public void shutdown(boolean _value) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					data.writeInt((_value ? 1 : 0));
					this.mRemote.transact(Stub.TRANSACTION_shutdown,
							data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Code 60. The request is only the token, and the reply holds only the exception
			 * header.
			 */
			public void resetDevice() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					this.mRemote.transact(
							Stub.TRANSACTION_resetDevice, data, reply,
							0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Code 61, with the same empty request and header-only reply as code 60.
			 */
			public void destroyDevice() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					this.mRemote.transact(
							Stub.TRANSACTION_destroyDevice, data, reply,
							0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * The only call whose result is 64 bits wide. readLong here has to match the writeLong
			 * in case 62; reading an int instead would take only part of the value.
			 */
			public long getBootTime() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					long _result;
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					this.mRemote.transact(
							Stub.TRANSACTION_getBootTime, data, reply,
							0);
					reply.readException();
					_result = reply.readLong();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public void setTime(long time) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.selravia.devicemanager.CreService");
					// Written with writeLong and read in case 63 with readLong, so the full 64-bit
					// value crosses unchanged.
					data.writeLong(time);
					this.mRemote.transact(Stub.TRANSACTION_setTime,
							data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Returns the same descriptor text that every call writes as its token.
			 */
			public String getInterfaceDescriptor() {
				return "com.selravia.devicemanager.CreService";
			}
		}

		/**
		 * Registers this object under the descriptor. From then on, queryLocalInterface on this
		 * binder returns the object itself, which asInterface uses to skip marshalling within the
		 * same process.
		 */
		public Stub() {
			attachInterface(this,
					"com.selravia.devicemanager.CreService");
		}

		/**
		 * Adapts a raw binder to this interface. A null binder gives null rather than a Proxy.
		 */
		public static CreService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// Yields a non-null value only when the binder lives in this process and was
			// registered under this descriptor by the Stub constructor.
			IInterface iin = obj
					.queryLocalInterface("com.selravia.devicemanager.CreService");
			// The instanceof check guards the cast, in case a different object was registered
			// under the same descriptor. When it passes, calls go straight to the Stub with no
			// Parcels involved.
			if ((iin != null) && ((iin instanceof CreService))) {
				return (CreService) iin;
			}
			// Otherwise every call goes through Parcels and transact.
			return new Proxy(obj);
		}

		/**
		 * The stub is its own binder, so handing it out lets other processes reach this object
		 * directly.
		 */
		public IBinder asBinder() {
			return this;
		}

		/**
		 * Entry point for incoming calls. Each case checks the token, reads the arguments in the
		 * order Proxy wrote them, calls the subclass method, and then writes the exception header
		 * and any result. Returning true marks the code as handled.
		 */
		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			// Shared by many cases to hold either a boolean result or a decoded argument. Its
			// value never carries over from one call to the next, because each case assigns it
			// before use.
			boolean _result;
			switch (code) {
			// INTERFACE_TRANSACTION: reply with the interface descriptor
			case 1598968902:
				reply.writeString("com.selravia.devicemanager.CreService");
				return true;
			case 1:
				// Checks that the caller wrote this interface's token first; a caller that did not
				// is rejected before any argument is read. Every numbered case below starts this
				// way.
				data.enforceInterface("com.selravia.devicemanager.CreService");
				int brightness = getInfraredBrightness();
				// The header has to be written before the result, because Proxy calls
				// readException before readInt. If the implementation throws, this line is never
				// reached.
				reply.writeNoException();
				reply.writeInt(brightness);
				return true;
			case 2:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				// A single readInt consumes the brightness that Proxy wrote after the token.
				_result = setInfraredBrightness(data.readInt());
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 3:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				int irCut = getIRCutEnabled();
				reply.writeNoException();
				reply.writeInt(irCut);
				return true;
			case 4:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				// Turns the wire int back into a boolean. For example, 1 becomes true and 0
				// becomes false; any other non-zero value would also become true.
				_result = setIRCutEnabled(0 != data.readInt());
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 5:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				int mode = getCameraMode();
				reply.writeNoException();
				reply.writeInt(mode);
				return true;
			case 6:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = setCameraMode(data.readInt());
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 7:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				int state = getMicState();
				reply.writeNoException();
				reply.writeInt(state);
				return true;
			case 8:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = switchMic(0 != data.readInt());
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 9:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				// Converted back to 1 or 0 on write, so the Proxy's non-zero test recovers it
				// exactly.
				boolean enabled = getLaserLightEnabled();
				reply.writeNoException();
				reply.writeInt((enabled ? 1 : 0));
				return true;
			case 10:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = setLaserLightEnabled(0 != data.readInt());
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 11:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				// Void method: after the call, only the header is written, matching Proxy's lone
				// readException.
				setSystemLedEnabled(0 != data.readInt());
				reply.writeNoException();
				return true;
			case 12:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				// Java evaluates arguments left to right, so the three readInt calls take led1,
				// led2 and led3 in the order Proxy wrote them.
				setFlash(data.readInt(), data.readInt(), data.readInt());
				reply.writeNoException();
				return true;
			case 13:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				int status = getLedStatus();
				reply.writeNoException();
				reply.writeInt(status);
				return true;
			case 14:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				int color = getLedColor();
				reply.writeNoException();
				reply.writeInt(color);
				return true;
			case 15:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				// The colour is read first, then isQuick, following the Proxy's write order.
				_result = setLedColor(data.readInt(), 0 != data
						.readInt());
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 16:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				// Written back as a raw int with no boolean mapping, matching Proxy's plain
				// readInt for code 16.
				int warningLed = getWarningLightEnabled();
				reply.writeNoException();
				reply.writeInt(warningLed);
				return true;
			case 17:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = setWarningLightEnabled(0 != data.readInt());
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 18:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = getBluetoothEnabled();
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 19:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = setBluetoothEnabled(0 != data.readInt());
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 20:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = getWifiEnabled();
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 21:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = setWifiEnabled(0 != data.readInt());
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 22:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = getGPSEnabled();
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 23:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = setGPSEnabled(0 != data.readInt());
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 24:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = getAirplaneModeOn();
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 25:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = setAirplaneModeOn(0 != data.readInt());
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 26:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = isCameraEnabled();
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 27:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = setCameraEnabled(0 != data.readInt());
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 28:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = isSystemUIPanelDragDownEnable();
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 29:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = setSystemUIPanelDragDownEnable(0 != data
						.readInt());
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 30:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				// Raw int result for code 30. The Proxy returns it unchanged, so any value the
				// implementation produces reaches the caller.
				int enable = getNFCEnabled();
				reply.writeNoException();
				reply.writeInt(enable);
				return true;
			case 31:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = setNFCEnabled(0 != data.readInt());
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 32:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = getAdbEnable();
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 33:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = enableAdb(0 != data.readInt());
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 34:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = getAdbOpened();
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 35:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = openOrCloseAdb(0 != data.readInt());
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 36:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = isMtpEnable();
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 37:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = enableMtp(0 != data.readInt());
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 38:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = getMTPOpened();
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 39:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				// Codes 39 and 40 call two different implementation methods, so each name can
				// behave differently.
				_result = openOrCloseMtp(0 != data.readInt());
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 40:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = openOrCloseMTP(0 != data.readInt());
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 41:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = getAdbConfirmSkiped();
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 42:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				// Void setter: nothing follows the header.
				skipAdbConfirm(0 != data.readInt());
				reply.writeNoException();
				return true;
			case 43:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = getCDROMOpened();
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 44:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = openOrCloseCDROM(0 != data.readInt());
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 45:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = getUMOpened();
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 46:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = openOrCloseUMS(0 != data.readInt());
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 47:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = isChargeNotLimit();
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 48:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = setChargeNotLimit(0 != data.readInt());
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 49:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = isSkipExteranlCameraDialog();
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 50:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = skipExteranlCameraConfirm(0 != data
						.readInt());
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 51:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = getExternalCameraIn();
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 52:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = isJustCloseBacklightWhenSleep();
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 53:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = justCloseBacklightWhenSleep(0 != data
						.readInt());
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 54:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = lockDevice();
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 55:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				_result = unlockDevice();
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			case 56:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				setPasswordQuality(data.readInt());
				reply.writeNoException();
				return true;
			case 57:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				goToSleep();
				reply.writeNoException();
				return true;
			case 58:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				wakeUp();
				reply.writeNoException();
				return true;
			case 59:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				// Here _result holds the decoded argument rather than a return value, and no
				// result is written back.
				_result = 0 != data.readInt();
				shutdown(_result);
				reply.writeNoException();
				return true;
			case 60:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				resetDevice();
				reply.writeNoException();
				return true;
			case 61:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				destroyDevice();
				reply.writeNoException();
				return true;
			case 62:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				// The result is written with writeLong, which is what Proxy's readLong expects.
				long now = getBootTime();
				reply.writeNoException();
				reply.writeLong(now);
				return true;
			case 63:
				data.enforceInterface("com.selravia.devicemanager.CreService");
				// One readLong takes the 64-bit value written by the Proxy's writeLong.
				long time = data.readLong();
				setTime(time);
				reply.writeNoException();
				return true;
			default:
				// Codes not listed, including unknown numbers, fall through to Binder's own
				// handling. The INTERFACE_TRANSACTION case above never reaches it.
				return super.onTransact(code, data, reply, flags);
			}
		}
	}

	/**
	 * Interface methods follow. Each has its own transaction code, and its signature fixes how
	 * Proxy and onTransact encode its arguments and result.
	 */
	void destroyDevice() throws RemoteException;

	boolean enableAdb(boolean enable) throws RemoteException;

	boolean enableMtp(boolean enable) throws RemoteException;

	boolean getAdbConfirmSkiped() throws RemoteException;

	boolean getAdbEnable() throws RemoteException;

	boolean getAdbOpened() throws RemoteException;

	boolean getAirplaneModeOn() throws RemoteException;

	boolean getBluetoothEnabled() throws RemoteException;

	/**
	 * Declared long, which is why it crosses with writeLong/readLong rather than as an int.
	 */
	long getBootTime() throws RemoteException;

	boolean getCDROMOpened() throws RemoteException;

	int getCameraMode() throws RemoteException;

	boolean getExternalCameraIn() throws RemoteException;

	boolean getGPSEnabled() throws RemoteException;

	/**
	 * Declared int, not boolean, so its result crosses the wire without the 1/0 mapping that
	 * boolean getters use.
	 */
	int getIRCutEnabled() throws RemoteException;

	int getInfraredBrightness() throws RemoteException;

	boolean getLaserLightEnabled() throws RemoteException;

	int getLedColor() throws RemoteException;

	int getLedStatus() throws RemoteException;

	boolean getMTPOpened() throws RemoteException;

	int getMicState() throws RemoteException;

	int getNFCEnabled() throws RemoteException;

	boolean getUMOpened() throws RemoteException;

	int getWarningLightEnabled() throws RemoteException;

	boolean getWifiEnabled() throws RemoteException;

	void goToSleep() throws RemoteException;

	boolean isCameraEnabled() throws RemoteException;

	boolean isChargeNotLimit() throws RemoteException;

	boolean isJustCloseBacklightWhenSleep() throws RemoteException;

	boolean isMtpEnable() throws RemoteException;

	boolean isSkipExteranlCameraDialog() throws RemoteException;

	boolean isSystemUIPanelDragDownEnable() throws RemoteException;

	boolean justCloseBacklightWhenSleep(boolean enable)
			throws RemoteException;

	boolean lockDevice() throws RemoteException;

	boolean openOrCloseAdb(boolean open) throws RemoteException;

	boolean openOrCloseCDROM(boolean open) throws RemoteException;

	/**
	 * Both the MTP and Mtp spellings are declared, each with its own code (40 and 39). An
	 * implementation must provide both.
	 */
	boolean openOrCloseMTP(boolean open) throws RemoteException;

	boolean openOrCloseMtp(boolean open) throws RemoteException;

	boolean openOrCloseUMS(boolean open) throws RemoteException;

	void resetDevice() throws RemoteException;

	boolean setAirplaneModeOn(boolean on) throws RemoteException;

	boolean setBluetoothEnabled(boolean enabled) throws RemoteException;

	boolean setCameraEnabled(boolean enabled) throws RemoteException;

	boolean setCameraMode(int mode) throws RemoteException;

	boolean setChargeNotLimit(boolean notLimit) throws RemoteException;

	/**
	 * Parameter order here is the wire order: led1 is written and read first.
	 */
	void setFlash(int led1, int led2, int led3)
			throws RemoteException;

	boolean setGPSEnabled(boolean enabled) throws RemoteException;

	boolean setIRCutEnabled(boolean enabled) throws RemoteException;

	boolean setInfraredBrightness(int brightness) throws RemoteException;

	boolean setLaserLightEnabled(boolean enabled) throws RemoteException;

	boolean setLedColor(int color, boolean isQuick)
			throws RemoteException;

	boolean setNFCEnabled(boolean enabled) throws RemoteException;

	void setPasswordQuality(int quality) throws RemoteException;

	void setSystemLedEnabled(boolean enabled) throws RemoteException;

	boolean setSystemUIPanelDragDownEnable(boolean enable)
			throws RemoteException;

	void setTime(long time) throws RemoteException;

	boolean setWarningLightEnabled(boolean enabled)
			throws RemoteException;

	boolean setWifiEnabled(boolean enabled) throws RemoteException;

	/**
	 * The boolean crosses as 1 or 0 under code 59; the method returns nothing to the caller.
	 */
	void shutdown(boolean reboot) throws RemoteException;

	void skipAdbConfirm(boolean skip) throws RemoteException;

	boolean skipExteranlCameraConfirm(boolean skip)
			throws RemoteException;

	boolean switchMic(boolean on) throws RemoteException;

	boolean unlockDevice() throws RemoteException;

	/**
	 * Last declared method, code 58. Like the other void methods, it reports failure only by
	 * throwing.
	 */
	void wakeUp() throws RemoteException;
}
