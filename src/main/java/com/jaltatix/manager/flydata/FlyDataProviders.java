/*
 * Builds the content URI of the flight-data provider for the current Config.VersionType and names
 * the columns FlyDataManager reads.
 */
package com.jaltatix.manager.flydata;

import android.net.Uri;

import com.jaltatix.common.Config;

public class FlyDataProviders {

    public static final String AUTHORITIES_AEE = "com.aee.AeeContentProvider";
    public static final String AUTHORITIES_PUZHOU = "com.gdu.share.provider";
    public static final String FLYDATA_PATH = "flydata";


    public static Uri getURI() {
        Uri uri = null;
        if (Config.VersionType == 367) {
            uri = Uri.parse("content://" + AUTHORITIES_AEE);
        } else if (Config.VersionType == 373) {
            uri = Uri.parse("content://" + AUTHORITIES_PUZHOU);
        }
        Uri path = Uri.withAppendedPath(uri, FLYDATA_PATH);
        return path;
    }



    public static class FlyDataField {
        public static final String LAT = "lat"; // 纬度
        public static final String LON = "lon"; // 经度
        public static final String SPEED = "speed"; // 速度
        public static final String HEIGHT = "height"; // 高度
        /**
         * Alternate spelling of the height column; FlyDataManager tries this one first and falls
         * back to HEIGHT.
         */
        public static final String HIGHT = "hight"; // 高度
        public static final String YAW = "yaw"; // 方向
    }

}
