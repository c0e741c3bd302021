/*
 * Takes photos through the Video helpers' camera screen and checks where they end up. As 1001,
 * with a peer on 1002, a photo is saved as a JPEG in the pictures folder and appears in the web
 * server's list for userId=1 with SenderId:1001. The bytes served at its Path match the file, and
 * the last photo opens full size. With UploadPhoto off, a second photo is saved while the list
 * stays the same. As 1005, who has no camera button, a photo taken while 1002 monitors the camera
 * is saved but never listed.
 */
package com.jaltatix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.ImageView;

import com.jaltatix.util.AndroidUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import pocstub.PocClient;

/** A photo taken with the camera is saved as a JPEG, shown and uploaded (with privilege 16384 and the setting on). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Video.Lens.class)
public class PhotoTest {
	private AppRun run;
	private PocClient peer;

	@After
	public void stop() throws Exception {
		peer.close();
		run.close();
	}

	@Test
	public void photoButtonSavesAJpegShowsItAndUploadsIt() throws Exception {
		Video.cameras();
		run = new AppRun().start();
		peer = Video.login(run, "1002");
		run.find(R.id.ImageView_camera).performClick();
		Video.camera(run);
		Video.click(run, "Photo");

		// saved in the pictures folder as a JPEG, and uploaded to "My Upload" on the web server
		File folder = new File(com.jaltatix.common.Config.getPicturePath(run.app));
		// A one-element array lets the polled lambda keep the file it found.
		File[] saved = new File[1];
		run.idleUntil("photo saved", () -> (saved[0] = photo(folder)) != null);
		run.idleUntil("photo uploaded", () -> web("picture/list?userId=1").contains(",SenderId:1001,"));
		String record = web("picture/list?userId=1");
		// The path runs from just after "Path:" (5 characters) to ",UploadTime": from
		// "Path:a.jpg,UploadTime" it takes "a.jpg".
		String path = record.substring(record.indexOf("Path:") + 5, record.indexOf(",UploadTime"));
		byte[] photo = Files.readAllBytes(saved[0].toPath());
		// 0xFF 0xD8 is the JPEG start-of-image marker.
		assertEquals((byte) 0xFF, photo[0]);
		assertEquals((byte) 0xD8, photo[1]);
		assertArrayEquals(photo, http(path + "?userId=1001"));

		// the last photo opens full size
		Video.click(run, "Last photo");
		assertNotNull(((ImageView) run.find(R.id.ImageView_fullPhoto)).getDrawable());

		// with uploads set off, a photo is only saved
		AndroidUtil.saveSharedPreferences(run.app, "UploadPhoto", false);
		Video.click(run, "Photo");
		// Two .jpg files other than tmp ones mean the second photo is written.
		run.idleUntil("second photo saved", () -> folder.listFiles((dir, name) -> name.endsWith(".jpg") && !name.startsWith("tmp")).length == 2);
		// A hundred steps give any upload time to happen before the list is compared; an unchanged
		// record shows none was made.
		for (int i = 0; i < 100; i++) {
			run.step();
		}
		assertEquals(record, web("picture/list?userId=1"));
	}

	@Test
	public void withoutTheUploadPrivilegeThereIsNoCameraButtonAndAPhotoIsOnlySaved() throws Exception {
		Video.cameras();
		run = new AppRun().start();
		run.login("1005", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Stores(1/1)"));
		assertNull(run.find(R.id.ImageView_camera));
		// a member monitors the clerk's camera; the clerk takes a photo meanwhile
		peer = new PocClient("127.0.0.1", run.pocServer.getPort());
		peer.login("1002", Video.PASSWORD);
		peer.send("video", 1005L, 12);
		Video.camera(run);
		Video.click(run, "Photo");
		run.idleUntil("photo saved", () -> photo(new File(com.jaltatix.common.Config.getPicturePath(run.app))) != null);
		for (int i = 0; i < 100; i++) {
			run.step();
		}
		assertFalse(web("picture/list?userId=1").contains("SenderId:1005"));
	}

	private static File photo(File folder) {
		// listFiles is null while the folder does not exist; a tmp file, or an empty file not yet
		// written, is not taken.
		File[] files = folder.listFiles();
		for (File file : files == null ? new File[0] : files) {
			if (file.getName().endsWith(".jpg") && !file.getName().startsWith("tmp") && file.length() > 0) {
				return file;
			}
		}
		return null;
	}

	private String web(String path) {
		// Any failure reads as an empty answer, so the polls above keep waiting instead of
		// throwing.
		try {
			return new String(http(path), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	private byte[] http(String path) throws Exception {
		try (InputStream in = new URL("http://127.0.0.1:" + run.webServer.getPort() + "/" + path).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		}
	}
}
