/*
 * Plays short audio prompts with Android SoundPool, either once or in an endless loop. Prompt ids
 * index the static Ids table of raw resources, and every play request ends in playRaw. One-shot
 * prompts share a single pool that is released and rebuilt on each request, so a new prompt cuts
 * off the previous one. Looped prompts get their own pool per id plus a list of string flags, and
 * the loop stops only when the last flag is removed. Playback starts in the load-complete
 * listener, which checks the loop entries under lockObject, the same lock used by playRaw and the
 * stop methods.
 */
package com.jaltatix.manager;

import android.media.SoundPool;

import com.jaltatix.PocService;
import com.jaltatix.R;
import com.jaltatix.common.Config;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.BluetoothUtil;
import com.jaltatix.util.Log;

import java.util.ArrayList;

public class SoundPlayManager {

	private static final String TAG = SoundPlayManager.class.getSimpleName();

	/**
	 * Prompt ids used as indices into Ids; every value must stay below the array length of 42, or
	 * play(int, ...) throws ArrayIndexOutOfBoundsException.
	 */
	public static final int Voice_Success = 5;
	public static final int Voice_Error = 4;
	public static final int Voice_Other_End = 3;
	public static final int Voice_Other_Begin = 2;
	public static final int Voice_End = 1;
	public static final int Voice_Begin = 0;
	public static final int Voice_Alarm = 6;
	public static final int Voice_Rongqia_Begin = 7;
	public static final int Voice_Rongqia_End = 8;
	public static final int Voice_Rongqia_Key = 9;
	public static final int Voice_Fixedaccount_Begin = 10;
	public static final int Voice_Fixedaccount_End = 11;
	public static final int Voice_Red_Begin = 12;
	public static final int Voice_Red_OtherBegin = 13;
	public static final int Voice_RedPTT_Welcome = 14;
	public static final int Voice_Busy = 15;
	public static final int Voice_Begin_diga = 16;

	public static final int Voice_Ring = 17;
	public static final int Voice_Networks_Begin = 18;

	public static final int Voice_Networks_End = 19;

	public static final int Voice_CY_Begin = 20;
	public static final int Voice_CY_End = 21;
	public static final int Voice_CY_End2 = 22;

	public static final int Voice_409PTT_Begin = 23;

	public static final int Voice_Call_Alarm = 24;
	public static final int Voice_ScreenShot = 25;

	public static final int Voice_Ecar_Begin = 26;
	public static final int Voice_Video_End = 27;
	public static final int Voice_Patrol = 28;
	public static final int Voice_Begin_ghl = 29;
	public static final int Voice_End_ghl = 30;
	public static final int Voice_Welcome_Digi = 31;

	public static final int Voice_FleetConnect = 32;
	public static final int Voice_ThreeDi = 33;
	public static final int Voice_jingyin = 34;
	public static final int Voice_Alarm2 = 35;

	public static final int Voice_sepura_ring_once = 36;
	public static final int Voice_sepura_ring = 37;
	public static final int Voice_sepura_sos = 38;

	public static final int Voice_sepura_self_begin = 39;
	public static final int Voice_sepura_self_end = 40;
	public static final int Voice_sepura_other = 41;

	/**
	 * Maps prompt id to raw resource id; it is filled once, when the class is initialised.
	 */
	private static int[] Ids = new int[42];

