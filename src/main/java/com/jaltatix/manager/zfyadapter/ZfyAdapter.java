/*
 * Bundles hardware control, event execution, dispatch, conversion and configuration into one type.
 */
package com.jaltatix.manager.zfyadapter;

public interface ZfyAdapter extends ZfyHardwareController ,
		ZfyServiceEventExecute,
		ServiceEventDispatcher,
		KeyEventAndHardwareComandToServiceEventConverter,
		ZfyAdapterConfigDefinition  {

}
