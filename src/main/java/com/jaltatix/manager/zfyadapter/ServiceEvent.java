package com.jaltatix.manager.zfyadapter;

import java.util.List;

public interface ServiceEvent {

    /**
     * 获取服务事件名称
     * @return 服务事件名称
     */
    String getName();
    /**
     * 获取服务事件指令（数组格式，若服务事件是设备控制，由上层应用遍历指令数组传参数调用底层实现下发；否则上层应用自行获取数据处理）
     * @return 服务事件指令
     */
    List<String> getCommand();
    /**
     * 获取服务事件状态（若服务事件没有状态时返回空）
     * @return 服务事件状态
     */
    State getState();
    /**
     * 获取服务事件类型
     * @return 服务事件类型
     */
    ServiceEventTypeEnum getType();

    /**
     * convert(ActiveSystemEvent) uses these to attach the state and the configured command list
     * before dispatch.
     */
    void setCommand(List<String> command);
    void setState(State state);
}
