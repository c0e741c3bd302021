/*
 * Keeps one process-wide manager that wraps a single EVSEProcessTask and forwards configuration,
 * near-end and far-end audio writes, and processed-audio reads to it. The usual call order is
 * createSEProcessManager, optional listener, parameter and scene setup, startProcess, repeated
 * writeAudio/writeFarendAudio and readAudio, stopWriteAudio, then releaseSEProcessManager.
 * Parameters are string pairs checked against a fixed key list, stored in a map, and then
 * converted and applied to the task. The static application context is shared with the task, which
 * reads it through getContext while it is being constructed.
 */
package com.garvalio.se;

import android.content.Context;
import android.text.TextUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class EVSEProcessManager {
    private EVSEProcessTask task;
    /**
     * Static so that EVSEProcessTask can read it through getContext() during its own constructor;
     * cleared again by release().
     */
    private static Context appContext;
    private int blockSize;
    private int outBufferSize;
    private HashMap<String, String> parameters;
    private List<String> supportedKeys;
    private static final String SDK_VERSION = "1.0.0";
    /**
     * Volatile so that the double-checked locking in createSEProcessManager publishes a fully
     * built instance to other threads.
     */
    private static volatile EVSEProcessManager instance;

    public enum SceneMode{
        DEFAULT,
        VOIP
    }

    private EVSEProcessManager(Context ctx){
        this.task = null;
        this.blockSize = 1;
        this.outBufferSize = 320;
        this.parameters = null;
        this.supportedKeys = null;
        // Must run before the task is created on the next line, because the task constructor reads
        // this context to load its app id and secret key.
        appContext = ctx.getApplicationContext();
        this.task = new EVSEProcessTask(ctx);
        this.initSupportedKeys();
    }

    /**
     * Later calls return the existing instance and ignore their ctx argument until
     * releaseSEProcessManager clears it.
     */
    public static EVSEProcessManager createSEProcessManager(Context ctx){
        EVSEAssert.check(ctx != null, "createSEProcessManager: context is null");
        if(instance == null){
            synchronized (EVSEProcessManager.class){
                if(instance == null){
                    instance = new EVSEProcessManager(ctx);
                }
            }
        }
        return instance;
    }

    public static void releaseSEProcessManager(){
        if(instance != null){
            instance.release();
        }
        instance = null;
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }

    public void setEnableProcess(boolean enable){
        this.task.setProcessEnabled(enable);
    }

    public boolean setProcessListener(EVSEProcessListener listener){
        return this.task.setListener(listener);
    }

    public boolean setParameter(String key, String value){
        if(TextUtils.isEmpty(key) || TextUtils.isEmpty(value)){
            EVSEAssert.check(false, "Key or value is empty!");
            return false;
        }

        return this.applyParameter(key, value);
    }

    public boolean setSceneMode(SceneMode mode){
        // Any mode other than VOIP, null included, leaves the flag at 0.
        int isVoipMode = 0;
        if(mode == SceneMode.DEFAULT){
            isVoipMode = 0;
        }else if(mode == SceneMode.VOIP){
            isVoipMode = 1;
        }
        return this.task.setSceneMode2(isVoipMode);
    }

    public boolean startProcess(){
        // Makes sure the output buffer holds at least 320 bytes before starting; with the
        // 3200-byte buffer the task allocates at construction, nothing is reallocated.
        this.task.ensureOutBuffer(this.outBufferSize);
        return this.task.start();
    }

    public void writeAudio(byte[] audioBuffer, int offset, int length){
        this.task.writeNearAudioRange(audioBuffer, offset, length);
    }

    public void writeFarendAudio(byte[] audioBuffer, int offset, int length){
        this.task.writeFarendAudioRange(audioBuffer, offset, length);
    }

    /**
     * Copies length bytes starting at the absolute index offset, whatever the caller's current
     * position, into a new array and hands it to the task's array-based write.
     */
    public void writeAudio(ByteBuffer audioBuffer, int offset, int length){
        byte[] audio = new byte[length];
        // read through a duplicate so the caller's buffer position is left untouched
        ByteBuffer source = audioBuffer.duplicate();
        ((Buffer) source).position(offset);
        source.get(audio, 0, length);
        this.task.writeNearAudio(audio);
    }

    /**
     * Same copy as the near-end ByteBuffer variant, sent to the far-end path instead.
     */
    public void writeFarendAudio(ByteBuffer audioBuffer, int offset, int length){
        byte[] audio = new byte[length];
        ByteBuffer source = audioBuffer.duplicate();
        ((Buffer) source).position(offset);
        source.get(audio, 0, length);
        this.task.writeFarendAudioBytes(audio);
    }

    /**
     * Fills audioBuffer from offset and returns the number of bytes the engine actually produced,
     * which can be less than length.
     */
    public int readAudio(byte[] audioBuffer, int offset, int length, Boolean unuseParam, boolean isFarend){
        return this.task.readProcessedAudio(audioBuffer, offset, length, unuseParam, isFarend);
    }

    public void stopWriteAudio(){
        this.task.stop();
    }

    public String getEngineVersion(){
        return this.task.getVersion();
    }

    protected static Context getContext(){
        return appContext;
    }

    /**
     * Besides freeing the task, clears the static context and instance, so the next
     * createSEProcessManager builds a new manager and task.
     */
    private void release(){
        if(this.task != null){
            this.task.release();
        }
        appContext = null;
        this.task = null;
        instance = null;
    }

    /**
     * setParameter accepts only these four keys.
     */
    private void initSupportedKeys() {
        supportedKeys = new ArrayList<String>();
        supportedKeys.add("EVSE_SE_RATIO");
        supportedKeys.add("EVSE_BLOCK_SIZE");
        supportedKeys.add("EVSE_INPUT_BUFF_SIZE");
        supportedKeys.add("EVSE_CA_CERT_PATH");
        this.initDefaultParameters();
    }

    /**
     * Defaults go into the map without calling applyKey, so they are not pushed to the task here;
     * the ratio default "100" would become 1.0 once applied.
     */
    private void initDefaultParameters(){
        if(this.parameters == null){
            this.parameters = new HashMap<String, String>();
        }
        this.parameters.put("EVSE_SE_RATIO", "100");
        this.parameters.put("EVSE_BLOCK_SIZE", String.valueOf(this.blockSize));
    }

    /**
     * If EVSEAssert.check returns instead of throwing, an unknown key leaves the map unchanged and
     * yields false.
     */
    private boolean applyParameter(String key, String value){
        EVSEAssert.check(supportedKeys.contains(key), key + " is not support now, please check if your key is valid");
        if(supportedKeys.contains(key)){
            this.parameters.put(key, value);
            this.applyKey(key);
            return true;
        }
        return false;
    }

    /**
     * Reads the value back from the map; a non-numeric value makes the parse throw
     * NumberFormatException after the map already holds it.
     */
    private void applyKey(String key){
        if(key.equals("EVSE_SE_RATIO")){
            // For example "50" parses to 50.0f, which the task turns into 0.5.
            float mask = Float.parseFloat(this.parameters.get("EVSE_SE_RATIO"));
            this.task.setSuppressionRatio(mask);
        }else if(key.equals("EVSE_BLOCK_SIZE")){
            // Only the field changes; no task call is made for this key.
            this.blockSize = Integer.parseInt(this.parameters.get("EVSE_BLOCK_SIZE"));
        }else if(key.equals("EVSE_INPUT_BUFF_SIZE")){
            int buffSize = Integer.parseInt(this.parameters.get("EVSE_INPUT_BUFF_SIZE"));
            // Replaces the task's input buffer with a new direct buffer of exactly this size and
            // registers it with the native side.
            this.task.allocInBuffer(buffSize);
        } else if (key.equals("EVSE_CA_CERT_PATH")) {
            String certPath = this.parameters.get("EVSE_CA_CERT_PATH");
            if (!TextUtils.isEmpty(certPath)) {
                this.task.setCaCertPath(certPath);
            } else {
                EVSEAssert.check(false, "未设置证书路径！");
            }
        }
    }
}
