/*
 * Handles one USB video camera through USBMonitor. An attach event or requestPermission asks
 * permission for the first device of class 239 subclass 2 whose state is idle. onConnect stores
 * the control block and opens the camera, and onDisconnect closes it and can ask again.
 * usbDeviceStatusMap tracks each device as idle, requested or connected, so one device is not
 * asked twice. Most camera calls lock the static mSync, and status changes reach the service
 * through updateUVCCameraStatus. Preview runs in this order: OpenCamera, SetPreviewSize, a display
 * or texture, then StartPreview.
 */
package com.jaltatix.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.usb.UsbDevice;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.dorvodex.usbcamera.service.StartUvcService;
import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.common.Config;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.CameraUtil;
import com.jaltatix.util.CommonUtil;
import com.jaltatix.util.Log;
import com.serenegiant.usb.DeviceFilter;
import com.serenegiant.usb.IButtonCallback;
import com.serenegiant.usb.IStatusCallback;
import com.serenegiant.usb.Size;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.usb.UVCCamera;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;

public class UVCCameraManager {
	private static final String TAG = UVCCameraManager.class.getSimpleName();
	/**
	 * Static lock that guards mUVCCamera and the monitor. Java locks are reentrant, so OpenCamera
	 * can call CloseCamera while it holds the lock.
	 */
	private static Object mSync = new Object();
	/**
	 * These three values are the per-device states kept in usbDeviceStatusMap. A device with no
	 * entry counts as idle.
	 */
	private static final int UsbDeviceStatus_IDLE = 0;
	private static final int UsbDeviceStatus_Requested = 1;
	private static final int UsbDeviceStatus_Connected = 2;
	private USBMonitor mUSBMonitor;
	private UVCCamera mUVCCamera;
	/**
	 * Set by onConnect and cleared by onDisconnect. A non-null value is what isConnected reports,
	 * and OpenCamera opens the camera with it.
	 */
	private USBMonitor.UsbControlBlock ctrlBlock;
	private PocService service;
	private boolean isPreviewing = false;
	private MyOnDeviceConnectListener onDeviceConnectListener = new MyOnDeviceConnectListener();
	/**
	 * Set from outside through setHasPreviewData. StopPreview calls the native stopPreview only
	 * when this is true.
	 */
	private boolean hasPreviewData = false;
	private List<DeviceFilter> filter;
	/**
	 * While a device is connected, attach events and requestPermission ask for no further
	 * permission.
	 */
	private UsbDevice connectUsbDevice;
	private HashMap<UsbDevice, Integer> usbDeviceStatusMap = new HashMap<UsbDevice, Integer>();
	/**
	 * In the shown code this is only reset to 0 on detach.
	 */
	private HashMap<UsbDevice, Integer> requestCountOnCancelMap = new HashMap<UsbDevice, Integer>();
	/**
	 * Set by retryRequestPermission and read by onDisconnect, which then asks permission again.
	 * onConnect and onDisconnect both clear it.
	 */
	private boolean needRetryRequestPermission = false;
	private static UVCCameraManager instance;
	
	/**
	 * Holds one of the STATUS_ values below, and the service is told each time it changes.
	 */
	private int status;
	public static final int STATUS_NOTCONNECTED = 0;
	public static final int STATUS_ALREADYCONNECTED = 1;
	public static final int STATUS_PERMISSIONDENIED = 2;
    
    /**
     * The device filter loaded from the XML resource limits which USB devices getDeviceList
     * returns in requestPermission.
     */
    private UVCCameraManager(PocService service)
    {
    	this.service = service;
    	mUSBMonitor = new USBMonitor(service, onDeviceConnectListener);
    	filter = DeviceFilter.getDeviceFilters(service, R.xml.device_filter);
    	status = STATUS_NOTCONNECTED;
    	service.updateUVCCameraStatus();
    }
    
