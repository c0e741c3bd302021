package com.jaltatix.util;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Bundle;

import com.jaltatix.common.Config;
import com.jaltatix.common.Constant;
import com.jaltatix.manager.VideoRecoderManager;

import java.nio.ByteBuffer;

/**
 * H.264 encoder for camera frames. Type 1 (local stream) goes to recording; type 2 (send stream)
 * is sent to the call as [NAL type, 0x60, resolution, RTP timestamp (little-endian), SPS/PPS
 * before key frames, frame], and is recorded too when there is no local stream.
 */
public class AVCEncoder {
	private static final String TAG = AVCEncoder.class.getSimpleName();
	private static final String MIME = "video/avc";
	private static final long START_NANOS = System.nanoTime();

	private final VideoRecoderManager manager;
	private final int width;
	private final int height;
	private final int type;
	private MediaCodec codec;
	private MediaFormat outputFormat;
	private int colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
	private byte[] spsPps = new byte[0];
	private boolean overload;

	public AVCEncoder(VideoRecoderManager manager, int width, int height, int bitrate, int previewFormat, int orientation, int type) {
		this.manager = manager;
		this.type = type;
		boolean rotated = orientation == 90 || orientation == 270;
		this.width = rotated ? height : width;
		this.height = rotated ? width : height;
		try {
			chooseColorFormat();
			int interval = Config.getVideoIFrameInterval();
			if (interval <= 0) {
				interval = AndroidUtil.loadSharedPreferences(manager.getMainView(), Constant.IFrameInterval, Constant.getDefautlIFrameInterval().intValue());
			}
			MediaFormat format = MediaFormat.createVideoFormat(MIME, this.width, this.height);
			format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
			format.setInteger(MediaFormat.KEY_FRAME_RATE, Config.MaxVideoFrameRate);
			format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
			format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, interval);
			codec = MediaCodec.createEncoderByType(MIME);
			codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			codec.start();
			Log.i(TAG, "start:" + this.width + "x" + this.height + ",bitrate:" + bitrate + ",previewFormat:" + previewFormat + ",type:" + type);
		} catch (Exception e) {
			Log.e(TAG, "start:" + e.getMessage());
			close();
			manager.handleEncoderFailed();
		}
	}

	/**
	 * Planar or semi-planar, whichever the first H.264 encoder takes (semi-planar when unknown).
	 */
	private void chooseColorFormat() {
		for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
			if (!info.isEncoder()) continue;
			for (String mime : info.getSupportedTypes()) {
				if (!mime.equalsIgnoreCase(MIME)) continue;
				for (int format : info.getCapabilitiesForType(MIME).colorFormats) {
					if (format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
							|| format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
						colorFormat = format;
						return;
					}
				}
			}
		}
	}

	public int getColorFormat() {
		return colorFormat;
	}

	public boolean isOverload() {
		return overload;
	}

	public static long getPresentationTimeUs() {
		return (System.nanoTime() - START_NANOS) / 1000;
	}

	/**
	 * A 90 kHz RTP timestamp.
	 */
	public static int getRTPTimeStamp(long presentationTimeUs) {
		return (int) (presentationTimeUs * 90 / 1000);
	}

	/**
	 * The resolution tier as sent in a packet header: in units of 10 lines (720 gives 72).
	 */
	public static int getResolution(int resolution) {
		return resolution / 10;
	}

	/**
	 * Encodes one frame (I420 or NV12, see getColorFormat) and hands on what the encoder has
	 * ready. A frame the encoder has no room for is dropped and marks it overloaded.
	 */
	public synchronized void encodeAVC(byte[] yuv, String timeString) {
		if (codec == null) {
			return;
		}
		try {
			int inputIndex = codec.dequeueInputBuffer(10000);
			overload = inputIndex < 0;
			if (inputIndex >= 0) {
				ByteBuffer input = codec.getInputBuffer(inputIndex);
				input.clear();
				int size = Math.min(input.remaining(), Math.min(yuv.length, YuvUtils.getYuvBufferSize(width, height)));
				input.put(yuv, 0, size);
				codec.queueInputBuffer(inputIndex, 0, size, getPresentationTimeUs(), 0);
			} else {
				Log.e(TAG, "encodeAVC:overload:" + timeString);
			}
			MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
			int outputIndex;
			while ((outputIndex = codec.dequeueOutputBuffer(info, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
				if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
					outputFormat = codec.getOutputFormat();
				} else if (outputIndex >= 0) {
					ByteBuffer output = codec.getOutputBuffer(outputIndex);
					byte[] frame = new byte[info.size];
					output.position(info.offset);
					output.get(frame);
					codec.releaseOutputBuffer(outputIndex, false);
					if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
						spsPps = frame;
					} else if (frame.length > 4) {
						handleFrame(info, frame);
					}
				}
			}
		} catch (IllegalStateException e) {
			Log.e(TAG, "encodeAVC:" + e.getMessage());
		}
	}

	private void handleFrame(MediaCodec.BufferInfo info, byte[] frame) {
		int naluType = frame[frame[2] == 1 ? 3 : 4] & 0x1F;
		if (type == 2) {
			byte[] header = {(byte) naluType, 0x60, (byte) getResolution(Math.min(width, height))};
			byte[] packet = ByteUtil.bytesMerger(header, ByteUtil.int2BytesReverse(getRTPTimeStamp(info.presentationTimeUs)));
			if (naluType == 5) {
				packet = ByteUtil.bytesMerger(packet, spsPps);
			}
			manager.sendData(ByteUtil.bytesMerger(packet, frame));
		}
		if (type == 1 || !Config.DoubleCodeStreams) {
			manager.handleAVCData(outputFormat, info, frame, true, naluType);
		}
	}

	public synchronized void requestIFrame() {
		if (codec != null) {
			Bundle params = new Bundle();
			params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
			codec.setParameters(params);
		}
	}

	public synchronized void close() {
		if (codec != null) {
			try {
				codec.stop();
			} catch (IllegalStateException e) {
				Log.e(TAG, "close:" + e.getMessage());
			}
			codec.release();
			codec = null;
		}
	}
}
