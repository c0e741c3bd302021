/*
 * Static logger that writes formatted lines to a file through a LogFileManager; nothing here goes
 * to logcat. Each public level method checks the enable flag, adds the prefix and any stack trace
 * or format arguments, then passes the text to writeToFileIfNeeded. That method drops the line
 * unless its level meets the threshold and a log directory has been set. Accepted lines go to one
 * background thread, which timestamps them and buffers up to 100 in a shared queue. The batch is
 * written when the queue fills or when close() runs. Until init() or setLogDir() sets a directory
 * and logging is enabled, every call does nothing.
 */
package com.jaltatix.log;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.jaltatix.common.Constant;
import com.jaltatix.util.AndroidUtil;

import java.io.File;
import java.security.InvalidParameterException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日志工具
 */
public final class LogUtils {

    /**
     * Timestamp pattern for each line. SimpleDateFormat keeps mutable state, and it is used only
     * by formatLog, which runs on the single log thread.
     */
    private static final SimpleDateFormat LOG_DATE_TIME_FORMAT = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
    /**
     * Number of lines buffered before a batch write. appendLog flushes once the queue holds this
     * many, so at most 100 lines wait in memory between writes.
     */
    private static final int CACHE_QUEUE_SIZE = 100;

    /**
     * Null until setLogDir succeeds. While it is null, writeToFileIfNeeded drops every line and
     * close() does nothing.
     */
    private static LogFileManager sLogFileManager;

    /**
     * One worker thread, so appends and flushes run in the order they were submitted and never
     * overlap on the shared queue.
     */
    private static ExecutorService sLogExecutor = Executors.newSingleThreadExecutor();

    /**
     * Default directory used by init(): a JaltatixLogs folder at the root of external storage,
     * computed once when the class loads.
     */
    public static final String DirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "JaltatixLogs";
    /**
     * Off by default. Every public level method returns at once until setEnable(true) is called or
     * updateEnableLocaleLog reads a true preference.
     */
    private static boolean sLogEnable = false;
    private static LogLevel sLogLevel = LogLevel.DEBUG;
    /**
     * Buffer of formatted lines, filled and drained only by tasks running on sLogExecutor.
     */
    private static Queue<String> sMsgQueue = new ArrayBlockingQueue<>(CACHE_QUEUE_SIZE);

    private static final String PREFIX = "YIQI:";

    public static void setEnable(boolean enable) {
        sLogEnable = enable;
    }

    public static void setLogLevel(LogLevel logLevel) {
        sLogLevel = logLevel;
    }

    /**
     * Throws InvalidParameterException unless the path names an existing directory, so callers
     * must create it first, as init() does. Replacing the manager does not flush the queue, so
     * lines still buffered are written to the new directory at the next flush.
     */
    public static void setLogDir(String path) {
        File file = new File(path);
        if (!file.exists() || !file.isDirectory()) {
            throw new InvalidParameterException();
        }

        sLogFileManager = new LogFileManager(path);
    }

