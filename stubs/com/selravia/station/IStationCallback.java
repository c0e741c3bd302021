package com.selravia.station;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import java.util.Map;

/**
 * Stand-in for the callback interface of the Selravia docking-station service, declared
 * members only.
 */
public interface IStationCallback extends IInterface {
	void writeZFYInfo(String jsonObject) throws RemoteException;
	void syncDevTime(String jsonZFYObject) throws RemoteException;
	void setMSDC() throws RemoteException;
	Map readDeviceResolution() throws RemoteException;
	Map getZFYInfo() throws RemoteException;
	String getIDCode() throws RemoteException;

	/** Base of a listener object in this process. */
	abstract class Stub extends Binder implements IStationCallback {
		public Stub() {
			attachInterface(this, IStationCallback.class.getName());
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
