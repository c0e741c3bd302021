package com.selravia.station;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the docking-station service of Selravia body cameras: its binder interface,
 * declared members only; pocstub.DeviceService answers for it.
 */
public interface IStationService extends IInterface {
	boolean getConnectServerState() throws RemoteException;
	void registerStationCallback(IStationCallback callback) throws RemoteException;

	/** Finds the service object behind a binder of this process. */
	abstract class Stub extends Binder implements IStationService {
		public static IStationService asInterface(IBinder binder) {
			return binder == null ? null : (IStationService) binder.queryLocalInterface(IStationService.class.getName());
		}
	}
}
