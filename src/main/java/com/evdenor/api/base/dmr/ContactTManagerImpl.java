/*
 * Exposes DMR T subgroups and their contacts to SDK callers through the inherited
 * mDmrContactManager. It checks 1-based subgroup and contact numbers against the live list sizes
 * and returns beans whose indexes are shifted back to 1-based. Changes of the current contact do
 * not come from the contact manager but from a broadcast. Registering a listener creates and
 * registers a CurrentContactReceiver once, and that receiver hands each broadcast to whichever
 * listener was stored last.
 */
package com.evdenor.api.base.dmr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.dsp.dmrT.bean.DmrTSubGroupContactInfo;

import com.evdenor.api.SDKException;
import com.evdenor.api.base.BaseManagerImpl;
import com.evdenor.api.base.bean.DmrTCurrentContact;
import com.evdenor.api.base.bean.DmrTSubGroupContact;

public class ContactTManagerImpl extends BaseManagerImpl implements ContactTManager{

    /**
     * Callback of current Dmr T contact.
     */
    private CurrentContactReceiver mCurrentContactReceiver = null;
    /**
     * DMR T当前联系人变化回调
     */
    private ContactTListener.DmrTCurrentContactListener mDmrTCurrentContactListener = null;
	
	public ContactTManagerImpl(Context context) throws SDKException {
		super(context);

	}

	@Override
	public void initManager() throws SDKException {
		initDmrContactManager();
	}

	@Override
	public DmrTSubGroupContact getDmrTSubgroupContactInfo(int subGroupIndex, int contactIndex) throws SDKException {
		int subGroupListSize = mDmrContactManager.getDmrTSubGroupList().size(); 
		// Valid subgroup numbers run from 1 to the list size. With 4 subgroups, 0 and 5 both
		// throw, and 4 maps to index 3. An empty list rejects every number.
		if(subGroupIndex > subGroupListSize || subGroupIndex <= 0) {
			throw new SDKException("subGroupIndex out boundary, subGroupListSize = " + subGroupListSize);
		}
		subGroupIndex = subGroupIndex - 1;
		// The contact bound is the size of this one subgroup's contact list, read after the
		// subgroup number has been shifted to 0-based.
		int subGroupContactListSize = mDmrContactManager.getDmrTSubGroupContactList(subGroupIndex).size();
		if(contactIndex > subGroupContactListSize || contactIndex <= 0) {
			throw new SDKException("contactIndex out boundary, subGroupContactListSize = " + subGroupContactListSize);
		}
		// Both indexes passed here are 0-based.
		DmrTSubGroupContactInfo dataBean = mDmrContactManager.getDmrTContactInfoOfSubgroup(subGroupIndex, contactIndex - 1);
		// The bean's own 0-based indexes are turned back into 1-based numbers, so the caller gets
		// the same numbering it passed in.
		return new DmrTSubGroupContact(dataBean.subGroupIndex + 1, dataBean.contactIndex + 1,
				dataBean.contactId, dataBean.contacttype, dataBean.subGroupAlias, dataBean.contactAlias);
	}

	@Override
	public DmrTSubGroupContact getDmrTCurrentContact() throws SDKException {
		DmrTSubGroupContactInfo dataBean = mDmrContactManager.getDmrTCurrentContact();
		// The bean's 0-based indexes are shifted by one, so the caller gets 1-based numbers.
		return new DmrTSubGroupContact(dataBean.subGroupIndex + 1, dataBean.contactIndex + 1, 
				dataBean.contactId, dataBean.contacttype, 
				dataBean.subGroupAlias, dataBean.contactAlias);
	}

	@Override
	public int getDmrTContactSizeOfSubGroup(int subGroupIndex) throws SDKException {
		int subGroupListSize = mDmrContactManager.getDmrTSubGroupList().size(); 
		// This uses the same 1-based bound as getDmrTSubgroupContactInfo. The count returned is
		// that of the shifted, 0-based subgroup.
		if(subGroupIndex > subGroupListSize || subGroupIndex <= 0) {
			throw new SDKException("subGroupIndex out of boundary, subGroupListSize = " + subGroupListSize);
		}
		subGroupIndex = subGroupIndex - 1;
		return mDmrContactManager.getDmrTSubGroupContactList(subGroupIndex).size();
	}

	@Override
	public void registerDmrTCurrentContactListener(ContactTListener.DmrTCurrentContactListener listener) throws SDKException {
		// The receiver is created and registered only once. Later calls just replace the stored
		// listener.
		if(mCurrentContactReceiver == null) {
			mCurrentContactReceiver = new CurrentContactReceiver();
			IntentFilter intentFilter = new IntentFilter();
			// The current-contact change arrives on this broadcast action, not through
			// mDmrContactManager.
			intentFilter.addAction("com.evdenor.action.dmr_t_current_contact");
			mContext.registerReceiver(mCurrentContactReceiver, intentFilter);
		}
		mDmrTCurrentContactListener = listener;
	}

	@Override
	public void unRegisterDmrTCurrentContactListener() throws SDKException {
		if(mCurrentContactReceiver != null) {
			// The reference is cleared so that a later registerDmrTCurrentContactListener creates
			// and registers a new receiver. A second call in a row does nothing.
			mContext.unregisterReceiver(mCurrentContactReceiver);
			mCurrentContactReceiver = null;
		}
	}
	
	private class CurrentContactReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast that arrives while no listener is stored is dropped.
			if (mDmrTCurrentContactListener != null) {
				// Missing index extras read as -1 and missing aliases as null. The indexes are
				// passed on as the broadcast sends them, without the +1 shift the getters apply.
				int subGroupIndex = intent.getIntExtra("sub_group_index", -1);
				int contactIndex = intent.getIntExtra("contact_index", -1);
				String subGroupAlias = intent.getStringExtra("sub_group_alias");
				String contactAlias = intent.getStringExtra("contact_alias");
				DmrTCurrentContact dmrTCurrentContact = new DmrTCurrentContact(subGroupIndex, contactIndex, subGroupAlias, contactAlias);
				mDmrTCurrentContactListener.onCallback(dmrTCurrentContact);
			}
		}
	}
}
