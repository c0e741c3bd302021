package com.selravia.devicemanager.s1;

import android.os.RemoteException;
import android.os.ServiceManager;

import com.selravia.devicemanager.CreService;

/**
 * Client of the S1 body camera's device service (CreService): USB disk, infrared light, IR cut,
 * LED and clock. Without the service the calls do nothing; service failures are printed.
 */
public class S1DeviceManager {

	public static final String SERVICE_NAME = "CreService";
	private static S1DeviceManager sInstance;
	private final CreService mService = CreService.Stub.asInterface(ServiceManager.getService(SERVICE_NAME));

	public static synchronized S1DeviceManager getInstance() {
		if (sInstance == null) {
			sInstance = new S1DeviceManager();
		}
		return sInstance;
	}

	/** Shows the camera's storage to a USB host (MTP) or hides it. */
	public void openOrCloseUisk(boolean open) {
		try {
			if (mService != null) {
				mService.enableMtp(open);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void setInfraredBrightness(int brightness) {
		try {
			if (mService != null) {
				mService.setInfraredBrightness(brightness);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void setIRCutEnabled(boolean enabled) {
		try {
			if (mService != null) {
				mService.setIRCutEnabled(enabled);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void setLed(int led, int onTime, int offTime) {
		try {
			if (mService != null) {
				mService.setFlash(led, onTime, offTime);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void setTime(long time) {
		try {
			if (mService != null) {
				mService.setTime(time);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
