/*
 * Turns fixed-width ASCII GPS byte fields into strings and raw flag integers into chars. Longitude
 * and latitude can optionally be reformatted as degrees, minutes and seconds.
 */
package com.evdenor.api.base.common;

import java.io.UnsupportedEncodingException;

public class SDKUtil {

    /**
     * 返回经度
     *
     * @param bDegrees  true-返回度分秒 false-不返回度分秒
     */
    public static String getGpsLongitude(byte[] longitude, boolean bDegrees) {
        String strLongitude = "";
        try {
            // Exactly the first 10 bytes are read. A shorter array makes the String constructor
            // throw IndexOutOfBoundsException, which is not caught here.
            strLongitude = new String(longitude, 0, 10, "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (bDegrees) {
            if (strLongitude.length() == 10) {
                // The text is read as DDDMM.MMMM. Example: "11423.5000" gives degree 114, minute
                // 11423 % 100 = 23 and second 5000/10000 × 60 = 30, so "114°23'30\"". Any
                // non-digit in those positions makes parseInt throw NumberFormatException.
                int iDegree = Integer.parseInt(strLongitude.substring(0, 3));
                int iMinute = Integer.parseInt(strLongitude.substring(0, 5)) % 100;
                int iSecond = (int) ((double) Integer.parseInt(strLongitude.substring(6, 10))
                        / 10000 * 3600 / 60);
                strLongitude = String.valueOf(iDegree) + "°" + String.valueOf(iMinute) + "'"
                        + String.valueOf(iSecond) + "\"";
            }
        }
        return strLongitude;
    }

    /**
     * 返回纬度
     */
    public static String getGpsLatitude(byte[] latitude, boolean bDegrees) {
        String strLatitude = "";
        try {
            // Latitude uses 9 bytes in DDMM.MMMM form, one degree digit fewer than longitude.
            strLatitude = new String(latitude, 0, 9, "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (bDegrees) {
            if (strLatitude.length() == 9) {
                // Example: "2230.2500" gives 22, 2230 % 100 = 30 and 2500/10000 × 60 = 15, so
                // "22°30'15\"".
                int iDegree = Integer.parseInt(strLatitude.substring(0, 2));
                int iMinute = Integer.parseInt(strLatitude.substring(0, 4)) % 100;
                int iSecond = (int) ((double) Integer.parseInt(strLatitude.substring(5, 9)) / 10000
                        * 3600 / 60);
                strLatitude = String.valueOf(iDegree) + "°" + String.valueOf(iMinute) + "'"
                        + String.valueOf(iSecond) + "\"";
            }
        }
        return strLatitude;
    }

    public static String getGpsAltitude(byte[] altitude) {
        String strAltitude = "";
        try {
            // Altitude is returned as raw text from the first 7 bytes, without parsing.
            strAltitude = new String(altitude, 0, 7, "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return strAltitude;
    }

    public static String getGpsDateOrTime(byte[] byHanded) {
        String strHanded = "";
        try {
            // The first 6 bytes are returned as text, with no split into fields.
            strHanded = new String(byHanded, 0, 6, "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return strHanded;
    }

    public static char getGpsEWFlag(int byEW) {
        // The narrowing cast keeps the low 16 bits. An ASCII code such as 69 becomes 'E'.
        return (char) byEW;
    }

    public static char getGpsNSFlag(int byNS) {
        return (char) byNS;
    }

    public static char getGpsStatus(int byGPSStatus) {
        return (char) byGPSStatus;
    }
}
