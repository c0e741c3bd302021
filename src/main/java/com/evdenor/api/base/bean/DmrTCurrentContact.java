package com.evdenor.api.base.bean;

/**
 * The current DMR trunking contact and its sub group, as the SDK hands them on.
 */
public class DmrTCurrentContact {
	public int subGroupIndex;
	public int contactIndex;
	public String subGroupAlias;
	public String contactAlias;

	public DmrTCurrentContact(int subGroupIndex, int contactIndex, String subGroupAlias, String contactAlias) {
		this.subGroupIndex = subGroupIndex;
		this.contactIndex = contactIndex;
		this.subGroupAlias = subGroupAlias;
		this.contactAlias = contactAlias;
	}
}
