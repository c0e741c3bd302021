// Stands in for a UVC camera on USB (a device). Opened on a connection, it has the sizes of SIZES;
// between startPreview and stopPreview it hands the frame callback a frame of the preview size 15
// times a second: YUV420SP (NV21), width x height x 3 / 2 bytes, grey, its brightness counting up by
// frame. It takes the preview size (one of its own, in either frame format), the preview surface (it
// draws nothing on it), auto focus and the status and button callbacks (it has no buttons and sends
// no status). Closing it closes its connection.
package com.serenegiant.usb;

import android.graphics.SurfaceTexture;
import android.hardware.usb.UsbDevice;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UVCCamera {
	public static final int FRAME_FORMAT_YUYV = 0;
	public static final int FRAME_FORMAT_MJPEG = 1;
	public static final int PIXEL_FORMAT_YUV420SP = 4;
	private static final List<Size> SIZES = Arrays.asList(new Size(320, 240), new Size(640, 480), new Size(1280, 720), new Size(1920, 1080));

	private volatile USBMonitor.UsbControlBlock ctrlBlock;
	private volatile Size previewSize = SIZES.get(1);
	private volatile IFrameCallback frameCallback;
	private volatile Thread previewThread;

	public void open(USBMonitor.UsbControlBlock ctrlBlock) {
		this.ctrlBlock = ctrlBlock;
	}

	public UsbDevice getDevice() {
		USBMonitor.UsbControlBlock block = ctrlBlock;
		return block == null ? null : block.getDevice();
	}

	public List<Size> getSupportedSizeList() {
		return ctrlBlock == null ? new ArrayList<Size>() : SIZES;
	}

	public void setPreviewSize(int width, int height, int frameFormat) {
		for (Size size : getSupportedSizeList()) {
			if (size.width == width && size.height == height) {
				previewSize = size;
				return;
			}
		}
		throw new IllegalArgumentException("Failed to set preview size " + width + "x" + height);
	}

	/** The pixel format is taken as YUV420SP (the only one the app asks for). */
	public void setFrameCallback(IFrameCallback callback, int pixelFormat) {
		frameCallback = callback;
	}

	public void setStatusCallback(IStatusCallback callback) {
	}

	public void setButtonCallback(IButtonCallback callback) {
	}

	public void setAutoFocus(boolean autoFocus) {
	}

	public void setPreviewTexture(SurfaceTexture texture) {
	}

	public void setPreviewDisplay(Surface surface) {
	}

	public void setPreviewDisplay(SurfaceHolder holder) {
	}

	public synchronized void startPreview() {
		if (ctrlBlock != null && previewThread == null) {
			previewThread = new Thread(new Runnable() {
				@Override
				public void run() {
					deliverFrames();
				}
			}, "UVCCamera");
			previewThread.start();
		}
	}

	private void deliverFrames() {
		for (int n = 0; previewThread == Thread.currentThread(); n++) {
			Size size = previewSize;
			IFrameCallback callback = frameCallback;
			if (callback != null) {
				int pixels = size.width * size.height;
				byte[] data = new byte[pixels * 3 / 2];
				Arrays.fill(data, 0, pixels, (byte) n);
				Arrays.fill(data, pixels, data.length, (byte) 128);
				ByteBuffer frame = ByteBuffer.allocateDirect(data.length);
				frame.put(data).flip();
				callback.onFrame(frame);
			}
			try {
				Thread.sleep(1000 / 15);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	public synchronized void stopPreview() {
		Thread thread = previewThread;
		previewThread = null;
		if (thread != null) {
			thread.interrupt();
		}
	}

	public synchronized void close() {
		stopPreview();
		if (ctrlBlock != null) {
			ctrlBlock.close();
			ctrlBlock = null;
		}
	}

	public void destroy() {
		close();
	}
}
