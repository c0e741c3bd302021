/*
 * Holds a call record as seven int fields, each starting at -1, and moves it in two ways.
 * writeToParcel and the Parcel constructor carry all seven ints, index included, across Android
 * IPC in one fixed order. toHrcppBytes packs six of them into an 8-byte big-endian record and
 * leaves index out. equals and hashCode cover all seven fields, so entries that differ only in
 * index never match.
 */
package android.dsp.rcdb.UserInterface;

import android.os.Parcel;
import android.os.Parcelable;

public class OneTouchCall implements Parcelable {	
	/**
	 * Length of the array toHrcppBytes builds. It is public and not final, yet that method writes
	 * indices 0 to 7, so any value below 8 makes it throw ArrayIndexOutOfBoundsException.
	 */
	public static int HRCPP_BYTES_SIZE = 8; 
	
	/**
	 * array index
	 */
	public int index = -1;
    /**
     * Stays -1 until set. toHrcppBytes keeps only its low 8 bits, so an unset value goes out as
     * 0xFF.
     */
    public int Call_Model = -1;  		//T_BW
    public int Contact_Call_Type = -1;  //T_BW
    public int Reserved = -1;           //T_BW
    /**
     * Uses the full 32 bits; toHrcppBytes spreads it over bytes 2 to 5, high byte first.
     */
    public int Call_ID = -1;            //T_DW	
    public int Call_Type = -1;          //T_BW
    public int Text_Message = -1;       //T_BW	
   
    /**
     * Folds all seven fields with multiplier 31, starting from 1, so it stays consistent with
     * equals, which compares the same seven fields.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;

        result = prime * result + Call_ID;
        result = prime * result + Call_Model;
        result = prime * result + Call_Type;
        result = prime * result + Contact_Call_Type;
        result = prime * result + Reserved;
        result = prime * result + Text_Message;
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
        
        OneTouchCall other = (OneTouchCall) obj;
        
        if (Call_ID != other.Call_ID)
            return false;        

        if (Call_Model != other.Call_Model)
            return false;
        
        if (Call_Type != other.Call_Type)
            return false;
        
        if (Contact_Call_Type != other.Contact_Call_Type)
            return false;
        
        if (Reserved != other.Reserved)
            return false;
        
        if (Text_Message != other.Text_Message)
            return false;
        
        if (index != other.index)
            return false;
        
        return true;
    }

	/**
	 * createFromParcel hands the parcel to the protected constructor, which must read in exactly
	 * the order writeToParcel writes.
	 */
	public static final Parcelable.Creator<OneTouchCall> CREATOR
    		= new Parcelable.Creator<OneTouchCall>() {
        			public OneTouchCall createFromParcel(Parcel in) {
            			return new OneTouchCall(in);
        			}

        public OneTouchCall[] newArray(int size) {
            return new OneTouchCall[size];
        	}
    };
       
    public OneTouchCall() {
    }
  
    /**
     * Reads index first, then the six data fields, mirroring writeToParcel. Reordering one side
     * without the other shifts every later field.
     */
    protected OneTouchCall(Parcel in) {
    	index               = in.readInt();
    	Call_Model          = in.readInt();
    	Contact_Call_Type   = in.readInt();
    	Reserved            = in.readInt();
    	Call_ID             = in.readInt(); 
    	Call_Type           = in.readInt();
    	Text_Message        = in.readInt();   	
    }
    
    /**
     * Leaves index out, so two entries that differ only in index print the same text.
     */
    @Override
	public String toString() {
		return "OneTouchCall{" +
				"Call_Model=" + Call_Model +
				", Contact_Call_Type=" + Contact_Call_Type +
				", Reserved=" + Reserved +
				", Call_ID=" + Call_ID +
				", Call_Type=" + Call_Type +
				", Text_Message=" + Text_Message +
				'}';
	}
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    	dest.writeInt(index);
    	dest.writeInt(Call_Model);
    	dest.writeInt(Contact_Call_Type);
    	dest.writeInt(Reserved);  
    	dest.writeInt(Call_ID);
    	dest.writeInt(Call_Type);
    	dest.writeInt(Text_Message);
    }
    
    /**
     * Return hrcpp(java) Byte Array
     */
    public byte[] toHrcppBytes(){
    	byte []hrcppBytes = new byte[OneTouchCall.HRCPP_BYTES_SIZE];
    	
    	hrcppBytes[0] = (byte)this.Call_Model;
    	// & binds tighter than |, so Contact_Call_Type is cut to bits 0-2 while Reserved, shifted
    	// left 3, fills the bits above. The byte cast then keeps the low 8 bits. Example: Reserved
    	// 1 and Contact_Call_Type 2 give 0x08 | 0x02 = 0x0A.
    	hrcppBytes[1] = (byte)((this.Reserved << 3) | this.Contact_Call_Type & 0x7);
        // Big-endian split: Call_ID 0x00012345 gives bytes 2 to 5 as 0x00, 0x01, 0x23, 0x45.
        hrcppBytes[2] = (byte)((this.Call_ID >> 24) & 0xFF); 
        hrcppBytes[3] = (byte)((this.Call_ID >> 16) & 0xFF); 
        hrcppBytes[4] = (byte)((this.Call_ID >> 8) & 0xFF); 
        hrcppBytes[5] = (byte)(this.Call_ID & 0xFF);
        // Call_Type and Text_Message each keep only their low 8 bits.
        hrcppBytes[6] = (byte)(this.Call_Type);
        hrcppBytes[7] = (byte)(this.Text_Message);     	
    	
    	return hrcppBytes;
    }   
    
}
