// Stands in for a Baidu location fix, made from an Android fix: type 61 for GPS and 161 for a network
// fix; inside China (location-where 1) the position is in the coordinate type the client asked for
// (bd09ll, gcj02 or wgs84), outside it (0) in WGS-84, as the SDK gives it. Speed is in km/h. The
// address parts need the SDK's online service and stay null.
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

import com.jaltatix.util.CoordinateUtil;

public class BDLocation {
	private final Location fix;
	private final double latitude;
	private final double longitude;
	private final int where;

	BDLocation(Location fix, String coorType) {
		this.fix = fix;
		double lat = fix.getLatitude(), lng = fix.getLongitude();
		where = lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271 ? 0 : 1;
		if (where == 1 && "bd09ll".equals(coorType)) {
			double[] bd = CoordinateUtil.wgs2bd(lat, lng);
			lat = bd[0];
			lng = bd[1];
		} else if (where == 1 && "gcj02".equals(coorType)) {
			com.google.android.gms.maps.model.LatLng gcj = CoordinateUtil.wgs2ggLatLng(lat, lng);
			lat = gcj.latitude;
			lng = gcj.longitude;
		}
		latitude = lat;
		longitude = lng;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getAltitude() {
		return fix.getAltitude();
	}

	public float getDirection() {
		return fix.getBearing();
	}

	public float getSpeed() {
		return fix.getSpeed() * 3.6f;
	}

	public int getLocType() {
		return LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? 61 : 161;
	}

	public int getLocationWhere() {
		return where;
	}

	public String getAddrStr() {
		return null;
	}

	public String getLocationDescribe() {
		return null;
	}

	public String getDistrict() {
		return null;
	}

	public String getStreetNumber() {
		return null;
	}
}
