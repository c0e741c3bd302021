/*
 * Receives an error text in the "ErrorContent" extra. onCreate reports device info plus that text
 * through AppAction, and once the window gains focus the activity either restarts the app at once
 * or, when Config allows the dialog, shows it two seconds later. The dialog offers restart or
 * exit, and dismissing or cancelling it also exits. exceptionContent is set in onCreate and read
 * later by showExceptionDialog.
 */
package com.jaltatix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.jaltatix.api.AppAction;
import com.jaltatix.common.Config;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

public class PatchDialogActivity extends Activity {
    private static final String TAG = PatchDialogActivity.class.getSimpleName();
    private String exceptionContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exceptionContent = this.getIntent().getStringExtra("ErrorContent");
        Log.e(TAG, "exceptionContent：" + exceptionContent);
        String deviceInfo = AndroidUtil.getDeviceInfo(this);
        AppAction.getInstance(this).sendException(deviceInfo + exceptionContent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When the dialog is disabled, the app restarts on the first focus change, whether focus
        // was gained or lost.
        if (Config.needShowExceptionDialog()) {
            if (hasFocus)
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // The two-second delay can outlast the activity, so the dialog is not
                        // shown once it is finishing.
                        if (isFinishing()) {
                            return;
                        }
                        showExceptionDialog();
                    }
                }, 2000);
        } else {
            AndroidUtil.restartApp(getApplicationContext());
        }
    }

    public void showExceptionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PatchDialogActivity.this);
        // Small screens get only the message; larger ones also get the app name as title and an
        // icon.
        if (AndroidUtil.isSmallScreen(this)) {
            builder.setMessage(exceptionContent);
        } else {
            builder.setTitle(getString(R.string.app_name));
            builder.setMessage(exceptionContent);
            builder.setIcon(R.drawable.exclamation);
        }
        builder.setPositiveButton(R.string.restart, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                AndroidUtil.restartApp(getApplicationContext());
            }
        });
        builder.setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                exit();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {
                exit();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                exit();
            }
        });

        WindowManager.LayoutParams localLayoutParams = dialog.getWindow().getAttributes();
        // Height is set after show() to 70% of the screen height; for example, 1920 px gives 1344.
        localLayoutParams.height = (int) (AndroidUtil.getScreenHeightPixels(this) * 0.7);
        dialog.getWindow().setAttributes(localLayoutParams);
    }

    protected void exit() {
        // Stops PocService and clears notification id 1 before handing over to AndroidUtil.exit.
        stopService(new Intent(this, PocService.class));
        finish();
        AndroidUtil.CancelNotification(this, 1);
        AndroidUtil.exit(this);
    }
}
