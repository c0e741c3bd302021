/*
 * Holds four battery-save settings as a Parcelable and packs them into a 2-byte array with
 * toHrcppBytes. The Parcel constructor reads the ints in the order that writeToParcel writes them
 * (Battery_Save, Battery_Save_Mode, Reserved, Battery_Save_Mode_Delay_Time), so the two must
 * change together.
 */
package android.dsp.rcdb.BasicSetting;

import android.os.Parcel;
import android.os.Parcelable;

public class BatterySave implements Parcelable {
	/**
	 * toHrcppBytes writes indices 0 and 1, so this mutable static must stay at least 2.
	 */
	public static int HRCPP_BYTES_SIZE = 2;

	public int Battery_Save;
	public int Battery_Save_Mode;
	public int Reserved;
	public int Battery_Save_Mode_Delay_Time;


	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + Battery_Save;
		result = prime * result + Battery_Save_Mode;
		result = prime * result + Battery_Save_Mode_Delay_Time;
		result = prime * result + Reserved;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		BatterySave other = (BatterySave) obj;
		if (Battery_Save != other.Battery_Save)
			return false;
		if (Battery_Save_Mode != other.Battery_Save_Mode)
			return false;
		if (Battery_Save_Mode_Delay_Time != other.Battery_Save_Mode_Delay_Time)
			return false;
		if (Reserved != other.Reserved)
			return false;
		return true;
	}

	/**
	 * All fields start at -1, so a default object packs to 0xFF, 0xFF.
	 */
	public BatterySave() {
		Battery_Save = -1;
		Battery_Save_Mode = -1;
		Reserved = -1;
		Battery_Save_Mode_Delay_Time = -1;
	}

	/** 从Parcel中读取数据 **/
	private BatterySave(Parcel source) {
		Battery_Save = source.readInt();
		Battery_Save_Mode = source.readInt();
		Reserved = source.readInt();
		Battery_Save_Mode_Delay_Time = source.readInt();
	}

	/** 实现Parcelable中的方法 **/
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(Battery_Save);
		dest.writeInt(Battery_Save_Mode);
		dest.writeInt(Reserved);
		dest.writeInt(Battery_Save_Mode_Delay_Time);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<BatterySave> CREATOR = new Creator<BatterySave>() {
		@Override
		public BatterySave createFromParcel(Parcel source) {
			return new BatterySave(source);
		}

		@Override
		public BatterySave[] newArray(int size) {
			return new BatterySave[size];
		}
	};

	@Override
	public String toString() {
		return "BatterySave [Battery_Save=" + Battery_Save + ", Battery_Save_Mode=" + Battery_Save_Mode + ", Reserved="
				+ Reserved + ", Battery_Save_Mode_Delay_Time=" + Battery_Save_Mode_Delay_Time + "]";
	}

	public byte[] toHrcppBytes() {
		byte[] tempTypeParam = new byte[HRCPP_BYTES_SIZE];
		// Bit 0 takes Battery_Save unmasked, bits 1-3 take Battery_Save_Mode masked to 3 bits, and
		// bits 4-7 take Reserved masked to 4 bits. Example: Battery_Save 1, mode 3 and Reserved 0
		// give 1 | 6 = 0x07. A Battery_Save other than 0 or 1 also sets higher bits.
		tempTypeParam[0] = (byte) ((Battery_Save)|((Battery_Save_Mode&0x07)<<1)|((Reserved&0x0f)<<4));
		// Only the low 8 bits of the delay are kept, so 300 becomes 0x2C.
		tempTypeParam[1] = (byte)Battery_Save_Mode_Delay_Time;
		return tempTypeParam;
	}


}
