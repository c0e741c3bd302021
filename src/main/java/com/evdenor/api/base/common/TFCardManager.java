package com.evdenor.api.base.common;

import com.evdenor.api.SDKException;

/**
 * Data to the radio's TF card.
 */
public interface TFCardManager {

	void sendDatatoTFCard(byte[] data) throws SDKException;

	void registerListener(TFCardListener listener) throws SDKException;

	void unregisterListener(TFCardListener listener);
}
