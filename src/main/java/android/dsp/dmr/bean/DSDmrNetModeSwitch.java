/*
 * Holds a net mode switch request as three ints (target mode, process and reserved). It relies on
 * Java serialization and declares no serialVersionUID.
 */
package android.dsp.dmr.bean;

import java.io.Serializable;

public class DSDmrNetModeSwitch implements Serializable {
	/**
	 * 目标模式，参考DS_DMR_NET_MODE_EN。
	 */
	public int targetMode;

	/**
	 * 消息级通话操作（进行/结束）。
	 */
	public int process;

	/**
	 * 保留
	 */
	public int reserved;

	@Override
	public String toString() {
		return "targetMode: " + targetMode + " process: " + process
				+ " reserved: " + reserved;
	}
}
