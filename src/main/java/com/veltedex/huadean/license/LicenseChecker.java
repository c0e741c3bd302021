/*
 * Determines a license's status by reading an encrypted file, decrypting it with DesCipher into an
 * expiry timestamp, and comparing that timestamp with the current time. A missing or empty file
 * counts as unlicensed. Any text that fails to decrypt or parse counts as expired.
 */
package com.veltedex.huadean.license;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LicenseChecker {
    private static String DATE_PATTERN = "yyyy-MM-dd-HH-mm-ss";

    /**
     * @param path 授权文件路径
     * @return 授权状态--0有效  1未授权 2已过期
     */
    public static int checkLicenseStatus(String path) {
        // A missing file yields null and an empty file yields "", so both return 1. Content that
        // fails to decrypt becomes "", which then fails to parse and returns 2, not 1.
        String content = readFileContent(path);
        if (TextUtils.isEmpty(content)) {
            return 1;
        }
        String realData = DesCipher.decrypt(content);
        if (isExpired(realData)) {
            return 2;
        }
        return 0;

    }

    private static Date parseDate(String dateStr, String pattern) {
        // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
        // failing, and parse ignores text after a valid date.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINESE);
        try {
            return sdf.parse(dateStr);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Lines are joined without separators, so hex split across lines is rejoined. If an
     * IOException occurs partway, the text read before it is still returned.
     */
    private static String readFileContent(String path) {
        File file = new File(path);
        if (!file.exists()) return null;
        StringBuilder result = new StringBuilder();
        BufferedReader br = null;
        try {
            FileInputStream fis = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(fis, "utf-8");
            br = new BufferedReader(isr);
            String s = null;
            while ((s = br.readLine()) != null) {
                result.append(s);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            TextChecker.closeQuietly(br);
        }
        return result.toString();
    }

    /**
     * The current time is formatted and re-parsed with the same pattern, which drops milliseconds
     * so both times compare at whole-second precision. A deadline equal to the current second
     * gives a difference of 0, which is not expired. A deadline that fails to parse is treated as
     * expired.
     */
    private static boolean isExpired(String deadTimeStr) {
        Date deadTime = parseDate(deadTimeStr, DATE_PATTERN);
        if (deadTime == null) {
            return true;
        }
        long deadTimeSec = deadTime.getTime();
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.CHINESE);
        Date current = new Date(System.currentTimeMillis());
        Date currentDate = parseDate(format.format(current), DATE_PATTERN);
        if (currentDate == null) return true;

        long cha = deadTimeSec - currentDate.getTime();

        return cha < 0;
    }

}
