/*
 * Singleton that links the service to a flight-data content provider and to a local video feed.
 * Construction registers a ContentObserver whose change callback re-queries the provider and
 * pushes each row's position, height, heading and speed into the service. It also prebuilds the
 * SPS/PPS block used for key frames. startVideoReceiveThread picks a receive thread by
 * Config.VersionType, and both thread kinds post frames to VideoReceiveHandler. That handler sends
 * raw frames (type 0) to preview recording and wraps encoded frames (type 1) with a header before
 * calling SendVideoData. stopVideoReceiveThread casts by VersionType, so that value must match the
 * one used at start.
 */
package com.jaltatix.manager.flydata;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.jaltatix.PocService;
import com.jaltatix.common.Config;
import com.jaltatix.entity.VideoFrame;
import com.jaltatix.manager.flydata.FlyDataProviders.FlyDataField;
import com.jaltatix.util.AVCEncoder;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.ByteUtil;
import com.jaltatix.util.Log;

public class FlyDataManager {

    private static final String TAG = FlyDataManager.class.getSimpleName();
    private static FlyDataManager instance;
    private Handler videoReceiveHandler;
    private Thread videoReceiveThread;
    private PocService service;

    private FlyDataManager(PocService service) {
        this.service = service;
        init();
        puZhouSPSAndPPSData = getPuZhouSPSAndPPS();
        Log.i(TAG, "IsH264IFrame:" + AndroidUtil.IsH264IFrame(puZhouSPSAndPPSData));
    }

    /**
     * The service from the first call is kept; later arguments are ignored.
     */
    public static FlyDataManager getInstance(PocService service) {
        if (instance == null) {
            instance = new FlyDataManager(service);
        }
        return instance;
    }

    /**
     * Both Handlers created here bind to the Looper of the thread that first calls getInstance, so
     * observer callbacks and frame messages run there.
     */
    public void init() {
        Log.e(TAG, "init");
        registerFlyDataObserver();
        videoReceiveHandler = new VideoReceiveHandler();
    }


    private void registerFlyDataObserver() {
        Log.e(TAG, "registerFlyDataObserver");
        try {
            // notifyForDescendants is false, so only notifications for exactly this URI trigger a
            // callback. A registration error is only logged.
            service.getContentResolver().registerContentObserver(FlyDataProviders.getURI(), false,
                    new ContentObserver(new Handler()) {
                        @Override
                        public boolean deliverSelfNotifications() {
                            Log.e(TAG, "deliverSelfNotifications");
                            return super.deliverSelfNotifications();
                        }

                        @Override
                        public void onChange(boolean selfChange) {
                            Log.e(TAG, "onChange: " + selfChange);
                            super.onChange(selfChange);
                        }

                        @Override
                        public void onChange(boolean selfChange, Uri uri) {
                            Log.e(TAG, "onChange: " + selfChange + ",Uri:" + uri);
                            // Re-reads every row on each notification; the one-argument onChange
                            // only logs.
                            getFlyData();
                            super.onChange(selfChange, uri);
                        }
                    });

        } catch (Exception e) {
            Log.e(TAG, "Exception：" + e.getMessage());
        }
    }

    public void getFlyData() {
        Cursor query = null;
        try {
            query = service.getContentResolver().query(FlyDataProviders.getURI(), null, null, null, null);
            Log.e(TAG, "getFlyData：query:" + query);
            // These values live past the loop so the final log shows the last row.
            double lat = 0, lon = 0, speed = 0, height = 0, yaw = 0;
            if (query == null) {
                return;
            }
            while (query.moveToNext()) {
                lat = query.getDouble(query.getColumnIndex(FlyDataField.LAT));
                lon = query.getDouble(query.getColumnIndex(FlyDataField.LON));
                speed = query.getInt(query.getColumnIndex(FlyDataField.SPEED));
                yaw = query.getDouble(query.getColumnIndex(FlyDataField.YAW));
                int heightIndex = query.getColumnIndex(FlyDataField.HIGHT);
                Log.e(TAG, "heightIndex：" + heightIndex);
                // Prefers the "hight" column and falls back to "height" when getColumnIndex
                // returns -1 for it.
                heightIndex = heightIndex >= 0 ? heightIndex : query.getColumnIndex(FlyDataField.HEIGHT);
                Log.e(TAG, "heightIndex：" + heightIndex);
                int intHeight = query.getInt(heightIndex);

                // Raw speed is scaled by 0.1 and then by 3.6: a stored 100 becomes 10, then 36.
                speed = speed * 0.1 * 3.6f;
                // A stored 1234 gives a height of 123.4.
                height = intHeight * 0.1;
                // Maps negative headings into 0..360; for example, -90 becomes 270.
                yaw = (yaw < 0) ? 360 + yaw : yaw;
                // Called once per row, so with several rows the service receives each in turn.
                service.SetGps((float) lat, (float) lon, height, (float) yaw, (float) speed);


                if (service.getMainView() != null) {
                    service.getMainView().onReceiveLocation((float) lat, (float) lon);
                }
            }
            Log.e(TAG, "getFlyData：lat:" +lat+ ", lon:" +lon+ ", speed:" +speed+ ", height:" +height + ", bearing:" +yaw);
        } catch (Exception e) {
            Log.e(TAG, "getFlyData：" + e.getMessage());
        } finally {
            if (query != null) {
                query.close();
            }
        }

    }


