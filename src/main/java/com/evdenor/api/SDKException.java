package com.evdenor.api;

/**
 * Thrown by the SDK's managers when a request cannot be carried out: an argument out of range, or
 * a radio service that is not there.
 */
public class SDKException extends Exception {

	public SDKException(String message) {
		super(message);
	}
}
