package com.jaltatix.patrol2;

import java.util.List;

/**
 * A patrol point as the check-in answer gives it (JSON). Its events come from the rule of its
 * site, not from the JSON.
 */
public class PatrolSite {
    private int site_id;
    private String name;
    private String time;
    private List<PatrolEvent> eventList;

    public int getSite_id() {
        return site_id;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public List<PatrolEvent> getEventList() {
        return eventList;
    }

    public void setEventList(List<PatrolEvent> eventList) {
        this.eventList = eventList;
    }
}
