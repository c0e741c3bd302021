// Stands in for the UVC library's USB device filter: the <usb-device> elements of an XML resource
// (attributes vendor-id, product-id, class, subclass, protocol; a missing one matches any value).
package com.serenegiant.usb;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.hardware.usb.UsbDevice;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public final class DeviceFilter {
	private static final String[] ATTRIBUTES = { "vendor-id", "product-id", "class", "subclass", "protocol" };
	private final int[] values = new int[ATTRIBUTES.length];

	public static List<DeviceFilter> getDeviceFilters(Context context, int xmlId) {
		List<DeviceFilter> filters = new ArrayList<DeviceFilter>();
		XmlResourceParser parser = context.getResources().getXml(xmlId);
		try {
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "usb-device".equals(parser.getName())) {
					DeviceFilter filter = new DeviceFilter();
					for (int i = 0; i < ATTRIBUTES.length; i++) {
						String value = parser.getAttributeValue(null, ATTRIBUTES[i]);
						filter.values[i] = value == null ? -1 : Integer.decode(value);
					}
					filters.add(filter);
				}
			}
		} catch (Exception e) {
			Log.e("DeviceFilter", "getDeviceFilters: " + e.getMessage());
		} finally {
			parser.close();
		}
		return filters;
	}

	boolean matches(UsbDevice device) {
		// Checks only the device's own class. The library's filter also accepts a device with a
		// matching interface class, and it checks the manufacturer, product and serial names,
		// which are not read here.
		int[] actual = { device.getVendorId(), device.getProductId(), device.getDeviceClass(), device.getDeviceSubclass(), device.getDeviceProtocol() };
		for (int i = 0; i < values.length; i++) {
			if (values[i] != -1 && values[i] != actual[i]) {
				return false;
			}
		}
		return true;
	}
}
