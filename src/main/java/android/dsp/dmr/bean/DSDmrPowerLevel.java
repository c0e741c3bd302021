/*
 * Wraps a power level value and a reserved int in a Serializable object whose toString prints
 * both.
 */
package android.dsp.dmr.bean;

import java.io.Serializable;

/**
 * 功率级别。
 *
 */
public class DSDmrPowerLevel  implements Serializable {
	
	public int value;  //级别值，见DS_DMR_PWR_LEVEL_EN
	public int reserved; //保留；
	
	@Override
	public String toString() {
		return "value: " + value + " reserved: " + reserved;
	}
}
