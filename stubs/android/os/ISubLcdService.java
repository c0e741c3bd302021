package android.os;

/**
 * Stand-in for the device's sub-LCD service: its binder interface, declared members only;
 * pocstub.DeviceService answers for it.
 */
public interface ISubLcdService extends IInterface {
	void refresh(byte[] frameBuffer) throws RemoteException;
	void openLcd() throws RemoteException;
	void closeLcd() throws RemoteException;
	void setBacklight(int level) throws RemoteException;
	void draw_bmp(byte[] data) throws RemoteException;

	/** Finds the service object behind a binder of this process. */
	abstract class Stub extends Binder implements ISubLcdService {
		public static ISubLcdService asInterface(IBinder binder) {
			return binder == null ? null : (ISubLcdService) binder.queryLocalInterface(ISubLcdService.class.getName());
		}
	}
}