    /**
     * Does not wait for the write. The flush is queued behind any pending appends, so lines logged
     * before close() are included, but this call returns before they reach the file.
     */
    public static void close() {
        if (sLogFileManager != null) {
            sLogExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    flushLogToFile();
                }
            });
        }
    }

    public static void d(String tag, String msg) {
        if (sLogEnable) {
            writeToFileIfNeeded(tag, PREFIX + msg, LogLevel.DEBUG);
        }
    }

    /**
     * The stack trace is placed on its own line after the prefixed message.
     */
    public static void d(String tag, String msg, Throwable tr) {
        if (sLogEnable) {
            msg = PREFIX + msg;
            msg += "\n" + Log.getStackTraceString(tr);

            writeToFileIfNeeded(tag, msg, LogLevel.DEBUG);
        }
    }

    /**
     * msg becomes the format pattern after the prefix is added, so any % in it is read as a format
     * specifier against args.
     */
    public static void d(String tag, String msg, Object... args) {
        if (sLogEnable) {
            writeToFileIfNeeded(tag, String.format(PREFIX + msg, args), LogLevel.DEBUG);
        }
    }

    public static void w(String tag, String msg) {
        if (sLogEnable) {
            writeToFileIfNeeded(tag, PREFIX + msg, LogLevel.WARN);
        }
    }

    public static void w(String tag, Throwable tr) {
        if (sLogEnable) {
            writeToFileIfNeeded(tag, PREFIX + Log.getStackTraceString(tr), LogLevel.WARN);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (sLogEnable) {
            msg = PREFIX + msg;
            msg += "\n" + Log.getStackTraceString(tr);

            writeToFileIfNeeded(tag, msg, LogLevel.WARN);
        }
    }

    public static void w(String tag, String msg, Object... args) {
        if (sLogEnable) {
            writeToFileIfNeeded(tag, String.format(PREFIX + msg, args), LogLevel.WARN);
        }
    }

    public static void e(String tag, String msg) {
        if (sLogEnable) {
            writeToFileIfNeeded(tag, PREFIX + msg, LogLevel.ERROR);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (sLogEnable) {
            msg = PREFIX + msg;
            msg += "\n" + Log.getStackTraceString(tr);

            writeToFileIfNeeded(tag, msg, LogLevel.ERROR);
        }
    }

    public static void e(String tag, String msg, Object... args) {
        if (sLogEnable) {
            writeToFileIfNeeded(tag, String.format(PREFIX + msg, args), LogLevel.ERROR);
        }
    }

    public static void i(String tag, String msg) {
        if (sLogEnable) {
            writeToFileIfNeeded(tag, PREFIX + msg, LogLevel.INFO);
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (sLogEnable) {
            msg = PREFIX + msg;
            msg += "\n" + Log.getStackTraceString(tr);

            writeToFileIfNeeded(tag, msg, LogLevel.INFO);
        }
    }

    public static void i(String tag, String msg, Object... args) {
        if (sLogEnable) {
            writeToFileIfNeeded(tag, String.format(PREFIX + msg, args), LogLevel.INFO);
        }
    }

    public static void v(String tag, String msg) {
        if (sLogEnable) {
            writeToFileIfNeeded(tag, PREFIX + msg, LogLevel.VERBOSE);
        }
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (sLogEnable) {
            msg = PREFIX + msg;
            msg += "\n" + Log.getStackTraceString(tr);

            writeToFileIfNeeded(tag, msg, LogLevel.VERBOSE);
        }
    }

    public static void v(String tag, String msg, Object... args) {
        if (sLogEnable) {
            writeToFileIfNeeded(tag, String.format(PREFIX + msg, args), LogLevel.VERBOSE);
        }
    }

    /**
     * 写入文件.若需要
     */
    private static void writeToFileIfNeeded(final String tag, final String msg, LogLevel level) {
        // Filters by numeric value. With the default DEBUG threshold (3), VERBOSE (2) is dropped
        // and DEBUG through ERROR (3 to 6) pass. Formatting happens on the worker thread, so the
        // timestamp records when the task runs, not when the caller logged.
        if (level.getValue() >= sLogLevel.getValue() && sLogFileManager != null) {
            sLogExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    appendLog(tag, msg);
                }
            });
        }
    }

    private static void appendLog(String tag, String msg) {
        final String log = formatLog(tag, msg);
        try {
            // The add happens only below capacity, and any exception from it is swallowed, so the
            // line is lost rather than thrown back into the worker.
            if (sMsgQueue.size() < CACHE_QUEUE_SIZE) {
                sMsgQueue.add(log);
            }
        } catch (Exception e) {
        }

        // Reaching capacity triggers an immediate batch write, which also empties the queue for
        // the next 100 lines.
        if (sMsgQueue.size() >= CACHE_QUEUE_SIZE) {
            flushLogToFile();
        }
    }

    /**
     * 将日志写入文件并清空
     */
    private static void flushLogToFile() {
        // All buffered lines are joined so the file manager is called once per batch. Each line
        // already ends with the newline added by formatLog.
        StringBuilder sb = new StringBuilder();
        for (String message : sMsgQueue) {
            sb.append(message);
        }
        sLogFileManager.writeLogToFile(sb.toString());

        // Cleared after the write so the same lines are not written twice.
        sMsgQueue.clear();
    }

    /**
     * Produces the timestamp in MM-dd HH:mm:ss.SSS, then pid=<process id>, the tag, a colon and
     * the message, with a trailing newline. For example, tag Net and message YIQI:up give "<time>
     * pid=<id> Net: YIQI:up". The prefix is already part of msg.
     */
    private static String formatLog(String tag, String msg) {
        return String.format("%s pid=%d %s: %s\n",
                LOG_DATE_TIME_FORMAT.format(new Date()),
                android.os.Process.myPid(), tag, msg);
    }

    /**
     * Without storage permission this returns silently, leaving logging without a directory. Any
     * failure while creating or setting the directory is swallowed, and the level and enable flag
     * are then left unchanged, because they follow setLogDir in the same try block.
     */
    public static void init(Activity activity) {

        if (!AndroidUtil.checkStoragePermission(activity)) {
            return;
        }

        try {
            File file = new File(DirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            setLogDir(file.getAbsolutePath());

            setLogLevel(LogLevel.DEBUG);
            updateEnableLocaleLog(activity);
        } catch (Exception e) {
        }

    }

    /**
     * Reads the enable flag from shared preferences under Constant.EnableLocaleLog, falling back
     * to the constant's default. It can be called again at any time to reapply the user's choice.
     */
    public static void updateEnableLocaleLog(Context context) {
        Boolean isEnableLocaleLog = AndroidUtil.loadSharedPreferences(context, Constant.EnableLocaleLog, Constant.getDefaultEnableLocaleLog());
        setEnable(isEnableLocaleLog.booleanValue());
    }

    public enum LogLevel {
        /**
         * Values follow the android.util.Log priorities, with VERBOSE given as the literal 2, so
         * the threshold comparison keeps Android's order from VERBOSE up to ASSERT.
         */
        VERBOSE(2), DEBUG(Log.DEBUG), INFO(Log.INFO), WARN(Log.WARN), ERROR(Log.ERROR), ASSERT(Log.ASSERT);
        private int mValue;

        LogLevel(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }
}
