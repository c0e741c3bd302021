/*
 * Receives the outcome of queryDisableStatus as a result code together with the disable status.
 */
package com.evdenor.api.base.common;

/**
 * Reply of RadioManager.queryDisableStatus.
 */
public interface QueryDisableStatusListener {
	void onCallBack(int result, int disableStatus);
}
