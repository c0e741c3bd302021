package com.zenlezo.autosdk.user;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the device's user-settings service: its binder interface, declared members only;
 * pocstub.DeviceService answers for it.
 */
public interface IEvdenorUserManager extends IInterface {
	boolean UserKeyAuthentification(String busInNo, String key) throws RemoteException;
	String GetUserName() throws RemoteException;
	String GetUserNumber() throws RemoteException;
	String GetUnitName() throws RemoteException;
	String GetUnitNumber() throws RemoteException;
	String GetSerialNo() throws RemoteException;
	String GetDevID() throws RemoteException;
	String GetDevName() throws RemoteException;
	void switchToMassStorage(boolean enable) throws RemoteException;
	boolean getMassStorage() throws RemoteException;
	boolean CheckBWCEnable() throws RemoteException;
	String GetPocValue(String key) throws RemoteException;
	void DisableBWCMode() throws RemoteException;
	boolean getDevPwrPasswdStatus() throws RemoteException;
	void setDevPwrPasswdStatus(boolean enable) throws RemoteException;
	boolean getDevPwrAutoRec() throws RemoteException;
	void setDevPwrAutoRec(boolean enable) throws RemoteException;
	String getCharMark() throws RemoteException;

	/** Finds the service object behind a binder of this process. */
	abstract class Stub extends Binder implements IEvdenorUserManager {
		/**
		 * A binder from another process gives null in this stub, unlike an AIDL-generated Stub,
		 * which wraps such a binder in a proxy.
		 */
		public static IEvdenorUserManager asInterface(IBinder binder) {
			return binder == null ? null : (IEvdenorUserManager) binder.queryLocalInterface(IEvdenorUserManager.class.getName());
		}
	}
}
