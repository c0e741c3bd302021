/*
 * Receives raw 1280x720 NV21 frames over a TCP connection, each frame split into 30 fixed-size
 * packets, and reassembles them in one buffer. run connects, reads whole packets, and copies each
 * payload into the slot named by its packet index. When the last index arrives, it posts a copy of
 * the buffer to the Handler as message 2. A failed read drops the connection and the outer loop
 * reconnects, with a one-second pause after a failed connect. stopThread sets the volatile flag
 * and closes the socket from the caller's thread so a blocked read wakes up.
 */
package com.jaltatix.manager.flydata;

import android.graphics.ImageFormat;
import android.os.Handler;
import android.os.Message;

import com.jaltatix.entity.VideoFrame;
import com.jaltatix.util.CommonUtil;
import com.jaltatix.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

public class AEEFlyDataReceiveThread extends Thread {
    private static final String TAG = AEEFlyDataReceiveThread.class.getSimpleName();
    private Handler handler;
    /**
     * run reads this flag on its own thread and stopThread writes it from another; volatile makes
     * that write visible to both loops.
     */
    private volatile Boolean IsThreadDisable = false;
    private Socket mSocket;
    private String ip;
    private int port;
    private int framLength;
    /**
     * Reassembly buffer shared across frames. Slots are overwritten in place, so a slot whose
     * packet did not arrive keeps the bytes of an earlier frame.
     */
    private byte[] mFramData;
    private int width = 1280;
    private int height = 720;
    private int format = ImageFormat.NV21;
    private int pakageLength =30;//单帧包总个数

    public AEEFlyDataReceiveThread(Handler handler,String ip, int port ) {
        this.handler = handler;
        this.port = port;
        this.ip = ip;
        // NV21 holds a full-size luma plane plus a half-size chroma plane: 1280*720*3/2 = 1382400
        // bytes.
        framLength = width * height * 3 / 2;
        mFramData = new byte[framLength];
    }


    @Override
    public void run() {
        // The payload per packet is 1382400/30 = 46080 bytes, so each read waits for 46088 bytes.
        // Because framLength divides evenly by 30, the 30 payloads fill the buffer exactly.
        int packageLen = framLength / pakageLength + 8 ; //每个包: 4字节帧编号 + 4字节包索引 + 数据
        byte[] buf;
        while (IsThreadDisable == false)
        {
            try {
                // Releases any earlier connection before reconnecting; after a read failure breaks
                // the inner loop, this is where the old socket is closed.
                closeSocket();
                buf = new byte[packageLen];
                Log.e(TAG,"开始连接");
                // Connecting blocks, and a refused or failed connection throws into the outer
                // catch, which waits one second before retrying.
                mSocket = new Socket(ip, port);
                Log.e(TAG,"连接成功");
                InputStream ips = mSocket.getInputStream();
                Log.e(TAG,"InputStream："+ips);

                while (IsThreadDisable == false)
                {
                    try {
                        Log.e(TAG,"wait for data...");

                        // read() blocks until a packet arrives; stopThread closes the socket, which
                        // makes a waiting read throw so the loops get back to the flag check.
                        int available = ips.available();
                        Log.e(TAG,"available:"+available);
                        if(available>=0)
                        {
                            Log.e(TAG,"wait for read");
                            int receiveLen = 0;
                            while (receiveLen < packageLen) {
                                int n = ips.read(buf, receiveLen, packageLen - receiveLen);
                                if (n < 0)
                                    throw new IOException("stream closed");
                                receiveLen += n;
                            }
                            Log.e(TAG,"read: "+receiveLen);

                            // Reads repeat until a full packet is in buf, so a packet split
                            // across reads stays whole.
                            if ( packageLen > receiveLen) //收到数据字节数小于一个包的长度 丢掉
                                continue;

                            // 2.获取前4个字节代表的帧编号
                            byte[] framIndexArr = new byte[4];
                            System.arraycopy(buf, 0, framIndexArr, 0, 4);
                            int framIndex = Utils.byteArrToInt(framIndexArr);

                            Log.e(TAG,"framIndex:"+framIndex);

                            // 3.获取接下来4个字节 当前包索引（每帧图片被分为30个包 即把一帧图片原始的array拆分成30份array）
                            byte[] dataIndexArr = new byte[4];
                            System.arraycopy(buf, 4, dataIndexArr, 0, 4);
                            int dataIndex = Utils.byteArrToInt(dataIndexArr);

                            Log.e(TAG,"dataIndex:"+dataIndex);

                            // 4.总长度为 width*height*3/2，因此将一帧原始图像的数据（原始 array）分割，每次将分割的结果拷贝到一个全局数组中
                            if(dataIndex >= 0 && dataIndex < pakageLength)
                            {
                                // The offset is framLength*dataIndex/30; for example, index 29
                                // gives 1336320, and its 46080 bytes end at exactly 1382400. The
                                // product stays below Integer.MAX_VALUE.
                                System.arraycopy(buf, 8, mFramData, framLength * dataIndex / pakageLength, framLength / pakageLength);
                            }

                            // 当dataIndex==29时 说明最后一个包收到了 那么当前帧的原始array就算拼接完毕了
                            if (dataIndex == pakageLength-1)
                            {
                                // type is not assigned here, so FlyDataManager's handler sees
                                // whatever default VideoFrame gives it.
                                VideoFrame videoFrame = new VideoFrame();
                                // Each frame goes out with its own copy of mFramData, and the next
                                // packets are written into mFramData.
                                videoFrame.data = mFramData.clone();
                                videoFrame.width = width;
                                videoFrame.height = height;
                                videoFrame.format = format;
                                receiveFram(videoFrame);
                            }
                        }
                        else
                        {
                            CommonUtil.sleep(20);
                        }
                    } catch (IOException e) {
                        Log.e(TAG,"异常:"+e.getMessage());
                        CommonUtil.sleep(20);
                        break;
                    }
                }

            }
            catch(Exception e){
                Log.e(TAG,"异常："+e.getMessage());
                CommonUtil.sleep(1000);
            }
        }

        // Releases the socket when the loop ends because of the flag.
        closeSocket();
        Log.e(TAG,"End");
    }




    /**
     * Uses what = 2, the code FlyDataManager's VideoReceiveHandler acts on; the frame is handled
     * on the handler's thread, not this one.
     */
    private void receiveFram(VideoFrame obj) {
        Message msg = this.handler.obtainMessage();
        msg.what = 2;
        msg.obj = obj;
        this.handler.sendMessage(msg);
        Log.e(TAG,"sendMessage");
    }


    /**
     * Can be called from any thread; closing the socket makes a blocked read throw, so run notices
     * the flag without waiting for more data.
     */
    public void stopThread() {
        this.IsThreadDisable = true;
        closeSocket();
        Log.e(TAG,"stopThread");
    }

    /**
     * Nulls mSocket after closing, so a second call from run or stopThread does nothing.
     */
    private void closeSocket(){
        if (mSocket != null){
            try {
                mSocket.close();
            } catch (IOException e) {
                Log.e(TAG,"异常："+e.getMessage());
            }
            mSocket = null;
        }
    }

}
