package com.jaltatix.api;

/**
 * Result of an AppAction call, delivered on the main thread: the Api's answer, or the error text
 * when the Api returned nothing.
 */
public interface ActionCallbackListener<T> {
	void onSuccess(T data);

	void onFailure(String message);
}
