/*
 * Parcelable holder for a received message: a serial number, call type, source and target IDs, a
 * timestamp split into six ints, a message type and a raw data payload. writeToParcel and the
 * private Parcel constructor, reached through CREATOR, handle the fields in declaration order.
 */
package android.dsp.dmr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class DSDmrCReceiveMessage implements Parcelable {
	public int serialNum;
	public int callType;
	public int sourceID;
	public int targetID;
	/**
	 * The date and time parts are stored as separate ints with no range checks, so values such as
	 * month 13 pass through unchanged.
	 */
	public int year;
	public int month;
	public int day;
	public int hour;
	public int minute;
	public int second;
	public int MessageType;
	public byte[] Data;

	/**
	 * Only MessageType is set, to -1; the other ints stay at 0 and Data stays null.
	 */
	public DSDmrCReceiveMessage() {
		super();
		MessageType = -1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(serialNum);
		dest.writeInt(callType);
		dest.writeInt(sourceID);
		dest.writeInt(targetID);
		dest.writeInt(year);
		dest.writeInt(month);
		dest.writeInt(day);
		dest.writeInt(hour);
		dest.writeInt(minute);
		dest.writeInt(second);
		dest.writeInt(MessageType);
		// The payload goes last as a length-prefixed array; if it is null, it is written as length
		// -1.
		dest.writeByteArray(Data);
	}

	public static final Creator<DSDmrCReceiveMessage> CREATOR = new Creator<DSDmrCReceiveMessage>() {
		@Override
		public DSDmrCReceiveMessage createFromParcel(Parcel source) {
			return new DSDmrCReceiveMessage(source);
		}

		@Override
		public DSDmrCReceiveMessage[] newArray(int size) {
			return new DSDmrCReceiveMessage[size];
		}
	};

	private DSDmrCReceiveMessage(Parcel in) {
		serialNum = in.readInt();
		callType = in.readInt();
		sourceID = in.readInt();
		targetID = in.readInt();
		year = in.readInt();
		month = in.readInt();
		day = in.readInt();
		hour = in.readInt();
		minute = in.readInt();
		second = in.readInt();
		MessageType = in.readInt();
		// createByteArray returns a new array sized by the written length, or null when -1 was
		// written.
		Data = in.createByteArray();
	}

	@Override
	public String toString() {
		// Arrays.toString shows the payload as signed decimal bytes, or "null".
		return "DSDmrCReceiveMessage [serialNum=" + serialNum + ", callType="
				+ callType + ", sourceID=" + sourceID + ", targetID="
				+ targetID + ", year=" + year + ", month=" + month + ", day="
				+ day + ", hour=" + hour + ", minute=" + minute + ", second="
				+ second + ", MessageType=" + MessageType + ", Data="
				+ Arrays.toString(Data) + "]";
	}
}
