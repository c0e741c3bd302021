package com.jaltatix;

/**
 * 获取构建配置的主要信息
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.serialradios";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "Serial";
    public static final int VERSION_CODE = 919;
    public static final String VERSION_NAME = "9.1.9";

    public static final Integer VersionType = 344;
    public static final Integer ChildVersionType = 0;
    public static final Boolean IsCN = true;

}
