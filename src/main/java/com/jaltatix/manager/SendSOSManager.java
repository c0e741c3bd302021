/*
 * Schedules one shared SOSCallBack on the service's handler after a delay, 1500 ms by default, and
 * can cancel it. The manager is a singleton built on the first getInstance call.
 */
package com.jaltatix.manager;

import com.jaltatix.PocService;
import com.jaltatix.callback.SOSCallBack;

/**
 * 用于发送SOS的管理类
 */
public class SendSOSManager {
	private static final String TAG = SendSOSManager.class.getSimpleName();

	private static SendSOSManager instance;

	private PocService service;

	private SOSCallBack sosCallBack;

	private static final int TIME_DELAY = 1500;

	public SendSOSManager(PocService service) {
		this.service = service;
		sosCallBack = new SOSCallBack(service);
	}

	public static SendSOSManager getInstance(PocService service) {
		if (instance == null) {
			instance = new SendSOSManager(service);
		}
		return instance;

	}

	/**
	 * Each call posts another run of the same callback, so two calls without remove schedule it
	 * twice.
	 */
	public void post(int delay) {
		service.getHandler().postDelayed(sosCallBack, delay);
	}

	public void post() {
		post(TIME_DELAY);
	}

	/**
	 * Drops every pending post of the callback.
	 */
	public void remove() {
		service.getHandler().removeCallbacks(sosCallBack);
	}

}
