package com.jaltatix.patrol2;

/**
 * One reply of a patrol event (JSON). status 1 marks the reply chosen for upload; remind_flag
 * goes with it as "flag".
 */
public class PatrolResult {
    private String content;
    private int status;
    private int remind_flag;

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRemind_flag() {
        return remind_flag;
    }
}
