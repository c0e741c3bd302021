package com.jaltatix.manager.flydata;

//飞行数据工具类
public class Utils {

	/**
	 * The first 4 bytes as a little-endian int.
	 */
	public static int byteArrToInt(byte[] bytes) {
		return (bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8) | ((bytes[2] & 0xFF) << 16) | ((bytes[3] & 0xFF) << 24);
	}
}
