/*
 * Forwards GPS fixes to the service and stamps the static lastLocationTime, which the network
 * listener reads to decide whether its fixes are needed. The constructor also registers an empty
 * GPS status listener. If getting the location manager or registering that listener throws, the
 * error is only logged.
 */
package com.jaltatix.listener;

import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;

import com.jaltatix.PocService;
import com.jaltatix.util.Log;

public class MyGpsLocationListener implements LocationListener {
	
	/**
	 * Wall-clock milliseconds of the last GPS fix passed to the service. It stays 0 until the
	 * first fix, so until then the network listener finds GPS stale.
	 */
	public static long lastLocationTime;

	private static final String TAG = MyGpsLocationListener.class.getSimpleName();
	private PocService service;
	private LocationManager locationManager;

	public MyGpsLocationListener(PocService service) {
		this.service = service;
		try {
			locationManager = (LocationManager) service
					.getSystemService(Context.LOCATION_SERVICE);
			locationManager.addGpsStatusListener(new GpsStatusListener());
		} catch (Exception e) {
			Log.e(TAG, "Exception：" + e.getMessage());
		}
	}
	
	@Override
	public void onLocationChanged(Location location) {
		if(location == null) {
			return;
		}
		String provider = location.getProvider();
		// Fixes from any other provider that reach this listener are ignored, which keeps GPS and
		// network handling apart.
		if(provider.equals(LocationManager.GPS_PROVIDER)) {
			Log.e(TAG, "onLocationChanged");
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
			// Stamped after forwarding, so the time reflects only fixes that the service received.
			lastLocationTime=System.currentTimeMillis();
		}
	}
	
	class GpsStatusListener implements GpsStatus.Listener {
		
		@Override
		public void onGpsStatusChanged(int event) {
		}

	};


	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		// Status values are only logged, and values outside these three are skipped.
		switch (status) {

		case LocationProvider.AVAILABLE:
			Log.i(TAG, "当前GPS状态为可见状态");
			break;
		case LocationProvider.OUT_OF_SERVICE:
			Log.i(TAG, "当前GPS状态为服务区外状态");
			break;
		case LocationProvider.TEMPORARILY_UNAVAILABLE:
			Log.i(TAG, "当前GPS状态为暂停服务状态");
			break;
		}
	}

	@Override
	public void onProviderEnabled(String provider) {
		// Enabling or disabling GPS takes no action here.
		if (LocationManager.GPS_PROVIDER.equals(provider)) {
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
		if (LocationManager.GPS_PROVIDER.equals(provider)) {
		}
	}

}
