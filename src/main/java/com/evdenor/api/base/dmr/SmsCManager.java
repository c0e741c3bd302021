package com.evdenor.api.base.dmr;

/**
 * DMR conventional short messages, as DmrManager hands them out.
 */
public interface SmsCManager {
}
