// Stands in for the camera of LLVision glasses (a device). From connect to disconnect it hands the
// frame callback a frame of the preview size at its frame rate: NV21, width x height x 3 / 2 bytes,
// grey, its brightness counting up by frame. It takes the preview size (one of the device's), the
// surfaces (it draws nothing on them) and recording start and stop, which it reports to the
// listener.
package com.llvision.glass3.core.camera.client;

import android.view.Surface;

import com.llvision.glass3.library.camera.entity.Size;
import com.llvision.glass3.platform.IGlass3Device;

import java.util.Arrays;
import java.util.List;

public class ICameraDevice {
	private final IGlass3Device device;
	private final CameraStatusListener listener;
	private volatile Size size;
	private volatile IFrameCallback frameCallback;
	private volatile Thread frameThread;
	private RecordStatusListener recordListener;

	ICameraDevice(IGlass3Device device, CameraStatusListener listener) {
		this.device = device;
		this.listener = listener;
		size = device.supportedSizes.get(0);
	}

	public List<Size> getSupportedPreviewSizeList() {
		return device.supportedSizes;
	}

	public void setPreviewSize(int width, int height, int frameRate) throws CameraException {
		for (Size supported : device.supportedSizes) {
			if (supported.width == width && supported.height == height) {
				size = new Size(width, height, frameRate > 0 ? frameRate : supported.getCurrentFrameRate());
				return;
			}
		}
		throw new CameraException("unsupported preview size " + width + "x" + height);
	}

	public void connect() {
		if (frameThread == null) {
			frameThread = new Thread(new Runnable() {
				@Override
				public void run() {
					deliverFrames();
				}
			}, "LLVisionCamera");
			frameThread.start();
		}
		listener.onCameraConnected();
	}

	private void deliverFrames() {
		for (int n = 0; frameThread == Thread.currentThread(); n++) {
			Size frameSize = size;
			IFrameCallback callback = frameCallback;
			if (callback != null) {
				int pixels = frameSize.width * frameSize.height;
				byte[] frame = new byte[pixels * 3 / 2];
				Arrays.fill(frame, 0, pixels, (byte) n);
				Arrays.fill(frame, pixels, frame.length, (byte) 128);
				callback.onFrameAvailable(frame);
			}
			try {
				Thread.sleep(1000 / frameSize.getCurrentFrameRate());
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	public void disconnect() throws CameraException {
		Thread thread = frameThread;
		frameThread = null;
		if (thread != null) {
			thread.interrupt();
			listener.onCameraDisconnected();
		}
	}

	public void release() throws CameraException {
		disconnect();
		listener.onCameraClosed();
	}

	/** The format is taken as NV21 (the only one the app asks for). */
	public void setFrameCallback(IFrameCallback callback, int format) {
		frameCallback = callback;
	}

	public void addSurface(Surface surface, boolean record) {
	}

	public void removeSurface(Surface surface) {
	}

	public void startRecording(RecordStatusListener listener) throws CameraException {
		recordListener = listener;
		listener.onCameraRecordPrepared();
	}

	public void stopRecording() throws CameraException {
		if (recordListener != null) {
			recordListener.onCameraRecordStoped();
			recordListener = null;
		}
	}
}
