package android.os;

/**
 * Stand-in for the device's "IRCtrlService" (laser, infrared, breathing-light brightness): its
 * binder interface, declared members only; pocstub.DeviceService answers for it.
 */
public interface IRService extends IInterface {
	void LaserOff() throws RemoteException;
	void LaserOn() throws RemoteException;
	void BLNCTRLBrightness(int channel, int brightness) throws RemoteException;

	/** Finds the service object behind a binder of this process. */
	abstract class Stub extends Binder implements IRService {
		public static IRService asInterface(IBinder binder) {
			return binder == null ? null : (IRService) binder.queryLocalInterface(IRService.class.getName());
		}
	}
}
