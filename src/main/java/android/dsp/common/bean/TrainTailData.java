/*
 * Carries a query reply with two int type codes and four byte fields through a Parcel:
 * QueryReplyType, QueryEquipmentType, TrainTailID, TrainID, Time, Data, written and read in that
 * order.
 */
package android.dsp.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class TrainTailData implements Parcelable {
	/**
	 * The type codes start at -1 and the byte fields at null until they are set or read from a
	 * Parcel.
	 */
	public int QueryReplyType = -1;
	public int QueryEquipmentType = -1;
	public byte[] TrainTailID = null;
	public byte[] TrainID = null;
	public byte[] Time = null;
	public byte[] Data = null;

	public TrainTailData() {

	}

	@Override
	public String toString() {
		// Arrays.toString prints "null" for any unset byte field, so toString works on a fresh
		// object without throwing.
		return "TrainTailData [QueryReplyType=" + QueryReplyType + ", QueryEquipmentType=" + QueryEquipmentType + ", " +
				"TrainTailID=" + Arrays.toString(TrainTailID) + ", TrainID=" + Arrays.toString(TrainID) + ", Time=" +
				Arrays.toString(Time) + ", Data=" + Arrays.toString(Data) + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(QueryReplyType);
		dest.writeInt(QueryEquipmentType);
		dest.writeByteArray(TrainTailID);
		dest.writeByteArray(TrainID);
		dest.writeByteArray(Time);
		dest.writeByteArray(Data);
	}
	public static final Parcelable.Creator<TrainTailData> CREATOR = new Creator<TrainTailData>() {
		@Override
		public TrainTailData createFromParcel(Parcel source) {
			return new TrainTailData(source);
		}

		@Override
		public TrainTailData[] newArray(int size) {
			return new TrainTailData[size];
		}
	};
	/**
	 * Each createByteArray sizes a new array from the parcel, so the four byte fields can differ
	 * in length and any of them can come back null.
	 */
	private TrainTailData(Parcel source)
	{
		QueryReplyType = source.readInt();
		QueryEquipmentType = source.readInt();
		TrainTailID = source.createByteArray();
		TrainID = source.createByteArray();
		Time = source.createByteArray();
		Data = source.createByteArray();
	}
}
