/*
 * Sends and receives UDP datagrams through one shared DatagramSocket held by a singleton, decoding
 * replies as UTF-8 text. Calls that take a local port rebind the socket when the port differs from
 * the last one, while the portless send reuses whatever socket is open; failures are logged and
 * give a null result.
 */
package com.jaltatix.engine;

import com.jaltatix.util.CommonUtil;
import com.jaltatix.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public class UdpEngine {

    private static UdpEngine instance;
    private static final String TAG = UdpEngine.class.getSimpleName();
    private DatagramSocket socket;
    /**
     * Receive timeout in milliseconds, set only by sendAndRecvUdpData; it stays on the shared
     * socket, so a later recvUdpData on it also gives up after 10 s instead of blocking.
     */
    private static final int TIME_OUT = 10000;
    /**
     * Local port of the current socket, compared by getDatagramSocket(int) to decide whether to
     * rebind.
     */
    private int lastPort;

    public static UdpEngine getInstance() {
        if (instance == null) {
            instance = new UdpEngine();
        }
        return instance;
    }

    /**
     * Reuses the open socket whatever port it is bound to, and opens one on an ephemeral port only
     * if none is open.
     */
    public void sendUdpData(String ip, int port, byte[] data) {
        try {
            DatagramSocket socket = getDatagramSocket();
            DatagramPacket packet = new DatagramPacket(data, data.length, InetAddress.getByName(ip), port);
            socket.send(packet);
            Log.e(TAG, "sendUdpData:" + data.length);
        } catch (Exception e) {
            Log.e(TAG, "sendUdpData:" + CommonUtil.getStackTrace(e));
        }
    }

    public String recvUdpData(int port) {
        String str = null;
        try {
            DatagramSocket ds = getDatagramSocket(port);
            // Datagrams longer than 1024 bytes are truncated by receive.
            byte[] buf = new byte[1024];
            DatagramPacket dp = new DatagramPacket(buf, buf.length);
            ds.receive(dp);
            str = new String(dp.getData(), 0, dp.getLength(), "utf-8");
            Log.i(TAG, "recvUdpData:" + str);
        } catch (Exception e) {
            Log.e(TAG, "recvUdpData:" + CommonUtil.getStackTrace(e));
        }
        return str;
    }

    public String sendAndRecvUdpData(String sendIp, int sendPort, int port, byte[] sendData) {
        String str = null;
        try {
            // The reply must arrive on the same local port the request leaves from, since one
            // socket does both.
            DatagramSocket ds = getDatagramSocket(port);
            DatagramPacket dp = new DatagramPacket(sendData, sendData.length, InetAddress.getByName(sendIp), sendPort);
            ds.send(dp);
            ds.setSoTimeout(TIME_OUT);

            byte[] recvData = new byte[1024];
            DatagramPacket recvPacket = new DatagramPacket(recvData, recvData.length);
            ds.receive(recvPacket);
            str = new String(recvPacket.getData(), 0, recvPacket.getLength(), "utf-8");
            Log.i(TAG, "sendAndRecvUdpData:" + str);
        } catch (Exception e) {
            Log.e(TAG, "sendAndRecvUdpData:" + CommonUtil.getStackTrace(e));
        }
        return str;
    }

    public DatagramSocket getDatagramSocket(int port) throws SocketException {
        // Example: port 5000 then 6000 closes the 5000 socket and binds a new one, and a second
        // 6000 call reuses it.
        if (socket == null || socket.isClosed() || this.lastPort != port) {
            closeDatagramSocket();
            socket = new DatagramSocket(port);
            this.lastPort = port;
        }
        return socket;
    }

    public DatagramSocket getDatagramSocket() throws SocketException {
        if (socket == null || socket.isClosed()) {
            socket = new DatagramSocket();
            // getPort gives the remote port, -1 for this unconnected socket, so the next
            // getDatagramSocket(port) call always rebinds.
            this.lastPort = socket.getPort();
        }
        return socket;
    }

    /**
     * Nulls the field so the next getter call opens a fresh socket.
     */
    public void closeDatagramSocket() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }
}
