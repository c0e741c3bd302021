package android.os;

/**
 * Stand-in for the hidden framework "hardware" service (LEDs, light sensor): its binder interface,
 * declared members only; pocstub.DeviceService answers for it.
 */
public interface IHardwareService extends IInterface {
	void setGreenLedEnabled(boolean enabled) throws RemoteException;
	void setRedLedEnabled(boolean enabled) throws RemoteException;
	void setBlueLedEnabled(boolean enabled) throws RemoteException;
	void setInfraredLedEnabled(boolean enabled) throws RemoteException;
	String getLightSenseValue() throws RemoteException;

	/** Finds the service object behind a binder of this process. */
	abstract class Stub extends Binder implements IHardwareService {
		public static IHardwareService asInterface(IBinder binder) {
			return binder == null ? null : (IHardwareService) binder.queryLocalInterface(IHardwareService.class.getName());
		}
	}
}
