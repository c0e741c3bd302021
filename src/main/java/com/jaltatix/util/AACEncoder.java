/*
 * Encodes raw audio byte chunks to AAC with an Android MediaCodec encoder. Each encoded chunk gets
 * a 7-byte ADTS header and a 12-byte header from getVoiceRtpheader, then goes out through
 * AudioRecordManager. Callers push data with encodeAAC, which stamps it with a time offset from a
 * shared sync mark and queues it. Depending on Config, either codec callbacks on a dedicated
 * Looper thread or two polling threads move queued data into codec input buffers and drain output
 * buffers into releaseOutputBuffer. One lock object guards the codec and the list of idle
 * input-buffer indices. Codec errors go through catchThrowable, which escalates from in-place
 * restarts to a single full re-creation.
 */
package com.jaltatix.util;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jaltatix.common.Config;
import com.jaltatix.entity.VideoFrame;
import com.jaltatix.manager.AudioRecordManager;
import com.jaltatix.manager.VideoRecoderManager;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class AACEncoder {
  /**
   * Set after each output buffer to the current wall-clock milliseconds minus that buffer's
   * presentation time in milliseconds; being static, it holds whatever the last instance to
   * process a buffer wrote.
   */
  public static long TimeDifference;
  private static final String TAG = AACEncoder.class.getSimpleName();
  private int bitRate;

  private static final String MIME_TYPE = "audio/mp4a-latm";
  /**
   * Run condition of both polling loops; set true before the codec is created and false in close.
   */
  private boolean isEncoding = false;
  private MediaCodec mediaCodec;
  /**
   * Unbounded, so offer in encodeAAC never rejects a chunk; each entry keeps the presentation time
   * computed when it was enqueued and waits here until an input buffer is free.
   */
  private BlockingQueue<VideoFrame> rawDataQueue = new LinkedBlockingQueue<VideoFrame>();
  /**
   * Guards mediaCodec, availableInputBufferIdList and the codec calls; Java monitors are
   * reentrant, so nested paths such as createMediaCodec to reCreateMediaCodec to createMediaCodec
   * do not deadlock on it.
   */
  private Object lockObject = new Object();
  /**
   * Incremented before each header is built, so the first packet carries 1; as a short it wraps
   * from 32767 to -32768.
   */
  private short serialNumber;
  /**
   * Format passed to handleAACData with each data buffer; nothing is forwarded until it is set, by
   * onOutputFormatChanged or by the first output buffer.
   */
  private MediaFormat outputMediaFormat;
  /**
   * Volatile because the Looper thread assigns it while the constructor polls it from another
   * thread.
   */
  private volatile Handler mediaCodecCallbackHandler;
  /**
   * Input-buffer indices the codec offered in callback mode while the queue was empty. Cleared
   * whenever the codec is released or restarted, since old indices stop being valid.
   */
  private ArrayList<Integer> availableInputBufferIdList = new ArrayList<Integer>();
  private MediaFormat mediaFormat;
  private MediaCodecCallbackThread mediaCodecCallbackThread;
  private ReleaseOutputBufferThread releaseOutputBufferThread;
  private QueueInputBufferThread queueInputBufferThread;
  private AudioRecordManager recordManager;

  /**
   * Limits reCreateMediaCodec to one run per encoder; it is never reset, so later calls return at
   * once.
   */
  private int reCreateMediaCodecCount = 0;
  /**
   * In-place restarts since the last successful creation; createMediaCodec resets it to 0.
   */
  private int restartMediaCodecCount = 0;
  private long lastQueueInputBufferTime;
  private long lastReleaseOutputTime;

  /**
   * Counts of submitted input chunks and processed output buffers; they are only ever incremented.
   */
  private int inCount;
  private int outCount;

  /**
   * Below Jelly Bean nothing is set up and mediaCodec stays null, so encodeAAC ignores input. In
   * callback mode the Looper thread must be running first because createMediaCodec hands its
   * Handler to setCallback. isEncoding is set before the polling threads start so their loops do
   * not exit at once.
   */
  public AACEncoder(AudioRecordManager recordManager, int bitRate) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      this.recordManager = recordManager;
      this.bitRate = bitRate;

      if (Config.EnableAsynchronousMediacodecMode()) {
        mediaCodecCallbackThread = new MediaCodecCallbackThread();
        mediaCodecCallbackThread.setPriority(Thread.MAX_PRIORITY);
        mediaCodecCallbackThread.start();
        // Polls every 20 ms, with no timeout, until the Looper thread publishes its Handler.
        while (true) {
          if (mediaCodecCallbackHandler == null) {
            CommonUtil.sleep(20);
          } else {
            break;
          }
        }
      }

      isEncoding = true;
      createMediaCodec();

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
   * Releases the current codec and builds a new one, but only on the first call; with the catch in
   * createMediaCodec this stops a codec that keeps failing from recursing without end.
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
   * Builds an AAC-LC format from Config's sample rate and channel count plus the given bit rate,
   * and keeps it in mediaFormat for restartMediaCodec. Then it creates, configures and starts the
   * encoder. On any throw it tries one re-creation, and the outcome of that re-creation does not
   * change the return value; success clears the restart count.
   */
  public boolean createMediaCodec() {
    synchronized (lockObject) {
      boolean success = false;
      try {
        Log.e(TAG, "createMediaCodec begin");
        mediaFormat = MediaFormat.createAudioFormat(MIME_TYPE, Config.Frequency, Config.ChannelCount);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);

        mediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
        if (Config.EnableAsynchronousMediacodecMode()) {
          // Callbacks run on the Looper thread behind mediaCodecCallbackHandler, one at a time and
          // in sequence with the messages encodeAAC posts.
          mediaCodec.setCallback(new MediaCodec.Callback() {
            @Override
            public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
              Log.e(TAG, "onOutputFormatChanged");
              outputMediaFormat = format;
            }

            @Override
            public void onError(MediaCodec codec, MediaCodec.CodecException e) {
              Log.e(TAG, "onError");
              synchronized (lockObject) {
                catchThrowable("onError", e);
              }
            }

            @Override
            public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
              Log.e(TAG, "onOutputBufferAvailable");
              // The buffer is fetched under the lock, while releaseOutputBuffer runs outside it
              // and takes the lock itself around its codec calls.
              try {
                ByteBuffer outputBuffer = null;
                synchronized (lockObject) {
                  outputBuffer = codec.getOutputBuffer(index);
                }
                releaseOutputBuffer(index, outputBuffer, info);
              } catch (Throwable e) {
                catchThrowable("onOutputBufferAvailable", e);
              }
            }

            @Override
            public void onInputBufferAvailable(MediaCodec codec, int index) {
              Log.e(TAG, "onInputBufferAvailable");
              // If data is waiting the buffer is filled at once; otherwise the index is parked so
              // encodeAAC can hand it out when data arrives.
              synchronized (lockObject) {
                try {
                  VideoFrame videoFrame = rawDataQueue.peek();
                  if (videoFrame != null) {
                    ByteBuffer inputBuffer = codec.getInputBuffer(index);
                    queueInputBuffer(index, inputBuffer);
                  } else {
                    // no pending data: remember the free input buffer for later
                    availableInputBufferIdList.add(index);
                  }
                } catch (Throwable e) {
                  catchThrowable("onInputBufferAvailable", e);
                }
              }
            }
          }, mediaCodecCallbackHandler);
        }

        mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mediaCodec.start();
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
   * Takes the oldest queued chunk, copies it into the buffer from position 0 and submits it with
   * its stored presentation time and no flags. With an empty queue nothing is submitted and the
   * index stays free. A chunk larger than the buffer makes put throw BufferOverflowException,
   * which callers pass to catchThrowable.
   */
  protected void queueInputBuffer(int inputBufferIndex, ByteBuffer inputBuffer) throws MediaCodec.CodecException, IllegalStateException {
    Log.i(TAG, "queueInputBuffer interval time:" + (System.currentTimeMillis() - lastQueueInputBufferTime));
    lastQueueInputBufferTime = System.currentTimeMillis();

    Log.e(TAG, "inputBufferIndex:" + inputBufferIndex);
    VideoFrame videoFrame = rawDataQueue.poll();
    if (videoFrame != null) {
      inputBuffer.clear();
      inputBuffer.put(videoFrame.data);
      mediaCodec.queueInputBuffer(inputBufferIndex, 0, videoFrame.data.length, videoFrame.presentationTimeUs, 0);
      // The Integer cast selects remove(Object), so index 3 removes the value 3 rather than the
      // element at position 3; an index absent from the list, as in polling mode, leaves it
      // unchanged.
      availableInputBufferIdList.remove((Integer) inputBufferIndex);
      inCount++;
    }
  }

  /**
   * Copies the encoded bytes out, records the output format and forwards data buffers to
   * handleAACData. Every buffer, codec-config ones included, is then framed with ADTS and RTP
   * headers for sendAACData before being returned to the codec. A 200-byte output becomes a
   * 207-byte ADTS packet and 219 bytes of sendData.
   */
  protected void releaseOutputBuffer(int outputBufferIndex, ByteBuffer outputBuffer, MediaCodec.BufferInfo bufferInfo) throws MediaCodec.CodecException, IllegalStateException {
    Log.e(TAG, "outputBufferIndex:" + outputBufferIndex);
    outCount++;

    Log.i(TAG, "releaseOutputBuffer interval time:" + (System.currentTimeMillis() - lastReleaseOutputTime));
    lastReleaseOutputTime = System.currentTimeMillis();

    Log.e(TAG, "bufferInfo.presentationTimeUs:" + bufferInfo.presentationTimeUs);
    // At 8 ticks per millisecond the int wraps once presentation time passes about 268,435 seconds
    // (2^31 / 8 ms).
    int timestamp = getRTPTimeStamp(bufferInfo.presentationTimeUs);

    byte[] outData = new byte[bufferInfo.size];
    // Reads bufferInfo.size bytes from the buffer's current position.
    outputBuffer.get(outData);

    MediaFormat outputFormat = null;
    synchronized (lockObject) {
      if (mediaCodec != null) {
        try {
          // The index-taking getOutputFormat does not exist on older platforms, so the
          // NoSuchMethodError fallback uses the codec-wide format.
          outputFormat = mediaCodec.getOutputFormat(outputBufferIndex);
        } catch (NoSuchMethodError e) {
          Log.e(TAG, "getOutputFormat:" + e.getMessage());
          outputFormat = mediaCodec.getOutputFormat();
        }
      }
    }
    // Keeps the first format seen, so data can be forwarded even when onOutputFormatChanged never
    // fires, as in polling mode where the polling thread skips format-change results.
    if (outputMediaFormat == null) {
      outputMediaFormat = outputFormat;
    }

    if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
      // no output available
    } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
      /* Subsequent data will conform to new format.
       * Can ignore if using getOutputFormat(outputBufferId)*/
      Log.e(TAG, "INFO_OUTPUT_FORMAT_CHANGED");
      outputMediaFormat = outputFormat;
    } else if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
      Log.e(TAG, "BUFFER_FLAG_CODEC_CONFIG");
    } else {
      if (outputMediaFormat != null) {
        recordManager.handleAACData(outputMediaFormat, bufferInfo, outData);
      }
    }

    // The ADTS length field counts the 7 header bytes too, so the full array length is passed.
    byte[] aacWithHeader = new byte[bufferInfo.size + 7];
    addADTStoPacket(aacWithHeader, aacWithHeader.length);
    System.arraycopy(outData, 0, aacWithHeader, 7, bufferInfo.size);

    byte[] rtpData = getVoiceRtpheader(timestamp);
    byte[] sendData = new byte[rtpData.length + aacWithHeader.length];
    System.arraycopy(rtpData, 0, sendData, 0, rtpData.length);
    System.arraycopy(aacWithHeader, 0, sendData, rtpData.length, aacWithHeader.length);

    Log.e(TAG, "sendData:" + sendData.length);
    recordManager.sendAACData(sendData);

    Log.e(TAG, "releaseOutputBuffer:" + outputBufferIndex);
    synchronized (lockObject) {
      if (mediaCodec != null) {
        // Released only while the codec still exists, since close or reCreateMediaCodec may have
        // released it while this buffer was being framed.
        mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
      }
    }
    TimeDifference = System.currentTimeMillis() - bufferInfo.presentationTimeUs / 1000;
  }

  /**
   * Does nothing when mediaCodec is already null. A failing stop is only logged so that release
   * still runs.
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
    }
  }

  /**
   * Runs on a new thread, so the caller never waits for the lock, and the method returns before
   * the codec is released. Clearing isEncoding ends both polling loops at their next check, and
   * quitting the Looper ends the callback thread.
   */
  public void close() {
    new Thread(new Runnable() {
      @Override
      public void run() {
        synchronized (lockObject) {
          try {
            isEncoding = false;
            closeMediaCodec();

            if (mediaCodecCallbackHandler != null) {
              mediaCodecCallbackHandler.getLooper().quit();
              mediaCodecCallbackThread = null;
            }

            Log.e(TAG, "close");
          } catch (Exception e) {
            Log.e(TAG, "close:" + e.getMessage());
          } catch (Error e) {
            Log.e(TAG, "close:" + e.getMessage());
          }
        }
      }
    }).start();
  }

  /**
   * Ignored when no codec exists, for example after close. The chunk is stamped and queued outside
   * the lock. In callback mode, if an idle input index is parked, a message carrying it is posted
   * so the Looper thread fills it. In polling mode the list stays empty and QueueInputBufferThread
   * takes the chunk instead.
   */
  public void encodeAAC(byte[] rawData) {
    if (mediaCodec != null) {
      //input
      long presentationTimeUs = getPresentationTimeUs();
      VideoFrame videoFrame = new VideoFrame();
      videoFrame.data = rawData;
      videoFrame.presentationTimeUs = presentationTimeUs;
      rawDataQueue.offer(videoFrame);

      synchronized (lockObject) {
        Log.i(TAG, "offer begin");
        Log.i(TAG, "rawDataQueue:" + rawDataQueue.size());
        Log.i(TAG, "availableInputBufferIdList:" + availableInputBufferIdList.size());
        if (availableInputBufferIdList.size() > 0) {
          // The posted index is only a hint: by the time the message runs, a callback may have
          // used it or a restart may have cleared the list, which handleMessage checks again.
          Integer availableInputBufferId = availableInputBufferIdList.get(0);
          Message message = new Message();
          message.what = 0;
          message.arg1 = availableInputBufferId;
          if (mediaCodecCallbackHandler != null) {
            mediaCodecCallbackHandler.sendMessage(message);
          }
        }
      }
      Log.i(TAG, "offer end");
    }
  }

  /**
   * Allows three in-place restarts after each successful creation. With the count at 0, 1 or 2 the
   * codec is reset or stopped, reconfigured with the saved format and started. At 3, or if any
   * step throws, it falls back to reCreateMediaCodec. Does nothing when no codec exists.
   */
  public void restartMediaCodec() {
    synchronized (lockObject) {
      if (restartMediaCodecCount < 3) {
        if (mediaCodec != null) {
          try {
            if (Build.VERSION.SDK_INT >= 21) {
              Log.e(TAG, "restartMediaCodec:reset");
              mediaCodec.reset();
            } else {
              Log.e(TAG, "restartMediaCodec:stop");
              mediaCodec.stop();
            }
            // Indices from before the restart are no longer valid.
            availableInputBufferIdList.clear();
            Log.e(TAG, "restartMediaCodec:configure");
            mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            Log.e(TAG, "restartMediaCodec:start");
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
   * Bytes 0 and 1 are fixed, bytes 2-3 hold the serial number, 4-7 the timestamp and 8-11 a source
   * id, 11 for VOICE_COMMUNICATION input and 10 otherwise; byte order comes from ByteUtil.
   */
  public byte[] getVoiceRtpheader(int timeStamp) {
    int ssrc = 10;

    if (recordManager.getAudioSource() == MediaRecorder.AudioSource.VOICE_COMMUNICATION) {
      ssrc = 11;
    }

    serialNumber++;

    byte[] rtpVoiceRtpHeader = new byte[12];
    rtpVoiceRtpHeader[0] = rtpVoiceRtpHeader[0] |= 0x4;
    rtpVoiceRtpHeader[1] = 0x00;
    rtpVoiceRtpHeader[1] = (byte) (rtpVoiceRtpHeader[1] |= (byte) 0x20);
    System.arraycopy(ByteUtil.short2Bytes(serialNumber), 0, rtpVoiceRtpHeader, 2, 2);
    System.arraycopy(ByteUtil.int2Bytes(timeStamp), 0, rtpVoiceRtpHeader, 4, 4);
    System.arraycopy(ByteUtil.int2Bytes(ssrc), 0, rtpVoiceRtpHeader, 8, 4);
    return rtpVoiceRtpHeader;
  }

  /**
   * Add ADTS header at the beginning of each and every AAC packet.
   * This is needed as MediaCodec encoder generates a packet of raw
   * AAC data.
   * <p>
   * Note the packetLen must count in the ADTS header itself.
   * See: http://wiki.multimedia.cx/index.php?title=ADTS
   * Also: http://wiki.multimedia.cx/index.php?title=MPEG-4_Audio#Channel_Configurations
   */
  public static void addADTStoPacket(byte[] packet, int packetLen) {
    // Bytes 0-2 and 6 are constant; packetLen is split across bytes 3-5 as its bits above 10, bits
    // 3-10 and bits 0-2. For packetLen 207: byte 3 is 0x40, byte 4 is 25 (0x19), byte 5 is (7 <<
    // 5) + 0x1F = 0xFF.
    packet[0] = (byte) 0xFF;
    packet[1] = (byte) 0xF9;
    packet[2] = (byte) 0x6C;
    packet[3] = (byte) (0x40 + (packetLen >> 11));
    packet[4] = (byte) ((packetLen & 0x7FF) >> 3);
    packet[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
    packet[6] = (byte) 0xFC;
  }

  /**
   * Returns 0 when no sync mark exists. The first call that finds startTimeStamp at 0 stores the
   * current System.nanoTime in microseconds and returns about 0. Later calls return microseconds
   * elapsed since then, which wall-clock changes do not shift.
   */
  public long getPresentationTimeUs() {
    if (VideoRecoderManager.getVideoSyncMark() == null) {
      return 0;
    }

    if (VideoRecoderManager.getVideoSyncMark().startTimeStamp == 0) {
      VideoRecoderManager.getVideoSyncMark().startTimeStamp = System.nanoTime() / 1000;
    }

    long presentationTimeUs = System.nanoTime() / 1000 - VideoRecoderManager.getVideoSyncMark().startTimeStamp;
    Log.e(TAG, "presentationTimeUs:" + presentationTimeUs);
    return presentationTimeUs;
  }

  // converts microseconds to an 8 kHz RTP timestamp, truncated to int
  private int getRTPTimeStamp(long timestampUS) {
    // For example 1,500,999 µs becomes 1500 ms and then 12000; the sub-millisecond part is dropped
    // before scaling.
    int timeStamp = (int) ((timestampUS / 1000) * 8);
    Log.e(TAG, "getRTPTimeStamp:" + timeStamp);
    return timeStamp;
  }

  /**
   * Recoverable codec errors get an in-place restart, transient-only ones trigger no action, and
   * all others trigger re-creation. Any other throwable, such as IllegalStateException or a buffer
   * overflow, gets a restart.
   */
  public void catchThrowable(String tag, Throwable e) {
    Log.e(TAG, "catchThrowable:" + tag + ":" + e.getMessage());
    if (e instanceof MediaCodec.CodecException) {
      MediaCodec.CodecException throwable = ((MediaCodec.CodecException) e);
      if (throwable.isRecoverable() || throwable.isTransient()) {
        if (throwable.isRecoverable()) {
          this.restartMediaCodec();
        }
      } else {
        this.reCreateMediaCodec();
      }
    } else {
      this.restartMediaCodec();
    }
  }

  /**
   * Looper thread that serves as the MediaCodec callback handler and receives encodeAAC's
   * messages; its Handler is published through the volatile field the constructor waits on.
   */
  public class MediaCodecCallbackThread extends Thread {

    @Override
    public void run() {
      Looper.prepare();//创建Looper对象，并保存在线程局部变量中
      //创建Handler对象，此对象可以引用上面创建的Looper对象
      //这个Handler对象会被绑定给Thread，而且和上面创建的Looper对象一起工作
      mediaCodecCallbackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
          // Prefers the message's index, but falls back to the first parked index if that one was
          // already used. With the list empty it does nothing, and the chunk waits for the next
          // onInputBufferAvailable.
          if (msg.what == 0) {
            synchronized (lockObject) {
              try {
                if (mediaCodec != null) {
                  int availableInputBufferId = msg.arg1;
                  if (!availableInputBufferIdList.contains(availableInputBufferId) && availableInputBufferIdList.size() > 0) {
                    availableInputBufferId = availableInputBufferIdList.get(0);
                  }
                  if (availableInputBufferIdList.contains(availableInputBufferId)) {
                    ByteBuffer inputBuffer = mediaCodec.getInputBuffer(availableInputBufferId);
                    queueInputBuffer(availableInputBufferId, inputBuffer);
                  }
                }
              } catch (Throwable e) {
                catchThrowable("MediaCodecCallbackThread", e);
              }
            }
          }
        }
      };
      Looper.loop();//让Looper开始工作，从消息队列里取消息，处理消息
    }
  }

  /**
   * Polling-mode drain loop: dequeues without waiting under the lock, then processes the buffer
   * outside it. Negative results, including format changes, are skipped, and an idle pass sleeps
   * 20 ms.
   */
  class ReleaseOutputBufferThread extends Thread {
    @Override
    public void run() {
      ByteBuffer[] outputBuffers = null;
      MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
      while (isEncoding) {
        Log.d(TAG, "ReleaseOutputBufferThread run");
        boolean ignore = true;
        try {
          int outputBufferIndex = MediaCodec.INFO_TRY_AGAIN_LATER;
          synchronized (lockObject) {
            if (mediaCodec != null) {
              outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
              // The buffer array is read in the same locked step as the index, so both come from
              // the same codec instance.
              outputBuffers = mediaCodec.getOutputBuffers();
            }
          }
          if (outputBufferIndex >= 0) {
            ignore = false;
            ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
            releaseOutputBuffer(outputBufferIndex, outputBuffer, bufferInfo);
          }
        } catch (Throwable e) {
          catchThrowable("ReleaseOutputBufferThread", e);
        }
        if (ignore) {
          CommonUtil.sleep(20);
        }
      }
    }
  }

  /**
   * Polling-mode fill loop: holds the lock for the whole pass and dequeues an input buffer only
   * when a chunk is waiting, so no buffer is taken without data to fill it; an idle pass sleeps 20
   * ms.
   */
  class QueueInputBufferThread extends Thread {
    @Override
    public void run() {
      while (isEncoding) {
        Log.d(TAG, "QueueInputBufferThread run");
        boolean ignore = true;
        synchronized (lockObject) {
          try {
            Log.i(TAG, "rawDataQueue.size:" + rawDataQueue.size());
            if (rawDataQueue.peek() != null && mediaCodec != null) {
              int inputBufferIndex = mediaCodec.dequeueInputBuffer(0);
              if (inputBufferIndex >= 0) {
                ignore = false;
                ByteBuffer inputBuffer = mediaCodec.getInputBuffers()[inputBufferIndex];
                queueInputBuffer(inputBufferIndex, inputBuffer);
              }
            }
          } catch (Throwable e) {
            catchThrowable("QueueInputBufferThread", e);
          }
        }

        if (ignore) {
          CommonUtil.sleep(20);
        }
      }
    }
  }
}
