package com.evdenor.api.base.dmr;

/**
 * DMR trunking short messages, as DmrManager hands them out.
 */
public interface SmsTManager {
}
