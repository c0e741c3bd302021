package com.evdenor.api.base.common;

/**
 * The radio's programmable side keys, as CommonManager hands them out.
 */
public interface SideKeyManager {
}
