/*
 * Carries the reply to a set-channel-parameters request across processes as a Parcelable. The
 * reply is a count plus two int arrays, ConfigType and Result.
 */
package android.dsp.dmr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * DMR设置信道参数响应信息。
 * 
 *
 */
public class DSDmrCSetChParamReply implements Parcelable{
	public int Number;
	public int[]ConfigType;
	public int[]Result;
	
	public DSDmrCSetChParamReply(){
	}
	
	/**
	 * createIntArray reads the length prefix that writeIntArray wrote. A null array comes back as
	 * null and an empty one as a zero-length array. Number is read separately and is not derived
	 * from either length.
	 */
	private DSDmrCSetChParamReply(Parcel parcel){
		this.Number = parcel.readInt();
		this.ConfigType = parcel.createIntArray();
		this.Result = parcel.createIntArray();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(Number);
		dest.writeIntArray(ConfigType);
		dest.writeIntArray(Result);
	}
	
	public static final Parcelable.Creator<DSDmrCSetChParamReply> CREATOR = new Parcelable.Creator<DSDmrCSetChParamReply>(){
        public DSDmrCSetChParamReply createFromParcel(Parcel source){
            return new DSDmrCSetChParamReply(source);
        }
        
        public DSDmrCSetChParamReply[] newArray(int size){
            return new DSDmrCSetChParamReply[size];
        }
    };

	@Override
	public String toString() {
		return "DSDmrCSetChParamReply [Number=" + Number + ", ConfigType="
				+ Arrays.toString(ConfigType) + ", Result=" + Arrays.toString(Result) + "]";
	}
    
    
}
