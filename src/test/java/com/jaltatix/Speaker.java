package com.jaltatix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's speech and sound: Android's text-to-speech engine is there and reports itself
 * ready once bound, as a device's does; a sound loaded into a SoundPool is decoded and reported
 * loaded. What is spoken and which raw sounds play is kept.
 */
class Speaker {

	@Implements(TextToSpeech.class)
	public static class ReadyTts extends ShadowTextToSpeech {
		@Implementation
		@Override
		protected void __constructor__(Context context, final TextToSpeech.OnInitListener listener, String engine, String packageName,
				boolean useFallback) {
			super.__constructor__(context, listener, engine, packageName, useFallback);
			new Handler(Looper.getMainLooper()).post(() -> listener.onInit(TextToSpeech.SUCCESS));
		}
	}

	@Implements(SoundPool.class)
	public static class DecodingSoundPool extends ShadowSoundPool {
		static final List<DecodingSoundPool> pools = new CopyOnWriteArrayList<>();

		@Implementation
		@Override
		protected int load(Context context, final int resId, int priority) {
			int id = super.load(context, resId, priority);
			pools.add(this);
			new Handler(Looper.getMainLooper()).post(() -> notifyResourceLoaded(resId, true));
			return id;
		}
	}

	/** What the app has spoken through Android's TTS. */
	static List<String> spoken() {
		return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
	}

	/** Whether the app has played this raw sound. */
	static boolean played(int rawId) {
		for (DecodingSoundPool pool : DecodingSoundPool.pools) {
			if (pool.wasResourcePlayed(rawId)) {
				return true;
			}
		}
		return false;
	}

	static void clearPlayed() {
		for (DecodingSoundPool pool : DecodingSoundPool.pools) {
			pool.clearPlayed();
		}
	}
}
