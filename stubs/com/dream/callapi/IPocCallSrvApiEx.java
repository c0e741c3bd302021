// Stands in for the radio call service's extended PoC API (the binder interface that
// IHytCallManagerService hands out): its binder interface, declared members only. The client's
// listener (HytCallClientListenerStub) travels as the binder it is.
package com.dream.callapi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPocCallSrvApiEx extends IInterface {
	boolean addHytCallSrvListener(IBinder listener, int type, String packageName) throws RemoteException;

	void setPocCallingContact(String number, String name, int callType) throws RemoteException;

	/** Finds the service object behind a binder of this process. */
	abstract class Stub extends Binder implements IPocCallSrvApiEx {
		public static IPocCallSrvApiEx asInterface(IBinder binder) {
			return binder == null ? null : (IPocCallSrvApiEx) binder.queryLocalInterface(IPocCallSrvApiEx.class.getName());
		}
	}
}
