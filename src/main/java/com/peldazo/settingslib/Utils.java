/*
 * Interprets the sys.dmrUpgrade.progress system property as an integer upgrade percentage.
 */
package com.peldazo.settingslib;

import android.text.TextUtils;

public class Utils {
    public static final String PROP_UPGRADE_PROGRESS = "sys.dmrUpgrade.progress";
    public static final String TAG = "Utils";

    /**
     * Upgrading means the property parses to 0 through 99. Empty, unparseable, negative, or 100
     * and above all count as not upgrading.
     */
    public static boolean isModuleUpgrading() {
        String progressStr = SystemPropertiesUtils.get(PROP_UPGRADE_PROGRESS);
        if (TextUtils.isEmpty(progressStr)) {
            return false;
        }
        try {
            int progress = Integer.parseInt(progressStr);
            if (progress >= 100 || progress < 0) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the parsed value without a range check, so 150 comes back as 150. It gives 0 when
     * the property is empty or not an integer.
     */
    public static int getModuleUpgradingState() {
        int progress;
        try {
            progress = Integer.parseInt(SystemPropertiesUtils.get(PROP_UPGRADE_PROGRESS, "0"));
        } catch (Exception e) {
            progress = 0;
        }
        return progress;
    }
}
