package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaltatix.car.audio.Vocoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Voice messages are kept coded (Speex or the vocoder) and replayed by AudioPlayManager through
 * SpeexCodec.DeCode and Vocoder.Decode: frames coded with the app's encode calls must come back as
 * voice of the same length and loudness, with its pitch.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioCodecTest {
	private static final int FRAMES = 25;
	private static final int PITCH_LAG = 50; // 160 Hz at 8 kHz

	/** Half a second of a voiced sound: 160 Hz and its harmonics, in 320-byte frames of 16-bit PCM. */
	private static byte[][] voice() {
		byte[][] frames = new byte[FRAMES][320];
		for (int i = 0; i < FRAMES * 160; i++) {
			double t = i / 8000.0, s = 0;
			for (int k = 1; k <= 20; k++) {
				s += Math.sin(2 * Math.PI * 160 * k * t) / k;
			}
			short sample = (short) (5000 * s);
			frames[i / 160][i % 160 * 2] = (byte) sample;
			frames[i / 160][i % 160 * 2 + 1] = (byte) (sample >> 8);
		}
		return frames;
	}

	/** Samples of the frames after the first five (the codecs settle in the first ones). */
	private static short[] settled(byte[][] frames) {
		short[] samples = new short[(FRAMES - 5) * 160];
		for (int i = 0; i < samples.length; i++) {
			byte[] frame = frames[5 + i / 160];
			samples[i] = (short) ((frame[i % 160 * 2] & 0xff) | frame[i % 160 * 2 + 1] << 8);
		}
		return samples;
	}

	private static double correlation(short[] a, short[] b, int lag) {
		double ab = 0, aa = 0, bb = 0;
		for (int i = 0; i + lag < a.length; i++) {
			ab += a[i] * (double) b[i + lag];
			aa += a[i] * (double) a[i];
			bb += b[i + lag] * (double) b[i + lag];
		}
		return ab / Math.sqrt(aa * bb);
	}

	private static void assertVoiceKept(byte[][] in, byte[][] out) {
		short[] original = settled(in), decoded = settled(out);
		double energy = sum(decoded) / sum(original);
		assertTrue("energy ratio " + energy, energy > 0.3 && energy < 3);
		double pitch = correlation(decoded, decoded, PITCH_LAG);
		assertTrue("pitch correlation " + pitch, pitch > 0.5);
	}

	private static double sum(short[] samples) {
		double sum = 0;
		for (short s : samples) {
			sum += s * (double) s;
		}
		return sum;
	}

	@Test
	public void vocoderFramesComeBackAsTheVoice() {
		assertEquals(Vocoder.FrameRawSize, Vocoder.FrameRawSize());
		assertEquals(Vocoder.FrameCodeSize, Vocoder.FrameCodeSize());
		byte[][] in = voice(), out = new byte[FRAMES][Vocoder.FrameRawSize];
		for (int i = 0; i < FRAMES; i++) {
			byte[] code = new byte[Vocoder.FrameCodeSize];
			assertEquals(Vocoder.FrameCodeSize, Vocoder.Encode(in[i], code));
			assertEquals(Vocoder.FrameRawSize, Vocoder.Decode(code, out[i]));
		}
		assertVoiceKept(in, out);
	}

	@Test
	public void speexFramesComeBackAsTheVoice() {
		byte[][] in = voice(), out = new byte[FRAMES][SpeexCodec.getFrameSampleSize()];
		for (int i = 0; i < FRAMES; i++) {
			byte[] code = new byte[SpeexCodec.getFrameBitSize()];
			assertEquals(SpeexCodec.getFrameBitSize(), SpeexCodec.Encode(in[i], code));
			assertEquals(SpeexCodec.getFrameSampleSize(), SpeexCodec.DeCode(code, out[i]));
		}
		assertVoiceKept(in, out);
	}
}
