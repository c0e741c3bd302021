/*
 * Drives a single GATT link to one remembered BLE button and turns its notifications into PTT, SOS
 * and battery events. The constructor reconnects to a stored address; otherwise startLeScan fills
 * the shared device list for a limited time, setBluetoothDevice remembers the user's choice and
 * connectGatt opens the link. On connection, MyGattCallback discovers services, queues one
 * notification descriptor per eligible characteristic and writes them one at a time, then reports
 * ready and reads the battery. The GATT and scan callbacks arrive off the main thread, so UI
 * updates and service calls are posted to the service's handler. currentBluetoothState is written
 * immediately, while the UI learns of the change through those posts.
 */
package com.jaltatix.engine;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.jaltatix.MainView;
import com.jaltatix.PocService;
import com.jaltatix.common.Constant;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.UUID;

/**
 * The BLE PTT/SOS button. It scans for LE devices, connects to the chosen one over GATT and turns
 * on the notifications of its characteristics. A notification whose first byte is not 0 is the
 * button going down, 0 is it coming up; the button does PTT or SOS as BlueToothFunction says (0
 * PTT, 1 SOS). The standard battery level is shown in the settings.
 * States shown by the UI: 0 not scanning, 1 scanning, 2 device list changed, 3 disconnected,
 * 4 begin connect, 5 connecting, 6 connected, 7 begin disconnect, 8 disconnecting, 9 discovering
 * services, 10 no service, 11 no characteristic, 12 discovery failed, 13 ready, 14 Bluetooth off.
 */
public class MyBluetoothBLEManager {
    private static final String TAG = MyBluetoothBLEManager.class.getSimpleName();
    /**
     * The descriptor whose value onServicesDiscovered sets to turn on notifications or indications
     * for its characteristic.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final UUID BATTERY_LEVEL = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    /**
     * In milliseconds; stopLeScanCallback ends the scan after this delay.
     */
    private static final long SCAN_TIME = 10000;
    /**
     * Static, so every instance and the UI see the same list. Changes are made on the handler
     * thread from scan results, and the list is cleared when each scan starts.
     */
    private static ArrayList<BluetoothDevice> bluetoothDevices = new ArrayList<>();

    private PocService service;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothDevice bluetoothDevice;
    private BluetoothGatt bluetoothGatt;
    private BluetoothGattCharacteristic batteryCharacteristic;
    /**
     * Filled in onServicesDiscovered and drained one entry per onDescriptorWrite by
     * writeNextDescriptor.
     */
    private LinkedList<BluetoothGattDescriptor> descriptorQueue = new LinkedList<>();
    private int currentBluetoothState = 0;
    /**
     * The last key state acted on. It is read and written only inside handler posts, which lets
     * repeated notifications of the same state be dropped.
     */
    private boolean isKeyDown = false;
    private MyLeScanCallback leScanCallback = new MyLeScanCallback();
    /**
     * One fixed instance, so removeCallbacks can cancel the pending stop.
     */
    private Runnable stopLeScanCallback = new Runnable() {
        @Override
        public void run() {
            stopLeScan();
        }
    };

    public MyBluetoothBLEManager(PocService service) {
        this.service = service;
        BluetoothManager bluetoothManager = (BluetoothManager) service.getSystemService(Context.BLUETOOTH_SERVICE);
        // Null on a device without Bluetooth; every later use checks for this.
        bluetoothAdapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
        String address = AndroidUtil.loadSharedPreferences(service, "BluetoothBLEAddress", "");
        // An empty address, stored after disconnect, fails checkBluetoothAddress, so a forgotten
        // button is not reconnected at start.
        if (bluetoothAdapter != null && BluetoothAdapter.checkBluetoothAddress(address)
                && AndroidUtil.loadSharedPreferences(service, "AutoConnectBluetoothBLE", Constant.getDefaultAutoConnectBluetoothBLE())) {
            bluetoothDevice = bluetoothAdapter.getRemoteDevice(address);
            connectGatt();
        }
    }

