/*
 * Controls a connected pair of glasses through the Glass3 SDK on behalf of PocService, keeping
 * every SDK handle in the singleton's fields. Construction initialises the SDK, whose device
 * connect and disconnect callbacks register or drop the key listener and fetch the glass display.
 * Camera use follows a fixed order: getGlass3Device stores the first device and a camera client,
 * openCamera opens that device, and when the camera reports connected the surface from setSurface
 * and the stored frame callback are attached and recording starts. stopRecord, closeCamera and
 * stopCaptureScreen undo those steps, while createCaptureScreen shows an inflated overlay on the
 * glass display.
 */
package com.jaltatix.manager;

import android.app.Activity;
import android.content.Context;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.util.DexUtil;
import com.jaltatix.util.Log;
import com.llvision.glass3.core.camera.client.CameraException;
import com.llvision.glass3.core.camera.client.CameraStatusListener;
import com.llvision.glass3.core.camera.client.ICameraClient;
import com.llvision.glass3.core.camera.client.ICameraDevice;
import com.llvision.glass3.core.camera.client.IFrameCallback;
import com.llvision.glass3.core.camera.client.RecordStatusListener;
import com.llvision.glass3.core.key.client.IGlassKeyEvent;
import com.llvision.glass3.core.key.client.IKeyEventClient;
import com.llvision.glass3.core.lcd.client.IGlassDisplay;
import com.llvision.glass3.core.lcd.client.ILCDClient;
import com.llvision.glass3.core.sensor.SensorEvent;
import com.llvision.glass3.core.sensor.client.IGlassSensor;
import com.llvision.glass3.core.sensor.client.ISensorClient;
import com.llvision.glass3.platform.ConnectionStatusListener;
import com.llvision.glass3.platform.GlassException;
import com.llvision.glass3.platform.IGlass3Device;
import com.llvision.glass3.platform.LLVisionGlass3SDK;
import com.llvision.glxss.common.exception.BaseException;
import com.llvision.glxss.common.utils.LogUtil;

import java.util.List;

public class LLVisionManager {
    private static final String TAG = "LLVisionManager";
    private com.llvision.glass3.core.camera.client.ICameraClient mCameraClient;
    private com.llvision.glass3.platform.IGlass3Device mGlass3Device;
    private RecordStatusListener myRecordStatusListener;
    private IFrameCallback iFrameCallback;
    private ICameraDevice iCameraDevice;
    private Surface surface;
    private MyCameraStatusListener myCameraStatusListener;
    private boolean isRecording = false;
    private PocService service;
    private static LLVisionManager instance;
    private IKeyEventClient mIKeyEventClient;
    private KeyEventListener keyEventListener;
    private IGlassKeyEvent mKey;
    private ISensorClient mISensorClient;
    private SensorListener sensorListener;
    private IGlassSensor mSensor;
    private ILCDClient mIlcdClient;
    private IGlassDisplay mGlassDisplay;
    private View mGlassOverlayView;
    private TextView TextView_resolution;

    private LLVisionManager(PocService service) {
        this.service = service;
        // The SDK is initialised only when DexUtil reports its code present; otherwise the SDK
        // fields stay null and the public methods fall through their null checks.
        if (DexUtil.isLLVisionDexExist()) {
            init();
        }
    }

    public static LLVisionManager getInstance(PocService service) {
        if (instance == null) {
            instance = new LLVisionManager(service);
        }
        return instance;
    }

