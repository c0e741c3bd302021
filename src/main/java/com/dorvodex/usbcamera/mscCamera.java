/*
 * Bridges an app to a native camera library loaded from jni_msccamera when the class initializes.
 * Nearly every public method forwards its arguments to a private static native method, logs the
 * result and returns it. One instance is created lazily by getInstance and kept in a static field,
 * and release uses that field to clear the frame callback and call deInit. The isStartStream and
 * isStartMjStream flags record which streams were started: startStream, setWidHeighFps and
 * changeCameraStream skip native calls while a stream runs, and stopSpecStream clears the flags.
 * Frames reach the app through static methods that hand them to the callback stored by
 * setCallback.
 */
package com.dorvodex.usbcamera;

import android.util.Log;
import android.view.Surface;

/**
 * Usb预览类
 */
@SuppressWarnings("JniMissingFunction")

public class mscCamera {

    private static final String TAG = mscCamera.class.getSimpleName();
    private static final boolean DEBUG = true;

    public static final int MODE_REC = 0x01;    // 录制模式
    public static final int MODE_Udisk = 0x02;  // udisk模块

    public static final int MODE_NORMAL = 1;
    public static final int MODE_PLAYBACK =2;

    /**
     * Stream ids for changeCameraStream and stopSpecStream. Only Main_Camera_Stream and
     * Mjpeg_Stream change the local started flags, and stopSpecStream also accepts 4 to clear
     * both.
     */
    public static final int Main_Camera_Stream  = 0;
    public static final int Mjpeg_Stream        = 1;
    public static final int PlayBack_Stream     = 2;
    public static final int Back_Camera_Stream  = 3;

    /**
     * Command codes are plain ints, and setDevCMD passes any value, these included, straight to
     * GMCmdSet without checking it.
     */
    public static final int  CMD_ADAS_CAR         = 0x3e;
    public static final int  CMD_ADAS_LANE        = 0x3f;
    public static final int  CMD_ADAS_STOPGO      = 0x40; //启停提示
    public static final int  CMD_SET_ADAS_DEV_VOICE      = 0x41; 
    public static final int  CMD_GET_ADAS_DEV_VOICE      = 0x42;
    public static final int  CMD_USB_HEART               = 0xea;
    public static final int  CMD_RESTART_DEVICE          = 0xee;
    public static final int  CMD_CHANGE_UDISK            = 0xed;

    /**
     * Acts on the singleton held in mUsbCamera rather than on this, so it does nothing until
     * getInstance has run. The callback is cleared first, so frameCallback and frameCallback_MJ
     * drop any frame that arrives during or after deInit. The singleton itself is kept, so
     * getInstance returns the same object afterwards.
     */
    public synchronized void release() {
        if (DEBUG)
            Log.e(TAG, "bearlog release called");

        if (mUsbCamera != null) {
            mUsbCamera.setCallback(null);
            mUsbCamera.deInit();
        }
    }

    /**
     * Created by getInstance and never reset, so every caller shares one instance and its stream
     * flags.
     */
    private static mscCamera mUsbCamera = null;

    /**
     * Set only by initFd: true when GMInitFd returned 0 or -2, otherwise false.
     */
    private boolean bConnected = false;

    /**
     * The callback fields are static, so a setter called on any instance replaces the listener for
     * all of them. A null callback makes the static frame methods drop every frame.
     */
    static DataCallback callback;
    public interface DataCallback {
        void frameCallback(byte[] buffer, int size, int type);
        void MJframeCallback(byte[] buffer, int size);
    }
    static DevUpgradeCallback mDevUpgradeCallback;
    public interface DevUpgradeCallback {
        void UpgradeCallback(int devid, int stauts);
    }

    static DataErrorCallback dataErroeCallback;
    public interface DataErrorCallback {
        void frameErrorCallback(int errorID);
    }

    public static void upgradeCallback(int i, int i2) {

    }

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static mscCamera getInstance() {
        if (mUsbCamera == null) {
            mUsbCamera = new mscCamera();
        }
        return mUsbCamera;
    }

    public synchronized int init(final int index, final int mode) {
        int rval = GMInit(index, mode);
        Log.e(TAG, "bearlog GMInit result = " + rval);
        return rval;
    }

    /**
     * Reports connected when GMInitFd returns 0 or -2. Any other value, for example -1, stores and
     * returns false. The outcome is kept in bConnected as well as returned.
     */
    public synchronized boolean initFd(final int fd, final int vid, final int pid, final String usbfs) {
        int rval = GMInitFd(fd, vid, pid, usbfs);
        Log.e(TAG, "bearlog GMInitFd initFd usbPath : " +usbfs+ "    rval  result:" + rval);
        if (rval == 0 || rval == -2) {
            bConnected = true;
        } else {
            bConnected = false;
        }
        return bConnected;
    }

