package com.veltedex.huadean.api;

/**
 * GPS positions of HardwareController.startGpsTracking.
 */
public interface GpsCallback {
    void onGpsGxyzCallback(String altitude, String longitude, String latitude);
}
