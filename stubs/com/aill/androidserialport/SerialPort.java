package com.aill.androidserialport;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the android-serialport library: opens the serial device file it is given at the
 * baud rate (native android_serial_port) and reads it. A device file this process may not read
 * and write is first opened to all with su (setSuPath picks the su binary).
 */
public class SerialPort {

	private static String sSuPath = "/system/bin/su";
	private final FileInputStream mInputStream;

	static {
		System.loadLibrary("android_serial_port");
	}

	public SerialPort(File device, int baudrate, int flags) throws IOException {
		if (!device.canRead() || !device.canWrite()) {
			try {
				Runtime.getRuntime().exec(new String[]{sSuPath, "-c", "chmod 666 " + device.getAbsolutePath()}).waitFor();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			if (!device.canRead() || !device.canWrite()) {
				throw new SecurityException("no access to " + device);
			}
		}
		FileDescriptor fd = open(device.getAbsolutePath(), baudrate, flags);
		if (fd == null) {
			throw new IOException("cannot open " + device + " at " + baudrate + " baud");
		}
		mInputStream = new FileInputStream(fd);
	}

	public static void setSuPath(String suPath) {
		sSuPath = suPath;
	}

	public InputStream getInputStream() {
		return mInputStream;
	}

	private static native FileDescriptor open(String path, int baudrate, int flags);
}
