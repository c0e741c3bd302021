package com.jaltatix.api;

import android.app.Application;
import android.os.Build;
import android.os.Looper;

import com.jaltatix.entity.User;
import com.jaltatix.update.VersionParser;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.CommonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;

import pocstub.WebServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** AppAction's calls reach the web server stand-in (stubs/data/web.json) and bring back what it computed. */
@RunWith(RobolectricTestRunner.class)
public class AppActionTest {
	private WebServer webServer;
	private Application app;

	@Before
	public void startWebServer() throws Exception {
		// AppAction and Api keep the first context for the life of the process: each test is a new start
		for (Class<?> singleton : new Class<?>[] {AppAction.class, Api.class}) {
			// If either class loses its static field named instance, getDeclaredField throws
			// NoSuchFieldException and every test fails here in setup.
			Field instance = singleton.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		// Port 0 lets the server pick a free port, so the preference below must store getPort(),
		// not 0.
		webServer = new WebServer(0, new File("stubs/data/web.json"));
		app = RuntimeEnvironment.getApplication();
		AndroidUtil.saveSharedPreferences(app, "LoginMode", 2);
		AndroidUtil.saveSharedPreferences(app, "Ip", "127.0.0.1");
		AndroidUtil.saveSharedPreferences(app, "WebPort", webServer.getPort());
	}

	@After
	public void stopWebServer() {
		webServer.stop();
	}

	@Test
	public void pictureSentToAUserIsListedForHimAndComesBackByteForByte() throws Exception {
		byte[] picture = new byte[50000];
		// The fixed seed 7 gives the same 50000 bytes on every run, so a mismatch can be
		// reproduced.
		new Random(7).nextBytes(picture);
		File file = new File(app.getFilesDir(), "IMG_0001.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(picture);
		}
		AppAction action = AppAction.getInstance(app);

		String id = AppActionTest.<String>call(l -> action.uploadPicture(1001, 1002, file.getName(), file, 0, 5, l));
		// Pictures are listed for the receiver only, so the sender 1001 gets an empty array while
		// 1002 gets the one record.
		assertEquals(0, AppActionTest.<String[]>call(l -> action.pullPicture(1001, null, l)).length);
		String[] records = AppActionTest.<String[]>call(l -> action.pullPicture(1002, null, l));

		assertEquals(1, records.length);
		Map<String, String> record = new HashMap<>();
		// A record is comma-separated key:value pairs; this map keeps the text between the first
		// and second colon of each pair.
		for (String field : records[0].split(",")) {
			record.put(field.split(":")[0], field.split(":")[1]);
		}
		assertEquals(id, record.get("Id"));
		assertEquals("1001", record.get("SenderId"));
		String path = record.get("Path");
		// For example, a path ending in /IMG_0001.jpg gives IMG_0001.jpg, which must match the
		// uploaded file's name.
		String name = path.substring(path.lastIndexOf('/') + 1);
		assertEquals(file.getName(), name);
		byte[] downloaded = AppActionTest.<byte[]>call(l -> action.downloadPicture(1002, Long.parseLong(id), name, path, l));
		assertArrayEquals(picture, downloaded);
	}

	@Test
	public void versionAndAccountByIMEIComeFromTheDataFile() throws Exception {
		AppAction action = AppAction.getInstance(app);

		String xml = AppActionTest.<String>call(action::getServerVersion);
		assertEquals(919, VersionParser.parser(CommonUtil.getStringStream(xml)).getVersion());

		// The lookup key is the device model, a hyphen, then the IMEI. The one ending in 11 is
		// bound to 1001; the one ending in 99 is not bound.
		User bound = AppActionTest.<User>call(l -> action.reloadAccountPwd(Build.MODEL + "-860000000000011", l));
		assertEquals("1001", bound.getAccount());
		assertEquals(AndroidUtil.getSha1("123456"), bound.getPassword());
		User unbound = AppActionTest.<User>call(l -> action.reloadAccountPwd(Build.MODEL + "-860000000000099", l));
		// An unbound IMEI still reaches onSuccess, with a User whose account and password are
		// null; onFailure would have failed the test.
		assertNull(unbound.getAccount());
		assertNull(unbound.getPassword());
	}

	/** Makes the call and runs the main looper until the listener has the answer. */
	@SuppressWarnings("unchecked")
	private static <T> T call(Consumer<ActionCallbackListener<T>> request) throws InterruptedException {
		List<Object> answers = new ArrayList<>();
		request.accept(new ActionCallbackListener<T>() {
			@Override
			public void onSuccess(T data) {
				answers.add(data);
			}

			@Override
			public void onFailure(String message) {
				// A failure answer ends the test with the server's message instead of waiting out
				// the loop.
				fail(message);
			}
		});
		// At most 1000 rounds of 10 ms, about 10 s. Idling the main looper runs whatever the
		// request posted there, so an answer delivered through it can arrive.
		for (int i = 0; i < 1000 && answers.isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// This fails both when no answer came in time and when the listener was called twice.
		assertEquals(1, answers.size());
		return (T) answers.get(0);
	}
}
