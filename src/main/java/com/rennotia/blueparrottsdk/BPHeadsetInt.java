/*
 * Extends BPHeadset with button-mode control and headset details. It adds setters for the mute,
 * speed-dial, partner-app, launch-app and other modes, and getters for the current mode and its
 * settings. It also exposes the headset's MAC address, model, version and connected state.
 */
package com.rennotia.blueparrottsdk;

public interface BPHeadsetInt extends BPHeadset {
    public int BUTTON_MODE_MUTE = 0;
    public int BUTTON_MODE_SPEEDDIAL = 1;
    public int BUTTON_MODE_PARTNER_APPLICATION = 2;
    public int BUTTON_MODE_LAUNCH_APPLICATION = 3;
    public int getMode();
    public String getModeCaption();
    public void setMuteMode();
    public void setSpeedDialMode(String number);
    public void setPartnerAppMode(String appName, String appKey, String description);
    public void setLaunchAppMode();
    public void setOtherMode(int otherMode);
    public String getSpeedDialNumber();
    public String getPartnerAppKey();
    public String getPartnerAppName();
    public void whatsHappening(String message);
    public void statusUpdate(int percentComplete);
    public String getMacAddress();
    public String getSelectedDescription();
    public String getHeadsetModel();
    public int getConnectedState();
    public String getHeadsetPBVersion();
}
