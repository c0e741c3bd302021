package com.jaltatix;

import android.content.Context;
import android.media.AudioTrack;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The device's microphone and speaker in a run under Robolectric: what a test says into the
 * microphone is what the AudioRecord the app opens reads (20 ms a block, as a microphone gives it);
 * the PCM the app writes to its AudioTracks (bytes or shorts) is kept in order; the sounds it plays
 * through a SoundPool are loaded as Android loads them and their raw resource ids kept. Used with
 * {@code @Config(shadows = {Audio.Speaker.class, Audio.Tones.class})}.
 */
public class Audio {
	private static final LinkedBlockingQueue<byte[]> microphone = new LinkedBlockingQueue<>();
	private static final ByteArrayOutputStream speaker = new ByteArrayOutputStream();
	/** Raw resource ids of the sounds played, in order. */
	public static final List<Integer> tones = Collections.synchronizedList(new ArrayList<Integer>());

	/** Opens the microphone for the app (call before it records) with nothing said yet. */
	public static void connect() {
		microphone.clear();
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				try {
					Thread.sleep(size / 16);
				} catch (InterruptedException e) {
					return 0;
				}
				byte[] block = microphone.poll();
				if (block == null) {
					return 0;
				}
				System.arraycopy(block, 0, data, offset, Math.min(size, block.length));
				return Math.min(size, block.length);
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

	@Implements(SoundPool.class)
	public static class Tones extends ShadowSoundPool {
		private final SparseIntArray resources = new SparseIntArray();

		@Implementation
		@Override
		protected int load(Context context, final int resId, int priority) {
			int id = super.load(context, resId, priority);
			resources.put(id, resId);
			new Handler(Looper.getMainLooper()).post(() -> notifyResourceLoaded(resId, true));
			return id;
		}

		@Implementation
		@Override
		protected int _play(int soundId, float left, float right, int priority, int loop, float rate, int playerId) {
			tones.add(resources.get(soundId));
			return super._play(soundId, left, right, priority, loop, rate, playerId);
		}
	}
}
