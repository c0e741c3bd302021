package com.evdenor.api.base.common;

import android.content.Context;

import com.evdenor.callapi.HytCallApi;

/**
 * Adds no behaviour to HytCallApi. It only exposes the connect-state listener type under this
 * package.
 */
public class CallManager extends HytCallApi {

	public interface CallManagerConnectStateListener extends HytCallApi.HytCallApiConnectStateListener {

		/**
		 * Callback with the result of connecting to the call service.
		 * @param connectResult
		 *    connection result
		 */
		@Override
		void onApiConnectResult(int connectResult);

		/**
		 * Callback after the call service and the process disconnect.
		 * @param disconnectResult
		 *    disconnection result
		 */
		@Override
		void onApiDisconnected(int disconnectResult);
	}

	/**
	 * The listener is handed straight to HytCallApi.
	 */
	public CallManager(Context context, CallManagerConnectStateListener connectStateListener) {
		super(context, connectStateListener);
	}

}