    public static UVCCameraManager getInstance(PocService service)
    {
    	if(instance == null)
    		instance = new UVCCameraManager(service);
    	return instance;
    }
    
    public void Register(Context context)
    {
    	// For VersionType 293 the monitor is never registered, so no attach or connect callbacks
    	// arrive.
    	if(Config.VersionType == 293)
    		return;
    	synchronized (mSync)
    	{
    		Log.e(TAG, "register");
    		mUSBMonitor.register();
        }
    }
    
    public void Unregister()
    {
    	synchronized (mSync)
    	{
	    	Log.e(TAG, "unregister");
	    	mUSBMonitor.unregister();
    	}
    }
    
    public void Destroy()
    {
    	synchronized (mSync)
    	{
	    	Log.e(TAG, "destroy");
			mUSBMonitor.destroy();
			// After this, requestPermission returns early because the monitor is null. Register
			// and Unregister must not be called again.
			mUSBMonitor = null;
    	}
    }
    
    public void SetMyIFrameCallback(com.jaltatix.manager.VideoRecoderManager.MyIFrameCallback frameCallback)
    {
    	synchronized (mSync)
    	{
	    	if(mUVCCamera != null)
	    	{
	    		Log.e(TAG, "SetMyIFrameCallback");
	    		// Frames are delivered in YUV420SP. The call does nothing until a camera is open.
	    		mUVCCamera.setFrameCallback(frameCallback, UVCCamera.PIXEL_FORMAT_YUV420SP);
	    		Log.e(TAG, "SetMyIFrameCallback:format:" + UVCCamera.PIXEL_FORMAT_YUV420SP);
	    	}
    	}
    }
    
    public void CloseCamera()
    {
    	// Preview is stopped before the lock is taken. StopPreview takes the same lock itself.
    	StopPreview();
    	synchronized (mSync) 
		{
	    	if(mUVCCamera != null)
	    	{
	    		// Callbacks are cleared only when the camera reports at least one size. Native
	    		// resources are released and the reference is cleared either way.
	    		if(mUVCCamera.getSupportedSizeList().size() > 0)
	    		{
		    		Log.e(TAG, "CloseCamera");
		    		try{
			    		mUVCCamera.setStatusCallback(null);
			    		mUVCCamera.setButtonCallback(null);
		    		}
		    		catch(Exception ex)
		    		{
		    			Log.e(TAG, "CloseCamera:" + ex.getMessage());
		    		}
	    		}
	    		// Native close and destroy run even when the size check skipped clearing
	    		// callbacks. The reference is set to null even if they throw.
	    		try{
		    		mUVCCamera.close();
		    		mUVCCamera.destroy();
	    		}
	    		catch(Exception ex)
	    		{
	    			Log.e(TAG, "CloseCamera:" + ex.getMessage());
	    		}
	    		mUVCCamera = null;
	    	}
		}
    }
    
    public UVCCamera OpenCamera()
    {
    	synchronized (mSync)
    	{
	    	Log.e(TAG, "OpenCamera");
	    	// Any earlier camera is torn down first, so only one UVCCamera is open at a time.
	    	CloseCamera();
	    	mUVCCamera = new UVCCamera();
	    	// Needs the control block stored by onConnect, so this is only meaningful after a
	    	// connect event.
	    	mUVCCamera.open(ctrlBlock);
	    	Log.e(TAG, "open:" + mUVCCamera);
	    	Log.e(TAG, "DeviceName:" + GetDeviceName());
	    	Log.e(TAG, "ManufacturerName:" + GetManufacturerName());
            mUVCCamera.setAutoFocus(true);
            // The status and button callbacks only log what they receive.
            mUVCCamera.setStatusCallback(new IStatusCallback() 
            {
				@Override
				public void onStatus(final int statusClass, final int event,
						final int selector, final int statusAttribute, final ByteBuffer data) 
				{
                    Log.e(TAG, "onStatus(statusClass=" + statusClass
                            + "; event=" + event + "; selector=" + selector
                            + "; statusAttribute=" + statusAttribute + ";)");
				}
			});
            mUVCCamera.setButtonCallback(new IButtonCallback()
            {
				@Override
				public void onButton(int button, int state) {
					Log.e(TAG, "onButton(button=" + button + "; state=" + state + ";)");
				}
			});
	    	return mUVCCamera;
    	}
    }
    
