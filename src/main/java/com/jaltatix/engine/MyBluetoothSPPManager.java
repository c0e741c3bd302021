/*
 * Watches for Bluetooth ACL connections and opens an RFCOMM serial link to each newly connected
 * device. It turns short text commands read from that link into app broadcasts such as PTT down
 * and up, SOS and group switching. A device name goes into a static connecting list before a
 * ConnectThread dials the socket. On success that thread records the name in a static connected
 * list, notifies the service and hands the socket to a ReadThread; any later failure closes the
 * socket and removes the name from both lists. It also holds an A2DP profile proxy, obtained
 * asynchronously in init, used to connect, disconnect and set the priority of A2DP for the current
 * device.
 */
package com.jaltatix.engine;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.jaltatix.PocService;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.BluetoothUtil;
import com.jaltatix.util.CommonUtil;
import com.jaltatix.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;

public class MyBluetoothSPPManager {

    /**
     * Single shared instance; the PocService passed on the first getInstance call is the one kept
     * from then on.
     */
    private static MyBluetoothSPPManager instance;
    private PocService service;
    private static final String TAG = MyBluetoothSPPManager.class.getSimpleName();
    /**
     * Names with an SPP attempt in progress or open; every access in this class locks on the list
     * itself, and emptying it triggers the disconnected notification.
     */
    private static ArrayList<String> alreadyConnectNames = new ArrayList<String>();
    /**
     * Names whose socket connect succeeded and whose link has not yet failed.
     */
    private static ArrayList<String> alreadyConnectedNames = new ArrayList<String>();
    /**
     * Service record UUID passed to createRfcommSocketToServiceRecord when opening the serial
     * socket.
     */
    private static final String SPP_UUID = "00001101-0000-1000-8000-00805F9B34FB";

    /**
     * A2DP proxy, null until the profile listener's onServiceConnected runs and null again after
     * onServiceDisconnected; the A2DP methods below return at once while it is null.
     */
    private static BluetoothA2dp mA2dp;

    private MyBluetoothSPPManager(PocService service) {
        this.service = service;
        init();
    }

    /**
     * Not synchronized; later calls ignore their service argument and return the existing
     * instance.
     */
    public static MyBluetoothSPPManager getInstance(PocService service) {
        if (instance == null) {
            instance = new MyBluetoothSPPManager(service);
        }
        return instance;
    }

    private void init() {
        // Without an adapter the receiver is never registered and no A2DP proxy is requested, so
        // the manager does nothing.
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothA2dp.ACTION_PLAYING_STATE_CHANGED);
        service.registerReceiver(receiver, filter);

