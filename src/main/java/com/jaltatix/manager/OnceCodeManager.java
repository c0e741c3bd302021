/*
 * Applies one-time settings migrations on app start. doOnceCode reads the last applied migration
 * level from shared preferences and runs each block whose threshold is above that level and whose
 * device or build condition matches. It then stores the current level so later starts skip those
 * blocks. Most blocks overwrite a preference with a default from Constant. The first block instead
 * starts a background thread that moves .png preview images from the video folder into the preview
 * picture folder.
 */
package com.jaltatix.manager;

import android.content.Context;
import android.os.Build;

import com.jaltatix.common.Config;
import com.jaltatix.common.Constant;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.CommonUtil;
import com.jaltatix.util.Log;

import java.io.File;
import java.util.ArrayList;

public class OnceCodeManager {
	private static final String TAG = OnceCodeManager.class.getSimpleName();
	private static OnceCodeManager instance;

	public static OnceCodeManager getInstance() {
		if (instance == null) {
			instance = new OnceCodeManager();
		}
		return instance;
	}

	/**
	 * A block gated by version < N runs on any device whose stored level is below N, so a block
	 * gated above this value would run on every start, because the stored level never reaches it.
	 */
	private static final int OnceCodeVersion = 31;

	public void doOnceCode(Context context) {
		// A missing key yields 0, so a fresh install runs every block whose device condition
		// matches; with a stored 25, only the blocks gated at 26 through 31 are eligible.
		int version = AndroidUtil.loadSharedPreferences(context, "OnceCodeVersion", 0);
		int appVersion = AndroidUtil.getVersionCode(context);
		Log.i(TAG, "version:" + version);
		Log.i(TAG, "appVersion:" + appVersion);
		// Runs only before the first migration, and only when the installed version code is below
		// the threshold; the move runs on its own thread, so the level is saved without waiting
		// for it.
		if (version < 1 && appVersion < 771) {
			startTransferPreviewPicturesThread(context);
		}
		// Blocks run in order and several write the same key, so later ones win: on a fresh
		// install of this device, SavePower is set true here and then replaced by the default in
		// the level-26 block.
		if (version < 2 && Config.isT620Device()) {
			AndroidUtil.saveSharedPreferences(context, "SavePower", true);
		}
		if (version < 3 && Config.VersionType == 148) {
			AndroidUtil.saveSharedPreferences(context, "SavePower", true);
		}
		if (version < 4) {
			AndroidUtil.saveSharedPreferences(context, "VideoVolume", Constant.getDefaultVideoVolume());
		}
		if (version < 5 && Config.isXWELLT8Devices()) {
			AndroidUtil.saveSharedPreferences(context, "BrightScreenWhenCalling", false);
			AndroidUtil.saveSharedPreferences(context, "BrightScreenWhenReceiving", false);
		}
		if (version < 6 && (Config.isSHX6900Devices() || Build.MODEL.equals("N33"))) {
			AndroidUtil.saveSharedPreferences(context, "AudioSource", Constant.getDefaultAudioSource(context));
		}
		if (version < 7) {
			AndroidUtil.saveSharedPreferences(context, "DefaultStorageLocation",
					Constant.getDefaultStorageLocation());
		}
		if (version < 8 && Config.VersionType == 342) {
			AndroidUtil.saveSharedPreferences(context, "VideoUploadResolution",
					Constant.getDefaultVideoUploadResolution());
		}
		// On this CPU, stored resolutions of 720 or more are replaced by the defaults and lower
		// choices are kept, so 1080 becomes the default and 480 stays.
		if (version < 9 && AndroidUtil.isMSM8909Cpu()) {
			int videoCallResolution = AndroidUtil.loadSharedPreferences(context, "VideoRecordResolution",
					Constant.getDefaultVideoCallResolution());
			if (videoCallResolution >= 720) {
				AndroidUtil.saveSharedPreferences(context, "VideoRecordResolution",
						Constant.getDefaultVideoCallResolution());
			}
			int videoUploadResolution = AndroidUtil.loadSharedPreferences(context, "VideoUploadResolution",
					Constant.getDefaultVideoUploadResolution());
			if (videoUploadResolution >= 720) {
				AndroidUtil.saveSharedPreferences(context, "VideoUploadResolution",
						Constant.getDefaultVideoUploadResolution());
			}
		}
		// For this build type at level 9 or 10, this rewrites the upload resolution to the default
		// even if the user changed it after the level-8 block.
		if (version < 11 && Config.VersionType == 342) {
			AndroidUtil.saveSharedPreferences(context, "BusyAlert", Constant.getDefaultBusyAlert());

			AndroidUtil.saveSharedPreferences(context, "VideoSegmentationStorage",
					Constant.getDefaultVideoSegmentationStorage());

			AndroidUtil.saveSharedPreferences(context, "VideoUploadResolution",
					Constant.getDefaultVideoUploadResolution());

			AndroidUtil.saveSharedPreferences(context, "VideoBitrateLevel", Constant.getDefaultVideoBitrateLevel());

		}
		if (version < 12) {
			AndroidUtil.saveSharedPreferences(context, "IFrameInterval", Constant.getDefautlIFrameInterval());
		}
		if (version < 14 && Config.VersionType == 359) {
			AndroidUtil.saveSharedPreferences(context, "LoudnessEnhance", 0);
			AndroidUtil.saveSharedPreferences(context, "VideoRecordResolution",
					Constant.getDefaultVideoCallResolution());
		}
		if (version < 15 && Config.VersionType == 139) {
			AndroidUtil.saveSharedPreferences(context, "AudioSource", Constant.getDefaultAudioSource(context));
		}
		if (version < 16 && Config.VersionType == 353) {
			AndroidUtil.saveSharedPreferences(context, "AutoStartUI", Constant.getDefaultAutoStart());
		}

		if (version < 17 && Config.VersionType == 139) {
			AndroidUtil.saveSharedPreferences(context, "AutoStartUI", Constant.getDefaultAutoStart());
		}

		if (version < 19 && Config.VersionType == 372) {
			AndroidUtil.saveSharedPreferences(context, "MessageBroadcast", Constant.getDefaultMessageBroadcast());
		}

		if (version < 22 && (Build.MODEL.equals("SM001") || Build.MODEL.equals("FG800"))) {
			AndroidUtil.saveSharedPreferences(context, "BrightScreenWhenReceiving",
					Constant.getDefaultBrightScreenWhenReceiving());
			AndroidUtil.saveSharedPreferences(context, "BrightScreenWhenCalling",
					Constant.getDefaultBrightScreenWhenCalling());
		}

		if (version < 23 && Config.VersionType == 341) {
			AndroidUtil.saveSharedPreferences(context, "StartPrompt", Constant.getDefaultStartPrompt());
			AndroidUtil.saveSharedPreferences(context, "EndPrompt", Constant.getDefaultEndPrompt());
		}

		if (version < 24 && Config.isT620Device()) {
			AndroidUtil.saveSharedPreferences(context, "AutoExitPrivateCall", Constant.getDefaultAutoExitPrivateCall());
		}

		// Resets SavePower for every device below level 26, overriding the earlier device-specific
		// values and any user choice.
		if (version < 26) {
			AndroidUtil.saveSharedPreferences(context, "SavePower", Constant.getDefaultSavePower());
		}

		if (version < 27 && (AndroidUtil.isSmallScreen(context) || Config.isUniproDevice())) {
			AndroidUtil.saveSharedPreferences(context, "AudioSource", Constant.getDefaultAudioSource(context));
		}

		if (version < 28 && (Config.VersionType == 389 || Config.VersionType == 388)) {
			AndroidUtil.saveSharedPreferences(context, "MessageBroadcast", Constant.getDefaultMessageBroadcast());
		}

		if (version < 29 && Config.isTianlongDevice()) {
			AndroidUtil.saveSharedPreferences(context, "RecordingVolume", Constant.getDefaultRecordingVolume());
			AndroidUtil.saveSharedPreferences(context, "LoudnessEnhance", Constant.getDefaultLoudnessEnhance());
		}

		if (version < 30 && Config.isToooairVersion()) {
			AndroidUtil.saveSharedPreferences(context, Constant.EnableSleep, Constant.getDefaultEnableSleep());
		}

		if (version < 31
				&& (Config.VersionType == 389 || Config.VersionType == 388)) {
			AndroidUtil.saveSharedPreferences(context, "MessageBroadcast", Constant.getDefaultMessageBroadcast());
			AndroidUtil.saveSharedPreferences(context, "VoiceBroadcast", Constant.getDefaultVoiceBroadcast());
		}

		// Written only after all blocks finish; an exception in any block skips this write, so the
		// whole sequence is attempted again on the next call.
		AndroidUtil.saveSharedPreferences(context, "OnceCodeVersion", OnceCodeVersion);
	}

