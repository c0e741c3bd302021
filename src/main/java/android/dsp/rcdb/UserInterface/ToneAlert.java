/*
 * Holds tone settings as 22 int fields, each starting at -1. Twelve of them are on/off or small
 * multi-bit flags, and ten are one-byte volumes. writeToParcel and the private Parcel constructor
 * move all 22 through Android IPC in declaration order. toHrcppBytes packs the twelve flags into
 * the first two bytes of a 12-byte record and writes one volume per remaining byte. equals and
 * hashCode compare and fold the same 22 fields, listed alphabetically rather than in declaration
 * order.
 */
package android.dsp.rcdb.UserInterface;

import android.os.Parcel;
import android.os.Parcelable;

public class ToneAlert implements Parcelable {
	/**
	 * Array length for toHrcppBytes. The method writes indices 0 to 11, so this must stay at least
	 * 12. It is public and not final, so other code could change it.
	 */
	public static int HRCPP_BYTES_SIZE = 12; 	
	
    /**
     * The trailing notes give each flag's bit width, and toHrcppBytes masks to those widths.
     * Radio_Silent goes to bit 0 of byte 0, and a set value above 1 loses its higher bits.
     */
    public int Radio_Silent = -1;                           //T_BW1
    public int Low_Battery_Tone = -1;  		                //T_BW1
    /**
     * Two bits wide (mask 0x3), placed at bits 2-3 of byte 0.
     */
    public int Talk_Permit_Tone = -1;          	            //T_BW2
    public int Call_End_Tone = -1;                          //T_BW1
    /**
     * Three bits wide (mask 0x7), filling bits 5-7 of byte 0.
     */
    public int Reserved = -1;                               //T_BW3
    public int Private_Tone = -1;                           //T_BW1
    public int Keypad_Tone = -1;                            //T_BW1
    public int Group_Call_Tone = -1;                        //T_BW1
    public int Voice_End_Tone = -1;                         //T_BW1
    public int Power_Up_or_Down_Tone = -1;                  //T_BW1
    public int Scan_Priority_Channel_Tone = -1;             //T_BW1
    /**
     * Two bits wide (mask 0x3), filling bits 6-7 of byte 1.
     */
    public int Reserved2 = -1;                              //T_BW2
    /**
     * The volume fields are written whole, one byte each, to bytes 2 to 11 in this declaration
     * order, so only their low 8 bits survive and -1 goes out as 0xFF.
     */
    public int Low_Battery_Tone_Volume = -1;                //T_BW
    public int Talk_Permit_Tone_Volume = -1;                //T_BW
    public int Call_End_Tone_Volume = -1;                   //T_BW
    public int Private_Tone_Volume = -1;                    //T_BW
    public int Keypad_Tone_Volume = -1;                     //T_BW
    public int Group_Call_Tone_Volume = -1;                 //T_BW
    public int Voice_End_Tone_Volume = -1;                  //T_BW
    public int Power_Up_or_Down_Tone_Volume = -1;           //T_BW
    public int Scan_Priority_Channel_Tone_Volume = -1;      //T_BW
    public int Others_Tone_Volume = -1;                     //T_BW

