/*
 * Wraps a native Speex codec whose library is loaded and initialised with mode 4 once, when the
 * class is first used.
 */
package com.jaltatix;

import com.jaltatix.util.AndroidUtil;

public class SpeexCodec {
    private static final short[] SPXSize = new short[] { 6, 10, 15, 20, 20, 28, 28, 38, 38, 46, 62 };
    private static final int codeType = 4;
    private static final int frameSampleSize = 320;
    static {
        AndroidUtil.loadLibrary("speexcodec-jni");
        init(codeType);
    }
    public static native void init(int codeType);
    public static native void deinit();
    public static native int Encode(byte[] bytes, byte[] outBytes);
    public static native int DeCode(byte[] bytes, byte[] outBytes);

    public static int getFrameBitSize() {
        // With codeType 4 this returns SPXSize[4], which is 20.
        return SPXSize[codeType];
    }

    public static int getFrameSampleSize() {
        return frameSampleSize;
    }
}
