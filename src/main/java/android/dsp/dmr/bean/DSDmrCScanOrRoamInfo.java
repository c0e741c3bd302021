/*
 * Reports the scan or roam state of one channel (status, channel type, index and alias) and moves
 * it across processes as a Parcelable. Unlike the other channel beans here, it defines equals and
 * hashCode over all four fields. Two reports with the same values therefore compare equal and hash
 * alike, so instances can serve as map or set keys.
 */
package android.dsp.dmr.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 扫描信道状态。
 *
 */
public class DSDmrCScanOrRoamInfo implements Parcelable {
	public int status;
	public int channelType;
	public int channelIndex;
	public String channelAlias;

	public DSDmrCScanOrRoamInfo() {

	}
	
	private DSDmrCScanOrRoamInfo(Parcel parcel){
		this.status = parcel.readInt();
		this.channelType = parcel.readInt();
		this.channelIndex = parcel.readInt();
		this.channelAlias = parcel.readString();
	}
	
    public int describeContents(){
        return 0;
    }
    
    public void writeToParcel(Parcel dest, int flags){
        dest.writeInt(this.status);
        dest.writeInt(this.channelType);
        dest.writeInt(this.channelIndex);
        dest.writeString(this.channelAlias);
    }
    
    public static final Parcelable.Creator<DSDmrCScanOrRoamInfo> CREATOR = new Parcelable.Creator<DSDmrCScanOrRoamInfo>(){
        public DSDmrCScanOrRoamInfo createFromParcel(Parcel source){
            return new DSDmrCScanOrRoamInfo(source);
        }
        
        public DSDmrCScanOrRoamInfo[] newArray(int size){
            return new DSDmrCScanOrRoamInfo[size];
        }
    };
    
	/**
	 * Folds the alias hash, channelIndex, channelType and status into a 31-based polynomial. For a
	 * null alias and all ints at 0, the steps give 31, 961, 29791 and 923521.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((channelAlias == null) ? 0 : channelAlias.hashCode());
		result = prime * result + channelIndex;
		result = prime * result + channelType;
		result = prime * result + status;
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
		DSDmrCScanOrRoamInfo other = (DSDmrCScanOrRoamInfo) obj;
		// A null alias equals only another null alias, which matches hashCode mapping null to 0.
		if (channelAlias == null) {
			if (other.channelAlias != null)
				return false;
		} else if (!channelAlias.equals(other.channelAlias))
			return false;
		if (channelIndex != other.channelIndex)
			return false;
		if (channelType != other.channelType)
			return false;
		if (status != other.status)
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "status: " + status + " channelType: " + channelType
				+ " channelIndex: " + channelIndex + " channelAlias: "
				+ channelAlias;
	}
}
