package com.evdenor.api.base.tetra;

/**
 * TETRA short data service (SDS) messages, as TetraManager hands them out.
 */
public interface SDSManager {
}
