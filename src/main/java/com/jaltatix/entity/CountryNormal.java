/*
 * Default country index scheme: 60 entries numbered 0 to 59, with three China entries at the
 * front, kept in static fields so every caller sees the same numbers. When Config.OnlyEnUrls()
 * holds, the static block shifts every int field down by 3 at class load. That puts America at 0,
 * pushes the China entries below zero, and every getter afterwards reports the shifted value.
 * getDefaultCountry chooses an index from the build's VersionType or ChildVersionType and
 * otherwise from the device locale region.
 */
package com.jaltatix.entity;

import com.jaltatix.common.Config;
import com.jaltatix.util.Log;

import java.lang.reflect.Field;
import java.util.Locale;

public class CountryNormal implements Country {
    private static final String TAG = CountryNormal.class.getSimpleName();

    /**
     * These fields are static and not final because the static block rewrites them through
     * reflection; setInt on a static final field would throw, and the catch below would leave that
     * value unshifted.
     */
    private static int China_dx = 0;
    private static int China_yd = 1;
    private static int China_lt = 2;
    private static int America = 3;
    private static int Argentina = 4;
    private static int Australia = 5;
    private static int Austria = 6;
    private static int Bahamas = 7;
    private static int Bangladesh = 8;
    private static int Belgium = 9;
    private static int Brazil = 10;
    private static int Cambodia = 11;
    private static int Canada = 12;
    private static int Chile = 13;
    private static int Colombia = 14;
    private static int Congo = 15;
    private static int CostaRica = 16;
    private static int DominiccanRepublic = 17;
    private static int Salvador = 18;
    private static int Finland = 19;
    private static int France = 20;
    private static int Germany = 21;
    private static int Ghana = 22;
    private static int Guatemale = 23;
    private static int Honduras = 24;
    private static int HongKong = 25;
    private static int Hungary = 26;
    private static int India = 27;
    private static int Indonesia = 28;
    private static int Ireland = 29;
    private static int Israel = 30;
    private static int Italy = 31;
    private static int IvoryCoast = 32;
    private static int Kazakhstan = 33;
    private static int Netherlands = 34;
    private static int NewZealand = 35;
    private static int Nigeria = 36;
    private static int Norway = 37;
    private static int Malaysia = 38;
    private static int Mali = 39;
    private static int Mexico = 40;
    private static int Morocco = 41;
    private static int Myanmar = 42;
    private static int Panama = 43;
    private static int Peru = 44;
    private static int Philippines = 45;
    private static int Poland = 46;
    private static int Portugal = 47;
    private static int Russia = 48;
    private static int Singapore = 49;
    private static int SouthAfrica = 50;
    private static int SouthKorea = 51;
    private static int Spain = 52;
    private static int SriLanka = 53;
    private static int Sweden = 54;
    private static int TaiWan = 55;
    private static int Thailand = 56;
    private static int England = 57;
    private static int Vietnam = 58;
    private static int Custom = 59;
    private static CountryNormal instance;

