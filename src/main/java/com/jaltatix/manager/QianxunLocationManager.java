/*
 * Keeps one lazily created instance bound to the first PocService passed to getInstance; later
 * arguments are ignored.
 */
package com.jaltatix.manager;

import com.jaltatix.PocService;

public class QianxunLocationManager {
	private static final String TAG = QianxunLocationManager.class.getSimpleName();

	private static QianxunLocationManager instance;
	private PocService service;

	private QianxunLocationManager(PocService service) {
		this.service = service;
	}

	public static QianxunLocationManager getInstance(PocService service) {
		if (instance == null) {
			instance = new QianxunLocationManager(service);
		}
		return instance;
	}

	public void initSdk() {
	}
}
