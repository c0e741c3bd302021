package android.dsp.dmrT.bean;

/**
 * A DMR trunking contact and the sub group it belongs to.
 */
public class DmrTSubGroupContactInfo {
	public int subGroupIndex;
	public int contactIndex;
	public int contactId;
	public int contacttype;
	public String subGroupAlias;
	public String contactAlias;
}
