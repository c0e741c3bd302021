package com.jaltatix.manager.zfyadapter;

/**
 * Receives null when conversion found no match. AbstractZfyAdapter returns false for it.
 */
public interface ServiceEventDispatcher {

    /**
     * 根据服务事件执行调用PocService:startPtt() endPtt()等服务
     * @param serviceEvent 服务事件
     * @return 是否已处理
     */
    boolean dispatch(ServiceEvent serviceEvent);
}