    /**
     * Multiplier 31 from a seed of 1 over all 22 fields. Any field added to equals must be added
     * here too, or equal objects could hash differently.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;

        result = prime * result + Call_End_Tone;
        result = prime * result + Call_End_Tone_Volume; 
        result = prime * result + Group_Call_Tone;
        result = prime * result + Group_Call_Tone_Volume; 
        result = prime * result + Keypad_Tone;
        result = prime * result + Keypad_Tone_Volume; 
        result = prime * result + Low_Battery_Tone;
        result = prime * result + Low_Battery_Tone_Volume; 
        result = prime * result + Others_Tone_Volume; 
        result = prime * result + Power_Up_or_Down_Tone;
        result = prime * result + Power_Up_or_Down_Tone_Volume; 
        result = prime * result + Private_Tone;
        result = prime * result + Private_Tone_Volume; 
        result = prime * result + Radio_Silent;
        result = prime * result + Reserved; 
        result = prime * result + Reserved2;
        result = prime * result + Scan_Priority_Channel_Tone;
        result = prime * result + Scan_Priority_Channel_Tone_Volume; 
        result = prime * result + Talk_Permit_Tone;
        result = prime * result + Talk_Permit_Tone_Volume; 
        result = prime * result + Voice_End_Tone;
        result = prime * result + Voice_End_Tone_Volume; 
        
        return result;
    }
    
    /**
     * Checks identity, null and exact class before comparing fields, so a subclass instance never
     * equals a ToneAlert. It then returns false at the first differing field.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        
        if (obj == null)
            return false;
        
        if (getClass() != obj.getClass())
            return false;
        
        ToneAlert other = (ToneAlert) obj;
        
        if (Call_End_Tone != other.Call_End_Tone)
            return false;        

        if (Call_End_Tone_Volume != other.Call_End_Tone_Volume)
            return false;
        
        if (Group_Call_Tone != other.Group_Call_Tone)
            return false;
        
        if (Group_Call_Tone_Volume != other.Group_Call_Tone_Volume)
            return false;
        
        if (Keypad_Tone != other.Keypad_Tone)
            return false;
        
        if (Keypad_Tone_Volume != other.Keypad_Tone_Volume)
            return false;
        
        if (Low_Battery_Tone != other.Low_Battery_Tone)
            return false;
        
        if (Low_Battery_Tone_Volume != other.Low_Battery_Tone_Volume)
            return false;
        
        if (Others_Tone_Volume != other.Others_Tone_Volume)
            return false;   
        
        if (Power_Up_or_Down_Tone != other.Power_Up_or_Down_Tone)
            return false;
        
        if (Power_Up_or_Down_Tone_Volume != other.Power_Up_or_Down_Tone_Volume)
            return false;
        
        if (Private_Tone != other.Private_Tone)
            return false;        

        if (Private_Tone_Volume != other.Private_Tone_Volume)
            return false;
                
        if (Radio_Silent != other.Radio_Silent)
            return false;
        
        if (Reserved != other.Reserved)
            return false;
        
        if (Reserved2 != other.Reserved2)
            return false;
        
        if (Scan_Priority_Channel_Tone != other.Scan_Priority_Channel_Tone)
            return false;        

        if (Scan_Priority_Channel_Tone_Volume != other.Scan_Priority_Channel_Tone_Volume)
            return false;
        
        if (Talk_Permit_Tone != other.Talk_Permit_Tone)
            return false;
        
        if (Talk_Permit_Tone_Volume != other.Talk_Permit_Tone_Volume)
            return false;        

        if (Voice_End_Tone != other.Voice_End_Tone)
            return false;   
        
        if (Voice_End_Tone_Volume != other.Voice_End_Tone_Volume)
            return false;
                
        return true;
    }
    
    /**
     * The constructor it calls is private; this anonymous class can still use it because it is
     * nested inside ToneAlert.
     */
    public static final Parcelable.Creator<ToneAlert> CREATOR
    		= new Parcelable.Creator<ToneAlert>() {
        			@Override
					public ToneAlert createFromParcel(Parcel in) {
            			return new ToneAlert(in);
        			}

			@Override
			public ToneAlert[] newArray(int size) {
            return new ToneAlert[size];
        	}
    };
       
    public ToneAlert() {
    }
  
    /**
     * Reads the 22 ints in declaration order, the same order writeToParcel writes them. Any change
     * to one list must be made to the other, or values land in the wrong fields.
     */
    private ToneAlert(Parcel in) {
    	
    	this.Radio_Silent = in.readInt();
    	this.Low_Battery_Tone = in.readInt();  		
    	this.Talk_Permit_Tone = in.readInt();          	            
    	this.Call_End_Tone = in.readInt();                          
    	this.Reserved = in.readInt();                               
    	this.Private_Tone = in.readInt();                           
    	this.Keypad_Tone = in.readInt();                            
    	this.Group_Call_Tone = in.readInt();                        
    	this.Voice_End_Tone = in.readInt();                         
    	this.Power_Up_or_Down_Tone = in.readInt();                  
    	this.Scan_Priority_Channel_Tone = in.readInt();             
    	this.Reserved2 = in.readInt();                              
    	this.Low_Battery_Tone_Volume = in.readInt();                
    	this.Talk_Permit_Tone_Volume = in.readInt();                
    	this.Call_End_Tone_Volume = in.readInt();                   
    	this.Private_Tone_Volume = in.readInt();                    
    	this.Keypad_Tone_Volume = in.readInt();                     
    	this.Group_Call_Tone_Volume = in.readInt();                 
    	this.Voice_End_Tone_Volume = in.readInt();                  
    	this.Power_Up_or_Down_Tone_Volume = in.readInt();           
    	this.Scan_Priority_Channel_Tone_Volume = in.readInt();      
    	this.Others_Tone_Volume = in.readInt();                     
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored and describeContents returns 0, since only plain ints are written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    	dest.writeInt(this.Radio_Silent);
    	dest.writeInt(this.Low_Battery_Tone);
    	dest.writeInt(this.Talk_Permit_Tone);
    	dest.writeInt(this.Call_End_Tone); 
    	dest.writeInt(this.Reserved);
    	dest.writeInt(this.Private_Tone);    
    	dest.writeInt(this.Keypad_Tone);
    	dest.writeInt(this.Group_Call_Tone); 	
    	dest.writeInt(this.Voice_End_Tone);
    	dest.writeInt(this.Power_Up_or_Down_Tone);    
    	dest.writeInt(this.Scan_Priority_Channel_Tone);
    	dest.writeInt(this.Reserved2); 
    	dest.writeInt(this.Low_Battery_Tone_Volume);
    	dest.writeInt(this.Talk_Permit_Tone_Volume); 
    	dest.writeInt(this.Call_End_Tone_Volume); 
    	dest.writeInt(this.Private_Tone_Volume); 
    	dest.writeInt(this.Keypad_Tone_Volume); 
    	dest.writeInt(this.Group_Call_Tone_Volume); 
    	dest.writeInt(this.Voice_End_Tone_Volume); 
    	dest.writeInt(this.Power_Up_or_Down_Tone_Volume); 
    	dest.writeInt(this.Scan_Priority_Channel_Tone_Volume); 
    	dest.writeInt(this.Others_Tone_Volume); 
    }

