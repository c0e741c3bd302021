/*
 * Drives video capture from the built-in Android Camera, a USB camera behind the UVC manager, a
 * glass camera behind the LLVision manager, or frames pushed in through the four-argument
 * handlePreviewFrame. startVideoRecord and stopVideoRecord count callers by flag. The real start
 * runs later in checkStartVideoRecord, once a surface listener reports a ready surface, and
 * restartVideoRecord stops capture and cycles the preview surface to reach that path again.
 * Preview callbacks rate-limit frames and queue copies, which HandleVideoFrameThread rotates,
 * mirrors, watermarks and converts for one or two AVCEncoder instances whose output returns to
 * MainView through handleAVCData. A one-second timer restarts capture when frames stop.
 */
package com.jaltatix.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jaltatix.MainView;
import com.jaltatix.R;
import com.jaltatix.common.Config;
import com.jaltatix.common.Constant;
import com.jaltatix.entity.SizeStatus;
import com.jaltatix.entity.VideoSyncMark;
import com.jaltatix.session.VideoSession;
import com.jaltatix.util.AVCEncoder;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.BitmapUtil;
import com.jaltatix.util.CameraUtil;
import com.jaltatix.util.CommonUtil;
import com.jaltatix.util.DexUtil;
import com.jaltatix.util.Log;
import com.jaltatix.util.YuvUtils;
import com.jaltatix.view.MySurfaceView;
import com.jaltatix.view.TextureViewInterface;
import com.llvision.glass3.core.camera.client.ICameraDevice;
import com.llvision.glass3.core.camera.client.IFrameCallback;
import com.llvision.glass3.library.camera.entity.Size;
import com.serenegiant.usb.UVCCamera;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Implements Camera.PreviewCallback so realStartVideoRecord and startCameraPreview can register
 * the instance itself through setPreviewCallbackWithBuffer. The fields below are shared between
 * those callbacks, runnables posted to the MainView handler and HandleVideoFrameThread.
 */
public class VideoRecoderManager implements Camera.PreviewCallback
{
	private static final String TAG = VideoRecoderManager.class.getSimpleName();
	private MainView mainView;
	private Camera camera;
	private int cameraId = -1;
	private int width;
	private int height;
	/**
	 * Encoder input: each processed frame is converted from rotateYuv420 into this array in the
	 * encoder's color format and then passed to encodeAVC. initYuvData sizes it.
	 */
	private byte[] yuv420;
	/**
	 * Working frame after rotation, mirroring and watermarking. At orientation 0 the worker points
	 * it at the queued copy itself instead of copying into it.
	 */
	private byte[] rotateYuv420;
	/**
	 * Watermark image already converted to YUV by getWatermarkYuv. createWaterMark replaces it at
	 * most once per wall-clock second, and addWatermark blends it into each frame.
	 */
	private byte[] videoWatermarkYuv;
	/**
	 * Rotation in degrees (0, 90, 180 or 270) applied to frames before encoding and to photos. At
	 * 90 and 270 it also swaps the width and height reported by getWidth and getHeight.
	 */
	private int orientation;
	/**
	 * Wall-clock millis of the last frame that passed the rate limiter, whether or not recording
	 * is on. The check timer compares against it, and takePhoto treats a value above 0 as a sign
	 * that frames are flowing. It is reset to 0 on the final stop.
	 */
	private long lastPreviewTime;
	/**
	 * Pending frame-grab photos. takePhoto raises it when the built-in camera cannot take the
	 * picture, and the worker thread spends one per processed frame by saving that frame as a
	 * JPEG.
	 */
	private int takePhotoNumber;
	private int previewFormat;
	/**
	 * Expected byte length of one frame at width by height, set by initYuvData. Queued frames of
	 * any other length are dropped, which screens out frames still sized for an earlier
	 * resolution.
	 */
	private int yuvBufferSize;
	private Timer Timer_checkCamera;
	private HandleVideoFrameThread handleVideoFrameThread;
	private AVCEncoder defaultAvcEncoder;
	private AVCEncoder localAvcEncoder;
	/**
	 * True between startCameraPreview and stopCameraPreview for the built-in camera.
	 * onPreviewFrame ignores frames while it is false, and takePhoto calls takePicture only while
	 * it is true.
	 */
	private boolean hasStartPreview = false;
	private TextureViewInterface Surface_preview;
	private int preferredResolution;
	/**
	 * Volatile because HandleVideoFrameThread loops on it while other threads set it.
	 * realStartVideoRecord sets it last, and realStopVideoRecord clears it first so the loop ends.
	 */
	private volatile boolean isRecording = false;
	/**
	 * Logical state: true from the first startVideoRecord until the flag list empties, whether or
	 * not capture is actually running at that moment.
	 */
	private boolean hasStartVideoRecord =false;
	private boolean takePhoto = false;
	/**
	 * Static and handed to other classes through getVideoSyncMark. It is created on the first
	 * start, nulled on the final stop, and marked when a frame is queued; handlePreviewFrame
	 * dereferences it for every queued frame.
	 */
	private static VideoSyncMark videoSyncMark;
	
	/**
	 * Watermark size in pixels used when blending. initWaterMark sets starting values, and
	 * getVideoWatermark overwrites them with the measured size of each new video watermark. The
	 * fields are static, so every instance shares them.
	 */
	private static int WaterMarkWidth = 400;
	private static int WaterMarkHeight = 80;
	
	/**
	 * Text metrics for the video watermark, chosen by resolution tier in initWaterMark. WaterMarkX
	 * and WaterMarkY are the fixed left and top offsets of the text block.
	 */
	private static int WaterMarkTextSize = 18;
	private static int WaterMarkTextHeight = 15;
	private static int WaterMarkX = 4;
	private static int WaterMarkY = 0;
	private static int WaterMarkBottom = 16;
	
	/**
	 * Epoch second of the last watermark render. createWaterMark re-renders only when the current
	 * second is later, so the clock text changes at most once per second.
	 */
	private long lastWatermarkTime;
	private String WatermarkTimeString;
	/**
	 * Type of the last rendered watermark. A switch between the video and picture types forces a
	 * re-render even within the same second. It is reset on stop so the next session renders
	 * fresh.
	 */
	private int lastWaterMarkType = Constant.WaterMarkType_None;

	/**
	 * Frames accepted in the current one-second window, and the start of that window;
	 * handlePreviewFrame uses both for rate limiting.
	 */
	private int frameCountPerSecond;
	private long lastBeginTimePerSecond;
	/**
	 * When restartVideoRecord last ran. The check timer waits 10 seconds after this before it
	 * restarts again.
	 */
	private long lastRestartVideoRecordTime;
	/**
	 * Index of the last device camera opened through Camera.open. It stays set after release and
	 * is not updated on the reflective openLegacy path.
	 */
	private int lastOpenCameraId;

	/**
	 * Unbounded hand-off from the preview callbacks to HandleVideoFrameThread. Each entry is a
	 * private copy of one frame, and the queue is cleared on stop.
	 */
	private BlockingQueue<byte[]> rawDataQueue=new LinkedBlockingQueue<>();
	private VideoSessionManager.PreviewSurfaceViewChangedListener previewSurfaceViewChangedListener;
	/**
	 * One of the SizeStatus values. The minimize and normal sizing methods set it, and
	 * updatePreviewSurfaceView reads it.
	 */
	private int sizeStauts;
	/**
	 * Last-resort preview heights, tried in this order when the preferred resolution and its 320
	 * and 240 fallbacks have all failed.
	 */
	private int[] PossibleResolution=new int[]{720, 480, 320};
	/**
	 * Callers that hold recording open. A flag is stored once however often it starts, and capture
	 * stops only when the last flag is removed.
	 */
	private ArrayList<String> flagArrayList=new ArrayList<String>();
	private int displayOrientation;
	/**
	 * Orientation reported through setHytraCameraOrientation, -1 until set. A value of 180 selects
	 * the flipped preview, video and snapshot parameters; any other value turns flipping off.
	 */
	private int Evdenor_currentCameraOrientation = -1;
	private MyIFrameCallback myIFrameCallback = new MyIFrameCallback();
	/**
	 * Null unless the LLVision dex is present at construction, so the glass-camera path exists
	 * only then.
	 */
	private LLVisionIFrameCallback llVisionIFrameCallback;
	/**
	 * Send-stream bitrates in bits per second for bitrate level 1, one per resolution tier.
	 * getSendBitrate chooses among these and the Low and High sets.
	 */
	public static final float BitRate_360P = 627000f;
	public static final float BitRate_480P = 960000f;
	public static final float BitRate_720P = 1600000f;
	public static final float BitRate_1080P = 2700000f;
	
	/**
	 * Send bitrates for level 0.
	 */
	public static final float BitRate_Low_360P = 417000f;
	public static final float BitRate_Low_480P = 640000f;
	public static final float BitRate_Low_720P = 1280000f;
	public static final float BitRate_Low_1080P = 2160000f;
	
	/**
	 * Send bitrates for level 2.
	 */
	public static final float BitRate_High_360P = 834000f;
	public static final float BitRate_High_480P = 1280000f;
	public static final float BitRate_High_720P = 1920000f;
	public static final float BitRate_High_1080P = 3240000f;
	
	/**
	 * Local-stream bitrates for any local level other than 2. Each HIGH value below is exactly
	 * twice the matching value here, for example 4000000 against 2000000 at 480.
	 */
	public static final float BitRate_Local_360P = 1000000f;
	public static final float BitRate_Local_480P = 2000000f;
	public static final float BitRate_Local_720P = 4000000f;
	public static final float BitRate_Local_1080P = 8000000f;
	
	public static final float BitRate_Local_HIGH_360P = 2000000f;
	public static final float BitRate_Local_HIGH_480P = 4000000f;
	public static final float BitRate_Local_HIGH_720P = 8000000f;
	public static final float BitRate_Local_HIGH_1080P = 16000000f;
	/**
	 * Set while a restart is under way. checkStartVideoRecord clears it when it starts capture,
	 * and so does the final stop. While it is set, restartVideoRecord returns early and the check
	 * timer only re-shows the video view.
	 */
	private boolean hasPostStartVideoRecord=false;
	/**
	 * Removes the preview surface and queues it to be added back. restartVideoRecord posts it, and
	 * the final stop cancels it.
	 */
	public RemovePreviewSurfaceCallback removePreviewSurfaceCallback=new RemovePreviewSurfaceCallback();
	/**
	 * Where the active source renders: -1 for nothing (after a stop), 0 for the view given to
	 * setSurfaceView, 1 for the surface of the session from getPreviewVideoSession. switchSurface
	 * compares it with the target it wants.
	 */
	public int realSurfaceType=-1;
	private AddPreviewSurfaceCallback addPreviewSurfaceCallback=new AddPreviewSurfaceCallback();
	/**
	 * Session surface bound by the last setSurface. switchSurface restarts when the session's
	 * current surface is a different object.
	 */
	private SurfaceTexture lastSwitchSurfaceTexture;
	private SurfaceHolder lastSwitchSurfaceHolder;
	/**
	 * Frames counted since the last timer tick. The check timer logs it and resets it every
	 * second, so it reads as frames per second.
	 */
	private long lastPreviewFrameRate;
	/**
	 * True from the moment a preview surface is requested until a surface listener reports it
	 * ready. It stops restartVideoRecord from posting another removal while one is still pending.
	 */
	private boolean isWaitingForSurfaceTextureAvailable = false;
	private MyErrorCallback myErrorCallback = new MyErrorCallback();
	private MyShutterCallback myShutterCallback = new MyShutterCallback();
	private MyPictureCallback myPictureCallback = new MyPictureCallback();
	/**
	 * Helmet overlay, decoded and passed through scaleBitmap at 64 by 64 on first use, then kept
	 * for later photos.
	 */
	private Bitmap helmetBitmap;
	/**
	 * Megapixel level for still photos. It is loaded from preferences on each built-in camera
	 * start and lowered by the fallbacks there.
	 */
	private int takePictureResolutionLevel = 4;
	
	/**
	 * HAL version argument passed to the hidden Camera.openLegacy method when the camera is opened
	 * by reflection.
	 */
	public static final int CAMERA_HAL_API_VERSION_1_0 = 0x100;
	/**
	 * Pseudo camera IDs for the USB and glass cameras. The start path checks them before the
	 * device-camera path.
	 */
	public static final int CameraId_UVC = 10;
	public static final int CameraId_LLVision = 11;
	private int lastCameraId;
	
	/**
	 * The glass-camera frame callback is created only when its dex is present.
	 */
	public VideoRecoderManager(MainView mainView)
	{
		this.mainView=mainView;
		if(DexUtil.isLLVisionDexExist())
		{
			llVisionIFrameCallback = new LLVisionIFrameCallback();
		}
	}
	
	/**
	 * Binds the local preview view and listens for its surface; when that surface arrives, capture
	 * starts through checkStartVideoRecord. A SurfaceView passed here must be a MySurfaceView,
	 * because it is cast to one.
	 */
	public void setSurfaceView(TextureViewInterface Surface_preview)
	{
		Log.i(TAG,"setSurfaceView:"+Surface_preview);
		this.Surface_preview=Surface_preview;
		// setZOrderOnTop places the SurfaceView's surface above the window's other content.
		if (Surface_preview instanceof SurfaceView)
		{
			((MySurfaceView) Surface_preview).getSuperHolder().addCallback(new SurfaceViewListener());
			((MySurfaceView)this.Surface_preview).setZOrderOnTop(true);
		} else if (Surface_preview instanceof TextureView)
		{
			Log.i(TAG,"isHardwareAccelerated:"+((TextureView)Surface_preview).isHardwareAccelerated());
			((TextureView)this.Surface_preview).setSurfaceTextureListener(new TextureViewSurfaceTextureListener());
		}
	}

	/**
	 * Opens a device camera by index after first releasing any open camera and the glass camera.
	 * IDs outside 0 to getCameraCount minus 1 leave camera null, and so does an exception, so
	 * callers must check camera afterwards.
	 */
	private void openCamera(int cameraId)
	{
		Log.e(TAG, "openCamera:" + cameraId);
		releaseCamera(false);
		int cameraCount= AndroidUtil.getCameraCount();
		Log.e("openCamera", "cameraCount:"+cameraCount);
		if(cameraId>=0&&cameraId<cameraCount)
		{
			// In the accelerometer-listener configuration the camera is opened through the hidden
			// openLegacy method with HAL version 1.0, by reflection. lastOpenCameraId is not
			// updated on this path.
			if(Config.needRegisterAccSensorListener())
			{
				try
				{
					camera = (Camera) Class.forName("android.hardware.Camera").getMethod("openLegacy", new Class[]{int.class, int.class}).invoke(null, new Object[]{cameraId,CAMERA_HAL_API_VERSION_1_0});
				} catch (Exception e)
				{
					Log.e(TAG, "openCamera:"+e.getMessage());
				}
			}
			else
			{
				try
				{
					camera = Camera.open(cameraId);
					Log.e(TAG, "openCamera:camera:" + camera);
					lastOpenCameraId = cameraId;
				} catch (Exception e)
				{
					Log.e(TAG, "openCamera:" + e.getMessage());
				}
			}
		}
		// Runs whether or not the open succeeded: choosing a back camera switches the flash off
		// and tells the UI.
		if (CameraUtil.isBackCamera(cameraId))
		{
			mainView.getService().getDeviceManager().closeFlash();
			mainView.notifyFlashStatusChange();
		}
	}

