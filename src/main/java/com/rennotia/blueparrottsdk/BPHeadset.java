/*
 * Connection contract for a headset: connect with one of the CONNECT_METHOD_* values (auto,
 * classic or BLE), disconnect, switch SDK mode and register BPHeadsetListener callbacks.
 */
package com.rennotia.blueparrottsdk;

public interface BPHeadset {
    public int CONNECT_METHOD_AUTO = 0;
    public int CONNECT_METHOD_CLASSIC = 1;
    public int CONNECT_METHOD_BLE = 2;
    public void connect();
    public void connect(int connectMethod);
    public void disconnect();
    public boolean connected();
    public void enableSDKMode();
    public void disableSDKMode();
    public boolean sdkModeEnabled();
    public void addListener(BPHeadsetListener listener);
    public void removeListener(BPHeadsetListener listener);
}
