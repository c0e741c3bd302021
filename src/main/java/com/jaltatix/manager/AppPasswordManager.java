/*
 * Gates entry to the settings group behind a per-account app password. checkAppPassword is the
 * entry point. The first time, it fetches the password from the server with loadUserAppPwd and
 * caches it in shared preferences as AppPassword_<account>; after that, realCheckAppPassword
 * decides locally. A password the user typed correctly is kept as SaveAppPassword_<account>. While
 * it matches the cached one, settings open without asking, except right after a fetch on red PTT
 * builds. One dialog instance is built and reused.
 */
package com.jaltatix.manager;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jaltatix.MainView;
import com.jaltatix.R;
import com.jaltatix.api.ActionCallbackListener;
import com.jaltatix.api.AppAction;
import com.jaltatix.common.Config;
import com.jaltatix.entity.AppPassword;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

public class AppPasswordManager {

    private static final String TAG = AppPasswordManager.class.getSimpleName();
    public static AppPasswordManager instance;
    public MainView mainView;
    public AppAction appAction;
    /**
     * True until a fetch succeeds. While it is true, checkAppPassword fetches instead of checking
     * locally, so a failed fetch is retried on the next check.
     */
    public boolean needLoadAppPassword = true;
    /**
     * Set while a fetch is in flight so that repeated checks do not start duplicate requests. Both
     * callbacks reset it.
     */
    public boolean hasRequest = false;
    /**
     * Built on the first showCheckAuthDialog call and reused after that.
     */
    public AlertDialog checkAuthDialog;

    public AppPasswordManager(MainView mainView) {
        this.mainView = mainView;
        this.appAction = AppAction.getInstance(mainView);
    }

    public void loadUserAppPwd() {
        if (hasRequest) {
            return;
        }

        final String account = AndroidUtil.loadSharedPreferences(mainView, "Account", null);

        // With no stored account, nothing is requested and no callback runs. The check then ends
        // silently and needLoadAppPassword stays true.
        if (!TextUtils.isEmpty(account)) {
            hasRequest = true;
            appAction.getUserAppPwd(account, new ActionCallbackListener<AppPassword>() {
                @Override
                public void onSuccess(AppPassword appPassword) {
                    hasRequest = false;
                    Log.e(TAG, "getUserAppPwd code:" + appPassword.getCode());
                    Log.e(TAG, "getUserAppPwd pwd set:" + (appPassword.getAppPwd() != null));
                    // On code 1 the returned password is cached. Any other code caches null, which
                    // realCheckAppPassword treats as no password, opening settings directly.
                    if (appPassword.getCode() == 1) {
                        AndroidUtil.saveSharedPreferences(mainView, "AppPassword_" + account, appPassword.getAppPwd());
                    } else {
                        AndroidUtil.saveSharedPreferences(mainView, "AppPassword_" + account, null);
                    }
                    setNeedLoadAppPassword(false);
                    // Passing true lets red PTT builds ask for the password again even when the
                    // saved entry still matches.
                    realCheckAppPassword(true);
                }

                @Override
                public void onFailure(String errorInfo) {
                    // needLoadAppPassword is left true, so the next check fetches again.
                    hasRequest = false;
                    AndroidUtil.showToast(mainView, errorInfo);
                }
            });
        }
    }

    public void checkAppPassword() {
        Log.e(TAG, "checkAppPassword needLoadAppPassword:" + needLoadAppPassword);
        if (needLoadAppPassword) {
            // The toast covers the wait, because the actual decision happens later in the fetch
            // callback.
            AndroidUtil.showToast(mainView, mainView.getString(R.string.PleaseWait));
            loadUserAppPwd();
        } else {
            realCheckAppPassword(false);
        }
    }

    /**
     * Example: the cached password is set and no saved entry exists yet, so the two differ and the
     * dialog appears. After a correct entry the saved value matches, so a later call with
     * needCheckPwd false opens settings directly.
     */
    public void realCheckAppPassword(boolean needCheckPwd) {
        final String account = AndroidUtil.loadSharedPreferences(mainView, "Account", null);
        String appPassword = AndroidUtil.loadSharedPreferences(mainView, "AppPassword_" + account, null);
        String saveAppPassword = AndroidUtil.loadSharedPreferences(mainView, "SaveAppPassword_" + account, null);
        Log.e(TAG, "realCheckAppPassword appPassword set:" + (appPassword != null));
        Log.e(TAG, "realCheckAppPassword saveAppPassword set:" + (saveAppPassword != null));

        if (appPassword == null) {//未设置密码，进入系统设置界面
            mainView.getSettingManager().expandSettingGroup();
        } else {
            if (appPassword.equals(saveAppPassword)) {
                // Only a call made right after a fetch on a red PTT build re-prompts despite the
                // match.
                if (needCheckPwd && Config.IsRedPTTVersion()) {
                    showCheckAuthDialog();
                } else {
                    mainView.getSettingManager().expandSettingGroup();
                }
            } else {
                showCheckAuthDialog();
            }
        }
    }

    public void showCheckAuthDialog() {
        // The dialog and its input view are created only once; later calls show the same instance
        // again.
        if (checkAuthDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mainView);
            builder.setTitle(mainView.getString(R.string.InputPassword));
            final View dialog_checkAuth = mainView.getLayoutInflater().inflate(R.layout.dialog_checkauth, null);
            builder.setView(dialog_checkAuth);
            builder.setIcon(R.drawable.alert);
            builder.setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String password = ((EditText) dialog_checkAuth.findViewById(R.id.EditText_auth)).getText().toString();
                    final String account = AndroidUtil.loadSharedPreferences(mainView, "Account", null);
                    // Reads the cached password when the button is clicked, so a value refreshed
                    // by a later fetch is used. A null cache accepts any input.
                    String appPassword = AndroidUtil.loadSharedPreferences(mainView, "AppPassword_" + account, null);
                    Log.e(TAG, "checkAppPassword appPassword set:" + (appPassword != null));
                    Log.e(TAG, "checkAppPassword auth_pwd length:" + password.length());
                    if (appPassword == null || appPassword.equals(password)) {
                        mainView.getSettingManager().expandSettingGroup();
                        // Storing the accepted input lets realCheckAppPassword skip the dialog
                        // next time, as long as it still equals the cached password.
                        AndroidUtil.saveSharedPreferences(mainView, "SaveAppPassword_" + account, password);
                    } else {
                        AndroidUtil.showToast(mainView, mainView.getString(R.string.IncorrectPassword));
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            checkAuthDialog = builder.create();
        }
        AndroidUtil.setAlertDialogWindow(checkAuthDialog);
        checkAuthDialog.show();
        AndroidUtil.setAlertDialogButton(checkAuthDialog, false);
    }

    /**
     * Called with false once a fetch succeeds, which switches later checks to the local path.
     */
    public void setNeedLoadAppPassword(boolean needLoadAppPassword) {
        this.needLoadAppPassword = needLoadAppPassword;
        Log.e(TAG, "setNeedLoadAppPassword:" + needLoadAppPassword);
    }

}
