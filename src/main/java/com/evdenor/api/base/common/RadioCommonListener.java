package com.evdenor.api.base.common;

/**
 * Radio events of RadioManager.
 */
public interface RadioCommonListener {
	void onRssiValue(int rssiType, int rssiLevel);
}