    public void startVideoReceiveThread() {
        // Only versions 367 and 373 start a thread; any other value leaves videoReceiveThread
        // unchanged. Version 367 connects as a TCP client to port 8055, and 373 listens for UDP on
        // loopback port 4089.
        if (Config.VersionType == 367) {
            final String ip = "127.0.0.1";
            final int port = 8055;
            Log.e(TAG, "ip:" + ip);
            videoReceiveThread = new AEEFlyDataReceiveThread(videoReceiveHandler, ip, port);
            videoReceiveThread.start();
        } else if (Config.VersionType == 373) {
            final int port = 4089;
            final String ip = "127.0.0.1";
            Log.e(TAG, "ip:" + ip);
            videoReceiveThread = new PuZhouFlyDataReceiveThread(videoReceiveHandler, port);
            videoReceiveThread.start();
        }
        Log.e(TAG, "startVideoReceiveThread");
    }


    public void stopVideoReceiveThread() {
        if (videoReceiveThread != null) {
            // Casts by the current VersionType, so the running thread's class must match it; the
            // reference is kept after stopping.
            if (Config.VersionType == 367) {
                ((AEEFlyDataReceiveThread) videoReceiveThread).stopThread();
            } else if (Config.VersionType == 373) {
                ((PuZhouFlyDataReceiveThread) videoReceiveThread).stopThread();
            }
            Log.e(TAG, "stopVideoReceiveThread");
        }
    }


    /**
     * Built once in the constructor and inserted before every type-5 frame.
     */
    private byte[] puZhouSPSAndPPSData;

    /**
     * handleMessage runs on the Looper of the thread that ran init; message 2 is the code both
     * receive threads post.
     */
    class VideoReceiveHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            if (msg.what == 2) {
                VideoFrame videoFrame = (VideoFrame) msg.obj;
                Log.e(TAG, "VideoReceive:"+ videoFrame.data.length);
                if( videoFrame.type == 0){
                    if (service.getMainView() != null) {
                        service.getMainView().getVideoRecoderManager().handlePreviewFrame(videoFrame.data,videoFrame.width,videoFrame.height,videoFrame.format);
                    }
                }else if( videoFrame.type == 1 ){
                    // The NAL header byte is read at index 4, after a four-byte start code, so
                    // shorter frames are dropped.
                    if (videoFrame.data.length < 5) {
                        return;
                    }
                    // The low five bits are the H.264 NAL unit type, and 5 marks an IDR key frame.
                    byte nalutype = (byte) (videoFrame.data[4] & 0x1f);
                    // The outgoing layout is nalutype, a fixed 0x60, a resolution code, the
                    // timestamp bytes, then SPS/PPS for key frames, then the frame itself.
                    byte[] data = new byte[3];
                    data[0] = nalutype;//标志位
                    data[1] = 0x60;
                    data[2] = (byte) AVCEncoder.getResolution(720);//分辨率
                    byte[] bData = ByteUtil.int2BytesReverse(AVCEncoder.getRTPTimeStamp(AVCEncoder.getPresentationTimeUs()));
                    data = ByteUtil.bytesMerger(data, bData);
                    byte[] sData = data;
                    Log.i(TAG, "nalutype:" + nalutype);
                    if (nalutype == 5) { //关键帧//插SPS PPS
                        sData = ByteUtil.bytesMerger(sData,puZhouSPSAndPPSData);
                    }
                    sData = ByteUtil.bytesMerger(sData, videoFrame.data);
                    Log.i(TAG, "sendData:" + sData.length);
                    service.SendVideoData(sData, sData.length);
                }
            }
        }
    }


    private static final byte[] spsAndpps_720_puzhou = new byte[]{
            0x67,0x42,(byte) 0x80,0x1F,
            (byte)0xDA,0x01,0x40,0x16,
            (byte)0xE8,0x06,(byte)0xD0,(byte)0xA1,
            0x35,0x04,0x68,(byte)0xCE,
            0x06,(byte)0xE2
    };

    /**
     * Splits the 18-byte table: its first 13 bytes become the SPS and its last 4 the PPS, each
     * behind a 0,0,0,1 start code, giving 17 + 8 = 25 bytes. Index 13 is not copied.
     */
    public byte[] getPuZhouSPSAndPPS() {
        byte[] sps = new byte[spsAndpps_720_puzhou.length - 5 + 4];
        sps[0] = 0; sps[1] = 0; sps[2] = 0; sps[3] = 1;
        System.arraycopy(spsAndpps_720_puzhou,0,sps,4,spsAndpps_720_puzhou.length - 5);
        byte[] pps = new byte[8];
        pps[0] = 0; pps[1] = 0; pps[2] = 0; pps[3] = 1;
        System.arraycopy(spsAndpps_720_puzhou,spsAndpps_720_puzhou.length - 4,pps,4,4);
        byte[] spsAndPPSData = ByteUtil.bytesMerger(sps, pps);
        return spsAndPPSData;
    }

    private static final byte[] spsAndpps_720 = new byte[]{
            0x00, 0x00, 0x00, 0x01,0x67,0x64,0x00,0x1F,
            (byte)0xAC,(byte)0xB4,0x05,(byte)0xA0,0x50,(byte)0xD2,(byte)0x90,0x50,
            0x20,0x20,0x6D,0x0A,0x13,0x50,0x00,0x00,
            0x00,0x01,0x68,(byte)0xEE,0x06,(byte)0xF2,(byte)0xC0
    };

}
