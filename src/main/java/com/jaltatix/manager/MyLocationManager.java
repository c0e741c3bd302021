/*
 * Turns device location on and off and forwards fixes to PocService and its main view.
 * requestLocationUpdates registers the GPS and network listeners and starts baiduLocationManager,
 * but only in state 2 with a positive interval, and it records when it did so.
 * postDelayRequestLocationUpdates uses that time to arm an alarm for the next request.
 * stopLocationUpdates undoes all of this and cancels the alarm. openGps and closeGPS send several
 * device-specific broadcasts, and each receiving device acts only on the one it understands.
 */
package com.jaltatix.manager;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;

import com.jaltatix.KeepAliveUtil;
import com.jaltatix.PocService;
import com.jaltatix.listener.MyGpsLocationListener;
import com.jaltatix.listener.MyNetworkLocationListener;
import com.jaltatix.util.Log;

public class MyLocationManager {
    private static final String TAG = MyLocationManager.class.getSimpleName();
    private PocService service;
    /**
     * Obtained through getInstance, so this object may be shared with other users of
     * BaiduLocationManager rather than owned here.
     */
    private BaiduLocationManager baiduLocationManager;
    /**
     * Wall-clock time of the last call to requestLocationUpdates that got past its checks. It
     * starts at 0, so the first postDelayRequestLocationUpdates always computes a delay of 0.
     */
    private long lastRequestLocationUpdatesTime;
    private MyGpsLocationListener myGpsLocationListener;
    private MyNetworkLocationListener myNetworkLocationListener;

    /**
     * Both listeners are created once and reused, so removeUpdates in stopLocationUpdates can
     * unregister the same instances that were registered. The two print calls log provider
     * capabilities once at construction.
     */
    public MyLocationManager(PocService service) {
        this.service = service;
        baiduLocationManager = BaiduLocationManager.getInstance(service);
        myGpsLocationListener = new MyGpsLocationListener(service);
        myNetworkLocationListener = new MyNetworkLocationListener(service);
        printGpsProvider();
        printNetworkProvider();
    }

    /**
     * Logs only the GPS provider's capabilities. A device without that provider returns null and
     * logs nothing, and any exception is logged rather than thrown, so construction cannot fail
     * here.
     */
    public void printGpsProvider() {
        try {
            LocationProvider locationProvider;
            locationProvider = ((LocationManager) service.getSystemService(Context.LOCATION_SERVICE)).getProvider(LocationManager.GPS_PROVIDER);
            if (locationProvider != null) {
                int accuracy = locationProvider.getAccuracy();
                String name = locationProvider.getName();
                int powerRequirement = locationProvider.getPowerRequirement();
                boolean monetaryCost = locationProvider.hasMonetaryCost();
                boolean requiresCell = locationProvider.requiresCell();
                boolean requiresNetwork = locationProvider.requiresNetwork();
                boolean requiresSatellite = locationProvider.requiresSatellite();
                boolean supportsAltitude = locationProvider.supportsAltitude();
                boolean supportsBearing = locationProvider.supportsBearing();
                boolean supportsSpeed = locationProvider.supportsSpeed();
                Log.d("GPS_PROVIDER", "Accuracy:" + accuracy);
                Log.d("GPS_PROVIDER", "Name:" + name);
                Log.d("GPS_PROVIDER", "PowerRequirement:" + powerRequirement);
                Log.d("GPS_PROVIDER", "hasMonetaryCost:" + monetaryCost);
                Log.d("GPS_PROVIDER", "requiresCell:" + requiresCell);
                Log.d("GPS_PROVIDER", "requiresNetwork:" + requiresNetwork);
                Log.d("GPS_PROVIDER", "requiresSatellite:" + requiresSatellite);
                Log.d("GPS_PROVIDER", "supportsAltitude:" + supportsAltitude);
                Log.d("GPS_PROVIDER", "supportsBearing:" + supportsBearing);
                Log.d("GPS_PROVIDER", "supportsSpeed:" + supportsSpeed);
            }
        } catch (Exception e) {
            Log.d(TAG, "printGpsProvider:" + e.getMessage());
        }
    }

