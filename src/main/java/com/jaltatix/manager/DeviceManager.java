/*
 * Drives camera-adjacent hardware (laser, flash torch, night vision IR light and IR cut, USB
 * storage mode, screen-off timeout and Wi-Fi). For each device model or configured version it
 * picks a sysfs write, a vendor SDK call or the standard Camera API. One shared instance holds the
 * service and the remembered on/off flags for laser, flash and night vision. The switch methods
 * read these flags to choose a direction, and the open/close methods update them only when their
 * hardware step throws nothing. Flash falls back to openStandardFlash, which borrows the
 * recorder's back camera when one is in use and otherwise opens and holds its own Camera in
 * currentCamera until the torch is turned off. With the newer adapter version, each laser, flash
 * and night change is also reported as a system event.
 */
package com.jaltatix.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.flyscale.MyFlyscaleManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.common.Config;
import com.jaltatix.manager.zfyadapter.VersionZfyAdapterFactory;
import com.jaltatix.manager.zfyadapter.ZfyActiveSystemEventEnum;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.CameraUtil;
import com.jaltatix.util.Log;
import com.selravia.devicemanager.s1.S1DeviceManager;
import com.veltedex.huadean.HdaSdkClient;

import java.util.Timer;
import java.util.TimerTask;

public class DeviceManager {

    /**
     * Created lazily by getInstance; once it exists, the service argument of later getInstance
     * calls is not used.
     */
    private static DeviceManager instance;

    private static final String TAG = DeviceManager.class.getSimpleName();
    private PocService service;
    /**
     * Remembered laser state, set by openLaser and closeLaser and read by switchLaser; setLaserOn
     * changes only this flag and never touches the hardware.
     */
    private boolean isLaserOn = false;
    /**
     * Assigned once by startCloseFlashLedTimer; its non-null value keeps a second call from
     * starting another timer.
     */
    private Timer closeFlashLedTimer;
    /**
     * Remembered flash state, read by switchFlash and by the periodic close task, and set only at
     * the end of an open or close that threw nothing.
     */
    private boolean isFlashOn = false;
    /**
     * Changed only by a successful setNightVision, which returns false early when asked for the
     * state already recorded here.
     */
    private boolean isNightVisionOpen = false;

    /**
     * Camera this class opened for the torch when the recorder's back camera was not available; it
     * stays open while the torch is on and is released when the torch is turned off or before
     * camera 0 is opened again.
     */
    private Camera currentCamera;
    /**
     * Cleared at the start of each openStandardFlash and set when that method catches an
     * exception, so openFlash can report failure although openStandardFlash returns nothing.
     */
    private boolean standardFlashFailed = false;

    private DeviceManager(PocService service) {
        this.service = service;
    }

    public static DeviceManager getInstance(PocService service) {
        if (instance == null) {
            instance = new DeviceManager(service);
        }
        return instance;
    }


    /**
     * Uses the station service on DSJ-S1, then on every model also tries the vendor SDK with 1 for
     * storage mode and 0 otherwise; an SDK exception is only logged.
     */
    public void setUsbStorageMode(boolean isUsbStorageMode) {
        if (Build.MODEL.equals("DSJ-S1")) {
            DSJS1StationServiceManager.getInstance(service).setUsbStorageMode(isUsbStorageMode);
        } else if (Build.MODEL.equals("B350")) {

        }
        try {
            HdaSdkClient.getInstance().hdaChangeUDiskModeApi(isUsbStorageMode ? 1 : 0);
        } catch (Exception e) {
            Log.i(TAG, "setUsbStorageMode:" + e.getMessage());
        }
    }

    /**
     * The direction comes from the remembered flag, not from the hardware, so a value set through
     * setLaserOn decides what the next switch does.
     */
    public void switchLaser() {
        if (isLaserOn) {
            closeLaser();
        } else {
            openLaser();
        }
    }

