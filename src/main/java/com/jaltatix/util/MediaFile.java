/*
 * Classifies a path as image, audio or video by its last extension, compared lower-cased against
 * three fixed lists; a path may match none.
 */
package com.jaltatix.util;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

//媒体文件类型 (by file extension)
public class MediaFile {
	private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
	private static final List<String> AUDIO = Arrays.asList("mp3", "wav", "aac", "amr", "m4a", "ogg", "flac", "mid");
	private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "mkv", "avi", "mov", "webm", "ts", "m4v", "wmv", "flv");

	private static String getExtension(String path) {
		// A null path or one without a dot gives "", which no list holds, so all three tests are
		// false; "clip.MP4" gives "mp4".
		int index = path == null ? -1 : path.lastIndexOf('.');
		return index < 0 ? "" : path.substring(index + 1).toLowerCase(Locale.US);
	}

	public static boolean isImageFileType(String path) {
		return IMAGE.contains(getExtension(path));
	}

	public static boolean isAudioFileType(String path) {
		return AUDIO.contains(getExtension(path));
	}

	public static boolean isVideoFileType(String path) {
		return VIDEO.contains(getExtension(path));
	}
}
