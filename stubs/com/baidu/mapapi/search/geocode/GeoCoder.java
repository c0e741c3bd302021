// Stands in for the Baidu geocoder, an online service. Without a network it describes a position by
// its own coordinates: the address has no city or district, its street is the position in WGS-84
// ("22.54321,114.05789") and there are no points of interest. It answers at once.
package com.baidu.mapapi.search.geocode;

import com.jaltatix.util.CoordinateUtil;

import java.util.Locale;

public class GeoCoder {
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		if (listener == null || option.location == null) {
			return false;
		}
		double[] wgs = CoordinateUtil.bd2wgs(option.location.latitude, option.location.longitude);
		ReverseGeoCodeResult.AddressComponent address = new ReverseGeoCodeResult.AddressComponent();
		address.street = String.format(Locale.US, "%.5f,%.5f", wgs[0], wgs[1]);
		listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(address));
		return true;
	}
}
