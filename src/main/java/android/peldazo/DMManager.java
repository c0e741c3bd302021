/*
 * Wraps an IDMService so callers can read device, SIM, network, battery and APN data and control
 * logging without handling service failures. Separately, it runs a one-shot location lookup
 * through the platform LocationManager. Each service call sits inside try/catch: any exception is
 * logged, and getters then return a fixed fallback (0, false, unKnown or unSupport), so a caller
 * cannot tell a failed call from a real value that happens to be equal. Location data lives in one
 * static DMLocationMsg shared by all instances. startLocation only starts the lookup; the
 * coordinates are filled in later by the listener's callback.
 */
package android.peldazo;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

public class DMManager {
    private final String TAG = "DMManager";
    public static final String DM_SERVICE = "dm";
    IDMService mService;
    /**
     * This field is static, so every DMManager shares one location record. The constructor and
     * startLocation create it only while it is still null, so a second instance sees the
     * coordinates the first one received.
     */
    private static DMLocationMsg mLocationMsg;
    private Context mContext;
    private LocationListener mLocationListener;
    /**
     * These are the fallback strings that getters return when the service call throws. The choice
     * is fixed per method: for example getBrand gives unKnown and getIccId gives unSupport.
     */
    private String unSupport = "unSupport";
    private String unKnown  = "unKnown";
    /**
     * Neither argument is checked. A null service is not caught here; instead each later call
     * throws NullPointerException inside its try, so every getter returns its fallback.
     */
    public DMManager(Context context, IDMService service) {
        mService = service;
        mContext = context;
        if (mLocationMsg == null) {
            mLocationMsg = new DMLocationMsg();
        }
    }
    /**
     * Int getters return 0 on failure, so 0 means either a real zero or a failed call; for
     * getPhoneCount a failure reads the same as no phones.
     */
    public int getPhoneCount() {
        try { 
            return mService.getPhoneCount();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return 0;
    }
    public int getCellId(int phoneId) {
        try { 
            return mService.getCellId(phoneId);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return 0;
    }
    public int getLac(int phoneId) {
        try { 
            return mService.getLac(phoneId);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return 0;
    }
    public int getMasterPhoneId() {
        try { 
            return mService.getMasterPhoneId();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return 0;
    }
    /**
     * phoneId is forwarded exactly as given. If an out-of-range id makes the service throw, the
     * caller receives unKnown.
     */
    public String getDeviceId(int phoneId) {
        try { 
            return mService.getDeviceId(phoneId);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return unKnown;
    }
    public String getDeviceCMEI() {
        try { 
            return mService.getDeviceCMEI();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return unSupport;
    }
    public String getSubscriberId(int phoneId) {
        try { 
            return mService.getSubscriberId(phoneId);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return unSupport;
    }
    public String getIccId(int phoneId) {
        try { 
            return mService.getIccId(phoneId);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return unSupport;
    }
    public String getDeviceSoftwareVersion() {
        try { 
            return mService.getDeviceSoftwareVersion();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return unSupport;
    }
    public String getCTAModel() {
        try { 
            return mService.getCTAModel();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return unSupport;
    }
    public String getBrand() {
        try { 
            return mService.getBrand();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return unKnown;
    }
    public String getRomStorageSize() {
        try { 
            return mService.getRomStorageSize();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return unKnown;
    }
    public String getRamStorageSize() {
        try { 
            return mService.getRamStorageSize();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return unKnown;
    }
    public String getMacAddress() {
        try { 
            return mService.getMacAddress();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return unKnown;
    }
    public String getCPUModel() {
        try { 
            return mService.getCPUModel();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return unKnown;
    }
    public String getOSVersion() {
        try { 
            return mService.getOSVersion();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return unKnown;
    }
    public String getPhoneNumber(int phoneId) {
        try { 
            return mService.getPhoneNumber(phoneId);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return unKnown;
    }
    /**
     * This method returns as soon as updates are requested; getLocationMsg shows coordinates only
     * after the first non-null fix arrives. Any exception from startGPSLocation, such as a
     * SecurityException for missing permissions, is logged and swallowed.
     */
    public void startLocation() {
        if (mLocationMsg == null) {
            mLocationMsg = new DMLocationMsg();
        }
        try {
            startGPSLocation();
        } catch (Exception e ) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Returns the shared object itself, not a copy. Its fields can change under the caller when a
     * later fix arrives, and before any fix they keep their initial values.
     */
    public DMLocationMsg getLocationMsg() {
        DMLocationMsg msg = null;
        try {
            msg = mLocationMsg;
        } catch (Exception e ) {
            Log.e(TAG, e.toString());
        }
        return msg;
    }
    public String getAPNContentUri(int phoneId) {
        try {
            return mService.getAPNContentUri(phoneId);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return unKnown;
    }
    /**
     * A null apnMsg is rejected with false before the service is touched. Otherwise seven fields
     * are forwarded in the order name, apn, proxy, port, user, password, numeric, which must match
     * the service's parameter order.
     */
    public boolean setAPN(int phoneId, DMApnMsg apnMsg) {
        try {
            if (apnMsg == null) {
                Log.e(TAG, "apnMsg = null");
                return false;
            }
            return mService.setAPN(
                    phoneId,
                    apnMsg.name,
                    apnMsg.apn,
                    apnMsg.proxy,
                    apnMsg.port,
                    apnMsg.user,
                    apnMsg.password,
                    apnMsg.numeric
                    );
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return false;
    }
    /**
     * For these void calls a failure is only logged, so the caller gets no signal that the mode
     * was not set or the file was not deleted.
     */
    public void setLogMode(boolean mode) {
        try {
            mService.setLogMode(mode);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }
    public void deleteLogFile(String file) {
        try {
            mService.deleteLogFile(file);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }
    public int getNetChanel() {
        try {
           return mService.getNetChanel();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return 0;
    }
    public int getMaxBatteryCapacity() {
        try {
            return mService.getMaxBatteryCapacity();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return 0;
    }
    public int getCurrentBatteryCapacity() {
        try {
            return mService.getCurrentBatteryCapacity();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return 0;
    }
    public String getSnId() {
        try {
            return mService.getSnId();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return unSupport;
    }
    /**
     * Returns false on failure, the same answer as not roaming.
     */
    public boolean isInternationalNetworkRoaming() {
         try {
            return mService.isInternationalNetworkRoaming();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return false;
   }
    /**
     * When GPS is off, this first writes LOCATION_MODE_HIGH_ACCURACY to secure settings, which
     * needs the WRITE_SECURE_SETTINGS permission. If that write throws, the exception reaches
     * startLocation's catch before any updates are requested.
     */
    private void startGPSLocation() {
        LocationManager locationManager=(LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE);    
        if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Settings.Secure.putInt(mContext.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        }
        // Removing the previous listener first stops repeated startLocation calls from leaving
        // several listeners registered at once.
        if (mLocationListener != null) {
            locationManager.removeUpdates(mLocationListener);
        }
        // On the first non-null fix, the listener copies longitude and latitude into the shared
        // record and unregisters itself, so each start yields at most one stored update. A null
        // location leaves it registered.
        LocationListener locationListener = new LocationListener() {
            public void onLocationChanged(Location location) {
                if (location != null) {
                    Log.e("Map", "Location changed : Lat: " + location.getLatitude() + " Lng: "+ location.getLongitude());
                    mLocationMsg.longitude = location.getLongitude();
                    mLocationMsg.latitude  = location.getLatitude();
					 // 使用后一定要及时解除绑定
                    locationManager.removeUpdates(this);
                }
            }
            public void onProviderDisabled(String provider) {
            }
            public void onProviderEnabled(String provider) {
                Log.e("Map", "onProviderEnabled ");
            }
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        };
       
       // Asks for a fine-accuracy, low-power provider that may incur cost and need not supply
       // altitude or bearing. getBestProvider with enabledOnly true chooses only among enabled
       // providers.
       Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);  
        criteria.setAltitudeRequired(false);  
        criteria.setBearingRequired(false);  
        criteria.setCostAllowed(true);  
        criteria.setPowerRequirement(Criteria.POWER_LOW); 
        String locationProvider = "";  
        locationProvider = locationManager.getBestProvider(criteria, true);  
        // The listener is stored before the request so the next call can remove it even while this
        // one is still waiting for a fix.
        mLocationListener = locationListener;
        // The branch only changes the log text; both branches request from locationProvider. The
        // arguments 10000 and 500 are the minimum time in milliseconds and the minimum distance in
        // metres between updates.
        if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
             Log.e(TAG, "GPS_PROVIDER");
            locationManager.requestLocationUpdates(locationProvider, 10000, 500, locationListener);
        }
        else {
            Log.e(TAG, "NETWORK_PROVIDER");
            locationManager.requestLocationUpdates(locationProvider, 10000, 500, locationListener);
        }
    }
    
}
