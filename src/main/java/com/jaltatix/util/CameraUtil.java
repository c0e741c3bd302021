/*
 * Looks up camera ids through the android.hardware.Camera API by facing and by rank among cameras
 * of that facing, and tests a given id against those lookups. It also applies a colour effect or
 * video stabilisation to an open camera. Each lookup walks the camera ids from 0 upward. Parameter
 * changes read the current Parameters, set one field only when the camera reports support, and
 * write them back, logging a RuntimeException instead of throwing it.
 */
package com.jaltatix.util;

import android.hardware.Camera;

//摄像头工具类: cameras are told apart by facing and by their order among the cameras of that facing
public class CameraUtil {
	private static final String TAG = CameraUtil.class.getSimpleName();

	public static int getNumberOfCameras() {
		return Camera.getNumberOfCameras();
	}

	/**
	 * The id of the index-th camera (0 = first) facing that way, or -1.
	 */
	private static int getCameraId(int facing, int index) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int id = 0; id < getNumberOfCameras(); id++) {
			Camera.getCameraInfo(id, info);
			// The index counts down only on cameras of the wanted facing, so index 1 skips the
			// first match and returns the second; the post-decrement tests the value before it
			// drops.
			if (info.facing == facing && index-- == 0) {
				return id;
			}
		}
		return -1;
	}

	public static int getFirstBackCameraId() {
		return getCameraId(Camera.CameraInfo.CAMERA_FACING_BACK, 0);
	}

	public static int getSecondBackCameraId() {
		return getCameraId(Camera.CameraInfo.CAMERA_FACING_BACK, 1);
	}

	public static int getFirstFrontCameraId() {
		return getCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT, 0);
	}

	public static int getSecondFrontCameraId() {
		return getCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT, 1);
	}

	public static boolean IsFirstBackCamera(int cameraId) {
		// The >= 0 test keeps an id of -1 from matching when no such camera exists, since the
		// lookup also returns -1 then.
		return cameraId >= 0 && cameraId == getFirstBackCameraId();
	}

	public static boolean IsFirstFrontCamera(int cameraId) {
		return cameraId >= 0 && cameraId == getFirstFrontCameraId();
	}

	public static boolean IsSecondFrontCamera(int cameraId) {
		return cameraId >= 0 && cameraId == getSecondFrontCameraId();
	}

	public static boolean isBackCamera(int cameraId) {
		if (cameraId < 0 || cameraId >= getNumberOfCameras()) {
			return false;
		}
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		return info.facing == Camera.CameraInfo.CAMERA_FACING_BACK;
	}

	public static void setColorEffect(Camera camera, String effect) {
		try {
			Camera.Parameters parameters = camera.getParameters();
			if (parameters.getSupportedColorEffects() != null && parameters.getSupportedColorEffects().contains(effect)) {
				parameters.setColorEffect(effect);
				camera.setParameters(parameters);
			}
		} catch (RuntimeException e) {
			Log.e(TAG, "setColorEffect:" + e.getMessage());
		}
	}

	/**
	 * Turns on video stabilisation where the camera has it.
	 */
	public static void openShakeProof(Camera camera) {
		try {
			Camera.Parameters parameters = camera.getParameters();
			if (parameters.isVideoStabilizationSupported()) {
				parameters.setVideoStabilization(true);
				camera.setParameters(parameters);
			}
		} catch (RuntimeException e) {
			Log.e(TAG, "openShakeProof:" + e.getMessage());
		}
	}
}
