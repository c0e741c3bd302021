/*
 * Carries seven BT settings (BTPositioning, report interval, IP address string, port, domain name,
 * UUID string and maximum beacon report count) as an Android Parcelable value object.
 * writeToParcel flattens the fields in a fixed order, and CREATOR rebuilds an instance through the
 * private Parcel constructor, which reads them back in that same order. The public constructor
 * supplies defaults, and equals and hashCode compare all seven fields, with null strings handled
 * explicitly.
 */
package android.dsp.rcdb.BasicSetting;

import android.os.Parcel;
import android.os.Parcelable;

public class BT implements Parcelable {
	public static int HRCPP_BYTES_SIZE = 34;
	public static int PASSWORD_SIZE = 16;

	public int BTPositioning;
	public int ReportInterval;
	public String IPAddress; // ("x.x.x.x")
	public int Port;
	public String Domainname; // Domain
	public String UUID; // Uuid
	public int MaximumNumberofBeaconReport;

	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + BTPositioning;
		result = prime * result + ((Domainname == null) ? 0 : Domainname.hashCode());
		result = prime * result + ((IPAddress == null) ? 0 : IPAddress.hashCode());
		result = prime * result + MaximumNumberofBeaconReport;
		result = prime * result + Port;
		result = prime * result + ReportInterval;
		result = prime * result + ((UUID == null) ? 0 : UUID.hashCode());
		return result;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		BT other = (BT) obj;
		if (BTPositioning != other.BTPositioning)
			return false;
		// String fields are compared null-safely: two nulls match, a null and a non-null differ,
		// and otherwise String.equals decides. hashCode uses 0 for a null string so that it stays
		// consistent with this.
		if (Domainname == null) {
			if (other.Domainname != null)
				return false;
		} else if (!Domainname.equals(other.Domainname))
			return false;
		if (IPAddress == null) {
			if (other.IPAddress != null)
				return false;
		} else if (!IPAddress.equals(other.IPAddress))
			return false;
		if (MaximumNumberofBeaconReport != other.MaximumNumberofBeaconReport)
			return false;
		if (Port != other.Port)
			return false;
		if (ReportInterval != other.ReportInterval)
			return false;
		if (UUID == null) {
			if (other.UUID != null)
				return false;
		} else if (!UUID.equals(other.UUID))
			return false;
		return true;
	}

	public BT() {
		BTPositioning = 0;
		ReportInterval = 2;
		IPAddress = "0.0.0.0";
		Port = 0;
		Domainname = "http://";
		UUID = "1918FC80-B111-3441-A9AC-B1001C2FE510";
		MaximumNumberofBeaconReport = 5;
	}

	/** 从Parcel中读取数据 **/
	private BT(Parcel source) {
		// Must read exactly the sequence that writeToParcel writes (int, int, String, int, String,
		// String, int). Reordering either side shifts every later field and pairs int reads with
		// String data.
		BTPositioning = source.readInt();
		ReportInterval = source.readInt();
		IPAddress = source.readString();
		Port = source.readInt();
		Domainname = source.readString();
		UUID = source.readString();
		MaximumNumberofBeaconReport = source.readInt();
	}

	/** 实现Parcelable中的方法 **/
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(BTPositioning);
		dest.writeInt(ReportInterval);
		dest.writeString(IPAddress);
		dest.writeInt(Port);
		dest.writeString(Domainname);
		dest.writeString(UUID);
		dest.writeInt(MaximumNumberofBeaconReport);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The Parcelable contract requires this field. Android looks up the static CREATOR by name to
	 * unmarshal single BT objects and typed arrays.
	 */
	public static final Parcelable.Creator<BT> CREATOR = new Creator<BT>() {
		@Override
		public BT createFromParcel(Parcel source) {
			return new BT(source);
		}

		@Override
		public BT[] newArray(int size) {
			return new BT[size];
		}
	};

	@Override
	public String toString() {
		return "BT [BTPositioning=" + BTPositioning + ", ReportInterval=" + ReportInterval + ", IPAddress=" + IPAddress
				+ ", Port=" + Port + ", Domainname=" + Domainname + ", UUID=" + UUID + ", MaximumNumberofBeaconReport="
				+ MaximumNumberofBeaconReport + "]";
	}

	public byte[] toHrcppBytes() {
		byte[] tempTypeParam = new byte[HRCPP_BYTES_SIZE];

		return tempTypeParam;
	}
}
