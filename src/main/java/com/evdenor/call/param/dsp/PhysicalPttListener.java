/*
 * Callback that reports the state of the physical PTT key as a single pushDown flag.
 */
package com.evdenor.call.param.dsp;

public interface PhysicalPttListener {
    void onPhysicalPtt(boolean pushDown);
}
