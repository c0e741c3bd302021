/*
 * Holds the callback type through which getRadioInfomation delivers its answer.
 */
package com.evdenor.api.base.common;

/**
 * Replies of BasicSettingManager.
 */
public interface BasicSettingListener {

	interface GetRadioInfoListener {
		void onCallback(int result, int operate, String version);
	}
}
