/*
 * Picks the country index scheme for the running build from Config. It tests, in order,
 * VersionType 46 or 322, the HaloPTT check, VersionType 69 and the Ecar check, and falls back to
 * CountryNormal. The first match wins.
 */
package com.jaltatix.entity;

import com.jaltatix.common.Config;

public class CountryMap {
    public static Country getCountry() {
        if (Config.VersionType == 46 || Config.VersionType == 322) {
            return CountryDiga.getInstance();
        } else if (Config.IsHaloPTTVersion()) {
            return CountryHalo.getInstance();
        } else if (Config.VersionType == 69) {
            return CountryQpatch.getInstance();
        } else if (Config.isEcarVersion()) {
            return CountryEcar.getInstance();
        }
        return CountryNormal.getInstance();
    }
}