    public void SetPreviewSize(int width, int height)
    {
    	synchronized (mSync)
    	{
	    	Log.e(TAG, "SetPreviewSize:mUVCCamera:" + mUVCCamera);
	    	if(mUVCCamera != null)
	    	{
	    		Log.e(TAG, "SetPreviewSize width:" + width + ",height:" + height);
	    		try{
	    			// MJPEG is tried first and YUYV is the fallback. If both throw, the failures
	    			// are only logged.
	    			mUVCCamera.setPreviewSize(width, height, UVCCamera.FRAME_FORMAT_MJPEG);
	    		}catch(Exception ex){
	    			Log.e(TAG, "setPreviewSize:Exception:" + CommonUtil.getStackTrace(ex));
	    			try{
	    				mUVCCamera.setPreviewSize(width, height, UVCCamera.FRAME_FORMAT_YUYV);
	    			}catch(Exception ex1){
	    				Log.e(TAG, "setPreviewSize:Exception:" + CommonUtil.getStackTrace(ex1));
	    			}
	    		}
	    	}
    	}
    }
    
    public void StartPreview()
    {
    	synchronized (mSync)
    	{
	    	// The isPreviewing flag stops a second startPreview on a camera that is already
	    	// previewing.
	    	if(mUVCCamera != null && !isPreviewing)
	    	{
	    		Log.e(TAG, "startPreview");
	    		mUVCCamera.startPreview();
	    		isPreviewing = true;
	    	}
    	}
    }
    
    public void StopPreview()
    {
    	Log.e(TAG, "stopPreview,isPreviewing:" + isPreviewing);
    	Log.e(TAG, "stopPreview,hasPreviewData:" + hasPreviewData);
    	synchronized (mSync)
    	{
	    	if(mUVCCamera != null)
	    	{
	    		// The native stop runs only when frames were reported. Both flags are reset either
	    		// way, so StartPreview can start again.
	    		if(hasPreviewData)
	    		{
		    		Log.e(TAG, "stopPreview");
		    		mUVCCamera.stopPreview();
	    		}
	        	isPreviewing = false;
	        	hasPreviewData = false;
	    	}
    	}
    }
    
    public boolean isConnected()
    {
    	return ctrlBlock != null;
    }
    
    public boolean IsPreviewing()
    {
    	Log.e(TAG, "isPreviewing:" + isPreviewing);
    	return isPreviewing;
    }
    
    public String GetDeviceName()
    {
    	// Returns an empty string when no camera is open or the lookup throws. Errors are caught
    	// as well as exceptions.
    	String deviceName = "";
    	synchronized (mSync)
    	{
	    	if(mUVCCamera != null)
	    	{
	    		try{
	    			deviceName = mUVCCamera.getDevice().getDeviceName();
	    		}catch(Error ex){
	    			Log.e(TAG, "getDeviceName:" + ex.getMessage());
	    		}catch(Exception ex){
	    			Log.e(TAG, "getDeviceName:" + ex.getMessage());
	    		}
	    	}
    	}
    	return deviceName;
    }
    
    public String GetManufacturerName()
    {
    	String manufacturerName="";
    	synchronized (mSync)
    	{
	    	if(mUVCCamera != null)
	    	{
	    		try{
	    			manufacturerName = mUVCCamera.getDevice().getManufacturerName();
	    		}catch(Error ex){
	    			Log.e(TAG, "getManufacturerName:" + ex.getMessage());
	    		}catch(Exception ex){
	    			Log.e(TAG, "getManufacturerName:" + ex.getMessage());
	    		}
	    	}
    	}
    	return manufacturerName;
    }
    
