/*
 * Country index scheme for builds where Config.IsHaloPTTVersion() holds: 36 entries numbered 0 to
 * 35, with the HaloPTT entry at 0 as the default. The list has no Myanmar, Panama or Vietnam
 * entries, so those getters return -1. isChina is always false. One instance, created on the first
 * getInstance call, serves every caller.
 */
package com.jaltatix.entity;

public class CountryHalo implements Country {
    /**
     * Numbering is this list's own: Mexico is 23 here, 31 in CountryEcar and 40 in CountryNormal,
     * so an index must be read with the scheme that issued it.
     */
    private final int HaloPTT = 0;
    private final int America = 1;
    private final int Australia = 2;
    private final int Bangladesh = 3;
    private final int Brazil = 4;
    private final int Canada = 5;
    private final int Chile = 6;
    private final int Congo = 7;
    private final int CostaRica = 8;
    private final int Salvador = 9;
    private final int France = 10;
    private final int Germany = 11;
    private final int Holland = 12;
    private final int HongKong = 13;
    private final int India = 14;
    private final int Indonesia = 15;
    private final int Ireland = 16;
    private final int Israel = 17;
    private final int IvoryCoast = 18;
    private final int Kazakhstan = 19;
    private final int NewZealand = 20;
    private final int Nigeria = 21;
    private final int Malaysia = 22;
    private final int Mexico = 23;
    private final int Philippines = 24;
    private final int Poland = 25;
    private final int Russia = 26;
    private final int Singapore = 27;
    private final int SouthAfrica = 28;
    private final int SouthKorea = 29;
    private final int Spain = 30;
    private final int SriLanka = 31;
    private final int TaiWan = 32;
    private final int Thailand = 33;
    private final int England = 34;
    private final int Custom = 35;
    private static CountryHalo instance;

    public static CountryHalo getInstance() {
        if (instance == null) {
            instance = new CountryHalo();
        }
        return instance;
    }

    @Override
    public int getMexico() {
        return Mexico;
    }

    /**
     * No Myanmar entry exists in this list, so -1 is returned.
     */
    @Override
    public int getMyanmar() {
        return -1;
    }

    @Override
    public int getPanama() {
        return -1;
    }

    @Override
    public int getDefaultCountry() {
        return HaloPTT;
    }

    /**
     * Always false, because the list has no China entry.
     */
    @Override
    public boolean isChina(int country) {
        return false;
    }

    /**
     * Mexico, Thailand, Custom and Salvador map to real indices here. Callers must handle -1 from
     * the other optional getters.
     */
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
        return -1;
    }

    @Override
    public int getSalvador() {
        return Salvador;
    }
}
