/*
 * Builds a USB device, lists it in the shadowed USB manager with permission granted, and
 * broadcasts its attachment. The test passes once StartUvcService appears in AppRun.Host.services.
 */
package com.jaltatix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.dorvodex.usbcamera.service.StartUvcService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A USB device plugged in starts the service that looks for an MSC body camera (a USB disk) on it. */
@RunWith(RobolectricTestRunner.class)
public class MscCameraTest {
	private AppRun run;

	@After
	public void stop() throws Exception {
		run.close();
	}

	@Test
	public void aUsbDevicePluggedInStartsTheMscCameraService() throws Exception {
		run = new AppRun().start();
		// Its serial number comes from the reader passed to build(), here "2".
		UsbDevice disk = new UsbDevice.Builder("/dev/bus/usb/001/003", 0x1234, 0x0001, 0, 0, 0, "Maker", "Body camera", "1.0",
				new UsbConfiguration[0], null, false, false, false, false, false).build(new IUsbSerialReader.Stub() {
					@Override
					public String getSerial(String packageName) {
						return "2";
					}
				});
		UsbManager usb = (UsbManager) run.app.getSystemService(Context.USB_SERVICE);
		// The true argument grants the app permission for this device.
		shadowOf(usb).addOrUpdateUsbDevice(disk, true);
		// The broadcast carries, under EXTRA_DEVICE, the same device object the manager now lists.
		run.app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, disk));
		// Android has made the service (AppRun.Host) and started it
		run.idleUntil("MSC camera service running", () -> AppRun.Host.services.containsKey(StartUvcService.class.getName()));
	}
}
