/*
 * Lists the service events the adapter layer works with, each tagged as a KEYEVENT or HAEDWARD
 * type and carrying a command list and a State. Every constant starts with a null command and a
 * null state. Because each constant is a single shared instance, a value stored through setCommand
 * or setState is what every later getCommand or getState returns, for every caller.
 */
package com.jaltatix.manager.zfyadapter;

import java.util.List;

public enum ServiceEventEnum implements ServiceEvent {
	PTT_START(ServiceEventTypeEnum.KEYEVENT,null,null),
	PTT_END(ServiceEventTypeEnum.KEYEVENT,null,null),
	VIDEO_RECORD(ServiceEventTypeEnum.KEYEVENT,null,null),
	VIDEO_RECORD_START(ServiceEventTypeEnum.KEYEVENT,null,null),
	VIDEO_RECORD_END(ServiceEventTypeEnum.KEYEVENT,null,null),
	VIDEO_UPLOAD(ServiceEventTypeEnum.KEYEVENT,null,null),
	AUDIO(ServiceEventTypeEnum.KEYEVENT,null,null),
	PICTURE(ServiceEventTypeEnum.KEYEVENT,null,null),
	SWITCH_NIGHTVISION(ServiceEventTypeEnum.KEYEVENT,null,null),
	PICTURE_END(ServiceEventTypeEnum.KEYEVENT,null,null),
	MARK_IMPORTANT_VIDEO(ServiceEventTypeEnum.KEYEVENT,null,null),
	SOS(ServiceEventTypeEnum.KEYEVENT,null,null),
	BACK(ServiceEventTypeEnum.KEYEVENT,null,null),

	/**
	 * These four carry the HAEDWARD type; every constant above them is KEYEVENT.
	 */
	NIGHT(ServiceEventTypeEnum.HAEDWARD,null,null),
	FLASH(ServiceEventTypeEnum.HAEDWARD,null,null),
	LASER(ServiceEventTypeEnum.HAEDWARD,null,null),
	LED(ServiceEventTypeEnum.HAEDWARD,null,null);

	private ServiceEventEnum( ServiceEventTypeEnum serviceEventTypeEnum , List<String> command , State state  ){
		this.serviceEventTypeEnum = serviceEventTypeEnum;
		this.command = command;
		this.state = state;
	}

	private ServiceEventTypeEnum serviceEventTypeEnum;
	private List<String> command;
	private State state;

	@Override
	public ServiceEventTypeEnum getType() {
		return serviceEventTypeEnum;
	}

	@Override
	public List<String> getCommand() {
		return command;
	}

	@Override
	public String getName() {
		// Returns the constant's declared identifier, for example "LED".
		return name();
	}
	@Override
	public void setCommand(List<String> command) {
		this.command = command;
	}
	@Override
	public State getState() {
		return this.state;
	}
	@Override
	public void setState(State state) {
		this.state = state;
	}
}