    public void init() {
        try {
            // Listener objects are created before the SDK is initialised so connect callbacks
            // never see them null, and these same instances are later passed to the unregister
            // calls.
            myCameraStatusListener = new MyCameraStatusListener();
            myRecordStatusListener = new MyRecordStatusListener();
            keyEventListener = new KeyEventListener();
            sensorListener = new SensorListener();

            LLVisionGlass3SDK.getInstance().init(service, new ConnectionStatusListener() {
                        @Override
                        public void onServiceConnected(List<IGlass3Device> glass3DeviceList) {
                            Log.i(TAG, "onServiceConnected");
                        }

                        @Override
                        public void onServiceDisconnected() {
                            Log.i(TAG, "onServiceDisconnected");
                        }

                        @Override
                        public void onDeviceConnect(IGlass3Device device) {
                            Log.i(TAG, "onDeviceConnect");
                            // On device connect the key listener is registered and the glass
                            // display fetched; createCaptureScreen stays a no-op until that
                            // display is found.
                            registerListener();
                            getGlassDisplay();
                        }

                        @Override
                        public void onDeviceDisconnect(IGlass3Device deviceName) {
                            Log.i(TAG, "onDeviceDisconnect");
                            // Only listeners are dropped here; the camera, recording and display
                            // fields keep their values.
                            unregisterListener();
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            Log.i(TAG, "onError:" + errorMsg);
                        }
                    }
            );
        } catch (Exception e) {
            // SDK failures of either kind are only logged, and init returns normally.
            Log.i(TAG, "Exception:" + e.getMessage());
        } catch (Error e) {
            Log.i(TAG, "Exception:" + e.getMessage());
        }
    }

    public void destroy() {
        // Mirrors the constructor's check, so destroy does nothing when the SDK code is absent.
        if (DexUtil.isLLVisionDexExist()) {
            Log.i(TAG, "destroy");
            LLVisionGlass3SDK.getInstance().destroy();
        }
    }

    /**
     * Returns the first listed device, or null when the SDK code is absent, the service is not
     * connected, no device is listed or a GlassException occurs. As a side effect it stores that
     * device and fetches the camera client, which openCamera needs, so it must succeed before
     * openCamera.
     */
    public IGlass3Device getGlass3Device() {
        if (DexUtil.isLLVisionDexExist()) {
            try {
                boolean connected = LLVisionGlass3SDK.getInstance().isServiceConnected();
                if (connected) {
                    List<IGlass3Device> glass3DeviceList = LLVisionGlass3SDK.getInstance().getGlass3DeviceList();
                    Log.i(TAG, "glass3DeviceList:" + glass3DeviceList.size());
                    if (glass3DeviceList != null && glass3DeviceList.size() > 0) {
                        mGlass3Device = glass3DeviceList.get(0);
                        mCameraClient = (ICameraClient) LLVisionGlass3SDK.getInstance().getGlass3Client(2);
                        return mGlass3Device;
                    }
                } else {
                    LogUtil.e("服务尚未连接.");
                }
            } catch (GlassException glassException) {
                Log.i(TAG, "GlassException:" + glassException.getMessage());
            }
        }
        return null;
    }

    public ICameraDevice openCamera(IFrameCallback iFrameCallback) {
        try {
            // The frame callback is kept so onCameraConnected can attach it once the camera
            // reports connected; null is returned if getGlass3Device has not yet stored a camera
            // client or the SDK throws.
            if (mCameraClient != null) {
                this.iFrameCallback = iFrameCallback;
                iCameraDevice = mCameraClient.openCamera(mGlass3Device, myCameraStatusListener);
                Log.i(TAG, "openCamera:" + iCameraDevice);
                return iCameraDevice;
            }
        } catch (BaseException baseException) {
            Log.i(TAG, "BaseException:" + baseException.getMessage());
        }
        return null;
    }

    public void closeCamera() {
        try {
            Log.i(TAG, "closeCamera");
            if (iCameraDevice != null) {
                // Disconnect comes before release; a CameraException from either is logged and the
                // field keeps its value.
                iCameraDevice.disconnect();
                iCameraDevice.release();
            }
        } catch (CameraException cameraException) {
            Log.i(TAG, "CameraException:" + cameraException.getMessage());
        }
    }

    public void startRecord() {
        try {
            if (iCameraDevice != null) {
                // A second call while recording does nothing; the flag is set only after
                // startRecording returns, so a failed start leaves it false and a later call
                // retries.
                if (!isRecording) {
                    Log.i(TAG, "startRecord");
                    iCameraDevice.startRecording(myRecordStatusListener);
                    isRecording = true;
                }
            }
        } catch (CameraException baseException) {
            Log.i(TAG, "CameraException:" + baseException.getMessage());
        }
    }

