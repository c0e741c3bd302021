/*
 * A single callback carries the reply as a raw byte array, the same form in which sendDatatoTFCard
 * sends its data.
 */
package com.evdenor.api.base.common;

/**
 * Reply of TFCardManager.sendDatatoTFCard.
 */
public interface TFCardListener {
	void SendDatatoTFCard_Reply(byte[] data);
}
