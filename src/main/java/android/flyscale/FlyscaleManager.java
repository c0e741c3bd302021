package android.flyscale;

import android.os.RemoteException;

/**
 * The "flyscale" system service's manager: forwards light requests to IFlyscaleManager. Service
 * failures are printed and not passed on.
 */
public class FlyscaleManager {

	private final IFlyscaleManager mService;

	public FlyscaleManager(IFlyscaleManager service) {
		mService = service;
	}

	public void turnOffLight(int which) {
		try {
			mService.turnOffLight(which);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void setLightColor(int which, int color) {
		try {
			mService.setLightColor(color, which);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