    public synchronized void deInit() {
        Log.e(TAG, "bearlog deInit called");
        GMDeinit();
    }

    public synchronized boolean snapshot() {
        boolean rval = GMSnapshot();
        Log.e(TAG, "bearlog GMSnapshot result = " + rval);
        return rval;
    }

    public synchronized boolean startRecord() {
        boolean rval = GMStartRecord();
        Log.e(TAG, "bearlog GMStartRecord result = " + rval);
        return rval;
    }

    public synchronized boolean stopRecord() {
        boolean rval = GMStopRecord();
        Log.e(TAG, "bearlog GMStopRecord result = " + rval);
        return rval;
    }

    public synchronized boolean audioCtrl(final int enable) {
        boolean rval = GMAudioCtrl(enable);
        Log.e(TAG, "bearlog GMAudioCtrl result = " + rval);
        return rval;
    }

    /**
     * Unlike the methods above, formatCard, setTime and the status and resolution getters below
     * are not synchronized, so they can run alongside a synchronized call on the same instance.
     */
    public boolean formatCard() {
        boolean rval = GMFormatCard();
        Log.e(TAG, "bearlog GMFormatCard result = " + rval);
        return rval;
    }

    public boolean setTime(final int year, final int month, final int day, final int hour, final int min, final int sec) {
        boolean result = GMSetTime(year, month, day, hour, min, sec);
        Log.e(TAG, "bearlog GMSetTime result = " + result);
        return result;
    }

    public boolean getVideoStatus() {
        boolean result = GMGetVideoStatus();
        Log.e(TAG, "bearlog GMGetVideoStatus result = " + result);
        return result;
    }
    public boolean getAudioStatus() {
        boolean result = GMGetAudioStatus();
        Log.e(TAG, "bearlog GMGetAudioStatus result = " + result);
        return result;
    }
    public boolean getTFCardStatus() {
        boolean result = GMGetTFCardStatus();
        Log.e(TAG, "bearlog GMGetTFCardStatus result = " + result);
        return result;
    }
    public boolean getGsensorStatus() {
        boolean result = GMGetGsensorStatus();
        Log.e(TAG, "bearlog GMGetGsensorStatus result = " + result);
        return result;
    }

    public int getResolution() {
        int result = GMGetDevResolution();
        Log.e(TAG, "bearlog GMGetDevResolution result = " + result);
        return result;
    }
    public int getRecordLength(){
        return GMGetRecordLength();
    }

    /**
     * Returns GMGetFormatProgress unchanged and without logging.
     */
    public int CheckForMatTFCardStatus() {
        return GMGetFormatProgress();
    }

    /**
     * Passes w and h as the native x and y arguments and always uses zorder 0.
     */
    public int setMjpegPreviewDisplay(Surface surface, int w, int h) {
        return GMSetPreviewDisplay(surface , w,h, 0);
    }

