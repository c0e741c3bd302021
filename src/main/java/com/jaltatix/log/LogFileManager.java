/*
 * Each call formats today's date, opens that file in append mode, writes the text as UTF-8 and
 * closes it, so no stream is held between calls and a new day starts a new file.
 */
package com.jaltatix.log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends log text to one file a day (yyyy-MM-dd.log) in the log folder.
 */
public class LogFileManager {
	private final String dirPath;

	public LogFileManager(String dirPath) {
		this.dirPath = dirPath;
	}

	public void writeLogToFile(String log) {
		String name = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + ".log";
		FileOutputStream out = null;
		try {
			// True appends to the day's file rather than overwriting it.
			out = new FileOutputStream(new File(dirPath, name), true);
			out.write(log.getBytes("UTF-8"));
		} catch (IOException e) {
			android.util.Log.e("LogFileManager", "writeLogToFile:" + e.getMessage());
		} finally {
			try {
				if (out != null) out.close();
			} catch (IOException e) {
			}
		}
	}
}
