/*
 * A Runnable that asks the given PocService to send SOS data when run.
 */
package com.jaltatix.callback;

import com.jaltatix.PocService;

public class SOSCallBack implements Runnable{
	private PocService service;
	public SOSCallBack(PocService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		service.sendSOSData();
	}

}
