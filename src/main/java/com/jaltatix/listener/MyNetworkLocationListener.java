/*
 * Handles network-provider fixes as a fallback to GPS. Each fix first calls the service's
 * stop-location method. The fix is forwarded only when the last GPS fix is older than the GPS
 * interval plus a minute and the GPS-only upload preference is off.
 */
package com.jaltatix.listener;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.jaltatix.PocService;
import com.jaltatix.common.Constant;
import com.jaltatix.util.AndroidUtil;
import com.jaltatix.util.Log;

public class MyNetworkLocationListener implements LocationListener {

	private static final String TAG = MyNetworkLocationListener.class.getSimpleName();
	private PocService service;
	public static long lastLocationTime;
	public MyNetworkLocationListener(PocService service) {
		this.service = service;
	}

	@Override
	public void onLocationChanged(Location location) {
		if(location == null) {
			return;
		}
		String provider = location.getProvider();
		if(provider.equals(LocationManager.NETWORK_PROVIDER)) {
			Log.e(TAG, "onLocationChanged");
			service.stopBaiduLocation();
			long gpsLocationTimeInterval=System.currentTimeMillis()-MyGpsLocationListener.lastLocationTime;
			Log.e(TAG, "gpsLocationTimeInterval:"+gpsLocationTimeInterval);
			// The threshold in milliseconds is GetGpsInterval() seconds plus 60 s. For example, an
			// interval of 30 gives 90000 ms, so a GPS fix 80 s old blocks this fix and one 100 s
			// old lets it through.
			if(gpsLocationTimeInterval>service.GetGpsInterval()*1000+60*1000){
				// 判断用户是否设置只上传GPS数据
				if(AndroidUtil.loadSharedPreferences(service, "UploadGPSOnly", Constant.getDefaultUploadGPSOnly()).booleanValue()) {
					return;
				}
				double Altitude = location.getAltitude();
				float Bearing = location.getBearing();
				double Latitude = location.getLatitude();
				double Longitude = location.getLongitude();
				float Speed = location.getSpeed();
				Log.e(TAG, "Altitude：" + Altitude);
				Log.e(TAG, "Bearing：" + Bearing);
				Log.e(TAG, "Latitude：" + Latitude);
				Log.e(TAG, "Longitude：" + Longitude);
				Log.e(TAG, "Speed：" + Speed);
				Log.e(TAG, "onReceiveLocation:" + location
						.getLatitude() + "," + location.getLongitude());
				service.onReceiveLocation(location);
			}
			// Set for every network fix, forwarded or not, except when the GPS-only return above
			// skips it.
			lastLocationTime=System.currentTimeMillis();
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		Log.e(TAG, "onStatusChanged");
	}

	@Override
	public void onProviderEnabled(String provider) {
		Log.e(TAG, "onProviderEnabled");
		if (LocationManager.NETWORK_PROVIDER.equals(provider)) {
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
		Log.e(TAG, "onProviderDisabled");
		if (LocationManager.NETWORK_PROVIDER.equals(provider)) {
		}
	}

}