	static {
		// Several ids share a sound: Voice_Begin and Voice_Other_Begin both use begin, and the
		// Rongqia pair is swapped (its begin plays end and its end plays begin).
		Ids[Voice_Begin] = R.raw.begin;
		Ids[Voice_End] = R.raw.end;
		Ids[Voice_Other_Begin] = R.raw.begin;
		Ids[Voice_Other_End] = R.raw.end;
		Ids[Voice_Error] = R.raw.error;
		Ids[Voice_Success] = R.raw.success;
		Ids[Voice_Alarm] = R.raw.alarm;
		Ids[Voice_Rongqia_Begin] = R.raw.end;
		Ids[Voice_Rongqia_End] = R.raw.begin;
		// Some entries are looked up by resource name through AndroidUtil instead of through
		// compile-time R constants.
		Ids[Voice_Rongqia_Key] = AndroidUtil.getRawResourceId("rongqia_key");
		Ids[Voice_Fixedaccount_Begin] = AndroidUtil.getRawResourceId("fixedaccount_begin");
		Ids[Voice_Fixedaccount_End] = AndroidUtil.getRawResourceId("fixedaccount_end");
		Ids[Voice_Red_Begin] = AndroidUtil.getRawResourceId("red_begin");
		Ids[Voice_Red_OtherBegin] = AndroidUtil.getRawResourceId("red_otherbegin");
		Ids[Voice_RedPTT_Welcome] = AndroidUtil.getRawResourceId("redptt_welcome");
		Ids[Voice_Busy] = R.raw.busy;

		Ids[Voice_Begin_diga] = AndroidUtil.getRawResourceId("begin_diga");

		Ids[Voice_Ring] = R.raw.ring;

		Ids[Voice_Networks_Begin] = AndroidUtil.getRawResourceId("networks_begin");
		Ids[Voice_Networks_End] = R.raw.voice8;

		Ids[Voice_CY_Begin] = AndroidUtil.getRawResourceId("begin_sw");
		Ids[Voice_CY_End] = R.raw.voice1;
		Ids[Voice_CY_End2] = AndroidUtil.getRawResourceId("gestar");
		Ids[Voice_409PTT_Begin] = AndroidUtil.getRawResourceId("i409ptt_start");
		Ids[Voice_Call_Alarm] = R.raw.callalarm;
		Ids[Voice_ScreenShot] = R.raw.screenshot;

		Ids[Voice_Ecar_Begin] = AndroidUtil.getRawResourceId("ecar_begin");
		Ids[Voice_Video_End] = R.raw.video_end;
		Ids[Voice_Patrol] = R.raw.patrol;
		Ids[Voice_Begin_ghl] = AndroidUtil.getRawResourceId("begin_ghl");
		Ids[Voice_End_ghl] = AndroidUtil.getRawResourceId("mdc");
		Ids[Voice_Welcome_Digi] = AndroidUtil.getRawResourceId("welcome_digi");

		Ids[Voice_FleetConnect] = AndroidUtil.getRawResourceId("fleetconnect");
		Ids[Voice_ThreeDi] = AndroidUtil.getRawResourceId("threedi");

		Ids[Voice_jingyin] = R.raw.jingyin;
		Ids[Voice_Alarm2] = R.raw.alarm2;

		Ids[Voice_sepura_ring_once] = AndroidUtil.getRawResourceId("sepura_ring_once");
		Ids[Voice_sepura_ring] = AndroidUtil.getRawResourceId("sepura_ring");

		Ids[Voice_sepura_sos] = AndroidUtil.getRawResourceId("sepura_sos");

		Ids[Voice_sepura_self_begin] = AndroidUtil.getRawResourceId("sepura_self_begin");
		Ids[Voice_sepura_self_end] = AndroidUtil.getRawResourceId("sepura_self_end");
		Ids[Voice_sepura_other] = AndroidUtil.getRawResourceId("sepura_other");

	}

	private PocService context;

	/**
	 * Single pool shared by all one-shot prompts; each one-shot request releases it and replaces
	 * it.
	 */
	private SoundPool onceSoundPool;

	/**
	 * Defaults passed to every pool created later; config changes them only for pools created
	 * after the call.
	 */
	private int priority = 1;
	private float rate = 1;


	public void config(int priority, float rate) {
		this.priority = priority;
		this.rate = rate;
	}

	/**
	 * One looped prompt: its id, its own SoundPool, the stream started from it, and the flags of
	 * the callers that still want it playing.
	 */
	class LoopPlayFag {

		public int id;
		private SoundPool soundPool;
		/**
		 * Callers asking for the same looped id each add a flag; duplicates are skipped, and the
		 * loop stops when the list becomes empty.
		 */
		public ArrayList<String> flagList = new ArrayList<String>();
		/**
		 * Stream id returned by SoundPool.play; it stays -1 until a load completes and playback is
		 * allowed, so the stop methods skip stop() in that case.
		 */
		public int playId = -1;
		/**
		 * Kept so the retry callback can load the same resource into this entry's pool again.
		 */
		public int rawId;

		public LoopPlayFag(int id) {
			this.id = id;
		}

		/**
		 * Loads rawId into the entry's pool a second time; a successful load reaches
		 * MyOnLoadCompleteListener, which then plays the sound and cancels further retries.
		 */
		class RetryLoadSoundPoolCallBack implements Runnable {

