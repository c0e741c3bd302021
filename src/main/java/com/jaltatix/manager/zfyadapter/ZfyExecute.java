/*
 * Receives key events, hardware commands and intents. It keeps a ServiceEventDispatcher and a
 * key-and-hardware-to-service-event converter, both of which are injected and read back through
 * these accessors.
 */
package com.jaltatix.manager.zfyadapter;

import com.jaltatix.DoHardwareExecute;
import com.jaltatix.IntentExecute;
import com.jaltatix.KeyEventExecute;

public interface ZfyExecute extends KeyEventExecute,DoHardwareExecute ,IntentExecute {
	void setServiceEventDispatcher( ServiceEventDispatcher serviceEventDispatcher);
	void setToServiceEventConverter(KeyEventAndHardwareComandToServiceEventConverter toServiceEventConverter);
	ServiceEventDispatcher getServiceEventDispatcher();
	KeyEventAndHardwareComandToServiceEventConverter getToServiceEventConverter();
}
