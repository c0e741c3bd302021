/*
 * Carries four version strings through a Parcel, written and read in the same fixed order:
 * firmwareVer, basebandFirmwareVer, radioDataVer, then ipaDataVer.
 */
package android.dsp.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DSRadioInfo implements Parcelable {
	/**
	 * The fields default to empty strings, so a freshly built object prints no "null" in toString.
	 * A null assigned before parceling is written and read back as null.
	 */
	public String firmwareVer = "";
	public String basebandFirmwareVer = "";
	public String radioDataVer = "";
	public String ipaDataVer = "";

	public DSRadioInfo() {

	}

	@Override
	public String toString() {
		return "DSRadioInfo [firmwareVer=" + firmwareVer + ", basebandFirmwareVer=" + basebandFirmwareVer + ", radioDataVer=" + radioDataVer + ", ipaDataVer=" + ipaDataVer + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(firmwareVer);
		dest.writeString(basebandFirmwareVer);
		dest.writeString(radioDataVer);
		dest.writeString(ipaDataVer);
	}
	public static final Parcelable.Creator<DSRadioInfo> CREATOR = new Creator<DSRadioInfo>() {
		@Override
		public DSRadioInfo createFromParcel(Parcel source) {
			return new DSRadioInfo(source);
		}

		@Override
		public DSRadioInfo[] newArray(int size) {
			return new DSRadioInfo[size];
		}
	};

	/**
	 * The order of the readString calls must match writeToParcel exactly, since the strings carry
	 * no field tags.
	 */
	private DSRadioInfo(Parcel source)
	{
		firmwareVer = source.readString();
		basebandFirmwareVer = source.readString();
		radioDataVer = source.readString();
		ipaDataVer = source.readString();
	}
}
