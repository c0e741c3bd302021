/*
 * Records camera video with MediaRecorder as H.264 in an MPEG-4 container and writes the stream
 * into a local socket instead of a file. The single instance is created on the first getInstance
 * call. Its constructor makes a pipe and starts two threads, and VideoServerSocketThread builds a
 * connected pair of local sockets named "H2641", keeping the accepted end as sender.
 * startRecordVideo then points the recorder's output at sender's file descriptor, so the encoded
 * bytes appear on receiver. stopVideoRecord ends recording and frees the recorder and the preview
 * surface.
 */
package com.jaltatix.manager;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.ParcelFileDescriptor;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;

import com.jaltatix.util.CommonUtil;
import com.jaltatix.util.Log;
import com.jaltatix.view.TextureViewInterface;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class MediaRecorderManager implements MediaRecorder.OnInfoListener, MediaRecorder.OnErrorListener {
    private static final String TAG = MediaRecorderManager.class.getSimpleName();
    private static MediaRecorderManager instance;
    private MediaRecorder mMediaRecorder;
    File file;

    /**
     * Accepted end of the local socket pair. It is written by the server thread and read by
     * startRecordVideo on another thread, hence volatile.
     */
    private volatile LocalSocket sender;
    private Surface mPreviewSurface;
    private LocalServerSocket lss;
    private LocalSocket receiver;
    ParcelFileDescriptor parcelRead;
    ParcelFileDescriptor parcelWrite;
    private VideoReceiveSocketThread videoReceiveSocketThread;
    private VideoServerSocketThread videoServerSocketThread;

    /**
     * Private, so instances come only from getInstance.
     */
    private MediaRecorderManager() {
        ParcelFileDescriptor[] pipe = null;
        try {
            pipe = ParcelFileDescriptor.createPipe();

        } catch (IOException e) {
            e.printStackTrace();
        }
        parcelRead = new ParcelFileDescriptor(pipe[0]);
        parcelWrite = new ParcelFileDescriptor(pipe[1]);

        videoReceiveSocketThread = new VideoReceiveSocketThread();
        videoReceiveSocketThread.start();

        videoServerSocketThread = new VideoServerSocketThread();
        videoServerSocketThread.start();
    }

    public static MediaRecorderManager getInstance() {
        if (instance == null) {
            instance = new MediaRecorderManager();
        }
        return instance;
    }

    /**
     * Returns true only after MediaRecorder.start succeeds. On any exception the recorder is torn
     * down, the camera lock is taken back and false is returned. sender must already have been
     * accepted by the server thread.
     */
    public boolean startRecordVideo(TextureViewInterface textureView, int width, int height, Camera camera) {
        boolean isSuccess = false;
        try {
            Log.i(TAG, "startRecordVideo");

            if (textureView == null) {
                Log.e(TAG, "startRecordVideo:textureView is null");
                return false;
            }
            // An existing recorder is reset and reused rather than replaced.
            if (mMediaRecorder == null) {
                mMediaRecorder = new MediaRecorder();
            } else {
                mMediaRecorder.reset();
            }
            // MediaRecorder can take the camera only after it is unlocked; the outer catch locks
            // it again on failure.
            camera.unlock();
            mMediaRecorder.setCamera(camera);
            // MediaRecorder needs this order: source, then output format, then encoder and size.
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            Log.i(TAG, "startRecordVideo:Video：Current container format: MPEG_4" + "\n");
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            Log.i(TAG, "startRecordVideo:Video：Current encoding format: H264" + "\n");
            mMediaRecorder.setVideoSize(width, height);
            Log.i(TAG, "startRecordVideo:Video：width: " + width + ",height:" + height + "\n");
            // A SurfaceView gives its holder's surface directly. A TextureView needs a new Surface
            // over its SurfaceTexture, and the previous one is released first.
            if (textureView instanceof SurfaceView) {
                Log.i(TAG, "startRecordVideo:setPreviewDisplay:SurfaceView");
                mMediaRecorder.setPreviewDisplay(((SurfaceView) textureView).getHolder().getSurface());
            } else if (textureView instanceof TextureView) {
                Log.i(TAG, "startRecordVideo:setPreviewDisplay:TextureView");
                if (mPreviewSurface != null) {
                    mPreviewSurface.release();
                }
                mPreviewSurface = new Surface(((TextureView) textureView).getSurfaceTexture());
                mMediaRecorder.setPreviewDisplay(mPreviewSurface);
            }

            mMediaRecorder.setOutputFile(sender.getFileDescriptor());
            // 2,000,000 bits per second.
            mMediaRecorder.setVideoEncodingBitRate(2000000);
            Log.i(TAG, "startRecordVideo:start send into sender~");

            // Zero turns off the duration and size limits, so recording runs until
            // stopVideoRecord.
            mMediaRecorder.setMaxDuration(0);
            mMediaRecorder.setMaxFileSize(0);

            try {
                mMediaRecorder.setOnInfoListener(this);
                mMediaRecorder.setOnErrorListener(this);
                mMediaRecorder.prepare();
            } catch (Exception e) {
                Log.e(TAG, "startRecordVideo: Exception:" + CommonUtil.getStackTrace(e));
                // Rethrown so that the outer catch runs the shared cleanup.
                throw e;
            }

            try {
                mMediaRecorder.start();
                Log.i(TAG, "startRecordVideo: Start!");
                isSuccess = true;
            } catch (Exception e) {
                Log.e(TAG, "startRecordVideo: Exception:" + CommonUtil.getStackTrace(e));
                throw e;
            }
        } catch (Exception e) {
            Log.i(TAG, "startRecordVideo: Exception:" + CommonUtil.getStackTrace(e));
            stopVideoRecord();
            if (camera != null) {
                try {
                    camera.lock();
                } catch (RuntimeException le) {
                    Log.e(TAG, "startRecordVideo: lock Exception:" + CommonUtil.getStackTrace(le));
                }
            }
        }
        return isSuccess;
    }

    /**
     * The finally block releases the recorder and the preview surface even when stop throws, for
     * example after too little data was recorded. That exception is then logged and not passed on.
     */
    public void stopVideoRecord() {
        try {
            if (mMediaRecorder != null) {
                try {
                    mMediaRecorder.stop();
                } finally {
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                    if (mPreviewSurface != null) {
                        mPreviewSurface.release();
                        mPreviewSurface = null;
                    }
                }
                Log.i(TAG, "stopVideoRecord");
            }
        } catch (Exception e) {
            Log.i(TAG, "stopVideoRecord：Exception:" + CommonUtil.getStackTrace(e));
        }
    }

    @Override
    public void onInfo(MediaRecorder mediaRecorder, int arg1, int arg2) {
        Log.i(TAG, "onInfo:" + arg1 + "," + arg2);
    }

    @Override
    public void onError(MediaRecorder mediaRecorder, int arg1, int arg2) {
        Log.i(TAG, "onError:" + arg1 + "," + arg2);
    }

    class VideoReceiveSocketThread extends Thread {
        public Socket socket;
        public InputStream inFromServer;

        @Override
        public void run() {
        }
    }

    /**
     * Runs initLocalSocket once on its own thread, because accept blocks until a client connects.
     */
    public class VideoServerSocketThread extends Thread {
        public ServerSocket serverSocket;
        public Socket socket;

        @Override
        public void run() {
            try {
                initLocalSocket();
            } catch (Exception e) {
                Log.i(TAG, "VideoServerSocket：Exception:" + CommonUtil.getStackTrace(e));
            }
        }
    }

    /**
     * receiver connects first and accept then returns the matching end as sender. Send and receive
     * buffers are both set to 4147200 bytes. An IOException is logged, and fields set before the
     * failure keep their values.
     */
    private void initLocalSocket() {
        receiver = new LocalSocket();
        try {
            this.lss = new LocalServerSocket("H2641");
            receiver.connect(new LocalSocketAddress("H2641"));
            receiver.setSendBufferSize(4147200);
            sender = lss.accept();
            receiver.setReceiveBufferSize(4147200);//设置buffer大小

        } catch (IOException e) {
            Log.e(TAG, "IOException:" + CommonUtil.getStackTrace(e));
        }
    }
}
