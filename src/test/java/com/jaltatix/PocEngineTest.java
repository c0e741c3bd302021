package com.jaltatix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jaltatix.manager.DataMessageManager;
import com.jaltatix.manager.ExitSingleCallManager;
import com.jaltatix.util.AndroidUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import pocstub.PocClient;
import pocstub.PocServer;

/** PocEngine's natives, called as PocService calls them, against the PoC server stand-in and a second account. */
@RunWith(RobolectricTestRunner.class)
public class PocEngineTest {

	/** SHA-1 hex of 123456: the password as LoginViewManager saves it and the service hands it on. */
	private static final String PASSWORD = "7c4a8d09ca3762af61e59520943dc26494f8941b";

	/** The service without its start-up: it takes what the engine reports and answers from the engine. */
	public static class RecordingService extends PocService {
		final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
		PocEngine engine;
		volatile byte[] savedPcm;

		@Override public void onCreate() {}
		@Override public void onPocTaskRun() {}
		@Override public void ShowLoginingView() {}
		@Override public void ShowLogoutView() {}
		@Override public void UpdateName(String name) {}
		@Override public void UpdatePrivilege(long privilege) {}
		@Override public void UpdateVideoPrivilege(long privilege) {}
		@Override public void UpdateGroup() {}
		@Override public void UpdateUserList() {}
		@Override public void playVoice(int id) {}
		@Override public void checkPlay() {}
		@Override public void NotifyData(byte[] data, long id, String name, int type, String path, String time, int format) {}
		@Override public MainView getMainView() { return null; }
		@Override public boolean existVoiceCallSession() { return false; }
		@Override public DataMessageManager getDataMessageManager() { return DataMessageManager.getInstance(this); }
		@Override public ExitSingleCallManager getExitSingleCallManager() { return ExitSingleCallManager.getInstance(this); }
		@Override public boolean HasTmpGroup() { return engine.HasTmpGroup() == 1; }
		@Override public long GetId() { return engine.GetID(); }
		@Override public String GetSelfName() { return engine.GetSelfName(); }
		@Override public String GetAccount() { return engine.GetAccount(); }
		@Override public long GetActiveGroupId() { return engine.GetActiveGroupId(); }

		@Override public void ShowLoginView(int code, String msg) { events.add("login view " + code); }
		@Override public void ShowUserListView() { events.add("online"); }
		@Override public void SetTalker(long id, String name, boolean self) { events.add("talker " + id + " " + name); }
		@Override public void NotifyMsg(String msg, long id, String name, long groupId, String time) { events.add("msg " + id + " " + name + ": " + msg); }
		@Override public void NotifyMsgAck(long id, long msgId, int groupId) { events.add("ack " + id + " " + msgId); }
		@Override public void saveWavFile(byte[] pcm, String path) { savedPcm = pcm; events.add("saved"); }

		/** The next event that starts with the prefix; the ones before it are dropped. */
		String await(String prefix) throws InterruptedException {
			for (String e; (e = events.poll(10, TimeUnit.SECONDS)) != null;) {
				if (e.startsWith(prefix)) {
					return e;
				}
			}
			fail("no " + prefix);
			return null;
		}
	}

	@Test
	public void logsInListsAndCarriesTextAndTalkBetweenTwoAccounts() throws Exception {
		PocServer server = new PocServer(new File("stubs/data/poc-server.txt"), 0);
		System.setProperty("pocstub.port", "" + server.getPort());
		RecordingService service = Robolectric.buildService(RecordingService.class).create().get();
		PocEngine engine = new PocEngine(service);
		service.engine = engine;
		engine.Init();
		engine.TaskRun();
		engine.SetParam("user", "account", "1001");

		int closedPort;
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closedPort = s.getLocalPort();
		}
		engine.SetUrl("127.0.0.1:" + closedPort);
		engine.SetParamEncode("user", "password", PASSWORD);
		engine.Login();
		assertEquals("login view " + pocstub.Engine.CANNOT_CONNECT, service.await("login view"));

		engine.SetUrl("127.0.0.1");
		engine.SetParamEncode("user", "password", AndroidUtil.getSha1("654321"));
		engine.Login();
		assertEquals("login view " + PocServer.WRONG_PASSWORD, service.await("login view"));

		engine.SetParamEncode("user", "password", AndroidUtil.getSha1("123456"));
		engine.Login();
		service.await("online");
		assertEquals(2, engine.GetCurrentState());
		assertEquals(1001, engine.GetID());
		assertEquals(4, engine.GroupCount());
		assertEquals(0xFFFFFFFFL, engine.GetGroupId(0));
		assertEquals("Dispatch", engine.GetGroupName(1));
		assertEquals(1, engine.GetActiveGroupId());
		assertEquals(4, engine.GroupUserCount(1));
		assertEquals(1002, engine.GetGroupUserId(1, 1));
		assertEquals("Unit 2", engine.GetGroupUserName(1, 1));
		assertEquals(1, engine.GetGroupUserStatus(1, 1));

		PocClient second = new PocClient("127.0.0.1", server.getPort());
		assertEquals(0, second.login("1002", PASSWORD));
		for (int i = 0; i < 100 && engine.GetGroupUserStatus(1, 1) != 3; i++) {
			Thread.sleep(50);
		}
		assertEquals(3, engine.GetGroupUserStatus(1, 1));

		engine.SendUserMsgEx(1002, 7, "where are you");
		Object[] text = second.next("NotifyMsg", 5000);
		assertEquals("where are you", text[1]);
		assertEquals(1001L, text[2]);
		assertEquals("Dispatcher", text[3]);
		service.await("ack 1002 7");
		second.send("text", 1001L, 0, 1L, 1001, "at the gate", 1);
		assertEquals("msg 1002 Unit 2: at the gate", service.await("msg"));

		AndroidUtil.saveSharedPreferences(service, "RecordAudio", true);
		AndroidUtil.saveSharedPreferences(service, "SaveAudioLocal", true);
		byte[] up = pcm(1);
		engine.StartPTT();
		service.await("talker 1001");
		engine.handlePCMData(up, up.length);
		engine.EndPTT();
		assertNotNull(second.next("talker", 5000));
		ByteArrayOutputStream heard = new ByteArrayOutputStream();
		for (Object[] a; (a = second.next("audio", 1000)) != null;) {
			heard.write((byte[]) a[3]);
		}
		assertTrue(new String(heard.toByteArray(), StandardCharsets.ISO_8859_1).contains(new String(up, StandardCharsets.ISO_8859_1)));
		service.await("talker 0");

		byte[] down = pcm(2);
		service.events.clear();
		assertTrue(second.talk(down));
		assertEquals("talker 1002 Unit 2", service.await("talker"));
		service.await("saved");
		assertArrayEquals(down, service.savedPcm);

		second.close();
		engine.Logout();
		server.close();
	}

	/** 100 ms of a sawtooth; step tells bursts apart. */
	private static byte[] pcm(int step) {
		byte[] b = new byte[1600];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) (i * step);
		}
		return b;
	}
}
