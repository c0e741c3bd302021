package com.veltedex.huadean.key;

/**
 * Key events of HdaSdkClient (and its licence status): the key mode or licence status, and the
 * key or licence code.
 */
public interface KeyInterface {
    void onKeyEventStr(int keyMode, int keyCode);
}
