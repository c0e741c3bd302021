/*
 * Pairs an Rx group id with its name and carries the pair across processes as a Parcelable.
 */
package android.dsp.dmr.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * DMR接收组
 */
public class DSDmrCRxGroup implements Parcelable {

	public int rxGroupId;
	public String rxGroupName;
	
	/**
	 * Leaves rxGroupId at 0 and rxGroupName null until they are set.
	 */
	public DSDmrCRxGroup() {
	}
	
	/**
	 * Reads the id before the name, the same order writeToParcel uses. Any new field must be added
	 * at the same position in both methods.
	 */
	private DSDmrCRxGroup(Parcel parcel){
		this.rxGroupId = parcel.readInt();
		this.rxGroupName = parcel.readString();
	}
	
    public int describeContents(){
        return 0;
    }
    
    public void writeToParcel(Parcel dest, int flags){
        dest.writeInt(this.rxGroupId);
        dest.writeString(this.rxGroupName);
    }
    
    public static final Parcelable.Creator<DSDmrCRxGroup> CREATOR = new Parcelable.Creator<DSDmrCRxGroup>(){
        public DSDmrCRxGroup createFromParcel(Parcel source){
            return new DSDmrCRxGroup(source);
        }
        
        public DSDmrCRxGroup[] newArray(int size){
            return new DSDmrCRxGroup[size];
        }
    };

	@Override
	public String toString() {
		return "DSRxGroupInfo [rxGroupId=" + rxGroupId + ", rxGroupName="
				+ rxGroupName + "]";
	}
	
	
}
