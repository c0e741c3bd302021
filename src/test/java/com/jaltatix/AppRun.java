package com.jaltatix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.jaltatix.util.AndroidUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import pocstub.PocClient;
import pocstub.PocServer;
import pocstub.WebServer;

/**
 * The host of a run under Robolectric: the stand-in servers on loopback, then the app started as
 * Android starts it (MyApplication is made by Robolectric from the manifest; MainView from the
 * launcher intent; PocService created, started and bound when the app asks for it), and the main
 * looper run as a device runs it. Job tests and {@link Start} share it.
 */
public class AppRun {
	public final PocServer pocServer;
	public final WebServer webServer;
	public final Application app = RuntimeEnvironment.getApplication();
	public ActivityController<? extends Activity> activity;
	/** Called with the content view each time the app shows another screen or other texts. */
	public Consumer<View> onScreen;
	private String shown;

	public AppRun() throws Exception {
		pocServer = new PocServer(new File("stubs/data/poc-server.txt"), 0);
		System.setProperty("pocstub.port", "" + pocServer.getPort());
		webServer = new WebServer(0, new File("stubs/data/web.json"));
		AndroidUtil.saveSharedPreferences(app, "WebPort", webServer.getPort());
		// installed as `adb install -g` installs: every permission of the manifest granted
		shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions);
		Host.services.clear();
		// the device's microphone: silence, given at the pace a microphone gives it
		ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				try {
					Thread.sleep(size * 1000L / (record.getSampleRate() * 2 * record.getChannelCount()));
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				return size;
			}
		});
	}

	/** The launcher starts the app's main activity; the UI then runs until the login view shows. */
	public AppRun start() throws Exception {
		launch();
		idleUntil("login view", () -> view(R.id.LoginBtn) != null);
		return this;
	}

	/** The launcher starts the activity of its intent, as far as the first screen. */
	@SuppressWarnings("unchecked")
	public void launch() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		activity = Robolectric.buildActivity(main, launch).create().start().postCreate(null).resume().postResume()
				.visible().topActivityResumed(true).windowFocusChanged(true);
		step();
	}

	/** Types account and password into the login view and presses its login button. */
	public void login(String account, String password) {
		((TextView) view(R.id.EditText_account)).setText(account);
		((TextView) view(R.id.EditText_password)).setText(password);
		view(R.id.LoginBtn).performClick();
	}

	/** Runs the device until the other account receives a message of the type that matches; fails after 10 s. */
	public Object[] received(PocClient other, String type, Predicate<Object[]> match) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			step();
			Object[] m = other.next(type, 10);
			if (m != null && match.test(m)) {
				return m;
			}
		}
		throw new AssertionError("account " + other.id + " got no " + type);
	}

	/** Runs the main looper as a device does, in step with real time, until the condition holds. */
	public void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no " + what + "; the screen shows " + texts());
			}
			step();
		}
	}

	/** 10 ms of the device: the main looper runs what is due (posts of other threads too). */
	public void step() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		if (onScreen != null) {
			// one frame, to lay out and draw what changed
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
			String screen = System.identityHashCode(content()) + " " + texts();
			if (!screen.equals(shown)) {
				shown = screen;
				onScreen.accept(content());
			}
		}
		Thread.sleep(10);
	}

	/** The view the app shows: the content of MainView's window. */
	public View content() {
		ViewGroup frame = activity.get().findViewById(android.R.id.content);
		return frame == null || frame.getChildCount() == 0 ? null : frame.getChildAt(0);
	}

	/** A view of the shown screen, or null. */
	public View view(int id) {
		View content = content();
		return content == null ? null : content.findViewById(id);
	}

	/** The texts that the visible text views (buttons, fields) of the shown screen show. */
	public List<String> texts() {
		List<String> texts = new ArrayList<>();
		collect(content(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view == null || !view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			CharSequence shown = text.getText().length() == 0 ? text.getHint() : text.getTransformationMethod() == null
					? text.getText() : text.getTransformationMethod().getTransformation(text.getText(), text);
			if (shown != null && shown.length() > 0) {
				texts.add(new StringBuilder(shown).toString());
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** What the device's speech engine has said, in order. */
	public List<String> spoken() {
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		return tts == null ? new ArrayList<>() : ((ShadowTextToSpeech) Shadow.extract(tts)).getSpokenTextList();
	}

	/** A person taps the visible text (in a list: its row). */
	public void tap(View view, String text) {
		View found = find(view, text);
		if (found == null) {
			throw new AssertionError("no " + text + " to tap; the screen shows " + texts());
		}
		for (View row = found; row.getParent() instanceof View; row = (View) row.getParent()) {
			if (row.getParent() instanceof AbsListView) {
				AbsListView list = (AbsListView) row.getParent();
				int position = list.getPositionForView(row);
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
				return;
			}
		}
		found.performClick();
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Draws the window as the screen shows it into a PNG file. */
	public void picture(File png) throws IOException {
		View decor = activity.get().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/**
	 * Android's part for the app's own services (those of its manifest): startService creates the
	 * service once and starts it, bindService creates it once and hands its binder to the
	 * connection, each on the main thread as Android posts them; unbinding leaves a started service
	 * running. Other services are left to Robolectric. Set for every test in robolectric.properties.
	 */
	@Implements(className = ShadowContextImpl.CLASS_NAME)
	public static class Host extends ShadowContextImpl {
		static final Map<String, ServiceController<?>> services = new HashMap<>();
		private static int startId;

		@Implementation
		@Override
		protected ComponentName startService(final Intent intent) {
			if (own(intent) != null) {
				new Handler(Looper.getMainLooper()).post(() -> service(intent).startCommand(0, ++startId));
			}
			return super.startService(intent);
		}

		@Implementation
		@Override
		protected boolean bindService(final Intent intent, final ServiceConnection connection, int flags) {
			final ComponentName name = own(intent);
			if (name == null) {
				return super.bindService(intent, connection, flags);
			}
			new Handler(Looper.getMainLooper()).post(() -> connection.onServiceConnected(name, service(intent).get().onBind(intent)));
			return true;
		}

		private static ComponentName own(Intent intent) {
			ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
			return info == null ? null : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
		}

		@SuppressWarnings("unchecked")
		private static ServiceController<?> service(Intent intent) {
			String name = own(intent).getClassName();
			if (!services.containsKey(name)) {
				try {
					// kept before create(): create() runs what is posted (a bind, a start), which must find it
					services.put(name, Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent));
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
				services.get(name).create();
			}
			return services.get(name);
		}
	}

	/** The device's speech engine: it reports ready once made, as a device with a TTS engine does. */
	@Implements(TextToSpeech.class)
	public static class Speech extends ShadowTextToSpeech {
		@Implementation
		@Override
		protected int initTts() {
			new Handler(Looper.getMainLooper()).post(() -> getOnInitListener().onInit(TextToSpeech.SUCCESS));
			return TextToSpeech.SUCCESS;
		}
	}

	/** The device's speaker: it takes the 16-bit samples the app plays and counts them (played()). */
	@Implements(AudioTrack.class)
	public static class Speaker extends ShadowAudioTrack {
		static final AtomicLong samples = new AtomicLong();

		@Implementation
		protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
			samples.addAndGet(size);
			return size;
		}
	}

	/** How many bytes of 16-bit sound the app has played through the speaker so far. */
	public long played() {
		return Speaker.samples.get() * 2;
	}

	/** The app killed its own process: on a device nothing of it runs on; here the run ends with this. */
	public static class ProcessKilled extends Error {
	}

	/** Android's part when the app kills its own process: nothing after it runs (ProcessKilled). */
	@Implements(android.os.Process.class)
	public static class Kill extends ShadowProcess {
		@Implementation
		protected static void killProcess(int pid) {
			ShadowProcess.killProcess(pid);
			if (pid == android.os.Process.myPid()) {
				throw new ProcessKilled();
			}
		}
	}

	public void close() throws IOException {
		pocServer.close();
		webServer.stop();
	}
}
