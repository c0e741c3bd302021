/*
 * Exposes device hardware controls and camera watermark settings through one shared client, gated
 * by a license check. initHda must run first. Only when LicenseChecker reports 0 does it write
 * system properties through reflection, register a KeyEventReceiver that forwards key events to
 * the caller's KeyInterface, and create the HardwareController. Until then every hardware method
 * does nothing or returns its fallback (-1 or false). Every watermark and USB-config method also
 * does nothing, because the reflected SystemProperties handle is still null. Watermark, position
 * and USB settings are written as system property strings; lights, sensors, USB disk mode and
 * device ID go through the controller.
 */
package com.veltedex.huadean;

import android.content.Context;

import com.veltedex.huadean.license.LicenseChecker;
import com.veltedex.huadean.license.TextChecker;
import com.veltedex.huadean.key.KeyEventReceiver;
import com.veltedex.huadean.key.KeyInterface;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;

public class HdaSdkClient {
    /**
     * Codes handed to KeyInterface.onKeyEventStr when initHda rejects the license: -1 when the
     * checker returns 1, -2 for any other nonzero result.
     */
    public static final int LICENSE_OUT_TIME = -2;
    public static final int LICENSE_NOT_EXIST = -1;
    /**
     * Key event codes come in groups of three per key, where the last digit is 1 for DOWN, 2 for
     * UP and 3 for LONGPRESS, e.g. PTT is 331, 332, 333.
     */
    public static final int POWER_DOWN = 111;
    public static final int POWER_UP = 112;
    public static final int POWER_LONGPRESS = 113;
    public static final int SOS_DOWN = 221;
    public static final int SOS_UP = 222;
    public static final int SOS_LONGPRESS = 223;
    public static final int PTT_DOWN = 331;
    public static final int PTT_UP = 332;
    public static final int PTT_LONGPRESS = 333;
    public static final int RECORD_DOWN = 441;
    public static final int RECORD_UP = 442;
    public static final int RECORD_LONGPRESS = 443;
    public static final int PHOTO_DOWN = 551;
    public static final int PHOTO_UP = 552;
    public static final int PHOTO_LONGPRESS = 553;
    public static final int VIDEO_DOWN = 661;
    public static final int VIDEO_UP = 662;
    public static final int VIDEO_LONGPRESS = 663;
    public static final int TAG_DOWN = 771;
    public static final int TAG_UP = 772;
    public static final int TAG_LONGPRESS = 773;
    public static final int READ_DEVICE_ID = 881;
    public static final int WRITE_DEVICE_ID = 882;
    public static final int REBOOT = 1002;
    public static final int SHUT_DOWN = 1001;
    /**
     * Light codes: the tens digit matches the ONE, TWO or THREE group and the units digit tells
     * the colors within a group apart; ALL_LED is 0.
     */
    public static final int ALL_LED = 0;
    public static final int ONE_RED = 11;
    public static final int ONE_GREEN = 12;
    public static final int THREE_RED = 31;
    public static final int THREE_GREEN = 32;
    public static final int THREE_YELLOW = 33;
    public static final int TWO_BLUE = 21;

    /**
     * Null until a licensed initHda; each hardware method checks it and falls back quietly instead
     * of failing.
     */
    private HardwareController hdaDeviceManager;

    private Context mContext;

    private KeyEventReceiver keyEventReceiver;

    /**
     * Together with set, the reflected handle for the hidden SystemProperties.set(String, String);
     * if initSystemProper never ran or its lookup failed, one of them is null and every property
     * writer below becomes a no-op.
     */
    private Class systemPropertiesClass;
    private Method set = null;

    /**
     * Returns the instance held by SdkHolder; the package-private constructor stops code in other
     * packages from creating another one.
     */
    public static HdaSdkClient getInstance() {
        return SdkHolder.INSTANCE;
    }

    HdaSdkClient() {

    }

