/*
 * Holds one parameter block as two ints and three arrays and parcels it in the same way as
 * ChannelParameterXmlData, without the channel fields. The write order is BlockId, ParamNumber,
 * ParamSerialNum, DataLen, then the typed ConfigContent array. The private constructor reached
 * through CREATOR reads them back in that same order.
 */
package android.dsp.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class OneDimensionalXmlData implements Parcelable {

	/**
	 * Both ints start at -1 until a caller fills them or they are read from a Parcel.
	 */
	public int BlockId = -1;
	public int ParamNumber = -1;

	/**
	 * Each array is parceled with its own length prefix, so nothing here ties the lengths of
	 * ParamSerialNum, DataLen and configContents to each other or to ParamNumber.
	 */
	public int[] ParamSerialNum;

	public int[] DataLen;

	public ConfigContent[] configContents;

	public OneDimensionalXmlData() {

	}

	@Override
	public String toString() {
		return "OneDimensionalXmlData [BlockId=" + BlockId + ", ParamNumber=" + ParamNumber + ", ParamSerialNum=" + Arrays.toString(ParamSerialNum) + ", DataLen=" + Arrays.toString(DataLen) + ", configContents=" + Arrays.toString(configContents) + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(BlockId);
		dest.writeInt(ParamNumber);
		dest.writeIntArray(ParamSerialNum);
		dest.writeIntArray(DataLen);
		// Each ConfigContent is written with flags 0. A null element is written as a marker and
		// comes back as a null element from createTypedArray.
		dest.writeTypedArray(configContents, 0);
	}
	public static final Parcelable.Creator<OneDimensionalXmlData> CREATOR = new Creator<OneDimensionalXmlData>() {
		@Override
		public OneDimensionalXmlData createFromParcel(Parcel source) {
			return new OneDimensionalXmlData(source);
		}

		@Override
		public OneDimensionalXmlData[] newArray(int size) {
			return new OneDimensionalXmlData[size];
		}
	};
	private OneDimensionalXmlData(Parcel source)
	{

		BlockId = source.readInt();

		ParamNumber = source.readInt();

		ParamSerialNum = source.createIntArray();

		DataLen = source.createIntArray();

		configContents = source
				.createTypedArray(ConfigContent.CREATOR);


	}
}
