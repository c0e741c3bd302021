/*
 * Receives acks for dialing, for TCP server and client setup and for closing, plus unsolicited
 * reports of link state, TCP connection state and incoming TCP data, each tied to a cid.
 */
package com.evdenor.api.base.tetra;

/**
 * Acks and reports of PppOfTetraManager.
 */
public interface PppOfTetraListener {

	/**
	 * Local and peer addresses arrive as raw byte arrays rather than strings.
	 */
	void init_connection_ack(int cause, int cid, int profileId, int mode, byte[] localIp, byte[] peerIp);

	void tcp_server_init_ack(int cid, int ccid, int cause);

	void tcp_client_init_ack(int cid, int ccid, int cause);

	void unsol_connection_state_report(int cid, int profileId, int mode, byte[] localIp, byte[] peerIp);

	void unsol_tcp_connection_state_report(int cid, int connInfo, int connState, byte[] peerIp);

	void connection_close_ack(int cid, int cause);

	void unsol_tcp_data_report(int cid, int reason, byte[] data);
}
