/*
 * Wraps one quick-text string, sends it across Parcels as a single string, and packs it into a
 * fixed 128-byte block with toHrcppBytes. equals and hashCode compare only that string and treat
 * two nulls as equal.
 */
package android.dsp.rcdb.DMRService;

import android.dsp.Utils.BytesStringUtils;
import android.os.Parcel;
import android.os.Parcelable;

public class QuickText implements Parcelable {
	public static final Creator<QuickText> CREATOR = new Creator<QuickText>() {
		@Override
		public QuickText createFromParcel(Parcel source) {
			return new QuickText(source);
		}

		@Override
		public QuickText[] newArray(int size) {
			return new QuickText[size];
		}
	};

	/**
	 * Sets the length of the block toHrcppBytes allocates. The copy loop is bounded by the array
	 * length, so any non-negative value avoids an index error.
	 */
	public static int HRCPP_BYTES_SIZE = 128;

	public static int QUICK_TEXT_SIZE = 128;

	public String Quick_Text = "";

	public QuickText() {
	}

	private QuickText(Parcel source) {
		Quick_Text = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(Quick_Text);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((Quick_Text == null) ? 0 : Quick_Text.hashCode());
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
		QuickText other = (QuickText) obj;
		if (Quick_Text == null) {
			if (other.Quick_Text != null)
				return false;
		} else if (!Quick_Text.equals(other.Quick_Text))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "Quick_Text=" + Quick_Text + "]";
	}

	/**
	 * Copies the encoded text into the front of the block. If the encoding is longer than 128
	 * bytes, only the first 128 bytes are copied.
	 */
	public byte[] toHrcppBytes() {
		byte[] data = new byte[HRCPP_BYTES_SIZE];
		byte[] localName = BytesStringUtils.StringTobyteUTF_16BE(this.Quick_Text);
		// Bytes past the end of the encoding stay zero because new arrays start zero-filled. A
		// 20-byte encoding fills indices 0 to 19 and leaves 20 to 127 as 0; a 200-byte one keeps
		// only bytes 0 to 127.
		for (int i = 0; i < Math.min(localName.length, data.length); i++) {
			data[i + 0] = localName[i];
		}
		return data;
	}

}