    /**
     * Stores into the static field, so the listener receives frames regardless of which instance
     * set it. Passing null, as release does, stops frame delivery.
     */
    public void setCallback(DataCallback callback) {
        Log.e(TAG, "bearlog setCallback callback isNull ?= " + (callback == null) );
        mscCamera.callback = callback;
    }
    public void setDevUpgradeCallback(DevUpgradeCallback mDevUpgradeCallback) {
        this.mDevUpgradeCallback = mDevUpgradeCallback;
    }
    public void setErrorCallback(DataErrorCallback DataErrorCallback) {
        this.dataErroeCallback = DataErrorCallback;
    }
    /**
     * Hex-encodes each byte as two lowercase digits. Masking with 0xff keeps negative bytes
     * positive, and the leading zero pads values below 16, so {0x0A, (byte)0xFF} gives "0aff". An
     * empty array gives an empty string.
     */
    public String byte2String(byte[] md5String) {
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5String.length; i++) {
            int val = ((int) md5String[i]) & 0xff;
            if (val < 16) {
                hexValue.append("0" + Integer.toHexString(val));
            } else {
                hexValue.append(Integer.toHexString(val));
            }
        }
        return hexValue.toString();
    }
    /**
     * Widens each byte to a char one for one, with no charset decoding. Bytes 0 to 127 map to the
     * same char, while a negative byte sign-extends, so (byte)0xFF becomes U+FFFF.
     */
    public static String bytesToStr(byte[] bt) {
        char[] ch = new char[bt.length];
        for (int i = 0; i < bt.length; i++) {
            ch[i] = (char) bt[i];
        }
        return String.valueOf(ch);
    }
    /**
     * Reverses byte2String: each pair of hex digits becomes one byte, so "0aff" gives {0x0A,
     * (byte)0xFF}. The string must have an even length of valid hex. An odd length makes the last
     * substring throw StringIndexOutOfBoundsException, and a non-hex pair throws
     * NumberFormatException.
     */
    public byte[] String2byte(String str){
        byte[] b = new byte[str.length() / 2];
        for (int i = 0, j = 0; i < str.length(); i+=2, j++){
            b[j] = (byte) Integer.parseInt(str.substring(i, i + 2), 16);
        }
        return b;
    }
    public synchronized void setDevCMD(int cmd){
        if (DEBUG){
            Log.e(TAG, "bearlog  setDevCMD : " + cmd);
        }
        GMCmdSet(cmd);
    }

    /**
     * Clears the local started flag before the native stop, so a later startStream or
     * changeCameraStream calls native code again. Id 4 clears both flags, and other ids such as
     * PlayBack_Stream only reach GMStopSpecStream.
     */
    public synchronized void stopSpecStream(int stream_id) {

        if (stream_id == Main_Camera_Stream) {
            isStartStream = false;
        } else if (stream_id == Mjpeg_Stream) {
            isStartMjStream = false;
        } else if(stream_id == 4) {
            isStartStream = false;
            isStartMjStream = false;
        }
        Log.e(TAG, "bearlog stopSpecStream  ------->>>  type  = " + stream_id);

        GMStopSpecStream(stream_id);
    }

    public synchronized int getFileNum(int type) {
        int retval = GMGetFileNum(type);
        Log.e(TAG, "bearlog GMGetFileNum result = " + retval);
        return retval;
    }

    public synchronized String getFileName(int index , int file_type) {
        String  result = GMGetFileName(index , file_type);
        return result;
    }
    public synchronized boolean changeMode(final int mode) {
        boolean rval = GMChangeMode(mode);
        Log.e(TAG, "bearlog GMChangeMode  : mode->" + mode + "  result = " + rval);

        return rval;
    }
    /**
     * Local record of which streams were started. Native code is not asked, so the flags change
     * only through startStream, changeCameraStream and stopSpecStream.
     */
    boolean isStartMjStream = false;
    boolean isStartStream   = false;

    /**
     * Only the MJPEG stream is guarded: if it is already marked started, this returns true without
     * a native call. For any id, a native status of 0 means success, but only Mjpeg_Stream then
     * sets its flag; other ids never touch the flags here.
     */
    public synchronized boolean changeCameraStream(int stream_id) {
        boolean result =true;
        int     status = 0;
        if(stream_id == Mjpeg_Stream && isStartMjStream) {
            Log.e(TAG, "bearlog changeCameraStream    param cameraId ; " + stream_id + "     MJPEG_Stream  has already started  ");
            return true;
        }
        status = GMChangeStream(stream_id);
        if (status == 0) {
            if(stream_id == Mjpeg_Stream) {
                isStartMjStream = true;
            }
            result = true;
        } else{
            result = false;
        }
        Log.e(TAG, "bearlog changeCameraStream    param cameraId ; " + stream_id+ "      resultInt : " +status);
        return result;
    }

    /**
     * Starts the main stream once; while isStartStream is set, the native call is skipped and -1
     * is returned. A native result of -1 leaves the flag clear and is returned. Any other value,
     * for example 3, sets the flag and is reported as 0.
     */
    public synchronized int startStream(int w , int h , int temp) {
        int result =-1;
        if(!isStartStream) {
            result = GMStartStream(w , h , temp);
            if (result == -1) {
                Log.e(TAG, "bearlog   ------->>>   GMStartStream  false  result="+result);
            }
            else {
                isStartStream = true;

                Log.e(TAG, "bearlog GMStartStream ------->>>   GMStartStream  success  result="+result);
                return 0;
            }
        }
        Log.e(TAG, "bearlog   ------->>>   startStream  result="+result+"  MainStream  has already started");
        return result;
    }

    /**
     * Hands an MJPEG frame to the registered callback only when one is set, the buffer is non-null
     * and size exceeds 5.
     */
    public static void frameCallback_MJ(byte[] buffer, int size) {
        if(callback != null && buffer != null && size > 5) {
            callback.MJframeCallback(buffer , size);
        }
    }

    /**
     * Forwards only when a callback is set and the array itself is longer than 5 bytes. Frames
     * whose type is 0x0A are dropped, and size and type are otherwise passed on unchanged.
     */
    public static void frameCallback(byte[] buffer, int size, int type) {

        if(callback != null && buffer != null && buffer.length > 5) {
            if(type==0x0A)
                return;
            callback.frameCallback(buffer , size, type);
        }

    }
    public static void frameErrorCallback(int errorID) {

    }

    public synchronized void deleteGMCmdDeleteFile(int type, String fileName) {
        Log.e(TAG, "lucky  ---------------->>>   type : "+type+"     filename : " + fileName );
        GMCmdDeleteFile(type ,fileName);
    }
    public synchronized void downGMDownloadFile(String filePath , int file_type) {
        GMDownloadFile(filePath , file_type);
    }

    public synchronized boolean setRecordLength(int recTime){
        boolean rval = GMSetRecordLength(recTime);
        Log.e(TAG, "bearlog GMSetRecordLength result = " + rval);
        return rval;
    }

    public synchronized boolean setRes(int resID){
        boolean rval = GMSetRes(resID);
        Log.e(TAG, "bearlog GMSetRes result = " + rval);
        return rval;
    }
    public synchronized byte[] GetFileInfo(String fileName , int index){
        Log.e(TAG, "bearlog GetFileInfo called ");
        return GMGetFileInfo(fileName , index);
    }

    /**
     * The format can be set only while the main stream is not started; otherwise the native call
     * is skipped and -1 is returned.
     */
    public synchronized int setWidHeighFps(int w ,int h ,int fps){
        int rval =-1;
        if (!isStartStream) {
            rval = GMSetFormat(w ,h ,fps);
            Log.e(TAG, "bearlog GMSetFormat  -->> : W:"+w+"  h:"+h+"  fps:"+fps+"   result:" + rval);
        }
        return rval;
    }

    /**
     *文件回放
     */
    public synchronized boolean playFile(String fileName ,int type){
        boolean rval = GMPlayFile(fileName, type);
        Log.e(TAG, "bearlog GMPlayFile result = " + rval);
        return rval;
    }
    /**
     * Not synchronized, so a seek can run while another synchronized playback call is in progress
     * on the instance.
     */
    public  boolean setSeekPlayingTime(final int time){
        boolean rval = GMSeekPlayTime(time);
        Log.e(TAG, "bearlog GMSeekPlayTime result = " + rval);
        return rval;
    }

    public synchronized boolean pausePlayFile(){
        boolean rval = GMPausePlayFile();
        Log.e(TAG, "bearlog GMPausePlayFile result = " + rval);
        return rval;
    }
    public synchronized boolean stopPlayFile(){
        boolean rval = GMStopPlayFile();
        Log.e(TAG, "bearlog GMStopPlayFile result = " + rval);
        return rval;
    }
    public synchronized boolean resumePlayFile(){
        boolean rval = GMResumePlayFile();
        Log.e(TAG, "bearlog GMResumePlayFile result = " + rval);
        return rval;
    }

    static {
        // Runs once when the class initializes. A missing library throws UnsatisfiedLinkError on
        // first use of the class, before any method here can run.
        System.loadLibrary("jni_msccamera");
    }

    /**
     * The native entry points are static and take no Java instance. The public methods add
     * locking, logging and the local stream flags around them.
     */
    private static native int  GMInit(int index, int mode);
    private static native int  GMInitFd(int fd, int vid, int pid, String usbfs);
    private static native void GMDeinit();

    private static native int GMSetFormat(final int w, final int h, final int format);
    private static native int GMGetDevResolution();
    private static native void GMCmdSet(final int cmd);
    private static native int GMSetPreviewDisplay(final Surface surface , final int x ,final int y ,final int zorder);
    /** 拍照*/
    private static native boolean GMSnapshot();
    /** 录制*/
    private static native boolean GMStartRecord();
    private static native boolean GMStopRecord();

    private static native boolean GMFormatCard();

    private static native boolean GMChangeMode(final int mode);
    private static native boolean GMSetRes(final int resID);
    private static native boolean GMSetTime(final int year, final int month, final int day, final int hour, final int min, final int sec);
    private static native boolean GMAudioCtrl(final int enable);
    
    private static native boolean GMGetVideoStatus();
    private static native boolean GMGetAudioStatus();
    private static native boolean GMGetTFCardStatus();
    private static native boolean GMGetGsensorStatus();

    private static native int GMGetRecordLength();
    private static native int GMGetFormatProgress();

    private static native byte[]  GMGetFileInfo(String filename ,int type);

    private static native int       GMGetFileNum(int file_type);
    private static native String    GMGetFileName(int index ,int file_type);
    private static native boolean GMSetRecordLength(int recTime);

    /**
     * 删除文件
     */
    private static native void GMCmdDeleteFile(int type ,String wInBuff);
    private static native void GMDownloadFile(String wInBuff ,int filetype);

    private static native void GMStopSpecStream(int stream_id);

    private static native int  GMChangeStream(int stream_id);
    private static native int  GMStartStream(final int w, final int h, final int format);



    /**
     * 文件回放
     */
    private static native boolean GMPlayFile(String filename ,int index);
    private static native boolean GMSeekPlayTime(final int time);
    private static native boolean GMPausePlayFile();
    private static native boolean GMStopPlayFile();
    private static native boolean GMResumePlayFile();
}
