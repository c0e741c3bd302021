package com.evdenor.api.base.bean;

/**
 * Four ints the radio reports about an accessory, as the SDK hands them on.
 */
public class CInt4PracelBean {
	public int mInt1;
	public int mInt2;
	public int mInt3;
	public int mInt4;

	public CInt4PracelBean(int int1, int int2, int int3, int int4) {
		mInt1 = int1;
		mInt2 = int2;
		mInt3 = int3;
		mInt4 = int4;
	}
}
