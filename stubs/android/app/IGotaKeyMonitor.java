package android.app;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the hidden framework "gotakeymonitor" service that passes the device's hardware
 * keys to one handler: its binder interface, declared members only; pocstub.DeviceService answers
 * for it.
 */
public interface IGotaKeyMonitor extends IInterface {
	void setHandler(IGotaKeyHandler handler) throws RemoteException;
}
