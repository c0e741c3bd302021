package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import pocstub.PocClient;

/**
 * On the HDA body camera's build (version type VERSION_zfy_hda): its SDK has no licence
 * file, so it refuses; the app says so once and works on without the HDA hardware, whose keys
 * stay unheard.
 */
@RunWith(RobolectricTestRunner.class)
public class HdaBodyCameraTest {
	private AppRun run;
	private PocClient unit2;

	@After
	public void stop() throws Exception {
		unit2.close();
		run.close();
	}

	@Test
	public void refusedLicenceIsReportedAndTheAppWorksOn() throws Exception {
		AppRun.device("M42", "", "", com.jaltatix.common.Config.VERSION_zfy_hda);
		run = new AppRun().start();
		unit2 = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, unit2.login("1002", TalkTest.PASSWORD));
		run.login("1001", "123456");
		run.idleUntil("online", () -> run.texts().contains("Dispatcher(Dispatch)"));
		assertEquals(1, ShadowLog.getLogsForTag("com.jaltatix").stream().filter(log -> log.msg.startsWith("MyHdaKeyListener:HDA licence refused")).count());

		// talk lights the HDA lights through the SDK, which does nothing now
		run.app.sendBroadcast(new Intent("com.jaltatix.ptt.down"));
		run.received(unit2, "talker", m -> (Integer) m[4] == 1 && m[2].equals(1001L));
		run.app.sendBroadcast(new Intent("com.jaltatix.ptt.up"));
		run.received(unit2, "talker", m -> (Integer) m[4] == 0 && m[2].equals(1001L));
		// the SDK's PTT key (its multi-function key) is not taken without the licence
		run.app.sendBroadcast(new Intent("com.hda.multidown"));
		run.step();
		assertNull(unit2.next("talker", 1000));
	}
}
