/*
 * Parcelable holder for remote-monitor details: a process value, an E2EE value, the sender's ID
 * and alias, and a reserved int. writeToParcel and the private Parcel constructor, reached through
 * CREATOR, use the same field order.
 */
package android.dsp.dmr.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DSDmrCRemoteMonitorInfor implements Parcelable {
	public int Process;
	public int E2EE;
	public int SenderID;
	public String SenderAlias;
	public int Reserved;

	/**
	 * Sets the ints to -1 and the alias to the empty string rather than null.
	 */
	public DSDmrCRemoteMonitorInfor() {
		super();
		Process = -1;
		E2EE = -1;
		SenderID = -1;
		SenderAlias = "";
		Reserved = -1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(Process);
		dest.writeInt(E2EE);
		dest.writeInt(SenderID);
		// The alias is written between SenderID and Reserved, and the reading constructor takes it
		// from the same position.
		dest.writeString(SenderAlias);
		dest.writeInt(Reserved);
	}

	public static final Creator<DSDmrCRemoteMonitorInfor> CREATOR = new Creator<DSDmrCRemoteMonitorInfor>() {
		@Override
		public DSDmrCRemoteMonitorInfor createFromParcel(Parcel source) {
			return new DSDmrCRemoteMonitorInfor(source);
		}
		
		@Override
		public DSDmrCRemoteMonitorInfor[] newArray(int size) {
			return new DSDmrCRemoteMonitorInfor[size];
		}
	};

	/**
	 * Reads in write order; any change to the field list must be made on both sides.
	 */
	private DSDmrCRemoteMonitorInfor(Parcel in) {
		Process = in.readInt();
		E2EE = in.readInt();
		SenderID = in.readInt();
		SenderAlias = in.readString();
		Reserved = in.readInt();
	}

	@Override
	public String toString() {
		return "DSDmrCRemoteMonitorInfor [Process=" + Process + ", E2EE="
				+ E2EE + ", SenderID=" + SenderID + ", SenderAlias="
				+ SenderAlias + ", Reserved=" + Reserved + "]";
	}
}
