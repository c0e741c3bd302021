/*
 * Pairs a key code with a notify type and parcels them as two ints, key first. The constants give
 * the key codes and the two notify types a caller can place in these fields. The class stores
 * whatever values it is given without checking them against the constants.
 */
package android.dsp.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DSRegisterKeyStatus implements Parcelable {

	/**
	 * Key codes are spread between 2 and 113 with gaps, so they work as identifiers only and not
	 * as indexes into a dense array.
	 */
	public static final int KEY_PTT = 90;
	public static final int KEY_EXTERNAL_PTT = 91;
	public static final int KEY_BT_PTT = 92;
	public static final int KEY_HOME = 80;
	public static final int KEY_TOP = 93;
	public static final int KEY_FRONT_PI = 2;// Front P1
	public static final int KEY_FRONT_P2 = 3;// Front P2
	public static final int KEY_VOLUME_DONW = 23;
	public static final int KEY_VOLUME_UP = 22;
	public static final int KEY_FUNC_SWITCH = 113;
	public static final int KEY_DSP_POWER = 3;
	public static final int KEY_PROGRAMMABLE_1 = 10;
	public static final int KEY_PROGRAMMABLE_2 = 11;
	public static final int KEY_PROGRAMMABLE_3 = 12;
	public static final int KEY_ZONE_UP = 99;
	public static final int KEY_ZONE_DOWN = 100;
	public static final int KEY_CHANNEL_UP = 16;
	public static final int KEY_CHANNEL_DOWN = 17;

	/**
	 * Only these two notify types are defined, and notifyType is stored as given without being
	 * checked against them.
	 */
	public static final int NOTIFY_TYPE_FULL_CONTROL = 2;
	public static final int NOTIFY_TYPE_NOTIFY = 1;

	public int key;
	public int notifyType;

	public DSRegisterKeyStatus() {

	}

	/**
	 * Stores both values as given, while the no-arg constructor leaves both at 0, which matches
	 * neither notify type.
	 */
	public DSRegisterKeyStatus(int key, int notifyType) {
		this.key = key;
		this.notifyType = notifyType;
	}

	@Override
	public String toString() {
		return "DSRegisterKeyStatus [key=" + key + ", notifyType=" + notifyType + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(key);
		dest.writeInt(notifyType);
	}


	public static final Parcelable.Creator<DSRegisterKeyStatus> CREATOR = new Creator<DSRegisterKeyStatus>() {
		@Override
		public DSRegisterKeyStatus createFromParcel(Parcel source) {
			return new DSRegisterKeyStatus(source);
		}
		
		@Override
		public DSRegisterKeyStatus[] newArray(int size) {
			return new DSRegisterKeyStatus[size];
		}
	};
	/**
	 * Reads key and then notifyType, the same order in which writeToParcel writes them.
	 */
	private DSRegisterKeyStatus(Parcel source)
	{
		key = source.readInt();
		notifyType = source.readInt();
	}
}
