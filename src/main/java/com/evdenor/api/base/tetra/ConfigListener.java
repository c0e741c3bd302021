package com.evdenor.api.base.tetra;

/**
 * Events of ConfigManager.
 */
public interface ConfigListener {
	void onTetraTFrequencyChanged(String frequency);
}
