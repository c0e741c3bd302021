/*
 * Decodes a stream of ADTS AAC frames with a MediaCodec decoder and plays the resulting PCM, as
 * shorts, through an AudioTrack. Each played chunk is also handed to AudioRecordManager as far-end
 * audio, and the playback lag is stored on the video session. decodeAAC queues frames and keeps
 * only the most recent ones. Config picks how the codec is fed: either two polling threads, or
 * codec callbacks plus messages on a dedicated Looper thread. Decoded output is cut into 160-byte
 * chunks, with any leftover carried into the next output, and each chunk is written directly or
 * through a playback Looper thread. lockObject guards the codec and the parked input indices,
 * closeLockObject guards the playback objects, and codec errors escalate from in-place restarts to
 * one full recreation.
 */
package com.jaltatix.util;

import android.content.Context;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jaltatix.PocService;
import com.jaltatix.common.Config;
import com.jaltatix.common.Constant;
import com.jaltatix.entity.VideoFrame;
import com.jaltatix.manager.AudioRecordManager;
import com.jaltatix.session.VideoSession;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class AACDecoder{
	private static final String TAG = AACDecoder.class.getSimpleName();
	private static final String MIME_TYPE = MediaFormat.MIMETYPE_AUDIO_AAC;
	private MediaCodec mediaCodec;
	private MediaFormat mediaFormat;

	/**
	 * Holds the tail of the last decoded output that did not fill a whole 160-byte chunk. The
	 * first decodeCacheLength bytes are valid and are put in front of the next output; 160 bytes
	 * are enough because a remainder is always shorter than one chunk.
	 */
	private byte[] decodeCache = new byte[160];
	private int decodeCacheLength = 0;

	/**
	 * Frames waiting for a codec input buffer. decodeAAC fills it, and queueInputBuffer takes from
	 * it, called from the input thread, the input callback or the Looper message.
	 */
	private BlockingQueue<VideoFrame> codeDataQueue = new LinkedBlockingQueue<VideoFrame>();
	/**
	 * Cleared by close; both polling loops and the per-chunk playback loop check it to stop.
	 */
	private boolean isDecoding = false;

	private VideoSession videoSession;
	private LoudnessEnhancer loudnessEnhancer;
	private Object lockObject = new Object();
	private AudioTrack audioTrack;

	public AACDecoder(Context context,VideoSession videoSession) {
		this.videoSession = videoSession;

		// In asynchronous mode the callback Looper thread must exist before createMediaCodec,
		// because setCallback is given mediaCodecCallbackHandler. The loop waits in 20 ms steps
		// until run has assigned it. The play thread is not waited for; until its handler is set,
		// chunks are written to audioTrack directly.
		if(Config.EnableAsynchronousMediacodecMode()) {
			mediaCodecCallbackThread = new MediaCodecCallbackThread();
			mediaCodecCallbackThread.setPriority(10);
			mediaCodecCallbackThread.start();
			while(mediaCodecCallbackHandler==null){
				CommonUtil.sleep(20);
			}

			playThread = new PlayThread();
			playThread.setPriority(10);
			playThread.start();
		}
		
		// Set before the codec and the polling threads start, otherwise their loops would exit at
		// once.
		isDecoding = true;
		createMediaCodec();
		createAudioTrack();
		if(!Config.EnableAsynchronousMediacodecMode()) {
			releaseOutputBufferThread = new ReleaseOutputBufferThread();
			releaseOutputBufferThread.setPriority(10);
			releaseOutputBufferThread.start();

			queueInputBufferThread = new QueueInputBufferThread();
			queueInputBufferThread.setPriority(10);
			queueInputBufferThread.start();
		}
	}

	private int reCreateMediaCodecCount;

	/**
	 * Allows one full recreation per decoder, because nothing in this class resets the counter and
	 * later calls return at once. createMediaCodec calls back here when it fails, so that
	 * recursion is limited to a single retry.
	 */
	public void reCreateMediaCodec() {
		if(!(reCreateMediaCodecCount<1)){ return;}

		reCreateMediaCodecCount++;

		closeMediaCodec();
		createMediaCodec();
	}

	/**
	 * Builds the format from Config, creates the decoder, installs the callbacks in asynchronous
	 * mode, then configures and starts it, all under lockObject. On success it returns true and
	 * resets restartMediaCodecCount, which gives restartMediaCodec three fresh attempts. On
	 * failure it tries one recreation and returns false even if that retry succeeds.
	 */
	public boolean createMediaCodec(){
		boolean ret = false;
		synchronized (lockObject) {
			try {
				Log.e(TAG, "createMediaCodec begin");
				mediaFormat = MediaFormat.createAudioFormat(MIME_TYPE, Config.Frequency, Config.ChannelCount);// 参数对应-》mime type、采样率、声道数

				mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_MASK, 16);
				mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1600);

				mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE,
						MediaCodecInfo.CodecProfileLevel.AACObjectLC);
				// Input frames carry ADTS headers, so they are passed to the codec as received.
				mediaFormat.setInteger(MediaFormat.KEY_IS_ADTS, 1);
				byte[] temp = {(byte) 0x15, (byte) 0x88};
				ByteBuffer bb = ByteBuffer.wrap(temp);
				mediaFormat.setByteBuffer("csd-0", bb);

				mediaCodec = MediaCodec.createDecoderByType(MIME_TYPE);

				// The callback has to be set before configure for asynchronous mode; its methods
				// then run on the callback Looper thread.
				if(Config.EnableAsynchronousMediacodecMode()) {
					mediaCodec.setCallback(new MediaCodec.Callback() {
						@Override
						public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
							Log.e(TAG, "onOutputFormatChanged");
						}

						@Override
						public void onError(MediaCodec codec, MediaCodec.CodecException t) {
							Log.e(TAG, "onError");
							synchronized (lockObject) {
								catchThrowable("onError", t);
							}
						}

						@Override
						public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
							Log.e(TAG, "onOutputBufferAvailable");
							try {
								ByteBuffer buffer;
								// Only fetching the buffer happens under lockObject. The slower
								// chunking and AudioTrack writes run outside the lock, so input
								// handling is not blocked meanwhile.
								synchronized (lockObject) {
									buffer = codec.getOutputBuffer(index);
								}
								releaseOutputBuffer(index, buffer, info);
							} catch (Throwable t) {
								catchThrowable("onOutputBufferAvailable", t);
							}
						}

						@Override
						public void onInputBufferAvailable(MediaCodec codec, int index) {
							Log.e(TAG, "onInputBufferAvailable");
							synchronized (lockObject) {
								try {
									// If a frame is waiting, the buffer is filled now; otherwise
									// the index is parked so that decodeAAC can post it to the
									// callback thread later.
									VideoFrame videoFrame = codeDataQueue.peek();
									if (videoFrame != null) {
										ByteBuffer buffer = codec.getInputBuffer(index);
										queueInputBuffer(index, buffer);
									} else {
										availableInputBufferIdList.add(index);
									}
								} catch (Throwable t) {
									catchThrowable("onInputBufferAvailable", t);
									return;
								}
							}
						}

					}, mediaCodecCallbackHandler);
				}

				// Configured with no surface and no crypto, because the output is raw PCM that
				// this class reads back itself.
				mediaCodec.configure(mediaFormat, null, null, 0);

				mediaCodec.start();

				ret = true;
				restartMediaCodecCount = 0;
				Log.e(TAG, "createMediaCodec finish");
			} catch (Throwable t) {
				Log.e(TAG, "createMediaCodec：" + t.getMessage());
				reCreateMediaCodec();
			}
		}
		return ret;
	}

	/**
	 * The buffer size is at least 1600 bytes. A minimum of 1280 becomes 1600, and so does any
	 * negative error value from getMinBufferSize. The enhancer is attached and playback is started
	 * only if the track initialized; otherwise audioTrack stays set but is never played.
	 */
	public void createAudioTrack() {
		Log.e(TAG,"createAudioTrack");

		int bufferSize = AudioTrack.getMinBufferSize(Config.Frequency,
														 Config.ChannelConfiguration, Config.AudioEncoding);
		if (bufferSize < 1600) {
			bufferSize = 1600;
		}

		audioTrack = new AudioTrack(Config.getCurrentStreamType(PocService.Self),
						Config.Frequency, Config.ChannelConfiguration, Config.AudioEncoding,
						bufferSize, AudioTrack.MODE_STREAM);
		int state = audioTrack.getState();
		Log.e(TAG, "audioTrack state:" + state);
		if (state == AudioTrack.STATE_INITIALIZED) {
			if(Config.EnableLoudnessEnhancer() && Build.VERSION.SDK_INT>=19) {
				try {
					// The class lookup sits inside the try, so a missing LoudnessEnhancer lands in
					// the catch and playback goes on without it.
					Class.forName("android.media.audiofx.LoudnessEnhancer");
					loudnessEnhancer = new LoudnessEnhancer(audioTrack.getAudioSessionId());
					loudnessEnhancer.setEnabled(true);
				}catch(Exception ex) {
					Log.e(TAG, ex.getMessage());
				}
			}

			audioTrack.play();
		}
	}

	/**
	 * Takes the oldest queued frame, copies it into the input buffer at index and submits it with
	 * the frame's timestamp, then removes that index from the parked list. If the queue is empty,
	 * nothing happens. Every caller shown holds lockObject, which guards the parked list.
	 */
	protected void queueInputBuffer(int index,ByteBuffer buffer) throws MediaCodec.CodecException,IllegalStateException {
		long delay = System.currentTimeMillis() - lastQueueInputBufferTime;
		Log.i(TAG, "queueInputBuffer interval time:" + delay);
		lastQueueInputBufferTime = System.currentTimeMillis();

		Log.e(TAG, "inputBufferIndex:" + index);
		VideoFrame videoFrame = codeDataQueue.poll();
		if (videoFrame != null) {
			// clear resets the position to 0 so put writes from the start. A frame larger than the
			// buffer makes put throw, and every caller sends that to catchThrowable.
			buffer.clear();
			buffer.put(videoFrame.data);// 将需要解码的数据拷贝到这个buffer
			mediaCodec.queueInputBuffer(index, 0, videoFrame.data.length,
					videoFrame.presentationTimeUs, 0);
			// The Integer cast selects remove(Object), so the index value is removed rather than
			// the element at that position.
			availableInputBufferIdList.remove((Integer)index);
		}
	}
	private long lastQueueInputBufferTime;

	private long lastReleaseOutputTime;

	/**
	 * Input buffer indices the codec handed over in asynchronous mode while no frame was queued.
	 * It is cleared whenever the codec is closed or restarted, since the old indices no longer
	 * apply.
	 */
	private ArrayList<Integer> availableInputBufferIdList = new ArrayList<>();

	/**
	 * Copies info.size bytes of PCM out, puts any cached remainder in front, plays the result in
	 * 160-byte chunks and caches the new remainder. For example, 60 cached bytes plus 2048 new
	 * bytes make 2108, so 13 chunks (2080 bytes) play and 28 bytes are kept. The codec buffer is
	 * released after the loop, even when the loop stopped early.
	 */
	protected void releaseOutputBuffer(int index, ByteBuffer buffer,MediaCodec.BufferInfo info) throws MediaCodec.CodecException,IllegalStateException {
		long delay = System.currentTimeMillis() - lastReleaseOutputTime;
		Log.i(TAG, "releaseOutputBuffer interval time:" + delay);
		lastReleaseOutputTime = System.currentTimeMillis();

		int outSize = info.size;
		byte[] outData = new byte[outSize];
		// 拿到输出Buffer后->解码buffer->的数据
		buffer.get(outData);

		Log.e(TAG, "outData:" + outSize);

		byte[] totalPcmData = null;
		if (decodeCacheLength > 0) {
			totalPcmData = new byte[decodeCacheLength + outSize];
			System.arraycopy(decodeCache, 0, totalPcmData, 0, decodeCacheLength);
			System.arraycopy(outData, 0, totalPcmData, decodeCacheLength,outSize);
		} else {
			totalPcmData = new byte[outSize];
			System.arraycopy(outData, 0, totalPcmData, 0, outSize);
		}

		int countNeedPlay = totalPcmData.length / 160;
		int needPlayLen = countNeedPlay * 160;
		decodeCacheLength = totalPcmData.length - needPlayLen;
		Log.d(TAG, "decodeCacheLen:" + decodeCacheLength);
		if (decodeCacheLength > 0) {
			// 防止构建新对象
			System.arraycopy(totalPcmData, needPlayLen, decodeCache, 0,decodeCacheLength);
		}

		byte[] pcmData = new byte[160];
		// Checking isDecoding lets close cut playback short; unplayed chunks of this output are
		// dropped.
		for (int i = 0; i < countNeedPlay && isDecoding; i++) {
			System.arraycopy(totalPcmData, i
							* 160, pcmData, 0,
					160);

			// Volume shaping applies only to two-way video sessions and happens before the
			// conversion to shorts.
			if (videoSession.isBidirectionalVideoSession()) {
				adjustVolume(pcmData);
			}
			short[] value = ByteUtil.toShortArray(pcmData);

			// Muted chunks are still consumed, so the remainder handling and the buffer release
			// stay the same.
			if (!PocService.Self.isMuted(true) && !videoSession.isMute()) {
				Log.i(TAG, "playHandler:" + playHandler);
				// closeLockObject stops close from releasing audioTrack or quitting the play
				// Looper while a chunk is being handed over. With a play thread, the chunk is
				// posted with its buffer's timestamp; without one, it is written here and the lag
				// and far-end copy are updated inline.
				synchronized (closeLockObject) {
					if (playHandler != null) {
						PlayData playData = new PlayData();
						playData.data = value;
						playData.presentationTimeUs = info.presentationTimeUs;
						Message msg = new Message();
						msg.what = 0;
						msg.obj = playData;
						playHandler.sendMessage(msg);
					}else if (audioTrack != null) {
						audioTrack.write(value, 0, value.length);

						calculateTimeDifference(info.presentationTimeUs);

						AudioRecordManager.getInstance(PocService.Self).bufferFarend(value, value.length);
					}
				}
			}
		}
		buffer.clear();
		synchronized (lockObject) {
			// The codec may have been closed while the chunks played, so it is checked again under
			// the lock.
			if (mediaCodec != null) {
				mediaCodec.releaseOutputBuffer(index, false);
			}
		}
		long delay2 = System.currentTimeMillis() - lastReleaseOutputTime;
		Log.i(TAG, "release use time:" + delay2);
	}

	/**
	 * Stores, on the session's sync mark, the gap in milliseconds between wall-clock time and the
	 * buffer timestamp. A timestamp of 5,000,000 microseconds becomes 5000 ms, which is subtracted
	 * from currentTimeMillis.
	 */
	private void calculateTimeDifference(long presentationTimeUs){
		long presentationTime = System.currentTimeMillis();
		long bufferPresentationTime = presentationTimeUs/1000;
		long timeDifference = (presentationTime-bufferPresentationTime);
		Log.e(TAG, "bufferInfo.presentationTime:" + bufferPresentationTime);
		Log.e(TAG, "timeDifference:" + timeDifference);
		videoSession.getVideoSyncMark().timeDifference = timeDifference;
	}

	/**
	 * On that device type, the chunk goes to CommonUtil.raisePCM with rate 1/8. Otherwise the
	 * stored VideoVolume setting drives two stages. Above 10, each step adds 200 to the enhancer
	 * target gain, so 15 gives 1000; at 10 or below, the gain is 0. Below 10, raisePCM gets
	 * volume/10, so 6 gives 0.6. Nothing changes when PocService.Self is null or the MIC source is
	 * forced.
	 */
	private void adjustVolume(byte[] pcmData){
		if(Config.isXWELLT8Devices()){
			CommonUtil.raisePCM(pcmData, 1 / 8f);
		}else{
			if (PocService.Self != null && !Config.forceUseMICBidirectionalVideoAudioSource()) {
				int videoVolume = AndroidUtil.loadSharedPreferences(PocService.Self,
						"VideoVolume",
						Constant.getDefaultVideoVolume()).intValue();
				if (videoVolume > 10) {
					setLoudnessEnhancerTargetGain((videoVolume - 10) * 200);
				} else {
					setLoudnessEnhancerTargetGain(0);
				}
				if (videoVolume < 10) {
					float rate = (float) videoVolume / 10;
					CommonUtil.raisePCM(pcmData, rate);
				}
			}
		}
	}

	private int lastLoudnessEnhancerTargetGain;
	/**
	 * The enhancer is only called when the gain differs from the last one set, since adjustVolume
	 * runs for every chunk. closeLockObject keeps this from running while close releases the
	 * enhancer. A failed call leaves the cached value unchanged, so the next call tries again.
	 */
	public void setLoudnessEnhancerTargetGain(int targetGain){
		synchronized (closeLockObject) {
			if (loudnessEnhancer != null) {
				try {
					if (lastLoudnessEnhancerTargetGain != targetGain) {
						Log.e(TAG, "setLoudnessEnhancerTargetGain:" + targetGain);
						loudnessEnhancer.setTargetGain(targetGain);
						lastLoudnessEnhancerTargetGain = targetGain;
					}
				} catch (Exception ex) {
					Log.e(TAG, ex.getMessage());
				}
			}
		}
	}

	/**
	 * A failing stop is only logged so that release still runs. The parked indices belonged to the
	 * released codec and are dropped with it.
	 */
	public void closeMediaCodec() {
		synchronized (lockObject) {
			if (mediaCodec != null) {
				// 停止解码器并释放资源
				try{
					mediaCodec.stop();
				}catch(Exception e){
					Log.e(TAG, "closeMediaCodec:" + e.getMessage());
				}
				mediaCodec.release();
				mediaCodec = null;

				availableInputBufferIdList.clear();
				Log.e(TAG, "closeMediaCodec");
			}
		}

	}

	/**
	 * Tears down on a new thread, so the caller does not wait for closeLockObject. isDecoding is
	 * cleared first so the loops wind down. Then the codec is released, both Looper threads quit,
	 * and the enhancer and track are released. Holding closeLockObject throughout keeps audio
	 * writes from reaching a released track.
	 */
	public void close() {
		new Thread(new Runnable() {
			public void run() {
				try {
					synchronized (closeLockObject) {
						isDecoding = false;

						closeMediaCodec();

						if (mediaCodecCallbackHandler != null) {
							mediaCodecCallbackHandler.getLooper().quit();
							mediaCodecCallbackThread = null;
						}
						Log.e(TAG, "mediaCodecCallbackHandler quit");

						if (playHandler != null) {
							playHandler.getLooper().quit();
							playThread = null;
						}
						Log.e(TAG, "playHandler quit");

						try {
							if (loudnessEnhancer != null) {
								loudnessEnhancer.release();
							}
							loudnessEnhancer = null;
							AndroidUtil.closeAudioTrack(audioTrack);
							audioTrack = null;
						}catch(Exception e){
							Log.e(TAG, "Exception:"+e.getMessage());
						}

						Log.e(TAG, "closeAudioTrack");
					}

					Log.e(TAG, "close");
				}catch(Exception e){
					Log.e(TAG, "close:"+e.getMessage());
				} catch(Error ex){
					Log.e(TAG, "close:"+ex.getMessage());
				}
			}
		}).start();
	}

	/**
	 * When more than three frames are waiting, the oldest are dropped first; for example, five
	 * waiting means two are dropped, leaving three before the new frame is added. If an input
	 * index is parked, a message carrying the first one is posted to the callback Looper, which
	 * feeds the codec there. In synchronous mode nothing is ever parked, so the input thread picks
	 * the frame up.
	 */
	public void decodeAAC(VideoFrame videoFrame) {
		try {
			// 队列积压时丢弃最旧的帧,只保留最新的3帧
			if (codeDataQueue.size() > 3) {
				int dropCount = codeDataQueue.size() - 3;
				for (int i = 0; i < dropCount; i++) {
					codeDataQueue.poll();
				}
			}
			Log.i(TAG, "offer begin");
			codeDataQueue.offer(videoFrame);
			synchronized (lockObject) {
				Log.i(TAG, "codeDataQueue:" + codeDataQueue.size());
				Log.i(TAG, "availableInputBufferIdList:" + availableInputBufferIdList.size());
				if (availableInputBufferIdList.size() > 0) {
					int inputBufferIndex = availableInputBufferIdList.get(0);
					Message msg = new Message();
					msg.what = 0;
					msg.arg1 = inputBufferIndex;
					if (mediaCodecCallbackHandler != null) {
						mediaCodecCallbackHandler.sendMessage(msg);
					}
				}
			}
		}catch(Exception e){
			Log.i(TAG, "decodeAAC:" + e.getMessage());
		}
		Log.i(TAG, "offer end");
	}

	private Object closeLockObject = new Object();

	private ReleaseOutputBufferThread releaseOutputBufferThread;

	private QueueInputBufferThread queueInputBufferThread;

	private MediaCodecCallbackThread mediaCodecCallbackThread;

	/**
	 * volatile because the constructor spins on this field from another thread until run assigns
	 * it.
	 */
	private volatile Handler mediaCodecCallbackHandler;

	public class MediaCodecCallbackThread extends Thread {
		@Override
		public void run() {
			Looper.prepare();

			// Created after Looper.prepare, so it is bound to this thread's Looper, and the codec
			// callbacks run here as well. Message 0 carries a parked input index posted by
			// decodeAAC.
			mediaCodecCallbackHandler = new  Handler() {
				public void handleMessage(Message msg) {
					switch (msg.what) {
						case 0:
							synchronized (lockObject) {
								try {
									if (mediaCodec != null) {
										int inputBufferIndex = msg.arg1;
										// The index may have been consumed by
										// onInputBufferAvailable, or dropped by closeMediaCodec,
										// after the message was posted. Another parked index is
										// then used, and the message is dropped if none is left.
										if(!availableInputBufferIdList.contains(inputBufferIndex) && availableInputBufferIdList.size() > 0) {
											inputBufferIndex = availableInputBufferIdList.get(0);
										}
										// Only an index that is still parked is submitted, so an
										// index that was already queued or dropped with a closed
										// codec is never used.
										if(availableInputBufferIdList.contains(inputBufferIndex)) {
											ByteBuffer buffer = mediaCodec.getInputBuffer(inputBufferIndex);
											queueInputBuffer(inputBufferIndex, buffer);
										}
									}
								}catch (Throwable t) {
									catchThrowable("MediaCodecCallbackThread", t);
								}
							}
							break;
					}
				}
			};

			Looper.loop();
		}
	};

	/**
	 * Output drain for synchronous mode. It polls with a zero timeout and reads the buffer array
	 * under lockObject together with the dequeue, then processes the buffer outside the lock.
	 * Negative results, such as try-again or format and buffer changes, are ignored and the loop
	 * sleeps 20 ms; after a buffer is handled, it polls again at once.
	 */
	class ReleaseOutputBufferThread extends Thread {
		@Override
		public void run() {
			MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

			while (isDecoding) {
				Log.d(TAG, "ReleaseOutputBufferThread run");
				boolean isSleep = true;
				try {
					if (mediaCodec != null) {
						ByteBuffer[] codecOutputBuffers = null;
						int index = -1;
						synchronized (lockObject) {
							if (mediaCodec != null) {
								index = mediaCodec.dequeueOutputBuffer(info, 0);
								codecOutputBuffers = mediaCodec.getOutputBuffers();
							}
						}

						Log.e(TAG, "outputBufferIndex:" + index);
						if (index >= 0) {
							isSleep = false;
							ByteBuffer buffer = codecOutputBuffers[index];
							releaseOutputBuffer(index, buffer, info);
						}
					}
				}catch (Throwable t) {
					catchThrowable("ReleaseOutputBufferThread", t);
				}

				if (isSleep) {
					CommonUtil.sleep(20);
				}
			}
		}

	}

	/**
	 * Input feeder for synchronous mode. While a frame is waiting, it polls for a free input
	 * buffer with a zero timeout and submits the frame, holding lockObject throughout; it sleeps
	 * 20 ms whenever nothing was submitted.
	 */
	class QueueInputBufferThread extends Thread {

		@Override
		public void run() {
			while (isDecoding) {
				Log.d(TAG,"QueueInputBufferThread run");
				boolean isSleep = true;
				synchronized (lockObject) {
					try {
						if (codeDataQueue.peek() != null && mediaCodec != null) {
							Log.i(TAG, "codeDataQueue.size:" + codeDataQueue.size());

							int index = mediaCodec.dequeueInputBuffer(0);
							Log.e(TAG, "inputBufferIndex:" + index);
							if (index >= 0) {
								isSleep = false;
								ByteBuffer buffer = mediaCodec.getInputBuffers()[index];
								queueInputBuffer(index, buffer);
							}
						}
					}catch (Throwable t) {
						catchThrowable("QueueInputBufferThread", t);
					}
				}

				if (isSleep) {
					CommonUtil.sleep(20);
				}
			}
		}
	}

	private int restartMediaCodecCount;
	/**
	 * Allows up to three in-place restarts: reset on Lollipop and later, stop before that, then
	 * configure with the saved format and start again. After three restarts since the last
	 * successful createMediaCodec, or when a restart throws, it falls back to reCreateMediaCodec.
	 * While under the limit with no codec, it does nothing.
	 */
	public void restartMediaCodec(){
		Log.e(TAG, "restartMediaCodec:begin");
		synchronized (lockObject) {
			if(restartMediaCodecCount<3) {
				if (mediaCodec != null) {
					try{
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							Log.e(TAG, "restartMediaCodec:reset");
							mediaCodec.reset();
						}else{
							Log.e(TAG, "restartMediaCodec:stop");
							mediaCodec.stop();
						}

						availableInputBufferIdList.clear();
						Log.e(TAG, "restartMediaCodec:configure");
						mediaCodec.configure(mediaFormat, null, null, 0);

						Log.e(TAG, "restartMediaCodec:start");
						mediaCodec.start();
						Log.e(TAG, "restartMediaCodec:success");
						restartMediaCodecCount++;
					}catch(Throwable t) {
						reCreateMediaCodec();
					}
				}
			}else{
				reCreateMediaCodec();
			}
		}
	}

	/**
	 * Callers may already hold lockObject; the monitor is reentrant, so the restart and recreation
	 * paths can take it again. A recoverable CodecException restarts the codec. A CodecException
	 * that is only transient is just logged, and the codec is left as it is. Any other
	 * CodecException recreates the codec, and any other Throwable restarts it.
	 */
	public void catchThrowable(String msg,Throwable t){
		Log.e(TAG, "catchThrowable:"+msg+":" + t.getMessage());
		if(t instanceof MediaCodec.CodecException) {
			MediaCodec.CodecException ce = (MediaCodec.CodecException) t;
			if (ce.isRecoverable() || ce.isTransient()) {
				if (ce.isRecoverable()) {
					restartMediaCodec();
				}
			} else {
				reCreateMediaCodec();
			}
		}else{
			restartMediaCodec();
		}
	}

	/**
	 * Carries one chunk as shorts, with its source buffer's timestamp, to the play thread.
	 */
	class PlayData{
		private short[] data;
		private long presentationTimeUs;
	}

	private PlayThread playThread;

	private Handler playHandler;

	/**
	 * Writes posted chunks to audioTrack in order on its own Looper, under closeLockObject and
	 * only while the track exists. It then updates the lag and the far-end copy the same way the
	 * direct path does.
	 */
	public class PlayThread extends Thread {
		@Override
		public void run() {
			Looper.prepare();

			playHandler = new Handler() {
				public void handleMessage(Message msg) {
					switch (msg.what) {
						case 0:
							PlayData playData = (PlayData)msg.obj;
							synchronized (closeLockObject) {
								if (audioTrack != null) {
									Log.i(TAG, "PlayThread write");
									audioTrack.write(playData.data, 0, playData.data.length);

									calculateTimeDifference(playData.presentationTimeUs);

									AudioRecordManager.getInstance(PocService.Self).bufferFarend(playData.data, playData.data.length);
								}
							}
							break;
					}
				}
			};
			Looper.loop();
		}
	};
}