	/**
	 * Releases the built-in camera after telling MainView which index is going away, and always
	 * closes the glass camera as well. With retryRequestPermission true, the UVC manager is asked
	 * to request USB permission again.
	 */
	private void releaseCamera(boolean retryRequestPermission)
	{
		Log.e(TAG, "releaseCamera");
		if (camera != null)
		{
			mainView.notifyCameraRelease(lastOpenCameraId);
			camera.release();
			camera = null;
		}
		if(mainView.getService().getLLVisionManager() != null)
		{
			mainView.getService().getLLVisionManager().closeCamera();
		}
		if (retryRequestPermission)
		{
			mainView.getService().getUVCCameraManager().retryRequestPermission();
		}
	}

	/**
	 * Reference-counted start keyed by flag. Only the call that finds recording not yet started
	 * stores the camera, resolution and photo request; later calls just add their flag, so their
	 * other arguments are ignored. setpreviewSurfaceViewChangedListener must have been called
	 * first, because the listener is called unconditionally. The camera is not opened here: adding
	 * the preview surface leads to checkStartVideoRecord once that surface is ready.
	 */
	public void startVideoRecord(int cameraId,int PreferredResolution,String flag,boolean takePhoto)
	{
		Log.i(TAG, "startVideoRecord:"+flag);
		if(!flagArrayList.contains(flag))
		{
			flagArrayList.add(flag);
			Log.el("startVideo", flagArrayList);
		}
		if(!hasStartVideoRecord)
		{
			hasStartVideoRecord=true;
			videoSyncMark=new VideoSyncMark();
			preferredResolution=PreferredResolution;
			this.cameraId = cameraId;
			this.takePhoto = takePhoto;
			// In the default-UVC configuration a connected glass device takes priority over a
			// connected USB camera. If neither is connected, the requested cameraId is kept.
			if(Config.isDefaultUVCCamera())//显示本地视频时用UVC摄像头
			{
				if(mainView.getService().getLLVisionManager() != null && mainView.getService().getLLVisionManager().getGlass3Device() != null)
				{
					this.cameraId = CameraId_LLVision;
				}
				else if(mainView.getService().getUVCCameraManager().isConnected())
				{
					this.cameraId = CameraId_UVC;
				}
			}
			// Set before addPreviewSurface so restartVideoRecord does not post a second removal
			// while this surface is still coming up.
			isWaitingForSurfaceTextureAvailable = true;
			mainView.getVideoSessionManager().addPreviewSurface();
			previewSurfaceViewChangedListener.onChanged();
			mainView.notifyStartRecordVideo();
			if(mainView.getService().getLLVisionManager() != null && mainView.getService().getLLVisionManager().getGlass3Device()!= null)
			{
				mainView.getService().getLLVisionManager().createCaptureScreen(mainView);
			}
			Log.e(TAG, "startRecord");
		}
	}
	
	/**
	 * Removes one occurrence of the flag; an unknown flag leaves the list unchanged. Teardown runs
	 * whenever the list is empty afterwards, including on repeated calls, but realStopVideoRecord
	 * itself acts only while recording.
	 */
	public void stopVideoRecord(String flag)
	{
		Log.i(TAG, "stopVideoRecord:"+flag);
		flagArrayList.remove(flag);
		Log.el(TAG + ":flagArrayList:", flagArrayList);
		Log.e(TAG, "flagArrayList.size:"+flagArrayList.size());
		if(flagArrayList.size()==0)
		{
			hasStartVideoRecord=false;
			if(Config.isUAVVersion())
			{
				Log.e(TAG, "stopVideoReceiveThread");
				mainView.getService().getVideoReceiveManager().stopVideoReceiveThread();
			}
			Log.e(TAG, "setNightVision:false");
			mainView.getService().getDeviceManager().setNightVision(false);
			Log.e(TAG, "realStopVideoRecord");
			// retryRequestPermission is true here, so the final stop also asks the UVC manager to
			// request permission again.
			realStopVideoRecord(true);
			Log.e(TAG, "stopCheckCameraTimer");
			stopCheckCameraTimer();
			Log.e(TAG, "重置");
			// Clears per-session state so the next startVideoRecord begins from scratch. takePhoto
			// ignores frame-grab requests until a new frame arrives.
			lastPreviewTime=0;
			takePhotoNumber=0;
			cameraId = -1;
			videoSyncMark = null;
			lastSwitchSurfaceTexture = null;
			hasPostStartVideoRecord = false;
			isWaitingForSurfaceTextureAvailable = false;
			takePhoto = false;
			mainView.notifyStopRecordVideo();
			mainView.getVideoSessionManager().removePreviewSurface();
			// Cancels any queued removal or re-adding of the preview surface, so a pending restart
			// cannot bring the surface back after this stop.
			mainView.getHandler().removeCallbacks(removePreviewSurfaceCallback);
			mainView.getHandler().removeCallbacks(addPreviewSurfaceCallback);
			if(mainView.getService().getLLVisionManager() != null && mainView.getService().getLLVisionManager().getGlass3Device()!= null)
			{
				mainView.getService().getLLVisionManager().stopCaptureScreen();
			}
			Log.e(TAG, "stopVideo");
		}
	}
	
	/**
	 * Tears capture down in a fixed order. It clears isRecording so the worker loop ends within
	 * one 50 ms poll, waits up to 2 seconds for the thread, and only then closes the encoders the
	 * thread was using. It then stops every preview source and releases the camera. Nothing
	 * happens when not recording.
	 */
	public void realStopVideoRecord(boolean retryRequestPermission)
	{
		Log.e(TAG, "realStopVideoRecord:"+isRecording);
		if(isRecording)
		{
			isRecording = false;
			Log.e(TAG, "handleVideoFrameThread join begin");
			if(handleVideoFrameThread != null)
			{
				try
				{
					// The thread reference is dropped once the join returns, even if 2 seconds
					// passed without the thread ending. It is kept only when the join is
					// interrupted.
					handleVideoFrameThread.join(2000);
					handleVideoFrameThread = null;
				} catch (InterruptedException e)
				{
					Log.e(TAG, "realStopVideoRecord："+e.getMessage());
				}
				Log.e(TAG, "handleVideoFrameThread join end");
			}
			closeAvcEncoder();
			Log.e(TAG, "停止预览");
			stopPreview();
			Log.e(TAG, "释放摄像头");
			releaseCamera(retryRequestPermission);
			// Width and height return to 0, so getCurrentResolution and the sizing methods see no
			// frame until the next start. A lastBeginTimePerSecond of 0 makes the next frame open
			// a new rate window.
			rawDataQueue.clear();
			width=0;
			height=0;
			realSurfaceType=-1;
			lastBeginTimePerSecond=0;
			lastWaterMarkType=Constant.WaterMarkType_None;
			Log.e(TAG, "realSurfaceType:" + realSurfaceType);
			Log.e(TAG, "realStopVideoRecord finish");
		}	
	}