    public void stopRecord() {
        try {
            if (iCameraDevice != null) {
                if (isRecording) {
                    Log.i(TAG, "stopRecord");
                    iCameraDevice.stopRecording();
                    isRecording = false;
                }

                // The surface is removed even when nothing was recording, inside its own try so a
                // failure here is only logged; the surface field is kept, so the next connect adds
                // it again.
                try {
                    if (surface != null) {
                        iCameraDevice.removeSurface(surface);
                    }
                } catch (Exception e) {
                    Log.i(TAG, "removeSurface:Exception:" + e.getMessage());
                }

            }
        } catch (CameraException baseException) {
            Log.i(TAG, "CameraException:" + baseException.getMessage());
        }
    }

    public boolean isRecording() {
        return isRecording;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public ICameraDevice getCameraDevice() {
        return iCameraDevice;
    }

    public boolean setAudioEchoCancelation() {
        boolean setAudioEchoCancelation = false;
        try {
            // Goes through getGlass3Device, which also refreshes the stored device and camera
            // client; the result is false when no device is found or the SDK throws.
            IGlass3Device glass3Device = getGlass3Device();
            if (glass3Device != null) {
                setAudioEchoCancelation = glass3Device.setAudioEchoCancelation(true);
            }
            Log.i(TAG, "setAudioEchoCancelation:" + setAudioEchoCancelation);
        } catch (BaseException e) {
            Log.i(TAG, "setAudioEchoCancelation:" + e.getMessage());
        }
        return setAudioEchoCancelation;
    }

    /**
     * Inner class, so its callbacks use the manager's current surface, frame callback and camera
     * device.
     */
    class MyCameraStatusListener implements CameraStatusListener {

        @Override
        public void onCameraOpened() {
            Log.i(TAG, "onCameraOpened");
        }

        @Override
        public void onCameraConnected() {
            Log.i(TAG, "onCameraConnected");

            try {
                // Surface and frame callback are attached only when setSurface ran before the
                // camera connected; recording starts either way.
                if (surface != null) {
                    //添加并显示Surface
                    iCameraDevice.addSurface(surface, false);
                    iCameraDevice.setFrameCallback(iFrameCallback, 5);
                }

                startRecord();
            } catch (Exception baseException) {
                Log.i(TAG, "onCameraConnected:Exception:" + baseException.getMessage());
            }

        }

        @Override
        public void onCameraDisconnected() {
            Log.i(TAG, "onCameraDisconnected");
        }

        @Override
        public void onCameraClosed() {
            Log.i(TAG, "onCameraClosed");
        }

        @Override
        public void onError(int i) {
            Log.i(TAG, "onError");
        }
    }

    class MyRecordStatusListener implements RecordStatusListener {

        @Override
        public void onCameraRecordPrepared() {
            Log.i(TAG, "onCameraRecordPrepared");

        }

        @Override
        public void onCameraRecordStoped() {
            Log.i(TAG, "onCameraRecordStoped");
        }

        @Override
        public void onCameraRecordError(int i) {
            Log.i(TAG, "onCameraRecordError");
        }

        @Override
        public void onCameraRecordPaused() {
            Log.i(TAG, "onCameraRecordPaused");
        }

        @Override
        public void onCameraRecordResume() {
            Log.i(TAG, "onCameraRecordResume");
        }
    }

    /*===============  按键部分 ===============*/

    public void registerListener() {
        // Registers the shared key listener on the first listed device only; with an empty list
        // nothing is registered and mKey keeps its previous value.
        try {
            List<IGlass3Device> glass3DeviceList = LLVisionGlass3SDK.getInstance().getGlass3DeviceList();
            mIKeyEventClient = (IKeyEventClient) LLVisionGlass3SDK.getInstance().getGlass3Client(5);
            if (0 < glass3DeviceList.size()) {
                mKey = mIKeyEventClient.getGlassKeyEvent(glass3DeviceList.get(0));
                //注册监听方法
                mKey.registerKeyEventLister(keyEventListener);
                Log.i(TAG, "registerKeyEventLister:" + mKey);
            }

            // 得到SensorClient服务
            mISensorClient = (ISensorClient) LLVisionGlass3SDK.getInstance().getGlass3Client(4);
            if (0 < glass3DeviceList.size()) {
                Log.i(TAG, "registerSensorLister:" + mSensor);
            }

        } catch (BaseException baseException) {
            Log.i(TAG, "setAudioEchoCancelation:" + baseException.getMessage());
        }
    }

    public void unregisterListener() {
        Log.i(TAG, "unregisterListener");
        // Null checks cover a disconnect that comes before any registration; the listener
        // instances created in init are the ones removed.
        if (mKey != null) {
            mKey.unregisterKeyEventListener(keyEventListener);
        }

        if (mSensor != null) {
            mSensor.unregisterSensorListener(sensorListener);
        }
    }

    /**
     * Key events from the glasses are only logged.
     */
    class KeyEventListener implements com.llvision.glass3.core.key.client.KeyEventListener {
        @Override
        public void onKeyChanged(int keyEvent, int keyCode) {
            Log.e(TAG, "KeyEventListener,keyCode:" + keyCode + ",keyStatus:" + keyEvent);
        }
    }

    class SensorListener implements com.llvision.glass3.core.sensor.client.SensorListener {

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            sensorEvent.getValues();
            Log.i(TAG, "onSensorChanged,SensorType:" + sensorEvent.getSensorType());
            sensorEvent.getSensorType();
        }
    }

