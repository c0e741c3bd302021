/*
 * Event interface exposing a single integer state for handlers to inspect.
 */
package com.jaltatix;

public interface ActiveSystemEvent {
    int getState();
}
