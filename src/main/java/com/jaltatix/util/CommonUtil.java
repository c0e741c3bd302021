package com.jaltatix.util;

import android.graphics.Paint;
import android.hardware.Camera;

import com.llvision.glass3.library.camera.entity.Size;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

//通用工具类 (plain Java apart from the Android types in the signatures; it logs nothing)
public class CommonUtil {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Scales 16-bit little-endian PCM samples in place by rate, clipping at the sample range.
	 */
	public static void raisePCM(byte[] pcm, float rate) {
		for (int i = 0; i + 1 < pcm.length; i += 2) {
			int sample = (int) (((short) ((pcm[i] & 0xFF) | (pcm[i + 1] << 8))) * rate);
			sample = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sample));
			pcm[i] = (byte) sample;
			pcm[i + 1] = (byte) (sample >> 8);
		}
	}

	public static String getStackTrace(Throwable e) {
		StringWriter writer = new StringWriter();
		e.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}

	public static String getTimeString(String pattern, Calendar calendar) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		format.setTimeZone(calendar.getTimeZone());
		return format.format(calendar.getTime());
	}

	public static Calendar getCalendar(int year, int month, int day, int hour, int minute, int second) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month, day, hour, minute, second);
		return calendar;
	}

	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" and shifts it by the local time zone's offset: direction 1
	 * turns a UTC time into local time, -1 a local time into UTC. An unreadable time gives now.
	 */
	public static Calendar transTime(String time, int direction) {
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time));
		} catch (ParseException e) {
			return calendar;
		}
		return transTimeInMillis(calendar.getTimeInMillis(), direction);
	}

	public static Calendar transTimeInMillis(long timeInMillis, int direction) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeInMillis + direction * (long) TimeZone.getDefault().getOffset(timeInMillis));
		return calendar;
	}

	public static void makeDir(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	public static InputStream getStringStream(String text) {
		return text == null ? null : new ByteArrayInputStream(text.getBytes(UTF8));
	}

	public static String replaceEnter(String text) {
		return text.replaceAll("\r\n|\r|\n", " ");
	}

	public static CharSequence UpperFirstLatter(String text) {
		if (text == null || text.isEmpty()) {
			return text;
		}
		return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
	}

	public static boolean isPresent(String className) {
		try {
			Class.forName(className);
			return true;
		} catch (Throwable e) {
			return false;
		}
	}

	/**
	 * 14 to 16 digits, not all zero.
	 */
	public static boolean isAvailableIMEI(String imei) {
		return imei != null && imei.matches("\\d{14,16}") && !imei.matches("0+");
	}

	/**
	 * 19 or 20 characters, digits with an optional trailing letter, not all zero.
	 */
	public static boolean isAvailableICCID(String iccid) {
		return iccid != null && iccid.matches("\\d{18,19}[0-9A-Fa-f]") && !iccid.matches("0+");
	}

	// ---------- files ----------

	public static byte[] File2Bytes(String path) {
		FileInputStream in = null;
		try {
			in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		} finally {
			close(in);
		}
	}

	public static String readFileContent(String path) {
		byte[] data = File2Bytes(path);
		return data == null ? null : new String(data, UTF8);
	}

	/**
	 * Writes data to the file, appending or replacing; false when it can't be written.
	 */
	public static boolean writeFile(String path, byte[] data, boolean append) {
		FileOutputStream out = null;
		try {
			File parent = new File(path).getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			out = new FileOutputStream(path, append);
			out.write(data);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			close(out);
		}
	}

	public static boolean writeFileContent(String path, String content) {
		return writeFile(path, content.getBytes(UTF8), false);
	}

	private static void close(java.io.Closeable closeable) {
		try {
			if (closeable != null) closeable.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Adds every file under path, in sub-folders too.
	 */
	public static void getFiles(String path, ArrayList<File> files) {
		File[] children = new File(path).listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				getFiles(child.getPath(), files);
			} else {
				files.add(child);
			}
		}
	}

	/**
	 * Every file under the paths, oldest first when order is negative, newest first otherwise.
	 */
	public static ArrayList<File> getFileSort(String[] paths, final int order) {
		ArrayList<File> files = new ArrayList<File>();
		for (String path : paths) {
			if (path != null) {
				getFiles(path, files);
			}
		}
		Collections.sort(files, new Comparator<File>() {
			@Override
			public int compare(File f1, File f2) {
				int result = Long.compare(f1.lastModified(), f2.lastModified());
				return order < 0 ? result : -result;
			}
		});
		return files;
	}

	public static void deleteChildFile(File dir) {
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
	}

	public static void deleteFile(File file) {
		if (file.isDirectory()) {
			deleteChildFile(file);
		}
		file.delete();
	}

	// ---------- sizes ----------

	public static int getMaxWidth(String[] texts, Paint paint) {
		float max = 0;
		for (String text : texts) {
			max = Math.max(max, paint.measureText(text));
		}
		return (int) Math.ceil(max);
	}

	/**
	 * Orders two frame sizes for a camera turned by orientation: negative when the first is to be
	 * tried first. Sizes a hardware encoder takes come first (the encoded width a multiple of 16,
	 * the height even), then the smaller resolution tier (shorter side), then the wider frame.
	 */
	public static int comparePreviewSize(int width1, int height1, int width2, int height2, int orientation) {
		boolean supported1 = isMediacodecSupportedSize(width1, height1, orientation);
		boolean supported2 = isMediacodecSupportedSize(width2, height2, orientation);
		if (supported1 != supported2) {
			return supported1 ? -1 : 1;
		}
		int result = Integer.compare(Math.min(width1, height1), Math.min(width2, height2));
		if (result != 0) {
			return result;
		}
		return Integer.compare(Math.max(width2, height2), Math.max(width1, height1));
	}

	/**
	 * Whether a frame of width x height, turned by orientation, suits a hardware encoder: the
	 * encoded width a multiple of 16 and the height even.
	 */
	static boolean isMediacodecSupportedSize(int width, int height, int orientation) {
		boolean rotated = orientation == 90 || orientation == 270;
		int encodedWidth = rotated ? height : width;
		int encodedHeight = rotated ? width : height;
		return encodedWidth % 16 == 0 && encodedHeight % 2 == 0;
	}

	private static boolean inBand(int width, int height, int resolution, int maxResolution) {
		int current = Math.min(width, height);
		return current >= resolution && current < maxResolution;
	}

	/**
	 * The sizes whose resolution lies in [resolution, maxResolution), in the order of
	 * comparePreviewSize.
	 */
	public static List<Camera.Size> sortPreviewSize(List<Camera.Size> sizes, int resolution, int maxResolution, final int orientation) {
		List<Camera.Size> list = new ArrayList<Camera.Size>();
		for (Camera.Size size : sizes) {
			if (inBand(size.width, size.height, resolution, maxResolution)) list.add(size);
		}
		Collections.sort(list, new Comparator<Camera.Size>() {
			@Override
			public int compare(Camera.Size s1, Camera.Size s2) {
				return comparePreviewSize(s1.width, s1.height, s2.width, s2.height, orientation);
			}
		});
		return list;
	}

	public static List<com.serenegiant.usb.Size> sortUvcPreviewSize(List<com.serenegiant.usb.Size> sizes, int resolution, int maxResolution, final int orientation) {
		List<com.serenegiant.usb.Size> list = new ArrayList<com.serenegiant.usb.Size>();
		for (com.serenegiant.usb.Size size : sizes) {
			if (inBand(size.width, size.height, resolution, maxResolution)) list.add(size);
		}
		Collections.sort(list, new Comparator<com.serenegiant.usb.Size>() {
			@Override
			public int compare(com.serenegiant.usb.Size s1, com.serenegiant.usb.Size s2) {
				return comparePreviewSize(s1.width, s1.height, s2.width, s2.height, orientation);
			}
		});
		return list;
	}

	public static List<Size> sortLLVisionPreviewSize(List<Size> sizes, int resolution, int maxResolution, final int orientation) {
		List<Size> list = new ArrayList<Size>();
		for (Size size : sizes) {
			if (inBand(size.width, size.height, resolution, maxResolution)) list.add(size);
		}
		Collections.sort(list, new Comparator<Size>() {
			@Override
			public int compare(Size s1, Size s2) {
				return comparePreviewSize(s1.width, s1.height, s2.width, s2.height, orientation);
			}
		});
		return list;
	}

	/**
	 * Sorts picture sizes in place, fewest pixels first.
	 */
	public static void sortPictureSize(List<Camera.Size> sizes, final int orientation) {
		Collections.sort(sizes, new Comparator<Camera.Size>() {
			@Override
			public int compare(Camera.Size s1, Camera.Size s2) {
				int result = Long.compare((long) s1.width * s1.height, (long) s2.width * s2.height);
				return result != 0 ? result : comparePreviewSize(s1.width, s1.height, s2.width, s2.height, orientation);
			}
		});
	}
}
