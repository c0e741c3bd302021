/*
 * Holds a power level operation reply as three ints (result, operation type and level value) and
 * uses Java serialization rather than Parcelable.
 */
package android.dsp.dmr.bean;

import java.io.Serializable;

public class DSDmrControlPowerLevel implements Serializable {
	/**
	 * 执行结果，参考DS_DMR_RESULT_EN。
	 */
	public int result;

	/**
	 * 执行操作类型。
	 */
	public int operation;

	/**
	 * 功率级别,参考DS_DMR_PWR_LEVEL_EN.
	 */
	public int value;
	
	@Override
	public String toString() {
		return "result: " + result + " operation: " + operation
				+ " value: " + value;
	}
}
