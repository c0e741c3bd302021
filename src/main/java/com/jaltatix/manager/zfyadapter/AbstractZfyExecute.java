/*
 * Pipes each input kind through the converter and then the dispatcher. Each handle overload
 * converts a key event, system event or intent into a ServiceEvent and returns whether the
 * dispatcher acted on it. Both collaborators are set at construction and can be swapped later
 * through the setters. A null conversion result is passed to dispatch as is.
 */
package com.jaltatix.manager.zfyadapter;

import android.content.Intent;
import android.view.KeyEvent;

import com.jaltatix.ActiveSystemEvent;

public abstract class AbstractZfyExecute implements ZfyExecute {

    private ServiceEventDispatcher serviceEventDispatcher;
    private KeyEventAndHardwareComandToServiceEventConverter toServiceEventConverter;

    protected AbstractZfyExecute(ServiceEventDispatcher serviceEventDispatcher,
        KeyEventAndHardwareComandToServiceEventConverter toServiceEventConverter) {
        this.serviceEventDispatcher = serviceEventDispatcher;
        this.toServiceEventConverter = toServiceEventConverter;
    }

    @Override
    public ServiceEventDispatcher getServiceEventDispatcher() {
        return serviceEventDispatcher;
    }

    @Override
    public KeyEventAndHardwareComandToServiceEventConverter getToServiceEventConverter() {
        return toServiceEventConverter;
    }

    @Override
    public void setServiceEventDispatcher(ServiceEventDispatcher serviceEventDispatcher) {
        this.serviceEventDispatcher = serviceEventDispatcher;
    }

    @Override
    public void setToServiceEventConverter(
        KeyEventAndHardwareComandToServiceEventConverter toServiceEventConverter) {
        this.toServiceEventConverter = toServiceEventConverter;
    }

    /**
     * Neither collaborator is null-checked, so both must be set before handle is called.
     */
    @Override
    public boolean handle(KeyEvent keyEvent) {
        ServiceEvent serviceEvent = toServiceEventConverter.convert(keyEvent);

        return serviceEventDispatcher.dispatch(serviceEvent);
    }

    @Override
    public boolean handle(ActiveSystemEvent event) {
        ServiceEvent serviceEvent = toServiceEventConverter.convert(event);
        return serviceEventDispatcher.dispatch(serviceEvent);
    }

    @Override
    public boolean handle(Intent intent) {
        ServiceEvent serviceEvent = toServiceEventConverter.convert(intent);
        return serviceEventDispatcher.dispatch(serviceEvent);
    }
}
