package com.jaltatix;

import android.content.Intent;
import android.os.Binder;
import android.os.IInterface;
import android.view.KeyEvent;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import pocstub.DeviceService;
import pocstub.PocClient;

/**
 * A radio with a special screen, after AppRun.device: account 1001 written to it by the
 * programming tool's intent, 1002 online on the PoC server, then the app opened from the launcher.
 */
final class SpecialScreen {
	final AppRun run;
	final PocClient unit2;

	SpecialScreen() throws Exception {
		run = new AppRun();
		unit2 = new PocClient("127.0.0.1", run.pocServer.getPort());
		unit2.login("1002", "7c4a8d09ca3762af61e59520943dc26494f8941b");
		run.app.sendBroadcast(new Intent("com.jaltatix.login").putExtra("account", "1001").putExtra("password", "123456"));
		run.launch();
	}

	/** A press and release of the radio's key, as its keypad hands them to the shown activity. */
	void key(int code) throws InterruptedException {
		run.activity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		run.step();
		run.activity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		run.step();
	}

	void close() throws IOException {
		unit2.close();
		run.close();
	}

	/** The device's service of this interface (pocstub.DeviceService), each call kept in calls as {name, args...}. */
	static <T extends IInterface> T recorded(Class<T> type, final List<Object[]> calls) {
		final T service = DeviceService.create(type);
		final Binder binder = new Binder();
		T recorded = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
			if (method.getName().equals("asBinder")) {
				return binder;
			}
			List<Object> call = new ArrayList<>(Collections.singletonList(method.getName()));
			call.addAll(args == null ? Collections.emptyList() : Arrays.asList(args));
			calls.add(call.toArray());
			return method.invoke(service, args);
		}));
		binder.attachInterface(recorded, type.getName());
		return recorded;
	}
}
