package android.dsp.proxy;

import android.dsp.dmrT.bean.DmrTSubGroupContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The radio's DMR trunking contacts for the SDK: sub groups (by alias) and their contacts as the
 * radio's configuration holds them, empty while it holds none.
 */
public class DmrContactManager {

	private final List<String> mSubGroups = new ArrayList<>();
	private final List<List<DmrTSubGroupContactInfo>> mContacts = new ArrayList<>();
	private final DmrTSubGroupContactInfo mCurrentContact = new DmrTSubGroupContactInfo();

	public List<String> getDmrTSubGroupList() {
		return mSubGroups;
	}

	public List<DmrTSubGroupContactInfo> getDmrTSubGroupContactList(int subGroupIndex) {
		return mContacts.get(subGroupIndex);
	}

	public DmrTSubGroupContactInfo getDmrTContactInfoOfSubgroup(int subGroupIndex, int contactIndex) {
		return mContacts.get(subGroupIndex).get(contactIndex);
	}

	public DmrTSubGroupContactInfo getDmrTCurrentContact() {
		return mCurrentContact;
	}
}
