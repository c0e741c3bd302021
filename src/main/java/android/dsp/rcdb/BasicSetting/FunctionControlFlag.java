/*
 * Carries two function flags that travel as ints through Parcel and as a 2-byte block from
 * toHrcppBytes. Both flags share the first byte, and the second byte is always zero.
 */
package android.dsp.rcdb.BasicSetting;

import android.os.Parcel;
import android.os.Parcelable;

public class FunctionControlFlag implements Parcelable 
{
    /**
     * Both flags default to 0. toHrcppBytes does not mask them, so a value other than 0 or 1
     * spills into neighbouring bits.
     */
    public int RecorderFunctionControl=0;//byte0 bit_0 Recorder Function Control
    public int TrainBroadcastFunctionControl=0;//byte0 bit_1 Train Broadcast Function Control

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + RecorderFunctionControl;
		result = prime * result + TrainBroadcastFunctionControl;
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
		FunctionControlFlag other = (FunctionControlFlag) obj;
		if (RecorderFunctionControl != other.RecorderFunctionControl)
			return false;
		if (TrainBroadcastFunctionControl != other.TrainBroadcastFunctionControl)
			return false;
		return true;
	}
	public FunctionControlFlag()
	{
		super();
	}
    
    /**
     * Reads in the same order as writeToParcel writes; swapping the two lines would exchange the
     * flags on the receiving side.
     */
    private FunctionControlFlag(Parcel in) 
    {    
    	RecorderFunctionControl = in.readInt();
    	TrainBroadcastFunctionControl = in.readInt();
    }
    public static final Parcelable.Creator<FunctionControlFlag> CREATOR = new Parcelable.Creator<FunctionControlFlag>() 
    {
      public FunctionControlFlag createFromParcel(Parcel in) 
      {
        return new FunctionControlFlag(in);
      }

      public FunctionControlFlag[] newArray(int size) 
      {
        return new FunctionControlFlag[size];
      }
    };


    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel destination, int flag) 
    {
    	destination.writeInt(RecorderFunctionControl);
    	destination.writeInt(TrainBroadcastFunctionControl);
    }

    @Override
    public String toString() {
        return "FunctionControlFlag [RecorderFunctionControl="
                + RecorderFunctionControl + ", TrainBroadcastFunctionControl="
                + TrainBroadcastFunctionControl + "]";
    }
    
    
    
    /**
     * Public and not final; toHrcppBytes writes indexes 0 and 1, so the value must stay at least
     * 2.
     */
    public static int  HRCPP_BYTES_SIZE=2;
    public byte[] toHrcppBytes()
    {
        byte[] byteFunctionControlFlag=new byte[HRCPP_BYTES_SIZE];
        // RecorderFunctionControl fills bit 0 and TrainBroadcastFunctionControl bit 1. For
        // example, 1 and 1 give 0x03; TrainBroadcastFunctionControl=2 would set bit 2 instead.
        byteFunctionControlFlag[0]=(byte) (RecorderFunctionControl|(TrainBroadcastFunctionControl<<1));
        // Byte 1 is fixed at zero whatever the fields hold.
        byteFunctionControlFlag[1]=(byte) 0x00;
        return byteFunctionControlFlag;
    }
}
