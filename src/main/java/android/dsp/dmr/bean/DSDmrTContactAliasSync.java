/*
 * Carries one contact alias sync record across a Parcel: reserved bytes, an operation code, a
 * contact type, and the contact ID and alias as strings. The private Parcel constructor, reached
 * through CREATOR, reads the byte array, two ints and two strings in the same order that
 * writeToParcel writes them.
 */
package android.dsp.dmr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class DSDmrTContactAliasSync implements Parcelable {

	/**
	 * Defaults to nine zero bytes, but the length is not enforced; unparceling keeps whatever
	 * array length was written.
	 */
	public byte Reserved [] = new byte[9];
	/** Delete / Update / Update all */
	public int Operation = -1;
	/** Unit / Group */
	public int ContactType = -1;
	/** ID */
	public String ContactID = "";
	public String ContactAlias = "";
	
	
	public DSDmrTContactAliasSync() {
	}
	
	private DSDmrTContactAliasSync(Parcel in) {
		Reserved = in.createByteArray();
		Operation = in.readInt();
		ContactType = in.readInt();
		// readString gives back null for a string that was written as null, so after a round trip
		// ContactID and ContactAlias are null rather than empty if they were set to null.
		ContactID = in.readString();
		ContactAlias = in.readString();
	}
	
	public static final Creator<DSDmrTContactAliasSync> CREATOR = new Creator<DSDmrTContactAliasSync>() {
		
		@Override
		public DSDmrTContactAliasSync createFromParcel(Parcel paramParcel) {
			return new DSDmrTContactAliasSync(paramParcel);
		}
		
		@Override
		public DSDmrTContactAliasSync[] newArray(int paramInt) {
			return new DSDmrTContactAliasSync[paramInt];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel paramParcel, int paramInt) {
		paramParcel.writeByteArray(Reserved);
		paramParcel.writeInt(Operation);
		paramParcel.writeInt(ContactType);
		paramParcel.writeString(ContactID);
		paramParcel.writeString(ContactAlias);
	}
	
	@Override
	public String toString() {
		return "DSDmrTContactAliasSync [" +
				"Reserved=" + Arrays.toString(Reserved) + ", " +
				"Operation=" + Operation + ", " +
				"ContactType=" + ContactType + ", " +
				"ContactID=" + ContactID + ", " +
				"ContactAlias=" + ContactAlias + "]";
	}
}
