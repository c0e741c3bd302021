/*
 * Declares reads of trunking contacts by sub group and index, a contact count for each sub group,
 * and a listener for the current contact.
 */
package com.evdenor.api.base.dmr;

import com.evdenor.api.SDKException;
import com.evdenor.api.base.bean.DmrTSubGroupContact;

/**
 * DMR trunking contacts by sub group (indices count from 1).
 */
public interface ContactTManager {

	DmrTSubGroupContact getDmrTSubgroupContactInfo(int subGroupIndex, int contactIndex) throws SDKException;

	DmrTSubGroupContact getDmrTCurrentContact() throws SDKException;

	int getDmrTContactSizeOfSubGroup(int subGroupIndex) throws SDKException;

	void registerDmrTCurrentContactListener(ContactTListener.DmrTCurrentContactListener listener) throws SDKException;

	/**
	 * Takes no listener argument, unlike the unregister calls of the other managers.
	 */
	void unRegisterDmrTCurrentContactListener() throws SDKException;
}
