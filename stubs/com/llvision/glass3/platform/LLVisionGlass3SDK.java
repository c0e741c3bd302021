// Stands in for the LLVision glasses service. It connects at init and then reports each pair of
// glasses attached; a run attaches a pair with attachDevice() (and takes it away with
// detachDevice); its clients are the camera (2), the display (3), the sensors (4) and the keys (5).
package com.llvision.glass3.platform;

import android.content.Context;

import com.llvision.glass3.core.camera.client.ICameraClient;
import com.llvision.glass3.core.key.client.IKeyEventClient;
import com.llvision.glass3.core.lcd.client.ILCDClient;
import com.llvision.glass3.core.sensor.client.ISensorClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LLVisionGlass3SDK {
	private static final LLVisionGlass3SDK instance = new LLVisionGlass3SDK();
	private final List<IGlass3Device> devices = new CopyOnWriteArrayList<IGlass3Device>();
	private final Object[] clients = { null, null, new ICameraClient(), new ILCDClient(), new ISensorClient(), new IKeyEventClient() };
	private ConnectionStatusListener listener;

	public static LLVisionGlass3SDK getInstance() {
		return instance;
	}

	public void init(Context context, ConnectionStatusListener listener) {
		this.listener = listener;
		listener.onServiceConnected(new ArrayList<IGlass3Device>(devices));
		for (IGlass3Device device : devices) {
			listener.onDeviceConnect(device);
		}
	}

	public void destroy() {
		listener = null;
	}

	public boolean isServiceConnected() {
		return listener != null;
	}

	public List<IGlass3Device> getGlass3DeviceList() throws GlassException {
		if (listener == null) {
			throw new GlassException("service not connected");
		}
		return new ArrayList<IGlass3Device>(devices);
	}

	public Object getGlass3Client(int type) throws GlassException {
		if (type < 2 || type >= clients.length) {
			throw new GlassException("no client of type " + type);
		}
		return clients[type];
	}

	public IGlass3Device attachDevice() {
		IGlass3Device device = new IGlass3Device();
		devices.add(device);
		if (listener != null) {
			listener.onDeviceConnect(device);
		}
		return device;
	}

	public void detachDevice(IGlass3Device device) {
		devices.remove(device);
		if (listener != null) {
			listener.onDeviceDisconnect(device);
		}
	}
}
