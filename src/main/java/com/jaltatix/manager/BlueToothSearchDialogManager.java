/*
 * Shows a dialog listing scanned Bluetooth LE devices and reflects Bluetooth state in the settings
 * screen. The constructor inflates the list view once. onBlueToothStateChange reads the service's
 * Bluetooth state, copies the scanned device list into bluetoothDevices and refreshes the adapter.
 * It also updates the state and PTT-key labels and opens or closes the search dialog. A click on a
 * row stops the scan and, if no device is selected yet, connects to the device stored in that
 * row's tag and closes the dialog.
 */
package com.jaltatix.manager;

import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltatix.MainView;
import com.jaltatix.R;
import com.jaltatix.engine.MyBluetoothBLEManager;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

import java.util.ArrayList;

public class BlueToothSearchDialogManager {
    private static final String TAG = BlueToothSearchDialogManager.class.getSimpleName();

    private MainView mainView;
    private AlertDialog AlertDialog_searchBlueTooth;
    private View Dialog_searchBluetoothDevice;
    private ListView ListView_bluetoothDevice;
    /**
     * Replaced by a fresh copy on each state-2 update and cleared on disconnect; the adapter
     * always reads whichever list this field holds.
     */
    private ArrayList<BluetoothDevice> bluetoothDevices = new ArrayList<>();
    private DeviceListAdapter bluetoothDeviceListAdapter;

    public BlueToothSearchDialogManager(MainView mainView) {
        this.mainView = mainView;
        initView();
    }

    public void initView() {
        Dialog_searchBluetoothDevice = mainView.getLayoutInflater().inflate(R.layout.dialog_searchdevice, null);
        ListView_bluetoothDevice = (ListView) Dialog_searchBluetoothDevice.findViewById(R.id.ListView_blueToothDevice);
        ListView_bluetoothDevice.setOnItemClickListener(new DeviceListItemClickListener());
        ListView_bluetoothDevice.setFocusable(true);
        ListView_bluetoothDevice.setFocusableInTouchMode(true);
        bluetoothDeviceListAdapter = new DeviceListAdapter();
        // Empty header and footer views pad the list and shift item positions by one. That is why
        // the click handler takes the device from the row's tag rather than from the position.
        ListView_bluetoothDevice.addHeaderView(new View(mainView));
        ListView_bluetoothDevice.addFooterView(new View(mainView));
        ListView_bluetoothDevice.setAdapter(bluetoothDeviceListAdapter);


    }

    public void notifyDataSetChanged() {
        bluetoothDeviceListAdapter.notifyDataSetChanged();
    }