			@Override
			public void run() {
				Log.i(TAG, "RetryLoadSoundPoolCallBack");
				soundPool.load(context, rawId, 0);
			}
		}

		private RetryLoadSoundPoolCallBack retryLoadSoundPoolCallBack;

		/**
		 * Removes any pending retry before posting, so at most one retry is queued; it runs 1000
		 * ms later unless onLoadComplete cancels it first.
		 */
		public void postRetryLoadSoundPool() {
			Log.i(TAG, "postRetryLoadSoundPool");
			context.getHandler().removeCallbacks(retryLoadSoundPoolCallBack);
			if (retryLoadSoundPoolCallBack == null) {
				retryLoadSoundPoolCallBack = new RetryLoadSoundPoolCallBack();
			}
			context.getHandler().postDelayed(retryLoadSoundPoolCallBack, 1000);
		}

		public void removeRetryLoadSoundPool() {
			context.getHandler().removeCallbacks(retryLoadSoundPoolCallBack);
		}
	}

	private ArrayList<LoopPlayFag> loopPlayFagList = new ArrayList<SoundPlayManager.LoopPlayFag>();
	private Object lockObject = new Object();

	/**
	 * Removes one caller's flag; only when no flags remain is the stream stopped, the pending
	 * retry cancelled, the pool released and the entry dropped. Example: loopPlay(Voice_Ring, "a")
	 * then loopPlay(Voice_Ring, "b"), then stopLoopPlay(Voice_Ring, "a") leaves the ring playing
	 * until "b" is removed as well.
	 */
	public void stopLoopPlay(int id, String flag) {
		Log.i(TAG, "stopLoopPlay:" + id + ",flag:" + flag);
		synchronized (lockObject) {
			LoopPlayFag targetLoopPlayFag = getLoopPlayFag(id);
			if (targetLoopPlayFag != null) {
				ArrayList<String> flagList = targetLoopPlayFag.flagList;
				flagList.remove(flag);
				if (flagList.size() == 0) {
					if (targetLoopPlayFag.soundPool != null) {
						if (targetLoopPlayFag.playId>=0) {
							targetLoopPlayFag.soundPool.stop(targetLoopPlayFag.playId);
						}
						targetLoopPlayFag.removeRetryLoadSoundPool();
						releaseSoundPool(targetLoopPlayFag.soundPool);
					}
					loopPlayFagList.remove(targetLoopPlayFag);
				}
			}
		}
	}

	/**
	 * Ignores flags and tears down every loop entry, releasing every loop pool.
	 */
	public void stopAllLoopPlay() {
		synchronized (lockObject) {
			for (LoopPlayFag loopPlayFag : loopPlayFagList) {
				loopPlayFag.flagList.clear();
				if (loopPlayFag.soundPool != null) {
					if (loopPlayFag.playId>=0) {
						loopPlayFag.soundPool.stop(loopPlayFag.playId);
					}
					loopPlayFag.removeRetryLoadSoundPool();
					releaseSoundPool(loopPlayFag.soundPool);
				}
			}
			loopPlayFagList.clear();
			Log.i(TAG, "stopAllLoopPlay");
		}
	}

	/**
	 * Loading is asynchronous: this returns at once, and playback starts later in the listener,
	 * which carries the volumes, the loop value, isForce and the current priority and rate.
	 */
	public SoundPool createSoundPool(int id, int rawId, int loop, float leftVolume, float rightVolume, boolean isForce) {
		Log.i(TAG, "创建SoundPool");

		// At most one stream per pool, with the stream type taken from Config for this context.
		SoundPool soundPool = new SoundPool(1, Config.getCurrentStreamType(context), 0);

		Log.i(TAG, "加载完成监听");
		soundPool.setOnLoadCompleteListener(new MyOnLoadCompleteListener(id, leftVolume, rightVolume, priority, loop,
				rate, soundPool, isForce));
		Log.i(TAG, "加载");
		soundPool.load(context, rawId, 0);
		return soundPool;
	}

	/**
	 * Starts playback once the sample has loaded; it holds its own pool reference and the request
	 * settings from createSoundPool.
	 */
	class MyOnLoadCompleteListener implements SoundPool.OnLoadCompleteListener {

		private float leftVolume;
		private float rightVolume;
		private int priority;
		private int loop;
		private float rate;
		private SoundPool soundPool;
		private boolean force;
		private int id;

