package com.veltedex.huadean.license;

import android.text.TextUtils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Text helpers of the SDK.
 */
public class TextChecker {

    /**
     * A watermark text is invalid when empty or longer than the 50 bytes a watermark holds.
     */
    public static boolean isInvalid(String text) {
        return TextUtils.isEmpty(text) || text.getBytes().length > 50;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
