package com.evdenor.call;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Log wrapper that also appends messages to a file in the app's files directory.
 */
public class Log
{
	/**
	 * Timestamp prefix for each file line, for example "03-14 09:26:53.589+0800". The year is left
	 * out and Z adds the zone offset.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss.SSSZ");
	private static int BUFFER_SIZE = 4096;
	private static StringBuffer sb = new StringBuffer(BUFFER_SIZE);
	private static FileWriter sWriter;
	private static Context mContext;
	private static String FILE_NAME;
	/**
	 * Rotation threshold: 50 * 1024 * 1024 = 52,428,800 bytes.
	 */
	private static long FILE_MAX_LENGTH = 50 * 1024 * 1024;
	private static boolean mIsSaveFile = true;
	/**
	 * Counts writes since the last size check in writeFile and is reset to 0 when that check runs.
	 */
	private static int sHasWriteNum = 0;
	
	private static String getSdcardPath(Context context) {
		String absolutePath = context.getFilesDir().getAbsolutePath();
		android.util.Log.i("Log", "getFilesDir ="+absolutePath);
		return absolutePath;
	}

	/**
	 * Disable output log to file.
	 */
	public static void disableLogFile() {
		mIsSaveFile = false;
	}

	/**
	 * Initialize the log file, rotating it when it exceeds the maximum length.
	 * @param context Context.
	 * @return void
	 */
	public static synchronized void init(Context context) {
		// When file output is disabled, no writer is opened and later writes skip the file.
		if(mIsSaveFile) {			
			try {
				mContext = context;
				String path = getSdcardPath(context);
				FILE_NAME = path + "/calllog/" + context.getPackageName() + ".log";
				File f = new File(FILE_NAME);
				// Only one older generation is kept. An existing .log.old is deleted so the
				// oversized log can take its name.
				if(f.isFile() && f.length() > FILE_MAX_LENGTH) {
					File of = new File(path + "/calllog/" + context.getPackageName() + ".log.old");
					if(of.exists()) {
						of.delete();
					}
					f.renameTo(of);
				}
				// After a rotation f names a missing path, so a fresh empty log is created here.
				if(!f.exists()) {
					f.getParentFile().mkdirs();
					f.createNewFile();
				}
				// Append mode keeps earlier lines across repeated init calls.
				if (sWriter != null) {
					try {
						sWriter.close();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
				sWriter = new FileWriter(f, true);
				sWriter.write("---------start log " + context.getPackageName() + "--------\r\n");
				sWriter.flush();
			} catch (Throwable t) {
				t.printStackTrace();
				try {
					// A null writer makes the next writeFile buffer its line and call init again.
					sWriter.close();
					sWriter = null;
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Release.
	 * @return void
	 */
	public synchronized static void release() {
		try {
			if (sWriter != null) {
				sWriter.write("---------end log--------\r\n");
				sWriter.flush();
				sWriter.close();
				// Null marks the writer as closed, so the next writeFile reopens it through init.
				sWriter = null;
			}
		} catch (Throwable t) {
			t.printStackTrace();
		} 
	}

	/**
	 * Send a INFO log message.
	 * @param tag Message tag
	 * @param msg Message text
	 * @param tr An exception to log
	 */
	public static void i(String tag, String msg, Throwable tr) {
		if(mIsSaveFile) {	
			// Only the cause's message reaches the file, not tr's own message. With msg "fail" and
			// cause message "timeout" the line reads "failexception:timeout".
			String Message = msg + "exception:" + 
					((tr == null || tr.getCause() == null) ? "" : tr.getCause().getMessage());
			writeFile(tag, Message);
		}
		android.util.Log.i(tag, msg, tr);
	}
	
	/**
	 * Send a INFO log message.
	 * @param tag Message tag
	 * @param msg Message text
	 */
	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);

		if(mIsSaveFile) {
			writeFile(tag, msg);
		}
	}
	
	/**
	 * Send a VERBOSE log message.
	 * @param tag Message tag
	 * @param msg Message text
	 * @param tr An exception to log
	 */
	public static void v(String tag, String msg, Throwable tr) {
		if(mIsSaveFile) {
			String Message = msg + "exception:" + ((tr == null || 
					tr.getCause() == null) ? "" : tr.getCause().getMessage());
			writeFile(tag, Message);
		}
		android.util.Log.v(tag, msg, tr);
	}

	/**
	 * Send a WARN log message.
	 * @param tag Message tag
	 * @param msg Message text
	 */
	public static void w(String tag, String msg) {
		android.util.Log.w(tag, msg);

		if(mIsSaveFile) {
			writeFile(tag, msg);
		}
	}

	/**
	 * Send a WARN log message.
	 * @param tag Message tag
	 * @param msg Message text
	 * @param tr An exception to log
	 */
	public static void w(String tag, String msg, Throwable tr) {
		if(mIsSaveFile) {
			String Message = msg + "exception:" + ((tr == null || 
					tr.getCause() == null) ? "" : tr.getCause().getMessage());
			writeFile(tag, Message);
		}
		android.util.Log.w(tag, msg, tr);
	}

	/**
	 * Send a VERBOSE log message.
	 * @param tag Message tag
	 * @param msg Message text
	 */
	public static void v(String tag, String msg) {
		android.util.Log.v(tag, msg);
		if(mIsSaveFile) {
			writeFile(tag, msg);
		}
	}

	/**
	 * Send a DEBUG log message.
	 * @param tag Message tag
	 * @param msg Message text
	 * @param tr An exception to log
	 */
	public static void d(String tag, String msg, Throwable tr) {
		android.util.Log.d(tag, msg, tr);
		if(mIsSaveFile) {
			String Message = msg + "exception:" + ((tr == null || 
					tr.getCause() == null) ? "" : tr.getCause().getMessage());
			writeFile(tag, Message);
		}
	}
	
	/**
	 * Send a DEBUG log message.
	 * @param tag Message tag
	 * @param msg Message text
	 */
	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
		if(mIsSaveFile) {
			writeFile(tag, msg);
		}
	}
	
	/**
	 * Send a ERROR log message.
	 * @param tag Message tag
	 * @param msg Message text
	 * @param tr An exception to log
	 */
	public static void e(String tag, String msg, Throwable tr) {
		if(mIsSaveFile) {
			String Message = msg + "exception:" + ((tr == null || 
					tr.getCause() == null) ? "" : tr.getCause().getMessage());
			writeFile(tag, Message);
		}
		android.util.Log.e(tag, msg, tr);
	}
	

	/**
	 * Send an ERROR log message.
	 * @param tag Message tag
	 * @param msg Message text
	 */
	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
		if(mIsSaveFile) {
			writeFile(tag, msg);
		}
	}

	/**
	 * Handy function to get a loggable stack trace from a Throwable
	 * @param tr An exception to log
	 */
	public static String getStackTraceString(Throwable tr) {
		return android.util.Log.getStackTraceString(tr);
	}

	private static synchronized void writeFile(String tag, String msg){
		// Null or empty messages never reach the file.
		if(TextUtils.isEmpty(msg)) {
			return;
		}
		
		Date date = new Date(System.currentTimeMillis());
		String dateStr = sdf.format(date);
		// One line per call. With tag "Call" and msg "started" it reads like "03-14
		// 09:26:53.589+0800(1234) Call started\r\n".
		String logSrc = dateStr + "(" + android.os.Process.myPid() + ") " + tag + " " + msg + "\r\n";
		// Buffer the line until the writer becomes available
		boolean buffered = false;
		if (sWriter == null) {
			sb.append(logSrc);
			buffered = true;
			// If init opens the writer, the buffer is flushed below and this line goes out with
			// it. Otherwise it stays buffered for a later call.
			init(mContext);
		} 
		
		try {
			// Periodically check whether the file needs to be rotated
			if (sHasWriteNum++ > 10000) {
				// The post-increment compares the old count, so the size check runs once every
				// 10,002 calls.
				sHasWriteNum = 0;
				File f;
				synchronized (Log.class) {
					// FILE_NAME is assigned inside the synchronized init, so it is read under the
					// same lock.
					f = new File(FILE_NAME);
				}
				if(f.isFile() && f.length() > FILE_MAX_LENGTH) {
					// init finds the oversized file, moves it to .log.old and opens a new one.
					release();
					init(mContext);
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
			release();
			init(mContext);
		}
		if (sWriter != null) {
			try {
				// The buffer fills only while there is no writer. When this call buffered logSrc,
				// the buffer already holds it, so logSrc is not written twice.
				if (sb.length() > 0) {
					sWriter.write(sb.toString());
					sb = new StringBuffer(BUFFER_SIZE);
				}
				if (!buffered) {
					sWriter.write(logSrc);
				}
				sWriter.flush();
			} catch (Throwable t) {
				t.printStackTrace();
				init(mContext);
			}
		}
	}
}
