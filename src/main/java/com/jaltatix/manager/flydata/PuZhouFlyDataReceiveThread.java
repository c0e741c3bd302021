/*
 * Receives encoded video frames as UDP datagrams on a loopback port and rebuilds frames that span
 * several datagrams. A datagram starting 0xA6 0x6A opens a frame, carrying its total size and the
 * first part of its data. Later datagrams without that marker are appended at videoFrame.position
 * until the size is reached. Each finished frame is marked type 1 and posted to the Handler as
 * message 2. Any socket error closes and rebinds the socket after a one-second pause, and
 * stopThread closes it to unblock receive.
 */
package com.jaltatix.manager.flydata;

import android.os.Handler;
import android.os.Message;

import com.jaltatix.entity.VideoFrame;
import com.jaltatix.util.ByteUtil;
import com.jaltatix.util.CommonUtil;
import com.jaltatix.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class PuZhouFlyDataReceiveThread extends Thread {
    private static final String TAG = PuZhouFlyDataReceiveThread.class.getSimpleName();
    /**
     * The frame being assembled, or null when no frame is open; only this thread touches it.
     */
    private VideoFrame videoFrame;
    private Handler handler;
    private volatile Boolean IsThreadDisable = false;
    private DatagramSocket socket;
    private int port;
    private int width = 1280;
    private int height = 720;

    public PuZhouFlyDataReceiveThread(Handler handler, int port) {
        this.handler = handler;
        this.port = port;
    }


    @Override
    public void run() {
        // 65535 bytes covers the largest possible UDP datagram, so no datagram is truncated.
        byte[] buf = new byte[65535];
        DatagramPacket dp;
        while (IsThreadDisable == false) {
            try {
                // This closes the socket after a failure, so the null check below is always true
                // and a fresh socket is bound.
                closeSocket();
                Log.e(TAG, "创建接收socket");
                if (socket == null) {
                    socket = new DatagramSocket(null);
                    // Address reuse is set on the unbound socket because the option must be set
                    // before bind.
                    socket.setReuseAddress(true);
                    socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
                }

                while (IsThreadDisable == false) {
                    Log.e(TAG, "开始接收");
                    dp = new DatagramPacket(buf, 65535);
                    // Blocks until a datagram arrives; the close in stopThread makes it throw into
                    // the outer catch.
                    socket.receive(dp);
                    Log.e(TAG, "接收成功:" + dp.getLength());
                    int length = dp.getLength();
                    byte[] body = new byte[length];
                    System.arraycopy(dp.getData(), 0, body, 0, dp.getLength());
                    // A datagram shorter than two bytes makes this throw, which rebinds the socket
                    // via the outer catch.
                    byte head1 = body[0];
                    byte head2 = body[1];
                    Log.e(TAG, "接收:首字节:" + head1 + "," + head2);
                    // 0xA6 0x6A 开头为一帧的第一个包，随后 4 字节为帧大小
                    if (head1 == (byte) 0xa6 && head2 == 0x6a) {
                        // The size is the 4 bytes after the marker, and the frame data starts at
                        // offset 6.
                        int videoFrameSize = ByteUtil.bytes2Int(body, 2);
                        // Rejects sizes above one raw 1280x720 frame (1382400 bytes) and sizes
                        // smaller than the data already in this datagram, which would overflow
                        // videoFrameData. A rejected header also discards any frame in progress.
                        if (videoFrameSize < 0 || videoFrameSize > width * height * 3 / 2
                                || videoFrameSize < dp.getLength() - 6) {
                            Log.e(TAG, "接收:帧大小无效:" + videoFrameSize);
                            videoFrame = null;
                            continue;
                        }
                        // A new header replaces any unfinished frame, and its parts are dropped.
                        videoFrame = new VideoFrame();
                        videoFrame.width = width;
                        videoFrame.height = height;
                        videoFrame.type = 1;
                        byte[] videoFrameData = new byte[videoFrameSize];
                        Log.e(TAG, "接收:帧大小:" + videoFrameSize);
                        // A whole frame fits in one datagram: for example, size 1000 arriving in
                        // 1006 bytes is posted at once.
                        if (videoFrameSize + 6 == dp.getLength()) {
                            Log.e(TAG, "接收:单包");
                            System.arraycopy(body, 6, videoFrameData, 0, videoFrameSize);
                            videoFrame.data = videoFrameData;
                            receiveFram(videoFrame);
                            videoFrame = null;
                        } else {
                            Log.e(TAG, "接收:头包");
                            System.arraycopy(body, 6, videoFrameData, 0, dp.getLength() - 6);
                            videoFrame.data = videoFrameData;
                            // position counts the data bytes received so far; continuation
                            // datagrams are written from here.
                            videoFrame.position = dp.getLength() - 6;
                        }
                    } else {
                        Log.e(TAG, "接收:分包:"+dp.getLength());
                        // Continuation datagrams with no open frame are ignored.
                        if (videoFrame != null) {
                            try {
                                // A datagram that would run past the declared size throws here;
                                // the exception is logged and the frame stays open at its old
                                // position.
                                System.arraycopy(body, 0, videoFrame.data, videoFrame.position, body.length);
                                videoFrame.position = videoFrame.position + body.length;
                                // The frame is posted only when the byte count matches the header
                                // size exactly.
                                if (videoFrame.position == videoFrame.data.length) {
                                    Log.e(TAG, "接收:组包完成");
                                    receiveFram(videoFrame);
                                    videoFrame = null;
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "接收:组包失败:" + "Exception:"+ e.getMessage());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "异常：" + e.getMessage());
                CommonUtil.sleep(1000);
            }
        }
        closeSocket();
        Log.e(TAG, "End");
    }


    /**
     * Posts what = 2, the code FlyDataManager's handler acts on; run clears its own reference
     * after each post.
     */
    private void receiveFram(VideoFrame videoFrame) {
        Message msg = this.handler.obtainMessage();
        msg.what = 2;
        msg.obj = videoFrame;
        this.handler.sendMessage(msg);
        Log.e(TAG, "sendMessage");
    }


    /**
     * Can be called from any thread; the close makes a blocked receive throw so run sees the flag.
     */
    public void stopThread() {
        IsThreadDisable = true;
        closeSocket();
        Log.e(TAG, "stopThread");
    }

    private void closeSocket(){
        if (socket != null){
            Log.e(TAG, "closeSocket");
            socket.close();
            socket = null;
        }
    }
}