    static {
        if (Config.OnlyEnUrls()) {
            // getDeclaredFields also returns TAG and instance; the type-name check below skips
            // them because their type strings are not "int".
            Field[] fields = CountryNormal.class.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                Log.i(TAG, "field name:" + fields[i].getName());
                fields[i].setAccessible(true);
                String type = fields[i].getGenericType().toString();
                Log.i(TAG, "field type:" + type);
                // Only primitive int fields match. With the shift, America goes from 3 to 0,
                // Mexico from 40 to 37 and China_dx from 0 to -3.
                if (type.equals("int")) {
                    try {
                        // Null works as the receiver because every field here is static.
                        int value = fields[i].getInt(null);
                        Log.i(TAG, "field value:" + value);
                        fields[i].setInt(null, value - 3);
                        value = fields[i].getInt(null);
                        Log.i(TAG, "field new value:" + value);
                    } catch (Exception e) {
                        Log.i(TAG, "Exception:" + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Created on the first call; the instance carries no state of its own, since all indices live
     * in static fields.
     */
    public static CountryNormal getInstance() {
        if (instance == null) {
            instance = new CountryNormal();
        }
        return instance;
    }

    /**
     * Tests run top to bottom and the first match wins, so the IsRedPTTVersion and
     * isToooairVersion checks take precedence over every VersionType test after them. Returned
     * values are the current field values, so under the OnlyEnUrls shift VersionType 115 yields
     * Mexico as 37 instead of 40.
     */
    @Override
    public int getDefaultCountry() {
        // VersionType 80 gets China_yd here whatever the locale, while VersionType 84 reaches
        // China_yd only through the locale branch at the end.
        if (Config.VersionType == 80) {
            return CountryNormal.China_yd;
        } else if (Config.IsRedPTTVersion()) {
            return Salvador;//薩爾瓦多
        } else if (Config.VersionType == 157) {
            return Mali;//马里
        } else if (Config.isToooairVersion()) {
            return Australia;//澳洲
        } else if (Config.VersionType == 180) {
            return SouthAfrica;
        } else if (Config.VersionType == 50) {
            return Guatemale;
        } else if (Config.VersionType == 210) {
            return Thailand;//泰国版本
        } else if (Config.VersionType == 74) {
            return Thailand;//泰国
        } else if (Config.VersionType == 212) {
            return Bahamas;//巴哈马
        } else if (Config.VersionType == 216) {
            return SouthAfrica;//南非
        } else if (Config.VersionType == 224) {
            return Honduras;//洪都拉斯

        } else if (Config.VersionType == 229) {
            return Spain;//西班牙

        } else if (Config.VersionType == 230) {
            return France;//法国
        } else if (Config.VersionType == 179) {
            return Sweden;//瑞典
        } else if (Config.VersionType == 241) {
            return Canada;//加拿大
        } else if (Config.VersionType == 249) {
            return Chile;//智利
        } else if (Config.VersionType == 251) {
            return Spain;//西班牙
        } else if (Config.VersionType == 247) {
            return Brazil;//巴西
        } else if (Config.VersionType == 256) {
            return Finland;//芬兰
        } else if (Config.VersionType == 260) {
            return Hungary;//匈牙利
        } else if (Config.VersionType == 267) {
            return CostaRica;//哥斯大黎加
        } else if (Config.VersionType == 271) {
            return England;//英国
        } else if (Config.VersionType == 277) {
            return Australia;
        } else if (Config.VersionType == 232) {
            return Spain;//西班牙
        } else if (Config.VersionType == 281) {
            return Canada;
        } else if (Config.VersionType == 26) {
            return SriLanka;//斯里兰卡
        } else if (Config.VersionType == 286) {
            return Ghana;//加纳
        } else if (Config.VersionType == 287) {
            return Austria;
        } else if (Config.VersionType == 107) {
            return Bahamas;//巴哈马
        } else if (Config.VersionType == 115) {
            return Mexico;//墨西哥
        } else if (Config.VersionType == 301) {
            return Peru;//秘鲁
        } else if (Config.VersionType == 306) {
            return Chile;//智利
        } else if (Config.VersionType == 313) {
            return Norway;//挪威
        } else if (Config.VersionType == 314) {
            return Portugal;//葡萄牙
        } else if (Config.VersionType == 315) {
            return Italy;//意大利
        } else if (Config.VersionType == 299) {
            return Philippines;//菲律宾
        } else if (Config.VersionType == 320) {
            return Canada;//加拿大
        } else if (Config.VersionType == 327) {
            return England;//英国
        } else if (Config.VersionType == 331) {
            return Canada;//加拿大
        } else if (Config.VersionType == 332 || Config.ChildVersionType == 332) {
            return NewZealand;//新西兰
        } else if (Config.VersionType == 336) {
            return Chile;//智利
        } else if (Config.VersionType == 345) {
            return Chile;//智利
        } else if (Config.VersionType == 344 || Config.ChildVersionType == 344) {
            return DominiccanRepublic;//多米尼加共和国
        } else if (Config.VersionType == 346) {
            return Morocco;//摩洛哥
        } else if (Config.VersionType == 347) {
            return Mexico;//墨西哥
        } else if (Config.VersionType == 358) {
            return Thailand;//泰国
        } else if (Config.VersionType == 369) {
            return Philippines;//菲律宾
        } else if (Config.VersionType == 116) {
            return Argentina;//阿根廷
        } else if (Config.VersionType == 20) {
            return Mexico;//墨西哥
        } else if (Config.VersionType == 376) {
            return Italy;//意大利
        } else if (Config.VersionType == 377) {
            return Argentina;//阿根廷
        } else if (Config.VersionType == 382) {
            return Malaysia;//马来西亚
        } else if (Config.VersionType == 384) {
            return Mexico;//墨西哥
        } else if (Config.VersionType == 67) {
            return HongKong;//香港
        } else if (Config.VersionType == 99) {
            return Belgium;//比利时
        } else if (Config.VersionType == 386) {
            return Colombia;//哥伦比亚
        } else if (Config.VersionType == 392) {
            return Sweden;//瑞典
        } else if (Config.VersionType == 393) {
            return Mali;//马里
        } else if (Config.VersionType == 395) {
            return SouthAfrica;//南非
        } else {
            // Reached only when no build code matched. The default Locale region code picks the
            // country: CN gives a China entry, HK and TW their own entries, and any other code
            // gives America.
            String country = Locale.getDefault().getCountry();
            Log.i(TAG, "country:" + country);
            if (country.equals("CN")) {
                // For example, a VersionType 84 build on a CN-region device returns 1, or -2 after
                // the OnlyEnUrls shift.
                if (Config.VersionType == 84) {
                    return CountryNormal.China_yd;
                } else {
                    return CountryNormal.China_dx;
                }
            } else if (country.equals("HK")) {
                return HongKong;
            } else if (country.equals("TW")) {
                return TaiWan;
            }
            return America;
        }
    }

    /**
     * Compares against the live field values, so after the shift it matches -3, -2 and -1 rather
     * than 0, 1 and 2.
     */
    @Override
    public boolean isChina(int country) {
        return country == China_dx || country == China_lt || country == China_yd;
    }

    /**
     * Like every getter below, returns the possibly shifted index; for example Panama is 43, or 40
     * under OnlyEnUrls.
     */
    @Override
    public int getMexico() {
        return Mexico;
    }

    @Override
    public int getMyanmar() {
        return Myanmar;
    }

    @Override
    public int getThailand() {
        return Thailand;
    }

    @Override
    public int getCustom() {
        return Custom;
    }

    @Override
    public int getVietnam() {
        return Vietnam;
    }

    @Override
    public int getSalvador() {
        return Salvador;
    }

    @Override
    public int getPanama() {
        return Panama;
    }
}
