package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evdenor.call.service.IHytCallManagerService;
import com.evdenor.callapi.HytCallApi;
import com.evdenor.callapi.HytCallClientListenerStub;
import com.evdenor.callapi.IHytCallSrvApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import pocstub.DeviceService;
import pocstub.PocClient;

/**
 * On the PNC 370/380 (the radio's third-party call service): the radio shows the group and
 * a talk as its call, the radio's PTT starts and ends talk when the radio allows it, the top key's
 * long press sends SOS, the radio's ping is answered.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioCallServiceTest {
	private AppRun run;
	private PocClient unit2;

	@After
	public void stop() throws Exception {
		unit2.close();
		run.close();
	}

	@Test
	public void theRadioShowsGroupAndTalkItsPttTalksWhenAllowedTheTopKeySendsSosAndThePingIsAnswered() throws Exception {
		AppRun.device("PNC 370", "", "", 344);
		run = new AppRun().start();
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Maintenance(2/1)"));
		unit2 = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, unit2.login("1002", TalkTest.PASSWORD));
		IHytCallSrvApi radio = ((IHytCallManagerService) AppRun.Host.deviceServices.get(
				"com.evdenor.service.3RD_PARTY_CALL_MANAGER_SERVICE")).getEvdenorCallApi();

		// the radio shows the group, and another's talk as a call running until it ends
		assertEquals("Dispatch", DeviceService.last(radio, "setPocContactName")[0]);
		unit2.send("ptt", 1);
		run.idleUntil("call running", () -> DeviceService.last(radio, "setVoipStateWithPriority") != null);
		assertEquals(true, DeviceService.last(radio, "setVoipStateWithPriority")[0]);
		unit2.send("ptt", 0);
		run.idleUntil("call ended", () -> DeviceService.last(radio, "setVoipState") != null);
		assertEquals(false, DeviceService.last(radio, "setVoipState")[0]);

		key(HytCallClientListenerStub.ACTION_PTT, true);
		assertEquals(1, talker()[4]);
		key(HytCallClientListenerStub.ACTION_PTT, false);
		assertEquals(0, talker()[4]);
		// while the radio's own call holds it, its PTT doesn't talk
		DeviceService.hold(radio, true);
		key(HytCallClientListenerStub.ACTION_PTT, true);
		key(HytCallClientListenerStub.ACTION_PTT, false);
		assertNull(unit2.next("talker", 1000));

		key(HytCallClientListenerStub.ACTION_TOP_KEY, true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		key(HytCallClientListenerStub.ACTION_TOP_KEY, false);
		Object[] sos = run.received(unit2, "NotifyData", m -> true);
		assertEquals("SOS from 1001", new String((byte[]) sos[1]) + " from " + sos[2]);

		// the radio pings its third-party apps; the app answers with the id it announced on connecting
		String id = pong("PONG_USER_ID");
		assertNotNull(id);
		run.app.sendBroadcast(new Intent(HytCallApi.ACTION_THIRD_PARTY_PING));
		run.step();
		assertEquals(id, pong("PONG_ID"));
	}

	/** The radio's key pressed or let go, as the radio broadcasts it. */
	private void key(String action, boolean pressed) throws InterruptedException {
		run.app.sendBroadcast(new Intent(action).putExtra(HytCallClientListenerStub.EXTRA_PRESSED, pressed));
		run.step();
	}

	private Object[] talker() throws InterruptedException {
		return run.received(unit2, "talker", m -> m[2].equals(1001L));
	}

	/** The id of the app's last pong broadcast with this extra, or null. */
	private String pong(String extra) {
		String id = null;
		for (Intent i : shadowOf(run.app).getBroadcastIntents()) {
			if (HytCallApi.ACTION_THIRD_PARTY_PONG.equals(i.getAction()) && i.hasExtra(extra)) {
				id = i.getStringExtra(extra);
			}
		}
		return id;
	}
}
