/*
 * Tags each ServiceEventEnum constant as HAEDWARD or KEYEVENT.
 */
package com.jaltatix.manager.zfyadapter;

public enum ServiceEventTypeEnum {
	HAEDWARD,KEYEVENT
}
