/*
 * Feeds H.264 frames from a VideoSession into an Android MediaCodec decoder that renders to a
 * Surface, and recovers the codec when it fails. Frames enter through decodeAVC into a shared
 * queue. In asynchronous mode, codec callbacks on a dedicated looper thread move queued frames
 * into input buffers, and decoded outputs go to a single-thread executor; in synchronous mode, two
 * polling threads do the same jobs. Codec calls and the list of parked input indices are guarded
 * by lockObject. Errors are routed through catchThrowable to restartMediaCodec or
 * reCreateMediaCodec, and close tears everything down on a background thread.
 */
package com.jaltatix.util;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.jaltatix.common.Config;
import com.jaltatix.entity.VideoFrame;
import com.jaltatix.session.VideoSession;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class AVCDecoder {
    private static final String TAG = AVCDecoder.class.getSimpleName();

    private Surface surface;
    private VideoSession videoSession;

    private MediaCodec mediaCodec;
    private MediaFormat mediaFormat;

    private static final String H264 = "video/avc";
    private static final String H265 = "video/hevc";

    private String MIME_TYPE = H264;

    /**
     * Frames waiting for an input buffer. decodeAVC fills it on the caller's thread and
     * queueInputBuffer drains it one frame per input buffer, so offer and poll run on different
     * threads.
     */
    private BlockingQueue<VideoFrame> codeDataQueue = new LinkedBlockingQueue<>();

    /**
     * Totals of frames submitted to and rendered out of the codec; they are only logged, when the
     * codec is closed.
     */
    private long inputCount;
    private long outputCount;

    /**
     * restartMediaCodecCount caps in-place restarts at three before falling back to a full
     * re-create, and is reset to zero each time createMediaCodec succeeds. reCreateMediaCodecCount
     * is never reset, so a full re-create happens at most once per decoder instance.
     */
    private int restartMediaCodecCount;
    private int reCreateMediaCodecCount;

    /**
     * Loop condition for both polling threads and a guard for startTimer; it is set true before
     * the codec is created and false by close.
     */
    private boolean isDecoding = false;
    /**
     * Monitor that serialises codec calls, codec creation and teardown, and access to
     * availableInputBufferIdList across the caller, polling, callback and executor threads.
     */
    private Object lockObject = new Object();

    /**
     * Counts frames accepted since the last timer tick. The timer copies it into lastPlayFrameRate
     * every second, so that field holds frames per second: for example, 25 frames offered in one
     * second gives 25.
     */
    private int playFrameCount;
    private Timer timer;
    private int lastPlayFrameRate;

    /**
     * Stays false until decodeAVC sees an I-frame, and every frame before that is discarded, so
     * decoding starts from an I-frame.
     */
    public boolean hasReceiveIframe = false;

    /**
     * Synchronous-mode output loop: dequeues a decoded buffer without waiting and renders it,
     * sleeping 20 ms when nothing was ready.
     */
    class ReleaseOutputBufferThread extends Thread {
        @Override
        public void run() {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (isDecoding) {
                Log.d(TAG, "ReleaseOutputBufferThread run");
                boolean isIdle = true;
                try {
                    Log.e(TAG, "releaseOutputBuffer begin");
                    int outputBufferIndex = -1;
                    ByteBuffer[] outputBuffers = null;
                    // Only the dequeue runs under the lock. releaseOutputBuffer may sleep up to
                    // 500 ms and takes the lock itself, so holding it across that call would stall
                    // the input thread.
                    synchronized (lockObject) {
                        if (mediaCodec != null) {
                            outputBufferIndex = mediaCodec.dequeueOutputBuffer(info, 0);
                            outputBuffers = mediaCodec.getOutputBuffers();
                        }
                    }
                    if (outputBufferIndex >= 0) {
                        isIdle = false;
                        ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
                        releaseOutputBuffer(outputBufferIndex, outputBuffer, info);
                    }
                } catch (Throwable e) {
                    catchThrowable("ReleaseOutputBufferThread", e);
                }
                if (isIdle) {
                    CommonUtil.sleep(20);
                }
            }
        }
    }

    /**
     * Synchronous-mode input loop: when a frame is waiting and an input buffer is free, it copies
     * one frame in, and otherwise it sleeps 20 ms. The whole step runs under lockObject, so it
     * cannot interleave with a restart or a close.
     */
    class QueueInputBufferThread extends Thread {
        @Override
        public void run() {
            while (isDecoding) {
                Log.d(TAG, "QueueInputBufferThread run");
                boolean isIdle = true;
                synchronized (lockObject) {
                    try {
                        // The queue is checked before dequeueing, so no input buffer is taken from
                        // the codec when there is nothing to put in it.
                        if (codeDataQueue.peek() != null && mediaCodec != null) {
                            int inputBufferIndex = mediaCodec.dequeueInputBuffer(0);
                            if (inputBufferIndex >= 0) {
                                isIdle = false;
                                ByteBuffer inputBuffer = mediaCodec.getInputBuffers()[inputBufferIndex];
                                queueInputBuffer(inputBufferIndex, inputBuffer);
                            }
                        }
                    } catch (Throwable e) {
                        catchThrowable("QueueInputBufferThread", e);
                    }
                }
                if (isIdle) {
                    CommonUtil.sleep(20);
                }
            }
        }
    }

    /**
     * Input-buffer indices that the codec offered in asynchronous mode while the frame queue was
     * empty, kept for decodeAVC to use once a frame arrives. queueInputBuffer removes an index
     * when it is filled, and the list is cleared whenever the codec is closed or restarted,
     * because the old indices no longer apply.
     */
    private ArrayList<Integer> availableInputBufferIdList = new ArrayList<>();
    /**
     * Handler of the callback looper thread. It is volatile because the constructor polls it from
     * another thread until the looper thread sets it.
     */
    private volatile Handler mediaCodecCallbackHandler;
    /**
     * Runs releaseOutputBuffer for asynchronous output callbacks on one thread, so the render
     * delay does not block the looper thread that also delivers input callbacks, and outputs are
     * rendered in callback order.
     */
    private ExecutorService releaseOutputExecutor;
    /**
     * Timestamps used only to log the gap between successive input submissions and output
     * releases.
     */
    private long lastQueueInputBufferTime;
    private long lastReleaseOutputTime;
    private MediaCodecCallbackThread mediaCodecCallbackThread;

    /**
     * Looper thread that handles both the MediaCodec callbacks and the what=0 messages from
     * decodeAVC, so all of them run on one thread in arrival order.
     */
    public class MediaCodecCallbackThread extends Thread {
        @Override
        public void run() {
            Looper.prepare();
            mediaCodecCallbackHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // what=0 is the only message sent; decodeAVC sends it with a parked input
                    // index in arg1.
                    if (msg.what == 0) {
                        synchronized (lockObject) {
                            try {
                                if (mediaCodec != null) {
                                    int inputBufferIndex = msg.arg1;
                                    // The index may already have been filled by
                                    // onInputBufferAvailable, or the list cleared by
                                    // closeMediaCodec, after the message was sent. Another parked
                                    // index is then used, and the message is dropped if none is left.
                                    if (!availableInputBufferIdList.contains(inputBufferIndex) && availableInputBufferIdList.size() > 0) {
                                        inputBufferIndex = availableInputBufferIdList.get(0);
                                    }
                                    if (availableInputBufferIdList.contains(inputBufferIndex)) {
                                        ByteBuffer inputBuffer = mediaCodec.getInputBuffer(inputBufferIndex);
                                        queueInputBuffer(inputBufferIndex, inputBuffer);
                                    }
                                }
                            } catch (Throwable e) {
                                catchThrowable("MediaCodecCallbackThread", e);
                            }
                        }
                    }
                }
            };
            // Blocks here processing messages until close quits this looper.
            Looper.loop();
        }
    }

    /**
     * Does nothing below Jelly Bean, which leaves mediaCodec null. In asynchronous mode, the
     * looper thread and executor must exist before createMediaCodec runs, because setCallback is
     * given their handler.
     */
    public AVCDecoder(VideoSession videoSession, Surface surface) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.videoSession = videoSession;
            this.surface = surface;
            if (Config.EnableAsynchronousMediacodecMode()) {
                mediaCodecCallbackThread = new MediaCodecCallbackThread();
                mediaCodecCallbackThread.setPriority(Thread.MAX_PRIORITY);
                mediaCodecCallbackThread.start();
                releaseOutputExecutor = Executors.newSingleThreadExecutor();
                // wait until the callback thread has created its handler
                while (null == mediaCodecCallbackHandler) {
                    CommonUtil.sleep(20);
                }
            }
            // Set before the codec and threads start, so the polling loops do not exit at once.
            isDecoding = true;
            createMediaCodec();
            // Synchronous mode only: both loops start at maximum thread priority and poll until
            // close clears isDecoding.
            if (!Config.EnableAsynchronousMediacodecMode()) {
                releaseOutputBufferThread = new ReleaseOutputBufferThread();
                releaseOutputBufferThread.setPriority(Thread.MAX_PRIORITY);
                releaseOutputBufferThread.start();

                queueInputBufferThread = new QueueInputBufferThread();
                queueInputBufferThread.setPriority(Thread.MAX_PRIORITY);
                queueInputBufferThread.start();
            }
        }
    }

    /**
     * Allowed only once per instance: the counter is never reset, so any later call returns at
     * once. This also stops the failure path in createMediaCodec, which calls back into this
     * method, from recursing without end.
     */
    public void reCreateMediaCodec() {
        if (reCreateMediaCodecCount >= 1) {
            return;
        }
        reCreateMediaCodecCount++;
        closeMediaCodec();
        createMediaCodec();
    }

    /**
     * Builds, configures and starts a new codec under the lock and returns true on success. The
     * format is fixed at 480x640. In asynchronous mode, the callbacks are attached with
     * mediaCodecCallbackHandler before configure, as MediaCodec requires for that mode.
     */
    public boolean createMediaCodec() {
        synchronized (lockObject) {
            boolean success = false;
            try {
                Log.e(TAG, "createMediaCodec begin");
                // Only logs the names of the video/avc decoders; the returned list is not kept.
                getH264Decoders();
                mediaCodec = MediaCodec.createDecoderByType(MIME_TYPE);
                mediaFormat = MediaFormat.createVideoFormat(MIME_TYPE, 480, 640);
                if (Config.EnableAsynchronousMediacodecMode()) {
                    mediaCodec.setCallback(new MediaCodec.Callback() {
                        @Override
                        public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
                            Log.e(TAG, "onOutputFormatChanged");
                        }

                        @Override
                        public void onError(MediaCodec codec, MediaCodec.CodecException e) {
                            Log.e(TAG, "onError");
                            synchronized (lockObject) {
                                catchThrowable("onError",  e);
                            }
                        }

                        @Override
                        public void onOutputBufferAvailable(MediaCodec codec, final int index, final MediaCodec.BufferInfo info) {
                            Log.e(TAG, "onOutputBufferAvailable");
                            // The buffer is fetched under the lock but rendered on
                            // releaseOutputExecutor, which keeps this looper thread free for input
                            // callbacks during the render delay.
                            try {
                                final ByteBuffer outputBuffer;
                                synchronized (lockObject) {
                                    outputBuffer = codec.getOutputBuffer(index);
                                }
                                releaseOutputExecutor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            releaseOutputBuffer(index, outputBuffer, info);
                                        } catch (Throwable e) {
                                            catchThrowable("onOutputBufferAvailable", e);
                                        }
                                    }
                                });
                            } catch (Throwable e) {
                                catchThrowable("onOutputBufferAvailable", e);
                            }
                        }

                        @Override
                        public void onInputBufferAvailable(MediaCodec codec, int index) {
                            Log.e(TAG, "onInputBufferAvailable");
                            synchronized (lockObject) {
                                try {
                                    // If a frame is waiting, the buffer is filled at once.
                                    // Otherwise the index is parked for decodeAVC, since the codec
                                    // offers each free input index through this callback only
                                    // once.
                                    VideoFrame videoFrame = codeDataQueue.peek();
                                    if (videoFrame != null) {
                                        ByteBuffer inputBuffer = codec.getInputBuffer(index);
                                        queueInputBuffer(index, inputBuffer);
                                    } else {
                                        availableInputBufferIdList.add(index);
                                    }
                                } catch (Throwable e) {
                                    catchThrowable("onInputBufferAvailable", e);
                                }
                            }
                        }
                    }, mediaCodecCallbackHandler);
                }
                mediaCodec.configure(mediaFormat, surface, null, 0);
                mediaCodec.start();
                // A successful start clears the restart count, giving the new codec three more
                // in-place restarts.
                restartMediaCodecCount = 0;
                success = true;
                Log.e(TAG, "createMediaCodec finish");
            } catch (Throwable e) {
                Log.e(TAG, "createMediaCodec：" + e.getMessage());
                reCreateMediaCodec();
            }
            return success;
        }
    }

    /**
     * Every caller in this class holds lockObject. The method takes the next frame, copies it into
     * the given buffer, submits it with the frame's timestamp and drops the index from the parked
     * list. If the queue is empty, nothing is submitted and the index is not consumed.
     */
    protected void queueInputBuffer(int inputBufferIndex, ByteBuffer inputBuffer) throws MediaCodec.CodecException, IllegalStateException {
        Log.i(TAG, "queueInputBuffer interval time:" + (System.currentTimeMillis() - lastQueueInputBufferTime));
        lastQueueInputBufferTime = System.currentTimeMillis();
        Log.e(TAG, "inputBufferIndex:" + inputBufferIndex);
        VideoFrame frame = codeDataQueue.poll();
        if (frame != null) {
            Log.e(TAG, "queueInputBuffer:" + inputBufferIndex);
            // clear resets the position to zero so put writes from the start. A frame larger than
            // the buffer's capacity makes put throw, and callers pass that to catchThrowable.
            inputBuffer.clear();
            inputBuffer.put(frame.data);
            mediaCodec.queueInputBuffer(inputBufferIndex, 0, frame.data.length, frame.presentationTimeUs, 0);
            Log.e(TAG, "queueInputBuffer end");
            // Boxed so that remove deletes the matching value rather than the element at that
            // position.
            Integer object = Integer.valueOf(inputBufferIndex);
            availableInputBufferIdList.remove(object);
            inputCount++;
        }
    }

    /**
     * Waits until the frame is due on the session clock, reports the current output format to the
     * session, then renders the buffer to the surface. It runs without lockObject held, so the
     * sleep does not block other codec work; the codec calls inside take the lock and skip their
     * work if close has nulled the codec.
     */
    protected void releaseOutputBuffer(int outputBufferIndex, ByteBuffer outputBuffer, MediaCodec.BufferInfo info) throws MediaCodec.CodecException, IllegalStateException {
        Log.e(TAG, "outputBufferIndex:" + outputBufferIndex);
        Log.e(TAG, "presentationTimeUs:" + info.presentationTimeUs / 1000);
        // delay rendering to match the session's sync clock
        long sleepTime = info.presentationTimeUs / 1000 + videoSession.getVideoSyncMark().timeDifference + 100L - System.currentTimeMillis();
        Log.e(TAG, "releaseOutputBuffer sleepTime:" + sleepTime);
        // Example: presentationTimeUs 5,000,000 is 5,000 ms. With timeDifference 120,000 and a
        // current time of 124,950, the wait is 5,000 + 120,000 + 100 - 124,950 = 150 ms. Waits
        // over 1,000 ms render at once, waits over 500 ms are cut to 500, and late frames are not
        // delayed.
        if (sleepTime > 0) {
            if (sleepTime > 1000) {
                sleepTime = 0;
            } else if (sleepTime > 500) {
                sleepTime = 500;
            }
            CommonUtil.sleep(sleepTime);
        }
        outputCount++;
        Log.i(TAG, "releaseOutputBuffer interval time:" + (System.currentTimeMillis() - lastReleaseOutputTime));
        lastReleaseOutputTime = System.currentTimeMillis();
        try {
            MediaFormat mediaFormat = null;
            synchronized (lockObject) {
                if (mediaCodec != null) {
                    try {
                        // getOutputFormat(int) was added in API 21. On devices without it, the
                        // NoSuchMethodError falls back to the codec-wide output format.
                        mediaFormat = mediaCodec.getOutputFormat(outputBufferIndex);
                    } catch (NoSuchMethodError e) {
                        Log.e(TAG, "getOutputFormat:" + e.getMessage());
                        mediaFormat = mediaCodec.getOutputFormat();
                    }
                }
            }
            Log.e(TAG, "getOutputFormat:" + mediaFormat);
            // handleAVCDecodeOut receives the format for every rendered frame. If the format lacks
            // width, height or colour format, getInteger throws; only a log line is written and
            // the frame is still rendered.
            if (mediaFormat != null) {
                int outWidth = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
                int outHeight = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
                int colorFormat = mediaFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT);
                Log.e(TAG, "outWidth:" + outWidth);
                Log.e(TAG, "outHeight:" + outHeight);
                Log.e(TAG, "colorFormat:" + colorFormat);
                videoSession.handleAVCDecodeOut(mediaFormat);
            }
        } catch (Exception e) {
            Log.e(TAG, "getOutputFormat:" + e.getMessage());
        }
        Log.e(TAG, "releaseOutputBuffer:" + outputBufferIndex);
        synchronized (lockObject) {
            if (mediaCodec != null) {
                // Passing true renders the buffer to the configured surface as it is returned.
                mediaCodec.releaseOutputBuffer(outputBufferIndex, true);
            }
        }
        Log.e(TAG, "releaseOutputBuffer end");
    }

    /**
     * Stops and releases the codec and forgets all parked indices. This runs under the lock, so no
     * polling or callback step can run halfway through it. A failing stop is only logged and
     * release still runs; when the codec is already null, the call only logs.
     */
    public void closeMediaCodec() {
        synchronized (lockObject) {
            if (mediaCodec != null) {
                try {
                    mediaCodec.stop();
                } catch (Exception e) {
                    Log.e(TAG, "closeMediaCodec:" + e.getMessage());
                }
                mediaCodec.release();
                mediaCodec = null;
                availableInputBufferIdList.clear();
            }
            Log.e(TAG,  "inputCount:" + inputCount);
            Log.e(TAG,  "outputCount:" + outputCount);
            Log.e(TAG,  "close");
        }
    }

    private ReleaseOutputBufferThread releaseOutputBufferThread;
    private QueueInputBufferThread queueInputBufferThread;

    /**
     * Returns at once and shuts down on a new thread. Under the lock it clears isDecoding so the
     * polling loops exit on their next check, stops the rate timer, closes the codec, quits the
     * callback looper and shuts down the executor. Output tasks already queued still run, but they
     * skip codec calls once mediaCodec is null.
     */
    public void close() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (lockObject) {
                        isDecoding = false;
                        Log.e(TAG, "queueInputBufferThread.join()");
                        Log.e(TAG, "releaseOutputBufferThread.join()");
                        stopTimer();
                        closeMediaCodec();
                        if (mediaCodecCallbackHandler != null) {
                            mediaCodecCallbackHandler.getLooper().quit();
                            mediaCodecCallbackThread = null;
                        }
                        if (releaseOutputExecutor != null) {
                            releaseOutputExecutor.shutdown();
                        }
                    }
                    Log.e(TAG,  "close");
                } catch (Exception e) {
                    Log.e(TAG,  "close:" + e.getMessage());
                } catch (Error e) {
                    Log.e(TAG, "close:" + e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Entry point for each encoded frame. Until the first I-frame, every frame is discarded; after
     * that, each frame is counted for the rate timer and queued. If the codec has a parked input
     * index, a message is posted so the looper thread fills it. Otherwise the frame waits for the
     * next onInputBufferAvailable or polling pass.
     */
    public void decodeAVC(VideoFrame videoFrame) {
        boolean isIframe = AndroidUtil.IsH264IFrame(videoFrame.data);
        Log.e(TAG, "IsH264IFrame:" + isIframe);
        if (hasReceiveIframe || isIframe) {
            hasReceiveIframe = true;
            playFrameCount++;
            Log.i(TAG, "offer begin");
            Log.i(TAG, "codeDataQueue:" + codeDataQueue.size());
            codeDataQueue.offer(videoFrame);
            // The list is read under the lock because the looper thread changes it. sendMessage
            // only posts the message, so the fill happens later on that thread, which re-checks
            // the index.
            synchronized (lockObject) {
                startTimer();
                Log.i(TAG, "availableInputBufferIdList:" + availableInputBufferIdList.size());
                if (availableInputBufferIdList.size() > 0) {
                    int inputBufferIndex = availableInputBufferIdList.get(0);
                    Message message = new Message();
                    message.what = 0;
                    message.arg1 = inputBufferIndex;
                    if (mediaCodecCallbackHandler != null) {
                        mediaCodecCallbackHandler.sendMessage(message);
                    }
                }
            }
            Log.i(TAG, "offer end");
        }
    }

    /**
     * Starts the timer once per decoding run, on the first accepted frame. It ticks at once and
     * then every 1,000 ms, publishing and resetting the frame count.
     */
    public void startTimer() {
        if (isDecoding && timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    lastPlayFrameRate = playFrameCount;
                    Log.e(TAG,  "lastPlayFrameRate:" + lastPlayFrameRate);
                    playFrameCount = 0;
                }
            }, 0, 1000);
        }
    }

    /**
     * The field is nulled after cancel so a later startTimer could schedule a new timer. close
     * clears isDecoding first, so no timer is started after close.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Tries up to three in-place restarts. Each restart resets the codec on API 21 and above, or
     * stops it below that, then configures it again with the same format and surface. Parked
     * indices are dropped because the restarted codec hands out new ones. Once three restarts have
     * been used, or a restart throws, it falls back to reCreateMediaCodec.
     */
    public void restartMediaCodec() {
        synchronized (lockObject) {
            if (restartMediaCodecCount < 3) {
                if (mediaCodec != null) {
                    try {
                        if (Build.VERSION.SDK_INT >= 21) {
                            Log.e( TAG, "restartMediaCodec:reset");
                            mediaCodec.reset();
                        } else {
                            Log.e( TAG, "restartMediaCodec:stop");
                            mediaCodec.stop();
                        }
                        availableInputBufferIdList.clear();
                        Log.e( TAG, "restartMediaCodec:configure");
                        mediaCodec.configure(mediaFormat, surface, null, 0);
                        Log.e( TAG, "restartMediaCodec:start");
                        mediaCodec.start();
                        Log.e(TAG, "restartMediaCodec:success");
                        restartMediaCodecCount++;
                    } catch (Throwable e) {
                        reCreateMediaCodec();
                    }
                }
            } else {
                reCreateMediaCodec();
            }
        }
    }

    /**
     * Collects every decoder (encoders are skipped) that lists video/avc among its supported
     * types, logging each name. It uses the index-based MediaCodecList calls.
     */
    public static ArrayList<MediaCodecInfo> getH264Decoders() {
        ArrayList<MediaCodecInfo> list = new ArrayList<>();
        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);

            if (info.isEncoder()) {
                continue;
            }

            String[] types = info.getSupportedTypes();
            boolean found = false;
            for (String type : types) {
                if (type.equals(H264)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                continue;
            }
            list.add(info);
            Log.i(TAG,  "Decoders:" + info.getName());
        }
        return list;
    }

    /**
     * Recovery policy for codec errors. A recoverable CodecException restarts the codec in place.
     * A transient-only one is ignored and left for the next attempt. A CodecException that is
     * neither re-creates the codec, and any other Throwable also restarts it in place.
     */
    public void catchThrowable(String callMethodName, Throwable e) {
        Log.e(TAG,  "catchThrowable:" + callMethodName + ":" + e.getMessage());
        if (e instanceof MediaCodec.CodecException) {
            MediaCodec.CodecException codecException = (MediaCodec.CodecException) e;
            if (codecException.isRecoverable() || codecException.isTransient()) {
                if (codecException.isRecoverable()) {
                    restartMediaCodec();
                }
            } else {
                reCreateMediaCodec();
            }
        } else {
            restartMediaCodec();
        }
    }
}
