/*
 * Checks a server for a newer app build and, if this device qualifies, downloads the APK on a
 * background thread and hands it to one of several installers. checkUpdate asks AppAction for a
 * version XML, VersionParser turns it into serverVersion, and a chain of device and version
 * filters decides whether to stay silent, prompt with showNoticeDialog, or call downloadApk
 * directly. downloadApk starts DownloadApkThread, which streams the file into savePath, moves the
 * optional progress dialog and picks an install route from Config. The volatile cancelUpdate flag
 * is shared between the download thread and the UI cancel paths, and serverVersion is replaced on
 * each successful check and read by every later step.
 */
package com.jaltatix.update;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.jaltatix.MainView;
import com.jaltatix.R;
import com.jaltatix.api.ActionCallbackListener;
import com.jaltatix.api.AppAction;
import com.jaltatix.common.Config;
import com.jaltatix.common.Constant;
import com.jaltatix.entity.ServerVersion;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.CommonUtil;
import com.jaltatix.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateManager {
    private static final String TAG = UpdateManager.class.getSimpleName();
    /**
     * Starts as an empty ServerVersion so getServerVersionCode and the dialogs have an object to
     * read before the first check returns.
     */
    private ServerVersion serverVersion = new ServerVersion();
    private Thread downloadApkThread;
    /**
     * Download percentage, 0 to 100 for a known length, reset to 0 when the download thread ends.
     */
    private int progress;
    private String savePath;
    /**
     * True means no download is running or a running one has been told to stop; DownloadApkThread
     * sets it false on start and true again on exit, and it is volatile because the UI thread
     * writes it while the download thread reads it.
     */
    private volatile boolean cancelUpdate = true;
    private MainView mainView;
    /**
     * Stays null until showDownloadDialog first inflates its layout, so the download loop checks
     * for null before updating it.
     */
    private ProgressBar progressBar;
    private AlertDialog downloadDialog;
    /**
     * Set while a server request is in flight so a second call to checkUpdate returns instead of
     * sending a duplicate request.
     */
    private boolean hasCheckUpdate = false;
    private boolean checkUpdateSuccess = false;

    public UpdateManager(MainView mainView) {
        this.mainView = mainView;
        savePath = AndroidUtil.getFilesDir(mainView);
    }

    /**
     * Automatic checks (autoCheck true) stop after one successful request, honour the server's
     * prompt flag and the user's ignored version, while manual checks skip those three rules; the
     * outcome is reported through mainView.needUpdate.
     */
    public void checkUpdate(final boolean autoCheck) {
        Log.e(TAG, "autoCheck：" + autoCheck);
        Log.e(TAG, "checkUpdateSuccess:" + checkUpdateSuccess);
        if (autoCheck && checkUpdateSuccess) {//自动检查 且请求成功过
            return;
        }

        if (autoCheck && Config.VersionType == 25) {
            return;
        }
        if (Constant.isSTDevice())
        {
            return;
        }
        if (hasCheckUpdate) {
            return;
        }
        hasCheckUpdate = true;
        // Both callbacks clear hasCheckUpdate first, so a later check can run even when parsing
        // below throws.
        AppAction.getInstance(mainView).getServerVersion(new ActionCallbackListener<String>() {

            @Override
            public void onSuccess(String data) {
                hasCheckUpdate = false;
                checkUpdateSuccess = true;
                InputStream in = CommonUtil.getStringStream(data);
                if (in == null) {
                    return;
                }
                try {
                    // Each block below is a filter: a null field in the XML means no restriction,
                    // and a failed match returns without calling needUpdate, so the caller hears
                    // nothing.
                    serverVersion = VersionParser.parser(in);
                    {
                        String model = serverVersion.getModel();
                        Log.e(TAG, "model：" + model);
                        if (model != null) {
                            boolean checkModelResult = checkModel(model);
                            Log.e(TAG, "checkModelResult：" + checkModelResult);
                            if (!checkModelResult) {
                                return;
                            }
                        }
                    }

                    {
                        String display = serverVersion.getDisplay();
                        Log.e(TAG, "display：" + display);
                        if (display != null) {
                            boolean checkDisplayResult = checkDisplay(display);
                            Log.e(TAG, "checkDisplayResult：" + checkDisplayResult);
                            if (!checkDisplayResult) {
                                return;
                            }
                        }
                    }

                    {
                        String imei = serverVersion.getImei();
                        Log.e(TAG, "imei：" + imei);
                        if (imei != null) {
                            boolean checkImeiResult = checkImei(imei);
                            Log.e(TAG, "checkImeiResult：" + checkImeiResult);
                            if (!checkImeiResult) {
                                return;
                            }
                        }
                    }
                    {
                        int localVersion = serverVersion.getLocalVersion();
                        Log.e(TAG, "localVersion：" + localVersion);
                        // A localVersion of 0 or less applies to every install; for example 12
                        // with an installed version code of 13 stops here, while 13 lets the check
                        // go on.
                        if (localVersion > 0 && localVersion != AndroidUtil.getVersionCode(mainView)) {
                            return;
                        }
                    }
                    {
                        Log.e(TAG, "isPrompt：" + serverVersion.isPrompt());
                        if (autoCheck && !serverVersion.isPrompt())//自动检查，不提示更新
                        {
                            return;
                        }
                    }
                    {
                        int childVersionType = serverVersion.getChildVersionType();
                        Log.e(TAG, "childVersionType：" + childVersionType);
                        // Zero means any child build; any positive value must equal
                        // Config.ChildVersionType exactly.
                        if (childVersionType > 0 && childVersionType != Config.ChildVersionType) {
                            return;
                        }
                    }
                    // Only a strictly higher server version counts, e.g. server 42 against
                    // installed 41 is an update, 41 against 41 is not.
                    if (serverVersion.getVersion() > AndroidUtil.getVersionCode(mainView)) {
                        mainView.needUpdate(autoCheck, true);
                        int needIgnore = AndroidUtil.loadSharedPreferences(mainView, "IgnoreVersionCode", 0);
                        int version = serverVersion.getVersion();
                        // The ignored version only silences automatic checks; a manual check still
                        // offers the same build.
                        if (autoCheck && needIgnore == version) {//忽略此版本
                            return;
                        }
                        // Hidden updates go straight to download with no dialog or voice message.
                        if (serverVersion.isHidden()) { //隐藏式更新
                            downloadApk();
                        } else {
                            if (serverVersion.isAutoDownload()) { //自动下载
                                mainView.voiceBroadcast(mainView.getString(R.string.startDownload), true);
                                downloadApk();
                            } else { //非自动下载
                                // When the app holds INSTALL_PACKAGES it downloads without asking;
                                // otherwise the user is asked first.
                                if (AndroidUtil.checkPermission(mainView, "android.permission.INSTALL_PACKAGES")) {
                                    mainView.voiceBroadcast(mainView.getString(R.string.startDownload), true);

                                    downloadApk();
                                } else {
                                    showNoticeDialog();
                                }
                            }
                        }
                    } else {
                        mainView.needUpdate(autoCheck, false);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception：" + e.getMessage());
                    // Clearing the success flag lets the next automatic check try again after a
                    // malformed or unparsable response.
                    checkUpdateSuccess = false;
                    mainView.needUpdate(autoCheck, false);
                }
            }

            @Override
            public void onFailure(String msg) {
                hasCheckUpdate = false;
                mainView.needUpdate(autoCheck, false);
            }

        });

    }

    /**
     * The server value is a comma-separated list matched exactly against Build.DISPLAY, with no
     * trimming, so a space after a comma makes that entry fail to match.
     */
    protected boolean checkDisplay(String display) {
        String ds[] = display.split(",");
        for (String localDisplay : ds) {
            if (Build.DISPLAY.equals(localDisplay)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Returns true on the first comma-separated entry that AndroidUtil.isLocalMachine accepts for
     * this device; an entry list with no match returns false.
     */
    protected boolean checkImei(String imei) {
        String imeis[] = imei.split(",");
        for (String localImei : imeis) {
            if (AndroidUtil.isLocalMachine(mainView, localImei)) {
                return true;
            }
        }
        return false;
    }

    /**
     * For example "A1,B2" passes when Build.MODEL is "B2" but not when it is "b2", since equals is
     * case-sensitive.
     */
    protected boolean checkModel(String model) {
        String models[] = model.split(",");
        for (String localModel : models) {
            if (Build.MODEL.equals(localModel)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A forced update makes the dialog non-cancellable and leaves only the download button, so the
     * user cannot dismiss it by back key, outside touch or a cancel button.
     */
    private void showNoticeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mainView);
        builder.setTitle(serverVersion.getTitle());
        builder.setMessage(serverVersion.getInfo());
        builder.setIcon(R.drawable.update);

        builder.setCancelable(!serverVersion.isForce());
        // The negative slot carries the confirm label and starts the download; the positive slot
        // below carries the cancel label and only closes the dialog.
        builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                downloadApk();
            }
        });
        if (!serverVersion.isForce()) {
            builder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            if (!AndroidUtil.isSmallScreen(mainView)) {
                // Ignore stores this version code, which checkUpdate compares on later automatic
                // checks; the button is left out on small screens.
                builder.setNeutralButton(R.string.ingore, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AndroidUtil.saveSharedPreferences(mainView, "IgnoreVersionCode", serverVersion.getVersion());
                    }
                });
            }
        }

        AlertDialog noticeDialog = builder.create();
        noticeDialog.setCanceledOnTouchOutside(!serverVersion.isForce());
        AndroidUtil.setAlertDialogWindow(noticeDialog);
        noticeDialog.show();
        // Button and text styling is applied after show because an AlertDialog creates its buttons
        // when it is shown.
        AndroidUtil.setAlertDialogButton(noticeDialog);
        AndroidUtil.setAlertDialogTextSize(noticeDialog);
        AndroidUtil.checkHasInstallPermissionWithO(mainView);
    }
    /**
     * The progress dialog is shown even when a download is already running, so a repeat call only
     * re-shows it; the alive check keeps at most one download thread at a time.
     */
    private void downloadApk() {

        if (!serverVersion.isHidden() && serverVersion.isShowDownloadDialog()) {
            showDownloadDialog();
        }
        if (downloadApkThread != null && downloadApkThread.isAlive()) {
            return;
        }

        downloadApkThread = new DownloadApkThread();
        downloadApkThread.setPriority(Thread.MAX_PRIORITY);
        downloadApkThread.start();
    }

    /**
     * Runs one download from serverVersion.getUrl into savePath under serverVersion.getName, then
     * triggers installation when the stream ends.
     */
    private class DownloadApkThread extends Thread {
        @Override
        public void run() {
            Log.d("DownloadApkThread", "run");
            Log.e(TAG, "DownloadApkThread:" + serverVersion.getUrl());
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                cancelUpdate = false;
                URL url = new URL(serverVersion.getUrl());
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                int respond = conn.getResponseCode();
                if (respond == HttpURLConnection.HTTP_OK) {
                    // Used only to compute progress; the loop ends on end of stream, not on this
                    // length.
                    int length = conn.getContentLength();
                    is = conn.getInputStream();
                    File file = new File(savePath, serverVersion.getName());
                    // The file name comes from the server, so it is checked to resolve inside
                    // savePath before any file is created.
                    if (!isInsideSaveDir(file)) {
                        is.close();
                        throw new IOException("invalid file name: " + serverVersion.getName());
                    }
                    fos = new FileOutputStream(file);
                    byte buffer[] = new byte[1024];
                    int byteRead = 0;
                    int readsize = 0;
                    do {
                        byteRead = is.read(buffer);
                        readsize += Math.max(byteRead, 0);
                        // Example: 512000 bytes read of a 1024000-byte body gives 0.5 × 100 = 50.
                        progress = (int) (((float) readsize / length) * 100);
                        Log.e("progress", "" + progress);
                        if (progressBar != null && progressBar.getProgress() != progress) {
                            progressBar.setProgress(progress);
                        }
                        // A read of -1 (or 0) is taken as end of download; installation starts
                        // here, before any write, and the loop breaks.
                        if (byteRead <= 0) {
                            AndroidUtil.chmodPath(savePath + "/" + serverVersion.getName());
                            if (!serverVersion.isHidden()) {
                                mainView.voiceBroadcast(mainView.getString(R.string.installAPK), true);
                            }
                            Log.e(TAG, "Path：" + savePath + "/" + serverVersion.getName());

                            // Install routes are tried in this order and the first Config match
                            // wins; the last branch uses silent install with INSTALL_PACKAGES or
                            // the normal installer otherwise.
                            if (Config.VersionType == 178)
                            {
                                String filePath = savePath + "/" + serverVersion.getName();
                                SilentInstall_N98(filePath);
                            }
                            else if (Config.isTELOTE300Device()) {
                                Intent intent = new Intent("android.intent.action.VIEW.HIDE");
                                intent.putExtra("path", savePath + "/" + serverVersion.getName());
                                mainView.sendBroadcast(intent);
                            }else {
                                boolean isUniproInstall=Config.IsUniproInstall();
                                if (isUniproInstall||Config.isUniproDevice())
                                {
                                    Intent intent = new Intent("unipro.install.pack");
                                    intent.putExtra("package_path", savePath + "/" + serverVersion.getName());
                                    intent.putExtra("package_name", serverVersion.getName());
                                    mainView.sendBroadcast(intent);
                                }

                                else if (Config.VersionType == 154 || Config.VersionType == 173)
                                {
                                    Intent intent = new Intent("alk.install.pack");
                                    intent.putExtra("package_path", savePath + "/" + serverVersion.getName());
                                    intent.putExtra("package_name", serverVersion.getName());
                                    mainView.sendBroadcast(intent);
                                } else if (Config.VersionType == 227)
                                {
                                    Intent intent = new Intent("qmstar.ptt.install.apk");
                                    intent.putExtra("package_path", savePath + "/" + serverVersion.getName());
                                    intent.putExtra("package_name", serverVersion.getName());
                                    mainView.sendBroadcast(intent);
                                }else if (Config.isTianHengDevice())
                                {
                                    try {
                                        String fileDirPath = AndroidUtil.getFilesDir(mainView);
                                        String filePath = fileDirPath + "/" + serverVersion.getName();
                                        File apkFile = new File(filePath);
                                        Intent silentInstallIntent  = new Intent("android.intent.action.INSTALL_PACKAGE");
                                        silentInstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        silentInstallIntent.setData(Uri.fromFile(apkFile));
                                        silentInstallIntent.putExtra("silent", true);

                                        mainView.startActivity(silentInstallIntent);
                                    } catch (Exception e) {
                                        // If the silent install intent cannot be started, fall
                                        // back to the normal installer.
                                        AndroidUtil.installApk(mainView, savePath + "/" + serverVersion.getName());
                                    }


                                } else {
                                    if (AndroidUtil.checkPermission(mainView, "android.permission.INSTALL_PACKAGES")) {
                                        String filePath = savePath + "/" + serverVersion.getName();
                                        AndroidUtil.installSilently(filePath);

                                    } else {
                                        AndroidUtil.installApk(mainView, savePath + "/" + serverVersion.getName());
                                    }
                                }
                            }
                            break;
                        }
                        fos.write(buffer, 0, byteRead);
                    } while (!cancelUpdate);
                    fos.close();
                    is.close();
                }
            } catch (MalformedURLException e) {
                Log.e(TAG, "DownloadApkThread:" + e.getMessage());
            } catch (IOException e) {
                Log.e(TAG, "DownloadApkThread:" + e.getMessage());
            } finally {
                // Runs on success, cancel and error alike; closing streams already closed in the
                // try block is harmless here.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    Log.e(TAG, "DownloadApkThread:" + e.getMessage());
                }
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    Log.e(TAG, "DownloadApkThread:" + e.getMessage());
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }

            Log.e(TAG, "DownloadApkThread finished");
            // Marks the manager idle again so cancelUpdate() does nothing until the next download
            // starts.
            cancelUpdate = true;
            progress = 0;
            AndroidUtil.dismissDialog(downloadDialog);
        }

    }

    /**
     * Canonical paths resolve ".." and links, so a name like "../x.apk" falls outside; the
     * trailing separator keeps a sibling such as "/files2/x.apk" from passing as inside "/files".
     */
    private boolean isInsideSaveDir(File file) throws IOException {
        String base = new File(savePath, ".").getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * The dialog and its progressBar are built once and reused; it ignores back and outside
     * touches, so for non-forced updates only the cancel button sets cancelUpdate, and forced
     * updates have no way to stop.
     */
    private void showDownloadDialog() {

        if (downloadDialog == null) {
            View v= LayoutInflater.from(mainView).inflate(R.layout.softupdate_progress, null);

            progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
            AlertDialog.Builder builder = new AlertDialog.Builder(mainView);
            builder.setTitle(R.string.downloading);
            builder.setIcon(R.drawable.update);
            builder.setView(v);
            if (!serverVersion.isForce()) {
                builder.setNegativeButton(R.string.cancelDownload, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelUpdate = true;
                    }
                });
            }
            downloadDialog = builder.create();
            downloadDialog.setCancelable(false);
            downloadDialog.setCanceledOnTouchOutside(false);
            AndroidUtil.setAlertDialogWindow(downloadDialog);
        }
        downloadDialog.show();
        AndroidUtil.setAlertDialogButton(downloadDialog);
    }

    public int getServerVersionCode() {
        return serverVersion.getVersion();
    }

    public void cancelUpdate() {
        // Acts only when a download is running and not hidden; the thread stops after its current
        // write.
        if (!cancelUpdate && !serverVersion.isHidden()) {
            mainView.voiceBroadcast(mainView.getString(R.string.cancelDownload), true);
            cancelUpdate = true;
        }
    }

    public boolean isCheckUpdateSuccess() {
        return checkUpdateSuccess;
    }
    /**
     * N98设备，安装APK的广播
     *
     * @param filePath path of the APK to install
     */
    public void SilentInstall_N98(String filePath)
    {
        // Sent as an explicit broadcast to the named installer receiver, and sendBroadcast with a
        // permission delivers it only to receivers holding that permission.
        Intent installintent = new Intent("android.intent.action.SILENT_INSTALL");
        ComponentName componentName = new ComponentName("com.android.packageinstaller",
                "com.android.packageinstaller.SilentInstallReceiver");
        installintent.setComponent(componentName);
        File file = new File(filePath);
        installintent.setData(Uri.fromFile(file));
        if(mainView!=null)
        {
            mainView.sendBroadcast(installintent, "android.permission.SILENT_INSTALL_PACKAGES");
            Log.i(TAG, "SilentInstall_N98");
        }
    }
}
