/*
 * Bundles one scan list configuration with its channel entries, passes them through an Android
 * Parcel, and packs them into one byte array. toHrcppBytes sizes the array with getDataSize, then
 * copies the configuration bytes, a one-byte entry count and each entry's bytes in list order.
 * Both scanlistConfiguration and scanLists must be set before either method runs.
 */
package android.dsp.rcdb.Scan;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Scan implements Parcelable {

	public static int TRANSFER_TO_HRCPP_NUM_MAX = 8;
	
	public int index = -1;
	public ScanlistConfiguration scanlistConfiguration;
	public List<ScanList> scanLists;

	public Scan() {
		
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Write order index, configuration, list must match the reads in the private Parcel
		// constructor.
		parcel.writeInt(index);
		parcel.writeParcelable(scanlistConfiguration, 0);
		parcel.writeTypedList(scanLists);
	}
	
	public static final Parcelable.Creator<Scan> CREATOR = new Parcelable.Creator<Scan>() {
		@Override
		public Scan createFromParcel(Parcel in) {
			return new Scan(in);
		}
		@Override
		public Scan[] newArray(int size) {
			return new Scan[size];
		}
	};

	private Scan(Parcel in) {
		index = in.readInt();
		scanlistConfiguration = in.readParcelable(ScanlistConfiguration.class.getClassLoader());
		scanLists = in.createTypedArrayList(ScanList.CREATOR);
	}

	@Override
	public String toString() {
		return "Scan [scanlistConfiguration=" + scanlistConfiguration + ", scanLists=" + scanLists + "]";
	}

	public int getDataSize() {
		// The 1 is the count byte; three entries give 1 + 25 + 15 = 41 bytes.
		return (1 + ScanlistConfiguration.HRCPP_BYTES_SIZE + scanLists.size() * ScanList.HRCPP_BYTES_SIZE);
	}
	
	public byte[] toHrcppBytes() {
		byte[] bytes = new byte[getDataSize()];

		int ScanListCnt = scanLists.size();

		int bytesIndex = 0;
		byte[] scanlistConfiguration_bytes = scanlistConfiguration.toHrcppBytes();
		for (int i = 0; i < scanlistConfiguration_bytes.length; i++) {
			bytes[bytesIndex + i] = scanlistConfiguration_bytes[i];
		}
		bytesIndex += scanlistConfiguration_bytes.length;
		// number of scan list entries, 1byte
		bytes[bytesIndex + 0] = (byte) (ScanListCnt & 0xff);
		bytesIndex += 1;

		
		// With three entries, the configuration fills bytes 0 to 24, the count sits at 25 and the
		// entries fill 26 to 40.
		for (ScanList scanList : scanLists) {
			byte[] scanList_bytes = scanList.toHrcppBytes();
			for (int i = 0; i < scanList_bytes.length; i++) {
				bytes[bytesIndex + i] = scanList_bytes[i];
			}
			bytesIndex += scanList_bytes.length;
		}

		return bytes;
	}
}
