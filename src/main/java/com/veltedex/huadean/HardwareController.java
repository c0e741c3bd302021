/*
 * Exposes the device's hardware controls through HardwareApi in three ways: integer values written
 * to and read from control files via SysfsFile, broadcast intents for work done by other
 * components, and the Android location and camera APIs. The constructor registers a headset-plug
 * receiver straight away, so it needs a Context that can register receivers. startGpsTracking
 * stores the caller's GpsCallback, and the shared locationListener reads that field on each fix.
 * The camera handle persists between setFlash calls, so the torch stays lit until a later call
 * turns it off. setBootFlag serializes its read-modify-write of the boot flag file on a private
 * monitor.
 */
package com.veltedex.huadean;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.veltedex.huadean.api.GpsCallback;
import com.veltedex.huadean.api.HardwareApi;
import com.veltedex.huadean.device.DevicePaths;
import com.veltedex.huadean.device.SysfsFile;
import com.veltedex.huadean.receiver.HeadsetPlugReceiver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class HardwareController implements HardwareApi {


    //GPS初始化冷启动命令
    private static String deleteAidingDataCmd = "delete_aiding_data";
    //GPS初始化强制更新本地时间
    private static String forceTimeInjectionCmd = "force_time_injection";
    //GPS初始化强制更新AGPS数据
    private static String forceXtraInjectionCmd = "force_xtra_injection";

    /**
     * Obtained only when tracking is switched on. The off branch checks it for null, so switching
     * off before ever switching on only sends the broadcast.
     */
    private LocationManager locationManager;
    //NMEA数据监听
    private GpsStatus.NmeaListener nmeaListener;
    /**
     * Zero-length array used only as the monitor for setBootFlag's synchronized block.
     */
    private byte[] lock = new byte[0];

    private Context context;

    /**
     * Replaced on every startGpsTracking call, including calls that switch tracking off;
     * locationListener reads it for each fix.
     */
    GpsCallback callback;

    private HeadsetPlugReceiver headsetReceiver;

    /**
     * Every instance registers its own headset receiver during construction.
     */
    public HardwareController(Context context) {
        this.context = context;
        registerHeadsetReceiver();

    }

    /**
     * ACTION_HEADSET_PLUG is a sticky broadcast, so the receiver can get the last headset state
     * right after registration as well as later changes.
     */
    private void registerHeadsetReceiver() {
        headsetReceiver = new HeadsetPlugReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        context.registerReceiver(headsetReceiver, intentFilter);
    }

    /**
     * Returns the first sensor's integer, or -1. -1 comes back when the file cannot be opened
     * (SysfsFile parses its default), and also when the file is empty or non-numeric, because the
     * NumberFormatException is caught here.
     */
    @Override
    public int readSensorF() {
        try {
            return SysfsFile.readIntFromFile(DevicePaths.FIRST_SENSOR_PATH);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Only 0 and 1 reach the relay file; any other value returns without writing.
     */
    @Override
    public void setRelayState(int state) {

        switch (state) {
            case 0:
                SysfsFile.writeIntToFile(DevicePaths.RELAY_PATH, 0);
                return;
            case 1:
                SysfsFile.writeIntToFile(DevicePaths.RELAY_PATH, 1);
                return;
            default:
                return;
        }

    }

    /**
     * lightType 0 switches all six lights together; 11, 12, 21, 31, 32 and 33 each pick one light;
     * any other value does nothing. On is written as 255 and off as 0, so setLightState(21, true)
     * writes "255" to the LIGHT_21 file.
     */
    @Override
    public void setLightState(int lightType, boolean open) {
        String str;

        int state;
        Log.d("hwdebug", "------>lighttype" + lightType);
        switch (lightType) {

            // Each file is written in turn and the boolean results are ignored, so a failed write
            // on one light does not stop the others.
            case 0:
                SysfsFile.writeIntToFile(DevicePaths.LIGHT_11_PATH, open ? 255 : 0);
                SysfsFile.writeIntToFile(DevicePaths.LIGHT_12_PATH, open ? 255 : 0);
                SysfsFile.writeIntToFile(DevicePaths.LIGHT_21_PATH, open ? 255 : 0);
                SysfsFile.writeIntToFile(DevicePaths.LIGHT_31_PATH, open ? 255 : 0);
                SysfsFile.writeIntToFile(DevicePaths.LIGHT_32_PATH, open ? 255 : 0);
                SysfsFile.writeIntToFile(DevicePaths.LIGHT_33_PATH, open ? 255 : 0);
                return;
            case 11:
                str = DevicePaths.LIGHT_11_PATH;
                if (open) {
                    state = 255;
                } else {
                    state = 0;
                }
                break;
            case 12:
                str = DevicePaths.LIGHT_12_PATH;
                if (open) {
                    state = 255;
                } else {
                    state = 0;
                }
                break;
            case 21:
                str = DevicePaths.LIGHT_21_PATH;
                if (open) {
                    state = 255;
                } else {
                    state = 0;
                }
                break;
            case 31:
                str = DevicePaths.LIGHT_31_PATH;
                if (open) {
                    state = 255;
                } else {
                    state = 0;
                }
                break;
            case 32:
                str = DevicePaths.LIGHT_32_PATH;
                if (open) {
                    state = 255;
                } else {
                    state = 0;
                }
                break;
            case 33:
                str = DevicePaths.LIGHT_33_PATH;
                if (open) {
                    state = 255;
                } else {
                    state = 0;
                }
                break;
            default:
                return;
        }
        // Reached only from the single-light cases, each of which has set both str and state.
        SysfsFile.writeIntToFile(str, state);

    }

    /**
     * Public final instance, so the object passed to requestLocationUpdates is the same one later
     * passed to removeUpdates. Only onLocationChanged acts; the other callbacks just log.
     */
    final public LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(final Location location) {

            Log.i("hp", "onLocationChanged location=" + location.toString());

            if (location != null) {


                // Argument order is altitude, longitude, latitude, each converted with
                // String.valueOf.
                callback.onGpsGxyzCallback(
                        String.valueOf(location.getAltitude()),
                        String.valueOf(location.getLongitude()),
                        String.valueOf(location.getLatitude())
                );
            }
        }

        @Override
        public void onProviderDisabled(final String provider) {

            Log.i("hp", "onProviderDisabled provider=" + provider);
        }

        @Override
        public void onProviderEnabled(final String provider) {

            Log.i("hp", "onProviderEnabled provider=" + provider);
        }

        @Override
        public void onStatusChanged(final String provider, final int status, final Bundle extras) {

            Log.i("hp", "onStatusChanged provider=" + provider);
        }
    };


    /**
     * When open is true, it broadcasts the turn-on intent, fetches the LocationManager, sends the
     * delete-aiding-data command, and then registers for GPS fixes and NMEA sentences. When open
     * is false, it broadcasts turn-off and unregisters both listeners if a manager was ever
     * obtained.
     */
    public void startGpsTracking(GpsCallback callback, boolean open, long duration) {
        this.callback = callback;
        if (open) {
            context.sendBroadcast(new Intent("com.hda.gps.turnOn"));
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Bundle bundle = new Bundle();
            // The extra command goes to the GPS provider with an empty Bundle before any listener
            // is registered.
            locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, deleteAidingDataCmd, bundle);
            if (locationManager != null) {

                // The NMEA listener is created once and reused, so the instance removed on
                // switch-off is the one that was added.
                if (nmeaListener == null) {
                    nmeaListener = new GpsNmeaListener(this);
                }
                // duration is the minimum time between fixes in milliseconds; a minimum distance
                // of 0 means fixes are not filtered by movement.
                locationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        duration,
                        0, locationListener
                );
                locationManager.addNmeaListener(nmeaListener);
            }
        } else {
            context.sendBroadcast(new Intent("com.hda.gps.turnOff"));
            if (locationManager != null) {
                locationManager.removeUpdates(locationListener);
                if (nmeaListener != null) {
                    locationManager.removeNmeaListener(nmeaListener);
                }
            }
        }

    }

    /**
     * Writes nothing itself; it only broadcasts the id in the "deviceid" extra.
     */
    @Override
    public void writeDeviceId(String dataid) {
        Intent intent = new Intent("com.hda.write.deviceid");
        intent.putExtra("deviceid", dataid);
        context.sendBroadcast(intent);
    }

    /**
     * Both strings travel as extras of a single broadcast; nothing is returned or checked.
     */
    @Override
    public void sendWatermark(String data, String time) {
        Intent intent = new Intent("com.hda.watermark");
        intent.putExtra("watermarkdata", data);
        intent.putExtra("watermarktime", time);
        context.sendBroadcast(intent);
    }

    /**
     * Reads the first line of the boot flag file, replaces its first comma-separated field with 1
     * or 0, and writes the line back. For example, "0,5,abc" with isStart true becomes "1,5,abc".
     */
    @Override
    public void setBootFlag(boolean isStart) {
        synchronized (lock) {
            FileWriter fw = null;
            String fileContent;
            try {
                File file = null;
                // The reader is closed before the FileWriter opens the same path, because opening
                // the writer truncates the file and the line must be read first.
                BufferedReader br = new BufferedReader(new FileReader(DevicePaths.BOOT_FLAG_PATH));
                fileContent = br.readLine();
                br.close();
                String[] args = fileContent.split(",");
                if (args.length > 0) {
                    // replaceFirst treats args[0] as a regular expression. For a plain numeric
                    // field, the first match is the field itself at the start of the line.
                    fileContent = fileContent.replaceFirst(args[0], (isStart ? 1 : 0) + "");
                }
                file = new File(DevicePaths.BOOT_FLAG_PATH);
                try {
                    fw = new FileWriter(file);
                    fw.write(fileContent);
                    fw.flush();
                    fw.close();
                } catch (Exception e) {
                    Log.e("hwdebug", "write boot flag failed", e);
                    if (fw != null) {
                        fw.close();
                    }
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            } finally {
                if (fw != null) {
                    try {
                        fw.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Same contract as readSensorF but for the second sensor file: any read or parse failure gives
     * -1.
     */
    @Override
    public int readSensorG() {
        try {
            return SysfsFile.readIntFromFile(DevicePaths.SECOND_SENSOR_PATH);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Both branches write the given value unchanged, so any int, negative ones included, goes to
     * the file as decimal text; for example, 3 writes "3".
     */
    @Override
    public void setAuxValue(int state) {
        if (state == 0) {
            SysfsFile.writeIntToFile(DevicePaths.AUX_VALUE_PATH, 0);
        } else {
            SysfsFile.writeIntToFile(DevicePaths.AUX_VALUE_PATH, state);
        }
    }

    /**
     * Only modes 0 and 1 are written; any other value is ignored without logging.
     */
    @Override
    public void setIrCut(int mode) {
        if (mode == 0) {
            Log.d("hwdebug", "------>ircut" + mode);
            SysfsFile.writeIntToFile(DevicePaths.IRCUT_PATH, 0);
        } else if (mode == 1) {
            Log.d("hwdebug", "------>ircut1" + mode);

            SysfsFile.writeIntToFile(DevicePaths.IRCUT_PATH, 1);
        }
    }

    /**
     * Defaults to "1", so a missing, unreadable or empty file reports enabled. Otherwise the first
     * line is parsed and any value above 0 means enabled: "0" gives false, "2" gives true.
     * Non-numeric content throws NumberFormatException to the caller.
     */
    @Override
    public boolean isEnabled() {
        String fileContent = "1";
        try {
            BufferedReader br = new BufferedReader(new FileReader(DevicePaths.ENABLE_FLAG_PATH));
            String line = br.readLine();
            if (line != null) fileContent = line;
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Integer.parseInt(fileContent) > 0;
    }

    /**
     * Opened by setFlash(1) and kept open so the torch stays on; released only by setFlash(0).
     */
    private Camera camera;
    private Camera.Parameters parameters;

    /**
     * Mode 1 opens the default camera if none is held and switches the torch on; repeated mode-1
     * calls reuse the held camera. Mode 0 turns the flash off and releases the camera, or returns
     * at once if none is held. Other modes do nothing. Any exception, such as failing to open the
     * camera, is logged and swallowed.
     */
    @Override
    public void setFlash(int mode) {
        try {
            if (mode == 0) {
                if (camera == null) {
                    return;
                }
                parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                camera.release();
                // Clearing the field makes the next setFlash(1) open a fresh camera instead of
                // using the released one.
                camera = null;
            } else if (mode == 1) {
                if (camera == null) {
                    camera = Camera.open();
                }
                parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
            }


        } catch (Exception e) {
            Log.e("hwdebug", "setFlash failed", e);
        }
    }


    /**
     * Types 0 and 1 each broadcast a different settings action; any other type sends nothing.
     */
    @Override
    public void setUsbMode(int type) {
        Intent intent;
        if (type == 0) {
            intent = new Intent("com.android.setting.charge");
            context.sendBroadcast(intent);

        } else if (type == 1) {
            intent = new Intent("com.android.setting.filetransfer");
            context.sendBroadcast(intent);
        }

    }

    /**
     * Only broadcasts the request with the number in the "numb" extra; no id is returned here.
     */
    @Override
    public void requestDeviceId(int numb) {
        Intent intent = new Intent("com.hda.read.deviceid");
        intent.putExtra("numb", numb);
        context.sendBroadcast(intent);
    }


}
