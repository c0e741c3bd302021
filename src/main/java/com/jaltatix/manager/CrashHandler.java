/*
 * Installs a process-wide handler for uncaught exceptions that logs the stack trace, stops active
 * video sessions and both media muxers, opens a crash activity with the trace, and exits. init
 * builds the handler, which records the previous default handler before registering itself.
 * handleException returns false only for a null throwable, so the previous handler is called only
 * in that case.
 */
package com.jaltatix.manager;

import android.content.Context;
import android.content.Intent;

import com.jaltatix.MainView;
import com.jaltatix.PatchDialogActivity;
import com.jaltatix.PocService;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.CommonUtil;
import com.jaltatix.util.Log;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = CrashHandler.class.getSimpleName();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private static CrashHandler instance;
    private Context context;

    private CrashHandler(Context context) {
        this.context = context;
        // Read before the replacement on the next line, so the earlier handler can still be
        // chained to.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static void init(Context context) {
        instance = new CrashHandler(context);
    }

    @Override
    public void uncaughtException(Thread thread, final Throwable ex) {
        boolean isSuccess = handleException(ex);
        if (!isSuccess) {
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, ex);
            }
        }
    }

    public boolean handleException(Throwable throwable) {
        if (throwable == null) {
            return false;
        }

        String errorContent = CommonUtil.getStackTrace(throwable);
        Log.e(TAG, "handleException：" + errorContent);

        // MainView.Self may be null when no main view exists, and then this cleanup is skipped.
        if (MainView.Self != null) {
            MainView.Self.endAllOnlineVideoSession();
            MainView.Self.getMediaMuxerManager().stopMediaMuxer(null);
            MainView.Self.getPatrolVideoMediaMuxerManager().stopMediaMuxer(null);
        }

        Intent intent = new Intent(context, PatchDialogActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required when the context used to start the activity is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ErrorContent", errorContent);
        context.startActivity(intent);

        // The service is stopped and notification id 1 is cancelled before AndroidUtil.exit ends
        // the app.
        context.stopService(new Intent(context, PocService.class));
        AndroidUtil.CancelNotification(context, 1);
        AndroidUtil.exit(context);
        return true;
    }
}