    public void setPreviewTexture(SurfaceTexture preview)
    {
    	synchronized (mSync)
    	{
	    	if(mUVCCamera != null)
	    	{
	    		Log.e(TAG, "setPreviewTexture");
	    		mUVCCamera.setPreviewTexture(preview);
	    	}
    	}
    }
    
    public void setPreviewDisplay(Surface preview)
    {
    	synchronized (mSync)
    	{
	    	if(mUVCCamera != null)
	    	{
	    		Log.e(TAG, "setPreviewDisplay");
	    		mUVCCamera.setPreviewDisplay(preview);
	    	}
    	}
    }
    
    public void setPreviewDisplay(SurfaceHolder preview)
    {
    	synchronized (mSync)
    	{
	    	if(mUVCCamera != null)
	    	{
	    		Log.e(TAG, "setPreviewDisplay");
	    		mUVCCamera.setPreviewDisplay(preview);
	    	}
    	}
    }
    
    public UVCCamera getCamera()
    {
    	return mUVCCamera;
    }
    
    public List<Size> getUVCCameraSupportedPreviewSizes()
    {
    	// The field is read once into a local so the null check and the use see the same camera.
    	// The result is null when no camera is open.
    	UVCCamera camera = mUVCCamera;
    	if(camera != null)
    		return AndroidUtil.getMediacodecSupportedUVCPreviewSizes(camera.getSupportedSizeList(), getUVCOrientation());
    	return null;
    }
    
    public int getUVCOrientation()
    {
        // The orientation is 180 for VersionType 343 or a union helmet device and 0 otherwise. It
        // is passed on to the preview size filter.
        return Config.VersionType == 343 || Config.isUnionHelmetDevice() ? 180 : 0;
    }
    
    public void requestPermission()
    {
    	// The work is posted to the service handler, so it runs later on that handler's thread,
    	// not inside the caller.
    	service.getHandler().post(new Runnable()
		{
			@Override
			public void run() {
				synchronized (mSync)
		    	{
					Log.e(TAG, "requestPermission:connectUsbDevice:" + connectUsbDevice);
					if(connectUsbDevice == null)
					{
						// Nothing is done when the monitor is gone or no filtered device is
						// present.
						if(mUSBMonitor == null || mUSBMonitor.getDeviceList(filter).size() == 0)
							return;
						Log.e(TAG, "requestPermission");
						List<UsbDevice> devices = mUSBMonitor.getDeviceList(filter);
						Log.e(TAG, "requestPermission:devices:" + devices.size());
						for(UsbDevice device:devices)
						{
							int deviceClass = device.getDeviceClass();
				            int deviceSubclass = device.getDeviceSubclass();
				            // only the first video device (class 239, subclass 2) is requested
				            if(deviceClass == 239 && deviceSubclass == 2)
				            {
				            	// Permission is asked only when the state is missing or idle. A
				            	// device already marked requested or connected is left alone, and
				            	// the loop stops at the first matching device in both cases.
				            	Integer status = usbDeviceStatusMap.get(device);
				            	Log.e(TAG, "requestPermission:status:" + status);
				            	if(status == null || status == UsbDeviceStatus_IDLE)
				            	{
				            		Log.e(TAG, "requestPermission:" + device.getDeviceName());
				            		mUSBMonitor.requestPermission(device);
				            		usbDeviceStatusMap.put(device, UsbDeviceStatus_Requested);
				            	}
				            	return;
				            }
						}
					}
		    	}
			}
		});
    }
    
    public void setHasPreviewData(boolean hasPreviewData)
    {
    	this.hasPreviewData = hasPreviewData;
    }
    
    /**
     * Closing the camera alone does not ask permission again. The flag makes the next onDisconnect
     * post requestPermission.
     */
    public void retryRequestPermission()
    {
    	needRetryRequestPermission = true;
    	CloseCamera();
    }
    
