package com.evdenor.call.listener;

/**
 * Receives call, key and signal-strength events that are handed to the listener stub through
 * addEvdenorPhoneStateListener.
 */
public interface EvdenorPhoneStateListener {
    String ILLEGAL_CONTACT_ID = "-1";

    @Deprecated
    void onNewCallSetup(String callerId);

    @Deprecated
    void onSetDefaultContact(String callerName);

    void hangUp();

    void onTopButton(boolean pressed);

    void onTopButtonShortClick();

    void onTopButtonLongClick();

    void onPTT(boolean pressed);

    void onCallEnd();

    void onIncomingCall();

    void onNBRssiChange(int rssi);

    void onChannelButtonChanged(boolean pressed);
}
