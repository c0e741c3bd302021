/*
 * Callback contract: implementations receive an ActiveSystemEvent and answer with a boolean.
 */
package com.jaltatix;

public interface DoHardwareExecute {
    public boolean handle(ActiveSystemEvent activeSystemEvent);
}