	/**
	 * Opens and configures the selected source, binds the preview surface, sizes the buffers and
	 * watermark, then sets isRecording and starts the worker. Returns 0 on success, -1 when
	 * already recording or on any exception, -3 when the device camera did not open, and -5 when
	 * the camera offers neither NV21 nor YV12.
	 */
	public int realStartVideoRecord()
	{
		try
		{
			Log.e(TAG, "realStartVideoRecord begin");
			if (isRecording)
			{
				Log.e(TAG, "already is recording");
				return -1;
			}
			Log.e(TAG, "preferredResolution:" + preferredResolution);
			// Glass camera: frames arrive as NV21 with no rotation. A null device from openCamera
			// skips sizing entirely.
			if (cameraId == CameraId_LLVision && mainView.getService().getLLVisionManager().getGlass3Device() != null)
			{
				previewFormat = ImageFormat.NV21;
				ICameraDevice cameraDevice = mainView.getService().getLLVisionManager().openCamera(llVisionIFrameCallback);
				if (cameraDevice != null)
				{
					orientation = 0;
					List<Size> supportedPreviewSizes = cameraDevice.getSupportedPreviewSizeList();
					supportedPreviewSizes = CommonUtil.sortLLVisionPreviewSize(supportedPreviewSizes, 0, Integer.MAX_VALUE, orientation);
					for (Size size : supportedPreviewSizes)
					{
						Log.e("supportedPreviewSizes", size.width + "," + size.height + "," + size.getCurrentFrameRate());
					}
					// The size fallback chain, shared by all three sources. The preferred
					// resolution is tried first; a failed 360 is retried as 320, and a failed 320
					// (requested or reached) as 240; after that 720, 480 and 320 are tried in
					// turn. Example: 360, 320 and 240 all fail and 720 succeeds, which leaves
					// preferredResolution at 240.
					boolean result = setLLVisionCameraPreferredResolution(preferredResolution, cameraDevice, 0);
					if (!result && preferredResolution == 360)
					{
						preferredResolution = 320;
						result = setLLVisionCameraPreferredResolution(320, cameraDevice, 0);
					}
					if (!result && preferredResolution == 320)
					{
						preferredResolution = 240;
						result = setLLVisionCameraPreferredResolution(240, cameraDevice, 0);
					}
					if (!result)
					{
						for (int resolution : PossibleResolution)
						{
							result = setLLVisionCameraPreferredResolution(resolution, cameraDevice, 0);
							if(result)
							{
								break;
							}
						}
					}
				}
			}
			else if(cameraId == CameraId_UVC && mainView.getService().hasUVCCamera())
			{
				// USB camera: orientation comes from the UVC manager, frames are NV21, and sizing
				// follows the same fallback chain.
				orientation = mainView.getService().getUVCCameraManager().getUVCOrientation();
				previewFormat = ImageFormat.NV21;
				UVCCamera mUVCCamera = mainView.getService().getUVCCameraManager().getCamera();
				Log.e("startVideoRecord","mUVCCamera:"+mUVCCamera);
				mainView.getService().getUVCCameraManager().SetMyIFrameCallback(myIFrameCallback);
				// This sorted list is only logged; setUVCCameraPreferredResolution reads its own
				// list from the manager.
				List<com.serenegiant.usb.Size> supportedPreviewSizes = mUVCCamera.getSupportedSizeList();
				supportedPreviewSizes= CommonUtil.sortUvcPreviewSize(supportedPreviewSizes,0,Integer.MAX_VALUE,orientation);
				for (com.serenegiant.usb.Size size : supportedPreviewSizes)
				{
					Log.e("supportedPreviewSizes", size.width + "," + size.height);
				}
				boolean result = setUVCCameraPreferredResolution(preferredResolution,mUVCCamera,0);
				if(!result&&preferredResolution==360)
				{
					preferredResolution=320;
					result = setUVCCameraPreferredResolution(320,mUVCCamera,0);
				}
				if(!result&&preferredResolution==320)
				{
					preferredResolution=240;
					result = setUVCCameraPreferredResolution(240,mUVCCamera,0);
				}
				if(!result)
				{
					for(int resolution:PossibleResolution)
					{
						result = setUVCCameraPreferredResolution(resolution,mUVCCamera,0);
						if(result)
						{
							break;
						}
					}
				}
			}
			else
			{
				// UAV builds open no camera here. The video receive thread starts only when bit 2
				// of Config.TestValue is set, and the worker thread is not started further down.
				if (Config.isUAVVersion())
				{
					if ((Config.TestValue & 2) > 0)
					{
						mainView.getService().getVideoReceiveManager().startVideoReceiveThread();
					}
				} 
				else
				{
					// A UVC ID with no USB camera attached falls back to device camera 0, or to -1
					// when the device has no cameras; -1 then fails with -3.
					if(cameraId == CameraId_UVC)
					{
						cameraId = getNextCameraId();
					}
					openCamera(cameraId);
					if (camera == null)
					{
						Log.e(TAG, "open Camera failed");
						return -3;
					}
					Camera.Parameters parameters = camera.getParameters();
					// These vendor parameter keys are written only in the accelerometer-listener
					// configuration. An orientation of 180 flips the preview, video and snapshots;
					// any other value turns the flips off.
					if (Config.needRegisterAccSensorListener())
					{
						if (Evdenor_currentCameraOrientation == 180)
						{
							parameters.set("video-flip", "flip-vh");
							parameters.set("preview-flip", "flip-v");
							parameters.set("snapshot-picture-flip", "flip-vh");
						} else
						{
							parameters.set("preview-flip", "off");
							parameters.set("snapshot-picture-flip", "off");
							parameters.set("video-flip", "off");
						}
					} 
					// Two rotations are kept. displayOrientation turns the on-screen preview,
					// while orientation is how far the worker thread and the photo callback rotate
					// frames and pictures.
					displayOrientation = getCameraDisplayOrientation(mainView, cameraId);
					Log.e(TAG, "setDisplayOrientation:" + displayOrientation);
					camera.setDisplayOrientation(displayOrientation);
					orientation = getCameraOrientation(mainView, cameraId);
					Log.e(TAG, "getCameraOrientation:orientation:" + orientation);
					List<String> supportedFocusModes = parameters.getSupportedFocusModes();
					if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
					{
						Log.e(TAG, "setFocusMode:" + Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
						parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
					}
					// Picture size fallback: a level of 8 or more that finds no size drops to 4,
					// and a failed level of 4 or more drops to 2. Starting at 8 this tries 8, then
					// 4, then 2; starting at 2 only 2 is tried.
					takePictureResolutionLevel = AndroidUtil.loadSharedPreferences(mainView, "TakePictureResolutionLevel", Constant.getDefaultTakePictureResolutionLevel());
					boolean result = setPictureSizeLevel(takePictureResolutionLevel, parameters, orientation);
					if(!result && takePictureResolutionLevel >= 8)
					{
						takePictureResolutionLevel = 4;
						result = setPictureSizeLevel(takePictureResolutionLevel, parameters, orientation);
					}
					if(!result && takePictureResolutionLevel >= 4)
					{
						takePictureResolutionLevel = 2;
						setPictureSizeLevel(takePictureResolutionLevel, parameters, orientation);
					}
					parameters.setJpegQuality(100);
					// null when the camera has no video sizes apart from its preview sizes
					List<Camera.Size> supportedVideoSizes = parameters.getSupportedVideoSizes();
					for (Camera.Size size : supportedVideoSizes == null ? new ArrayList<Camera.Size>() : supportedVideoSizes)
					{
						Log.e(TAG, "SupportedVideoSizes：" + size.width + "," + size.height);
					}
					List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
					for (Camera.Size size : supportedPreviewSizes)
					{
						Log.e(TAG, "supportedPreviewSizes：" + size.width + "," + size.height);
					}
					// Config.VersionType 126 pins the preview to 480 by 640 and skips the size
					// search. VersionType 284 caps the preferred resolution at 432 before the
					// search.
					boolean previewSizeResult = false;
					if(Config.VersionType == 126)
					{
						previewSizeResult=true;
						width=480;
						height=640;
						parameters.setPreviewSize(480, 640);
					}
					if (Config.VersionType == 284)
					{
						if(preferredResolution>432)
						{
							preferredResolution=432;
						}
					}
					if(!previewSizeResult)
					{
						previewSizeResult = setPreferredResolution(preferredResolution, parameters, orientation);
						if (!previewSizeResult && preferredResolution == 360)
						{
							preferredResolution = 320;
							previewSizeResult = setPreferredResolution(320, parameters, orientation);
						}
						if (!previewSizeResult && preferredResolution == 320)
						{
							preferredResolution = 240;
							previewSizeResult = setPreferredResolution(240, parameters, orientation);
						}
					}
					// Reached when the chain above failed. If every entry here fails too, width
					// and height stay as they were.
					if(!previewSizeResult)
					{
						for(int resolution:PossibleResolution)
						{
							previewSizeResult = setPreferredResolution(resolution,parameters,orientation);
							if(previewSizeResult)
							{
								break;
							}
						}
					}
					List<Integer> supportedPreviewFormats = parameters.getSupportedPreviewFormats();
					for (Integer previewFormat : supportedPreviewFormats)
					{
						Log.e("startVideoRecord", "supportedPreviewFormat:" + previewFormat);
					}
					// NV21 is preferred over YV12. previewFormat decides the worker's conversion
					// path and the format given to YuvImage for frame-grab photos.
					if (supportedPreviewFormats.contains(ImageFormat.NV21))
					{
						previewFormat = ImageFormat.NV21;
						parameters.setPreviewFormat(ImageFormat.NV21);
						Log.e(TAG, "setPreviewFormat:NV21");
					} else if (supportedPreviewFormats.contains(ImageFormat.YV12))
					{
						previewFormat = ImageFormat.YV12;
						parameters.setPreviewFormat(ImageFormat.YV12);
						Log.e(TAG, "setPreviewFormat:YV12");
					} else
					{
						Log.e(TAG, "No support preview format");
						releaseCamera(false);
						return -5;
					}
					List<int[]> supportedPreviewFpsRange = parameters.getSupportedPreviewFpsRange();
					for (int[] fps : supportedPreviewFpsRange)
					{
						Log.e("startVideoRecord", "supportedPreviewFpsRange:" + fps[0] + "," + fps[1]);
					}
					int MaxExposureCompensation = parameters.getMaxExposureCompensation();
					int MinExposureCompensation = parameters.getMinExposureCompensation();
					int ExposureCompensation = parameters.getExposureCompensation();
					Log.e(TAG, "MaxExposureCompensation:" + MaxExposureCompensation);
					Log.e(TAG, "MinExposureCompensation:" + MinExposureCompensation);
					Log.e(TAG, "ExposureCompensation:" + ExposureCompensation);
					Log.e(TAG, "setParameters");
					// Parameters are applied in three rounds, and a round the driver rejects is
					// only logged. The size and format from the first round therefore survive a
					// rejected recording hint or frame rate.
					setParameters(camera, parameters);
					parameters.setRecordingHint(true);
					setParameters(camera, parameters);
					// For VersionType 342 the frame rate is pinned at 15 fps for 720 and above and
					// 30 fps otherwise, but only if the camera lists that exact range.
					if (Config.VersionType == 342)
					{
						if(AndroidUtil.getVideoResolution(width,height)>=720)
						{
							setPreviewFpsRange(parameters, 15, 15);
						}
						else
						{
							setPreviewFpsRange(parameters, 30, 30);
						}
					}
					setParameters(camera, parameters);
					Log.e(TAG, "setPreviewCallbackWithBuffer");
					// With buffered callbacks the camera fills only buffers handed to it through
					// addCallbackBuffer; onPreviewFrame hands each one straight back.
					camera.setPreviewCallbackWithBuffer(this);
					Camera.Size size = parameters.getPreviewSize();
					Log.e(TAG, "addCallbackBuffer");
					// Three buffers of width times height times 3/2 bytes, the size of a 12-bit
					// 4:2:0 frame. At 1280 by 720 that is 1382400 bytes each.
					for (int i = 0; i < 3; i++)
					{
						camera.addCallbackBuffer(new byte[size.width * size.height * 3 / 2]);
					}
					int[] result1 = new int[2];
					Log.e(TAG, "getPreviewFpsRange");
					parameters.getPreviewFpsRange(result1);
					Log.e(TAG, "PreviewFpsRange:" + result1[0] + "," + result1[1]);
					// MyErrorCallback only logs camera errors. A camera that stops delivering
					// frames is handled by the check timer instead.
					camera.setErrorCallback(myErrorCallback);
					CameraUtil.openShakeProof(camera);
				}
			}
			Log.e(TAG, "setSurface");
			// Binds the preview target. For the built-in camera this also starts the preview,
			// which sets hasStartPreview so frames begin to flow.
			setSurface();
			// The saved color effect is applied only on the first back camera. Any other camera
			// gets EFFECT_NONE so an effect does not carry over to it.
			String colorEffect = AndroidUtil.loadSharedPreferences(mainView, "ColorEffect", null);
			if (colorEffect != null && CameraUtil.IsFirstBackCamera(cameraId))
			{
				updateColorEffect();
			}
			else
			{
				if (camera != null)
				{
					CameraUtil.setColorEffect(camera, Camera.Parameters.EFFECT_NONE);
				}
			}
			Log.e(TAG, "notifyCameraOpen");
			mainView.notifyCameraOpen(cameraId);
			Log.e(TAG, "updatePreviewSurfaceView");
			updatePreviewSurfaceView();
			if(mainView.getService().getLLVisionManager() != null)
			{
				mainView.getService().getLLVisionManager().updateCaptureScreenResolutionTextView(width + "x" + height);
			}
			// The buffers and watermark metrics depend on width and height, so they are built only
			// after sizing has settled.
			initYuvData();
			initWaterMark();
			isRecording = true;
			lastCameraId = cameraId;
			// UAV builds leave the worker unstarted; the four-argument handlePreviewFrame starts
			// it on the first frame.
			if (!Config.isUAVVersion())
			{
				startHandleVideoFrameThread();
			}
			Log.e(TAG, "isRecording");
		}
		catch (Exception e)
		{
			Log.e(TAG, "realStartVideoRecord:" + e.getMessage());
			return -1;
		}
		return 0;
	}
	
	/**
	 * Creates and starts a new worker at maximum thread priority, overwriting any earlier
	 * reference.
	 */
	private void startHandleVideoFrameThread() 
	{
		handleVideoFrameThread = new HandleVideoFrameThread();
		handleVideoFrameThread.setPriority(Thread.MAX_PRIORITY);
		handleVideoFrameThread.start();
	}

	/**
	 * Applies the parameters but logs instead of throwing when the camera rejects them, so startup
	 * continues with whatever was applied before.
	 */
	private void setParameters(Camera mCamera, Camera.Parameters parameters)
	{
		try
		{
			mCamera.setParameters(parameters);
		} catch (Exception e)
		{
			Log.e(TAG,"setParameters:"+e.getMessage());
		}
	}
	
	/**
	 * Picks the first size, in CommonUtil.sortPreviewSize order among MediaCodec-supported sizes,
	 * whose resolution is at least resolution and below getMaxResolution(resolution). On a match
	 * it writes width and height as a side effect and sets the preview size. A false result leaves
	 * both unchanged.
	 */
	public boolean setPreferredResolution(int resolution,Camera.Parameters parameters, int orientation)
	{
		Log.i(TAG, "setPreferredResolution:" + resolution);
		int maxResolution = AndroidUtil.getMaxResolution(resolution);
		List<Camera.Size> supportedPreviewSizes =parameters.getSupportedPreviewSizes();
		supportedPreviewSizes = AndroidUtil.getMediacodecSupportedPreviewSizes(supportedPreviewSizes, orientation);
		Log.e(TAG, "sortPreviewSize:orientation:" + orientation);
		List<Camera.Size> list = CommonUtil.sortPreviewSize(supportedPreviewSizes,resolution,maxResolution,orientation);
		for (Camera.Size size : list)
		{
			Log.e(TAG, "sortPreviewSize:" + size.width + "," + size.height);
		}
		for (Camera.Size size : list)
		{
			int currentResolution=AndroidUtil.getVideoResolution(size.width, size.height);
			if (currentResolution >= resolution&&currentResolution<maxResolution)
			{
				Log.e(TAG, "setPreviewSize:" + size.width + "," + size.height);
				width = size.width;
				height = size.height;
				parameters.setPreviewSize(width, height);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * The same range search over picture sizes, without the MediaCodec filter. Only the picture
	 * size is set; width and height are untouched.
	 */
	public boolean setPictureSize(int resolution,Camera.Parameters parameters, int orientation)
	{
		Log.i(TAG, "setPictureSize:"+parameters);
		int maxResolution = AndroidUtil.getMaxResolution(resolution);
		List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
		for (Camera.Size size : supportedPictureSizes)
		{
			Log.e(TAG, "supportedPictureSizes:" + size.width + "," + size.height);
		}
		List<Camera.Size> list = CommonUtil.sortPreviewSize(supportedPictureSizes, resolution, maxResolution, orientation);
		for (Camera.Size size : list)
		{
			int currentResolution = AndroidUtil.getVideoResolution(size.width, size.height);
			if (currentResolution >= resolution && currentResolution < maxResolution)
			{
				Log.e(TAG, "setPictureSize:" + size.width + "," + size.height);
				parameters.setPictureSize(size.width,size.height);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Chooses the first picture size, in the order sortPictureSize leaves the list, that has more
	 * than (level minus 1) million pixels. Example: level 4 needs more than 3000000, so 2048 by
	 * 1536 (3145728) qualifies and 1920 by 1080 (2073600) does not. Level 1 accepts the first
	 * size.
	 */
	public boolean setPictureSizeLevel(int PictureResolutionLevel, Camera.Parameters parameters, int orientation)
	{
		Log.i(TAG, "setPictureSizeLevel:" + PictureResolutionLevel);
		List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
		CommonUtil.sortPictureSize(supportedPictureSizes, orientation);
		for (Camera.Size size1 : supportedPictureSizes)
		{
			Log.e(TAG, "setPictureSizeLevel:supportedPictureSizes:" + size1.width + "," + size1.height);
		}
		PictureResolutionLevel = PictureResolutionLevel - 1;
		for (Camera.Size size : supportedPictureSizes)
		{
			if(size.width * size.height > PictureResolutionLevel * 1000000)
			{
				Log.e(TAG, "setPictureSizeLevel:" + size.width + "," + size.height);
				parameters.setPictureSize(size.width, size.height);
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets the range only when the camera lists exactly min to max. Camera ranges are in frames
	 * per second times 1000, so 15 to 15 must match 15000 to 15000.
	 */
	public boolean setPreviewFpsRange(Camera.Parameters parameters, int min, int max)
	{
		Log.i(TAG, "setPreviewFpsRange:" + parameters);
		List<int[]> supportedPreviewFpsRange = parameters.getSupportedPreviewFpsRange();
		for (int[] fps : supportedPreviewFpsRange)
		{
			if(fps[0]==min*1000&&fps[1]==max*1000)
			{
				Log.e(TAG, "setPreviewFpsRange:" + min*1000 + "," + max*1000);
				parameters.setPreviewFpsRange(min*1000, max*1000);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * The same range search for the USB camera, over the size list held by the UVC manager. A
	 * match writes width and height and sets the manager's preview size.
	 */
	public boolean setUVCCameraPreferredResolution(int resolution,UVCCamera mUVCCamera, int orientation)
	{
		Log.i(TAG, "setUVCCameraPreferredResolution:begin");
		Log.i(TAG, "setUVCCameraPreferredResolution:"+resolution);
		int maxResolution = AndroidUtil.getMaxResolution(resolution);
		Log.i(TAG, "setUVCCameraPreferredResolution:"+maxResolution);
		List<com.serenegiant.usb.Size> supportedPreviewSizes = mainView.getService().getUVCCameraManager().getUVCCameraSupportedPreviewSizes();
		Log.e(TAG,"supportedPreviewSizes:"+supportedPreviewSizes.size());
		for (com.serenegiant.usb.Size size : supportedPreviewSizes)
		{
			Log.i("setUVCCameraPreferredResolution:supportedPreviewSizes", size.width + "," + size.height);
		}
		Log.i(TAG, "setUVCCameraPreferredResolution:sortUvcPreviewSize");
		List<com.serenegiant.usb.Size> list = CommonUtil.sortUvcPreviewSize(supportedPreviewSizes,resolution,maxResolution,orientation);
		for (com.serenegiant.usb.Size size : list)
		{
			int currentResolution=AndroidUtil.getVideoResolution(size.width, size.height);
			if (currentResolution >= resolution&&currentResolution<maxResolution)
			{
				Log.i(TAG,"setUVCCameraPreferredResolution:"+size.width + "," + size.height);
				width = size.width;
				height = size.height;
				mainView.getService().getUVCCameraManager().SetPreviewSize(width,height);
				return true;
			}
		}
		return false;
	}

	/**
	 * The same range search for the glass camera, which also keeps the size's current frame rate
	 * when setting it. Any exception from the device gives false.
	 */
	public boolean setLLVisionCameraPreferredResolution(int resolution, ICameraDevice cameraDevice, int orientation)
	{
		Log.i(TAG, "setLLVisionCameraPreferredResolution:" + resolution);
		try
		{
			int maxResolution = AndroidUtil.getMaxResolution(resolution);
			List<Size> supportedPreviewSizes = cameraDevice.getSupportedPreviewSizeList();
			supportedPreviewSizes = AndroidUtil.getMediacodecSupportedLLVisionPreviewSizes(supportedPreviewSizes, orientation);
			List<Size> list = CommonUtil.sortLLVisionPreviewSize(supportedPreviewSizes, resolution, maxResolution, orientation);
			for (Size size : list)
			{
				int currentResolution = AndroidUtil.getVideoResolution(size.width, size.height);
				if (currentResolution >= resolution && currentResolution < maxResolution)
				{
					int frameRate = (int) size.getCurrentFrameRate();
					Log.e(TAG, "setLLVisionCameraPreferredResolution:" + size.width + "," + size.height + "," + frameRate);
					width = size.width;
					height = size.height;
					cameraDevice.setPreviewSize(width, height, frameRate);
					return true;
				}
			}
		}
		catch (Exception e)
		{
			Log.e(TAG, "setLLVisionCameraPreferredResolution:" + e.getMessage());
		}
		return false;
	}

	/**
	 * The buffer goes back to the camera before it is handled, because the camera will refill it.
	 * handlePreviewFrame copies it before queueing, so the refill cannot change a queued frame.
	 * Frames arriving before startCameraPreview are dropped.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) 
	{
		Log.i(TAG, "onPreviewFrame");
		camera.addCallbackBuffer(data);
		if (hasStartPreview)
		{
			handlePreviewFrame(data);
		}
	}

	/**
	 * Common entry point for every source. A frame passes the rate limiter and updates
	 * lastPreviewTime. While recording, the frame also starts the check timer and has a copy
	 * queued if its length equals yuvBufferSize. A null frame is logged and skipped.
	 */
	public void handlePreviewFrame(byte[] data)
	{
		// 丢弃超出最大帧率的帧
		long duration=System.currentTimeMillis()-lastBeginTimePerSecond;
		// Within a window, the nth accepted frame may arrive no earlier than n times 1000 divided
		// by the maximum rate, in milliseconds. With a maximum of 24, a fifth frame at 150 ms
		// gives 5000 / 24 = 208, so it is dropped and the count returns to 4; the same frame at
		// 210 ms would be kept.
		if(duration<=1000)
		{
			frameCountPerSecond++;
			Log.e(TAG, "handlePreviewFrame:frameCountPerSecond:" + frameCountPerSecond);
			long calculationDurationPerSecond = frameCountPerSecond * 1000 / getMaxVideoFrameRate(mainView);
			Log.e(TAG, "handlePreviewFrame:calculationDurationPerSecond:" + calculationDurationPerSecond);
			Log.e(TAG, "handlePreviewFrame:duration:" + duration);
			if(duration<calculationDurationPerSecond)
			{
				Log.e(TAG, "handlePreviewFrame:give up");
				frameCountPerSecond--;
				return;
			}
		}
		else
		{
			// After one second a new window starts at this frame, which is kept, and the count
			// resets to 0. The very first frame also lands here, because the window start is 0.
			Log.e(TAG, "handlePreviewFrame:new second");
			frameCountPerSecond=0;
			lastBeginTimePerSecond=System.currentTimeMillis();
		}
		Log.e(TAG,"handlePreviewFrame,isRecording:"+isRecording);
		// Updated even when not recording, so the watchdog and takePhoto can see that frames are
		// flowing.
		lastPreviewTime=System.currentTimeMillis();
		Log.e(TAG, "lastPreviewTime:"+lastPreviewTime);
		if (!isRecording)
		{
			return;
		}
		// Has no effect once running: the timer exists from the first recorded frame until
		// stopCheckCameraTimer.
		startCheckCameraTimer();
		lastPreviewFrameRate++;
		if (data != null)
		{
			Log.e(TAG, "handlePreviewFrame:"+data.length);
			Log.e(TAG, "handlePreviewFrame:"+width+","+height);
			// A frame whose length does not match, such as one still sized for the previous
			// resolution during a restart, is dropped silently.
			if(data.length != yuvBufferSize)
			{
				return;
			}
			videoSyncMark.hasStartVideo=true;
			// Cloned because the camera refills its buffer as soon as the buffer is returned,
			// while the worker may read the copy much later.
			rawDataQueue.offer(data.clone());
		}
		else
		{
			Log.e(TAG, "handlePreviewFrame：data is null");
		}
	}

	/**
	 * Entry point for frames supplied from outside with their own size and format. When no worker
	 * exists, the first frame sets the size and format with orientation 0, builds the buffers and
	 * watermark, and starts the worker. Later frames of a different size are dropped by the length
	 * check.
	 */
	public void handlePreviewFrame(byte[] data,int previewWidth,int previewHeight,int previewFormat)
	{
		Log.e(TAG,"handlePreviewFrame:isRecording:"+isRecording);
		if (!isRecording)
		{
			return;
		}
		if(handleVideoFrameThread == null)
		{
			width = previewWidth;
			height = previewHeight;
			orientation = 0;
			this.previewFormat = previewFormat;
			initYuvData();
			initWaterMark();
			startHandleVideoFrameThread();
		}
		handlePreviewFrame(data);
	}
	
	/**
	 * Both work buffers get the same size, which also fits the rotated frame, since rotation only
	 * swaps width and height.
	 */
	public void initYuvData()
	{
		yuvBufferSize = YuvUtils.getYuvBufferSize(width, height);
		yuv420 = new byte[yuvBufferSize];
		rotateYuv420 =new byte[YuvUtils.getYuvBufferSize(width, height)];
	}

	/**
	 * Chooses the watermark text size, line height and bottom margin by resolution tier: 1080 and
	 * up, 720 and up (or VersionType 343), 480 and up, and a smallest tier below that. The width
	 * and height set here are only starting values until getVideoWatermark measures the text.
	 */
	public void initWaterMark()
	{
		int currentResolution = AndroidUtil.getVideoResolution(width, height);
		if(currentResolution>=1080)
		{
			WaterMarkWidth = 400;
			WaterMarkHeight = 160;
			WaterMarkTextSize = 38;
			WaterMarkTextHeight = 40;
			WaterMarkBottom = 20;
		}
		else if(currentResolution>=720||Config.VersionType==343)
		{
			WaterMarkWidth = 400;
			WaterMarkHeight = 120;
			WaterMarkTextSize = 28;
			WaterMarkTextHeight = 30;
			WaterMarkBottom = 16;
		}
		else if(currentResolution>=480)
		{
			WaterMarkWidth = 400;
			WaterMarkHeight = 80;
			WaterMarkTextSize = 18;
			WaterMarkTextHeight = 20;
			WaterMarkBottom = 8;
		}
		else
		{
			WaterMarkWidth = 400;
			WaterMarkHeight = 48;
			WaterMarkTextSize = 12;
			WaterMarkTextHeight = 12;
			WaterMarkBottom = 4;
		}
	}

	/**
	 * Frame worker. It builds the encoders on its own thread, then loops while recording, taking
	 * queued frames with a 50 ms timeout so a stop is noticed even when no frames arrive. Any
	 * exception ends the thread with only a log line.
	 */
	class HandleVideoFrameThread extends Thread
	{
		@Override
		public void run()
		{
			try
			{
				// With two streams, a local encoder gets the local bitrate (type 1) and the
				// default encoder the send bitrate (type 2). Both use the frame height as the
				// tier, so 1280 by 720 at send level 1 gives 1600000 bits per second unless a
				// preference overrides it.
				if (Config.DoubleCodeStreams)
				{
					float BRTH = getBitrate(height, 1);
					localAvcEncoder = new AVCEncoder(VideoRecoderManager.this, width, height, (int) BRTH, previewFormat, orientation, 1);
				}
				float BR = getBitrate(height, 2);
				defaultAvcEncoder = new AVCEncoder(VideoRecoderManager.this, width, height, (int) BR, previewFormat, orientation, 2);
				Log.e(TAG, "avcEncoder:" + defaultAvcEncoder);
				Log.e(TAG, "localAvcEncoder:" + localAvcEncoder);
				int count = 0;

				while (isRecording)
				{
					Log.e("视频性能","rawDataQueue size:"+rawDataQueue.size());
					byte[] data=rawDataQueue.poll(50,TimeUnit.MILLISECONDS);

					if (data != null)
					{
						Log.e(TAG, "HandleVideoFrameThread,data:" + data.length);
						Log.e(TAG, "HandleVideoFrameThread begin:" + System.currentTimeMillis());
						// All processing is gated by bit 4 of Config.TestValue; frames polled
						// while that bit is clear are discarded.
						if((Config.TestValue&4)>0)
						{
							int colorFormat = defaultAvcEncoder.getColorFormat();
							Log.e(TAG,"orientation:"+orientation);
							// Rotation writes into rotateYuv420. At 0 degrees the queued copy
							// itself becomes the working frame.
							if (orientation == 90)
							{
								YuvUtils.YUVI420Rotate(data,rotateYuv420, width, height, 90);
							}
							else if (orientation == 180)
							{
								YuvUtils.YUVI420Rotate(data,rotateYuv420, width, height, 180);
							}
							else if (orientation == 270)
							{
								YuvUtils.YUVI420Rotate(data,rotateYuv420, width, height, 270);
							}
							else
							{
								rotateYuv420 = data;
							}
							int videoWidth = width;
							int videoHeight = height;
							// The encoded dimensions follow the rotation: a 1280 by 720 frame at
							// 90 degrees becomes 720 wide and 1280 tall.
							if (orientation == 90 || orientation == 270)
							{
								videoWidth = height;
								videoHeight = width;
							}
							
							// Mirroring runs after rotation, on the rotated dimensions.
							if(needMirror())
							{
								Log.e(TAG, "NV21Mirror");
								YuvUtils.YUVNV21Mirror(rotateYuv420, videoWidth, videoHeight);
							}
							// A photo requested at start is taken only after more than 10 frames
							// have been processed. The flag is cleared first, so only one
							// takePhoto is posted to the main thread.
							if(takePhoto)
							{
								if (count > 10)
								{
									takePhoto = false;
									mainView.getHandler().post(new Runnable() {
										@Override
										public void run()
										{
											takePhoto();
										}
									});
								}
							}
							Log.e(TAG, "takePhotoNumber:" + takePhotoNumber);
							// Frame-grab photo: the current working frame is watermarked when
							// Config.AddWatermark is on and the current session is not a get-photo
							// session, then compressed to JPEG at quality 100 in previewFormat. A
							// sound then plays and MainView receives the path. An IOException
							// skips the photo but not the frame.
							if (takePhotoNumber > 0)
							{
								takePhotoNumber--;
								if (Config.AddWatermark && !(mainView.getVideoSessionManager().currentIsGetPhotoVideoSession()))
								{
									addWatermark(videoWidth, videoHeight);
								}
								try
								{
									String PhotoPath = AndroidUtil.getPhotoPath(mainView);
									FileOutputStream fop = new FileOutputStream(PhotoPath);
									try
									{
										YuvImage yuvImage = new YuvImage(rotateYuv420, previewFormat, videoWidth, videoHeight, null);
										yuvImage.compressToJpeg(new Rect(0, 0, videoWidth, videoHeight), 100, fop);
									}
									finally
									{
										fop.close();
									}
									mainView.getService().getSoundPlayManager().play(25, true);
									mainView.handleTakePicture(PhotoPath);
								} catch (IOException e)
								{
									Log.e(TAG, "takePhotoNumber:" + e.getMessage());
								}
							}
							// The video watermark is blended in before conversion, so it appears
							// in the encoded stream.
							if (Config.AddWatermark)
							{
								Log.e(TAG, "addWatermark");
								addWatermark(videoWidth, videoHeight);
							}
							// Converts into yuv420 in the encoder's color format: planar gets I420
							// and semi-planar gets NV12. With any other color format, yuv420 keeps
							// its previous contents.
							if (previewFormat == ImageFormat.NV21)
							{
								if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar)
								{
									Log.e(TAG, "NV21ToI420");
									YuvUtils.YUVNV21ToI420(rotateYuv420, yuv420, width, height);
								}
								else if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)
								{
									Log.e(TAG, "NV21ToNV12");
									YuvUtils.YUVNV21ToNV12(rotateYuv420, yuv420, width, height);
								}
							}
							else if (previewFormat == ImageFormat.YV12)
							{
								if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar)
								{
									Log.e(TAG, "YV12ToI420");
									YuvUtils.YUVYV12ToI420(rotateYuv420, yuv420, width, height);
								}
								else if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)
								{
									Log.e(TAG, "YV12ToNV12");
									YuvUtils.YUVYV12ToNV12(rotateYuv420, yuv420, width, height);
								}
							}
							// Counts processed frames. The count drives the delayed photo above
							// and is logged when the loop ends.
							count++;
							// Encoding needs bit 8 of Config.TestValue and a VersionType other
							// than 274. The watermark time string is passed along with each frame.
							if (Config.VersionType != 274 && (Config.TestValue & 8) > 0)
							{
								if (defaultAvcEncoder != null)
								{
									defaultAvcEncoder.encodeAVC(yuv420, WatermarkTimeString);
								}
								if (localAvcEncoder != null)
								{
									localAvcEncoder.encodeAVC(yuv420, WatermarkTimeString);
								}
								Log.e(TAG, "HandleVideoFrameThread end:" + System.currentTimeMillis());
							}
						}
					}
				}
				Log.e(TAG,"HandleVideoFrameThread count:"+count);
			}
			catch(Exception e)
			{
				Log.e(TAG, "HandleVideoFrameThread:"+e.getMessage());
			}
		}
	}

	/**
	 * Upper frame rate for the rate limiter. VersionType 359 with any bidirectional session
	 * returns 10 outright. Otherwise the configured rate is capped at 24 from 720 up and lowered
	 * by 8 when the default encoder reports overload; for example, 30 configured at 1080 with
	 * overload gives 24 minus 8 = 16.
	 */
	private int getMaxVideoFrameRate(Context context)
	{
		int maxVideoFrameRate = Config.MaxVideoFrameRate;
		if (Config.VersionType == 359 && mainView.getVideoSessionManager().getBidirectionalVideoSessionCount() > 0)
		{
			return 10;
		}
		if (getCurrentResolution() >= 720)
		{
			if (maxVideoFrameRate > 24)
			{
				maxVideoFrameRate = 24;
			}
		}
		if (defaultAvcEncoder != null && defaultAvcEncoder.isOverload())
		{
			maxVideoFrameRate = maxVideoFrameRate - 8;
		}
		Log.i(TAG, "MaxVideoFrameRate:" + maxVideoFrameRate);
		return maxVideoFrameRate;
	}

	/**
	 * Starts a once-per-second watchdog on a Timer thread, unless one is already running. When no
	 * frame has passed for more than 10 seconds and no restart has run in the last 10, it posts to
	 * the main thread. There it re-shows the video view if a restart is already pending, and
	 * restarts capture otherwise.
	 */
	public void startCheckCameraTimer()
	{
		Log.i(TAG,"startCheckCameraTimer");
		if (Timer_checkCamera == null)
		{
			Timer_checkCamera = new Timer();
			long initialDelay = 0;
			long period = 1000;
			TimerTask task = new TimerTask()
			{
				@Override
				public void run()
				{
					Log.e("视频性能","lastPreviewFrameRate:"+lastPreviewFrameRate);
					lastPreviewFrameRate=0;
					long d1 = System.currentTimeMillis() - lastPreviewTime;
					long d2 = System.currentTimeMillis() - lastRestartVideoRecordTime;
					if (d1 > 10000 && d2 > 10000)
					{
						mainView.getHandler().post(new Runnable()
						{
							@Override
							public void run()
							{
								if(hasPostStartVideoRecord)
								{
									mainView.getVideoSessionManager().reShowNewVideoView();
								}
								else
								{
									Log.i(TAG,"CheckCameraTimer:restartVideoRecord");
									restartVideoRecord();
								}
							}
						});
					}
				}
			};
			Timer_checkCamera.schedule(task, initialDelay, period);
		}
	}

	/**
	 * A cancelled Timer cannot be scheduled again, so it is dropped and the next
	 * startCheckCameraTimer builds a new one.
	 */
	public void stopCheckCameraTimer()
	{
		Log.i(TAG,"stopCheckCameraTimer");
		if (Timer_checkCamera != null)
		{
			Timer_checkCamera.cancel();
			Timer_checkCamera = null;
		}
	}

	/**
	 * While the built-in camera is previewing, a still picture at the configured picture size is
	 * taken through the picture callbacks. Otherwise, once frames have arrived, the worker saves
	 * the next processed frame instead. Before any frame has arrived, the request is dropped.
	 */
	public void takePhoto()
	{
		Log.i(TAG,"takePhoto");
		if (camera != null && hasStartPreview)
		{
			try
			{
				Log.i(TAG,"takePicture");
				// takePicture stops the preview, and MyPictureCallback starts it again. Exceptions
				// here are only logged.
				camera.takePicture(myShutterCallback, null, myPictureCallback);
			} catch (Exception e)
			{
				Log.i(TAG,"Exception:"+e.getMessage());
			}
		}
		else if(lastPreviewTime>0)//拍照前要求已经在预览，不然拍不到照片
		{
			takePhotoNumber++;
		}
	}

	/**
	 * Passes the buffer and its full length to the service, so data must not be null.
	 */
	public void sendData(byte[] data)
	{
		Log.i(TAG,"sendData");
		mainView.getService().SendVideoData(data, data.length);
	}

	/**
	 * Refreshes the watermark if it is due, then blends it into rotateYuv420. Position 1 places it
	 * at the top left, position 2 at the bottom left, and any other position leaves it out. White
	 * text uses addWatermark; other colors use addWatermark2, which also takes the frame height.
	 * Example: on a 720-tall frame an 80-tall mark starts at row 640.
	 */
	public void addWatermark(int videoWidth,int videoHeight)
	{
		createWaterMark(WaterMarkTextSize,WaterMarkTextHeight,WaterMarkBottom,Constant.WaterMarkType_Video);
		if(videoWatermarkYuv!=null)
		{
			int textColor = getWatermarkTextColor();
			if (Config.getWaterMarkPosition() == 1)
			{
				if (textColor == Color.WHITE)
				{
					YuvUtils.addWatermark(rotateYuv420, videoWidth, videoWatermarkYuv, WaterMarkWidth, WaterMarkHeight, 0, 0);
				} else
				{
					YuvUtils.addWatermark2(rotateYuv420, videoWidth, videoHeight, videoWatermarkYuv, WaterMarkWidth, WaterMarkHeight, 0, 0);
				}
			} else if (Config.getWaterMarkPosition() == 2)
			{
				if (textColor == Color.WHITE)
				{
					YuvUtils.addWatermark(rotateYuv420, videoWidth, videoWatermarkYuv, WaterMarkWidth, WaterMarkHeight, 0, videoHeight - WaterMarkHeight);
				} else
				{
					YuvUtils.addWatermark2(rotateYuv420, videoWidth, videoHeight, videoWatermarkYuv, WaterMarkWidth, WaterMarkHeight, 0, videoHeight - WaterMarkHeight);
				}
			}
		}
	}

	/**
	 * Renders a new watermark only when the epoch second has moved past the last render or the
	 * type has changed. The video type stores YUV in videoWatermarkYuv and returns null. The
	 * picture type returns the bitmap, so a second picture within the same second gets null. The
	 * lines are account, name, time, and an optional fourth line.
	 */
	public Object createWaterMark(int WaterMarkTextSize, int WaterMarkTextHeight, int WaterMarkBottom, int WaterMarkType)
	{
		long currentTimeMillis=System.currentTimeMillis();
		long  currentTimeSecond=currentTimeMillis/1000;
		long seconds=currentTimeSecond-lastWatermarkTime;
		if (seconds > 0 || lastWaterMarkType != WaterMarkType)
		{
			lastWaterMarkType = WaterMarkType;
			String currentDate = CommonUtil.getTimeString("yyyy-MM-dd HH:mm:ss", Calendar.getInstance());
			lastWatermarkTime=currentTimeSecond;
			WatermarkTimeString = currentDate;
			
			String[] stamps;
			// Four lines are used when VersionType 342 has an address, or when both coordinates
			// differ from -1. The fourth line prefers the address over the coordinates.
			if (Config.VersionType == 342 && mainView.getService().getAddressLine() != null)
			{
				stamps = new String[4];
			} 
			else if (mainView.getService().getLastLng() != -1 && mainView.getService().getLastLat() != -1)
			{
				stamps = new String[4];
			} 
			else
			{
				stamps = new String[3];
			}
			stamps[0] = "" + mainView.getString(R.string.account) + ":" + mainView.getAccount();
			stamps[1] = "" + mainView.getString(R.string.name) + ":" + mainView.getName();
			stamps[2] = currentDate;
			if (stamps.length >= 4)
			{
				if (mainView.getService().getAddressLine() != null)
				{
					stamps[3] = mainView.getService().getAddressLine();
				} else
				{
					stamps[3] = "" + mainView.getString(R.string.Lng) + ":" + mainView.getService().getLastLng() + "," + mainView.getString(R.string.Lat) + ":" + mainView.getService().getLastLat();
				}
			}
			int textColor = getWatermarkTextColor();
			if (WaterMarkType == Constant.WaterMarkType_Picture)
			{
				return getWatermarkBitmap(stamps, WaterMarkTextSize, WaterMarkTextHeight, WaterMarkBottom, textColor, WaterMarkType);
			} else
			{
				videoWatermarkYuv = getWatermarkYuv(stamps, WaterMarkTextSize, WaterMarkTextHeight, WaterMarkBottom, textColor, WaterMarkType);
			}
		}
		return null;
	}
	
	/**
	 * White, except for VersionType 343, which uses red. addWatermark chooses its blend routine by
	 * this color.
	 */
	private int getWatermarkTextColor()
	{
		int textColor = Color.WHITE;
		if (Config.VersionType == 343)
		{
			textColor = Color.RED;
		}
		return textColor;
	}

	/**
	 * Called only after the worker has been joined. Nulling the fields makes later key-frame
	 * requests do nothing.
	 */
	private void closeAvcEncoder()
	{
		Log.i(TAG, "closeAvcEncoder");
		if (defaultAvcEncoder != null)
		{
			defaultAvcEncoder.close();
			defaultAvcEncoder = null;
		}
		if (localAvcEncoder != null)
		{
			localAvcEncoder.close();
			localAvcEncoder = null;
		}
	}

	public boolean isRecording()
	{
		return isRecording;
	}

	/**
	 * Stops all three sources regardless of which one is active.
	 */
	public void stopPreview()
	{
		Log.i(TAG,"stopPreview");
		stopCameraPreview();
		mainView.getService().getUVCCameraManager().StopPreview();
		if (mainView.getService().getLLVisionManager() != null)
		{
			mainView.getService().getLLVisionManager().stopRecord();
		}
	}

	/**
	 * Marks the preview as started even when bit 2 of Config.TestValue is clear, in which case the
	 * camera preview is not actually started. The buffered callback is registered again before
	 * starting.
	 */
	public void startCameraPreview()
	{
		Log.i(TAG,"startCameraPreview");
		if(camera!=null&&hasStartPreview==false)
		{
			hasStartPreview=true;
			if ((Config.TestValue & 2) > 0)
			{
				camera.setPreviewCallbackWithBuffer(this);
				camera.startPreview();
			}
		}
	}

	/**
	 * Clears the preview callback before stopping. With hasStartPreview false, onPreviewFrame
	 * ignores any late frame.
	 */
	public void stopCameraPreview()
	{
		Log.i(TAG,"stopCameraPreview");
		if (camera != null&& hasStartPreview)
		{
			hasStartPreview = false;
			camera.setPreviewCallback(null);
			camera.stopPreview();
		}
	}

	/**
	 * Moves to the next camera in the cycle and restarts recording on it, but only while the local
	 * preview view is shown. The muxer is restarted before the recording restarts. Returns false
	 * when the view is not shown or there is no next camera.
	 */
	public boolean convertCamera()
	{
		Log.i(TAG,"convertCamera");
		if(((View)Surface_preview).isShown())
		{
			Log.i(TAG, "convertCamera，currentCameraId：" + cameraId);
			int targetCameraId = getNextCameraId();
			Log.i(TAG, "convertCamera，targetCameraId:" + targetCameraId);
			if (targetCameraId >= 0)
			{
				cameraId = targetCameraId;
				mainView.restartMediaMuxer();
				Log.i(TAG, "convertCamera:restartVideoRecord");
				restartVideoRecord();
				mainView.getVideoSessionManager().updateVideoView();
				Log.e(TAG, "convertCamera finish");
				return true;
			}
		}
		return false;
	}

	/**
	 * Cycle order: device cameras 0 to n-1, then the glass camera if connected, else the USB
	 * camera if present, else back to 0. From the glass or USB camera it returns to 0. With two
	 * cameras and a USB camera the cycle is 0, 1, UVC, 0. A result of -1 means no device camera
	 * exists.
	 */
	private int getNextCameraId()
	{
		Log.i(TAG,"getNextCameraId");
		int targetCameraId;
		int cameraCount = AndroidUtil.getCameraCount();
		if (cameraId == CameraId_LLVision)
		{
			targetCameraId = getNextDeviceCameraId(0);
		}
		else if (cameraId == CameraId_UVC)
		{
			targetCameraId = getNextDeviceCameraId(0);
		}
		else if (cameraId == cameraCount - 1)//最后一个
		{
			if (mainView.getService().getLLVisionManager() != null && mainView.getService().getLLVisionManager().getGlass3Device() != null)
			{
				targetCameraId = CameraId_LLVision;
			}
			else if (!mainView.getService().hasUVCCamera())
			{
				targetCameraId = getNextDeviceCameraId(0);
			}
			else
			{
				targetCameraId = CameraId_UVC;
			}
		}
		else
		{
			targetCameraId = getNextDeviceCameraId(cameraId + 1);
		}
		return targetCameraId;
	}

	/**
	 * Returns the index when it is below the device camera count, and -1 otherwise. A negative
	 * index is returned unchanged.
	 */
	public int getNextDeviceCameraId(int targetCameraId)
	{
		Log.i(TAG,"getNextDeviceCameraId:"+targetCameraId);
		int cameraCount = AndroidUtil.getCameraCount();
		if(targetCameraId<cameraCount)
		{
			return targetCameraId;
		}
		else
		{
			return -1;
		}
	}
	
	/**
	 * Maps the display rotation constant to degrees; unknown values count as 0.
	 */
	public static int getDisplayRotation(Activity activity) {
		int rotation = activity.getWindowManager().getDefaultDisplay()
				.getRotation();
		switch (rotation) {
			case Surface.ROTATION_0:
				return 0;
			case Surface.ROTATION_90:
				return 90;
			case Surface.ROTATION_180:
				return 180;
			case Surface.ROTATION_270:
				return 270;
		}
		return 0;
	}

	/**
	 * Degrees to pass to setDisplayOrientation. Front cameras add the display rotation and then
	 * invert the result to undo the mirror: sensor 270 at rotation 0 gives 270, then (360 - 270) %
	 * 360 = 90. Back cameras subtract instead: sensor 90 at rotation 90 gives 0. Certain
	 * Build.MODEL and VersionType values then force fixed results.
	 */
	public static int getCameraDisplayOrientation(Activity activity, int cameraId)
	{
		Log.i(TAG,"getCameraDisplayOrientation:"+cameraId);
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		int degrees = getDisplayRotation(activity);
		Log.i(TAG,"getCameraDisplayOrientation:degrees:"+degrees);
		int orientation = info.orientation;
		Log.i(TAG,"getCameraDisplayOrientation:orientation:"+orientation);
		Log.i(TAG,"getCameraDisplayOrientation:facing:"+info.facing);
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
		{
			orientation = (orientation + degrees) % 360;
			orientation = (360 - orientation) % 360;
			if (Build.MODEL.equals("DSJ-HISZ2A1"))
			{
				orientation = 180;
			}
			if (Config.isDSJT1Devices() || Build.MODEL.equals("B350"))
			{
				if (cameraId == CameraUtil.getSecondFrontCameraId())
				{
					orientation = 90;
				}
			}
		}
		else
		{
			orientation = (orientation - degrees + 360) % 360;
			if (Build.MODEL.equals("PTM9200")||Build.MODEL.equals("DSJ-HISZ2A1")||Build.MODEL.equals("5V")||Build.MODEL.equals("PTMZ01")||Config.VersionType==146||Config.VersionType==142||Build.MODEL.equals("DSJ-5S")||Config.VersionType == 348 || Config.VersionType == 362)
			{
				orientation = 0;
			}
			if (Config.isDSJT1Devices() || Build.MODEL.equals("B350"))
			{
				if (cameraId == CameraUtil.getFirstBackCameraId())
				{
					orientation = 0;
				}
			}
			if (Build.MODEL.equals("T8L"))
			{
				orientation = 0;
			}
			if (Build.MODEL.equals("X8L"))
			{
				orientation = 270;
			}
		}
		// A final group of versions and models forces 0, with one model excluded from this
		// override.
		if(Config.VersionType==199||Config.VersionType==143||Config.isKlxM9Device()||Build.MODEL.equals("PNC380")||Build.MODEL.equals("DSJ-U2-LP"))
		{
			if(!Build.MODEL.equals("Q878"))
			{
				orientation=0;
			}
		}
		return orientation;
	}

	/**
	 * Rotation applied to encoded frames and photos. It follows getCameraDisplayOrientation
	 * without the front-camera inversion, so sensor 270 at rotation 0 stays 270. On the listed
	 * devices, any front camera other than the first is forced to 270 here, while for display only
	 * the second front camera is forced to 90.
	 */
	public static int getCameraOrientation(Activity activity, int cameraId)
	{
		Log.i(TAG,"getCameraOrientation:"+cameraId);
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		int degrees = getDisplayRotation(activity);
		int orientation = info.orientation;
		Log.i(TAG,"getCameraOrientation:degrees："+degrees);
		Log.i(TAG,"getCameraOrientation:orientation："+orientation);
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
		{
			orientation = (orientation + degrees) % 360;
			if (Build.MODEL.equals("DSJ-HISZ2A1"))
			{
				orientation = 180;
			}
			if (Config.isDSJT1Devices() || Build.MODEL.equals("B350"))
			{
				if (cameraId != CameraUtil.getFirstFrontCameraId())
				{
					orientation = 270;
				}
			}
		}
		else
		{
			orientation = (orientation - degrees + 360) % 360;
			if (Build.MODEL.equals("PTM9200")||Build.MODEL.equals("DSJ-HISZ2A1")||Build.MODEL.equals("5V")||Config.VersionType==146||Config.VersionType==142||Build.MODEL.equals("DSJ-5S")||Config.VersionType == 348 || Config.VersionType == 362)
			{
				orientation = 0;
			}
			if (Config.isDSJT1Devices() || Build.MODEL.equals("B350"))
			{
				if (cameraId == CameraUtil.getFirstBackCameraId())
				{
					orientation = 0;
				}
			}
			if (Build.MODEL.equals("T8L"))
			{
				orientation = 0;
			}
			if(Build.MODEL.equals("X8L"))
			{
				orientation = 270;
			}
		}
		if(Build.MODEL.equals("PTMZ01")||Config.VersionType==143||Config.VersionType==199||Config.isKlxM9Device()||Build.MODEL.equals("PNC380")||Build.MODEL.equals("DSJ-U2-LP"))
		{
			if(!Build.MODEL.equals("Q878"))
			{
				orientation=0;
			}
		}
		return orientation;
	}

	/**
	 * Re-applies the stored size state: maximum leaves the layout alone, while minimum and middle
	 * re-run their sizing. The change listener is told in every case, so it must already be set.
	 */
	public void updatePreviewSurfaceView()
	{
		Log.i(TAG,"updatePreviewSurfaceView");
		if(sizeStauts==SizeStatus.STATUS_MAX)
		{

		}
		else if(sizeStauts==SizeStatus.STATUS_MIN)
		{
			minimizePreviewSurfaceView();
		}
		else if(sizeStauts==SizeStatus.STATUS_MIDDLE)
		{
			normalPreviewSurfaceView();
		}
		previewSurfaceViewChangedListener.onChanged();
	}

	/**
	 * Shrinks the view to 1 by 1 pixel and centers it, rather than hiding it, so it stays laid
	 * out. Because of the cast, the parent's layout params must be RelativeLayout ones.
	 */
	public void minimizePreviewSurfaceView()
	{
		Log.i(TAG,"minimizePreviewSurfaceView");
		if (Surface_preview != null)
		{
			ViewGroup.LayoutParams layoutParams = ((View)Surface_preview).getLayoutParams();
			layoutParams.width = 1;
			layoutParams.height = 1;
			((View)Surface_preview).setLayoutParams(layoutParams);
			Log.e(TAG, "minimizePreviewSurfaceView");
			RelativeLayout.LayoutParams layoutParams2 = ((RelativeLayout.LayoutParams) ((View)Surface_preview).getLayoutParams());
			layoutParams2.removeRule(RelativeLayout.ALIGN_RIGHT);
			layoutParams2.removeRule(RelativeLayout.BELOW);
			layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
			((View)Surface_preview).setLayoutParams(layoutParams2);
			sizeStauts = SizeStatus.STATUS_MIN;
		}
	}

	/**
	 * Sizes the view as a thumbnail that starts at 80dp on its short side. It matches the aspect
	 * of the switched session's last output or of the rotated camera frame, and caps the long side
	 * at a third of getPortScreenWidthPixels. Example: 80dp = 240 px, a width of 1080 and a 1280
	 * by 720 frame give 240 × 1280 / 720 = 426, which exceeds 360, so the view becomes 360 by 202.
	 * With no known size the view stays 80dp square.
	 */
	public void normalPreviewSurfaceView()
	{
		Log.i(TAG,"normalPreviewSurfaceView");
		if (Surface_preview != null)
		{
			int image_width = mainView.getResources().getDimensionPixelOffset(R.dimen.dp80 );
			int image_height = mainView.getResources().getDimensionPixelOffset(R.dimen.dp80 );
			int picture_width=0;
			int picture_height=0;
			boolean needSwitch = mainView.getVideoSessionManager().needSwitchPreview();
			// For a switched preview the size comes from the session's last output; 0 there means
			// none yet.
			if(needSwitch)
			{
				VideoSession videoSession = (VideoSession) mainView.getVideoSessionManager().getFirstVideoSessionView().getTag();
				if(videoSession.getLastOutWidth()>0)
				{
					picture_width=videoSession.getLastOutWidth();
					picture_height=videoSession.getLastOutHeight();
				}
			}
			else if(width > 0)
			{
				picture_width = width;
				picture_height = height;
				if(orientation == 90 || orientation == 270)
				{
					picture_width = height;
					picture_height = width;
				}
			}
			if(picture_width > 0)
			{
				Log.e(TAG, "normalPreviewSurfaceView，picture_width:" + picture_width);
				Log.e(TAG, "normalPreviewSurfaceView，picture_height:" + picture_height);
				if (picture_width >= picture_height)
				{
					image_width = image_height * picture_width / picture_height;
					int max_width = AndroidUtil.getPortScreenWidthPixels(mainView) / 3;
					if (image_width > max_width)
					{
						image_height = max_width * picture_height / picture_width;
						image_width = max_width;
					}
				}
				else
				{
					image_height = image_width * picture_height / picture_width;

					int max_width = AndroidUtil.getPortScreenWidthPixels(mainView) / 3;
					if (image_height > max_width)
					{
						image_width = max_width * picture_width / picture_height;
						image_height = max_width;
					}
				}
			}
	        Log.e(TAG,"normalPreviewSurfaceView，new height:"+image_height);
        	Log.e(TAG,"normalPreviewSurfaceView，new width:"+image_width);
			ViewGroup.LayoutParams layoutParams = ((View) Surface_preview).getLayoutParams();
			layoutParams.width = image_width;
			layoutParams.height = image_height;
			((View) Surface_preview).setLayoutParams(layoutParams);
			RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ((View) Surface_preview).getLayoutParams();
			layoutParams2.removeRule(RelativeLayout.CENTER_IN_PARENT);
			// Anchors the view to the right edge of the main layout, just below the video status
			// bar.
			layoutParams2.addRule(RelativeLayout.ALIGN_RIGHT, R.id.RelativeLayout_main);
			layoutParams2.addRule(RelativeLayout.BELOW, R.id.View_video_statusBar);
			((View) Surface_preview).setLayoutParams(layoutParams2);
			Log.e(TAG, "normalPreviewSurfaceView");
			sizeStauts = SizeStatus.STATUS_MIDDLE;
		}
	}
	
	/**
	 * Changes the capture resolution while recording. It returns true at once when the current
	 * size already fits. Otherwise it tries the active source with the 360 to 320 to 240 fallback,
	 * without the PossibleResolution list, and restarts capture on a match. Returns false when not
	 * recording.
	 */
	public boolean updateResolution(int resolution)
	{
		Log.e(TAG, "updateResolution,resolution:"+resolution);
		if(isRecording)
		{
			int maxResolution = AndroidUtil.getMaxResolution(resolution);
			Log.e(TAG, "updateResolution,width:"+width+",height"+height);
			int currentResolution = AndroidUtil.getVideoResolution(width,height);
			Log.e(TAG, "updateResolution,maxSize:"+maxResolution);
			Log.e(TAG, "updateResolution,currentResolution:"+currentResolution);
			// The fit test accepts the fallback value for 360 and 320. Asking for 360 while
			// running at resolution 320 counts as a match, as long as it stays below
			// getMaxResolution(360).
			int newResolution = resolution==360?320:resolution==320?240:resolution;
			if (currentResolution >= newResolution && currentResolution < maxResolution)
			{
				return true;
			}
			boolean result = false;
			// The glass camera is chosen while its manager is recording, the USB camera while it
			// is previewing, and the built-in camera otherwise.
			if (mainView.getService().getLLVisionManager() != null && mainView.getService().getLLVisionManager().isRecording())
			{
				try
				{
					result = realUpdateResolutionLLVision(resolution, 0);
					if (!result && resolution == 360)
					{
						resolution = 320;
						result = realUpdateResolutionLLVision(320, 0);
					}
					if (!result && resolution == 320)
					{
						resolution = 240;
						result = realUpdateResolutionLLVision(240, 0);
					}
				}
				catch (Exception e)
				{
					Log.e(TAG, "updateResolution,resolution:" + resolution);
				}
			}
			else if (mainView.getService().getUVCCameraManager().IsPreviewing())
			{
				result = realUpdateResolutionUVC(resolution, 0);
				if (!result && resolution == 360)
				{
					resolution = 320;
					result = realUpdateResolutionUVC(320, 0);
				}
				if (!result && resolution == 320)
				{
					resolution = 240;
					result = realUpdateResolutionUVC(240, 0);
				}
			}
			else
			{
				result = realUpdateResolution(resolution, orientation);
				if (!result && resolution == 360)
				{
					resolution = 320;
					result = realUpdateResolution(320, orientation);
				}
				if (!result && resolution == 320)
				{
					resolution = 240;
					result = realUpdateResolution(240, orientation);
				}
			}
			return result;
		}
		return false;
	}

	/**
	 * Only checks that the built-in camera offers a fitting size, then stores the resolution and
	 * restarts; realStartVideoRecord applies the size. Returns true even when restartVideoRecord
	 * returns early because a restart is already pending.
	 */
	public boolean realUpdateResolution(int resolution,int orientation)
	{
		Log.i(TAG,"realUpdateResolution");
		if (camera != null)
		{
			Camera.Parameters  parameters = camera.getParameters();
			int maxResolution = AndroidUtil.getMaxResolution(resolution);
			List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
			supportedPreviewSizes = AndroidUtil.getMediacodecSupportedPreviewSizes(supportedPreviewSizes, orientation);
			List<Camera.Size> list = CommonUtil.sortPreviewSize(supportedPreviewSizes, resolution, maxResolution, orientation);
			for (Camera.Size size : list)
			{
				int currentResolution = AndroidUtil.getVideoResolution(size.width, size.height);
				if (currentResolution >= resolution && currentResolution < maxResolution)
				{
					preferredResolution = resolution;
					mainView.restartMediaMuxer();
					restartVideoRecord();
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * The same check for the USB camera over the manager's size list, followed by store and
	 * restart.
	 */
	public boolean realUpdateResolutionUVC(int resolution,int orientation)
	{
		Log.i(TAG,"realUpdateResolutionUVC");
		if(mainView.getService().hasUVCCamera())
		{
			int maxResolution = AndroidUtil.getMaxResolution(resolution);
			UVCCamera mUVCCamera = mainView.getService().getUVCCameraManager().getCamera();
			if(mUVCCamera != null)
			{
				List<com.serenegiant.usb.Size> supportedPreviewSizes = mainView.getService().getUVCCameraManager().getUVCCameraSupportedPreviewSizes();
				Log.e(TAG,"supportedPreviewSizes:"+supportedPreviewSizes.size());
				List<com.serenegiant.usb.Size> list = CommonUtil.sortUvcPreviewSize(supportedPreviewSizes, resolution, maxResolution, orientation);
				for (com.serenegiant.usb.Size size : list)
				{
					Log.e(TAG, "realUpdateResolutionUVC,size.height:" + size.height);
					int currentResolution = AndroidUtil.getVideoResolution(size.width, size.height);
					if (currentResolution >= resolution && currentResolution < maxResolution)
					{
						preferredResolution = resolution;
						mainView.restartMediaMuxer();
						restartVideoRecord();
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * The same check for the glass camera. Its list is sorted over the full range rather than the
	 * target range. Exceptions give false.
	 */
	public boolean realUpdateResolutionLLVision(int resolution,int orientation)
	{
		Log.i(TAG,"realUpdateResolutionUVC");
		try
		{
			ICameraDevice cameraDevice = mainView.getService().getLLVisionManager().getCameraDevice();
			if (cameraDevice != null)
			{
				int maxResolution = AndroidUtil.getMaxResolution(resolution);
				Log.e(TAG, "realUpdateResolutionLLVision,maxSize:" + maxResolution);
				List<Size> supportedPreviewSizes = cameraDevice.getSupportedPreviewSizeList();
				supportedPreviewSizes = AndroidUtil.getMediacodecSupportedLLVisionPreviewSizes(supportedPreviewSizes, orientation);
				for (Size size : supportedPreviewSizes)
				{
					Log.e(TAG, "realUpdateResolutionLLVision,size:" + size.width + "," + size.height);
				}
				List<Size> list = CommonUtil.sortLLVisionPreviewSize(supportedPreviewSizes, 0, Integer.MAX_VALUE, orientation);
				for (Size size : list)
				{
					Log.e(TAG, "realUpdateResolutionLLVision,size.height:" + size.height);
					int currentResolution = AndroidUtil.getVideoResolution(size.width, size.height);
					if (currentResolution >= resolution && currentResolution < maxResolution)
					{
						preferredResolution = resolution;
						mainView.restartMediaMuxer();
						restartVideoRecord();
						return true;
					}
				}
			}
		}
		catch (Exception e)
		{

		}
		return false;
	}
	
	/**
	 * Renders the watermark bitmap, converts it to YUV for blending, and recycles the bitmap, so
	 * only the YUV copy remains.
	 */
	public byte[] getWatermarkYuv(String[] stamps,int WaterMarkTextSize,int WaterMarkTextHeight,int WaterMarkBottom,int textColor,int WaterMarkType)
	{
		Log.i(TAG,"getWatermarkYuv");
		Bitmap bitmap = getVideoWatermark(stamps,WaterMarkTextSize,WaterMarkTextHeight,WaterMarkBottom,textColor,WaterMarkType);
		byte[] yuvByBitmap = YuvUtils.getYUVByBitmap(bitmap);
		bitmap.recycle();
		return yuvByBitmap;
	}
	
	public Bitmap getWatermarkBitmap(String[] stamps,int WaterMarkTextSize,int WaterMarkTextHeight,int WaterMarkBottom,int textColor,int WaterMarkType)
	{
		Bitmap bitmap = getVideoWatermark(stamps,WaterMarkTextSize,WaterMarkTextHeight,WaterMarkBottom,textColor,WaterMarkType);
		return bitmap;
	}
	
	/**
	 * Draws the stamp lines on an ARGB bitmap sized to fit, with both dimensions rounded up to a
	 * multiple of 4. Width is the widest line plus WaterMarkX: 250 + 4 = 254, rounded up to 256.
	 * Height is the line count times the line height, plus WaterMarkY and the bottom margin: 4 ×
	 * 30 + 0 + 16 = 136. The locals shadow the static size fields, which receive the result only
	 * for video watermarks.
	 */
	public Bitmap getVideoWatermark(String[] stamps,int WaterMarkTextSize,int WaterMarkTextHeight,int WaterMarkBottom,int textColor,int WaterMarkType)
	{
		Log.i(TAG,"getVideoWatermark begin");
		Paint paint=new Paint();
		paint.setColor(textColor);
		paint.setTextSize(WaterMarkTextSize);
		int maxStringWidth = CommonUtil.getMaxWidth(stamps,paint);
		Log.i(TAG, "getVideoWatermark:maxStringWidth:" + maxStringWidth);
		int WaterMarkWidth = maxStringWidth+VideoRecoderManager.WaterMarkX;
		int remainder = WaterMarkWidth%4;
		if(remainder>0)
		{
			WaterMarkWidth+=(4-remainder);
		}
		int WaterMarkHeight = stamps.length * WaterMarkTextHeight + VideoRecoderManager.WaterMarkY +  WaterMarkBottom;
		remainder=WaterMarkHeight%4;
		if(remainder>0)
		{
			WaterMarkHeight+=(4-remainder);
		}
		Log.e(TAG,"WaterMarkWidth:" + WaterMarkWidth);
		Log.e(TAG,"WaterMarkHeight:" + WaterMarkHeight);
		Bitmap bitmap = Bitmap.createBitmap(WaterMarkWidth, WaterMarkHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for(int i =0;i<stamps.length;i++)
		{
			// drawText takes the baseline, so line i sits at WaterMarkY plus (i + 1) line heights.
			canvas.drawText(stamps[i], VideoRecoderManager.WaterMarkX, VideoRecoderManager.WaterMarkY + WaterMarkTextHeight * (i+1), paint);
		}
		if(WaterMarkType==Constant.WaterMarkType_Video)
		{
			VideoRecoderManager.WaterMarkWidth = WaterMarkWidth;
			VideoRecoderManager.WaterMarkHeight = WaterMarkHeight;
		}
		Log.i(TAG,"getVideoWatermark end");
		return bitmap;
	}

	/**
	 * When encoding fails at 1080 or above, a drop to 720 is posted to the main thread. At lower
	 * resolutions nothing happens.
	 */
	public void handleEncoderFailed()
	{
		Log.i(TAG,"handleEncoderFailed");
		if (getCurrentResolution() >= 1080)
		{
			{
				mainView.getHandler().post(new Runnable()
				{
					@Override
					public void run()
					{
						updateResolution(720);
						Log.e(TAG, "handleEncoderFailed:updateResolution(720)");
					}
				});
			}
		}
	}

	/**
	 * Encoder output hook: forwards each encoded buffer, with its format and buffer info, to
	 * MainView. isLocal tells the local stream apart from the send stream.
	 */
	public void handleAVCData(MediaFormat format, MediaCodec.BufferInfo bufferInfo, byte[] finalBuff, boolean isLocal,int naluType)
	{
		Log.e(TAG, "handleAVCData:" + finalBuff.length+",naluType:"+naluType);
		mainView.handleRecordData( format,  bufferInfo, finalBuff,isLocal,naluType);
	}

	/**
	 * Type 1 gives the local bitrate, type 2 the send bitrate, and any other type 0. The caller
	 * passes the frame height as the resolution.
	 */
	public float getBitrate(int resolution,int type)
	{
		Log.e(TAG,"getBitrate:"+resolution);
		float bitrate = 0;
		if(type == 1)
		{
			bitrate = getLocaleBitrate(resolution);
		}
		else if(type == 2)
		{
			bitrate = getSendBitrate(resolution);
		}
		Log.i(TAG,"getBitrate:"+bitrate/1000);
		return bitrate;
	}

	/**
	 * Local bitrate by tier, doubled at local level 2: height 720 gives 4000000 normally and
	 * 8000000 at level 2.
	 */
	public float getLocaleBitrate(int resolution)
	{
		Log.e(TAG,"getLocaleBitrate:"+resolution);
		float bitrate;
		int level = AndroidUtil.loadSharedPreferences(mainView, "VideoLocaleBitrateLevel",Constant.getDefaultVideoLocaleBitrateLevel());
		Log.e(TAG,"getLocaleBitrate:VideoLocaleBitrateLevel:"+level);
		if(level == 2)
		{
			if(resolution >= 1080)
			{
				bitrate = BitRate_Local_HIGH_1080P;
			}
			else if (resolution >= 720)
			{
				bitrate = BitRate_Local_HIGH_720P;
			}
			else if (resolution >= 480)
			{
				bitrate = BitRate_Local_HIGH_480P;
			}
			else
			{
				bitrate = BitRate_Local_HIGH_360P;
			}
		}
		else
		{
			if(resolution >= 1080)
			{
				bitrate = BitRate_Local_1080P;
			}
			else if (resolution >= 720)
			{
				bitrate = BitRate_Local_720P;
			}
			else if (resolution >= 480)
			{
				bitrate = BitRate_Local_480P;
			}
			else
			{
				bitrate = BitRate_Local_360P;
			}
		}
		Log.e(TAG,"getLocaleBitrate:"+bitrate);
		return bitrate;
	}

	/**
	 * Send bitrate from the level tables (2 high, 1 normal, 0 low; any other level starts at 0),
	 * replaced by a positive per-tier preference when one is stored. Example: height 480 at level
	 * 0 gives 640000, or 800000 if BitRate480P holds 800000. Below 480 the preference key is
	 * BitRate320P.
	 */
	public float getSendBitrate(int resolution)
	{
		Log.e(TAG,"getSendBitrate:resolution:"+resolution);
		float bitrate=0;
		int level=AndroidUtil.loadSharedPreferences(mainView,"VideoBitrateLevel",Constant.getDefaultVideoBitrateLevel());
		Log.e(TAG,"getSendBitrate:VideoBitrateLevel:"+level);
		if(level==2)
		{
			if(resolution>=1080)
			{
				bitrate=BitRate_High_1080P;
			}
			else if(resolution>=720)
			{
				bitrate=BitRate_High_720P;
			}
			else if(resolution>=480)
			{
				bitrate=BitRate_High_480P;
			}
			else
			{
				bitrate=BitRate_High_360P;
			}
		}
		else if(level==1)
		{
			if(resolution>=1080)
			{
				bitrate=BitRate_1080P;
			}
			else if(resolution>=720)
			{
				bitrate=BitRate_720P;
			}
			else if(resolution>=480)
			{
				bitrate=BitRate_480P;
			}
			else
			{
				bitrate=BitRate_360P;
			}
		}
		else if(level==0)
		{
			if(resolution>=1080)
			{
				bitrate=BitRate_Low_1080P;
			}
			else if(resolution>=720)
			{
				bitrate=BitRate_Low_720P;
			}
			else if(resolution>=480)
			{
				bitrate=BitRate_Low_480P;
			}
			else
			{
				bitrate=BitRate_Low_360P;
			}
		}
		if(resolution>=1080)
		{
			int bitrate1080P = AndroidUtil.loadSharedPreferences(mainView, "BitRate1080P",0);
			if (bitrate1080P > 0)
			{
				bitrate = bitrate1080P;
			}
		}
		else if(resolution>=720)
		{
			int bitrate720P = AndroidUtil.loadSharedPreferences(mainView, "BitRate720P",0);
			if (bitrate720P > 0)
			{
				bitrate = bitrate720P;
			}
		}
		else if(resolution>=480)
		{
			int bitrate480P = AndroidUtil.loadSharedPreferences(mainView, "BitRate480P",0);
			if (bitrate480P > 0)
			{
				bitrate = bitrate480P;
			}
		}
		else
		{
			int bitrate320P = AndroidUtil.loadSharedPreferences(mainView, "BitRate320P",0);
			if (bitrate320P > 0)
			{
				bitrate = bitrate320P;
			}
		}
		Log.e(TAG,"getSendBitrate:bitrate:"+bitrate);
		return bitrate;
	}

	/**
	 * Acts only when the orientation changes. The new value is stored, and its flip parameters are
	 * applied at once if the built-in camera is recording. Otherwise they are applied on the next
	 * start when the accelerometer-listener configuration is on.
	 */
	public void setHytraCameraOrientation(int orientation)
	{
		Log.e(TAG, "setHytraCameraOrientation:"+orientation);
		if(Evdenor_currentCameraOrientation!=orientation)
		{
			Evdenor_currentCameraOrientation=orientation;
			if(isRecording)
			{
				if(camera!=null)
				{
					Camera.Parameters parameters = camera.getParameters();
					if (Evdenor_currentCameraOrientation == 180)
					{
						parameters.set("video-flip", "flip-vh");
						parameters.set("preview-flip", "flip-v");
						parameters.set("snapshot-picture-flip", "flip-vh");
					} 
					else
					{
						parameters.set("preview-flip", "off");
						parameters.set("snapshot-picture-flip", "off");
						parameters.set("video-flip", "off");
					}
					Log.e(TAG, "setHytraCameraOrientation");
					setParameters(camera, parameters);
				}
			}
		}
	}

	/**
	 * Stops capture and cycles the preview surface, so checkStartVideoRecord starts capture again
	 * from the surface listener. Only one restart runs at a time: a call made while
	 * hasPostStartVideoRecord is set only refreshes the restart time, which keeps the check timer
	 * quiet for another 10 seconds.
	 */
	public void restartVideoRecord()
	{
		Log.e(TAG,"restartVideoRecord");
		Log.e(TAG,"isPostStartVideoRecord:"+hasPostStartVideoRecord);
		Log.e(TAG,"needSwitchPreview:"+mainView.getVideoSessionManager().needSwitchPreview());
		{
			lastRestartVideoRecordTime=System.currentTimeMillis();
			if(hasPostStartVideoRecord)
			{
				return;
			}
			hasPostStartVideoRecord = true;
			// With a USB camera attached and no camera chosen, the restart uses the USB camera.
			if(mainView.getService().hasUVCCamera()&&cameraId==-1)
			{
				cameraId=CameraId_UVC;
			}
			// Unlike the final stop, this stop does not ask for USB permission again.
			realStopVideoRecord(false);
			// For a switched preview the session removes its own surface. Otherwise the local
			// removal and re-adding is posted, unless a surface is already pending.
			if(mainView.getVideoSessionManager().needSwitchPreview())
			{
				mainView.getVideoSessionManager().getPreviewVideoSession().postDelayedRemoveSurfaceCallback();
			}
			else
			{
				Log.e(TAG,"postDelayed removePreviewSurfaceCallback");
				if(!isWaitingForSurfaceTextureAvailable)
				{
					isWaitingForSurfaceTextureAvailable = true;
					mainView.getHandler().removeCallbacks(removePreviewSurfaceCallback);
					mainView.getHandler().postDelayed(removePreviewSurfaceCallback, 0);
				}
			}
			mainView.getVideoSessionManager().reShowNewVideoView();
		}
	}

	public Camera getCamera()
	{
		return camera;
	}

	public int getCurrentCameraId()
	{
		return cameraId;
	}

	public void setCurrentCameraId(int cameraId)
	{
		this.cameraId=cameraId;
	}

	public static VideoSyncMark getVideoSyncMark()
	{
		return videoSyncMark;
	}

	/**
	 * Both checks use lastOpenCameraId, which survives release, so they describe the last device
	 * camera opened rather than the active source.
	 */
	public boolean isUsingFirstBackCamera()
	{
		if(lastOpenCameraId >= 0)
		{
			return lastOpenCameraId == CameraUtil.getFirstBackCameraId();
		}
		else
		{
			return false;
		}
	}
	
	public boolean isUsingSecondBackCamera()
	{
		if(lastOpenCameraId >= 0)
		{
			return lastOpenCameraId == CameraUtil.getSecondBackCameraId();
		}
		else
		{
			return false;
		}
	}

	public int getSizeStauts()
	{
		return sizeStauts;
	}

	public void setSizeStauts(int sizeStauts)
	{
		this.sizeStauts=sizeStauts;
	}

	public boolean isSurfaceViewShown()
	{
		return Surface_preview != null && ((View)Surface_preview).isShown();
	}

	public void setpreviewSurfaceViewChangedListener(VideoSessionManager.PreviewSurfaceViewChangedListener previewSurfaceViewChangedListener)
	{
		Log.e(TAG,"setpreviewSurfaceViewChangedListener");
		this.previewSurfaceViewChangedListener=previewSurfaceViewChangedListener;
	}

	/**
	 * Dimensions of the encoded frame, which are swapped at 90 and 270 degrees.
	 */
	public int getWidth()
	{
		Log.e(TAG,"getWidth");
		if (orientation == 90 || orientation == 270)
		{
			return height;
		}
		return width;
	}

	/**
	 * Surface-ready hook. It clears the pending-restart flag so later restarts are allowed, then
	 * starts capture if it is not already recording. The start result is not checked.
	 */
	public void checkStartVideoRecord()
	{
		Log.e(TAG,"isRecording:"+isRecording);
		if(!isRecording)
		{
			hasPostStartVideoRecord = false;
			realStartVideoRecord();
			mainView.getVideoSessionManager().updateVideoView();
		}
	}

	public int getHeight()
	{
		Log.e(TAG,"getHeight");
		if (orientation == 90 || orientation == 270)
		{
			return width;
		}
		return height;
	}

	/**
	 * Restarts when the current binding no longer matches the target. For a switched preview,
	 * realSurfaceType must be 1 and the session's surface must be the same object last bound;
	 * otherwise realSurfaceType must be 0. Nothing happens until recording has been started.
	 */
	public void switchSurface()
	{
		Log.e(TAG,"switchSurface");
		Log.e(TAG,"switchSurface:hasStartVideoRecord:"+hasStartVideoRecord);
		if (hasStartVideoRecord)
		{
			Log.e(TAG,"switchSurface:needSwitchPreview:"+mainView.getVideoSessionManager().needSwitchPreview());
			if(mainView.getVideoSessionManager().needSwitchPreview())
			{
				TextureViewInterface view = mainView.getVideoSessionManager().getPreviewVideoSession().getSurface();
				Log.e(TAG,"switchSurface:realSurfaceType:"+ realSurfaceType);
				if(view instanceof TextureView )
				{
					Log.e(TAG,"switchSurface:lastSwitchSurfaceTexture:"+lastSwitchSurfaceTexture);
					Log.e(TAG,"switchSurface:targetSurfaceTexture:"+((TextureView)view).getSurfaceTexture());
					if(realSurfaceType != 1 || lastSwitchSurfaceTexture != ((TextureView)view).getSurfaceTexture())
					{
						Log.i(TAG,"switchSurface:restartVideoRecord");
						restartVideoRecord();
					}
				}
				else if(view instanceof SurfaceView )
				{
					Log.e(TAG,"switchSurface:lastSwitchSurfaceHolder:"+lastSwitchSurfaceHolder);
					Log.e(TAG,"switchSurface:targetSurfaceTexture:"+((MySurfaceView)view).getHolder());
					if(realSurfaceType != 1 || lastSwitchSurfaceHolder != ((MySurfaceView)view).getHolder())
					{
						Log.i(TAG,"switchSurface:restartVideoRecord");
						restartVideoRecord();
					}
				}
			}
			else
			{
				Log.e(TAG,"switchSurface:realSurfaceType:"+realSurfaceType);
				if(realSurfaceType != 0)
				{
					Log.i(TAG,"switchSurface:restartVideoRecord");
					restartVideoRecord();
				}
			}
		}
	}

	/**
	 * Binds the active source to its preview target. realSurfaceType 0 means the local view;
	 * otherwise the session surface captured here is used, and surfaceType tells a TextureView (0)
	 * from a SurfaceView (1). Each source is stopped before rebinding and started again
	 * afterwards.
	 */
	public void setSurface()
	{
		Log.e(TAG,"setSurface");
		int surfaceType=0;
		boolean needSwitch=mainView.getVideoSessionManager().needSwitchPreview();
		if(needSwitch)
		{
			VideoSession videoSession = mainView.getVideoSessionManager().getPreviewVideoSession();
			if(videoSession != null)
			{
				TextureViewInterface view = videoSession.getSurface();
				// realSurfaceType becomes 1 only when the session view already has a surface;
				// otherwise it keeps its previous value.
				if (view instanceof TextureView)
				{
					lastSwitchSurfaceTexture = ((TextureView) view).getSurfaceTexture();
					if (lastSwitchSurfaceTexture != null)
					{
						realSurfaceType=1;
					}
				}
				else if (view instanceof SurfaceView)
				{
					lastSwitchSurfaceHolder = ((MySurfaceView) view).getHolder();
					if (lastSwitchSurfaceHolder != null)
					{
						realSurfaceType=1;
					}
					surfaceType=1;
				}
			}
		}
		else
		{
			realSurfaceType=0;
		}
		Log.e(TAG, "realSurfaceType:" + realSurfaceType);
		if(realSurfaceType ==0)
		{
			// To deliver to the new target, the glass camera needs its recording stopped, a new
			// Surface set, and connect called.
			if (cameraId == CameraId_LLVision && mainView.getService().getLLVisionManager().getCameraDevice() != null)
			{
				Log.e(TAG,"surfaceType:LLVisionCamera");
				mainView.getService().getLLVisionManager().stopRecord();
				if(Surface_preview instanceof SurfaceView)
				{
					mainView.getService().getLLVisionManager().setSurface(((MySurfaceView) Surface_preview).getHolder().getSurface());
				}
				else if(Surface_preview instanceof TextureView)
				{
					mainView.getService().getLLVisionManager().setSurface(new Surface(((TextureView) Surface_preview).getSurfaceTexture()));
				}
				ICameraDevice cameraDevice = mainView.getService().getLLVisionManager().getCameraDevice();
				try
				{
					cameraDevice.connect();
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else if(cameraId == CameraId_UVC&&mainView.getService().hasUVCCamera())
			{
				Log.e(TAG,"surfaceType:UVCCamera");
				mainView.getService().getUVCCameraManager().StopPreview();
				if(Surface_preview instanceof SurfaceView)
				{
					mainView.getService().getUVCCameraManager().setPreviewDisplay(((MySurfaceView) Surface_preview).getHolder());
				}
				else if(Surface_preview instanceof TextureView)
				{
					mainView.getService().getUVCCameraManager().setPreviewTexture(((TextureView) Surface_preview).getSurfaceTexture());
				}
				mainView.getService().getUVCCameraManager().StartPreview();
			}
			else if(camera != null)
			{
				try
				{
					Log.e(TAG,"surfaceType:Camera");
					// The Camera's display target is set while the preview is stopped.
					// startCameraPreview then restarts the preview and marks frames as wanted.
					stopCameraPreview();
					if(Surface_preview instanceof SurfaceView)
					{
						camera.setPreviewDisplay(((MySurfaceView) Surface_preview).getHolder());
					}
					else if(Surface_preview instanceof TextureView)
					{
						camera.setPreviewTexture(((TextureView) Surface_preview).getSurfaceTexture());
					}
					startCameraPreview();
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		else 
		{
			if (cameraId == CameraId_LLVision && mainView.getService().getLLVisionManager().getGlass3Device() != null)
			{
				Log.e(TAG,"surfaceType:LLVisionCamera");
				mainView.getService().getLLVisionManager().stopRecord();
				if (surfaceType == 0)
				{
					mainView.getService().getLLVisionManager().setSurface(new Surface(lastSwitchSurfaceTexture));
				}
				else if (surfaceType == 1)
				{
					mainView.getService().getLLVisionManager().setSurface(lastSwitchSurfaceHolder.getSurface());
				}
				ICameraDevice cameraDevice = mainView.getService().getLLVisionManager().getCameraDevice();
				try
				{
					cameraDevice.connect();
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else if(cameraId == CameraId_UVC&&mainView.getService().hasUVCCamera())
			{
				Log.e(TAG,"surfaceType:UVCCamera");
				mainView.getService().getUVCCameraManager().StopPreview();
				if(surfaceType==0)
				{
					mainView.getService().getUVCCameraManager().setPreviewTexture(lastSwitchSurfaceTexture);
				}
				else if(surfaceType==1)
				{
					mainView.getService().getUVCCameraManager().setPreviewDisplay(lastSwitchSurfaceHolder);
				}
				mainView.getService().getUVCCameraManager().StartPreview();
			}
			else if(camera != null)
			{
				try
				{
					Log.e(TAG,"surfaceType:Camera");
					stopCameraPreview();
					if(surfaceType==0)
					{
						camera.setPreviewTexture(lastSwitchSurfaceTexture);
					}
					else if(surfaceType==1)
					{
						camera.setPreviewDisplay(lastSwitchSurfaceHolder);
					}
					startCameraPreview();
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * True for the first front camera on one device model, the second front camera on certain
	 * other devices, and a USB camera with a particular manufacturer name while it is previewing.
	 * Frames and photos from these sources are mirrored.
	 */
	public boolean needMirror()
	{
		if((Build.MODEL.equals("DSJ-HISZ2A1")&&CameraUtil.IsFirstFrontCamera(cameraId))||
			(("2M WebCam").equals(mainView.getService().getUVCCameraManager().GetManufacturerName())&&mainView.getService().getUVCCameraManager().IsPreviewing())
			||(Config.isDSJT1Devices() && CameraUtil.IsSecondFrontCamera(cameraId))
			||(Build.MODEL.equals("B350") && CameraUtil.IsSecondFrontCamera(cameraId)))
		{
			return true;
		}
		return false;
	}

	public int getRealSurfaceType()
	{
		return realSurfaceType;
	}

	public void setRealSurfaceType(int realSurfaceType)
	{
		this.realSurfaceType = realSurfaceType;
	}

	/**
	 * Applies the saved color effect to the first back camera only. On one device model, a mono
	 * effect also turns night vision on and no effect turns it off.
	 */
	public void updateColorEffect() 
	{
		String colorEffect= AndroidUtil.loadSharedPreferences(mainView,"ColorEffect", null);
		if(camera!=null&&CameraUtil.IsFirstBackCamera(cameraId)&&colorEffect!=null)
		{
			Log.i(TAG,"updateColorEffect:"+colorEffect);
			CameraUtil.setColorEffect(camera, colorEffect);
			if (Build.MODEL.equals("B350"))
			{
				if (colorEffect.equals(Camera.Parameters.EFFECT_MONO))
				{
					mainView.getService().getDeviceManager().setNightVision(true);
				} else if (colorEffect.equals(Camera.Parameters.EFFECT_NONE))
				{
					mainView.getService().getDeviceManager().setNightVision(false);
				}
			}
		}
	}

	/**
	 * With two streams only the local encoder gets the key-frame request. With one stream the
	 * default encoder serves both, so the request goes to it.
	 */
	public void requestLocalTypeIFrame()
	{
		if (Config.DoubleCodeStreams)
		{
			if (localAvcEncoder != null)
			{
				localAvcEncoder.requestIFrame();
			}
		}
		else
		{
			requestSendTypeIFrame();
		}
	}

	public void requestSendTypeIFrame()
	{
		if(defaultAvcEncoder != null)
		{
			defaultAvcEncoder.requestIFrame();
		}
	}

	public MainView getMainView()
	{
		return mainView;
	}

	public boolean isHasStartVideoRecord()
	{
		return hasStartVideoRecord;
	}

	public void setHasStartVideoRecord(boolean hasStartVideoRecord)
	{
		this.hasStartVideoRecord=hasStartVideoRecord;
	}

	public boolean hasPostStartVideoRecord()
	{
		return hasPostStartVideoRecord;
	}

	public void setHasPostStartVideoRecord(boolean hasPostStartVideoRecord)
	{
		this.hasPostStartVideoRecord=hasPostStartVideoRecord;
	}

    public int getCurrentResolution()
    {
         return AndroidUtil.getVideoResolution(width,height);
    }

	/**
	 * Hooks for the local SurfaceView. Creation stores the holder and starts capture; destruction
	 * clears the holder and refreshes the video view without stopping capture.
	 */
	class SurfaceViewListener implements SurfaceHolder.Callback
	{
		@Override
		public void surfaceCreated(SurfaceHolder holder)
		{
			Log.e(TAG,"surfaceCreated");
			((MySurfaceView)Surface_preview).setHolder(holder);
			checkStartVideoRecord();
			isWaitingForSurfaceTextureAvailable = false;
		}

		@Override
		public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k)
		{

		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder)
		{
			Log.e(TAG,"surfaceDestroyed");
			((MySurfaceView)Surface_preview).setHolder(null);
			mainView.getVideoSessionManager().updateVideoView();
		}
	}

	/**
	 * Hooks for the local TextureView. Availability starts capture, and destruction refreshes the
	 * video view.
	 */
	class TextureViewSurfaceTextureListener implements TextureView.SurfaceTextureListener
	{
		@Override
		public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height)
		{
			// 这个方法是当TextureView创建的时候调用
			Log.e(TAG,"onSurfaceTextureAvailable");
			checkStartVideoRecord();
			isWaitingForSurfaceTextureAvailable = false;
		}

		@Override
		public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height)
		{
			// 这个方法是当TextureView大小发生改变的时候调用
			Log.e(TAG,"onSurfaceTextureSizeChanged");
		}

		@Override
		public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture)
		{
			// 这个方法是当TextureView销毁的时候调用
			Log.e(TAG,"onSurfaceTextureDestroyed");
			mainView.getVideoSessionManager().updateVideoView();
			// Returning false leaves releasing the SurfaceTexture to the app rather than to the
			// TextureView.
			return false;
		}

		@Override
		public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture)
		{
			// 这个方法当纹理图片更新时调用
			Log.e(TAG,"onSurfaceTextureUpdated");
		}
	}

	/**
	 * Frames from the glass camera go to the shared handler only while its manager is recording.
	 */
	class LLVisionIFrameCallback implements IFrameCallback
	{
		@Override
		public void onFrameAvailable(byte[] data)
		{
			Log.i(TAG, "LLVisionIFrameCallback,data:" + data.length);
			if (mainView.getService().getLLVisionManager().isRecording())
			{
				handlePreviewFrame(data);
			}
		}
	}

	/**
	 * USB camera frames: the bytes are copied out of the library's ByteBuffer before returning.
	 * Handling is posted to the main thread, where the preview state is checked again.
	 */
	class MyIFrameCallback implements com.serenegiant.usb.IFrameCallback
	{
		@Override
		public void onFrame(ByteBuffer frame)
		{
			// Only the remaining bytes are copied, and clear then resets the buffer. Calling clear
			// through Buffer binds it to Buffer.clear, so it does not depend on ByteBuffer having
			// its own override.
			int length = frame.remaining();
			byte[] data = new byte[length];
			frame.get(data, 0, length);
			((Buffer) frame).clear();
			mainView.getHandler().post(new Runnable()
			{
				@Override
				public void run()
				{
					Log.i(TAG, "MyIFrameCallback,data:" + data.length);
					if (mainView.getService().getUVCCameraManager().IsPreviewing())
					{
						mainView.getService().getUVCCameraManager().setHasPreviewData(true);
						handlePreviewFrame(data);
					}
				}
			});
		}
	}

	/**
	 * Adds the preview surface back; the surface listeners then start capture.
	 */
	class AddPreviewSurfaceCallback implements Runnable
	{
		@Override
		public void run()
		{
			mainView.getVideoSessionManager().addPreviewSurface();
		}
	}

	/**
	 * Removes the surface, then replaces any queued add with a fresh one, so exactly one re-add
	 * follows each removal.
	 */
	class RemovePreviewSurfaceCallback implements Runnable
	{
		@Override
		public void run()
		{
			Log.i(TAG,"RemovePreviewSurfaceCallback run");
			mainView.getVideoSessionManager().removePreviewSurface();
			mainView.getHandler().removeCallbacks(addPreviewSurfaceCallback);
			mainView.getHandler().postDelayed(addPreviewSurfaceCallback,0);
		}
	}

	class MyErrorCallback implements Camera.ErrorCallback {
		@Override
		public void onError(int error, android.hardware.Camera camera) {
			Log.e(TAG, "onError:"+error+","+camera);
		}
	}

	class MyShutterCallback implements Camera.ShutterCallback {
		@Override
		public void onShutter() {
			Log.i(TAG,"takePicture：onShutter");
		}
	}
	
	/**
	 * Photo path for the built-in camera. It restarts the preview, then on a background task
	 * decodes, rotates, mirrors, watermarks and saves the picture, and passes the file path to
	 * MainView. Any exception drops the photo with a log line.
	 */
	class MyPictureCallback implements Camera.PictureCallback
	{
		@Override
		public void onPictureTaken(byte[] data, Camera camera)
		{
			Log.d(TAG, "takePicture：onPictureTaken: "+data.length);
			// takePicture stops the preview, so the preview is restarted here before the slow work
			// begins.
			camera.startPreview();
			if(Config.VersionType == 380)
			{
				mainView.getService().getSoundPlayManager().play(25, true);
			}
			AndroidUtil.submitTask(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						Log.d(TAG, "takePicture：decodeByteArray");
						Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
						Log.e(TAG, "takePicture：rotateBitmap");
						Log.e(TAG, "takePicture：orientation:"+orientation);
						// Uses the current orientation field, the same rotation that is applied to
						// video frames.
						if (orientation > 0)
						{
							bitmap = BitmapUtil.rotateBitmap(bitmap, orientation);
						}
						if (needMirror())
						{
							bitmap = BitmapUtil.mirrorBitmap(bitmap);
						}
						if (Config.AddWatermark && !(mainView.getVideoSessionManager().currentIsGetPhotoVideoSession()))
						{
							// Watermark tiers follow the picture size and add a 1500 tier above
							// the video tiers. A null from createWaterMark (same second, same
							// type) leaves the photo without a watermark.
							int currentResolution = AndroidUtil.getVideoResolution(camera.getParameters().getPictureSize().width, camera.getParameters().getPictureSize().height);
							int WaterMarkTextSize = 0;
							int WaterMarkTextHeight = 0;
							int WaterMarkBottom = 0;
							if (currentResolution >= 1500)
							{
								WaterMarkTextSize = 46;
								WaterMarkTextHeight = 48;
								WaterMarkBottom = 24;
							}
							else if (currentResolution >= 1080)
							{
								WaterMarkTextSize = 38;
								WaterMarkTextHeight = 40;
								WaterMarkBottom = 20;
							}
							else if (currentResolution >= 720 || Config.VersionType == 343)
							{
								WaterMarkTextSize = 28;
								WaterMarkTextHeight = 30;
								WaterMarkBottom = 16;
							}
							else if (currentResolution >= 480)
							{
								WaterMarkTextSize = 18;
								WaterMarkTextHeight = 20;
								WaterMarkBottom = 8;
							}
							else
							{
								WaterMarkTextSize = 12;
								WaterMarkTextHeight = 12;
								WaterMarkBottom = 4;
							}
							Log.d(TAG, "takePicture：createWaterMark");
							Bitmap waterMarkBitmap = (Bitmap) createWaterMark(WaterMarkTextSize, WaterMarkTextHeight, WaterMarkBottom, Constant.WaterMarkType_Picture);
							if (waterMarkBitmap != null)
							{
								Log.d(TAG, "takePicture：mergeBitmap");
								// The mark sits at the bottom left: on a 3000-pixel-tall photo, a
								// 136-pixel mark starts at row 2864.
								float y = (float) (bitmap.getHeight() - waterMarkBitmap.getHeight());
								float x = 0;
								// RectF takes right and bottom edges; with x at 0 these are the
								// mark's width and its height plus y.
								Bitmap mergeBitmap = BitmapUtil.mergeBitmap(bitmap, waterMarkBitmap, null, new RectF(x, y, waterMarkBitmap.getWidth(), waterMarkBitmap.getHeight() + y));
								bitmap.recycle();
								waterMarkBitmap.recycle();
								if (Config.VersionType == 342)
								{
									// For VersionType 342 a helmet icon is drawn with its top 48
									// pixels above the mark's top. With the icon 64 pixels tall it
									// overlaps the mark by 16: a mark at 2864 puts the icon from
									// 2816 to 2880.
									if (helmetBitmap == null)
									{
										Log.d(TAG, "takePicture：decodeResourceHelmet");
										helmetBitmap = BitmapFactory.decodeResource(mainView.getResources(), AndroidUtil.getDrawableResourceId("helmet"));
										helmetBitmap = BitmapUtil.scaleBitmap(helmetBitmap, 64, 64);
									}
									Log.d(TAG, "takePicture：mergeHelmetBitmap");
									y = y - 48;
									bitmap = BitmapUtil.mergeBitmap(mergeBitmap, helmetBitmap, null, new RectF(x, y, helmetBitmap.getWidth(), helmetBitmap.getHeight() + y));
									mergeBitmap.recycle();
								} else
								{
									bitmap = mergeBitmap;
								}
							}
						}
						String aString = AndroidUtil.getPhotoPath(mainView);
						Log.d(TAG,"takePicture：saveBitmapFile");
						AndroidUtil.saveBitmapFile(bitmap, aString);
						Log.d(TAG,"takePicture：recycle");
						bitmap.recycle();
						Log.d(TAG,"takePicture：handleTakePicture");
						mainView.handleTakePicture(aString);
						Log.d(TAG,"takePicture：end");
					}
					catch (Exception e)
					{
						Log.d(TAG, "Exception："+e.getMessage());
					}
				}
			});
		}
	}

	
}
