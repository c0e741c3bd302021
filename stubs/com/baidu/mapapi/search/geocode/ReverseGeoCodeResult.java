// Stands in for the Baidu reverse-geocoding result: an address and the points of interest near it.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
	private final AddressComponent address;

	ReverseGeoCodeResult(AddressComponent address) {
		this.address = address;
	}

	public AddressComponent getAddressDetail() {
		return address;
	}

	public List<PoiInfo> getPoiList() {
		return new ArrayList<PoiInfo>();
	}

	public static class AddressComponent {
		public String city = "";
		public String district = "";
		public String street = "";
		public String streetNumber = "";
	}
}
