/*
 * Loads the native vocoder library once, when the class is first used, and exposes its frame
 * encode and decode calls plus fixed frame sizes.
 */
package com.jaltatix.car.audio;

import com.jaltatix.util.AndroidUtil;

public class Vocoder {
	static
	{
		AndroidUtil.loadLibrary("vocoder");
	}

	public static native int Encode(byte[] inData, byte[] outData);

	public static native int Decode(byte[] inData, byte[] outData);

	public static native int FrameRawSize();

	public static native int FrameCodeSize();

	public static final int FrameRawSize = 320;

	public static final int FrameCodeSize = 10;
}