	/**
	 * Includes every field, flags and volumes alike, in declaration order.
	 */
	@Override
	public String toString() {
		return "ToneAlert [Radio_Silent=" + Radio_Silent
				+ ", Low_Battery_Tone=" + Low_Battery_Tone
				+ ", Talk_Permit_Tone=" + Talk_Permit_Tone
				+ ", Call_End_Tone=" + Call_End_Tone + ", Reserved=" + Reserved
				+ ", Private_Tone=" + Private_Tone + ", Keypad_Tone="
				+ Keypad_Tone + ", Group_Call_Tone=" + Group_Call_Tone
				+ ", Voice_End_Tone=" + Voice_End_Tone
				+ ", Power_Up_or_Down_Tone=" + Power_Up_or_Down_Tone
				+ ", Scan_Priority_Channel_Tone=" + Scan_Priority_Channel_Tone
				+ ", Reserved2=" + Reserved2 + ", Low_Battery_Tone_Volume="
				+ Low_Battery_Tone_Volume + ", Talk_Permit_Tone_Volume="
				+ Talk_Permit_Tone_Volume + ", Call_End_Tone_Volume="
				+ Call_End_Tone_Volume + ", Private_Tone_Volume="
				+ Private_Tone_Volume + ", Keypad_Tone_Volume="
				+ Keypad_Tone_Volume + ", Group_Call_Tone_Volume="
				+ Group_Call_Tone_Volume + ", Voice_End_Tone_Volume="
				+ Voice_End_Tone_Volume + ", Power_Up_or_Down_Tone_Volume="
				+ Power_Up_or_Down_Tone_Volume
				+ ", Scan_Priority_Channel_Tone_Volume="
				+ Scan_Priority_Channel_Tone_Volume + ", Others_Tone_Volume="
				+ Others_Tone_Volume + "]";
	}
	
    /**
     * Builds the packed record: two flag bytes, then ten volume bytes.
     */
    public byte[] toHrcppBytes(){
    	byte []hrcppBytes = new byte[ToneAlert.HRCPP_BYTES_SIZE];
    	
    	// Each value is masked to its width before shifting, so one field cannot spill into the
    	// next. << binds tighter than |, so no extra parentheses are needed. Example: Radio_Silent
    	// 1, Low_Battery_Tone 0, Talk_Permit_Tone 2, Call_End_Tone 1, Reserved 0 gives 1 | 0 | 8 |
    	// 16 = 25 (0x19).
    	hrcppBytes[0] = (byte)((this.Radio_Silent & 0x1) | 
    			               (this.Low_Battery_Tone & 0x1) << 1 | 
    			               (this.Talk_Permit_Tone & 0x3) << 2 |
    			               (this.Call_End_Tone & 0x1) << 4 |
    			               (this.Reserved & 0x7) << 5);
    	
    	// Six one-bit flags occupy bits 0-5 and Reserved2 takes bits 6-7. Example: Private_Tone 1
    	// and Scan_Priority_Channel_Tone 1 with the rest 0 give 0x01 | 0x20 = 0x21.
    	hrcppBytes[1] = (byte)((this.Private_Tone & 0x1) | 
    			               (this.Keypad_Tone & 0x1) << 1 | 
    			               (this.Group_Call_Tone & 0x1) << 2 |
    			               (this.Voice_End_Tone & 0x1) << 3 |
    			               (this.Power_Up_or_Down_Tone & 0x1) << 4 |
    			               (this.Scan_Priority_Channel_Tone & 0x1) << 5 |
    			               (this.Reserved2 & 0x3) << 6);
    	
    	// The volumes follow the same order as the flags above, with Others_Tone_Volume last. Each
    	// cast keeps only the low 8 bits, so 300 would be sent as 44.
    	hrcppBytes[2]  = (byte)(this.Low_Battery_Tone_Volume);
    	hrcppBytes[3]  = (byte)(this.Talk_Permit_Tone_Volume);
    	hrcppBytes[4]  = (byte)(this.Call_End_Tone_Volume);
    	hrcppBytes[5]  = (byte)(this.Private_Tone_Volume);
    	hrcppBytes[6]  = (byte)(this.Keypad_Tone_Volume);
    	hrcppBytes[7]  = (byte)(this.Group_Call_Tone_Volume);
    	hrcppBytes[8]  = (byte)(this.Voice_End_Tone_Volume);
    	hrcppBytes[9]  = (byte)(this.Power_Up_or_Down_Tone_Volume);
    	hrcppBytes[10] = (byte)(this.Scan_Priority_Channel_Tone_Volume);
    	hrcppBytes[11] = (byte)(this.Others_Tone_Volume);
    	
    	return hrcppBytes;
    }
}
