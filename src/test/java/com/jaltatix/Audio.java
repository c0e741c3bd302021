package com.jaltatix;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The device's microphone and speaker in a run under Robolectric: what a test says into the
 * microphone is what the AudioRecord the app opens reads (in real time, silence when nothing is said);
 * the PCM the app writes to its AudioTracks (bytes or shorts) is kept in order. Used with
 * {@code @Config(shadows = Audio.Speaker.class)}.
 */
public class Audio {
	private static final LinkedBlockingQueue<byte[]> microphone = new LinkedBlockingQueue<>();
	private static final ByteArrayOutputStream speaker = new ByteArrayOutputStream();

	/** Gives the app this microphone (after AppRun's, which hears silence) with nothing said yet. */
	public static void connect() {
		microphone.clear();
		ShadowAudioRecord.setSource(new AppRun.Microphone() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				byte[] block = microphone.poll();
				int n = super.readInByteArray(data, offset, block == null ? size : Math.min(size, block.length), blocking);
				System.arraycopy(block == null ? new byte[n] : block, 0, data, offset, n);
				return n;
			}
		});
	}

	/** Says PCM into the microphone, in 320-byte blocks. */
	public static void say(byte[] pcm) {
		for (int i = 0; i < pcm.length; i += 320) {
			microphone.add(Arrays.copyOfRange(pcm, i, Math.min(pcm.length, i + 320)));
		}
	}

	/** Takes what the speaker played since the last call. */
	public static byte[] played() {
		synchronized (speaker) {
			byte[] b = speaker.toByteArray();
			speaker.reset();
			return b;
		}
	}

	/** 8 kHz 16-bit PCM of the given length, a sawtooth whose step tells bursts apart. */
	public static byte[] pcm(int bytes, int step) {
		byte[] b = new byte[bytes];
		for (int i = 0; i < b.length; i += 2) {
			short s = (short) (i * step * 8);
			b[i] = (byte) s;
			b[i + 1] = (byte) (s >> 8);
		}
		return b;
	}

	@Implements(AudioTrack.class)
	public static class Speaker extends ShadowAudioTrack {
		@Implementation
		@Override
		protected int native_write_byte(byte[] data, int offset, int size, int format, boolean blocking) {
			synchronized (speaker) {
				speaker.write(data, offset, size);
			}
			return super.native_write_byte(data, offset, size, format, blocking);
		}

		@Implementation
		protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
			synchronized (speaker) {
				for (int i = offset; i < offset + size; i++) {
					speaker.write(data[i]);
					speaker.write(data[i] >> 8);
				}
			}
			return size;
		}
	}
}
