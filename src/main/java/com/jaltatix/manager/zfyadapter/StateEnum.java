/*
 * Two-valued State: ON reports 1 and OFF reports 0, fixed at construction.
 */
package com.jaltatix.manager.zfyadapter;

public enum StateEnum implements State {
	ON(1),OFF(0);

	@Override
	public int getState() {
		return state;
	}
	StateEnum(int state){
		this.state = state;
	}
	private int state;
}