    /**
     * Mirrors printGpsProvider for NETWORK_PROVIDER, with the same handling of a null provider and
     * of exceptions.
     */
    public void printNetworkProvider() {
        try {
            LocationProvider locationProvider;
            locationProvider = ((LocationManager) service.getSystemService(Context.LOCATION_SERVICE)).getProvider(LocationManager.NETWORK_PROVIDER);
            if (locationProvider != null) {
                int accuracy = locationProvider.getAccuracy();
                String name = locationProvider.getName();
                int powerRequirement = locationProvider.getPowerRequirement();
                boolean monetaryCost = locationProvider.hasMonetaryCost();
                boolean requiresCell = locationProvider.requiresCell();
                boolean requiresNetwork = locationProvider.requiresNetwork();
                boolean requiresSatellite = locationProvider.requiresSatellite();
                boolean supportsAltitude = locationProvider.supportsAltitude();
                boolean supportsBearing = locationProvider.supportsBearing();
                boolean supportsSpeed = locationProvider.supportsSpeed();
                Log.d("NETWORK_PROVIDER", "Accuracy:" + accuracy);
                Log.d("NETWORK_PROVIDER", "Name:" + name);
                Log.d("NETWORK_PROVIDER", "PowerRequirement:" + powerRequirement);
                Log.d("NETWORK_PROVIDER", "hasMonetaryCost:" + monetaryCost);
                Log.d("NETWORK_PROVIDER", "requiresCell:" + requiresCell);
                Log.d("NETWORK_PROVIDER", "requiresNetwork:" + requiresNetwork);
                Log.d("NETWORK_PROVIDER", "requiresSatellite:" + requiresSatellite);
                Log.d("NETWORK_PROVIDER", "supportsAltitude:" + supportsAltitude);
                Log.d("NETWORK_PROVIDER", "supportsBearing:" + supportsBearing);
                Log.d("NETWORK_PROVIDER", "supportsSpeed:" + supportsSpeed);
            }
        } catch (Exception e) {
            Log.d(TAG, "printNetworkProvider:" + e.getMessage());
        }
    }

    /**
     * Null fixes are dropped. Latitude and longitude are narrowed to float before reaching SetGps
     * and the main view, while altitude keeps double precision.
     */
    public void onReceiveLocation(Location location) {
        if (location != null) {
            double altitude = location.getAltitude();
            float bearing = location.getBearing();
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // Location speed is in metres per second, so multiplying by 3.6 gives km/h; for
            // example, 10 m/s becomes 36.
            float speed = location.getSpeed() * 3.6f;
            service.SetGps((float) latitude, (float) longitude, altitude, bearing, speed);
            if (service.getMainView() != null) {
                service.getMainView().onReceiveLocation((float) latitude, (float) longitude);
            }
        }
    }

    /**
     * Created lazily on first use and then reused, so cancelling it in stopLocationUpdates or at
     * the start of the next post hits the same alarm.
     */
    private PendingIntent PendingIntent_RequestLocationUpdates;

    /**
     * Cancels any pending alarm first, so at most one re-request is ever queued.
     */
    public void postDelayRequestLocationUpdates() {
        Log.e(TAG, "postDelayRequestLocationUpdates");
        KeepAliveUtil.cancelPendingIntent(PendingIntent_RequestLocationUpdates);
        int interval = service.GetGpsInterval() * 1000;
        long currentTimeMillis = System.currentTimeMillis();
        long t = currentTimeMillis - lastRequestLocationUpdatesTime;
        // With a 30 s interval (30000 ms), a request 10000 ms ago gives a delay of 20000, while
        // one 45000 ms ago gives 0. The cast cannot overflow, because the value is smaller than
        // interval, which is an int.
        int time = t < interval ? (int) (interval - t) : 0;
        Log.e(TAG, "postDelayRequestLocationUpdates:time:" + time);
        if (PendingIntent_RequestLocationUpdates == null) {
            PendingIntent_RequestLocationUpdates = KeepAliveUtil.getPendingIntent("com.jaltatix.RequestLocationUpdates", 5);
        }
        KeepAliveUtil.setAlarm(PendingIntent_RequestLocationUpdates, time);
    }