		public MyOnLoadCompleteListener(int id, float leftVolume, float rightVolume, int priority, int loop, float rate,
										SoundPool soundPool, boolean isForce) {
			this.leftVolume = leftVolume;
			this.rightVolume = rightVolume;
			this.priority = priority;
			this.loop = loop;
			this.rate = rate;
			this.id = id;
			this.soundPool = soundPool;
			this.force = isForce;
		}

		@Override
		public void onLoadComplete(SoundPool s, final int sampleId, int status) {
			Log.e(TAG, "onLoadComplete:" + sampleId + ":" + status);
			// When Config.VersionType equals 342, both volumes are forced to 1.0 whatever the
			// caller passed.
			if (Config.VersionType == 342) {
				leftVolume = 1.0f;
				rightVolume = 1.0f;
			}

			// A nonzero status means the load failed, so nothing plays; for loops the pending
			// retry, still queued, will load again.
			if (status == 0) {
				// One-shot prompt: it plays unless silent prompts are needed or the service is
				// muted, and isForce overrides only the mute check.
				if (loop != -1) {
					if (!Config.needSilentPrompt() && (!context.isMuted() || force)) {
						Log.i(TAG, "开始播放");
						int streamId;

						streamId = soundPool.play(sampleId, leftVolume, rightVolume, priority, loop, rate);
						Log.i(TAG, "play:" + streamId);
						Log.i(TAG, "结束播放");
					}
				} else {
					Log.i(TAG, "synchronized");
					// A loop may have been stopped while loading; with no entry left under
					// lockObject nothing plays, which keeps a stopped loop from starting.
					synchronized (lockObject) {
						LoopPlayFag targetLoopPlayFag = getLoopPlayFag(id);
						Log.i(TAG, "targetLoopPlayFag:" + targetLoopPlayFag);
						if (targetLoopPlayFag != null) {
							if (!Config.needSilentPrompt() && (!context.isMuted() || force)) {
								int streamId = soundPool.play(sampleId, leftVolume, rightVolume, priority, loop, rate);
								Log.i(TAG, "play:" + streamId);
								targetLoopPlayFag.playId = streamId;
							}
							// Cancels the retry even when mute or silent mode blocked playback, so
							// a successful load is never retried.
							targetLoopPlayFag.removeRetryLoadSoundPool();
						}
					}
				}
			}
		}
	}

	/**
	 * Linear search by prompt id that returns the first match or null; callers hold lockObject
	 * because the list is also changed by the play and stop methods.
	 */
	private LoopPlayFag getLoopPlayFag(int id) {
		Log.i(TAG, "getLoopPlayFag:id:" + id);
		Log.i(TAG, "getLoopPlayFag:loopPlayFagList:" + loopPlayFagList.size());
		LoopPlayFag targetLoopPlayFag = null;
		for (LoopPlayFag loopPlayFag : loopPlayFagList) {
			Log.i(TAG, "getLoopPlayFag:loopPlayFagList:id:" + loopPlayFag.id);
			if (loopPlayFag.id == id) {
				targetLoopPlayFag = loopPlayFag;
				break;
			}
		}
		return targetLoopPlayFag;
	}

	public SoundPlayManager(PocService context) {
		this.context = context;
	}

	/**
	 * Null-tolerant, since onceSoundPool and the pool of an entry can both be null.
	 */
	public void releaseSoundPool(SoundPool soundPool) {
		if (soundPool != null) {
			soundPool.release();
		}
	}

	/**
	 * Loop value -1 sends the request down the looping path of playRaw, where SoundPool repeats
	 * until the stream is stopped.
	 */
	public void loopPlay(final int id, String flag, boolean isForce) {
		Log.i(TAG, "loopPlay:" + flag);
		play(id, -1, Config.getSoundPoolVolume(context), Config.getSoundPoolVolume(context), flag, isForce);
	}

	public void loopPlay(final int id, String flag) {
		Log.i(TAG, "loopPlay:" + flag);
		play(id, -1, Config.getSoundPoolVolume(context), Config.getSoundPoolVolume(context), flag);
	}

	public void loopPlay(final int id, float leftVolume, float rightVolume, String flag) {
		play(id, -1, leftVolume, rightVolume, flag);
	}

