package com.peldazo.mode;

/**
 * The PoC account's name and current group, as PttProvider hands them out in JSON.
 */
public class PttInfo {
    private final String name;
    private final String group;

    public PttInfo(String name, String group) {
        this.name = name;
        this.group = group;
    }
}