    public static CharSequence getBlueToothDeviceName(BluetoothDevice device) {
        String name = device.getName();
        // Falls back to the address when the device reports no name or an empty one.
        return name != null && name.length() > 0 ? name : device.getAddress();
    }

    public static ArrayList<BluetoothDevice> getBluetoothDevices() {
        return bluetoothDevices;
    }

    public int getCurrentBluetoothState() {
        return currentBluetoothState;
    }

    /**
     * The field is set on the calling thread, but the UI reads it later in the posted Runnable.
     * Example: connectGatt sets 4 and then 5 straight away, so both posts may show 5.
     */
    private void setState(final int state) {
        Log.i(TAG, "setState:" + state);
        currentBluetoothState = state;
        service.getHandler().post(new Runnable() {
            @Override
            public void run() {
                MainView mainView = service.getMainView();
                if (mainView != null) {
                    mainView.onBlueToothStateChange();
                }
            }
        });
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    /**
     * The chosen device is kept for the automatic connection at the next start.
     */
    public void setBluetoothDevice(BluetoothDevice device) {
        bluetoothDevice = device;
        // Null is stored as an empty string, which the constructor rejects as an address.
        AndroidUtil.saveSharedPreferences(service, "BluetoothBLEAddress", device != null ? device.getAddress() : "");
    }

    public void startLeScan() {
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            setState(14);
            return;
        }
        // Clears the results of an earlier scan so that only devices seen in this one are listed.
        bluetoothDevices.clear();
        bluetoothAdapter.startLeScan(leScanCallback);
        setState(1);
        // Cancelling first means a scan restarted early still runs the full SCAN_TIME, rather than
        // being stopped by the previous timer.
        service.getHandler().removeCallbacks(stopLeScanCallback);
        service.getHandler().postDelayed(stopLeScanCallback, SCAN_TIME);
    }

