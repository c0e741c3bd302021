/*
 * Keeps trying to bring up a USB camera for as long as the service runs. A start request begins a
 * handler loop that, every 2000 ms, asks UsbDeviceMgr whether a device is connected and calls
 * initMscCamera when none is. A receiver registered in onCreate destroys the manager whenever a
 * USB device is detached. onDestroy stops the loop and unregisters that receiver.
 */
package com.dorvodex.usbcamera.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.dorvodex.usbcamera.manager.UsbDeviceMgr;

public class StartUvcService extends Service {
    private static final String TAG = StartUvcService.class.getSimpleName();
    private static final boolean DEBUG = true;
    /**
     * Obtained through UsbDeviceMgr.initInstance with this service as its argument; both the
     * detach receiver and the polling loop act on this one instance.
     */
    private UsbDeviceMgr mUsbDeviceMgr = UsbDeviceMgr.initInstance(this);

    private UsbDevDetachedReceiver mUsbDevDetachedReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here and unregistered in onDestroy, so the receiver is active only while this
        // service instance exists.
        mUsbDevDetachedReceiver = new UsbDevDetachedReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        registerReceiver(mUsbDevDetachedReceiver, intentFilter);
    }

    class UsbDevDetachedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "bearlog USB_DEVICE_DETACHED UsbDevDetachedReceiver...................");
            // The intent's device extra is never inspected, so detaching any USB device destroys
            // the manager.
            mUsbDeviceMgr.destroy();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "bearlog StartUvcService onBind");
        // Returning null means clients cannot bind; the service is driven only through start
        // requests.
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.e(TAG, "bearlog StartUvcService onStart");
        // Message 0 starts the self-rescheduling check in mHandler.
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing every queued message breaks the 2000 ms reschedule chain; otherwise the handler
        // would keep calling into the manager after the service is gone.
        mHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(mUsbDevDetachedReceiver);
        Log.e(TAG, "bearlog StartUvcService  onDestroy");
    }

    // Polls every 2 seconds and initialises the camera while no device is connected
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (!mUsbDeviceMgr.isConnected()) {
                        mUsbDeviceMgr.initMscCamera();
                    }
                    // The next check is queued whether or not initialisation was attempted, so
                    // checks repeat until onDestroy clears the queue.
                    mHandler.sendEmptyMessageDelayed(0, 2000);
                    break;

                case 1:
                    if (!mUsbDeviceMgr.isConnected()) {
                        mUsbDeviceMgr.initMscCamera();
                    }
                    mHandler.sendEmptyMessageDelayed(1, 2000);
                    break;

                default:
                    break;
            }
        }
    };
}
