/*
 * Wraps a single EVSEProcessManager that processes audio; it is created with processing enabled
 * and a listener when getInstance first runs. handleAudio writes a buffer in and reads the same
 * number of bytes back as a new array, and the listener only logs failures and authorisation
 * success.
 */
package com.jaltatix.manager;

import android.content.Context;

import com.jaltatix.util.Log;
import com.garvalio.se.EVSEErrorDefine;
import com.garvalio.se.EVSEProcessListener;
import com.garvalio.se.EVSEProcessManager;

public class MyEVSEProcessManager {
    private static final String TAG = MyEVSEProcessManager.class.getSimpleName();

    private Context context;
    private static MyEVSEProcessManager instance;
    private EVSEProcessManager processManager;

    private MyEVSEProcessManager(Context context) {
        this.context = context;
        InitNoise();
    }

    /**
     * The context from the first call is kept; later contexts are ignored.
     */
    public static MyEVSEProcessManager getInstance(Context context) {
        if (instance == null) {
            instance = new MyEVSEProcessManager(context);
        }
        return instance;
    }

    public void InitNoise() {
        Log.i(TAG, "InitNoise");
        processManager = EVSEProcessManager.createSEProcessManager(context);
        processManager.setEnableProcess(true);
        processManager.setProcessListener(new ProcessListener());
    }

    public boolean startProcess() {
        boolean isSuccess = processManager.startProcess();
        Log.i(TAG, "startProcess:"+isSuccess);
        return isSuccess;
    }

    /**
     * len is used both as the count to write and as the output size, so a 320-byte input yields a
     * 320-byte result read from offset 0.
     */
    public byte[]  handleAudio(byte[] audio, int len) {
        int samples = len;
        processManager.writeAudio(audio,0,samples);
        byte[] output = new byte[samples];
        processManager.readAudio(output, 0, samples,null,true);
        Log.i(TAG, "handleAudio");
        return output;
    }

    public void stopWriteAudio(){
        processManager.stopWriteAudio();
        Log.i(TAG, "stopWriteAudio");
    }

    class ProcessListener implements EVSEProcessListener {

        // 出错时回调该函数
        @Override
        public void onGetProcessFail(EVSEErrorDefine arg0) {
            // Only logs the error code and description; processing state is left as it was.
            Log.e(TAG, "onGetProcessFail");
            Log.e(TAG, "ErrorCode:"+ arg0.getErrorCode());
            Log.e(TAG, "ErrorDesc:"+ arg0.getErrorDesc());
        }

        // 鉴权成功
        @Override
        public void onGetOauthSuccess() {
            Log.e(TAG, "onGetOauthSuccess");
        }

    }
}