    public void getGlassDisplay() {
        try {
            // The local device variable shadows the field, so fetching the display leaves the
            // device used by openCamera unchanged.
            List<IGlass3Device> glass3DeviceList = LLVisionGlass3SDK.getInstance().getGlass3DeviceList();
            if (0 < glass3DeviceList.size()) {
                IGlass3Device mGlass3Device = glass3DeviceList.get(0);
                mIlcdClient = (ILCDClient) LLVisionGlass3SDK.getInstance().getGlass3Client(3);
                mGlassDisplay = mIlcdClient.getGlassDisplay(mGlass3Device);
                Log.i(TAG, "getGlassDisplay,mGlassDisplay:" + mGlassDisplay);
            }
        } catch (BaseException baseException) {
            Log.i(TAG, "getGlassDisplay:" + baseException.getMessage());
        }
    }

    /**
     * Does nothing until getGlassDisplay has found a display. The context is cast to Activity, so
     * any other Context throws ClassCastException. The overlay view is inflated on the first call
     * and reused afterwards, which also keeps the resolution TextView for
     * updateCaptureScreenResolutionTextView.
     */
    public void createCaptureScreen(Context context) {
        if (mGlassDisplay != null) {
            Log.i(TAG, "createCaptureScreen");

            if (mGlassOverlayView == null) {
                Activity activity = (Activity) context;
                mGlassOverlayView = activity.getLayoutInflater().inflate(R.layout.layout_glass_screen, null);
                TextView_resolution = mGlassOverlayView.findViewById(R.id.tv_glass_resolution);
            }

            mGlassDisplay.createCaptureScreen(context, mGlassOverlayView);
        }
    }

    public void updateCaptureScreenResolutionTextView(String resolution) {
        // Does nothing before the first createCaptureScreen that found a display.
        if (TextView_resolution != null) {
            TextView_resolution.setText(resolution);
        }
    }

    public void stopCaptureScreen() {
        // Does nothing if no display was found; the overlay view is kept for the next
        // createCaptureScreen.
        if (mGlassDisplay != null) {
            Log.i(TAG, "stopCaptureScreen");

            mGlassDisplay.stopCaptureScreen();
        }
    }
}
