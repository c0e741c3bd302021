package com.jaltatix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.SoundPool;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import android.app.lcddisplay.ILcdDisplayService;
import android.dsp.DspManager;
import android.dsp.IDspManager;
import android.flyscale.FlyscaleManager;
import android.flyscale.IFlyscaleManager;
import android.os.IHardwareService;
import android.os.IRService;
import android.os.ISubLcdService;
import android.os.SublcdManager;
import android.app.IGotaKeyMonitor;

import com.evdenor.call.service.IHytCallManagerService;
import com.jaltatix.common.Config;
import com.jaltatix.util.AndroidUtil;
import com.parameter.ICommonProcessor;
import com.selravia.devicemanager.CreService;
import com.zenlezo.autosdk.user.IEvdenorUserManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import pocstub.DeviceService;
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
		this(new File("stubs/data/web.json"));
	}

	/** With another data file for the web server stand-in. */
	public AppRun(File webData) throws Exception {
		pocServer = new PocServer(new File("stubs/data/poc-server.txt"), 0);
		System.setProperty("pocstub.port", "" + pocServer.getPort());
		webServer = new WebServer(0, webData, pocServer);
		AndroidUtil.saveSharedPreferences(app, "WebPort", webServer.getPort());
		// installed as `adb install -g` installs: every permission of the manifest granted
		shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions);
		// the device's microphone hears silence, in real time
		ShadowAudioRecord.setSource(new Microphone());
		Host.services.clear();
		Sounds.played.clear();
		Speech.made.clear();
	}

	/**
	 * Makes this host the device to be (README: "Start as a device"), before the app starts: its
	 * Build.MODEL and BOARD, its ro.build.product, the version type of the build it runs, and the
	 * stand-ins of its own services (pocstub.DeviceService) where the code looks them up.
	 */
	public static void device(String model, String board, String product, int versionType) {
		ShadowBuild.setModel(model);
		ShadowBuild.setBoard(board);
		ShadowSystemProperties.override("ro.build.product", product);
		Config.VersionType = versionType;
		Application app = RuntimeEnvironment.getApplication();
		Host.deviceServices.put(DspManager.DSP_SERVICE, new DspManager(DeviceService.create(IDspManager.class), app));
		Host.deviceServices.put("sublcd", new SublcdManager());
		Host.deviceServices.put("lcddisplay", DeviceService.create(ILcdDisplayService.class));
		Host.deviceServices.put("flyscale", new FlyscaleManager(DeviceService.create(IFlyscaleManager.class)));
		Host.deviceServices.put("gotakeymonitor", DeviceService.create(IGotaKeyMonitor.class));
		ShadowServiceManager.addBinderService("IRCtrlService", IRService.class, DeviceService.create(IRService.class));
		ShadowServiceManager.addBinderService("hardware", IHardwareService.class, DeviceService.create(IHardwareService.class));
		ShadowServiceManager.addBinderService("", ISubLcdService.class, DeviceService.create(ISubLcdService.class));
		ShadowServiceManager.addBinderService("CreService", CreService.class, DeviceService.create(CreService.class));
		ShadowServiceManager.addBinderService("com.zenlezo.HyUserManage.IEvdenorUserManager", IEvdenorUserManager.class,
				DeviceService.create(IEvdenorUserManager.class));
		bindable("com.evdenor.service.3RD_PARTY_CALL_MANAGER_SERVICE", IHytCallManagerService.class);
		bindable(com.evdenor.calljar.callapi.HytCallApi.ACTION_CALL_SERVICE, com.evdenor.calljar.callapi.IHytCallSrvApi.class);
		ComponentName parameters = new ComponentName("com.parameter", "com.parameter.service.CommonService");
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(parameters), parameters,
				DeviceService.create(ICommonProcessor.class).asBinder());
	}

	/** A service of the radio's call package that apps bind by this action: its stand-in, kept under the action too. */
	private static void bindable(String action, Class<? extends IInterface> type) {
		IInterface service = DeviceService.create(type);
		Host.deviceServices.put(action, service);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(action).setPackage("com.evdenor.call"), new ComponentName("com.evdenor.call", action), service.asBinder());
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

	/** The device's microphone: 8 kHz 16-bit mono in real time (silence). */
	public static class Microphone implements ShadowAudioRecord.AudioRecordSource {
		@Override
		public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
			return inRealTime(size, size / 16);
		}

		@Override
		public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
			return inRealTime(size, size / 8);
		}

		private static int inRealTime(int size, long ms) {
			try {
				Thread.sleep(ms);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			return size;
		}
	}

	/** The alert shown now (the last dialog still showing), or null. */
	public Dialog alert() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isShowing()) {
				return dialogs.get(i);
			}
		}
		return null;
	}

	/** The message of an alert. */
	public static String message(Dialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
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
		for (String window : WindowManagerGlobal.getInstance().getViewRootNames()) {
			surfaces(WindowManagerGlobal.getInstance().getRootView(window));
		}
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

	/**
	 * The display's part, which Robolectric's software drawing leaves out: a texture view that
	 * shows gets its surface, as a device gives it at the view's first drawing.
	 */
	private static void surfaces(View view) {
		if (view instanceof TextureView && view.isShown() && ((TextureView) view).getSurfaceTexture() == null
				&& ((TextureView) view).getSurfaceTextureListener() != null) {
			SurfaceTexture surface = new SurfaceTexture(false);
			((TextureView) view).setSurfaceTexture(surface);
			((TextureView) view).getSurfaceTextureListener().onSurfaceTextureAvailable(surface, view.getWidth(), view.getHeight());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				surfaces(((ViewGroup) view).getChildAt(i));
			}
		}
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

	/** A shown view with this id in any window (the app's, its popups, its floating windows), the top window first. */
	public View find(int id) {
		String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
		for (int i = windows.length - 1; i >= 0; i--) {
			View view = WindowManagerGlobal.getInstance().getRootView(windows[i]).findViewById(id);
			if (view != null && view.isShown()) {
				return view;
			}
		}
		return null;
	}

	/** A shown text view (a button) with this text in any window, the top window first. */
	public TextView find(String text) {
		String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
		for (int i = windows.length - 1; i >= 0; i--) {
			ArrayList<View> found = new ArrayList<>();
			WindowManagerGlobal.getInstance().getRootView(windows[i]).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
			for (View view : found) {
				if (view.isShown() && ((TextView) view).getText().toString().equals(text)) {
					return (TextView) view;
				}
			}
		}
		return null;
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
		List<String> said = new ArrayList<>();
		synchronized (Speech.made) {
			for (Speech speech : Speech.made) {
				said.addAll(speech.getSpokenTextList());
			}
		}
		return said;
	}

	/** The app's notification (id 1) in the status bar as "title: text"; null when none is shown. */
	public String notification() {
		Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		return shown == null ? null : shown.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
				+ shown.extras.getCharSequence(Notification.EXTRA_TEXT);
	}

	/** The shown row of the group or member list whose name starts with this text, or null. */
	public View row(String name) {
		ListView list = (ListView) view(R.id.UserListView);
		for (int i = 0; list != null && i < list.getChildCount(); i++) {
			TextView text = list.getChildAt(i).findViewById(R.id.name);
			if (text != null && text.getText().toString().startsWith(name)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** A finger on the view's middle for holdMs, while the device runs, then lifted: a tap, or a long press from 500 ms. */
	public void touch(View view, long holdMs) throws InterruptedException {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		View window = activity.get().getWindow().getDecorView();
		window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		while (SystemClock.uptimeMillis() < down + holdMs) {
			step();
		}
		window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		// a list shows a tapped row pressed for a moment before it takes the click
		for (long up = SystemClock.uptimeMillis(); SystemClock.uptimeMillis() < up + 200;) {
			step();
		}
	}

	/**
	 * Whether a second account's group lists (PocServer "lists", taken in order, up to 5 s) come to
	 * show user uid in group gid with this presence: 1 offline, 2 online elsewhere, 3 in the group.
	 */
	public static boolean sees(PocClient other, long gid, long uid, int status) throws InterruptedException {
		for (Object[] m; (m = other.next("lists", 5000)) != null;) {
			for (int k = 2; k < m.length; k += 5 + 3 * (Integer) m[k + 4]) {
				for (int j = k + 5; m[k].equals(gid) && j < k + 5 + 3 * (Integer) m[k + 4]; j += 3) {
					if (m[j].equals(uid) && m[j + 2].equals(status)) {
						return true;
					}
				}
			}
		}
		return false;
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
		/** The device's own services by the name the code asks getSystemService for, or binds them by (see device()). */
		static final Map<String, Object> deviceServices = new HashMap<>();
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

		@Implementation
		@Override
		protected Object getSystemService(String name) {
			return deviceServices.containsKey(name) ? deviceServices.get(name) : super.getSystemService(name);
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

	/**
	 * Android's SoundPool as a device has it: each load completes (the listener hears so on the
	 * main thread), and the raw resources played are kept in {@link #played}, in order.
	 */
	@Implements(SoundPool.class)
	public static class Sounds extends ShadowSoundPool {
		public static final List<Integer> played = Collections.synchronizedList(new ArrayList<Integer>());
		private final Map<Integer, Integer> resources = new HashMap<>();

		@Implementation
		@Override
		protected int load(Context context, final int resId, int priority) {
			int id = super.load(context, resId, priority);
			resources.put(id, resId);
			new Handler(Looper.getMainLooper()).post(() -> notifyResourceLoaded(resId, true));
			return id;
		}

		@Implementation
		@Override
		protected int _play(int soundId, float left, float right, int priority, int loop, float rate, int playerId) {
			played.add(resources.get(soundId));
			return super._play(soundId, left, right, priority, loop, rate, playerId);
		}
	}

	/** The device's speech engine: it reports ready once made, as a device with a TTS engine does. */
	@Implements(TextToSpeech.class)
	public static class Speech extends ShadowTextToSpeech {
		static final List<Speech> made = Collections.synchronizedList(new ArrayList<Speech>());

		@Implementation
		@Override
		protected int initTts() {
			made.add(this);
			new Handler(Looper.getMainLooper()).post(() -> getOnInitListener().onInit(TextToSpeech.SUCCESS));
			return TextToSpeech.SUCCESS;
		}
	}

	/** Android's part when an app asks to dismiss the keyguard without a callback (allowed): nothing to tell. */
	@Implements(KeyguardManager.class)
	public static class Keyguard extends ShadowKeyguardManager {
		@Implementation
		@Override
		protected void requestDismissKeyguard(Activity activity, KeyguardManager.KeyguardDismissCallback callback) {
			if (callback != null) {
				super.requestDismissKeyguard(activity, callback);
			}
		}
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
