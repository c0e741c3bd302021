/*
 * Holds one ack carrying a result and a call id, installed with ConfigManager.registerListener.
 */
package com.evdenor.api.base.tetra;

/**
 * Acks of ConfigManager.
 */
public interface TetraConfigurationManagerListener {
	void setDefSimDuplexCallAck(int result, int callid);
}
