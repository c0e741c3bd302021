package com.jaltatix.patrol2;

/**
 * The event reply JSON that uploadPatrol builds ({"event", "result", "flag"}), read back to show
 * "event -> result".
 */
public class PatrolUploadResultMsg {
    private String event;
    private String result;

    public String getEvent() {
        return event;
    }

    public String getResult() {
        return result;
    }
}
