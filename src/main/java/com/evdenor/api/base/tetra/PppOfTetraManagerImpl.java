/*
 * Passes PPP dial, TCP server and client setup, data write and undial requests straight through to
 * the inherited DSP PPP manager, which initManager prepares. Results come back through one fixed
 * PppManagerListener instance, mPppListener, which relays each callback to the application
 * listener held in mListener. Registering stores the application listener and registers
 * mPppListener with the PPP manager, optionally with a Looper. Unregistering only clears
 * mListener.
 */
package com.evdenor.api.base.tetra;

import android.content.Context;
import android.dsp.proxy.PppManager;
import android.os.Looper;

import com.evdenor.api.SDKException;
import com.evdenor.api.base.BaseManagerImpl;

public class PppOfTetraManagerImpl extends BaseManagerImpl implements PppOfTetraManager {
    PppOfTetraListener mListener;

    /**
     * This is created as an inner-class instance of mDspPppManager. Field initialisers run after
     * the superclass constructor, so mDspPppManager must already be non-null by then, or the
     * qualified new throws NullPointerException.
     */
    PppManager.PppManagerListener mPppListener = mDspPppManager.new PppManagerListener() {

        // Each callback forwards its arguments unchanged to the application listener current at
        // delivery time, if one is set.
        @Override
        public void init_connection_ack(int cause, int cid, int profile_id, int mode, byte[] local_ip, byte[] peer_ip) {
            // Reading the field once into a local keeps the null check and the call on the same
            // reference if mListener is cleared concurrently.
            PppOfTetraListener listener = mListener;
            if (listener != null) listener.init_connection_ack(cause, cid, profile_id, mode, local_ip, peer_ip);
        }

        @Override
        public void tcp_server_init_ack(int cid, int ccid, int cause) {
            PppOfTetraListener listener = mListener;
            if (listener != null) listener.tcp_server_init_ack(cid, ccid, cause);

        }

        @Override
        public void tcp_client_init_ack(int cid, int ccid, int cause) {
            PppOfTetraListener listener = mListener;
            if (listener != null) listener.tcp_client_init_ack(cid, ccid, cause);
        }

        @Override
        public void unsol_connection_state_report(int cid, int profile_id, int mode, byte[] local_ip, byte[] peer_ip) {
            PppOfTetraListener listener = mListener;
            if (listener != null) listener.unsol_connection_state_report(cid, profile_id, mode, local_ip, peer_ip);
        }

        @Override
        public void unsol_tcp_connection_state_report(int cid, int conn_info, int conn_state, byte[] peer_ip) {
            PppOfTetraListener listener = mListener;
            if (listener != null) listener.unsol_tcp_connection_state_report(cid, conn_info, conn_state, peer_ip);
        }

        @Override
        public void connection_close_ack(int cid, int cause) {
            PppOfTetraListener listener = mListener;
            if (listener != null) listener.connection_close_ack(cid, cause);
        }

        @Override
        public void unsol_tcp_data_report(int cid, int reason, byte[] data) {
            PppOfTetraListener listener = mListener;
            if (listener != null) listener.unsol_tcp_data_report(cid, reason, data);
        }

    };

    public PppOfTetraManagerImpl(Context context) throws SDKException {
        super(context);
    }

    @Override
    public void initManager() throws SDKException {
        initPppManager();

    }

    @Override
    public void requestPppDial(int cid, int auth, int pdp, int dialup, byte[] apn, int mode, byte[] data_config,
            int data_config_len, int retry_interval, int retry_times, int timeout, byte[] apn_handle)
            throws SDKException {
        // All twelve arguments are forwarded unchanged and in the same order.
        mDspPppManager.REQUEST_PPP_DIAL(cid, auth, pdp, dialup, apn, mode, data_config, data_config_len,
            retry_interval, retry_times, timeout, apn_handle);

    }

    @Override
    public void requestPppTcpServerInit(int cid) throws SDKException {
        mDspPppManager.REQUEST_PPP_TCP_SERVER_INIT(cid);

    }

    @Override
    public void requestPppTcpClientInit(byte[] ip_address, int port) throws SDKException {
        mDspPppManager.REQUEST_PPP_TCP_CLIENT_INIT(ip_address, port);
    }

    @Override
    public void requestPppWriteData(int length, byte[] data) throws SDKException {
        // length is passed alongside data as given; it is not compared with data.length here.
        mDspPppManager.REQUEST_PPP_WRITE_DATA(length, data);

    }

    @Override
    public void requestPppUndial() throws SDKException {
        mDspPppManager.REQUEST_PPP_UNDIAL();
    }

    @Override
    public void registerPppListener(PppOfTetraListener listener) throws SDKException {
        // Replaces any earlier application listener; mPppListener itself is registered again on
        // every call.
        mListener = listener;
        mDspPppManager.registerPppManagerListener(mPppListener);

    }

    @Override
    public void registerPppListener(PppOfTetraListener listener, Looper looper) throws SDKException {
        mListener = listener;
        mDspPppManager.registerPppManagerListener(mPppListener, looper);

    }

    @Override
    public void unRegisterPppListener(PppOfTetraListener listener) throws SDKException {
        // mPppListener stays registered with the PPP manager, so later callbacks still arrive but
        // are dropped by their null checks. The argument is not used.
        mListener = null;

    }
}
