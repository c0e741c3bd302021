/*
 * Holds one channel's parameter set as scalar ints plus three arrays and moves it between
 * processes through Android's Parcel. writeToParcel writes the three ints, the two int arrays and
 * the typed ConfigContent array in a fixed order. The private Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package android.dsp.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class ChannelParameterXmlData implements Parcelable {

	/**
	 * The three scalars start at -1 until a caller sets them or they are read from a Parcel.
	 */
	public int ChannelType = -1;
	public int ChannelID = -1;
	public int Number = -1;

	public int[] ConfigType;

	public int[] DataLen;

	public ConfigContent[] configContents; // 各个ConfigType对应的参数数据

	public ChannelParameterXmlData() {

	}

	@Override
	public String toString() {
		return "ChannelParameterXmlData [ChannelType=" + ChannelType + ", ChannelID=" + ChannelID + ", Number=" + Number + ", ConfigType=" + Arrays.toString(ConfigType) + ", DataLen=" + Arrays.toString(DataLen) + ", configContents=" + Arrays.toString(configContents) + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ChannelType);
		dest.writeInt(ChannelID);
		dest.writeInt(Number);
		dest.writeIntArray(ConfigType);
		dest.writeIntArray(DataLen);
		// A null configContents is written as length -1 and comes back as null. Each element is
		// flattened by ConfigContent.writeToParcel with flags 0.
		dest.writeTypedArray(configContents, 0);
	}
	public static final Parcelable.Creator<ChannelParameterXmlData> CREATOR = new Creator<ChannelParameterXmlData>() {
		@Override
		public ChannelParameterXmlData createFromParcel(Parcel source) {
			return new ChannelParameterXmlData(source);
		}

		@Override
		public ChannelParameterXmlData[] newArray(int size) {
			return new ChannelParameterXmlData[size];
		}
	};
	/**
	 * Reads must follow writeToParcel field for field, because swapping any two lines would shift
	 * every later value.
	 */
	private ChannelParameterXmlData(Parcel source)
	{

		ChannelType = source.readInt();

		ChannelID = source.readInt();

		Number = source.readInt();

		ConfigType = source.createIntArray();

		DataLen = source.createIntArray();

		configContents = source
				.createTypedArray(ConfigContent.CREATOR);

	}
}