    /**
     * The if/else chain runs at most one model-specific step (the first match wins). The event is
     * then reported on newer adapter versions, the open action is broadcast for other apps, and
     * only then is the flag set.
     */
    private void openLaser() {
        if (Config.isTianlongDevice()) {
            AndroidUtil.writeToDevice(1, "/sys/bus/platform/devices/light_laser/enable");
        } else if (Build.MODEL.equals("ZW05")) {
            ZW05Manager.GpioSetValue(27, 1);
        } else if (Build.MODEL.equals("B350")) {
            B350Manager.getInstance(service).openLight("laser");
        }
        if (VersionZfyAdapterFactory.isNewZfyAdapterVersion()) {
            service.getZfyExecute().handle(ZfyActiveSystemEventEnum.OPEN_LASER);
        }
        AndroidUtil.sendBroadcast(service, "com.unionbroad.laserlight.open");
        isLaserOn = true;
    }

    /**
     * Same order as openLaser, writing 0 or closing the light, and broadcasting the close action
     * before clearing the flag.
     */
    private void closeLaser() {
        if (Config.isTianlongDevice()) {
            AndroidUtil.writeToDevice(0, "/sys/bus/platform/devices/light_laser/enable");
        } else if (Build.MODEL.equals("ZW05")) {
            ZW05Manager.GpioSetValue(27, 0);
        } else if (Build.MODEL.equals("B350")) {
            B350Manager.getInstance(service).closeLight("laser");
        }
        if (VersionZfyAdapterFactory.isNewZfyAdapterVersion()) {
            service.getZfyExecute().handle(ZfyActiveSystemEventEnum.CLOSE_LASER);
        }
        AndroidUtil.sendBroadcast(service, "com.unionbroad.laserlight.close");
        isLaserOn = false;
    }

    public boolean isLaserOn() {
        return isLaserOn;
    }

    public void setLaserOn(boolean laserOn) {
        isLaserOn = laserOn;
    }

    /**
     * Checks in order: UAV builds, T706 devices, an attached Glass3 device, a connected UVC
     * camera, and finally the system camera count; the first true check returns.
     */
    public boolean HasCamera() {
        if (Config.isUAVVersion()) {
            return true;
        }
        if (Config.isT706Device()) {
            return true;
        }
        if (service.getLLVisionManager() != null &&
                service.getLLVisionManager().getGlass3Device() != null) {
            return true;
        }
        if (service.getUVCCameraManager().isConnected()) {
            return true;
        }
        return AndroidUtil.getCameraCount() > 0;
    }

    /**
     * Unlike HasCamera, this opens camera 0 and writes its own parameters back. If another client
     * holds the camera or access is refused, the result is false and a toast is shown; a handle
     * opened here is released before returning.
     */
    public boolean isCameraUsable() {
        if (Config.isT706Device()) {
            return true;
        }
        if (service.getUVCCameraManager().isConnected()) {
            return true;
        }
        boolean result = false;
        if (CameraUtil.getNumberOfCameras() > 0) {
            result = true;
            Camera cameraDevice = null;
            try {
                cameraDevice = Camera.open(0);
                Camera.Parameters parameters = cameraDevice.getParameters();
                cameraDevice.setParameters(parameters);
            } catch (Exception e) {
                Log.e("isCameraUsable", e.getMessage());
                AndroidUtil.showToast(service, service.getString(R.string.RequestCameraInfo));
                result = false;
            }
            if (cameraDevice != null) {
                cameraDevice.release();
            }
        }
        Log.e("isCameraUsable", "" + result);


        return result;
    }

