/*
 * Keeps one shared mscCamera handle in a process-wide singleton: it finds a USB storage path,
 * connects the camera there, and then passes recording, streaming, playback, file and settings
 * commands through to it. Most commands are synchronized on the instance and check mConnected
 * first, returning false, -1, an empty string or null when no device is connected. Connection
 * happens in initMscCamera, which also derives the device mode from the volume size and pushes the
 * system clock to the device; destroy resets that state. Status changes reach the app through one
 * static listener, fed either by the static Action methods or by a polling thread.
 */
package com.dorvodex.usbcamera.manager;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.StatFs;
import android.util.Log;

import com.dorvodex.usbcamera.mscCamera;
import com.dorvodex.usbcamera.utils.SynUsbUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UsbDeviceMgr {

    private final static String TAG = "UsbDeviceMgr";

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_EVENT = 1;
    public static final int TYPE_NORMAL_AFTER = 2;
    public static final int TYPE_PIC = 3;
    public static final int TYPE_LAUNCH = 4;

    private final static String DEFAULT_USBFS = "/dev/bus/usb";

    /**
     * Static, and assigned only on the first initInstance call.
     */
    private static Context mContext;

    private static UsbDeviceMgr ourInstance;

    /**
     * Cached value from getResolution; -1 means it has not been read or set yet.
     */
    private int resolution = -1;
    private String devVersion = null;
    private boolean mIsSetDevTime = false;

    private mscCamera mUsbCamera;
    private boolean mConnected;

    private boolean mPlaybackMode;

    /**
     * -1 while disconnected; initMscCamera sets it to 1 or 2 from the storage size.
     */
    private int mDevMode = -1;

    private boolean mIsRecordingShortVideo = false;


    /**
     * Gates every listener call in the polling thread, so polling can be paused without stopping
     * the thread.
     */
    private boolean isGetStatus;

    private GetDevCamStatusThread mGetDevCamStatusThread;

    private List<UsbDevice> mConnectedDevList;

    private List<UsbDevice> mDeviceList;

    private String mUsbPath;

    /**
     * A connection is attempted right away, so a device already attached is connected when
     * initInstance returns; if that fails, initMscCamera can be called again later.
     */
    private UsbDeviceMgr(Context context) {
        mUsbCamera = mscCamera.getInstance();
        mConnected = false;
        mPlaybackMode = false;
        Log.e(TAG, "bearlog UsbDeviceMgr contruct...new UsbDeviceMgr");
        initMscCamera();
    }

    /**
     * The context is stored only when the instance is first created; later calls return the
     * existing instance and ignore their argument.
     */
    public static UsbDeviceMgr initInstance(Context context) {
        if (ourInstance == null) {
            mContext = context;
            ourInstance = new UsbDeviceMgr(context);
        }
        Log.e(TAG, "bearlog initInstance(context)");
        return ourInstance;
    }

    /**
     * Returns null until initInstance has been called once.
     */
    public static UsbDeviceMgr getInstance() {
        return ourInstance;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public boolean isPlaybackMode(){
        return mPlaybackMode;
    }

    public boolean isSetDevTime(){
        return  mIsSetDevTime;
    }
    public boolean isRecordingShortVideo(){
        return  mIsRecordingShortVideo;
    }
    public synchronized boolean initMscCamera() {
        // Repeated calls after a success do nothing and report true, so the path and mode set by
        // the first success are kept.
        if (mConnected) {
            Log.e(TAG, "bearlog msc is alraedy Inited");
            return true;
        }
        boolean result = false;
        // Paths are tried in list order and the first one whose initFd succeeds wins; an empty
        // list, or a list where every path fails, leaves the manager disconnected and returns
        // false.
        List<String> mList = SynUsbUtils.getUsbPathsList();
        for (String usbPath : mList) {
            result = mscCamera.getInstance().initFd(0,0,0,usbPath);
            if (!result) continue;
            mConnected = true;
            mUsbPath = usbPath;
            // getBlockSize times getBlockCount gives the total size of the volume at the chosen
            // path in bytes.
            StatFs statFs = new StatFs(mUsbPath);
            long blockSize = statFs.getBlockSize();
            long blockCount = statFs.getBlockCount();
            statFs.getAvailableBlocks();
            // For example, 4096-byte blocks times 300000 blocks gives 1228800000 bytes, which is
            // above the threshold and so selects mode 2; a smaller volume gets mode 1.
            if (blockSize * blockCount > 1028352000L) {
                mDevMode = 2;
            } else {
                mDevMode = 1;
            }
            Log.e(TAG, "bearlog mDevMode = " + mDevMode);
            //align time
            synchronousTime();
            Log.e(TAG, "bearlog mscInit usbPath = " + mUsbPath);
            break;
        }
        Log.e(TAG, "bearlog mscInit result = " + result);
        return result;
    }

    /**
     *
     * @return  msc usbPath
     */
    public String getUsbPath() {
        return mUsbPath;
    }


    /**
     * destroy msc
     */
    public synchronized void destroy() {
        if (mConnected) {
            Log.e(TAG, "bearlog onDestroy");
            // Recording is stopped while the connection is still open, before release closes it.
            if (GetVideoStatus()) {
                stopRecord();
            }
            // Clearing the mode and the time flag makes the next initMscCamera set both again.
            mDevMode = -1;
            mIsSetDevTime = false;
            mUsbCamera.release();
            mConnected = false;
        }
    }

    /**
     * start Record
     *
     * @return start msc record
     */
    public synchronized boolean startRecord() {
        if (mConnected) {
            return mUsbCamera.startRecord();
        } else {
            Log.e(TAG, "bearlog startRecord false because of isnot connected..");
            return false;
        }
    }

    /**
     * stop Record
     *
     * @return
     */
    public synchronized boolean stopRecord() {
        if (mConnected) {
            return mUsbCamera.stopRecord();
        } else {
            Log.e(TAG, "bearlog stopRecord false because of isnot connected..");
            return false;
        }
    }

    /**
     * on or off Mic
     *
     * @return
     */
    public synchronized boolean muteMic(int value) {
        if (mConnected) {
            return mUsbCamera.audioCtrl(value);
        } else {
            return false;
        }
    }

    /**
     * take a photo during preview
     *
     * @return
     */
    public synchronized boolean takePhoto() {
        if (mConnected) {
            // Snapshots are refused in playback mode, set by switch2PlaybackMode and cleared by
            // swtich2NormalMode.
            if (!mPlaybackMode) {
                return mUsbCamera.snapshot();
            }
            return false;
        }
        return false;
    }

    /**
     * align time
     *
     * @return false/true
     */
    public synchronized boolean synchronousTime() {
        // The fixed-width pattern makes every field sit at a known offset: characters 0-4 are the
        // year, then two each for month, day, hour, minute and second; MM gives a 1-based month
        // (01 to 12).
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        String timeString = format.format(date);
        boolean result = SynCameraTime(Integer.parseInt(timeString.substring(0, 4)), Integer.parseInt(timeString.substring(4, 6)), Integer.parseInt(timeString.substring(6, 8)),
                Integer.parseInt(timeString.substring(8, 10)), Integer.parseInt(timeString.substring(10, 12)), Integer.parseInt(timeString.substring(12, 14)));
        // The flag is set only on success and is cleared again by destroy.
        if (result)
            mIsSetDevTime = true;
        Log.e(TAG, "bearlog synchronousTime result -> " + result);
        return result;
    }

    /**
     * format TF Card
     *
     * @return false/true
     */
    public synchronized boolean FormatCard() {
        if (mConnected) {
            // The result of formatCard is not read, so true only means the command was issued
            // while connected.
            mUsbCamera.formatCard();
            return true;
        }
        return false;
    }


    /**
     *
     * @param year
     * @param month
     * @param day
     * @param hour
     * @param min
     * @param second
     * @return 设置时间 false/true
     */
    public synchronized boolean SynCameraTime(int year, int month, int day, int hour, int min, int second) {
        if (mConnected) {
            return mUsbCamera.setTime(year, month, day, hour, min, second);
        } else {
            Log.e(TAG, "bearlog SynCameraTime false because of isnot connected..");
            return false;
        }
    }

    /**
     *
     * @return obtain mode of msc
     */
    public synchronized int getDeviceMode() {
        // Not guarded by mConnected; after destroy it reads -1.
        return mDevMode;
    }


    /**
     *
     * @return the msc isRecording Status
     */
    public synchronized boolean GetVideoStatus() {
        if (mConnected) {
            return mUsbCamera.getVideoStatus();
        }
        return false;
    }

    /**
     *
     * @return the msc audio status
     */
    public synchronized boolean GetAudioStatus() {
        if (mConnected) {
            return mUsbCamera.getAudioStatus();
        }
        return false;
    }

    /**
     *
     * @return tfCard Status
     */
    public synchronized boolean GetTFCardStatus() {
        if (mConnected) {
            return mUsbCamera.getTFCardStatus();
        }
        return false;
    }

    /**
     *
     * @return Gsensor Status
     */
    public synchronized boolean GetGsensorStatus() {
        if (mConnected) {
            return mUsbCamera.getGsensorStatus();
        }
        return false;
    }


    private void startDevCameraStatusThread() {
        // The non-null check keeps at most one poller running; stopDevCameraStatusThread clears
        // the field so a new thread can be started later.
        if (mGetDevCamStatusThread == null) {
            mGetDevCamStatusThread = new GetDevCamStatusThread();
            mGetDevCamStatusThread.start();
        }
    }

    private void stopDevCameraStatusThread() {
        if (mGetDevCamStatusThread != null) {
            // This only clears the loop flag, so the thread ends after its current sleep and
            // queries, not at once.
            mGetDevCamStatusThread.stopStatusThread();
            mGetDevCamStatusThread = null;
        }
    }

    public void setisGetStatus(boolean g) {
        isGetStatus = g;
    }


    /**
     * Polls the device for card, sensor, recording and audio state and reports each reading to the
     * static listener.
     */
    class GetDevCamStatusThread extends Thread {
        boolean isrun;

        public void stopStatusThread() {
            isrun = false;
        }

        @Override
        public void run() {
            isrun = true;
            // polls the device status until stopped or disconnected
            while (isrun && mConnected) {
                // isGetStatus and mListener are checked again before each query, so pausing or
                // removing the listener mid-cycle skips the remaining queries.
                if (isGetStatus && null != mListener) {
                    boolean st = GetTFCardStatus();
                    mListener.onTFCardStatus(st);
                }
                if (isGetStatus && null != mListener) {
                    boolean st = GetGsensorStatus();
                    mListener.onGsensorStatus(st);
                }
                if (isGetStatus && null != mListener) {
                    boolean st = GetVideoStatus();
                    mListener.onRecordStatus(st);
                }
                if (isGetStatus && null != mListener) {
                    boolean st = GetAudioStatus();
                    mListener.onAudioStatus(st);
                }
                // About two polling cycles per second, plus the time the four synchronized queries
                // take.
                sleepThread(500);
            }
        }
    }

    private void sleepThread(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so it is shared by the instance and the static Action methods; setting a new
     * listener replaces the old one.
     */
    public static UsbCameraActionListener mListener;

    public void setUsbCameraActionListener(UsbCameraActionListener listener) {
        mListener = listener;
    }

    /**
     * The static Action methods let code that has no reference to the instance push events to the
     * listener; each does nothing when no listener is set.
     */
    public static void ActionTFCardStatus(boolean status) {
        if (null != mListener) {
            mListener.onTFCardStatus(status);
        }
    }

    public static void ActionGsensorStatus(boolean status) {
        if (null != mListener) {
            mListener.onGsensorStatus(status);
        }
    }

    public static void ActionBootRun(boolean status) {
        if (null != mListener) {
            mListener.onBootRun(status);
        }
    }

    public static void ActionRecordStatus(boolean status) {
        if (null != mListener) {
            mListener.onRecordStatus(status);
        }
    }

    public static void AudioStatus(boolean status) {
        if (null != mListener) {
            mListener.onAudioStatus(status);
        }
    }

    public static void ActionSnapShotStatus(boolean status) {
        if (null != mListener) {
            mListener.onSnapShotStatus(status);
        }
    }

    /**
     * @param mode device command
     * @return true/false
     */
    public synchronized boolean setDevCMD(int mode) {
        boolean re = false;
        if (isConnected()) {
            // The device's reply is not checked, so the result only reflects whether a device was
            // connected.
            mUsbCamera.setDevCMD(mode);
            re = true;
        }
        Log.e(TAG, "bearlog setDevCMD result : " +  re);
        return re;
    }

    public interface UsbCameraActionListener {

        void onTFCardStatus(boolean isConnected);

        void onGsensorStatus(boolean isConnected);

        void onBootRun(boolean isConnected);

        void onRecordStatus(boolean isVideo);

        void onAudioStatus(boolean isAudio);

        void onSnapShotStatus(boolean isPhoto);

    }


    /**
     *
     * @param type
     * @return the number file of specified file
     */
    public synchronized int getFileNum(int type) {
        // Unlike getFileName, this calls the device without checking mConnected.
        int num = mUsbCamera.getFileNum(type);
        return num;
    }

    /**
     *
     * @param type
     * @param index
     * @return the fileName of specified file
     */
    public synchronized String getFileName(int type, int index) {
        String fileName = "";
        // Returns the empty string when disconnected, so callers cannot tell that apart from an
        // empty name.
        if (mConnected)
            fileName = mUsbCamera.getFileName(type, index);
        return fileName;
    }


    /**
     * 切换回放模式
     *
     * @return
     */
    public synchronized boolean switch2PlaybackMode() {
        if (mConnected) {
            // The flag is set before the mode change and stays true even if changeMode fails.
            mPlaybackMode = true;
            // The live stream is stopped and its callbacks cleared before the device switches to
            // playback.
            stopStream();
            boolean result = mUsbCamera.changeMode(2);//2为playback
            Log.e(TAG, "lucky  set playbackmode switch2PlaybackMode : true  -->>  " + mPlaybackMode +
                    "    changeMode(Constants.MODE_PLAYBACK) : " + result);
            return result;
        }
        return false;
    }


    /**
     *  send change replayback mode
     * @param context
     * @param isPlayBackMode
     */
    public void sendChangeModeBroadcast(Context context,boolean isPlayBackMode){
        Log.w(TAG,"bearlog sendChangeModeBroadcast isPlayBackMode:"+isPlayBackMode);
        Intent intent = new Intent("com.dorvodex.usbcamera.changemode");
        intent.putExtra("ChangeMode", isPlayBackMode);
        context.sendBroadcast(intent);
    }

    /**
     * stop preview stream
     *
     * @return
     */
    public synchronized boolean stopStream() {
        if (mConnected) {
            mUsbCamera.stopSpecStream(4);
            // Clearing both callbacks keeps later data or errors from reaching the previous
            // consumer.
            mUsbCamera.setCallback(null);
            mUsbCamera.setErrorCallback(null);
            return true;
        }
        return false;
    }

    /**
     * 切换正常模式
     *
     * @return
     */
    public synchronized boolean swtich2NormalMode() {
        if (mConnected) {
            mPlaybackMode = false;
            boolean result = mUsbCamera.changeMode(1);  //1为preview mode
            Log.e(TAG, "lucky  set playbackmode swtich2NormalMode : false  -->>  " + mPlaybackMode +
                    "    changeMode(Constants.MODE_NORMAL) : " + result);
            return result;
        }
        return false;
    }

    /**
     * 切换码流通道
     */
    public synchronized  boolean changeCameraStream(int cameraType){
        return mUsbCamera.changeCameraStream(cameraType);
    }

    /**
     * 停止指定的码流
     *
     * @param streamType
     */
    public synchronized  void stopSpecStream(int streamType){
        mUsbCamera.stopSpecStream(streamType);
    }


    /**
     *
     * @param dataCallback
     * @param errorCallback
     * @param currentMode
     * @param streamingType
     * @param preferBitrate
     * @return start preview stream
     */
    public synchronized boolean startStream(mscCamera.DataCallback dataCallback, mscCamera.DataErrorCallback errorCallback, final int currentMode, final int streamingType, final int preferBitrate) {
        Log.v(TAG, "bearlog startStream, mConnected:" + mConnected);
        if (mConnected) {
            // Null arguments keep whatever callbacks were set before, rather than clearing them.
            if (null != dataCallback) {
                mUsbCamera.setCallback(dataCallback);
            }
            if (null != errorCallback) {
                mUsbCamera.setErrorCallback(errorCallback);
            }
            // The stream is always requested at 1280x720 and 30 fps.
            int width = 1280;
            int height = 720;
            int fps = 30;
            mUsbCamera.startStream(width, height, fps);
            return true;
        }
        return false;
    }

    public synchronized int getResolution() {
        if (mConnected) {
            // After the first successful read the cached value is returned without asking the
            // device again; setRecordResolution keeps the cache current.
            if (resolution > -1) {
                Log.e(TAG, "bearlog getResolution resolution --> " + resolution);
                return resolution;
            }
            resolution = mUsbCamera.getResolution();
            return resolution;
        } else {
            // When disconnected this returns the last cached value, or -1 if none was ever read or
            // set.
            return resolution;
        }
    }

    /**
     * Delete file
     *
     * @param fileTpey
     * @param fileName
     */
    public synchronized void deleteGMCmdDeleteFile(int fileTpey, String fileName) {
        mUsbCamera.deleteGMCmdDeleteFile(fileTpey,fileName);
    }

    /**
     * download file
     *
     * @param fileName
     * @param fileType
     */
    public synchronized void downLoadFile(String fileName,int fileType) {
        mUsbCamera.downGMDownloadFile(fileName,fileType);
    }

    /**
     * This replaces the data callback even when the device is disconnected.
     */
    public synchronized void setDataCallBack(mscCamera.DataCallback callBack) {
        mUsbCamera.setCallback(callBack);
    }

    public synchronized boolean setRecordDurtion(int duration) {
        if (mConnected)
            return mUsbCamera.setRecordLength(duration);
        else return false;
    }

    public synchronized int GetRecordLength() {
        if (mConnected)
            return mUsbCamera.getRecordLength();
        else return -1;
    }

    public synchronized boolean setRecordResolution(int res) {
        boolean result = false;
        if (mConnected) {
            result = mUsbCamera.setRes(res);
            // The cache is updated only when the device accepts the new resolution.
            if (result) {
                resolution = res;
            }
        }
        return result;
    }

    public synchronized byte[] GetFileInfo(String filepath) {
        if (mConnected)
            return mUsbCamera.GetFileInfo(filepath, 0);
        else return null;
    }

    public synchronized boolean initPlayback(int wid, int heigh, int fps) {
        if (mConnected) {
            mUsbCamera.setWidHeighFps(wid, heigh, fps);
            return true;
        } else return false;

    }

    public synchronized boolean setPlaybackFile(String path, int startSecond, mscCamera.DataCallback callback, mscCamera.DataErrorCallback callbackError) {
        if (mConnected) {
            // The data callback is replaced even if null is passed, while the error callback is
            // changed only when one is given.
            mUsbCamera.setCallback(callback);
            if (null != callbackError)
                mUsbCamera.setErrorCallback(callbackError);
            return mUsbCamera.playFile(path, startSecond);
        } else return false;

    }

    public synchronized boolean pausePlayback() {
        if (mConnected) {
            mUsbCamera.pausePlayFile();
            return true;
        } else return false;

    }

    public synchronized boolean resumePlayback() {
        if (mConnected) {
            mUsbCamera.resumePlayFile();
            return true;
        } else return false;

    }

    public synchronized boolean stopPlayback() {
        if (mConnected) {
            mUsbCamera.stopPlayFile();
            // Both callbacks are cleared so that no frames from the stopped file are delivered
            // afterwards.
            mUsbCamera.setCallback(null);
            mUsbCamera.setErrorCallback(null);
            return true;
        } else return false;
    }

    public synchronized boolean setSeekPlayTime(int seconds) {
        if (mConnected)
            return mUsbCamera.setSeekPlayingTime(seconds);
        else return false;

    }
}
