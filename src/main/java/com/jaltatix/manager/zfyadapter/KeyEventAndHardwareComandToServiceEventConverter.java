package com.jaltatix.manager.zfyadapter;

import android.content.Intent;
import android.view.KeyEvent;

import com.jaltatix.ActiveSystemEvent;

/**
 * Implementations return null when the input maps to no event.
 */
public interface KeyEventAndHardwareComandToServiceEventConverter {

    /**
     * 根据键盘事件转换为服务事件
     * @param keyEvent Android键盘事件
     * @return 转换后的服务事件
     */
    ServiceEvent convert(KeyEvent keyEvent);

    /**
     * 根据intent转换为服务事件
     * @param intent intent
     * @return 转换后的服务事件
     */
    ServiceEvent convert(Intent intent);

    /**
     * 根据系统事件转换为服务事件
     * @param event 系统事件
     * @return 转换后的服务事件
     */
    ServiceEvent convert(ActiveSystemEvent event);
}
