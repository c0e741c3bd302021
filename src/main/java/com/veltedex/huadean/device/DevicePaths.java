/*
 * Constants naming the files in one sysfs directory of the HDA camera driver: two sensors, the
 * relay, six lights, the boot and enable flags, the aux value and IR cut.
 */
package com.veltedex.huadean.device;

/**
 * Device files of the HDA body camera's driver.
 */
public class DevicePaths {
    /**
     * Each path is ROOT plus a file name, so moving the driver's directory needs a change only
     * here.
     */
    private static final String ROOT = "/sys/class/hda/";
    public static final String FIRST_SENSOR_PATH = ROOT + "sensor_f";
    public static final String SECOND_SENSOR_PATH = ROOT + "sensor_g";
    public static final String RELAY_PATH = ROOT + "relay";
    public static final String LIGHT_11_PATH = ROOT + "light_11";
    public static final String LIGHT_12_PATH = ROOT + "light_12";
    public static final String LIGHT_21_PATH = ROOT + "light_21";
    public static final String LIGHT_31_PATH = ROOT + "light_31";
    public static final String LIGHT_32_PATH = ROOT + "light_32";
    public static final String LIGHT_33_PATH = ROOT + "light_33";
    public static final String BOOT_FLAG_PATH = ROOT + "boot_flag";
    public static final String AUX_VALUE_PATH = ROOT + "aux_value";
    public static final String IRCUT_PATH = ROOT + "ircut";
    public static final String ENABLE_FLAG_PATH = ROOT + "enable_flag";
}
