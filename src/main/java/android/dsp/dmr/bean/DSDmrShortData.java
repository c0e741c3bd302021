/*
 * Carries one short DMR data message across a Parcel: a result code, a call type, a request id,
 * several address ids, a length and a byte payload. writeToParcel and the private Parcel
 * constructor, reached through CREATOR, move the ten fields in one fixed order, so any field that
 * is added or moved must change in both places. Int fields default to -1 and ShortData to null.
 */
package android.dsp.dmr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class DSDmrShortData implements Parcelable{

	public int Result = -1;
	public int CallType = -1;
	public int RequestID = -1;
	public int DestID = -1;
	public int SrcID = -1;
	public int GroupID = -1;
	/**
	 * Nothing here ties DataLen to ShortData.length; both are carried exactly as set.
	 */
	public int DataLen = -1;
	public byte[] ShortData;
	public int TargetID = -1;
	public int SourceID = -1;
	
	public DSDmrShortData() {}

	private DSDmrShortData(Parcel in) {
		
		Result = in.readInt();
		CallType = in.readInt();
		RequestID = in.readInt();
		DestID = in.readInt();
		SrcID = in.readInt();
		GroupID = in.readInt();
		DataLen = in.readInt();
		// writeByteArray writes a null ShortData as a length of -1, and createByteArray turns that
		// back into null.
		ShortData = in.createByteArray();
		TargetID = in.readInt();
		SourceID = in.readInt();
	}
	
	public static final Creator<DSDmrShortData> CREATOR = new Creator<DSDmrShortData>() {
		
		@Override
		public DSDmrShortData createFromParcel(Parcel paramParcel) {
			return new DSDmrShortData(paramParcel);
		}
		
		@Override
		public DSDmrShortData[] newArray(int paramInt) {
			return new DSDmrShortData[paramInt];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel paramParcel, int paramInt) {
		paramParcel.writeInt(Result);
		paramParcel.writeInt(CallType);
		paramParcel.writeInt(RequestID);
		paramParcel.writeInt(DestID);
		paramParcel.writeInt(SrcID);
		paramParcel.writeInt(GroupID);
		paramParcel.writeInt(DataLen);
		paramParcel.writeByteArray(ShortData);
		paramParcel.writeInt(TargetID);
		paramParcel.writeInt(SourceID);
	}

	@Override
	public String toString() {
		return "DSDmrShortData [Result=" + Result + ", CallType=" + CallType
				+ ", RequestID=" + RequestID + ", DestID=" + DestID
				+ ", SrcID=" + SrcID + ", GroupID=" + GroupID + ", DataLen="
				+ DataLen + ", ShortData=" + Arrays.toString(ShortData)
				+ ", TargetID=" + TargetID + ", SourceID=" + SourceID + "]";
	}
}
