/*
 * Parcelable holder for a one-touch call or message entry: four ints and a text body.
 * writeToParcel and the private Parcel constructor, reached through CREATOR, share one fixed field
 * order.
 */
package android.dsp.dmr.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DSDmrCOneTouchCall implements Parcelable {
	public int CallMessageType;
	public int ContactType;
	/**
	 * A separate int that nothing ties to the length of TextMessageContent; the two can disagree.
	 */
	public int InputTextLength;
	public String TextMessageContent;
	public int ContactID;

	/**
	 * Starts the ints at -1 and the text at the empty string rather than null.
	 */
	public DSDmrCOneTouchCall() {
		super();
		CallMessageType = -1;
		ContactType = -1;
		InputTextLength = -1;
		TextMessageContent = "";
		ContactID = -1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(CallMessageType);
		dest.writeInt(ContactType);
		dest.writeInt(InputTextLength);
		// The text sits between InputTextLength and ContactID in the parcel, and the read side
		// takes it at the same spot.
		dest.writeString(TextMessageContent);
		dest.writeInt(ContactID);
	}

	public static final Creator<DSDmrCOneTouchCall> CREATOR = new Creator<DSDmrCOneTouchCall>() {
		@Override
		public DSDmrCOneTouchCall createFromParcel(Parcel source) {
			return new DSDmrCOneTouchCall(source);
		}

		@Override
		public DSDmrCOneTouchCall[] newArray(int size) {
			return new DSDmrCOneTouchCall[size];
		}
	};

	/**
	 * Mirrors the write order field by field.
	 */
	private DSDmrCOneTouchCall(Parcel in) {
		CallMessageType = in.readInt();
		ContactType = in.readInt();
		InputTextLength = in.readInt();
		TextMessageContent = in.readString();
		ContactID = in.readInt();

	}

	@Override
	public String toString() {
		return "DSDmrCOneTouchCall [CallMessageType=" + CallMessageType
				+ ", ContactType=" + ContactType + ", InputTextLength="
				+ InputTextLength + ", TextMessageContent="
				+ TextMessageContent + ", ContactID=" + ContactID + "]";
	}
}
