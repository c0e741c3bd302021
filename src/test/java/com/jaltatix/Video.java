package com.jaltatix;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Predicate;

import pocstub.PocClient;

/** What the video jobs' tests share: the device's cameras and their frames, a second account, the member menu. */
final class Video {
	/** SHA-1 hex of 123456, the password as the app sends it. */
	static final String PASSWORD = "7c4a8d09ca3762af61e59520943dc26494f8941b";

	private Video() {
	}

	/** The device has a back camera (0) and a front camera (1). */
	static void cameras() {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(1, front);
	}

	/** The camera the app has open, once it runs. */
	static Camera camera(AppRun run) throws InterruptedException {
		MainView main = (MainView) run.activity.get();
		run.idleUntil("camera running", () -> main.getVideoRecoderManager().isRecording());
		return main.getVideoRecoderManager().getCamera();
	}

	/** The open camera hands the app a preview frame of its preview size, every byte this value, then 70 ms pass. */
	static void frame(AppRun run, int value) throws InterruptedException {
		Camera camera = camera(run);
		Camera.Size size = camera.getParameters().getPreviewSize();
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) value);
		shadowOf(camera).invokePreviewCallback(frame);
		for (int i = 0; i < 7; i++) {
			run.step();
		}
	}

	/** Logs in as 1001 and a second account; the first's group list shows the second online. */
	static PocClient login(AppRun run, String peer) throws Exception {
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Maintenance(2/1)"));
		PocClient client = new PocClient("127.0.0.1", run.pocServer.getPort());
		client.login(peer, PASSWORD);
		run.idleUntil("peer online", () -> run.texts().contains("Dispatch(4/2)"));
		return client;
	}

	/** Opens the members of the active group and the menu of the member with this name (a long press). */
	static void memberMenu(AppRun run, String name) throws InterruptedException {
		ListView list = (ListView) run.view(R.id.UserListView);
		int group = row(list, "Dispatch(");
		list.performItemClick(list.getChildAt(group), group, 0);
		run.idleUntil("members", () -> run.texts().contains(name));
		int member = row(list, name);
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(member), member, 0);
		run.idleUntil("member menu", () -> run.find(R.id.LinearLayout_userMenu) != null);
	}

	private static int row(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			ArrayList<View> found = new ArrayList<>();
			list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
			if (!found.isEmpty()) {
				return i;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/** The next message of this type that the peer receives while the app runs, within 5 s; null if none. */
	static Object[] next(AppRun run, PocClient peer, String type) throws InterruptedException {
		for (int i = 0; i < 250; i++) {
			Object[] m = peer.next(type, 0);
			if (m != null) {
				return m;
			}
			run.step();
		}
		return null;
	}

	/** The first media packet the peer receives that matches, while the app runs, within 5 s; null if none. */
	static byte[] received(AppRun run, PocClient peer, Predicate<byte[]> match) throws InterruptedException {
		for (int i = 0; i < 250; i++) {
			for (Object[] m; (m = peer.next("NotifyReceiveVideoData", 0)) != null;) {
				if (match.test((byte[]) m[2])) {
					return (byte[]) m[2];
				}
			}
			run.step();
		}
		return null;
	}

	/** The device's camera takes a picture as a JPEG of its picture size (Robolectric's hands over no bytes). */
	@Implements(Camera.class)
	public static class Lens extends ShadowCamera {
		@RealObject
		private Camera camera;

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			Camera.Size size = camera.getParameters().getPictureSize();
			Bitmap picture = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
			picture.eraseColor(Color.GRAY);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
			if (shutter != null) {
				shutter.onShutter();
			}
			jpeg.onPictureTaken(out.toByteArray(), camera);
		}
	}

	/** Clicks the cell of the body camera's function grid with this text. */
	static void function(AppRun run, String text) throws InterruptedException {
		run.idleUntil(text, () -> run.find(text) != null);
		GridView grid = (GridView) run.find(R.id.GridView_zfy);
		for (int i = 0; i < grid.getChildCount(); i++) {
			ArrayList<View> found = new ArrayList<>();
			grid.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
			if (!found.isEmpty()) {
				grid.performItemClick(grid.getChildAt(i), i, 0);
				return;
			}
		}
	}

	/** Clicks the shown button with this text in any window. */
	static void click(AppRun run, String text) {
		TextView button = run.find(text);
		assertNotNull("no button " + text, button);
		button.performClick();
	}
}
