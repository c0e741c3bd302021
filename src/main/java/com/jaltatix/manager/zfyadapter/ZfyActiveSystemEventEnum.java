/*
 * Maps numbered system events, 1 to 9, to the ServiceEventEnum hardware event each one drives. The
 * three talk events return LED without touching its state, so LED keeps whatever state was last
 * stored in it, which is null unless set elsewhere. The night, flash and laser events write ON or
 * OFF into the shared NIGHT, FLASH or LASER constant before returning it, so that state stays in
 * force until the next such call.
 */
package com.jaltatix.manager.zfyadapter;

import com.jaltatix.ActiveSystemEvent;

public enum ZfyActiveSystemEventEnum implements ActiveSystemEvent {

	OTHER_TALK( 1 ) {
		@Override
		public ServiceEventEnum getServiceEvent() {
			return ServiceEventEnum.LED;
		}
	},
	SELF_TALK( 2 ) {
		@Override
		public ServiceEventEnum getServiceEvent() {
			return ServiceEventEnum.LED;
		}
	},
	NO_TALK( 3 ) {
		@Override
		public ServiceEventEnum getServiceEvent() {
			return ServiceEventEnum.LED;
		}
	},
	CLOSE_NIGHT( 4 ) {
		@Override
		public ServiceEventEnum getServiceEvent() {
			ServiceEventEnum see = ServiceEventEnum.NIGHT;
			see.setState(StateEnum.OFF);
			return see;
		}
	},
	OPEN_NIGHT( 5 ) {
		@Override
		public ServiceEventEnum getServiceEvent() {
			ServiceEventEnum see =  ServiceEventEnum.NIGHT;
			see.setState(StateEnum.ON);
			return see;
		}
	},
	CLOSE_FLASH( 6 ) {
		@Override
		public ServiceEventEnum getServiceEvent() {
			ServiceEventEnum see = ServiceEventEnum.FLASH;
			see.setState(StateEnum.OFF);
			return see;
		}
	},
	OPEN_FLASH( 7 ) {
		@Override
		public ServiceEventEnum getServiceEvent() {
			ServiceEventEnum see = ServiceEventEnum.FLASH;
			see.setState(StateEnum.ON);
			return see;
		}
	},
	CLOSE_LASER( 8 ) {
		@Override
		public ServiceEventEnum getServiceEvent() {
			ServiceEventEnum see = ServiceEventEnum.LASER;
			see.setState(StateEnum.OFF);
			return see;
		}
	},
	OPEN_LASER( 9 ) {
		@Override
		public ServiceEventEnum getServiceEvent() {
			ServiceEventEnum see =  ServiceEventEnum.LASER;
			see.setState(StateEnum.ON);
			return see;
		}
	};

	ZfyActiveSystemEventEnum(int state){
		this.state = state;
	}
	private int state;

	@Override
	public int getState() {
		return state;
	}

	/**
	 * Each constant overrides this; getState gives the event's number and this gives the event to
	 * run.
	 */
	public abstract ServiceEvent getServiceEvent();
}
