/*
 * Switches device hardware on and off by writing values to sysfs control files through
 * AndroidUtil.writeToDevice. Only one instance is kept, and the context from the first getInstance
 * call is the one stored.
 */
package com.jaltatix.manager;

import android.content.Context;

import com.jaltatix.PocService;
import com.jaltatix.util.AndroidUtil;

public class DSJK9Manager {
    private static DSJK9Manager instance;
    private static final String TAG = "DSJK9Manager";
    private Context context;

    private DSJK9Manager(Context context) {
        this.context = context;
    }

    public static DSJK9Manager getInstance(PocService context) {
        if (instance == null) {
            instance = new DSJK9Manager(context);
        }
        return instance;
    }

    /**
     * isOpen is written unchanged, so callers must pass the exact integer the file expects.
     */
    public void setLaserStatus(int isOpen) {
        AndroidUtil.writeToDevice(isOpen, "/sys/kernel/infrared_ctrl/laserctrl");
    }

    public void setInfrareStatus(int isOpen) {
        // Only 1 counts as on: it writes 1 to infraredctrl and 0 to motor_ctrl. Any other value
        // writes the reverse pair.
        if (isOpen == 1) {
            AndroidUtil.writeToDevice(1, "/sys/kernel/infrared_ctrl/infraredctrl");
            AndroidUtil.writeToDevice(0, "/sys/kernel/infrared_ctrl/motor_ctrl");
        } else {
            AndroidUtil.writeToDevice(0, "/sys/kernel/infrared_ctrl/infraredctrl");
            AndroidUtil.writeToDevice(1, "/sys/kernel/infrared_ctrl/motor_ctrl");

        }
    }

    public void setFlashlStatus(int isOpen) {
        AndroidUtil.writeToDevice(isOpen, "/sys/kernel/infrared_ctrl/flashled_ctrl");
    }

    public void setLedStatus(int index) {
        // Indexes 0, 1 and 2 write the strings "0", "4" and "5" to the same file; any other index
        // writes nothing.
        if (index == 0) {
            AndroidUtil.writeToDevice("0", "/sys/devices/virtual/breathlightdrv/breathlight/open");
        } else if (index == 1) {
            AndroidUtil.writeToDevice("4", "/sys/devices/virtual/breathlightdrv/breathlight/open");
        } else if (index == 2) {
            AndroidUtil.writeToDevice("5", "/sys/devices/virtual/breathlightdrv/breathlight/open");
        }
    }
}
