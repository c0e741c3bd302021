package com.jaltatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.dsp.DspManager;
import android.dsp.common.ICommonManager;
import android.os.Looper;

import com.evdenor.calljar.callapi.HytCallApi;
import com.evdenor.calljar.callapi.IHytCallSrvApi;
import com.evdenor.calljar.listener.IHytCallListener;
import com.jaltatix.manager.LedManager;
import com.zenlezo.autosdk.hardkey.HardKeyManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import pocstub.DeviceService;
import pocstub.PocClient;

/**
 * On the PNC 550 (the radio's dsp_service and call service): the radio's PTT starts and
 * ends talk when the radio allows it, the radio's LED shows talk and receive, and the top key (285)
 * held sends SOS. On it: the vendor key service's key 132 held and the SDK's hard keys.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioDspTest {
	private AppRun run;
	private PocClient unit2;
	private ICommonManager common;

	@After
	public void stop() throws Exception {
		unit2.close();
		run.close();
	}

	@Test
	public void radioPttTalksWhenTheRadioAllowsTheLedShowsTalkAndTheTopKeyHeldSendsSos() throws Exception {
		AppRun.device("PNC 550", "", "", 344);
		run = new AppRun().start();
		run.login("1001", "123456");
		run.idleUntil("group list", () -> run.texts().contains("Maintenance(2/1)"));
		unit2 = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, unit2.login("1002", TalkTest.PASSWORD));

		// the vendor key service's key 132 (EvdenorKeyService): a short press sends nothing, held over a second SOS
		evdenorKey(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		evdenorKey(1);
		for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end;) {
			run.step();
		}
		assertNull(unit2.next("NotifyData", 10));
		evdenorKey(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		evdenorKey(1);
		assertEquals("SOS from 1001", sos());

		// the SDK's hard keys (HardKeyManager): PTT talks, the alarm key held sends SOS, the sound record key records
		hardKeys(keys -> keys.onPTTInputKeyEvent(false, true));
		assertEquals(1, talker()[4]);
		hardKeys(keys -> keys.onPTTInputKeyEvent(false, false));
		assertEquals(0, talker()[4]);
		hardKeys(keys -> keys.onAlarmInputKeyEvent(true, true));
		assertEquals("SOS from 1001", sos());
		File audios = new File(com.jaltatix.common.Config.getAudioPath(run.app));
		hardKeys(keys -> keys.onRecordAudioInputKeyEvent(false, false));
		for (int i = 0; i < 20; i++) {
			run.step();
		}
		hardKeys(keys -> keys.onRecordAudioInputKeyEvent(false, false));
		run.idleUntil("sound saved", () -> audios.list() != null && audios.list().length == 1);

		IHytCallSrvApi radio = (IHytCallSrvApi) AppRun.Host.deviceServices.get(HytCallApi.ACTION_CALL_SERVICE);
		common = ReflectionHelpers.getField(((DspManager) AppRun.Host.deviceServices.get(DspManager.DSP_SERVICE)).getCommonManager(), "mService");

		ptt(radio, 1);
		assertEquals(1, talker()[4]);
		run.idleUntil("talk LED", () -> Arrays.asList(1, LedManager.LED_RED_ON).equals(led()));
		ptt(radio, 0);
		assertEquals(0, talker()[4]);
		run.idleUntil("LED off", () -> Arrays.asList(0, 0).equals(led()));
		unit2.send("ptt", 1);
		run.idleUntil("receive LED", () -> Arrays.asList(1, LedManager.LED_GREEN_ON).equals(led()));
		unit2.send("ptt", 0);
		// while the radio's own call holds it, its PTT doesn't talk
		DeviceService.hold(radio, true);
		ptt(radio, 1);
		ptt(radio, 0);
		assertNull(unit2.next("talker", 1000));

		// held past the 1.5 s that SendSOSManager waits: a frame may delay the key's delivery
		run.app.sendBroadcast(new Intent("key.intent.action.onkeyevent").putExtra("keycode", 285).putExtra("action", 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		run.app.sendBroadcast(new Intent("key.intent.action.onkeyevent").putExtra("keycode", 285).putExtra("action", 1));
		Object[] sos = run.received(unit2, "NotifyData", m -> true);
		assertEquals("SOS from 1001", new String((byte[]) sos[1]) + " from " + sos[2]);
	}

	private String sos() throws InterruptedException {
		Object[] sos = run.received(unit2, "NotifyData", m -> true);
		return new String((byte[]) sos[1]) + " from " + sos[2];
	}

	/** Key 132 down (0) or up (1), as the vendor key service broadcasts it. */
	private void evdenorKey(int action) {
		run.app.sendBroadcast(new Intent(EvdenorKeyEventBroadcastReceiver.EVDENOR_KEYEVENT_ACTION).putExtra("keycode", 132).putExtra("action", action));
	}

	/** A hard key as the device hands it to the listeners that the app registered. */
	private void hardKeys(Consumer<HardKeyManager.HardKeyListener> key) throws InterruptedException {
		HardKeyManager.getInstance().getListeners().forEach(key);
		run.step();
	}

	/** The radio's PTT key pressed (1) or let go (0), as its call service tells the app. */
	private void ptt(IHytCallSrvApi radio, int event) throws Exception {
		for (Object listener : DeviceService.listeners(radio, "HytCallListener")) {
			((IHytCallListener) listener).onPttEvent(0, event);
		}
		run.step();
	}

	/** The radio's LED as the app last set it: on (1) or off (0), and its colour. */
	private List<Object> led() {
		Object[] led = DeviceService.last(common, "HRCPP_Control_LED");
		return led == null ? null : Arrays.asList(led[1], led[2]);
	}

	private Object[] talker() throws InterruptedException {
		return run.received(unit2, "talker", m -> m[2].equals(1001L));
	}
}