	/**
	 * Plays a raw resource once with id -1, which matches no prompt id, so only the Bluetooth
	 * delay check looks at it.
	 */
	public void playRaw(int rawId) {
		playRaw(-1, rawId, 0, Config.getSoundPoolVolume(context), Config.getSoundPoolVolume(context), null, false);
	}

	public void playRaw(int rawId, boolean isForce) {
		playRaw(-1, rawId, 0, Config.getSoundPoolVolume(context), Config.getSoundPoolVolume(context), null, isForce);
	}

	public void play(int id) {
		play(id, 0, Config.getSoundPoolVolume(context), Config.getSoundPoolVolume(context), null);
	}

	public void play(int id, boolean isForce) {
		play(id, 0, Config.getSoundPoolVolume(context), Config.getSoundPoolVolume(context), null, isForce);
	}

	public void play(int id, boolean isForce, float leftVolume, float rightVolume) {
		play(id, 0, leftVolume, rightVolume, null, isForce);
	}

	public void play(int id, float leftVolume, float rightVolume) {
		play(id, 0, leftVolume, rightVolume, null);
	}

	/**
	 * The loop value is SoundPool's repeat count: 0 plays once, and 2 plays three times; -1
	 * instead makes a loop entry with a null flag.
	 */
	public void play(int id, int loop) {
		play(id, loop, Config.getSoundPoolVolume(context), Config.getSoundPoolVolume(context), null);
	}

	/**
	 * Translates the prompt id to its resource through Ids; an id outside 0..41 throws here.
	 */
	public void play(final int id, final int loop, float leftVolume, float rightVolume, String flag, boolean isForce) {
		playRaw(id, Ids[id], loop, leftVolume, rightVolume, flag, isForce);
	}

	public void play(final int id, final int loop, float leftVolume, float rightVolume, String flag) {
		playRaw(id, Ids[id], loop, leftVolume, rightVolume, flag, false);
	}

	/**
	 * Single entry point for every overload: loop -1 registers or joins a looped entry keyed by
	 * id, while any other value replaces the shared one-shot pool.
	 */
	public void playRaw(final int id, final int rawId, final int loop, final float leftVolume,
						final float rightVolume, String flag, boolean isForce) {
		Log.i(TAG, "playRaw:" + id);

		// A one-shot prompt is delayed by 10 ms when Bluetooth is connected and the prompt is not
		// Voice_jingyin; otherwise it starts at once.
		if (loop != -1) {
			int delay = 0;
			// With Bluetooth connected, start one-shot prompts after a short delay
			if (BluetoothUtil.isBluetoothConnected(context) && id != Voice_jingyin) {
				delay = 10;
			}
			Log.i(TAG, "delay:" + delay);
			if (delay > 0) {
				final boolean finalIsForce = isForce;
				context.getHandler().postDelayed(new Runnable() {

					@Override
					public void run() {
						// The pool released here is whichever one is current when the delayed task
						// runs, not the one that existed when it was posted.
						releaseSoundPool(onceSoundPool);
						onceSoundPool = createSoundPool(id, rawId, loop, leftVolume, rightVolume, finalIsForce);
					}
				}, delay);
			} else {
				releaseSoundPool(onceSoundPool);
				onceSoundPool = createSoundPool(id, rawId, loop, leftVolume, rightVolume, isForce);
			}
		} else {
			// The lock keeps the lookup and the insert together, so two requests for the same id
			// cannot create two entries and two pools.
			synchronized (lockObject) {
				LoopPlayFag targetLoopPlayFag = getLoopPlayFag(id);
				Log.i(TAG, "targetLoopPlayFag:" + targetLoopPlayFag);
				if (targetLoopPlayFag == null) {
					LoopPlayFag loopPlayFag = new LoopPlayFag(id);
					loopPlayFag.rawId = rawId;
					loopPlayFag.flagList.add(flag);
					loopPlayFagList.add(loopPlayFag);
					loopPlayFag.soundPool = createSoundPool(id, rawId, loop, leftVolume, rightVolume, isForce);
					// Queued after the load has started; if the load does not complete with status
					// 0 within 1000 ms, the retry loads the resource again.
					loopPlayFag.postRetryLoadSoundPool();
				} else {
					// The id is already looping, so only the caller's flag is recorded; the
					// volumes, loop value and isForce of this request are not used.
					if (!targetLoopPlayFag.flagList.contains(flag)) {
						targetLoopPlayFag.flagList.add(flag);
					}
				}
			}
		}
	}

}
