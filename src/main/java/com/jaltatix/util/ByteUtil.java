/*
 * Converts between primitives and byte arrays. Short, int and long are built by shifting bytes
 * most significant first, and ints also little-endian. It also turns 16-bit little-endian PCM
 * bytes into samples and joins two arrays. Readers start at an offset and need enough bytes after
 * it, except bytes2Long, which always reads bytes 0 to 7.
 */
package com.jaltatix.util;

//字节转换工具类: plain methods are big-endian (network order), "Reverse" ones little-endian
public class ByteUtil {

	public static short bytes2Short(byte[] bytes, int offset) {
		// The & 0xFF stops sign extension: bytes {0x01, 0xFF} give 0x01FF = 511, whereas an
		// unmasked 0xFF would turn the whole result to -1.
		return (short) (((bytes[offset] & 0xFF) << 8) | (bytes[offset + 1] & 0xFF));
	}

	public static byte[] short2Bytes(short value) {
		return new byte[]{(byte) (value >> 8), (byte) value};
	}

	public static int bytes2Int(byte[] bytes, int offset) {
		return ((bytes[offset] & 0xFF) << 24) | ((bytes[offset + 1] & 0xFF) << 16) | ((bytes[offset + 2] & 0xFF) << 8) | (bytes[offset + 3] & 0xFF);
	}

	public static int bytes2IntReverse(byte[] bytes, int offset) {
		return ((bytes[offset + 3] & 0xFF) << 24) | ((bytes[offset + 2] & 0xFF) << 16) | ((bytes[offset + 1] & 0xFF) << 8) | (bytes[offset] & 0xFF);
	}

	public static byte[] int2Bytes(int value) {
		return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
	}

	public static byte[] int2BytesReverse(int value) {
		return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
	}

	public static long bytes2Long(byte[] bytes) {
		long value = 0;
		for (int i = 0; i < 8; i++) {
			value = (value << 8) | (bytes[i] & 0xFF);
		}
		return value;
	}

	public static byte[] longToBytes(long value) {
		byte[] bytes = new byte[8];
		for (int i = 7; i >= 0; i--) {
			bytes[i] = (byte) value;
			value >>= 8;
		}
		return bytes;
	}

	/**
	 * 16-bit little-endian PCM samples.
	 */
	public static short[] toShortArray(byte[] bytes) {
		short[] samples = new short[bytes.length / 2];
		for (int i = 0; i < samples.length; i++) {
			// The high byte is left unmasked so its sign extends into the sample: {0x00, 0x80}
			// gives -32768. A trailing odd byte is dropped by the halving in the array size.
			samples[i] = (short) ((bytes[2 * i] & 0xFF) | (bytes[2 * i + 1] << 8));
		}
		return samples;
	}

	public static byte[] bytesMerger(byte[] first, byte[] second) {
		byte[] result = new byte[first.length + second.length];
		System.arraycopy(first, 0, result, 0, first.length);
		System.arraycopy(second, 0, result, first.length, second.length);
		return result;
	}
}
