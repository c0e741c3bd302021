package com.evdenor.api.base.common;

/**
 * The radio's battery, as CommonManager hands it out.
 */
public interface BatteryManager {
}
