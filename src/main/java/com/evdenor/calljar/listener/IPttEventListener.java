package com.evdenor.calljar.listener;

/**
 * PTT key events that CallManager passes on from the call service: eventId 1 pressed, 0 released.
 */
public interface IPttEventListener {
    void onPttEvent(int type, int eventId);
}
