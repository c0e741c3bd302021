/*
 * One method per hardware feature, each taking the target State and a command list.
 */
package com.jaltatix.manager.zfyadapter;

import java.util.List;

public interface ZfyHardwareController {

	void night(State state,List<String> command);
	void flash(State state,List<String> command);
	void laser(State state,List<String> command);
	void led(State state,List<String> command);
}
