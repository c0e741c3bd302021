package com.evdenor.api.base.common;

import com.evdenor.api.SDKException;

/**
 * The radio's encryption keys.
 */
public interface SecurityManager {
	byte[] getDecryptedKeyByType(int bySrcKeyType) throws SDKException;
}
