// Stands in for the UVC library's USB monitor, on Android's UsbManager: while registered it reports
// devices attached (those already there at register, then the attach broadcasts) and detached;
// requestPermission connects at once when the app holds the permission, else asks the system and
// connects or cancels on the answer. A connection is a UsbControlBlock; closing it reports the
// disconnect (posted to the main thread, as the library reports it later).
package com.serenegiant.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class USBMonitor {
	private static final String ACTION_USB_PERMISSION = "com.serenegiant.USB_PERMISSION";
	private final Context context;
	private final UsbManager usbManager;
	private final OnDeviceConnectListener listener;
	private final Map<UsbDevice, UsbControlBlock> blocks = new ConcurrentHashMap<UsbDevice, UsbControlBlock>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean registered;

	public interface OnDeviceConnectListener {
		void onAttach(UsbDevice device);

		void onDettach(UsbDevice device);

		void onConnect(UsbDevice device, UsbControlBlock ctrlBlock, boolean createNew);

		void onDisconnect(UsbDevice device, UsbControlBlock ctrlBlock);

		void onCancel(UsbDevice device);
	}

	/**
	 * Holds no UsbDeviceConnection. The library's block opens the device through UsbManager, but
	 * this one only records the device, so nothing can be read from it or sent to it.
	 */
	public final class UsbControlBlock {
		private final UsbDevice device;

		UsbControlBlock(UsbDevice device) {
			this.device = device;
		}

		public UsbDevice getDevice() {
			return device;
		}

		public void close() {
			if (blocks.remove(device) == this) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onDisconnect(device, UsbControlBlock.this);
					}
				});
			}
		}
	}

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
			if (device == null) {
				return;
			}
			if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(intent.getAction())) {
				listener.onAttach(device);
			} else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(intent.getAction())) {
				UsbControlBlock block = blocks.get(device);
				if (block != null) {
					block.close();
				}
				listener.onDettach(device);
			} else if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
				connect(device);
			} else {
				listener.onCancel(device);
			}
		}
	};

	public USBMonitor(Context context, OnDeviceConnectListener listener) {
		this.context = context;
		this.listener = listener;
		usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
	}

	public void register() {
		if (!registered) {
			IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
			filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
			filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
			context.registerReceiver(receiver, filter);
			registered = true;
			for (UsbDevice device : usbManager.getDeviceList().values()) {
				listener.onAttach(device);
			}
		}
	}

	public void unregister() {
		if (registered) {
			context.unregisterReceiver(receiver);
			registered = false;
		}
	}

	/**
	 * Only unregisters. The library's destroy also closes every control block still open; here
	 * those blocks stay in the map and no onDisconnect is sent for them.
	 */
	public void destroy() {
		unregister();
	}

	public List<UsbDevice> getDeviceList(List<DeviceFilter> filters) {
		List<UsbDevice> devices = new ArrayList<UsbDevice>();
		for (UsbDevice device : usbManager.getDeviceList().values()) {
			for (DeviceFilter filter : filters) {
				if (filter.matches(device)) {
					devices.add(device);
					break;
				}
			}
		}
		return devices;
	}

	public void requestPermission(UsbDevice device) {
		if (usbManager.hasPermission(device)) {
			connect(device);
		} else {
			Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName());
			usbManager.requestPermission(device, PendingIntent.getBroadcast(context, 0, intent, 0));
		}
	}

	private void connect(UsbDevice device) {
		UsbControlBlock block = blocks.get(device);
		boolean createNew = block == null;
		if (createNew) {
			block = new UsbControlBlock(device);
			blocks.put(device, block);
		}
		listener.onConnect(device, block, createNew);
	}
}
