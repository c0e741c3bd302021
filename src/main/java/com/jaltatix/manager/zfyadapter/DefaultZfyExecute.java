/*
 * Lazily created single instance of the plain convert-then-dispatch executor.
 */
package com.jaltatix.manager.zfyadapter;

public class DefaultZfyExecute extends AbstractZfyExecute {

    private static DefaultZfyExecute defaultZfyExecute;

    public static DefaultZfyExecute getInstance(ServiceEventDispatcher serviceEventDispatcher,
                                                KeyEventAndHardwareComandToServiceEventConverter toServiceEventConverter)
    {
        // Only the first call's arguments are used; later calls return the same instance and
        // ignore theirs.
        if(defaultZfyExecute == null){
            defaultZfyExecute = new DefaultZfyExecute(serviceEventDispatcher,toServiceEventConverter);
        }
        return defaultZfyExecute;
    }

    private DefaultZfyExecute(ServiceEventDispatcher serviceEventDispatcher, KeyEventAndHardwareComandToServiceEventConverter toServiceEventConverter) {
        super(serviceEventDispatcher, toServiceEventConverter);
    }

}
