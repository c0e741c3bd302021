// Stands in for the WebRTC audio-processing JNI wrapper: its noise suppressor hands on to Debian's
// libwebrtc-audio-processing through the native library webrtc_apm (stubs/native/webrtc_apm).
package com.google.webrtc.apm;

public class WebRtcJni {
	/**
	 * Noise suppression of 16-bit mono PCM at sampleRate (8000, 16000, 32000 or 48000 Hz), with
	 * mode 0 (low) to 3 (very high).
	 */
	public static class WebRtcNs {
		static {
			System.loadLibrary("webrtc_apm");
		}

		private final long handle;
		private final int sampleRate;

		public WebRtcNs(int sampleRate, int mode) {
			this.sampleRate = sampleRate;
			handle = create(sampleRate, mode);
		}

		/**
		 * Suppresses the noise in the first milliseconds of the samples, in whole 10 ms blocks,
		 * and returns them with the rest unchanged; null if the processing failed.
		 */
		public short[] process(short[] samples, int milliseconds) {
			return process(handle, samples, Math.min(samples.length, sampleRate * milliseconds / 1000));
		}

		private static native long create(int sampleRate, int mode);

		private static native short[] process(long handle, short[] samples, int count);
	}
}
