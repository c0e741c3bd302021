package com.jaltatix;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.jaltatix.util.AndroidUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The device files (sysfs nodes) of the stand-in device: the app's reads and writes of them
 * (AndroidUtil.readFromDevice/writeToDevice of a path under /sys) reach the same path under the
 * folder of the system property sysfs (target/sysfs when none is given), never this machine's own
 * /sys; the app's own files stay where they are. A path without a leading slash is taken from the
 * root, the working directory of an app on Android.
 */
@Implements(AndroidUtil.class)
public class Sysfs {
	/** Every write in order, as "path=value". */
	public static final List<String> writes = Collections.synchronizedList(new ArrayList<String>());

	/** Where the stand-in keeps this device file; null for a path outside /sys. */
	public static File file(String path) {
		String root = path.startsWith("/") ? path : "/" + path;
		return root.startsWith("/sys/") ? new File(System.getProperty("sysfs", "target/sysfs"), root) : null;
	}

	@Implementation
	protected static void writeToDevice(byte[] value, String path) {
		File file = file(path);
		if (file != null) {
			file.getParentFile().mkdirs();
			writes.add(path + "=" + new String(value));
		}
		reflector(Real.class).writeToDevice(value, file == null ? path : file.getPath());
	}

	@Implementation
	protected static String readFromDevice(String path) {
		File file = file(path);
		return reflector(Real.class).readFromDevice(file == null ? path : file.getPath());
	}

	/** As AndroidUtil loads them (Robolectric leaves out System.loadLibrary in the classes it instruments). */
	@Implementation
	protected static void loadLibrary(String name) {
		try {
			System.loadLibrary(name);
		} catch (UnsatisfiedLinkError e) {
			// a library this host lacks: the app goes on without it, as on a device
		}
	}

	@ForType(AndroidUtil.class)
	interface Real {
		@Static
		@Direct
		void writeToDevice(byte[] value, String path);

		@Static
		@Direct
		String readFromDevice(String path);
	}
}
