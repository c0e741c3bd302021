/*
 * Lookup tables an adapter exposes: key codes by name, States by int code, events by intent
 * string, and command lists by string key.
 */
package com.jaltatix.manager.zfyadapter;

import java.util.List;
import java.util.Map;

public interface ZfyAdapterConfigDefinition {
	Map<KeyCodeNameEnum, Integer> getKeyCodeConfig();
	Map<Integer, State> getStateConfig();
	Map<String, ServiceEventEnum> getIntentConfig();
	Map<String, List<String>> getCommandConfig();
}
