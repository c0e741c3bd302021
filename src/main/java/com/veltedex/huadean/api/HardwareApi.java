package com.veltedex.huadean.api;

/**
 * The HDA body camera's hardware: sensors, relay, lights, IR cut, flash, USB mode and device id.
 */
public interface HardwareApi {

    int readSensorF();

    void setRelayState(int state);

    void setLightState(int lightType, boolean open);

    void writeDeviceId(String dataid);

    void sendWatermark(String data, String time);

    void setBootFlag(boolean isStart);

    int readSensorG();

    void setAuxValue(int state);

    void setIrCut(int mode);

    boolean isEnabled();

    void setFlash(int mode);

    void setUsbMode(int type);

    void requestDeviceId(int numb);
}