	public void startTransferPreviewPicturesThread(Context context) {
		TransferPreviewPicturesThread transferPreviewPicturesThread = new TransferPreviewPicturesThread(context);
		transferPreviewPicturesThread.start();
	}

	/**
	 * Moves preview images off the calling thread; it keeps the Context it was given and reads
	 * both folder paths from Config when it runs.
	 */
	class TransferPreviewPicturesThread extends Thread {
		private Context context;

		public TransferPreviewPicturesThread(Context context) {
			this.context = context;
		}

		@Override
		public void run() {
			Log.d("TransferPreviewPicturesThread", "run");
			Log.i(TAG, "TransferPreviewPicturesThread start");
			try {
				ArrayList<File> files = new ArrayList<File>();
				// If collecting the files throws, the outer catch logs the message and nothing is
				// moved.
				CommonUtil.getFiles(Config.getVideoPath(context), files);
				Log.i(TAG, "files:" + files.size());
				String previewPicturePath = Config.getPreviewPicturePath(context);
				for (File file : files) {
					try {
						// Moved files keep their names under the preview folder; a failed rename
						// leaves the file in place, and the per-file catch stops one exception
						// from ending the loop.
						if (file.getName().endsWith(".png")) {
							Log.i("TransferPreviewPicturesThread", "file:" + file.getName());
							file.renameTo(new File(previewPicturePath + "/" + file.getName()));
						}
					} catch (Exception e) {
					}
				}
			} catch (Exception e) {
				Log.i(TAG, "TransferPreviewPicturesThread:" + e.getMessage());
			}
			Log.i(TAG, "TransferPreviewPicturesThread end");
		}
	}

}
