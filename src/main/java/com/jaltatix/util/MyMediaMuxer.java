/*
 * Records encoded audio and video samples into an MPEG-4 file through the platform MediaMuxer,
 * with all writing done on one background looper thread. The constructor creates the muxer and
 * starts WriteDataThread. The caller then adds one video track and one audio track, and the muxer
 * starts only once both exist. writeSampleData wraps each sample in MuxerData and posts it to the
 * thread's handler, which drops codec-config buffers, empty buffers and backward timestamps before
 * writing. close posts a stop message that stops and releases the muxer, refreshes the album entry
 * for the file and ends the looper.
 */
package com.jaltatix.util;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class MyMediaMuxer {

    private static final String TAG = MyMediaMuxer.class.getSimpleName();
    private Context context;
    private MediaMuxer mediaMuxer;
    private String filePath;
    private WriteDataThread writeDataThread;
    /**
     * Index returned by addTrack, or -1 until that track is added; the -1 check also makes each
     * add method act only once.
     */
    private int videoTrackIndex = -1;
    private int audioTrackIndex = -1;
    /**
     * Set by startMediaMuxer once both tracks exist and never cleared; samples that reach the
     * writer before then are logged and dropped.
     */
    private boolean isStarted = false;
    /**
     * True from startWriteDataThread until close; ActWriteData checks it, so samples still queued
     * when close runs are skipped.
     */
    private boolean isWriting = false;
    /**
     * Base time in microseconds for getPresentationTimeUs; 0 means it has not been taken yet.
     */
    private long startPts;
    private int videoFrameCount;
    private int audioFrameCount;
    /**
     * Largest presentation time seen per track, or -1 before the first sample; it is used to drop
     * samples whose time goes backwards.
     */
    private long lastAudioPresentationTime = -1;
    private long lastVideoPresentationTime = -1;

    public MyMediaMuxer(Context context, String filePath) {
        this.context = context;
        this.filePath = filePath;
        createMediaMuxer();
    }

    public void createMediaMuxer() {
        if (filePath == null) {
            return;
        }

        // MediaMuxer exists only from API 18, so on older devices mediaMuxer stays null, isReady
        // returns false and every write does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                File file = new File(filePath);
                if (!file.exists()) {
                    file.createNewFile();
                }

                mediaMuxer = new MediaMuxer(filePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                // The writer thread starts only after the muxer was built; if construction throws,
                // no thread runs and writeSampleData does nothing.
                startWriteDataThread();
                Log.e(TAG, "createMediaMuxer:" + filePath);
            } catch (IOException e) {
                Log.e(TAG, "createMediaMuxer:" + e.getMessage());
            } catch (NoClassDefFoundError e) {
                Log.e(TAG, "createMediaMuxer:" + e.getMessage());
            }
        }
    }

    /**
     * True from successful construction until ActStopWrite releases the muxer and clears the
     * field.
     */
    public boolean isReady() {
        if (mediaMuxer != null) {
            return true;
        } else {
            return false;
        }
    }

    public synchronized void addVideoTrack(MediaFormat mediaFormat) {
        try {
            if (mediaMuxer != null && videoTrackIndex == -1) {
                videoTrackIndex = mediaMuxer.addTrack(mediaFormat);
                // Start is tried after each track but succeeds only once both tracks exist, so the
                // order of the two add calls does not matter.
                startMediaMuxer();
                Log.e(TAG, "addVideoTrack:" + videoTrackIndex);
            }
        } catch (Exception e) {
            Log.e(TAG, "addVideoTrack:" + e.getMessage());
        }
    }

    public synchronized void addAudioTrack(MediaFormat mediaFormat) {
        try {
            if (mediaMuxer != null && audioTrackIndex == -1) {
                audioTrackIndex = mediaMuxer.addTrack(mediaFormat);
                startMediaMuxer();
                Log.e(TAG, "addAudioTrack:" + audioTrackIndex);
            }
        } catch (Exception e) {
            Log.e(TAG, "addAudioTrack:" + e.getMessage());
        }
    }

    public synchronized void startMediaMuxer() {
        try {
            // MediaMuxer needs every track added before start, so this waits for both the video
            // index and the audio index.
            if (mediaMuxer != null && videoTrackIndex != -1 && audioTrackIndex != -1) {
                mediaMuxer.start();
                isStarted = true;
                Log.e(TAG, "startMediaMuxer");
            }
        } catch (Exception e) {
            Log.e(TAG, "startMediaMuxer:" + e.getMessage());
        }
    }

    public boolean isStarted() {
        return isStarted;
    }

    public synchronized void writeSampleData(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo, boolean isVideo) {
        try {
            // Nothing is written here; the sample is queued and written later on the writer
            // thread, in the order the calls arrive.
            if (mediaMuxer != null && writeDataThread != null) {
                writeDataThread.writeData(new MuxerData(byteBuffer, bufferInfo, isVideo));
            }
        } catch (Exception e) {
            Log.e(TAG, "writeSampleData:" + e.getMessage());
        }
    }

    public long getPresentationTimeUs() {
        // The first call sets the base and so returns about 0; later calls return the elapsed
        // microseconds, e.g. a call made 40 ms later returns about 40000.
        if (startPts == 0) {
            startPts = System.nanoTime() / 1000L;
        }
        long presentationTimeUs = (System.nanoTime() / 1000L) - startPts;
        Log.e(TAG, "getPresentationTimeUs,startPts:" + startPts + ",presentationTimeUs:" + presentationTimeUs);
        return presentationTimeUs;
    }

    public synchronized void close() {
        Log.e(TAG, "close,isWriting:" + isWriting);
        // Clearing isWriting before posting the stop message makes ActWriteData skip any data
        // messages still queued ahead of it; a second close does nothing.
        if (isWriting) {
            isWriting = false;

            if (writeDataThread != null) {
                writeDataThread.stopWrite();
            }
        }
    }

    public void startWriteDataThread() {
        Log.e(TAG, "startWriteDataThread,isWriting:" + isWriting);
        if (!isWriting) {
            isWriting = true;
            writeDataThread = new WriteDataThread();
            writeDataThread.setPriority(Thread.MAX_PRIORITY);
            writeDataThread.start();
        }
    }

    /**
     * Looper thread that owns all muxer writes and the final stop; its messages are handled one at
     * a time in the order they were sent.
     */
    public class WriteDataThread extends Thread {
        public static final int MSG_STOP_WRITE = 1;
        public static final int MSG_WRITE_DATA = 2;
        public Handler handler;

        public void writeData(MuxerData muxerData) {
            Log.d("WriteDataThread", "run");
            Log.e(TAG, "writeData");
            // handler is set only after run() has prepared the looper, so samples sent before then
            // are dropped without a message.
            if (handler != null) {
                Message message = handler.obtainMessage(MSG_WRITE_DATA);
                message.obj = muxerData;
                handler.sendMessage(message);
            }
        }

        public void stopWrite() {
            Log.e(TAG, "stopWrite");
            if (handler != null) {
                Message message = handler.obtainMessage(MSG_STOP_WRITE);
                handler.sendMessage(message);
            }
        }

        public void ActWriteData(Message message) {
            Log.e(TAG, "ActWriteData");
            MuxerData muxerData = (MuxerData) message.obj;
            ByteBuffer byteBuffer = muxerData.byteBuffer;
            MediaCodec.BufferInfo bufferInfo = muxerData.bufferInfo;
            boolean isVideo = muxerData.isVideo;

            try {
                if (mediaMuxer != null && isWriting) {
                    if (!isStarted) {
                        Log.e(TAG, String.format("pumpStream [%s] but muxer is not start.ignore...", isVideo ? "video" : "audio"));
                        return;
                    }

                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        //If flags contain BUFFER_FLAG_CODEC_CONFIG, please do not write this data to the file
                        Log.e(TAG, "BUFFER_FLAG_CODEC_CONFIG");
                    } else if (bufferInfo.size == 0) { //Ignore data that is empty
                    } else {
                        Log.e(TAG, "ActWriteSampleData:" + (isVideo ? "video" : "audio"));
                        if (isVideo) {
                            Log.e(TAG, "Video presentationTimeUs:" + bufferInfo.presentationTimeUs);

                            // The stored time is raised to this sample's time when larger, so the
                            // check below passes only when no earlier video sample was later; e.g.
                            // times 100, 200, 150 write the first two and log an error for 150,
                            // while equal times are written.
                            if (lastVideoPresentationTime == -1) {
                                lastVideoPresentationTime = bufferInfo.presentationTimeUs;
                            } else {
                                if (lastVideoPresentationTime < bufferInfo.presentationTimeUs) {
                                    lastVideoPresentationTime = bufferInfo.presentationTimeUs;
                                }
                            }

                            if (lastVideoPresentationTime <= bufferInfo.presentationTimeUs) {
                                mediaMuxer.writeSampleData(videoTrackIndex, byteBuffer, bufferInfo);
                                videoFrameCount++;
                                Log.e(TAG, "videoFrameCount:" + videoFrameCount);
                            } else {
                                Log.e(TAG, "write video error");
                            }
                        } else {
                            Log.e(TAG, "Audio presentationTimeUs:" + bufferInfo.presentationTimeUs);

                            // Same ordering rule as for video, kept separately for the audio
                            // track.
                            if (lastAudioPresentationTime == -1) {
                                lastAudioPresentationTime = bufferInfo.presentationTimeUs;
                            } else {
                                if (lastAudioPresentationTime < bufferInfo.presentationTimeUs) {
                                    lastAudioPresentationTime = bufferInfo.presentationTimeUs;
                                }
                            }

                            if (lastAudioPresentationTime <= bufferInfo.presentationTimeUs) {
                                mediaMuxer.writeSampleData(audioTrackIndex, byteBuffer, bufferInfo);
                                audioFrameCount++;
                                Log.e(TAG, "audioFrameCount:" + audioFrameCount);
                            } else {
                                Log.e(TAG, "write audio error");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "ActWriteSampleData:" + e.getMessage());
            }
        }

        public void ActStopWrite(Message message) {
            Log.e(TAG, "ActStopWrite");
            if (mediaMuxer != null) {
                if (isStarted) {
                    try {
                        // stop is only valid after start, so a muxer that never got both tracks is
                        // just released.
                        mediaMuxer.stop();
                    } catch (Exception e) {
                        Log.e(TAG, "ActStopWrite:" + CommonUtil.getStackTrace(e));
                    }
                }
                try {
                    mediaMuxer.release();
                } catch (Exception e) {
                    Log.e(TAG, "ActStopWrite:" + e.getMessage());
                }
                // Clearing the field makes isReady, writeSampleData and later messages treat the
                // muxer as gone.
                mediaMuxer = null;

                if (filePath != null && new File(filePath).exists()) {
                    AndroidUtil.RefreshSystemAlbumFile(context,filePath);
                }
            }

            // Quitting the looper lets run() return, which ends the thread; messages queued after
            // the stop message are not handled.
            handler.getLooper().quit();
            writeDataThread = null;
            Log.e(TAG, "ActRelease");
        }

        @Override
        public void run() {
            Looper.prepare();
            // The no-argument Handler binds to the looper prepared just above, so handleMessage
            // runs on this writer thread.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_WRITE_DATA:
                            ActWriteData(msg);
                            break;

                        case MSG_STOP_WRITE:
                            ActStopWrite(msg);
                            break;

                        default:
                            break;
                    }
                }
            };
            Looper.loop();
        }
    }

    /**
     * Holds the caller's buffer and info objects as given; they are read only when the writer
     * thread handles the message, so their contents at that time are what gets written.
     */
    class MuxerData {
        private ByteBuffer byteBuffer;
        private MediaCodec.BufferInfo bufferInfo;
        private boolean isVideo;

        MuxerData(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo, boolean isVideo) {
            this.byteBuffer = byteBuffer;
            this.bufferInfo = bufferInfo;
            this.isVideo = isVideo;
        }
    }

    public ByteBuffer getByteBuffer(byte[] data, MediaCodec.BufferInfo bufferInfo) {
        // The wrapped buffer shares the array, with position at offset and limit at offset plus
        // size; its capacity is the full array length, which is what the log shows.
        ByteBuffer byteBuffer = ByteBuffer.wrap(data, bufferInfo.offset, bufferInfo.size);
        Log.i(TAG, "getByteBuffer,capacity:" + byteBuffer.capacity() + ",size:" + bufferInfo.size);

        return byteBuffer;
    }

    public MediaCodec.BufferInfo getBufferInfo(byte[] data, MediaCodec.BufferInfo bufferInfo, long presentationTimeUs, boolean isVideo) {
        MediaCodec.BufferInfo videoBufferInfo = new MediaCodec.BufferInfo();
        videoBufferInfo.offset = 0;
        videoBufferInfo.size = data.length;

        if (isVideo) {
            // The low five bits of the fifth byte are read as the frame type, so video data needs
            // at least five bytes; 5 marks a key frame, while 7 or 8 mark codec config, which
            // ActWriteData later skips.
            if ((data[4] & 0x1F) == 5) {
                // key frame
                videoBufferInfo.flags = MediaCodec.BUFFER_FLAG_KEY_FRAME;
            } else if ((data[4] & 0x1f) == 7 || (data[4] & 0x1f) == 8) {
                // codec
                videoBufferInfo.flags = MediaCodec.BUFFER_FLAG_CODEC_CONFIG;
            } else {
                // video
                videoBufferInfo.flags = 0;
            }
        } else {
            videoBufferInfo.flags = 0;
        }

        videoBufferInfo.presentationTimeUs = presentationTimeUs;
        return videoBufferInfo;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getVideoFrameCount() {
        return videoFrameCount;
    }

    public int getAudioFrameCount() {
        return audioFrameCount;
    }

    /**
     * filePath must be non-null, because new File throws on null; a missing file gives 0.
     */
    public long getFileLength() {
        long length = 0;
        File file = new File(filePath);
        Log.i(TAG, "file.exists():" + file.exists());
        if (file.exists()) {
            length = file.length();
        }
        Log.i(TAG, "getFileLength:" + length);

        return length;
    }
}
