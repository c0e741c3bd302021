/*
 * Builds and drives a single call-status screen and guards leaving it with a password dialog, all
 * active only when Config.VersionType equals 343. The view is inflated lazily on the first getView
 * call. updateStatus then swaps the icon and the prompt text for one of four states. After
 * reaching STATUS_END, a delayed callback on the main view's handler returns the screen to idle.
 * The back-key dialog and the change-password dialog both check the password stored under the
 * shared-preferences key "AuthPassword". Each gives a toast and spoken feedback on failure.
 */
package com.jaltatix.manager;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltatix.MainView;
import com.jaltatix.R;
import com.jaltatix.common.Config;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class FangzoushiViewManager {
    private static final String TAG = FangzoushiViewManager.class.getSimpleName();
    /**
     * Stays null until initView succeeds, which getView uses to decide whether to inflate.
     */
    public View View_shangchang;
    private TextView TextView_info2;
    private TextView TextView_info3;
    private ImageView ImageView_icon1;
    private GifImageView GifImageView_background;
    private GifDrawable wave_green, wave_red;
    private MainView mainView;
    /**
     * One shared instance, so removeCallbacks in updateStatus can cancel exactly the pending
     * return-to-idle post.
     */
    private SetIdleCallback setIdleCallback = new SetIdleCallback();
    /**
     * Read by SetIdleCallback to check, when it fires, that nothing has changed the state since
     * the end was shown.
     */
    private int currentStatus;
    private RelativeLayout RelativeLayout_content;

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_SENDING = 1;
    public static final int STATUS_CONNECTED = 2;
    public static final int STATUS_END = 3;

    public FangzoushiViewManager(MainView mainView) {
        this.mainView = mainView;
    }

    /**
     * Returns early unless VersionType is 343; in that case the fields stay null and each later
     * getView call retries and returns null.
     */
    public void initView() {
        if (Config.VersionType != 343)
            return;
        View_shangchang = mainView.getLayoutInflater().inflate(R.layout.fangzoushi, null);
        View_shangchang.setBackgroundResource(AndroidUtil.getDrawableResourceId("background_fangzoushi"));
        TextView_info2 = View_shangchang.findViewById(R.id.TextView_info2);
        TextView_info3 = View_shangchang.findViewById(R.id.TextView_info3);
        ImageView_icon1 = View_shangchang.findViewById(R.id.ImageView_icon1);
        GifImageView_background = View_shangchang.findViewById(R.id.GifImageView_background);
        RelativeLayout_content = View_shangchang.findViewById(R.id.RelativeLayout_content);
        // If either GIF fails to load, the exception is dropped and that drawable field stays
        // null.
        try {
            wave_green = new GifDrawable(mainView.getResources(), AndroidUtil.getDrawableResourceId("wave_green"));
            wave_red = new GifDrawable(mainView.getResources(), AndroidUtil.getDrawableResourceId("wave_red"));
        } catch (Exception e) {

        }
        // Must come after the findViewById calls above, because updateStatus writes to these views
        // directly.
        updateStatus(STATUS_IDLE);
        GifImageView_background.setBackgroundColor(mainView.getResources().getColor(R.color.transparent));
        int width = AndroidUtil.getScreenWidthPixels(mainView);
        // The GIF width is 1200/4000 of the screen width, using integer division; a
        // 1080-pixel-wide screen gives 1080*1200/4000 = 324.
        int width_gif = width * 1200 / 4000;
        AndroidUtil.updateViewSize(GifImageView_background, width_gif, -2);
        // The margins are set only after the first layout pass, once the view hierarchy has been
        // measured.
        GifImageView_background.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the placement run once instead of on every
                // later layout pass.
                GifImageView_background.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // place the content proportionally to the screen size
                int width = AndroidUtil.getScreenWidthPixels(mainView);
                int height = AndroidUtil.getScreenHeightPixels(mainView);
                // For example, a 1080x1920 screen gives top = 1920*700/2200 = 610 and left =
                // 1080*1700/4000 = 459.
                int top = height * 700 / 2200;
                int left = width * 1700 / 4000;
                Log.i(TAG, "width:" + width);
                Log.i(TAG, "height:" + height);
                Log.i(TAG, "top:" + top);
                Log.i(TAG, "left:" + left);
                AndroidUtil.setViewMargin(RelativeLayout_content, left, top, 0, 0);
            }
        });
    }

    public View getView() {
        if (View_shangchang == null) {
            initView();
        }
        return View_shangchang;
    }

    public void updateStatus(int status) {
        updateStatus(status, false);
    }

    /**
     * The busy flag only affects STATUS_SENDING, choosing between two waiting messages; any status
     * outside the four constants just hides info3 and leaves the rest unchanged.
     */
    public void updateStatus(int status, boolean busy) {
        if (Config.VersionType != 343)
            return;
        Log.i(TAG, "updateStatus:" + status);
        currentStatus = status;
        // Any state change cancels a pending return to idle, so a new call started within the
        // three seconds after an end is not overwritten.
        mainView.getHandler().removeCallbacks(setIdleCallback);
        // The secondary text is hidden by default and shown again only for STATUS_CONNECTED.
        TextView_info3.setVisibility(View.INVISIBLE);
        if (status == STATUS_IDLE) {
            ImageView_icon1.setImageResource(AndroidUtil.getDrawableResourceId("video_call2"));
            TextView_info2.setText("点击呼叫协助");
        } else if (status == STATUS_SENDING) {
            if (busy)
                TextView_info2.setText("对方正在通话中，请稍等...");
            else
                TextView_info2.setText("呼叫中请等待...");
            ImageView_icon1.setImageResource(AndroidUtil.getDrawableResourceId("video_call2"));
        } else if (status == STATUS_CONNECTED) {
            TextView_info2.setText("通话中...");
            ImageView_icon1.setImageResource(AndroidUtil.getDrawableResourceId("video_end2"));
            TextView_info3.setVisibility(View.VISIBLE);
        } else if (status == STATUS_END) {
            TextView_info2.setText("通讯已结束");
            ImageView_icon1.setImageResource(AndroidUtil.getDrawableResourceId("video_end2"));
            // Returns the screen to idle three seconds after the end message, unless another
            // update cancels the post first.
            mainView.getHandler().postDelayed(setIdleCallback, 3000);
        }
    }

    class SetIdleCallback implements Runnable {
        public void run() {
            // Guards against a state change that happened after the post but before it ran.
            if (currentStatus == STATUS_END)
                updateStatus(STATUS_IDLE);
        }
    }

    public void setTextViewInfo3Text(String text) {
        // Same version guard as updateStatus; without it, TextView_info3 would be null because
        // initView never ran.
        if (Config.VersionType != 343)
            return;
        TextView_info3.setText(text);
    }

    public void handleBackKeyOnFangzoushiView() {
        // The dialog is built inside a Runnable posted to the main view's handler rather than
        // directly in the caller.
        mainView.getHandler().post(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(mainView);
                builder.setTitle(mainView.getString(R.string.InputPassword));
                final View dialog_checkAuth = mainView.getLayoutInflater().inflate(R.layout.dialog_checkauth, null);
                builder.setView(dialog_checkAuth);
                builder.setIcon(R.drawable.alert);
                // The button labelled cancel has an empty listener, so clicking it only gets the
                // dialog's default dismiss.
                builder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setNeutralButton(R.string.ChangePassword, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        changePassword();
                    }
                });
                // The OK button is given a null listener here and a real one after show().
                // getButton returns null before show(), and a View.OnClickListener stops the
                // dialog from closing on a wrong or empty entry.
                builder.setNegativeButton(R.string.ok, null);
                AlertDialog alertDialog = builder.create();
                AndroidUtil.setAlertDialogWindow(alertDialog);
                alertDialog.show();
                AndroidUtil.setAlertDialogButton(alertDialog, false);
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        EditText EditText_auth = dialog_checkAuth.findViewById(R.id.EditText_auth);
                        String auth_pwd = EditText_auth.getText().toString();
                        // An empty entry keeps the dialog open and repeats the prompt as both a
                        // toast and speech.
                        if (TextUtils.isEmpty(auth_pwd)) {
                            AndroidUtil.showToast(mainView, mainView.getString(R.string.InputPassword));
                            mainView.getService().voice(mainView.getString(R.string.InputPassword));
                            return;
                        }
                        // When no password has been saved yet, the comparison uses the built-in
                        // default value.
                        String savePassword = AndroidUtil.loadSharedPreferences(mainView, "AuthPassword", "88888888");
                        if (savePassword.equals(auth_pwd)) {
                            ActivityInfo info = AndroidUtil.getDefaultHomeLauncherApp(mainView);
                            // The dialog is dismissed even when no default home launcher is found;
                            // only the launch is skipped.
                            if (info != null)
                                AndroidUtil.startActivity(mainView.getApplicationContext(), info.applicationInfo.packageName, info.name);
                            AndroidUtil.dismissDialog(alertDialog);
                        } else {
                            AndroidUtil.showToast(mainView, mainView.getString(R.string.IncorrectPassword));
                            mainView.getService().voice(mainView.getString(R.string.IncorrectPassword));
                        }
                    }
                });
            }
        });
    }

    /**
     * Can be reached from the neutral button of the back-key dialog; it lets the stored password
     * be replaced after the old one is entered.
     */
    public void changePassword() {
        final View view = mainView.getLayoutInflater().inflate(R.layout.dialog_editdealearpassword, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mainView);
        builder.setTitle(mainView.getString(R.string.ChangePassword));
        builder.setView(view);
        builder.setIcon(R.drawable.alert);
        builder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // The same pattern as the back-key dialog: the click handler is attached after show() so a
        // failed check leaves the dialog open.
        builder.setNegativeButton(R.string.ok, null);
        final AlertDialog AlertDialog_editDealearPassword = builder.create();
        AndroidUtil.setAlertDialogWindow(AlertDialog_editDealearPassword);
        AlertDialog_editDealearPassword.show();
        AndroidUtil.setAlertDialogButton(AlertDialog_editDealearPassword, false);
        AndroidUtil.setAlertDialogTextSize(AlertDialog_editDealearPassword);
        AlertDialog_editDealearPassword.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The fields are looked up on the dialog rather than the inflated view; both find
                // them once the dialog is showing.
                EditText EditText_oldPassword = (EditText) AlertDialog_editDealearPassword.findViewById(R.id.EditText_oldPassword);
                EditText EditText_newPassword = (EditText) AlertDialog_editDealearPassword.findViewById(R.id.EditText_newPassword);
                String oldPassword = EditText_oldPassword.getText().toString();
                String newPassword = EditText_newPassword.getText().toString();
                // Both fields must be non-empty; the new password has no other length or content
                // check before it is saved.
                if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
                    AndroidUtil.showToast(mainView, mainView.getString(R.string.InputPassword));
                    mainView.getService().voice(mainView.getString(R.string.InputPassword));
                    return;
                }
                String savePassword = AndroidUtil.loadSharedPreferences(mainView, "AuthPassword", "88888888");
                // The old password must match the stored value, or the default when none is
                // stored. On a match the new one replaces it under the same key used by the
                // back-key check.
                if (savePassword.equals(oldPassword)) {
                    AndroidUtil.saveSharedPreferences(mainView, "AuthPassword", newPassword);
                    AndroidUtil.showToast(mainView, mainView.getString(R.string.changePasswordSuccessfully));
                    mainView.getService().voice(mainView.getString(R.string.changePasswordSuccessfully));
                    AndroidUtil.dismissDialog(AlertDialog_editDealearPassword);
                } else {
                    AndroidUtil.showToast(mainView, mainView.getString(R.string.IncorrectPassword));
                    mainView.getService().voice(mainView.getString(R.string.IncorrectPassword));
                }
            }
        });
    }
}
