/*
 * Records encoded audio and video samples into MP4 files through MyMediaMuxer, splits them into
 * segments and reports each finished file to MainView. Callers register under a string flag with
 * startMediaMuxer, which opens a muxer when none exists, and release it with stopMediaMuxer, which
 * closes the file only when no flag remains or when called with null. Encoded frames arrive in
 * handleRecordData, which may rotate to a new file before writing. Every public entry point that
 * changes the muxer, except the two real* methods, holds lockObject, and realStopMediaMuxer does
 * the close, optional rename, preview, upload record and notification.
 */
package com.jaltatix.manager;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.jaltatix.MainView;
import com.jaltatix.R;
import com.jaltatix.common.Config;
import com.jaltatix.common.Constant;
import com.jaltatix.entity.MessageTag;
import com.jaltatix.entity.MyMessage;
import com.jaltatix.session.VideoSession;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;
import com.jaltatix.util.MyMediaMuxer;

import java.io.File;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class MediaMuxerManager {
    private static final String TAG = MediaMuxerManager.class.getSimpleName();
    private MainView mainView;
    private MyMediaMuxer mediaMuxer;
    private static MediaMuxerManager instance;
    /**
     * Segment limit, loaded at each real start; handleRecordData compares it against whole seconds
     * of presentation time.
     */
    private int VideoSegmentationStorage;
    private int sceneType;
    /**
     * Flags of the callers now using the muxer; each flag is stored once, so repeated starts with
     * one flag need only one stop.
     */
    private ArrayList<String> flagArrayList = new ArrayList<>();
    /**
     * Set by any start with isUpload true and kept across segment restarts; it is cleared only
     * when stopMediaMuxer closes the file, and it decides whether realStopMediaMuxer stores an
     * upload message.
     */
    private boolean hasUpload = false;
    private Object lockObject = new Object();

    public MediaMuxerManager(MainView mainView, int sceneType) {
        this.mainView = mainView;
        this.sceneType = sceneType;
    }

    public void startMediaMuxer(String flag, boolean isUpload) {
        synchronized (lockObject) {
            if (!flagArrayList.contains(flag)) {
                flagArrayList.add(flag);
                Log.el("StartAudioRecord", flagArrayList);
            }
            if (isUpload) {
                hasUpload = true;
            }
            // The flag is recorded even when a muxer is already open, so a second caller joins the
            // running file instead of starting another.
            if (mediaMuxer == null) {
                realStartMediaMuxer();
            }
        }
    }

    /**
     * Has no lock of its own; the callers in this class run it inside lockObject. When no file
     * path is available, mediaMuxer stays null and later samples are dropped.
     */
    public void realStartMediaMuxer() {
        if (Config.VersionType == 266) {
            return;
        }
        String filePath = getVideoRecordFilePath();
        if (filePath != null) {
            VideoSegmentationStorage = Config.getVideoSegmentationStorage(AndroidUtil.loadSharedPreferences(mainView, "VideoSegmentationStorage", Constant.getDefaultVideoSegmentationStorage()));
            mediaMuxer = new MyMediaMuxer(mainView, filePath);
        }
    }

    public void stopMediaMuxer(String flag) {
        synchronized (lockObject) {
            Log.i(TAG, "stopMediaMuxer:" + flag);
            Log.i(TAG, "mediaMuxer:" + mediaMuxer);
            // Flags are removed only while a muxer exists; with no muxer the call changes nothing.
            if (mediaMuxer != null) {
                if (flag != null) {
                    flagArrayList.remove(flag);
                }
                Log.el(TAG, flagArrayList);
                // A null flag forces the close even if other flags are still registered.
                if (flagArrayList.size() == 0 || flag == null) {
                    realStopMediaMuxer();
                    hasUpload = false;
                    mainView.notifyMediaMuxerStop();
                }
            }
        }
    }

    /**
     * Closes the current file and publishes it; it leaves the flags and hasUpload alone, so
     * restartMediaMuxer can call it between segments.
     */
    public void realStopMediaMuxer() {
        if (mediaMuxer == null) {
            return;
        }
        Log.e(TAG, "realStopMediaMuxer");
        // Runs while the file is still open.
        AndroidUtil.CheckVideoMemory(mainView);
        String videoRealPath = mediaMuxer.getFilePath();
        if (mediaMuxer != null) {
            mediaMuxer.close();
            mediaMuxer = null;
        }
        if (videoRealPath == null) {
            return;
        }

        File localFile = new File(videoRealPath);
        // When the file is missing, no preview, message or notification is produced.
        if (localFile.exists()) {
            if (mainView.getVideoSessionManager().isImportant()) {
                // For example "/v/rec.mp4" becomes "/v/rec" + Suffix_Important + ".mp4"; replace
                // removes every ".mp4" in the path, not only the extension.
                videoRealPath = videoRealPath.replace(".mp4", "") + Constant.Suffix_Important + ".mp4";
                localFile.renameTo(new File(videoRealPath));
            }

            final String previewPicturePath = getPreviewPicturePath(videoRealPath);
            final boolean isImportant = mainView.getVideoSessionManager().isImportant();
            if (previewPicturePath != null) {
                final String path = videoRealPath;
                // The preview is built one second later on the main handler, from the path after
                // any rename.
                mainView.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AndroidUtil.savePreviewPicture(mainView, path, previewPicturePath, isImportant);
                    }
                }, 1000);
            }

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The stored message points at the video through its URI and at the preview image
            // through its text, and then the message view for tag 1L is refreshed.
            if (hasUpload) {
                MyMessage itemMyMessage = new MyMessage();
                itemMyMessage.setMyId(mainView.getService().GetId());
                itemMyMessage.setTime(formatter.format(System.currentTimeMillis()));
                itemMyMessage.setType(1);
                itemMyMessage.setData(null);
                itemMyMessage.setOtherId(1L);
                itemMyMessage.setOtherName(mainView.getString(R.string.MyUpload));
                itemMyMessage.setContentType(4);
                itemMyMessage.setUriString(videoRealPath);
                itemMyMessage.setMessage(previewPicturePath);
                mainView.getService().getDataBaseManager().addMessage(itemMyMessage);

                MessageTag messageTag = new MessageTag(1L, 0);
                mainView.updateMessageByMessageTag(messageTag, true);
            }
            mainView.notifyMediaMuxerFilePath(sceneType, videoRealPath);
        }
    }

    /**
     * Picks a name not yet taken: if "name.mp4" exists it tries "name-1.mp4", then "name-2.mp4",
     * and so on. Returns null when Config gives no video folder.
     */
    public String getVideoRecordFilePath() {
        String path = Config.getVideoPath(mainView);

        if (path == null) {
            return null;
        }

        String fileName = mainView.getRecordFileName();

        String nameWithPath = path + "/" + fileName + ".mp4";
        File f = new File(nameWithPath);
        int num = 1;
        while (f.exists()) {
            nameWithPath = path + "/" + fileName + "-" + num + ".mp4";
            num++;
            f = new File(nameWithPath);
        }
        return nameWithPath;
    }

    /**
     * Maps "/v/rec.mp4" to previewFolder + "/rec.mp4.png"; returns null when the video file does
     * not exist.
     */
    public String getPreviewPicturePath(String filePath) {
        File f = new File(filePath);
        if (f.exists()) {
            String previewPicturePath = Config.getPreviewPicturePath(mainView);
            return previewPicturePath + "/" + f.getName() + ".png";
        } else {
            return null;
        }
    }

    public MyMediaMuxer getMediaMuxer() {
        return mediaMuxer;
    }

    /**
     * Java monitors are reentrant, so handleRecordData can call this while it already holds
     * lockObject.
     */
    public void restartMediaMuxer() {
        synchronized (lockObject) {
            realStopMediaMuxer();
            realStartMediaMuxer();
        }
    }

    /**
     * Called for each encoded audio or video sample; a sample is written only when format is
     * non-null and the muxer reports ready.
     */
    public void handleRecordData(final MediaFormat format, MediaCodec.BufferInfo info, byte[] payload, boolean isVideo, int videoType) {
        synchronized (lockObject) {
            Log.i("handleRecordData", "begin");
            if (mediaMuxer != null) {
                long presentationTimeUs = mediaMuxer.getPresentationTimeUs();

                Log.i("handleRecordData", "presentationTimeUs:" + presentationTimeUs);
                Log.i("handleRecordData", "VideoSegmentationStorage:" + VideoSegmentationStorage);
                Log.i("handleRecordData", "FileLength:" + mediaMuxer.getFileLength());

                if (sceneType == VideoSession.SceneType_Default) {
                    long oneGB = 1024 * 1024 * 1024;
                    long maxSize = 2 * oneGB;
                    Log.i("handleRecordData", "maxSize:" + maxSize);
                    // Example: with a limit of 300, integer division turns 300.9 s into 300, so
                    // rotation starts once presentation time reaches 301 s. A file larger than 2
                    // GiB (2147483648 bytes) also rotates.
                    if ((presentationTimeUs / 1000000 > VideoSegmentationStorage) || (mediaMuxer.getFileLength() > maxSize)) {
                        restartMediaMuxer();
                        Log.i("handleRecordData", "restartMediaMuxer");
                        // The new file could not be opened, so this sample is dropped.
                        if (mediaMuxer == null) {
                            return;
                        }
                        // The sample is timed against the new file.
                        presentationTimeUs = mediaMuxer.getPresentationTimeUs();
                    }
                } else if (sceneType == VideoSession.SceneType_Patrol) {
                    // Patrol recordings end after 60 seconds. The stop runs on the main handler,
                    // and each sample that arrives before it takes effect posts another request.
                    if (presentationTimeUs / 1000000 >= 60) {
                        mainView.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                mainView.getVideoSessionManager().stopPatrolVideo();
                            }
                        });
                    }
                }

                if (mediaMuxer.isReady()) {
                    if (format != null) {
                        MediaCodec.BufferInfo newInfo;
                        if (isVideo) {
                            Log.i("handleRawVideoData", "getVideoFrameCount:" + mediaMuxer.getVideoFrameCount());
                            Log.i("handleRawVideoData", "naluType:" + videoType);
                            // the first video frame written must be an I-frame (NALU type 5)
                            if (mediaMuxer.getVideoFrameCount() == 0 && videoType != 5) {
                                // The sample is dropped and the recorder is asked for an I-frame,
                                // so the file begins with a decodable picture.
                                mainView.getVideoRecoderManager().requestLocalTypeIFrame();
                                return;
                            }

                            mediaMuxer.addVideoTrack(format);
                            // The timestamp passed in is the muxer's own presentation time, not
                            // the one inside info.
                            newInfo = mediaMuxer.getBufferInfo(payload, info, presentationTimeUs, true);
                        } else {
                            mediaMuxer.addAudioTrack(format);
                            newInfo = mediaMuxer.getBufferInfo(payload, info, presentationTimeUs, false);
                        }

                        ByteBuffer byteBuffer = mediaMuxer.getByteBuffer(payload, newInfo);
                        // Samples whose original info has size zero are not written.
                        if (mediaMuxer.isStarted() && (info.size != 0)) {
                            mediaMuxer.writeSampleData(byteBuffer, newInfo, isVideo);
                        }
                    }
                }
            }
        }
        Log.i("handleRecordData", "end");
    }

    /**
     * True while a file is open; false after a forced or final stop.
     */
    public boolean isSaving() {
        return (mediaMuxer != null);
    }
}
