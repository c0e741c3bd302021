/*
 * Converts between Java strings and raw byte arrays in UTF-16BE or US-ASCII. Null input gives null
 * output in every method. An unsupported charset also yields null rather than an exception, so
 * callers must check the result for null.
 */
package android.dsp.Utils;

import android.util.Log;

import java.io.UnsupportedEncodingException;

public class BytesStringUtils {

	/**
	 * Produces two bytes per UTF-16 code unit, high byte first and with no byte-order mark, so
	 * "AB" gives 00 41 00 42.
	 */
	public static byte[] StringTobyteUTF_16BE(String mString) {
		if (mString == null) {
			return null;
		}

		byte[] bytestring = null;
		try {
			bytestring = mString.getBytes("UTF-16BE");
		} catch (UnsupportedEncodingException e) {
			Log.v("ByteToStringUtil", "UnsupportedEncodingException");
			e.printStackTrace();
		}

		return bytestring;
	}

	public static byte[] StringTobyteUS_ASCII(String mString) {
		if (mString == null) {
			return null;
		}

		byte[] bytestring = null;
		try {
			bytestring = mString.getBytes("US-ASCII");
		} catch (UnsupportedEncodingException e) {
			Log.v("ByteToStringUtil", "UnsupportedEncodingException");
			e.printStackTrace();
		}

		return bytestring;
	}

	public static String byteToStringUTF_16BE(byte[] mByte) {
		if (mByte == null) {
			return null;
		}
		String str = null;
		int temp = mByte.length;

		// The string ends at the first 0x0000 code unit
		int tem1 = 0;
		// Only pairs at even offsets are tested, so {41,00,00,42} has no terminator and decodes
		// both units, while {00,41,00,00,00,42} stops at offset 2 and gives "A".
		while (tem1 < mByte.length) {
			if (tem1 + 1 < mByte.length) {
				if (mByte[tem1] == 0x00 && mByte[tem1 + 1] == 0x00) {
					temp = tem1;
					break;
				}
			}
			tem1 += 2;
		}
		try {
			str = new String(mByte, 0, temp, "UTF-16BE");
		} catch (UnsupportedEncodingException e) {
			str = null;
		}
		return str;
	}

	public static String byteToStringUS_ASCII(byte[] mByte) {
		if (mByte == null) {
			return null;
		}
		String str = null;

		try {
			str = new String(mByte, 0, mByte.length, "US-ASCII");
		} catch (UnsupportedEncodingException e) {
			str = null;
		}
		return str;
	}

}
