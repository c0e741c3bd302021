package android.dsp.proxy;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * PPP data over the radio's TETRA bearer for the SDK. Requests are sent to the radio, which
 * answers through the registered listeners.
 */
public class PppManager {

	private final List<PppManagerListener> mListeners = new CopyOnWriteArrayList<>();

	public void REQUEST_PPP_DIAL(int cid, int auth, int pdp, int dialup, byte[] apn, int mode, byte[] dataConfig,
			int dataConfigLen, int retryInterval, int retryTimes, int timeout, byte[] apnHandle) {
	}

	public void REQUEST_PPP_TCP_SERVER_INIT(int cid) {
	}

	public void REQUEST_PPP_TCP_CLIENT_INIT(byte[] ipAddress, int port) {
	}

	public void REQUEST_PPP_WRITE_DATA(int length, byte[] data) {
	}

	public void REQUEST_PPP_UNDIAL() {
	}

	public void registerPppManagerListener(PppManagerListener listener) {
		registerPppManagerListener(listener, Looper.myLooper());
	}

	public void registerPppManagerListener(PppManagerListener listener, Looper looper) {
		mListeners.add(listener);
	}

	/**
	 * Callbacks of this manager, with empty bodies so a subclass overrides the ones it needs.
	 */
	public class PppManagerListener {

		public void init_connection_ack(int cause, int cid, int profileId, int mode, byte[] localIp, byte[] peerIp) {
		}

		public void tcp_server_init_ack(int cid, int ccid, int cause) {
		}

		public void tcp_client_init_ack(int cid, int ccid, int cause) {
		}

		public void unsol_connection_state_report(int cid, int profileId, int mode, byte[] localIp, byte[] peerIp) {
		}

		public void unsol_tcp_connection_state_report(int cid, int connInfo, int connState, byte[] peerIp) {
		}

		public void connection_close_ack(int cid, int cause) {
		}

		public void unsol_tcp_data_report(int cid, int reason, byte[] data) {
		}
	}
}
