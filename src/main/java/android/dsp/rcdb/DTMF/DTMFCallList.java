/*
 * Holds one DTMF call-list entry, passes it between Android components as a Parcelable, and packs
 * it into a fixed-size byte record with toHrcppBytes. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so both must change together. Numeric fields start
 * at -1 and strings empty until set.
 */
package android.dsp.rcdb.DTMF;

import android.dsp.Utils.BytesStringUtils;
import android.os.Parcel;
import android.os.Parcelable;

public class DTMFCallList  implements Parcelable{
	public static int CALL_ALIAS_SIZE=32;
	public static int CALL_ID_SIZE = 9;

	/**
	 * Length of the array toHrcppBytes returns; only its first 11 bytes are filled and the rest
	 * stay zero.
	 */
	public static int HRCPP_BYTES_SIZE=19;
	
	public int index=-1;//该类除了算上所需要的参数以外，还包括该信道在存储器中的所处列表位置
	public String Call_Alias="";
	public String Call_ID="";
	public int DTMF_System=-1;//2bit
	public int Strip_CTCSS_or_CDCSS=-1;//1bit
	public int Display_ID=-1;//1bit
	public int Reserved1=-1;//4bit
	public int Revert_Channel=-1;
	
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((Call_Alias == null) ? 0 : Call_Alias.hashCode());
		result = prime * result + ((Call_ID == null) ? 0 : Call_ID.hashCode());
		result = prime * result + DTMF_System;
		result = prime * result + Display_ID;
		result = prime * result + Reserved1;
		result = prime * result + Revert_Channel;
		result = prime * result + Strip_CTCSS_or_CDCSS;
		result = prime * result + index;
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
		DTMFCallList other = (DTMFCallList) obj;
		if (Call_Alias == null) {
			if (other.Call_Alias != null)
				return false;
		} else if (!Call_Alias.equals(other.Call_Alias))
			return false;
		if (Call_ID == null) {
			if (other.Call_ID != null)
				return false;
		} else if (!Call_ID.equals(other.Call_ID))
			return false;
		if (DTMF_System != other.DTMF_System)
			return false;
		if (Display_ID != other.Display_ID)
			return false;
		if (Reserved1 != other.Reserved1)
			return false;
		if (Revert_Channel != other.Revert_Channel)
			return false;
		if (Strip_CTCSS_or_CDCSS != other.Strip_CTCSS_or_CDCSS)
			return false;
		// Because index is compared, identical entries at different list positions are unequal;
		// hashCode mixes index in to stay consistent with this.
		if (index != other.index)
			return false;
		return true;
	}


	public DTMFCallList() {
		super();
	}
	protected DTMFCallList(Parcel in) {  
        index=in.readInt();
        Call_Alias=in.readString();
        Call_ID=in.readString();
        DTMF_System=in.readInt();        
        Strip_CTCSS_or_CDCSS=in.readInt();
        Display_ID=in.readInt();
        Reserved1=in.readInt();
        Revert_Channel=in.readInt();
    }
	@Override
	public String toString() {
		return "DTMFCallList [Call_Alias=" + Call_Alias + ", Call_ID="
				+ Call_ID + ", DTMF_System=" + DTMF_System
				+ ", Strip_CTCSS_or_CDCSS=" + Strip_CTCSS_or_CDCSS
				+ ", Display_ID=" + Display_ID
				+ ", Reserved1=" + Reserved1 + ", Revert_Channel="
				+ Revert_Channel + "]";
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(index);
		dest.writeString(Call_Alias); 
		dest.writeString(Call_ID);   
		dest.writeInt(DTMF_System);
		dest.writeInt(Strip_CTCSS_or_CDCSS); 
		dest.writeInt(Display_ID);
		dest.writeInt(Reserved1); 
		dest.writeInt(Revert_Channel); 
	}
	@Override
	public int describeContents() {
		return 0;
	}

	public byte[] toHrcppBytes(){//Call_ID 9字节+标志位 1字节+Revert_Channel 1字节
		
		byte[] data=new byte[HRCPP_BYTES_SIZE];
		int pos=0;
		byte[] temp=null;
		
		// The encoded Call_ID is cut to CALL_ID_SIZE bytes; a shorter result leaves the rest of
		// the first nine bytes zero.
		temp=BytesStringUtils.StringTobyteUS_ASCII(Call_ID);
		for(int i=0;i<Math.min(temp.length, CALL_ID_SIZE);i++)
			data[pos+i]=temp[i];
		// pos advances the full nine bytes whatever the ID length, so the flag byte always lands
		// at index 9.
		pos=pos+CALL_ID_SIZE;
		
	
		// Bits 0-1 hold DTMF_System, bit 2 Strip_CTCSS_or_CDCSS, bit 3 Display_ID, bits 4-7
		// Reserved1; for example 2, 1, 0, 0 gives 0x02|0x04 = 0x06, while the untouched -1
		// defaults give 0xFF.
		data[pos+0]=(byte) ( (0x03&DTMF_System)|((0x01&Strip_CTCSS_or_CDCSS)<<2)|((0x01&Display_ID)<<3)|((0x0f&Reserved1)<<4) );	
		// The cast keeps only the low 8 bits, so -1 becomes 0xFF and 256 becomes 0.
		data[pos+1]=(byte) Revert_Channel;	
		return data;
	}
    /**
     * Android uses this to rebuild entries from a Parcel and to allocate typed arrays of them.
     */
    public static final Parcelable.Creator<DTMFCallList> CREATOR = new Parcelable.Creator<DTMFCallList>() {
        @Override
        public DTMFCallList createFromParcel(Parcel in) {
            return new DTMFCallList(in);
        }
        @Override
        public DTMFCallList[] newArray(int size) {
            return new DTMFCallList[size];
        }
    }; 
}
