package android.dsp.common;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the Bluetooth manager that the radio's dsp_service hands out: its binder interface,
 * declared members only; pocstub.DeviceService answers for it.
 */
public interface IBlueToothManager extends IInterface {
	void ConnetBT(Bundle _arg) throws RemoteException;
	void DsiconnectBT(Bundle _arg) throws RemoteException;

	/** Finds the service object behind a binder of this process. */
	abstract class Stub extends Binder implements IBlueToothManager {
		public static IBlueToothManager asInterface(IBinder binder) {
			return binder == null ? null : (IBlueToothManager) binder.queryLocalInterface(IBlueToothManager.class.getName());
		}
	}
}