        // The proxy is not returned here; it arrives later through bluetoothProfileListener.
        BluetoothAdapter.getDefaultAdapter().getProfileProxy(service, bluetoothProfileListener, BluetoothProfile.A2DP);
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceive:" + action);
            // Only an ACL connection starts work; the two A2DP broadcasts below are only logged.
            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Devices without a name are skipped because the name is the key in both lists.
                if (device != null && device.getName() != null) {
                    Log.d(TAG, "Connected Device:" + device.getName() + "|" + device.getAddress());
                    boolean connecting;
                    // A device that already has an attempt in the connecting list is skipped, so a
                    // repeated ACL broadcast does not open a second socket.
                    synchronized (alreadyConnectNames) {
                        connecting = alreadyConnectNames.contains(device.getName());
                    }
                    if (!connecting) {
                        connectedDevice(device);
                    }
                }
            } else if (action.equals(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothA2dp.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
                Log.i(TAG, "a2dp state:" + state);
            } else if (action.equals(BluetoothA2dp.ACTION_PLAYING_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothA2dp.STATE_NOT_PLAYING);
                Log.i(TAG, "a2dp play state:" + state);
            }
        }
    };

    /**
     * Connects to the device BluetoothUtil reports as connected, when an adapter exists and is on;
     * unlike the broadcast path, it does not check the connecting list first.
     */
    public void tryConnectDevice() {
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            return;
        }

        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            BluetoothDevice device = BluetoothUtil.getConnecteDevice();
            if (device != null)
                connectedDevice(device);
        }
    }

    private void connectedDevice(BluetoothDevice device) {
        Log.d(TAG, "connectedDevice:" + device.getName());
        logDeviceType(device);
        // A device with exactly this name gets no SPP link; it returns before the name is
        // recorded, so the service is not notified.
        if (device.getName().equals("NJX A8"))
            return;
        // The name is recorded, and the service told it is connecting, before the socket exists,
        // so ACL broadcasts arriving meanwhile see it and skip the device.
        addConnectName(device.getName());

        try {
            // Failures while creating the socket roll the name back here; failures of the connect
            // itself are handled inside ConnectThread.
            BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString(SPP_UUID));
            new ConnectThread(device.getName(), socket).start();
        } catch (Exception e) {
            Log.d(TAG, "获取Socket失败:" + device.getName() + "," + e.getMessage());
            removeConnectName(device.getName());
        }
    }

    /**
     * Runs the blocking socket.connect off the caller's thread; on IOException it undoes the
     * bookkeeping that connectedDevice and a successful connect did.
     */
    class ConnectThread extends Thread {
        private String name;
        private BluetoothSocket socket;

        public ConnectThread(String name, BluetoothSocket socket) {
            this.name = name;
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                Log.d("ConnectThread", "run");
                socket.connect();
                Log.d(TAG, "连接成功:" + name);
                synchronized (alreadyConnectedNames) { alreadyConnectedNames.add(name); }
                service.notifyBluetoothSppConnected(name);
                // From here the ReadThread owns the socket and closes it when reading fails.
                new ReadThread(name, socket).start();
            } catch (IOException e) {
                Log.d(TAG, "连接失败:" + name + "," + e.getMessage());
                closeSocket(socket, name);
                removeConnectName(name);
                synchronized (alreadyConnectedNames) { alreadyConnectedNames.remove(name); }
            }
        }
    }

    /**
     * Reads the socket until end of stream or an IOException, then closes the stream and socket
     * and removes the name from both lists.
     */
    class ReadThread extends Thread {
        private String name;
        private BluetoothSocket socket;

        public ReadThread(String name, BluetoothSocket socket) {
            this.name = name;
            this.socket = socket;
        }

        @Override
        public void run() {
            InputStream inputStream = null;
            try {
                inputStream = socket.getInputStream();
            } catch (Exception e) {
                Log.e(TAG, "获取输入流失败:" + name + "," + e.getMessage());
                closeSocket(socket, name);
                removeConnectName(name);
                synchronized (alreadyConnectedNames) { alreadyConnectedNames.remove(name); }
                return;
            }

            // Each read returns whatever bytes have arrived, up to 1024, and is handled as one
            // command, so handleMsg only matches a command that arrives whole in a single read.
            byte[] data = new byte[1024];
            int length = 0;
            while (true) {
                Log.d("ReadThread", "run");
                try {
                    length = inputStream.read(data);
                    // read returns -1 at end of stream; throwing here sends that case through the
                    // same cleanup as a socket error.
                    if (length < 0) {
                        throw new IOException("end of stream");
                    }
                    // the last byte of each message is dropped
                    String msg = new String(data, 0, length - 1);
                    Log.d(TAG, "读取:" + name + "," + msg);
                    handleMsg(msg);
                    CommonUtil.sleep(10);
                } catch (IOException e) {
                    Log.d(TAG, "读取异常:" + name + "," + e.getMessage());
                    closeInputStream(inputStream, name);
                    closeSocket(socket, name);
                    removeConnectName(name);
                    synchronized (alreadyConnectedNames) { alreadyConnectedNames.remove(name); }
                    break;
                }
            }
        }

        /**
         * Matches the whole string exactly, so any extra or missing character means no broadcast;
         * three different spellings each map to PTT down and to PTT up.
         */
        private void handleMsg(String msg) {
            if (msg.equals("C:SOS*")) {
                AndroidUtil.sendBroadcast(service, "com.android.intent.sos.down");
            } else if (msg.equals("C:VM*")) {
                AndroidUtil.sendBroadcast(service, "com.jaltatix.group.previous");
            } else if (msg.equals("C:VP*")) {
                AndroidUtil.sendBroadcast(service, "com.jaltatix.group.next");
            } else if (msg.equals("C:BRGIN*") || msg.equals("+PTT=P") || msg.equals("AT+P=P")) {
                // The check uses the name BluetoothUtil reports, not this thread's device name;
                // for that one device a mute clip plays first and PTT down is posted 300 ms later
                // on the service handler, while every other device gets it at once.
                if ("YY-BT-01P".equals(BluetoothUtil.getConnecteDeviceName())) {
                    service.playMuteVoice();
                    service.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AndroidUtil.sendBroadcast(service, "com.jaltatix.ptt.down");
                        }
                    }, 300);
                } else
                    AndroidUtil.sendBroadcast(service, "com.jaltatix.ptt.down");
            } else if (msg.equals("C:END*") || msg.equals("+PTT=R") || msg.equals("AT+R=R")) {
                AndroidUtil.sendBroadcast(service, "com.jaltatix.ptt.up");
            }
        }
    }

    /**
     * Close errors are logged and swallowed, so the cleanup steps that follow still run.
     */
    public void closeInputStream(InputStream inputStream, String name) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                Log.d(TAG, "异常:" + name + "," + e.getMessage());
            }
        }
    }

    public void closeSocket(BluetoothSocket socket, String name) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.d(TAG, "异常:" + name + "," + e.getMessage());
            }
        }
    }

    /**
     * Appends without a duplicate check; ArrayList.remove drops only one occurrence, so a name
     * added twice needs two removals.
     */
    public void addConnectName(String name) {
        synchronized (alreadyConnectNames) { alreadyConnectNames.add(name); }
        service.notifyBluetoothSppConnecting(name);
    }

    /**
     * The disconnected notification fires whenever the list is empty after the removal, including
     * when the name was already gone.
     */
    public void removeConnectName(String name) {
        boolean empty;
        synchronized (alreadyConnectNames) {
            alreadyConnectNames.remove(name);
            empty = alreadyConnectNames.size() == 0;
        }
        if (empty)
            service.notifyBluetoothSppDisConnected();
    }

    /**
     * Returns the live shared list, not a copy; this class locks on it, so callers iterating it
     * should lock on it too.
     */
    public static ArrayList<String> getAlreadyConnectNames() {
        return alreadyConnectNames;
    }

    public static ArrayList<String> getAlreadyConnectedNames() {
        return alreadyConnectedNames;
    }


    /**
     * The framework calls these after getProfileProxy in init, keeping the static proxy in step
     * with the A2DP service.
     */
    private BluetoothProfile.ServiceListener bluetoothProfileListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceDisconnected(int profile) {
            Log.i(TAG, "onServiceDisconnected profile=" + profile);
            if (profile == BluetoothProfile.A2DP) {
                mA2dp = null;
            }
        }

        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            Log.i(TAG, "onServiceConnected profile=" + profile);
            if (profile == BluetoothProfile.A2DP) {
                mA2dp = (BluetoothA2dp) proxy;
            }
        }
    };

    // connect, disconnect and setPriority are hidden A2DP APIs, called through reflection
    public void connectA2dp() {
        if (mA2dp == null)
            return;
        BluetoothDevice bluetoothDevice = BluetoothUtil.getConnecteDevice();
        Log.i(TAG, "connectA2dp:" + bluetoothDevice);
        // Priority 100 before connecting and 0 before disconnecting; setPriority catches its own
        // failures, so the connect still runs if it fails.
        setPriority(bluetoothDevice, 100);

        try {
            // Any failure, including the hidden method not existing on this platform, is caught
            // and only logged.
            BluetoothA2dp.class.getMethod("connect", BluetoothDevice.class).invoke(mA2dp, bluetoothDevice);
        } catch (Exception e) {
            Log.i(TAG, "connectA2dp:" + e.getMessage());
        }
    }

    public void disConnectA2dp() {
        if (mA2dp == null)
            return;
        BluetoothDevice bluetoothDevice = BluetoothUtil.getConnecteDevice();
        setPriority(bluetoothDevice, 0);

        try {
            BluetoothA2dp.class.getMethod("disconnect", BluetoothDevice.class).invoke(mA2dp, bluetoothDevice);
        } catch (Exception e) {
            Log.i(TAG, "disConnectA2dp:" + e.getMessage());
        }
    }

    public void setPriority(BluetoothDevice device, int priority) {
        if (mA2dp == null)
            return;
        try {
            BluetoothA2dp.class.getMethod("setPriority", BluetoothDevice.class, int.class).invoke(mA2dp, device, priority);
        } catch (Exception e) {
            Log.i(TAG, "setPriority:" + e.getMessage());
        }
    }

    /**
     * Diagnostic only: logs the major device class and a label for computers, phones or any other
     * class.
     */
    public void logDeviceType(BluetoothDevice device) {
        BluetoothClass bluetoothClass = device.getBluetoothClass();
        int deviceClassMajor = bluetoothClass.getMajorDeviceClass();

        Log.i(TAG, "name:" + device.getName());
        Log.i(TAG, "type:" + deviceClassMajor);

        switch (deviceClassMajor) {
            case BluetoothClass.Device.Major.COMPUTER:
                Log.i(TAG, "type:平板电脑");
                break;
            case BluetoothClass.Device.Major.PHONE:
                Log.i(TAG, "type:手机");
                break;

            default:
                Log.i(TAG, "type:其他类型");
                break;
        }
    }
}
