/*
 * Bridges Java to a native audio engine through JNI, holding the engine handle and the direct
 * buffers that both sides share. The constructor reads an app id and secret key from manifest
 * meta-data, creates the native engine, allocates and registers the in and out buffers, passes
 * device id and package name, runs the license check and starts listening for connectivity
 * changes. Audio writes copy bytes into a direct buffer and then tell the engine how many to read.
 * Reads ask the engine to fill the out buffer and return a byte count. The engine reports errors
 * and authorization success back by calling methods whose names setListener registers.
 */
package com.garvalio.se;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.provider.Settings;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class EVSEProcessTask implements NetworkChangeReceiver.NetChangeListener {
    /**
     * Stays 0 when loadAppInfo fails, because the constructor then skips engine creation; every
     * native call receives this value.
     */
    private long nativeHandle;
    /**
     * Input, output and far-end buffers are direct so the native side can read and write them in
     * place after each set*DirectBuffer registration.
     */
    private ByteBuffer inBuffer;
    private ByteBuffer outBuffer;
    private ByteBuffer farendBuffer;
    private byte[] outArray;
    private EVSEProcessListener listener = null;
    private boolean receiverRegistered = false;
    private Context receiverContext;

    /**
     * Read by the NetworkChangeReceiver constructor to find its listener, so it must be set before
     * the receiver is created.
     */
    public static NetworkChangeReceiver.NetChangeListener instance = null;
    public NetworkChangeReceiver receiver;
    private String appId;
    private String secretKey;
    private String reserved;

    static {
        // Loads the native library when the class is first initialized, before any native method
        // below can be called.
        System.loadLibrary("garvalio_single_rn");
    }



    protected EVSEProcessTask(Context context){
        if (this.loadAppInfo()){
            // Passes this object so the engine can later call onGetProcessError and
            // onGetOauthSuccess on it.
            this.nativeHandle = initProcessTask(this, appId, secretKey);
            // Both buffers start at 3200 bytes.
            this.allocInBuffer(EVSEProcessTask.inputBufferSize());
            this.allocOutBuffer(EVSEProcessTask.outputBufferSize());
            this.setUuidAndPkgName(this.nativeHandle, getAndroidId(context), getPackageNameOf(context));
            // Directory under the app's internal files dir handed to the license check.
            String assets = context.getFilesDir().getAbsolutePath() + "/garvalioInc";
            this.checkLicense(this.nativeHandle, assets);
            this.setUuidValue(getAndroidId(context));
            // Must precede registerNetReceiver, because the receiver's constructor captures this
            // static as its listener.
            EVSEProcessTask.instance = this;
            registerNetReceiver(context);
        }else {
            EVSEAssert.check(false,"获取appid和secretKey失败导致初始化EVSEProcessTask失败");
        }
    }

    private boolean loadAppInfo() {
        Context context = EVSEProcessManager.getContext();
        if (context != null) {
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo.metaData != null) {
                    // A missing "garvalio_se_appid" reads as 0. So the id must be present and
                    // positive, and the secret key non-null.
                    int appId = appInfo.metaData.getInt("garvalio_se_appid");
                    String secretKey = appInfo.metaData.getString("garvalio_se_secret_key");
                    // For example, meta-data with an id of 0 or no secret key entry fails here.
                    if (appId <= 0 || secretKey == null){
                        return false;
                    }
                    this.appId = String.valueOf(appId);
                    this.secretKey = secretKey;
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Reached when there is no context, no meta-data, or the package lookup throws.
        return false;
    }

    private String getPackageNameOf(Context ctx) {
        String packageName = null;
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Null when the package lookup fails.
        return packageName;
    }


    /**
     * Listens for Wi-Fi state, network state and connectivity actions; only the connectivity
     * action is acted on by the receiver. The context is kept for unregistering.
     */
    private void registerNetReceiver(Context context) {
        receiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
        receiverContext = context;
        receiverRegistered = true;
    }

    protected void release(){
        // The flag ensures the receiver is unregistered at most once, even if release runs again.
        if (this.receiverRegistered) {
            this.receiverContext.unregisterReceiver(this.receiver);
            this.receiverRegistered = false;
            this.receiverContext = null;
        }
        this.releaseProcessTask(this.nativeHandle);
        this.inBuffer = null;
        this.outBuffer = null;
        this.outArray = null;
    }

    /**
     * Always returns true; the two names registered here are the callback methods the engine
     * invokes by name.
     */
    protected boolean setListener(EVSEProcessListener listener){
        this.listener = listener;
        this.setErrorCallBack(this.nativeHandle, "onGetProcessError");
        this.setSuccessCallBack(this.nativeHandle, "onGetOauthSuccess");
        return true;
    }

    protected boolean setCaCertPath(String certPath) {
        return this.setCacertPath(this.nativeHandle, certPath);
    }


    protected boolean setSceneMode2(int isVoipMode) {
        return this.setSceneMode(this.nativeHandle, isVoipMode);
    }

    // the ratio is given in percent, the engine expects a fraction
    protected boolean setSuppressionRatio(float mask){
        // For example, 80 becomes 0.8f, and the default ratio of 100 becomes 1.0f.
        return this.setMaskValue(this.nativeHandle, (float)(mask * 1.0 / 100));
    }

    protected boolean start(){
        return this.startTask(this.nativeHandle);
    }

    protected void writeNearAudio(byte[] inputData){
        this.writeAudio(this.nativeHandle, inputData);
    }

    /**
     * Grows the input buffer only when it is too small, to twice the length: a 4000-byte write
     * against the 3200-byte buffer allocates and registers 8000 bytes.
     */
    protected void writeNearAudioRange(byte[] inputData, int offset, int length){
        if(!this.hasInBufferCapacity(length)){
            this.allocInBuffer(length * 2);
        }
        // Writes start at position 0 because every call ends with clear(); without it the next put
        // would land after the previous data or overflow.
        this.inBuffer.put(inputData, offset, length);
        this.writeAudioDirectly(this.nativeHandle, length);
        ((Buffer)this.inBuffer).clear();
    }

    protected void writeFarendAudioBytes(byte[] inputData) {
        this.writeFarendAudio(this.nativeHandle, inputData);
    }

    /**
     * No far-end buffer exists at construction, so the first call always allocates one: a first
     * 640-byte write creates 1280 bytes.
     */
    protected void writeFarendAudioRange(byte[] inputData, int offset, int length){
        if(!this.hasFarendBufferCapacity(length)){
            this.allocFarendBuffer(length * 2);
        }
        this.farendBuffer.put(inputData, offset,length);
        this.writeFarendAudioDirectly(this.nativeHandle, length);
        ((Buffer)this.farendBuffer).clear();
    }

    /**
     * The engine writes up to requestedSize bytes into the registered out buffer and returns the
     * count actually produced. Only that many bytes are copied to array at offset.
     */
    protected int readProcessedAudio(byte[] array, int offset, int requestedSize, Boolean unuseParam, boolean isFarend) {
        if(!this.hasOutBufferCapacity(requestedSize)){
            this.allocOutBuffer(requestedSize * 2);
        }

        int actualSize = this.readBufferDirectly(this.nativeHandle, requestedSize, unuseParam, isFarend);
        System.arraycopy(this.outBuffer.array(), this.outBuffer.arrayOffset(), array, offset, actualSize);
        return actualSize;
    }

    protected void stop() {
        this.stopTask(this.nativeHandle);
    }

    protected void setProcessEnabled(boolean enable){
        this.setEnableProcess(this.nativeHandle, enable);
    }

    protected String getVersion(){
        return this.getEngineVersion(this.nativeHandle);
    }

    private void setUuidValue(String uuid) {
        this.setUuid(this.nativeHandle, uuid);
    }

    private static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private byte[] readBufferArray(int requestedSize, Boolean unuseParam, boolean isFarend){
        return this.readBuffer(this.nativeHandle, requestedSize, unuseParam, isFarend);
    }

    /**
     * A missing buffer counts as too small, which forces allocation.
     */
    private boolean hasInBufferCapacity(int requestedSize){
        return this.inBuffer != null && this.inBuffer.capacity() >= requestedSize;
    }

    private boolean hasFarendBufferCapacity(int requestedSize) {
       return this.farendBuffer != null && this.farendBuffer.capacity() >= requestedSize;
    }

    private boolean hasOutBufferCapacity(int requestedSize){
        return this.outBuffer != null && this.outBuffer.capacity() >= requestedSize;
    }

    /**
     * Each allocation replaces the buffer and re-registers it, so the engine always works on the
     * buffer this object now holds.
     */
    protected void allocInBuffer(int desiredCapacity){
        this.inBuffer = ByteBuffer.allocateDirect(desiredCapacity);
        this.setInDirectBuffer(this.inBuffer);
    }

    protected void allocFarendBuffer(int desiredCapacity) {
        this.farendBuffer = ByteBuffer.allocateDirect(desiredCapacity);
        this.setFarendInDirectBuffer(this.farendBuffer);
    }

    /**
     * outArray is resized together with the direct buffer so the two keep the same capacity.
     */
    protected void allocOutBuffer(int desiredCapacity){
        this.outBuffer = ByteBuffer.allocateDirect(desiredCapacity);
        this.outArray = new byte[desiredCapacity];
        this.setOutDirectBuffer(this.outBuffer);
    }

    /**
     * Reallocates at double the request: requesting 4000 against 3200 gives 8000.
     */
    protected void ensureOutBuffer(int requestedSize){
        if(!this.hasOutBufferCapacity(requestedSize)){
            this.allocOutBuffer(2 * requestedSize);
        }
    }

    /**
     * Invoked from native code; without a listener the error is dropped.
     */
    public void onGetProcessError(int code, String message){
        if(this.listener != null){
            EVSEErrorDefine error = new EVSEErrorDefine(code, message);
            this.listener.onGetProcessFail(error);
        }
    }

    public void onGetOauthSuccess(){
        if(this.listener != null){
            this.listener.onGetOauthSuccess();
        }
    }

    /**
     * 3200 bytes, used for both initial buffers.
     */
    private static int inputBufferSize(){
        return 320 * 10;
    }

    private static int outputBufferSize(){
        return 320 * 10;
    }

    /**
     * Called by NetworkChangeReceiver on connectivity broadcasts and forwards the online state to
     * the engine.
     */
    @Override
    public void onNetChange(boolean state) {
        setNetworkState(this.nativeHandle, state);
    }

    private native long initProcessTask(Object task, String appId, String apiKey);
    private native void releaseProcessTask(long engineId);
    private native boolean setCacertPath(long engineId, String certPath);
    private native boolean checkLicense(long engineId, String assets);
    private native boolean setSceneMode(long engineId, int isVoipMode);
    private native void setInDirectBuffer(ByteBuffer data);
    private native void setFarendInDirectBuffer(ByteBuffer data);
    private native void setOutDirectBuffer(ByteBuffer data);
    private native String getEngineVersion(long engineId);
    private native boolean setMaskValue(long engineId, float value);
    private native boolean startTask(long engineId);
    private native void stopTask(long engineId);
    private native void writeAudio(long engineId, byte[] data);
    private native void writeAudioDirectly(long engineId, int length);
    private native void writeFarendAudio(long engineId, byte[] data);
    private native void writeFarendAudioDirectly(long engineId, int length);
    private native byte[] readBuffer(long engineId, int length, Boolean errorFlag, boolean isFarend);
    private native int readBufferDirectly(long engineId, int length, Boolean errorFlag, boolean isFarend);
    private native boolean setErrorCallBack(long engineId, String methodName);
    private native boolean setSuccessCallBack(long engineId, String methodName);
    private native void setEnableProcess(long engineId, boolean isEnabled);
    private native boolean setNetworkState(long engineId, boolean isOnline);
    private native void setUuid(long engineId,String uuidValue);
    private native boolean setUuidAndPkgName(long engineId, String uuid, String pkgName);
}