    public boolean hasUVCCamera() {
        if (service.getUVCCameraManager().isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Returns exactly what hasUVCCamera returns; HasMoreThanOneCamera counts an extra camera
     * through this method.
     */
    public boolean hasUSBCamera() {
        if (hasUVCCamera()) {
            return true;
        }
        return false;
    }

    /**
     * Picks one mechanism by model or version, and the first matching branch wins. Returns true
     * and sets isFlashOn only if no exception escapes and, on the fallback path, openStandardFlash
     * recorded no failure.
     */
    public boolean openFlash() {
        try {
            Log.e(TAG, "openFlash");
            if (Build.MODEL.equals("DSJ-HISZ2A1")) {
                CameraManager mCameraManager = (CameraManager) service.getSystemService(Context.CAMERA_SERVICE);
                mCameraManager.setTorchMode("1", true);
            } else if (Config.VersionType == 199 || Config.VersionType == 143 || Config.isKlxM9Device()) {
                AndroidUtil.writeToDevice(1, "/sys/devices/platform/zzx-misc/flash_stats");
            } else if (Config.VersionType == 219) {
                BitexingManager.getInstance(service).setFlash(1);
            } else if (Build.MODEL.equals("tvz580")) {
                EvdenorDSJHYTV5A1Manager.getInstance(service).setFlash(1);
            } else if (Config.VersionType == 380) {
                // Torch brightness is written before the switch node is turned on; closeFlash
                // resets only the switch node.
                AndroidUtil.writeToDevice("120", "/sys/class/leds/led:torch_0/brightness");
                AndroidUtil.writeToDevice("1", "/sys/class/leds/led:switch/brightness");
            } else if (Config.VersionType == 391) {
                MyFlyscaleManager.getInstance(service).setLightColor(3, 255);
            } else {
                // openStandardFlash catches its own exceptions, so its outcome is read back from
                // standardFlashFailed.
                openStandardFlash(true);
                if (standardFlashFailed) {
                    return false;
                }
            }

            if (VersionZfyAdapterFactory.isNewZfyAdapterVersion()) {
                service.getZfyExecute().handle(ZfyActiveSystemEventEnum.OPEN_FLASH);
            }
            isFlashOn = true;
            return true;
        } catch (Exception e) {
            Log.e(TAG, "openFlash" + e.getMessage());
        }
        return false;
    }

    /**
     * Mirrors openFlash branch for branch. Unlike openFlash, the fallback path does not check
     * standardFlashFailed, so it returns true and clears isFlashOn once openStandardFlash returns.
     */
    public boolean closeFlash() {
        try {
            Log.e(TAG, "closeFlash");
            if (Build.MODEL.equals("DSJ-HISZ2A1")) {
                CameraManager mCameraManager = (CameraManager) service.getSystemService(Context.CAMERA_SERVICE);
                mCameraManager.setTorchMode("1", false);
            } else if (Config.VersionType == 199 || Config.VersionType == 143 || Config.isKlxM9Device()) {
                AndroidUtil.writeToDevice(0, "/sys/devices/platform/zzx-misc/flash_stats");
            } else if (Config.VersionType == 219) {
                BitexingManager.getInstance(service).setFlash(0);
            } else if (Build.MODEL.equals("tvz580")) {
                EvdenorDSJHYTV5A1Manager.getInstance(service).setFlash(0);
            } else if (Config.VersionType == 380) {
                AndroidUtil.writeToDevice("0", "/sys/class/leds/led:switch/brightness");
            } else if (Config.VersionType == 391) {
                MyFlyscaleManager.getInstance(service).turnOffLight(3);
            } else {
                openStandardFlash(false);
            }
            if (VersionZfyAdapterFactory.isNewZfyAdapterVersion()) {
                service.getZfyExecute().handle(ZfyActiveSystemEventEnum.CLOSE_FLASH);
            }
            isFlashOn = false;
            return true;
        } catch (Exception e) {
            Log.e(TAG, "closeFlash:" + e.getMessage());
        }
        return false;
    }


    /**
     * Switches the torch through the standard Camera API. When the recorder uses its first or
     * second back camera, that camera is reused and never released here. Otherwise camera 0 is
     * opened into currentCamera: previewed and left open when turning on, released when turning
     * off.
     */
    public void openStandardFlash(boolean isOn) {
        Camera camera = null;
        standardFlashFailed = false;
        if (service.getMainView() != null && (service.getMainView().getVideoRecoderManager().isUsingFirstBackCamera() || service.getMainView().getVideoRecoderManager().isUsingSecondBackCamera())) {
            camera = service.getMainView().getVideoRecoderManager().getCamera();
        }
        Log.e(TAG, "openStandardFlash:camera:" + camera);
        try {
            if (camera == null) {

                // Releases a handle left from an earlier call before opening camera 0 again,
                // because Camera.open fails on a camera that is still held.
                if (currentCamera != null) {
                    currentCamera.release();
                    currentCamera = null;
                }

                currentCamera = Camera.open(0);
                Log.e(TAG, "openStandardFlash:currentCamera:" + currentCamera);
                camera = currentCamera;
                // Probe the camera; reopen it if its parameters can't be read
                try {
                    camera.getParameters();
                } catch (Exception e) {
                    // The unusable handle is released first, and the reopened one is kept in
                    // currentCamera so the preview and release steps below apply to it.
                    currentCamera.release();
                    currentCamera = null;
                    currentCamera = Camera.open(0);
                    camera = currentCamera;
                }
            }

            Camera.Parameters parameters = camera.getParameters();
            if (isOn) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                Log.e(TAG, "openStandardFlash:FLASH_MODE_TORCH");
                // Only a camera this class owns gets startPreview; the recorder's camera keeps
                // whatever preview state the recorder gave it.
                if (camera == currentCamera) {
                    currentCamera.startPreview();
                    Log.e(TAG, "openStandardFlash:currentCamera:startPreview");
                }
            } else {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                Log.e(TAG, "openStandardFlash:FLASH_MODE_OFF");
                // Releases only the camera this class opened, so the recorder's camera stays
                // usable for recording.
                if (camera == currentCamera) {
                    currentCamera.release();
                    currentCamera = null;
                    Log.e(TAG, "openStandardFlash:currentCamera:release");
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "openStandardFlash:" + e.getMessage());
            standardFlashFailed = true;
        }
    }


    public boolean isFlashOn() {
        return isFlashOn;
    }

    /**
     * The direction comes from isFlashOn; the boolean result of openFlash or closeFlash is
     * discarded.
     */
    public void switchFlash() {
        Log.e(TAG, "switchFlash");
        if (isFlashOn) {
            closeFlash();
        } else {
            openFlash();
        }
    }

    public boolean isNightVisionOpen() {
        return isNightVisionOpen;
    }

    /**
     * Posted one second after night vision is turned off on KlxM9 devices. It reads both IR nodes
     * back and, if either still reads 1, writes 0 to both once more. It does not post itself
     * again.
     */
    class CheckCloseNightVisionCallBack implements Runnable {

        @Override
        public void run() {
            int ir_led_stats = Integer.valueOf(AndroidUtil.readFromDevice("/sys/devices/platform/zzx-misc/ir_led_stats"));
            int ir_cut_stats = Integer.valueOf(AndroidUtil.readFromDevice("/sys/devices/platform/zzx-misc/ir_cut_stats"));
            Log.e("CheckCloseNightVisionCallBack", "ir_led_stats:" + ir_led_stats);
            Log.e("CheckCloseNightVisionCallBack", "ir_cut_stats:" + ir_cut_stats);
            if (ir_led_stats == 1 || ir_cut_stats == 1) {
                AndroidUtil.writeToDevice(0, "/sys/devices/platform/zzx-misc/ir_led_stats");
                AndroidUtil.writeToDevice(0, "/sys/devices/platform/zzx-misc/ir_cut_stats");
                Log.e("CheckCloseNightVisionCallBack", "retry Close NightVision");
            }
        }
    }

    /**
     * A single shared instance, so removeCallbacks can find and cancel a pending check when night
     * vision is opened again.
     */
    private CheckCloseNightVisionCallBack checkCloseNightVisionCallBack = new CheckCloseNightVisionCallBack();

    /**
     * Returns false without touching hardware when the requested state is already recorded, and
     * also when the recorder is not using its first back camera. Otherwise it writes ir-status (1
     * on, 0 off) and fixed correction keys to the camera parameters, then runs at most one
     * model-specific step. On every model it then writes the generic irmotor and ir-led nodes and
     * sets the color effect.
     */
    public boolean setNightVision(boolean isOpen) {
        Log.e(TAG, "setNightVision:" + isOpen);
        if (isOpen == isNightVisionOpen) {
            return false;
        }
        Camera camera = null;
        if (service.getMainView() != null && service.getMainView().getVideoRecoderManager().isUsingFirstBackCamera()) {
            camera = service.getMainView().getVideoRecoderManager().getCamera();
        }
        if (camera != null) {
            try {
                int ir_status = 0;
                if (isOpen) {
                    ir_status = 1;
                }
                Camera.Parameters parameters = camera.getParameters();
                parameters.set("ir-status", ir_status);
                parameters.set("uv_correction", 1);
                parameters.set("uv_vs", 1);
                camera.setParameters(parameters);
                // This version check sits outside the model chain below, so on version 146 the
                // irmotor node is written here and again by the generic step after the chain.
                if (Config.VersionType == 146) {
                    if (!isOpen) {
                        AndroidUtil.writeToDevice(0, "/sys/class/led/irmotor");
                    } else if (isOpen) {
                        AndroidUtil.writeToDevice(1, "/sys/class/led/irmotor");
                    }
                }
                if (Config.VersionType == 219) {
                    BitexingManager.getInstance(service).setNightVision(ir_status);
                } else if (Config.VersionType == 348) {
                    if (!isOpen) {
                        HdaSdkClient.getInstance().hdaSetIrdaLightApi(0);
                        HdaSdkClient.getInstance().hdaSetIrCutApi(0);
                    } else if (isOpen) {
                        HdaSdkClient.getInstance().hdaSetIrdaLightApi(30);
                        HdaSdkClient.getInstance().hdaSetIrCutApi(1);
                    }
                } else if (Config.isKlxM9Device()) {
                    if (!isOpen) {
                        AndroidUtil.writeToDevice(0, "/sys/devices/platform/zzx-misc/ir_led_stats");
                        AndroidUtil.writeToDevice(0, "/sys/devices/platform/zzx-misc/ir_cut_stats");
                        // The read-back check runs one second later; opening night vision before
                        // then removes it in the branch below.
                        service.getHandler().postDelayed(checkCloseNightVisionCallBack, 1000);
                    } else if (isOpen) {
                        AndroidUtil.writeToDevice(1, "/sys/devices/platform/zzx-misc/ir_led_stats");
                        AndroidUtil.writeToDevice(1, "/sys/devices/platform/zzx-misc/ir_cut_stats");
                        service.getHandler().removeCallbacks(checkCloseNightVisionCallBack);
                    }
                } else if (Config.isTianlongDevice()) {
                    if (!isOpen) {
                        AndroidUtil.writeToDevice(0, "/sys/bus/platform/devices/light_ir/enable");
                        AndroidUtil.writeToDevice(0, "/sys/bus/platform/devices/cam_ir_cut/enable");
                    } else if (isOpen) {
                        AndroidUtil.writeToDevice(1, "/sys/bus/platform/devices/light_ir/enable");
                        AndroidUtil.writeToDevice(1, "/sys/bus/platform/devices/cam_ir_cut/enable");
                    }
                    Log.i(TAG, "cam_ir_cut:" + AndroidUtil.readFromDevice("/sys/bus/platform/devices/cam_ir_cut/enable"));
                    Log.i(TAG, "light_ir:" + AndroidUtil.readFromDevice("/sys/bus/platform/devices/light_ir/enable"));
                } else if (Config.VersionType == 162) {
                    EvdenorLedManager evdenorLedManager = EvdenorLedManager.getInstance(service);
                    if (!isOpen) {
                        evdenorLedManager.setInfraredLight(false);
                    } else if (isOpen) {
                        evdenorLedManager.setInfraredLight(true);
                    }
                } else if (Build.MODEL.equals("DSJ-S1")) {
                    if (!isOpen) {
                        S1DeviceManager.getInstance().setInfraredBrightness(0);
                        S1DeviceManager.getInstance().setIRCutEnabled(false);
                    } else if (isOpen) {
                        S1DeviceManager.getInstance().setInfraredBrightness(50);
                        S1DeviceManager.getInstance().setIRCutEnabled(true);
                    }
                } else if (Build.MODEL.equals("tvz580")) {
                    EvdenorDSJHYTV5A1Manager.getInstance(service).setNightVision(ir_status);
                } else if (Config.VersionType == 380) {
                    if (!isOpen) {
                        AndroidUtil.writeToDevice("1", "/sys/bus/platform/drivers/chr_switch/infrared_led");
                    } else if (isOpen) {
                        AndroidUtil.writeToDevice("2", "/sys/bus/platform/drivers/chr_switch/infrared_led");
                    }
                } else if (Build.MODEL.equals("ZW05")) {
                    ZW05Manager.openIRLight(isOpen);
                } else if (Build.MODEL.equals("B350")) {
                    if (!isOpen) {
                        B350Manager.getInstance(service).closeLight("ir-led");
                        B350Manager.getInstance(service).closeLight("ir-cut");
                    } else if (isOpen) {
                        B350Manager.getInstance(service).openLight("ir-led");
                        B350Manager.getInstance(service).openLight("ir-cut");
                    }
                }

                // Runs on every model after the model-specific step and pairs the IR state with
                // the camera color effect: mono for night vision, none otherwise.
                if (!isOpen) {
                    AndroidUtil.writeToDevice(0, "/sys/class/led/irmotor");
                    AndroidUtil.writeToDevice("off", "/sys/class/gpio_switch/ir-led");
                    CameraUtil.setColorEffect(camera, Camera.Parameters.EFFECT_NONE);
                } else if (isOpen) {
                    AndroidUtil.writeToDevice(1, "/sys/class/led/irmotor");
                    AndroidUtil.writeToDevice("on", "/sys/class/gpio_switch/ir-led");
                    CameraUtil.setColorEffect(camera, Camera.Parameters.EFFECT_MONO);
                }

                if (VersionZfyAdapterFactory.isNewZfyAdapterVersion()) {
                    service.getZfyExecute().handle(ir_status == 1 ? ZfyActiveSystemEventEnum.OPEN_NIGHT : ZfyActiveSystemEventEnum.CLOSE_NIGHT);
                }

                // The flag changes only when no exception occurred, so a failed attempt can be
                // retried with the same argument instead of returning false early.
                isNightVisionOpen = isOpen;
                return true;
            } catch (Exception e) {
                Log.e(TAG, "setNightVision" + e.getMessage());
            }
        }
        return false;
    }

    /**
     * Adds one to the system camera count for a connected USB camera; for example, one built-in
     * camera plus a UVC camera gives 2, so the result is true.
     */
    public boolean HasMoreThanOneCamera() {
        int cameraCount = AndroidUtil.getCameraCount();
        if (hasUSBCamera()) {
            cameraCount++;
        }
        Log.i(TAG, "HasMoreThanOneCamera:" + cameraCount);
        return cameraCount > 1;
    }


    /**
     * Only the three listed builds get a value, and the DJ033 board gets Integer.MAX_VALUE. Every
     * other build leaves time at 0, and the system setting is left unchanged. Writing system
     * settings needs the write-settings permission, and an exception is only logged.
     */
    public void setScreenOffTimeOut() {
        int time = 0;
        if (Config.IsPuxingVersion()) {
            time = 20000;
        } else if (Build.BOARD.equals("DJ016")) {
            time = 40000;
        } else if (Build.BOARD.equals("DJ033")) {
            time = Integer.MAX_VALUE;
        }
        if (time > 0) {
            try {
                Settings.System.putInt(service.getContentResolver(), "screen_off_timeout", time);
                Log.e("setScreenOffTimeOut", "time:" + time);
            } catch (Exception e) {
                Log.e("setScreenOffTimeOut", e.getMessage());
            }
        }
    }

    /**
     * Starts from the platform's camera-flash feature and forces false for the listed models and
     * version, whatever the platform reports.
     */
    public static boolean HasFlash(Context context) {
        boolean hasFlash = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        Log.i(TAG, "HasFlash:" + hasFlash);
        if (android.os.Build.MODEL.equals("DATANG T32") || android.os.Build.MODEL.equals("V968S") || Config.VersionType == 284) {
            hasFlash = false;
        }
        return hasFlash;
    }

    /**
     * The task runs on the Timer's own background thread, first at once and then every 3000 ms.
     * Whenever isFlashOn is false it calls closeFlash again, so the flash keeps being driven off.
     * This class has no code that cancels the timer.
     */
    public void startCloseFlashLedTimer() {
        Log.e(TAG, "startCloseFlashLedTimer");
        if (closeFlashLedTimer == null) {
            closeFlashLedTimer = new Timer();
            closeFlashLedTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!isFlashOn) {
                        Log.i(TAG, "CloseFlashLedTimer closeFlash");
                        closeFlash();
                    }
                }
            }, 0, 3000);
        }
    }

    /**
     * Uses the context passed in rather than the service to reach WifiManager.
     */
    public void setWifi(Context context, boolean enable) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(enable);
    }


}
