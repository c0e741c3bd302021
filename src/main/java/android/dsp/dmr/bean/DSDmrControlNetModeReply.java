/*
 * Holds the result, operation type and target mode of a net mode switch reply as plain ints, using
 * Java serialization instead of Parcelable.
 */
package android.dsp.dmr.bean;

import java.io.Serializable;

/**
 * 切换全数字网络模式回复。
 *
 */
public class DSDmrControlNetModeReply implements Serializable {
	/**
	 * 执行结果，参考DS_DMR_RESULT_EN。
	 */
	public int result;

	/**
	 * 执行操作类型。
	 */
	public int operation;

	/**
	 * 目标模式，参考DS_DMR_NET_MODE_EN。
	 */
	public int targetMode;

	@Override
	public String toString() {
		return "result: " + result + " operation: " + operation
				+ " targetMode: " + targetMode;
	}
}