    public void stopLeScan() {
        service.getHandler().removeCallbacks(stopLeScanCallback);
        if (bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
        // Only the scanning states (1, 2) fall back to 0, so stopping a scan does not overwrite a
        // connection state such as 5 or 13.
        if (currentBluetoothState == 1 || currentBluetoothState == 2) {
            setState(0);
        }
    }

    public void connectGatt() {
        // Makes repeated calls harmless, for example the reconnect after a link loss: no second
        // GATT is opened while one exists, and nothing happens once the device has been forgotten.
        if (bluetoothDevice == null || bluetoothGatt != null) {
            return;
        }
        setState(4);
        // autoConnect false asks for a direct connection attempt now.
        bluetoothGatt = bluetoothDevice.connectGatt(service, false, new MyGattCallback());
        setState(5);
    }

    /**
     * Drops the connection and forgets the device, so that the next search can choose another.
     */
    public void disconnect() {
        setState(7);
        // The device is forgotten before disconnecting. When the disconnect callback later calls
        // connectGatt, it then finds no device and does not reconnect.
        setBluetoothDevice(null);
        if (bluetoothGatt != null) {
            setState(8);
            bluetoothGatt.disconnect();
        } else {
            setState(3);
        }
    }

    /**
     * The check runs on the handler thread. Example: the notifications down, down, up give one
     * OnStartPtt and one OnEndPtt. BlueToothFunction is read on each change, so a new setting
     * takes effect at the next press. In SOS mode a release does nothing.
     */
    private void handleKey(final boolean down) {
        service.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (down == isKeyDown) {
                    return;
                }
                isKeyDown = down;
                int function = AndroidUtil.loadSharedPreferences(service, "BlueToothFunction", 0);
                Log.i(TAG, "handleKey:" + down + ",function:" + function);
                if (function == 0) {
                    if (down) {
                        service.OnStartPtt();
                    } else {
                        service.OnEndPtt();
                    }
                } else if (down) {
                    service.sendSOSData();
                }
            }
        });
    }

    private void handleBattery(final int level) {
        service.getHandler().post(new Runnable() {
            @Override
            public void run() {
                MainView mainView = service.getMainView();
                if (mainView != null) {
                    mainView.onBluetoothBatteryChange(level);
                }
            }
        });
    }

    /**
     * GATT allows one write at a time, so the descriptors are written one after the other.
     */
    private void writeNextDescriptor(BluetoothGatt gatt) {
        // poll removes the head of the queue; null means every descriptor has been written.
        BluetoothGattDescriptor descriptor = descriptorQueue.poll();
        if (descriptor != null) {
            gatt.writeDescriptor(descriptor);
            return;
        }
        setState(13);
        service.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (service.getMainView() != null) {
                    service.getMainView().onBluetoothConnected();
                }
            }
        });
        // The battery read starts only after the last descriptor write, so it does not overlap a
        // pending GATT operation.
        if (batteryCharacteristic != null) {
            gatt.readCharacteristic(batteryCharacteristic);
        }
    }

    class MyLeScanCallback implements BluetoothAdapter.LeScanCallback {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            service.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // State 0 drops results that were posted after the scan stopped. contains
                    // keeps a device that advertises repeatedly to a single entry.
                    if (currentBluetoothState != 0 && !bluetoothDevices.contains(device)) {
                        bluetoothDevices.add(device);
                        setState(2);
                    }
                }
            });
        }
    }

    class MyGattCallback extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.i(TAG, "onConnectionStateChange:" + status + "," + newState);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Both states are set back to back, so the UI usually sees only 9.
                setState(6);
                setState(9);
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Closing releases the stale link so that connectGatt can open a new one. The
                // field is cleared only if it still holds this same link.
                gatt.close();
                if (bluetoothGatt == gatt) {
                    bluetoothGatt = null;
                }
                // If the button was held when the link dropped, this ends the PTT that would
                // otherwise stay on.
                handleKey(false);
                setState(3);
                service.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (service.getMainView() != null) {
                            service.getMainView().onBluetoothDisConnected();
                        }
                        // A button that went out of range is connected again when it comes back.
                        connectGatt();
                    }
                });
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                setState(12);
                return;
            }
            if (gatt.getServices().isEmpty()) {
                setState(10);
                return;
            }
            // Drops the descriptors and the battery characteristic left over from an earlier
            // connection.
            descriptorQueue.clear();
            batteryCharacteristic = null;
            for (BluetoothGattService gattService : gatt.getServices()) {
                for (BluetoothGattCharacteristic characteristic : gattService.getCharacteristics()) {
                    int properties = characteristic.getProperties();
                    if (BATTERY_LEVEL.equals(characteristic.getUuid())) {
                        batteryCharacteristic = characteristic;
                    }
                    BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
                    // Only characteristics that carry the configuration descriptor and can notify
                    // or indicate are queued; notification is chosen when both are offered.
                    if (descriptor != null && (properties & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                        gatt.setCharacteristicNotification(characteristic, true);
                        descriptor.setValue((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                                ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                        descriptorQueue.add(descriptor);
                    }
                }
            }
            // State 11 means that nothing on the device can notify, so the button cannot work.
            if (descriptorQueue.isEmpty()) {
                setState(11);
                return;
            }
            writeNextDescriptor(gatt);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // The write status is ignored, so one failed descriptor does not stop the others.
            writeNextDescriptor(gatt);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // A successful read is routed through onCharacteristicChanged, so the first
                // battery level is handled just like a later notification.
                onCharacteristicChanged(gatt, characteristic);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            if (value == null || value.length == 0) {
                return;
            }
            if (BATTERY_LEVEL.equals(characteristic.getUuid())) {
                // Masking makes the byte unsigned, so 0x64 gives 100 and 0xFF gives 255 rather
                // than -1.
                handleBattery(value[0] & 0xFF);
            } else {
                // Only the first byte counts, and any value other than 0 means pressed.
                handleKey(value[0] != 0);
            }
        }
    }
}
