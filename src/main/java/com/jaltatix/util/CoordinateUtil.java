/*
 * Converts coordinates between WGS-84, GCJ-02 and BD-09. WGS-84 to GCJ-02 adds offsets computed
 * from polynomial and sine terms around a reference point. BD-09 then adds a small polar twist and
 * a constant shift on top of GCJ-02. The public methods chain these private steps and wrap the
 * results in Baidu or Google LatLng objects, and the way back from BD-09 is approximate.
 */
package com.jaltatix.util;

import com.baidu.mapapi.model.LatLng;

//坐标转换: GPS (WGS-84), the Chinese survey datum used by Google's China maps (GCJ-02) and Baidu's (BD-09).
//Points outside China are the same in WGS-84 and GCJ-02. Arrays are {latitude, longitude}.
public class CoordinateUtil {
	/**
	 * A and EE turn the offsets into degrees: with EE as the squared eccentricity they give the
	 * meridian and parallel radii at the point's latitude.
	 */
	private static final double A = 6378245.0;
	private static final double EE = 0.00669342162296594323;
	private static final double X_PI = Math.PI * 3000.0 / 180.0;

	/**
	 * A rough rectangle: lng 140 or lat 60 counts as outside, so the point gets no offset.
	 */
	private static boolean outOfChina(double lat, double lng) {
		return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
	}

	private static double transformLat(double x, double y) {
		double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
		ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
		return ret;
	}

	private static double transformLng(double x, double y) {
		double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
		ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
		return ret;
	}

	private static double[] wgs2gcj(double lat, double lng) {
		if (outOfChina(lat, lng)) {
			return new double[]{lat, lng};
		}
		double dLat = transformLat(lng - 105.0, lat - 35.0);
		double dLng = transformLng(lng - 105.0, lat - 35.0);
		double radLat = lat / 180.0 * Math.PI;
		double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
		double sqrtMagic = Math.sqrt(magic);
		// Dividing by the meridian radius times π/180 turns the offset into degrees of latitude;
		// longitude uses the parallel's radius, A/sqrtMagic·cos(lat).
		dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
		dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
		return new double[]{lat + dLat, lng + dLng};
	}

	private static double[] gcj2bd(double lat, double lng) {
		// Scales the radius and turns the angle by tiny lat- and lng-dependent amounts, then
		// shifts by 0.006 in latitude and 0.0065 in longitude.
		double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
		double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
		return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
	}

	private static double[] bd2gcj(double lat, double lng) {
		// Removes the shift first, then the twist with opposite signs, evaluated at the BD point,
		// so the result is close but not exact.
		double x = lng - 0.0065, y = lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
		return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
	}

	public static double[] wgs2bd(double lat, double lng) {
		double[] gcj = wgs2gcj(lat, lng);
		return gcj2bd(gcj[0], gcj[1]);
	}

	/**
	 * The inverse of wgs2bd, to within a few metres (one correction step).
	 */
	public static double[] bd2wgs(double lat, double lng) {
		double[] gcj = bd2gcj(lat, lng);
		double[] back = wgs2gcj(gcj[0], gcj[1]);
		// With back = gcj + d, the result gcj - d cancels the offset d measured at gcj; outside
		// China back equals gcj, so gcj is returned.
		return new double[]{2 * gcj[0] - back[0], 2 * gcj[1] - back[1]};
	}

	public static LatLng wgs2bdLatLng(double lat, double lng) {
		double[] bd = wgs2bd(lat, lng);
		return new LatLng(bd[0], bd[1]);
	}

	/**
	 * Google's LatLng gets GCJ-02, not BD-09.
	 */
	public static com.google.android.gms.maps.model.LatLng wgs2ggLatLng(double lat, double lng) {
		double[] gcj = wgs2gcj(lat, lng);
		return new com.google.android.gms.maps.model.LatLng(gcj[0], gcj[1]);
	}
}
