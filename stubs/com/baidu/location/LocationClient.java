// Stands in for the Baidu location client: between start and stop it reports the fixes that
// Android's LocationManager gives (GPS when the option allows it, and the network provider) at the
// option's interval, in the option's coordinate type, on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient implements LocationListener {
	private final LocationManager locationManager;
	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public LocationClientOption getLocOption() {
		return option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		started = true;
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			if (provider.equals(LocationManager.GPS_PROVIDER) && !option.openGps) {
				continue;
			}
			try {
				locationManager.requestLocationUpdates(provider, option.scanSpan, 0, this, Looper.getMainLooper());
			} catch (RuntimeException e) {
				Log.w("LocationClient", provider + ": " + e.getMessage());
			}
		}
	}

	public void stop() {
		started = false;
		locationManager.removeUpdates(this);
	}

	public void restart() {
		stop();
		start();
	}

	@Override
	public void onLocationChanged(Location location) {
		if (!started) {
			return;
		}
		BDLocation bdLocation = new BDLocation(location, option.coorType);
		for (BDLocationListener listener : listeners) {
			listener.onReceiveLocation(bdLocation);
		}
	}
}
