/*
 * Carries a result code, a block id and a waiting-for-reply flag. setLockParams replaces all three
 * at once, and the flag can also be changed alone. Until they are first set, the result and block
 * id read -1.
 */
package android.dsp.Utils;

public class XmlLock {
	private int mResult = -1;
	private int mBlockId = -1;
	private boolean mWaittingReplyFlag = false;

	public XmlLock() {
		this.mWaittingReplyFlag = false;
	}

	public void setLockParams(int Result, int BlockId, boolean waittingReplyFlag) {
		this.mBlockId = BlockId;
		this.mResult = Result;
		this.mWaittingReplyFlag = waittingReplyFlag;
	}

	public void setWaittingReplyFlag(boolean waittingReplyFlag) {
		this.mWaittingReplyFlag = waittingReplyFlag;
	}

	public boolean getWaittingReplyFlag() {
		return this.mWaittingReplyFlag;
	}

	public int getBlockId() {
		return this.mBlockId;
	}

	public int getResult() {
		return this.mResult;
	}
}
