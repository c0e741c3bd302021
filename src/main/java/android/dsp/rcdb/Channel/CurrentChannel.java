/*
 * Holds one channel selection as a type code plus a digital and an analog channel object, and
 * carries it across Android Parcels. writeToParcel and the Parcel constructor must stay in step:
 * first an int, then the digital channel, then the analog one. Either channel may be null.
 */
package android.dsp.rcdb.Channel;

import android.os.Parcel;
import android.os.Parcelable;

public class CurrentChannel implements Parcelable {
	public static final Creator<CurrentChannel> CREATOR = new Creator<CurrentChannel>() {
		@Override
		public CurrentChannel createFromParcel(Parcel source) {
			return new CurrentChannel(source);
		}

		@Override
		public CurrentChannel[] newArray(int size) {
			return new CurrentChannel[size];
		}
	};

	/**
	 * Starts at -1 until a value is assigned; no code here checks it against which channel field
	 * is set.
	 */
	public int Channel_Type = -1;
	public DigitalChannel digitalChannel = null;
	public AnalogChannel analogChannel = null;
	
	public CurrentChannel(){}
	
	public CurrentChannel(int Channel_Type,DigitalChannel digitalChannel,AnalogChannel analogChannel){
		this.Channel_Type = Channel_Type;
		this.digitalChannel = digitalChannel;
		this.analogChannel = analogChannel;
	}

	/**
	 * Reads must follow the exact order of writeToParcel. Each channel is read with its own
	 * class's loader.
	 */
	private CurrentChannel(Parcel source) {
		Channel_Type = source.readInt();
		digitalChannel = source.readParcelable(DigitalChannel.class.getClassLoader());
		analogChannel = source.readParcelable(AnalogChannel.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(Channel_Type);
		// Flag 0 is passed rather than the caller's flags. A null channel is written as a null
		// marker, so readParcelable returns null for it on the other side.
		dest.writeParcelable(digitalChannel, 0);
		dest.writeParcelable(analogChannel, 0);
	}
	
	@Override
	public String toString() {
		return "CurrentChannel [Channel_Type=" + Channel_Type + ", digitalChannel=" + (digitalChannel != null ? digitalChannel
				.toString() : "null") + ", analogChannel=" + (analogChannel != null ? analogChannel.toString() : "null") + "]";
	}	
}
