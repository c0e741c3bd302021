/*
 * Drives board lights by writing pin levels through a shell command to a pinctrl sysfs file. Every
 * light change goes through GpioSetValue, which runs the write as a child process and waits for
 * it. Static booleans remember what the toggle and flash methods switched on, since nothing reads
 * the pins back. The red and yellow flash methods run loops on new threads that end when their
 * volatile flag is cleared. The red loop and stopRedFlash share the class lock, so stopping leaves
 * the red light on.
 */
package com.jaltatix.manager;

import com.jaltatix.util.Log;

public class ZW05Manager {

    private static String gpioPath = null;

    /**
     * In-memory on/off state for the toggle methods; it starts false, so each first toggle turns
     * its light on.
     */
    private static boolean isOpenWhite = false;
    private static boolean isOpenLaser = false;
    /**
     * Volatile so the flash threads see a stop made from another thread at their next flag check.
     */
    private static volatile boolean isOpenRed = false;
    private static volatile boolean isOpenYellow = false;
    private static boolean isOpenIr = false;

    private static int GPIO24 = 24;//白光灯
    private static int GPIO27 = 27;//激光灯
    private static int GPIO30 = 30;//灯1红灯
    private static int GPIO29 = 29;//灯2黄灯
    private static int GPIO122 = 122;
    private static int GPIO123 = 123;
    private static int GPIO34 = 34;

    private static int ON = 1;
    private static int OFF = 0;

    /**
     * Writes "out <gpio> <level>" to the pinctrl file through sh -c, blocks until the shell exits,
     * then closes the process streams. Any failure, including a missing file or an interrupted
     * wait, is only logged, so callers cannot tell whether the pin changed.
     */
    public static void GpioSetValue(int gpio, int level) {
        gpioPath = "/sys/bus/platform/drivers/mediatek-pinctrl/1000b000.pinctrl/mt_gpio";
        String[] cmd;
        try {
            cmd = new String[]{"sh", "-c", "echo out " + gpio + " " + level + " >" + gpioPath};
            Process process = Runtime.getRuntime().exec(cmd);
            process.waitFor();
            process.getInputStream().close();
            process.getErrorStream().close();
            process.getOutputStream().close();
            Log.i("GpioSetValue", "gpio:" + gpio + ",level" + level);
        } catch (Exception e) {
            Log.i("GpioSetValue", e.getMessage());
        }
    }

    public static void switchWhiteLight() {//白光灯
        if (!isOpenWhite) {
            GpioSetValue(GPIO24, ON);
        } else {
            GpioSetValue(GPIO24, OFF);
        }
        isOpenWhite = !isOpenWhite;
    }

    public static void switchLaserLight() {//激光灯
        if (!isOpenLaser) {
            GpioSetValue(GPIO27, ON);
        } else {
            GpioSetValue(GPIO27, OFF);
        }
        isOpenLaser = !isOpenLaser;
    }

    // 红灯闪烁
    private static void openRedFlash() {
        // Each cycle is 800 ms on, then 800 ms off; after the on step, the off write and its sleep
        // are skipped if the flash was stopped meanwhile.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true && isOpenRed) {
                    try {
                        GpioSetValue(GPIO30, ON);
                        Thread.sleep(800);
                        if (isOpenRed) {
                            // Rechecked under the class lock, which stopRedFlash also holds while
                            // it clears the flag and turns red on, so this off write cannot land
                            // after that on.
                            synchronized (ZW05Manager.class) {
                                if (isOpenRed) {
                                    GpioSetValue(GPIO30, OFF);
                                }
                            }
                            Thread.sleep(800);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        thread.start();
    }

    public static void startRedFlash() {
        // Red is driven off before the flag is set and the thread started, so blinking begins from
        // a known level.
        openRedLight(false);
        isOpenRed = true;
        openRedFlash();
    }

    public static void stopRedFlash() {
        synchronized (ZW05Manager.class) {
            // Ends with red steady on rather than off.
            isOpenRed = false;
            openRedLight(true);
        }
    }

    // 黄灯闪烁
    public static void openYellowFlash() {
        // Set before the thread starts, so the loop's first check passes.
        isOpenYellow = true;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                // Runs until stopYellowFlash clears isOpenYellow.
                while (true && isOpenYellow) {
                    try {
                        GpioSetValue(GPIO29, ON);
                        Thread.sleep(800);
                        GpioSetValue(GPIO29, OFF);
                        Thread.sleep(800);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        thread.start();
    }

    // 关闭黄灯
    public static void stopYellowFlash() {
        // The loop thread may still be inside a cycle and sees the cleared flag only at its next
        // check.
        isOpenYellow = false;
        GpioSetValue(GPIO29, OFF);

    }


    // 先开黄灯熄灭后开红灯
    public static void openYellowFlashOnce() {
        // Runs on its own thread so the one-second wait does not block the caller. It leaves red
        // on and yellow off whatever their earlier state, and it changes neither flash flag.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    GpioSetValue(GPIO30, OFF);
                    GpioSetValue(GPIO29, ON);
                    Thread.sleep(1000);
                    GpioSetValue(GPIO29, OFF);
                    GpioSetValue(GPIO30, ON);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        thread.start();
    }


    public static void switchIRLight() {
        // Opening sets 122 and 34 high and 123 low; closing is the exact reverse.
        if (!isOpenIr) {
            GpioSetValue(GPIO122, ON);
            GpioSetValue(GPIO123, OFF);
            GpioSetValue(GPIO34, ON);
        } else {
            GpioSetValue(GPIO122, OFF);
            GpioSetValue(GPIO123, ON);
            GpioSetValue(GPIO34, OFF);
        }
        isOpenIr = !isOpenIr;
    }

    /**
     * Sets the same pin levels as switchIRLight but leaves isOpenIr unchanged, so a later
     * switchIRLight toggles from the last state it recorded itself.
     */
    public static void openIRLight(boolean isOpen) {
        if (isOpen) {
            GpioSetValue(GPIO122, ON);
            GpioSetValue(GPIO123, OFF);
            GpioSetValue(GPIO34, ON);
        } else {
            GpioSetValue(GPIO122, OFF);
            GpioSetValue(GPIO123, ON);
            GpioSetValue(GPIO34, OFF);
        }
    }

    public static void openRedLight(boolean isOpen) {//灯1红灯
        if (isOpen) {
            GpioSetValue(GPIO30, ON);
        } else {
            GpioSetValue(GPIO30, OFF);
        }
    }

    public static void openYellowLight(boolean isOpen) {//灯2黄灯
        if (isOpen) {
            GpioSetValue(GPIO29, ON);
        } else {
            GpioSetValue(GPIO29, OFF);
        }
    }

}
