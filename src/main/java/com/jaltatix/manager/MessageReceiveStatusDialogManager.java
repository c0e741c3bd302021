/*
 * Shows an alert dialog that lists, for one message, each recipient's name with a success or error
 * icon. The dialog is built and shown first. Then the records for the message id are read from the
 * service's database into messageRecordList, and the adapter is told to redraw.
 * MessageRecordListAdapter reads that field on every call, so replacing the list reference after
 * show is enough for the rows to appear.
 */
package com.jaltatix.manager;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltatix.MainView;
import com.jaltatix.R;
import com.jaltatix.entity.MessageRecord;
import com.jaltatix.util.AndroidUtil;

import java.util.ArrayList;

/**
 * A single instance keeps the latest MainView it was given.
 */
public class MessageReceiveStatusDialogManager {
    private static final String TAG = MessageReceiveStatusDialogManager.class.getSimpleName();
    private MainView mainView;
    private static MessageReceiveStatusDialogManager instance;
    /**
     * Shared with the adapter of each dialog opened; every call to the show method replaces it.
     */
    private ArrayList<MessageRecord> messageRecordList = new ArrayList<>();

    private MessageReceiveStatusDialogManager(MainView mainView) {
        this.mainView = mainView;
    }

    /**
     * The first call creates the instance; later calls only swap in the given MainView, which is
     * then used for inflating views, database access and building dialogs.
     */
    public static MessageReceiveStatusDialogManager getInstance(MainView mainView) {
        if (instance == null) {
            instance = new MessageReceiveStatusDialogManager(mainView);
        } else {
            instance.mainView = mainView;
        }
        return instance;
    }

    public void showSearchBluetoothDeviceDialog(int msgId) {
        LayoutInflater layoutInflate = mainView.getLayoutInflater();
        View view = layoutInflate.inflate(R.layout.dialog_listview, null);
        ListView listView_content = (ListView) view.findViewById(R.id.ListView_content);
        MessageRecordListAdapter adapter = new MessageRecordListAdapter();
        // Empty views are placed above and below the rows.
        listView_content.addHeaderView(new View(mainView));
        listView_content.addFooterView(new View(mainView));
        listView_content.setAdapter(adapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(mainView);
        builder.setTitle(mainView.getString(R.string.ReceiveStatus));
        builder.setIcon(R.drawable.alert);
        builder.setView(view);
        // The button has no action of its own; pressing it closes the dialog.
        builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
            }
        });
        AlertDialog dialog = builder.create();
        AndroidUtil.setAlertDialogWindow(dialog);
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
        AndroidUtil.setAlertDialogButton(dialog, false);

        // Loaded after show, so the list starts empty and is filled by the notify below.
        messageRecordList = mainView.getService().getDataBaseManager().getMessageRecord(msgId);

        adapter.notifyDataSetChanged();
    }

    class MessageRecordListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messageRecordList.size();
        }

        @Override
        public Object getItem(int position) {
            return messageRecordList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled view is reused when one is given; only its name, icon and tag are set.
            MessageRecord messageRecord = messageRecordList.get(position);

            if (view == null) {
                LayoutInflater layoutInflate = mainView.getLayoutInflater();
                view = layoutInflate.inflate(R.layout.item_messagerecord, null);
            }
            TextView textView_name = (TextView) view.findViewById(R.id.TextView_name);
            ImageView imageView_icon = (ImageView) view.findViewById(R.id.ImageView_icon);
            textView_name.setText(messageRecord.getReceiveName());
            // Status 1 shows the success icon; any other value shows the error icon.
            if (messageRecord.getStatus() == 1) {
                imageView_icon.setImageResource(R.drawable.status_success);
            } else {
                imageView_icon.setImageResource(R.drawable.status_error);
            }
            // The record is kept as the row's tag.
            view.setTag(messageRecord);
            return view;
        }
    }
}
