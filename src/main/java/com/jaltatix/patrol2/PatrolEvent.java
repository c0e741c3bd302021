/*
 * Plain data holder for one patrol event: an event string, a list of PatrolResult entries and a
 * short flag, each exposed through a matching getter and setter with no checks.
 */
package com.jaltatix.patrol2;

import java.util.List;

public class PatrolEvent {

    private String event;
    private List<PatrolResult> result;//巡更点结果信息集合
    private short is_patrol;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public List<PatrolResult> getResult() {
        return result;
    }

    public void setResult(List<PatrolResult> result) {
        this.result = result;
    }

    public short getIs_patrol() {
        return is_patrol;
    }

    public void setIs_patrol(short is_patrol) {
        this.is_patrol = is_patrol;
    }
}
