/*
 * Frees external storage when it runs low by deleting files from the audio, video, picture and
 * preview picture folders on a background thread. startLimitLocalFile on the single manager
 * instance starts a worker thread unless the previous one is still alive. The worker clears the
 * manager's thread field when it ends, so the next call can start a fresh one. The worker warns
 * the user with a toast, then deletes files in the order the sorting helper returns until free
 * space rises above the prompt threshold.
 */
package com.jaltatix.manager;

import android.content.Context;

import com.jaltatix.R;
import com.jaltatix.common.Config;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.CommonUtil;
import com.jaltatix.util.Log;
import com.jaltatix.util.MemoryUtil;

import java.io.File;
import java.util.ArrayList;

public class LimitLocalFileMemoryManager {
    private final static String TAG = LimitLocalFileMemoryManager.class.getSimpleName();
    private static LimitLocalFileMemoryManager instance = null;
    private LimitLocalFileMemoryThread limitLocalFileMemoryThread = null;

    public static LimitLocalFileMemoryManager getInstance() {
        if (instance == null) {
            instance = new LimitLocalFileMemoryManager();
        }
        return instance;
    }

    public void startLimitLocalFile(Context context) {
        Log.i(TAG, "startLimitLocalFile");
        // Checking isAlive as well as null prevents a second cleanup from running alongside one
        // already in progress.
        if (limitLocalFileMemoryThread != null && limitLocalFileMemoryThread.isAlive()) {
            Log.i(TAG, "LimitLocalFileMemoryThread is already running");
        } else {
            limitLocalFileMemoryThread = new LimitLocalFileMemoryThread(context);
            limitLocalFileMemoryThread.start();
        }
    }

    class LimitLocalFileMemoryThread extends Thread {

        private Context context;

        public LimitLocalFileMemoryThread(Context context) {
            this.context = context;
        }

        public void run() {
            Log.d("LimitLocalFileMemoryThread", "run");
            Log.i(TAG, "LimitLocalFileMemoryThread start");
            try {
                long availableExternalMemorySize = MemoryUtil.getAvailableExternalMemorySize(context);
                Log.e(TAG, "availableExternalMemorySize:" + availableExternalMemorySize);
                // Cleanup starts only below the minimum storage value but stops only above the
                // prompt value. For example, with a minimum of 100 and a prompt value of 200, free
                // space of 90 starts deletion, which continues until free space exceeds 200.
                if (availableExternalMemorySize < Config.getMinStorage()) {
                    AndroidUtil.showToast(context, context.getString(R.string.FullStorage));

                    String pathList[] = new String[]{Config.getAudioPath(context), Config.getVideoPath(context),
                            Config.getPicturePath(context), Config.getPreviewPicturePath(context)};

                    // All four folders are merged into one list; the -1 argument goes to the
                    // helper that sorts them, so the deletion order is decided there.
                    ArrayList<File> files = CommonUtil.getFileSort(pathList, -1);
                    Log.i(TAG, "files:" + files.size());
                    for (int i = 0; i < files.size(); i++) {
                        File file = files.get(i);
                        if (file != null && file.exists()) {
                            Log.i(TAG, "file:" + file.getName());
                            file.delete();
                        }
                        // Space is re-read after every entry, even one that did not exist, so the
                        // loop ends as soon as enough is free; otherwise it runs to the end of the
                        // list.
                        availableExternalMemorySize = MemoryUtil.getAvailableExternalMemorySize(context);
                        Log.e(TAG, "availableExternalMemorySize:" + availableExternalMemorySize);
                        long PromptMemory = Config.getMinStoragePrompt();
                        Log.i(TAG, "PromptMemory:" + PromptMemory);
                        if (availableExternalMemorySize > PromptMemory) {
                            break;
                        }
                    }

                }
            } catch (Exception e) {
                // Any exception ends the cleanup early; it is logged, and the field is still
                // cleared below.
                Log.i(TAG, "LimitLocalFileMemoryThread:" + e.getMessage());
            }
            // Clears the outer manager's field so startLimitLocalFile will create a new thread
            // next time.
            limitLocalFileMemoryThread = null;
            Log.i(TAG, "LimitLocalFileMemoryThread end");
        }
    }

}