    @SuppressWarnings("rawtypes")
    private void initSystemProper() {
        try {
            // SystemProperties is hidden from the public SDK, so it is looked up by name and its
            // static set method is invoked reflectively; the class object passed as the receiver
            // is ignored for a static call.
            systemPropertiesClass = Class.forName("android.os.SystemProperties");
            set = systemPropertiesClass.getMethod("set", new Class[]{String.class, String.class});
            // Resets the time and text watermark properties to a fixed value on every licensed
            // initialization; hdaCleanAllWaterMarkApi writes the same pair.
            set.invoke(systemPropertiesClass, new Object[]{"net.sys.timestamp.time", "123456789"});
            set.invoke(systemPropertiesClass, new Object[]{"net.sys.timestamp.char", "123456789"});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearHda() {
        // The receiver only exists after a licensed initHda, which also set mContext, so mContext
        // is non-null here; clearing the field lets a later initHda register again.
        if (null != keyEventReceiver) {
            mContext.unregisterReceiver(keyEventReceiver);
            keyEventReceiver = null;
        }
    }

    /**
     * @param context                上下文
     * @param licenseKey             授权码
     * @param keyInterface           实例传递
     */
    public void initHda(Context context, String licenseKey, KeyInterface keyInterface) {
        this.mContext = context;
        // Zero means licensed; any other value skips all setup and only reports back.
        int licenseStatus = LicenseChecker.checkLicenseStatus(licenseKey);
        if (licenseStatus != 0) {
            if (null != keyInterface) {
                // First argument is the raw checker status, second the SDK code, e.g. status 1
                // gives (1, -1) and status 3 gives (3, -2).
                keyInterface.onKeyEventStr(licenseStatus, (licenseStatus == 1 ? LICENSE_NOT_EXIST : LICENSE_OUT_TIME));
            }
        } else {
            initSystemProper();
            // The guard avoids registering a second receiver when initHda is called again without
            // clearHda; the existing receiver keeps its original KeyInterface.
            if (null == keyEventReceiver) {
                // licenseStatus is always 0 on this branch.
                keyEventReceiver = new KeyEventReceiver(keyInterface, licenseStatus);
                mContext.registerReceiver(keyEventReceiver, keyEventReceiver.createIntentFilter());
            }
            // A new controller is created on every licensed call, replacing any earlier one.
            hdaDeviceManager = new HardwareController(context);
        }
    }

    /**
     * @return 返回大电池信息
     */
    public boolean hdaBigBatteryStatusApi() {
        // False both before a licensed init and when the controller reports disabled.
        return null != hdaDeviceManager && hdaDeviceManager.isEnabled();
    }

    /**
     * @param mode U盘模式
     */
    public void hdaChangeUDiskModeApi(int mode) {
        if (hdaDeviceManager != null) {
            hdaDeviceManager.setUsbMode(mode);
        }
    }

    /**
     * 清楚水印设置
     */
    @SuppressWarnings("unchecked")
    public void hdaCleanAllWaterMarkApi() {
        if (null != systemPropertiesClass && null != set) {
            try {
                // Same pair as initSystemProper, written in the opposite order.
                set.invoke(systemPropertiesClass, new Object[]{"net.sys.timestamp.char", "123456789"});
                set.invoke(systemPropertiesClass, new Object[]{"net.sys.timestamp.time", "123456789"});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取当前光照强度
     *
     * @return 光照强度
     */
    public int hdaGetAlsAdcApi() {
        if (hdaDeviceManager != null) {
            return hdaDeviceManager.readSensorG();
        } else {
            // -1 signals that no controller exists yet; hdaGetVoltageApi uses the same fallback.
            return -1;
        }
    }

    /**
     * 获取设备电量
     *
     * @return 电压
     */

    public int hdaGetVoltageApi() {
        if (hdaDeviceManager != null) {
            return hdaDeviceManager.readSensorF();
        } else {
            return -1;
        }
    }

    /**
     * 读取设备身份
     */
    public void hdaReadDeiceIdApi(int sn) {
        if (hdaDeviceManager != null) {
            hdaDeviceManager.requestDeviceId(sn);
        }
    }

    /**
     * 编号 中文和特殊字符
     *
     * @param prefix 前缀  例如 默认 设备编号   设备编号/地点
     */
    @SuppressWarnings("unchecked")
    public void hdaSetDevNumWaterMarkApi(String prefix, String suffix) {
        if (null != systemPropertiesClass && null != set && null != prefix) {
            if (null != suffix) {
                // e.g. prefix "A12" and suffix "Gate" become "A12/Gate"; a null suffix leaves the
                // prefix unchanged, while a null prefix skips the whole method.
                prefix = prefix + "/" + suffix;
            }
            // The joined text is what gets checked, so an invalid suffix also drops the update.
            if (TextChecker.isInvalid(prefix)) {
                return;
            }
            try {
                // Both start offsets are reset to 0 before the text is written; an exception
                // partway leaves the earlier properties already changed.
                set.invoke(systemPropertiesClass, new Object[]{"net.sys.timestamp.xstartchar", "0"});
                set.invoke(systemPropertiesClass, new Object[]{"net.sys.timestamp.ystartchar", "0"});
                set.invoke(systemPropertiesClass, new Object[]{"net.sys.timestamp.char", prefix});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置指示灯
     *
     * @param light 灯 可以是几个灯一起变化
     * @param flag  开启关闭
     */
    public void hdaSetIndicatorLightApi(int light, boolean flag) {
        if (null != hdaDeviceManager) {
            hdaDeviceManager.setLightState(light, flag);
        }
    }

    /**
     * 设置夜视红外线
     *
     * @param value 红外线强度
     */
    public void hdaSetIrCutApi(int value) {
        if (null != hdaDeviceManager) {
            hdaDeviceManager.setIrCut(value);
        }
    }

    /**
     * 设置红外线灯工作模式
     *
     * @param value 工作模式
     */
    public void hdaSetIrdaLightApi(int value) {
        if (null != hdaDeviceManager) {
            hdaDeviceManager.setAuxValue(value);
        }
    }

    /**
     * 设置激光灯
     *
     * @param value 激光灯模式
     */
    public void hdaSetLaserLightApi(int value) {
        if (null != hdaDeviceManager) {
            hdaDeviceManager.setRelayState(value);
        }
    }

    /**
     * 设置时间水印位置
     *
     * @param x1     时间水印的x坐标
     * @param y1     时间水印的y坐标
     * @param width  宽度，与高度之积须大于0
     * @param height 高度，与宽度之积须大于0
     */
    @SuppressWarnings("unchecked")
    public void hdaSetTimeWaterLocationApi(int x1, int y1, int width, int height) {
        if (null != systemPropertiesClass && null != set) {
            // Width and height only gate the call and are never written; a zero or a single
            // negative dimension is ignored, but two negatives pass, e.g. -2 * -3 = 6.
            if (width * height <= 0) {
                return;
            }
            try {
                // Coordinates are stored as decimal strings, e.g. x1 = 40 becomes "40"; exceptions
                // here are discarded without printing, unlike the other setters.
                set.invoke(systemPropertiesClass, new Object[]{"net.sys.timestamp.xstarttime", "" + x1});
                set.invoke(systemPropertiesClass, new Object[]{"net.sys.timestamp.ystarttime", "" + y1});

            } catch (Exception e) {
            }
        }
    }

    /**
     * 设置时间水印 超过50字节不生效
     *
     * @param prefix 前缀
     * @param suffix 后缀
     */
    @SuppressWarnings("unchecked")
    public void hdaSetTimeWaterMarkApi(String prefix, String suffix) {
        if (null != systemPropertiesClass && null != set && null != prefix) {
            if (null != suffix) {
                // Joined with a single space, e.g. "Cam1" and "Zone" give "Cam1 Zone".
                prefix = prefix + " " + suffix;
            }
            // The limit counts bytes in the default charset (UTF-8 on Android), not characters: 50
            // ASCII characters pass, but 17 three-byte characters (51 bytes) are dropped without
            // notice.
            byte[] bts = prefix.getBytes();


            if (bts.length > 50) {
                return;
            }

            try {
                // Only the time text property changes; its position is set separately by
                // hdaSetTimeWaterLocationApi.
                set.invoke(systemPropertiesClass, new Object[]{"net.sys.timestamp.time", prefix});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param flag 开始关闭
     */
    public void hdaSmallBatteryChargeApi(boolean flag) {
        if (null != hdaDeviceManager) {
            hdaDeviceManager.setBootFlag(flag);
        }
    }

    /**
     * 切换 usb 模式
     *
     * @param flag true == accessory,adb 模式    false == mtp,adb 模式
     */
    @SuppressWarnings("unchecked")
    public void hdaUsbExchangeModeApi(boolean flag) {
        if (null != systemPropertiesClass && null != set) {
            try {
                if (flag) {
                    // Both choices keep adb in the USB function list; only accessory versus mtp
                    // differs.
                    set.invoke(systemPropertiesClass, new Object[]{"sys.usb.config", "accessory,adb"});
                } else {
                    set.invoke(systemPropertiesClass, new Object[]{"sys.usb.config", "mtp,adb"});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param content 设备标号 内容
     */
    public void hdaWriteDeviceIdApi(String content) {
        if (null != content) {
            try {
                // The limit is 25 bytes in GB2312, where ASCII takes one byte and each Chinese
                // character two, e.g. 12 Chinese characters (24 bytes) pass and 13 (26 bytes) are
                // dropped silently.
                if (content.getBytes("gb2312").length > 25) {
                    return;
                }
            } catch (UnsupportedEncodingException e) {
                // If the charset is unavailable the length check is skipped and the write below
                // still runs.
                e.printStackTrace();
            }
            if (hdaDeviceManager != null) {
                // Writes only when the controller exists; a null content skips everything.
                hdaDeviceManager.writeDeviceId(content);
            }
        }
    }

}