    /**
     * Sends the "off" form of every device-specific switch, because the code does not detect which
     * one the current device honours.
     */
    public void closeGPS() {
        setUniproGps(0);
        setHuafeiGps(0);
        setTELOTE300GPS(false);
    }

    /**
     * Uses mode 3 for setUniproGps and status 1 for setHuafeiGps, the values that their own code
     * treats as "on".
     */
    public void openGps() {
        setUniproGps(3);
        setHuafeiGps(1);
        setTELOTE300GPS(true);
    }

    /**
     * Only status 1 sends the ON action; every other value, including 0 from closeGPS, sends OFF.
     */
    public void setHuafeiGps(int status) {
        Intent intent = new Intent();
        if (status == 1) {
            intent.setAction("android.intent,action.GPS_ON");
        } else {
            intent.setAction("android.intent,action.GPS_OFF");
        }
        service.sendBroadcast(intent);
    }

    /**
     * A single action carries the desired state in the boolean extra "enabled".
     */
    private void setTELOTE300GPS(boolean turnOn) {
        Intent intent = new Intent("android.app.action.SetGpsSwitch");
        intent.putExtra("enabled", turnOn);
        service.sendBroadcast(intent);
    }

    /**
     * Acts only on boards reporting DJ068; on every other board it does nothing.
     */
    public void setUniproGps(int mode) {
        if (Build.BOARD.equals("DJ068")) {
            Intent intent = new Intent("unipro.gps.set");
            intent.putExtra("gps_mode", mode);
            service.sendBroadcast(intent);
        }
    }

    public void requestLocationUpdates() {
        // Nothing happens unless the service is in state 2, so the timestamp is not touched
        // either.
        if (this.service.GetCurrentState() != 2) {
            return;
        }
        int GpsInterval = this.service.GetGpsInterval();
        boolean needLocation = this.service.needLocation();
        Log.i("requestLocationUpdates", "GpsInterval:" + GpsInterval);
        Log.i("requestLocationUpdates", "needLocation:" + needLocation);
        // Both conditions must hold. An interval of 0 or below disables updates even when location
        // is needed.
        if (needLocation && GpsInterval > 0) {
            int gpsTime = GpsInterval * 1000;
            openGps();
            try {
                LocationManager manager = (LocationManager) this.service.getSystemService(Context.LOCATION_SERVICE);
                // The interval is converted from seconds to milliseconds, and the minimum distance
                // is 0, so updates depend on time alone and not on movement.
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, gpsTime, 0, myGpsLocationListener);
                manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, gpsTime, 0, myNetworkLocationListener);
                Log.i("requestLocationUpdates", "request");
            } catch (Exception e) {
                // A failure from either registration is only logged. baiduLocationManager still
                // starts and the timestamp is still set below, so the alarm timing stays
                // consistent.
                Log.i("requestLocationUpdates", "Exception:" + e.getMessage());
            }
            baiduLocationManager.startBaiduLocation();
            lastRequestLocationUpdatesTime = System.currentTimeMillis();
        }
    }

    /**
     * Reverses requestLocationUpdates step by step, and also cancels the queued alarm so a
     * scheduled re-request cannot turn location back on.
     */
    public void stopLocationUpdates() {
        closeGPS();
        LocationManager manager = (LocationManager) service.getSystemService(Context.LOCATION_SERVICE);
        manager.removeUpdates(myGpsLocationListener);
        manager.removeUpdates(myNetworkLocationListener);
        baiduLocationManager.stopBaiduLocation();
        KeepAliveUtil.cancelPendingIntent(PendingIntent_RequestLocationUpdates);
    }

    /**
     * This and the next three methods pass straight through to the shared baiduLocationManager.
     */
    public void initBaiduLocation() {
        baiduLocationManager.initBaiduLocation();
    }

    public void restartBaiduLocation() {
        baiduLocationManager.restartBaiduLocation();
    }

    public void stopBaiduLocation() {
        baiduLocationManager.stopBaiduLocation();
    }

    public BaiduLocationManager getBaiduLocationManager() {
        return baiduLocationManager;
    }
}