    public int getStatus()
    {
    	return status;
    }
	
	class MyOnDeviceConnectListener implements USBMonitor.OnDeviceConnectListener
	{
		@Override
		public void onAttach(UsbDevice device) {
			Log.e(TAG, "onAttach:" + device.getDeviceName());
			// an MSC body camera (a USB disk) is looked for by its own service
			service.startService(new Intent(service, StartUvcService.class));
			int vendorId = device.getVendorId();
			int productId = device.getProductId();
			int deviceClass = device.getDeviceClass();
			int deviceSubclass = device.getDeviceSubclass();
			int deviceProtocol = device.getDeviceProtocol();
			Log.e(TAG, "Class:" + deviceClass);
			Log.e(TAG, "Subclass:" + deviceSubclass);
			Log.e(TAG, "Device:" + device);
            // Uses the same rule as requestPermission: a video-class device, no device connected,
            // and a state of missing or idle.
            if(deviceClass == 239 && deviceSubclass == 2 && connectUsbDevice == null)
            {
            	Integer status = usbDeviceStatusMap.get(device);
            	if(status == null || status == UsbDeviceStatus_IDLE)
            	{
	            	mUSBMonitor.requestPermission(device);
	            	usbDeviceStatusMap.put(device, UsbDeviceStatus_Requested);
            	}
            }
		}

		@Override
		public void onDettach(UsbDevice device) {
			Log.e(TAG, "onDettach:" + device.getDeviceName());
			// Marking the device idle lets a later attach ask permission again. The video session
			// is ended only when no camera is left.
			usbDeviceStatusMap.put(device, UsbDeviceStatus_IDLE);
			if(CameraUtil.getNumberOfCameras() == 0)
				service.endVideoSessionNeedCamera();
    		requestCountOnCancelMap.put(device, 0);
		}

		@Override
		public void onConnect(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock, boolean createNew) {
			// If OpenCamera throws, the exception is only logged, and the status still becomes
			// ALREADYCONNECTED.
			needRetryRequestPermission = false;
			usbDeviceStatusMap.put(device, UsbDeviceStatus_Connected);
        	try{
				connectUsbDevice = device;
				Log.e(TAG, "onConnect:" + device.getDeviceName());
				UVCCameraManager.this.ctrlBlock = ctrlBlock;
				OpenCamera();
				service.notifyUvcCameraConnect(true);
        	}catch(Exception ex){
				Log.e(TAG, "onConnect:" + ex.getMessage());
			}
        	status = STATUS_ALREADYCONNECTED;
        	service.updateUVCCameraStatus();
		}

		@Override
		public void onDisconnect(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock) {
			Log.e(TAG, "onDisconnect:" + device.getDeviceName());
			usbDeviceStatusMap.put(device, UsbDeviceStatus_IDLE);
			// Clearing connectUsbDevice first lets the posted requestPermission go ahead when it
			// runs after this callback.
			connectUsbDevice = null;
			UVCCameraManager.this.ctrlBlock = null;
			CloseCamera();
			service.notifyUvcCameraConnect(false);
			Log.e(TAG, "onDisconnect:needRetryRequestPermission:" + needRetryRequestPermission);
			if(needRetryRequestPermission)
			{
				requestPermission();
			}
			needRetryRequestPermission = false;
			status = STATUS_NOTCONNECTED;
			service.updateUVCCameraStatus();
		}

		@Override
		public void onCancel(UsbDevice device) {
			Log.e(TAG, "onCancel:" + device.getDeviceName());
			// After a refusal the device goes back to idle, so the next attach or
			// requestPermission can ask again.
			usbDeviceStatusMap.put(device, UsbDeviceStatus_IDLE);
			status = STATUS_PERMISSIONDENIED;
			service.updateUVCCameraStatus();
		}
	}
}
