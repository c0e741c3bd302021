/*
 * Reads NMEA sentences from a GPS serial port and pushes positions into the PocService. Each
 * readSerialPort call drains the bytes currently available and keeps the last GGA line with a
 * non-zero fix quality, plus the last RMC line marked A. It converts the latitude and longitude to
 * signed decimal degrees and passes position, bearing, speed and altitude to realSetGps. isValid
 * reports whether a successful read happened recently enough.
 */
package com.jaltatix.manager;

import com.aill.androidserialport.SerialPort;
import com.jaltatix.PocService;
import com.jaltatix.util.Log;

import java.io.File;
import java.io.InputStream;

public class GPSSerialPortManager {
    private final static String TAG = GPSSerialPortManager.class.getSimpleName();

    private PocService service;
    private File device;
    private int baudrate;
    private SerialPort serialPort;

    /**
     * Zero until the first successful update, so isValid stays false before then.
     */
    private long lastReadTime;

    public GPSSerialPortManager(PocService service, File device, int baudrate){
        this.service = service;
        this.device = device;
        this.baudrate = baudrate;
        openSerialPort();
    }

    /**
     * Errors are only logged and leave serialPort null, so readSerialPort retries the open on each
     * call.
     */
    public void openSerialPort(){
        try {
            serialPort = new SerialPort(device, baudrate, 0);
            Log.i(TAG, "serialPort:" + serialPort);
        } catch (Exception ex){
            Log.i(TAG, "openSerialPort:" + ex.getMessage());
        }
    }

    public void readSerialPort(){
        if (serialPort == null){
            openSerialPort();
        }
        if (serialPort != null){
            try {
                InputStream inputStream = serialPort.getInputStream();
                Log.i(TAG, "readSerialPort:" + inputStream.available());
                // Non-blocking: returns at once when nothing is buffered, and only the bytes
                // available now are read.
                if (inputStream.available() <= 0) return;
                byte[] readBuffer = new byte[inputStream.available()];
                int size = inputStream.read(readBuffer);
                String data = new String(readBuffer, 0, size, "UTF-8");
                // A sentence split across two reads is not joined, so its fragments fail the
                // prefix tests or the parse, and the exception is caught below.
                String[] items = data.split("\\r?\\n");
                String ggaString = null, rmcString = null;
                for (String item : items){
                    Log.i(TAG, "readSerialPort:" + item);
                    if (item.startsWith("$BDGGA")){
                        String[] values = item.split(",");
                        // GGA field 6 is the fix quality; 0 means no fix, so that sentence is
                        // skipped.
                        int fix_quality = Integer.valueOf(values[6]);
                        if (fix_quality != 0){
                            ggaString = item;
                        }
                    }
                    if (item.startsWith("$BDRMC")){
                        String[] values = item.split(",");
                        boolean isValid = values[2].equals("A");
                        if (isValid){
                            rmcString = item;
                        }
                    }
                }
                // Without a fixed GGA nothing is reported, even when a valid RMC was seen.
                if (ggaString == null) return;

                String[] values = ggaString.split(",");

                Float lat = Float.valueOf(values[2]);
                Float lon = Float.valueOf(values[4]);
                String altitude = values[9];

                // NMEA ddmm.mmmm to decimal degrees
                Float latitude = (float) (Math.floor(lat / 100) + ((lat / 100 - (int) (lat / 100)) * 100 / 60.0f));
                Float longitude = (float) (Math.floor(lon / 100) + ((lon / 100 - (int) (lon / 100)) * 100 / 60.0f));
                if ("S".equals(values[3])) latitude = -latitude;
                if ("W".equals(values[5])) longitude = -longitude;

                Float bearing = 0f, speed = 0f;
                if (rmcString != null){
                    String[] rmcValues = rmcString.split(",");
                    // knots to km/h
                    speed = Float.valueOf(rmcValues[7]) * 1.852f;
                    bearing = rmcValues[8].isEmpty() ? 0f : Float.valueOf(rmcValues[8]);
                }
                // An empty altitude field makes Double.valueOf throw, so the update is skipped and
                // lastReadTime is not advanced.
                service.realSetGps(latitude, longitude, bearing, speed, (double)Double.valueOf(altitude));

                lastReadTime = System.currentTimeMillis();
            } catch (Exception ex){
                Log.i(TAG, "readSerialPort:" + ex.getMessage());
            }
        }
    }

    public void writeSerialPort(){

    }

    public void setSuPath(){
        SerialPort.setSuPath("/system/xbin/su");
    }

    public boolean isValid(){
        // The window is 60 s plus the GPS interval in seconds; with an interval of 30 the data
        // counts as fresh for 90,000 ms after the last read.
        boolean isValid = serialPort != null && System.currentTimeMillis() - lastReadTime < 60 * 1000 + service.GetGpsInterval() * 1000;
        Log.i(TAG, "isValid:" + isValid);
        return isValid;
    }

    public long getLastReadTime(){
        return lastReadTime;
    }
}
