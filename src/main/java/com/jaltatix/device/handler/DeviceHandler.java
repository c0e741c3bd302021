/*
 * Base for per-device input handlers. Each subclass gets the PocService in its constructor and
 * returns true from onReceive, OnKeyDown or OnkeyUp when it has handled the broadcast action or
 * key event.
 */
package com.jaltatix.device.handler;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.jaltatix.PocService;

public abstract class DeviceHandler {

    /**
     * Subclasses act only through this service.
     */
    protected PocService service;

    public DeviceHandler(PocService service) {
        this.service = service;
    }

    public abstract boolean onReceive(String action, Context context, Intent intent);

    public abstract boolean OnKeyDown(int keyCode, KeyEvent event);

    public abstract boolean OnkeyUp(int keyCode, KeyEvent event);
}
