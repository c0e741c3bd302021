/*
 * Parcelable holder for a preamble call request: an operation, a call type, a byte-array call ID
 * and a reserved int, written and read in that order.
 */
package android.dsp.dmr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class DSDmrCPreambleCall implements Parcelable {
	public int Operation;
	public int CallType;
	/**
	 * The no-argument constructor does not allocate this, so it stays null until a caller sets it.
	 */
	public byte[] CallID;
	public int Reserved;
	
	public DSDmrCPreambleCall() {
		super();
		Operation = -1;
		CallType = -1;
		Reserved = -1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(Operation);
		dest.writeInt(CallType);
		// A null CallID is written as length -1 and read back as null by createByteArray.
		dest.writeByteArray(CallID);
		dest.writeInt(Reserved);
	}

	public static final Creator<DSDmrCPreambleCall> CREATOR = new Creator<DSDmrCPreambleCall>() {
		@Override
		public DSDmrCPreambleCall createFromParcel(Parcel source) {
			return new DSDmrCPreambleCall(source);
		}

		@Override
		public DSDmrCPreambleCall[] newArray(int size) {
			return new DSDmrCPreambleCall[size];
		}
	};

	private DSDmrCPreambleCall(Parcel in) {
		Operation = in.readInt();
		CallType = in.readInt();
		// The restored array takes whatever length was written.
		CallID = in.createByteArray();
		Reserved = in.readInt();
	}

	@Override
	public String toString() {
		// A null CallID prints as "null".
		return "DSDmrCPreambleCall [Operation=" + Operation + ", CallType="
				+ CallType + ", CallID=" + Arrays.toString(CallID)
				+ ", Reserved=" + Reserved + "]";
	}
}
