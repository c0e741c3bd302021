/*
 * Shows a reusable phone-number dialog and places a call with the digits typed into it.
 * getInstance keeps one manager per MainView and builds a new one when a different MainView
 * instance is passed. showCallPhoneDialog builds the dialog on first use. Both the OK button and
 * the D-pad centre key pass the field's text to callPhone, which skips empty input, checks call
 * permission and then starts an ACTION_CALL activity.
 */
package com.jaltatix.manager;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.jaltatix.MainView;
import com.jaltatix.R;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

public class CallPhoneManager {
    private static CallPhoneManager instance;
    private static final String TAG = CallPhoneManager.class.getSimpleName();
    private MainView mainView;
    private AlertDialog AlertDialog_callPhone;
    private EditText EditText_phoneNumber;

    private CallPhoneManager(MainView mainView) {
        this.mainView = mainView;
    }

    public static CallPhoneManager getInstance(MainView mainView) {
        // The stored MainView is compared by reference, so a different MainView instance gets a
        // new manager and, with it, a dialog built on that view.
        if (instance == null || instance.mainView != mainView) {
            instance = new CallPhoneManager(mainView);
        }
        return instance;
    }

    public void showCallPhoneDialog() {
        // The field and the dialog are created together once and then kept, so later calls only
        // clear the field and show the dialog.
        if (AlertDialog_callPhone == null) {
            EditText_phoneNumber = new EditText(mainView);
            EditText_phoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
            EditText_phoneNumber.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // On key-down of the centre key the dialog is dismissed first and then the
                    // number is dialled; returning true stops any further handling of this key.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                        AndroidUtil.dismissDialog(AlertDialog_callPhone);
                        String phoneNumber = EditText_phoneNumber.getText().toString();
                        callPhone(phoneNumber);
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        String phoneNumber = EditText_phoneNumber.getText().toString();
                        // While text remains, Back deletes the last character: "123" becomes "12"
                        // and the cursor moves to the end. Once the field is empty, returning
                        // false lets Back reach the dialog's normal handling.
                        if (phoneNumber.length() > 0) {
                            phoneNumber = phoneNumber.substring(0, phoneNumber.length() - 1);
                            EditText_phoneNumber.setText(phoneNumber);
                            EditText_phoneNumber.setSelection(phoneNumber.length());
                            return true;
                        }
                    }
                    return false;
                }
            });
            AlertDialog.Builder builder = new AlertDialog.Builder(mainView);
            builder.setIcon(R.drawable.icon_call);
            builder.setTitle(mainView.getString(R.string.Call));
            builder.setView(EditText_phoneNumber);
            builder.setPositiveButton(mainView.getString(R.string.ok), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String phoneNumber = EditText_phoneNumber.getText().toString();
                    callPhone(phoneNumber);
                }
            });
            builder.setNegativeButton(mainView.getString(R.string.cancel), null);
            AlertDialog_callPhone = builder.create();
        }

        // Returns without clearing the field when the dialog is already visible, so digits already
        // typed are kept.
        if (AlertDialog_callPhone.isShowing()) {
            return;
        }
        EditText_phoneNumber.getText().clear();
        AndroidUtil.setAlertDialogWindow(AlertDialog_callPhone);
        AlertDialog_callPhone.show();
    }

    protected void callPhone(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        // Stops without any message when AndroidUtil.checkCallPhonePermission returns false.
        if (!AndroidUtil.checkCallPhonePermission(mainView)) return;
        Log.d(TAG, "call:" + phoneNumber);
        // ACTION_CALL dials directly instead of opening a dialer, and the entered text is placed
        // unchanged after "tel:".
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        mainView.startActivity(intent);
    }
}
