package com.veltedex.huadean;

import android.location.GpsStatus;

/**
 * Passes the altitude, longitude and latitude of each GGA fix in the GPS's NMEA stream to the
 * controller's GPS callback, in decimal degrees (west and south negative).
 */
class GpsNmeaListener implements GpsStatus.NmeaListener {
    private final HardwareController controller;

    GpsNmeaListener(HardwareController controller) {
        this.controller = controller;
    }

    @Override
    public void onNmeaReceived(long timestamp, String nmea) {
        // $GPGGA,time,lat,N,lon,E,quality,satellites,hdop,altitude,M,...
        String[] values = nmea.split(",");
        if (controller.callback == null || values.length < 10 || !values[0].endsWith("GGA") || values[6].equals("0")) {
            return;
        }
        controller.callback.onGpsGxyzCallback(values[9], degrees(values[4], values[5]), degrees(values[2], values[3]));
    }

    private static String degrees(String ddmm, String hemisphere) {
        double value = Double.parseDouble(ddmm);
        double degrees = Math.floor(value / 100) + (value % 100) / 60;
        return String.valueOf(hemisphere.equals("W") || hemisphere.equals("S") ? -degrees : degrees);
    }
}
