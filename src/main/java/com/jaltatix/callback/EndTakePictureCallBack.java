/*
 * A Runnable that, when run, tells the given PocService to finish taking a photo.
 */
package com.jaltatix.callback;

import com.jaltatix.PocService;

public class EndTakePictureCallBack implements Runnable{
	private PocService service;
	public EndTakePictureCallBack(PocService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		service.endTakePhoto();
	}

}
