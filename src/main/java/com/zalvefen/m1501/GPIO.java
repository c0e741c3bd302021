/*
 * Drives GPIO pins by running shell commands that echo control strings into the mtgpio pin device
 * file. do_exec runs one command and gathers its standard output. Opening a pin writes its mode,
 * direction and output level in turn, while closing only drives the output low.
 */
package com.zalvefen.m1501;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GPIO {
	String do_exec(String[] cmd) {
		// Output lines are each followed by the two characters "/n" (not a newline), and the
		// result starts with that marker, so a command with no output returns just "/n".
		String s = "/n";
		Process process = null;
		try {
			process = Runtime.getRuntime().exec(cmd);
			BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			while ((line = in.readLine()) != null) {
				s += line + "/n";
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// All three process streams are closed and the process destroyed even when reading
			// failed; IOExceptions are printed, not rethrown, so callers get whatever was read.
			if (process != null) {
				try {
					process.getOutputStream().close();
					process.getInputStream().close();
					process.getErrorStream().close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				process.destroy();
			}
		}
		return s;
		

	}

	public void openGPIO(String num) {
		// only plain pin identifiers may reach the shell command
		if (num == null || !num.matches("\\w+")) {
			return;
		}
		// Three separate shell processes run one after another: mode 0, direction 1, then output
		// 1; the check above accepts e.g. "85" or "GPIO_85" but rejects "85;ls" or "85 1".
		String[] cmd1 = new String[] { "/system/bin/sh", "-c", "echo \"-wmode " + num + " 0\" > /sys/devices/virtual/misc/mtgpio/pin" };
		String[] cmd2 = new String[] { "/system/bin/sh", "-c", "echo \"-wdir " + num + " 1\" > /sys/devices/virtual/misc/mtgpio/pin" };
		String[] cmd3 = new String[] { "/system/bin/sh", "-c", "echo \"-wdout " + num + " 1\" > /sys/devices/virtual/misc/mtgpio/pin" };

		do_exec(cmd1);
		do_exec(cmd2);
		do_exec(cmd3);
	}

	public void closeGPIO(String num) {
		// only plain pin identifiers may reach the shell command
		if (num == null || !num.matches("\\w+")) {
			return;
		}
		// Only the output level is set to 0; mode and direction are not rewritten.
		String[] cmd = new String[] { "/system/bin/sh", "-c", "echo \"-wdout " + num + " 0\" > /sys/devices/virtual/misc/mtgpio/pin" };
		do_exec(cmd);
	}

}
