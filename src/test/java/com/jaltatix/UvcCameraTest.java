/*
 * Logs in on a device with no camera of its own and checks that no camera button is shown. It then
 * adds a USB device to the USB manager shadow with permission granted and broadcasts the attach.
 * Once the camera button appears, clicking it must push more than three packets to the PoC server
 * for account 1001. Removing the device and broadcasting the detach must end the push and remove
 * the button.
 */
package com.jaltatix;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A UVC camera on USB, on a device without a camera of its own, becomes the camera (10) that video is pushed from. */
@RunWith(RobolectricTestRunner.class)
public class UvcCameraTest {
	private AppRun run;

	@After
	public void stop() throws Exception {
		run.close();
	}

	@Test
	public void anAttachedUvcCameraIsPushedToTheServerUntilItIsUnplugged() throws Exception {
		run = new AppRun().start();
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Maintenance(2/1)"));
		View camera = run.find(R.id.ImageView_camera);
		// The button may be absent or present but hidden; either counts as no camera.
		assertTrue(camera == null || camera.getVisibility() != View.VISIBLE);

		// the camera is plugged in (the system grants the app its use, as its device filter asks)
		UsbDevice uvc = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x1234, 0x5678, 239, 2, 1, "Maker", "USB Camera", "1.0",
				new UsbConfiguration[0], null, false, false, false, false, true).build(new IUsbSerialReader.Stub() {
					@Override
					public String getSerial(String packageName) {
						return "1";
					}
				});
		UsbManager usb = (UsbManager) run.app.getSystemService(Context.USB_SERVICE);
		// The true argument grants the app permission for this device, so no permission prompt is
		// needed.
		shadowOf(usb).addOrUpdateUsbDevice(uvc, true);
		run.app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, uvc));
		run.idleUntil("camera button", () -> run.find(R.id.ImageView_camera) != null);

		run.find(R.id.ImageView_camera).performClick();
		// More than three packets shows that frames keep coming, not just a first one.
		run.idleUntil("the UVC camera's frames stored", () -> uploaded() > 3);

		// unplugged: the push ends
		shadowOf(usb).removeUsbDevice(uvc);
		run.app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, uvc));
		run.idleUntil("push ended", () -> run.find(R.id.RelativeLayout_main) == null);
		assertNull(run.find(R.id.ImageView_camera));
	}

	private int uploaded() {
		// Reads the uploads map under the server's monitor, the lock UavRelayTest also holds; no
		// entry for 1001 counts as zero.
		synchronized (run.pocServer) {
			List<byte[]> packets = run.pocServer.uploads.get(1001L);
			return packets == null ? 0 : packets.size();
		}
	}
}
