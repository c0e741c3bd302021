package com.evdenor.api.base.bean;

/**
 * A DMR trunking contact and its sub group, as the SDK hands them on (indices count from 1).
 */
public class DmrTSubGroupContact {
	public int subGroupIndex;
	public int contactIndex;
	public int contactId;
	public int contactType;
	public String subGroupAlias;
	public String contactAlias;

	public DmrTSubGroupContact(int subGroupIndex, int contactIndex, int contactId, int contactType,
			String subGroupAlias, String contactAlias) {
		this.subGroupIndex = subGroupIndex;
		this.contactIndex = contactIndex;
		this.contactId = contactId;
		this.contactType = contactType;
		this.subGroupAlias = subGroupAlias;
		this.contactAlias = contactAlias;
	}
}
