/*
 * Wraps one raw byte block so it can travel inside the typed arrays of ChannelParameterXmlData and
 * OneDimensionalXmlData, written and read as a single length-prefixed byte array.
 */
package android.dsp.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class ConfigContent implements Parcelable {

	public byte[] configContent;

	public ConfigContent() {

	}

	@Override
	public String toString() {
		return "ConfigContent [configContent=" + Arrays.toString(configContent) + "]";
	}

	@Override
	public int describeContents() {

		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByteArray(configContent);
	}
	public static final Parcelable.Creator<ConfigContent> CREATOR = new Creator<ConfigContent>() {
		@Override
		public ConfigContent createFromParcel(Parcel source) {
			return new ConfigContent(source);
		}

		@Override
		public ConfigContent[] newArray(int size) {
			return new ConfigContent[size];
		}
	};
	private ConfigContent(Parcel source)
	{

		// A null array written by writeToParcel comes back as null here, not as an empty array.
		configContent = source.createByteArray();

	}
}
