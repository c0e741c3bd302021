package android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the handler interface of the hidden framework "gotakeymonitor" service: the
 * device's PTT, SOS and other hardware keys, declared members only.
 */
public interface IGotaKeyHandler extends IInterface {
	void onPTTKeyDown() throws RemoteException;
	void onPTTKeyUp() throws RemoteException;
	void onSOSKeyDown() throws RemoteException;
	void onSOSKeyUp() throws RemoteException;
	void onSOSKeyLong() throws RemoteException;
	void onKeyDown(int keyCode) throws RemoteException;
	void onKeyUp(int keyCode) throws RemoteException;
	void onKeyLong(int keyCode) throws RemoteException;

	/** Base of a listener object in this process. */
	abstract class Stub extends Binder implements IGotaKeyHandler {
		public Stub() {
			attachInterface(this, IGotaKeyHandler.class.getName());
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