    public void showSearchBluetoothDeviceDialog() {
        // The dialog is built lazily once and reused; later calls only show it again.
        if (AlertDialog_searchBlueTooth == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mainView);
            builder.setTitle(mainView.getString(R.string.ScanBluetoothDevice));
            builder.setIcon(R.drawable.alert);
            builder.setView(Dialog_searchBluetoothDevice);
            // Not cancelable, so it closes only through its buttons, a device click, or
            // dismissDialog.
            builder.setCancelable(false);
            // No listener is set here; the real one is attached after show() further down.
            builder.setPositiveButton(mainView.getString(R.string.StopScan), null);
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mainView.getBluetoothEngine().stopLeScan();
                }
            });
            AlertDialog_searchBlueTooth = builder.create();
            AndroidUtil.setAlertDialogWindow(AlertDialog_searchBlueTooth);
        }

        // If the dialog is already visible, return without attaching the button listener again.
        if (AlertDialog_searchBlueTooth.isShowing()) {
            return;
        }

        AlertDialog_searchBlueTooth.show();
        AndroidUtil.setAlertDialogButton(AlertDialog_searchBlueTooth, false);
        AlertDialog_searchBlueTooth.getButton(DialogInterface.BUTTON_POSITIVE).setText(mainView.getString(R.string.StopScan));
        // Setting the listener directly on the button replaces AlertDialog's default handling, so
        // pressing it toggles scanning without closing the dialog. getButton returns the button
        // only after show(), so this must follow it.
        AlertDialog_searchBlueTooth.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // State 0: not scanning
                if (mainView.getService().getCurrentBluetoothState() == 0) {
                    // The label switches to StopScan at once; onBlueToothStateChange resets it to
                    // StartScan when the state returns to 0.
                    mainView.getBluetoothEngine().startLeScan();
                    ((Button) v).setText(mainView.getString(R.string.StopScan));
                } else {
                    mainView.getBluetoothEngine().stopLeScan();
                    ((Button) v).setText(mainView.getString(R.string.StartScan));
                }
            }
        });
    }

    class DeviceListAdapter extends BaseAdapter {
        public int getCount() {
            return bluetoothDevices.size();
        }

        public Object getItem(int position) {
            return bluetoothDevices.get(position);
        }

        public long getItemId(int position) {
            return position;
        }


        public View getView(int pos, View v, ViewGroup parent) {
            BluetoothDevice device = bluetoothDevices.get(pos);
            // Reuses a recycled row view when one is given and inflates a new row only otherwise.
            if (v == null)
                v = mainView.getLayoutInflater().inflate(
                        R.layout.item_device, null);

            TextView name = (TextView) v.findViewById(R.id.TextView_name);

            name.setText(MyBluetoothBLEManager.getBlueToothDeviceName(device));

            // The device kept in the tag is the one DeviceListItemClickListener connects to.
            v.setTag(device);

            return v;
        }


    }

    public class DeviceListItemClickListener implements AdapterView.OnItemClickListener {

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Scanning stops on any click, even when a device is already selected and nothing else
            // happens.
            mainView.getBluetoothEngine().stopLeScan();

            // Only the first choice is taken. With a device already set, the click leaves the
            // connection and the dialog as they are.
            if (mainView.getBluetoothEngine().getBluetoothDevice() == null) {
                mainView.getBluetoothEngine().setBluetoothDevice((BluetoothDevice) view.getTag());
                mainView.getBluetoothEngine().connectGatt();
                AndroidUtil.dismissDialog(AlertDialog_searchBlueTooth);
            }

        }

    }


    public void dismissDialog() {
        AndroidUtil.dismissDialog(AlertDialog_searchBlueTooth);
    }

    /**
     * Empties the list so a reopened dialog shows no stale devices until the next state-2 update.
     */
    public void onBluetoothDisConnected() {
        bluetoothDevices.clear();
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void onBlueToothStateChange() {
        // Does nothing unless the main view reports status 2, so the labels and the dialog change
        // only in that view state.
        if (mainView.getCurrentStatus() != 2) {
            return;
        }
        int currentBluetoothState = mainView.getService().getCurrentBluetoothState();
        // Stays empty for state 2 and for any code not listed, so the label is then cleared.
        String blueToothStateInfo = "";
        if (currentBluetoothState == 0) {
            blueToothStateInfo = mainView.getString(R.string.NotLeScan);
            if (AlertDialog_searchBlueTooth != null && AlertDialog_searchBlueTooth.isShowing()) {
                AlertDialog_searchBlueTooth.getButton(DialogInterface.BUTTON_POSITIVE).setText(mainView.getString(R.string.StartScan));
            }

        } else if (currentBluetoothState == 1) {
            blueToothStateInfo = mainView.getString(R.string.LeScaning);

        } else if (currentBluetoothState == 2) {
            // A shallow copy of the manager's list is held, so later additions there appear only
            // at the next state-2 update.
            bluetoothDevices = (ArrayList<BluetoothDevice>) MyBluetoothBLEManager.getBluetoothDevices().clone();
            notifyDataSetChanged();
        } else if (currentBluetoothState == 4) {
            blueToothStateInfo = mainView.getString(R.string.BeginConnect);
        } else if (currentBluetoothState == 5) {
            blueToothStateInfo = mainView.getString(R.string.Connecting);
        } else if (currentBluetoothState == 6) {
            blueToothStateInfo = mainView.getString(R.string.Connected);
        }

        else if (currentBluetoothState == 7) {
            blueToothStateInfo = mainView.getString(R.string.BeginDisConnect);
        } else if (currentBluetoothState == 8) {
            blueToothStateInfo = mainView.getString(R.string.DisConnecting);
        } 

        else if (currentBluetoothState == 3) {
            blueToothStateInfo = mainView.getString(R.string.DisConnected);
        }

        else if (currentBluetoothState == 9) {
            blueToothStateInfo = mainView.getString(R.string.DisCoverServiceing);
        } else if (currentBluetoothState == 10) {
            blueToothStateInfo = mainView.getString(R.string.NotDiscoverService);
        } else if (currentBluetoothState == 12) {
            blueToothStateInfo = mainView.getString(R.string.DiscoverServiceFailed);
        } else if (currentBluetoothState == 11) {
            blueToothStateInfo = mainView.getString(R.string.NoCharacteristic);
        }
        else if (currentBluetoothState == 13) {
            blueToothStateInfo = mainView.getString(R.string.ConnectSuccess);
        }
        else if (currentBluetoothState == 14) {
            blueToothStateInfo = mainView.getString(R.string.BluetoothDisabled);
        }

        Log.e("onBlueToothStateChange","blueToothStateInfo:" + blueToothStateInfo);

        mainView.getSettingManager().setBluetoothStateTextView(blueToothStateInfo);

        if (mainView.getBluetoothEngine() != null) {
            BluetoothDevice device = mainView.getBluetoothEngine().getBluetoothDevice();
            if (device == null) {
                mainView.getSettingManager().setBluetoothPTTKeyTextView(mainView.getString(R.string.bluetoothPTTButton));
            } else {
                String text = mainView.getString(R.string.bluetoothPTTButton) + "\n(" + MyBluetoothBLEManager.getBlueToothDeviceName(device) + ")";
                Spannable ss=new SpannableStringBuilder(text);
                // The text from the newline onward, i.e. the device name in brackets, is drawn at
                // 80% size under the button label.
                ss.setSpan(new RelativeSizeSpan(0.8f), text.indexOf("\n"), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mainView.getSettingManager().setBluetoothPTTKeyTextView(ss);
            }
        }

        // States 1 and 2: scanning or device list available
        if (currentBluetoothState == 1 || currentBluetoothState == 2) {
            showSearchBluetoothDeviceDialog();
        }

        // Example: state 1 or 2 opens the dialog and state 6 closes it. State 0 leaves it open,
        // with its button reset to StartScan above.
        if (currentBluetoothState > 2) {
            dismissDialog();
        }
    }
}
