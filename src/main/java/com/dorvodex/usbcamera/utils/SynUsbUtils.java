/*
 * Static helpers with no shared state apart from TAG and the CODE_BUG log switch. They discover
 * mount points by running shell commands and parsing the output, and log external-storage facts
 * from Environment. They also test whether a service class is running, split a delimited string
 * into a list, show a three-item choice dialog, and create or append to a file. Finally they
 * validate and compare fourteen-digit yyyyMMddHHmmss timestamps.
 */
package com.dorvodex.usbcamera.utils;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SynUsbUtils {
    
    private static final String TAG = SynUsbUtils.class.getSimpleName();
    /**
     * Gates only the log calls in getMountPathList; every other method logs unconditionally.
     */
    private static final boolean CODE_BUG = true;

    /**
     * Reads /proc/mounts line by line and keeps the second space-separated field of each line, the
     * mount point, when it is a directory this process can both read and write. For example,
     * "/dev/block/sda1 /mnt/usb vfat rw 0 0" yields "/mnt/usb" if it is accessible.
     */
    public static List<String> getMountPathList() {
        List<String> pathList = new ArrayList<>();
        Runtime runtime = Runtime.getRuntime();
        try {
            Process process = runtime.exec("cat /proc/mounts");
            InputStream is = new BufferedInputStream(process.getInputStream());
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = br.readLine()) != null) {
                if (CODE_BUG)
                    Log.e(TAG, "bearlog line:" + line);
                String[] mountItem = TextUtils.split(line, " ");
                String path = mountItem[1];
                File file = new File(path);
                if (file.isDirectory() && file.canRead() && file.canWrite()) {
                    if (CODE_BUG)
                        Log.e(TAG, "bearlog " + file.getAbsolutePath());
                    pathList.add(path);
                }

                // waitFor blocks until the cat process has exited; a non-zero exit status is only
                // logged, and only when it equals 1, so the loop continues either way.
                if (process.waitFor() != 0) {
                    int result = process.exitValue();
                    if (result == 1 && CODE_BUG)
                        Log.e(TAG, "bearlog \u547d\u4ee4\u6267\u884c\u5931\u8d25!");
                }
            }
            br.close();
            is.close();

        } catch (Exception ex) {
            if (CODE_BUG)
                Log.e(TAG, "bearlog " + ex.toString());
            pathList.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        if (CODE_BUG)
            Log.e(TAG, "bearlog pathList:" + pathList.toString());
        return pathList;
    }

    /**
     * Runs mount and takes one path per output line. When the second field is "on", as in
     * "/dev/sda1 on /mnt/usb type vfat", the third field is used; otherwise the second, as in
     * "/dev/sda1 /mnt/usb vfat rw". Unlike getMountPathList, no access check filters the entries.
     */
    public static ArrayList<String> getUsbPathsList() {
        ArrayList<String> usbPaths = new ArrayList<String>();
        try {
            // 得到外置SD卡路径
            Process localProcess = Runtime.getRuntime().exec("mount");
            InputStream is = localProcess.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader brs = new BufferedReader(isr);

            String line = null;
            while ((line = brs.readLine()) != null) {
                String[] temp = line.split(" ");
                if (temp != null && temp.length > 1) {
                    if (temp[1].trim().equalsIgnoreCase("on")) {
                        usbPaths.add(temp[2]);
                    } else {
                        usbPaths.add(temp[1]);
                    }
                }
            }
            is.close();
            isr.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (String s : usbPaths) {
            Log.e(TAG, "bearlog \u5916\u7f6eSD\u5361\u8def\u5f84   : " + s);
        }
        Log.e(TAG, "bearlog \u904d\u5386\u5206\u533a\u8def\u5f84List  usbPaths.size : " + usbPaths.size());

        return usbPaths;

    }
 
    /**
     * Logs and returns the primary external storage directory path as Environment reports it.
     */
    public static String getExternalStoragePath() {
        String str = Environment.getExternalStorageDirectory().getPath();
        Log.e(TAG, "bearlog getExternalStorageDirectory : " + str);
        return str;
    }
    
    /**
     * Returns Environment's state string, such as Environment.MEDIA_MOUNTED when storage is
     * available, after logging it.
     */
    public static String getExternalStorageState() {
        String str = Environment.getExternalStorageState();
        Log.e(TAG, "bearlog getExternalStorageState : " + str);
        return str;
    }
    
    /**
     * Only writes these values to the log; it returns nothing.
     */
    public static void getAllStorageInfo(){
        Log.e(TAG, "bearlog getAllStorageInfo >> getExternalStorageState : " + Environment.getExternalStorageState() );
        Log.e(TAG, "bearlog getAllStorageInfo >> isExternalStorageEmulated : " + Environment.isExternalStorageEmulated() );
        Log.e(TAG, "bearlog getAllStorageInfo >> isExternalStorageRemovable : " + Environment.isExternalStorageRemovable() );
        Log.e(TAG, "bearlog getAllStorageInfo >> getRootDirectory : " + Environment.getRootDirectory());
        Log.e(TAG, "bearlog getAllStorageInfo >> getExternalStoragePublicDirectory : " + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        Log.e(TAG, "bearlog getAllStorageInfo >> getDataDirectory : " + Environment.getDataDirectory() );
        Log.e(TAG, "bearlog getAllStorageInfo >> getExternalStorageDirectory : " + Environment.getExternalStorageDirectory() );
        
    }

    /**
     * 判断服务是否开启
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        // Calling equals on the literal lets a null argument reach the null check without
        // throwing; both null and empty names give false.
        if ("".equals(className) || className == null) {
            return false;
        }
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 30 running services are examined, so a match beyond that limit reports false.
        // className must be the fully qualified name that ComponentName.getClassName returns.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(30);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().toString().equals(className) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * Splits on the fixed run of semicolons followed by a hyphen and returns the pieces in order,
     * logging the last one. A string without that delimiter, or made only of delimiters (split
     * then returns an empty array), gives null rather than an empty list. Trailing empty pieces
     * are dropped, but a leading delimiter produces an empty first item.
     */
    public static List<String> parseData(String middleStr) {
        if (middleStr.contains(";;;;;;;;;;;;;;;;;;;;;;;;;;-")) {
            String[] tempArr = middleStr.split(";;;;;;;;;;;;;;;;;;;;;;;;;;-");
            if (tempArr != null && tempArr.length > 0) {
                List<String> tempList = new ArrayList<String>();
                Log.e(TAG, "lucky ############################################################################");
                Log.e(TAG, "lucky #######   parseData  tempList  last item " + tempArr[tempArr.length-1]);
                for (String str : tempArr) {
                    tempList.add(str);
                }
                Log.e(TAG, "lucky ############################################################################");

                return tempList;
            }
        }
        return null;
    }

    /**
     * Same splitting and null rules as parseData, without the logging.
     */
    public static List<String> parseSomeTimeData(String middleStr) {
        if (middleStr.contains(";;;;;;;;;;;;;;;;;;;;;;;;;;-")) {
            String[] tempArr = middleStr.split(";;;;;;;;;;;;;;;;;;;;;;;;;;-");
            if (tempArr != null && tempArr.length > 0) {
                List<String> tempList = new ArrayList<String>();

                for (String str : tempArr) {
                    tempList.add(str);
                }

                return tempList;
            }
        }
        return null;
    }

    /**
     * Shows a dialog listing three fixed items; tapping one only shows a short toast with that
     * item and its index. The context must be able to host a dialog, and the call must be made on
     * the UI thread.
     */
    public static void ShowChoise(Context context) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("\u8bf7\u9009\u62e9\u9009\u62e9");
        final Context mContext = context;

        final String[] item = new String[] { "\u4e0b\u8f7d", "\u5220\u9664", "\u53d6\u6d88" };
        alert.setItems(item, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                Toast.makeText(mContext, "\u9009\u62e9\u7684\u57ce\u5e02\u4e3a\uff1a" + item[position] + "   position: " + position, Toast.LENGTH_SHORT).show();
            }
        });

        alert.show();
    }

    /**
     * Targets basepath/filename: a missing file is created and written in full, while an existing
     * one has b appended. A null array returns without touching the file system. In the create
     * branch, failures propagate to the caller; in the append branch they are only printed.
     */
    public static void saveFile(String basepath, String filename, byte[] b) throws Exception {
        if (b==null){
            return;
        }
        String filePath = basepath + "/" + filename;
        File file = new File(filePath);

        if (!file.exists()) {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(b, 0, b.length);
                Log.e(TAG, "bearlog  saveFile -- >  " + file.getPath());
                fos.flush();
            } finally {
                fos.close();
            }
        } else {
            // Append to the existing file
            BufferedOutputStream fos = null;
            try {
                fos = new BufferedOutputStream(new FileOutputStream(file, true));
                fos.write(b);
                Log.e(TAG, "bearlog keep writing File -- >  " + file.getPath());
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Matches the whole string as year 1900–2099, month, day, hour, minute and second. Month, day
     * and hour may drop a leading zero, but minute and second need two digits. Each field is
     * range-checked on its own with no calendar check, so day 31 with month 02 still matches.
     */
    public static boolean checkDate(String str) {
        Pattern pattern = Pattern.compile("((19|20)[0-9]{2})(0?[1-9]|1[012])(0?[1-9]|[12][0-9]|3[01])([01]?[0-9]|2[0-3])[0-5][0-9][0-5][0-9]");
        Matcher match = pattern.matcher(str);
        return match.matches();

    }

    /**
     * Parses both strings as yyyyMMddHHmmss in the default time zone. It returns true only when
     * the first is strictly later; equal instants or a ParseException give false. The parser is
     * lenient by default, so a day of 31 in a 28-day month rolls into the next month instead of
     * failing.
     */
    public static boolean isDateOneBigger(String str1, String str2) {
        boolean isBigger = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        java.util.Date dt1 = null;
        java.util.Date dt2 = null;
        try {
            dt1 = sdf.parse(str1);
            dt2 = sdf.parse(str2);
        } catch (ParseException e) {
            e.printStackTrace();
            return isBigger;
        }
        if (dt1.getTime() > dt2.getTime()) {
            isBigger = true;
        } else if (dt1.getTime() < dt2.getTime()) {
            isBigger = false;
        } else {
            isBigger = false;
        }
        return isBigger;

    }

}
