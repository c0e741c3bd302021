package com.veltedex.huadean;

/**
 * Holds the one HdaSdkClient, built when the class is first used.
 */
class SdkHolder {
    static final HdaSdkClient INSTANCE = new HdaSdkClient();
}
