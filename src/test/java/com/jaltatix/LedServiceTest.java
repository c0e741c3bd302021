/*
 * Checks that a DSJ-S1 model drives its camera LED through the CreService device service as talks
 * start and stop. A proxy stands in for that service and is registered before the app starts;
 * every setFlash call is appended to flashes, and the test waits on the newest entry. The app's
 * own talk is started and ended by PTT broadcasts, and a second member's talk by that member's
 * client.
 */
package com.jaltatix;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Binder;

import com.selravia.devicemanager.CreService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import pocstub.PocClient;

/** On a DSJ-S1 body camera: its own device service (CreService) lights the LED as the talk goes. */
@RunWith(RobolectricTestRunner.class)
public class LedServiceTest {
	/**
	 * A copy-on-write list, so idleUntil can read it while setFlash calls append to it.
	 */
	private final List<List<Object>> flashes = new CopyOnWriteArrayList<>();
	private AppRun run;
	private PocClient unit2;

	@After
	public void stop() throws Exception {
		unit2.close();
		run.close();
	}

	/** The camera's device service: it keeps the LED flashes it is told (led, on ms, off ms). */
	private CreService ledService() {
		final Binder binder = new Binder();
		CreService service = (CreService) Proxy.newProxyInstance(CreService.class.getClassLoader(), new Class<?>[]{CreService.class},
				(proxy, method, args) -> {
					if (method.getName().equals("setFlash")) {
						flashes.add(Arrays.asList(args));
					}
					// Every other call gets a harmless default: true for boolean, 0 for int, null
					// otherwise, including void methods.
					return method.getName().equals("asBinder") ? binder : method.getReturnType() == boolean.class ? (Object) true
							: method.getReturnType() == int.class ? (Object) 0 : null;
				});
		// With the interface attached, queryLocalInterface for this descriptor returns the proxy
		// itself, so the app calls it directly instead of through IPC.
		binder.attachInterface(service, "com.selravia.devicemanager.CreService");
		return service;
	}

	private List<Object> lastFlash() {
		return flashes.isEmpty() ? null : flashes.get(flashes.size() - 1);
	}

	@Test
	public void talkAndReceiveLightTheCameraLed() throws Exception {
		ShadowBuild.setModel("DSJ-S1");
		ShadowServiceManager.addBinderService("CreService", CreService.class, ledService());
		run = new AppRun().start();
		unit2 = new PocClient("127.0.0.1", run.pocServer.getPort());
		assertEquals(0, unit2.login("1002", "7c4a8d09ca3762af61e59520943dc26494f8941b"));
		run.login("1001", "123456");
		run.idleUntil("main screen", () -> run.view(R.id.TextView_tabSetting) != null);

		run.app.sendBroadcast(new Intent("com.jaltatix.ptt.down"));
		// Entries are (led, on ms, off ms): led 1 for this device's talk, 2 for a received one, 0
		// to turn the LED off.
		run.idleUntil("red", () -> Arrays.asList(1, 1000, 0).equals(lastFlash()));
		run.app.sendBroadcast(new Intent("com.jaltatix.ptt.up"));
		run.idleUntil("off", () -> Arrays.asList(0, 1000, 0).equals(lastFlash()));
		// the other member takes the floor once this device has let it go
		run.received(unit2, "talker", m -> (Integer) m[4] == 0 && (Long) m[2] == 1001L);
		// Sent only after the talker reply with state 0 for 1001 arrives, so the floor is free.
		unit2.send("ptt", 1);
		run.idleUntil("green", () -> Arrays.asList(2, 1000, 0).equals(lastFlash()));
		unit2.send("ptt", 0);
		run.idleUntil("off", () -> Arrays.asList(0, 1000, 0).equals(lastFlash()));
	}
}
