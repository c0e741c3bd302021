package com.jaltatix.patrol2;

/**
 * A patrol reminder (JSON): the point's name and the rule whose alarm "no longer remind" cancels.
 */
public class PatrolNotify {
    private String name;
    private int rule_id;

    public String getName() {
        return name;
    }

    public int getRule_id() {
        return rule_id;
    }
}
