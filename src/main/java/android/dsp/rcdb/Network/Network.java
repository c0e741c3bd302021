package android.dsp.rcdb.Network;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Network settings.
 */
public class Network  implements Parcelable {

	/**
	 * 22 bytes = 18 single-byte fields plus 4 for RRS_and_GPS_Radio_ID. The fields sit back to
	 * back, with no alignment gap before the ID at offset 10.
	 */
	public static int HRCPP_BYTES_SIZE = 22;
	
   /** Radio IP Segment 1.   Size = 1 * 8 bits = 8 bits */
  public int Radio_IP_Segment_1 = -1;
  /** Radio IP Segment 2.   Size = 1 * 8 bits = 8 bits */
  public int Radio_IP_Segment_2 = -1;
  /** Radio IP Segment 3.   Size = 1 * 8 bits = 8 bits */
  public int Radio_IP_Segment_3 = -1;
  /** Radio IP Segment 4.   Size = 1 * 8 bits = 8 bits */
  public int Radio_IP_Segment_4 = -1;
  /** Subnet.   Size = 1 * 8 bits = 8 bits */
  public int Subnet = -1;
  /** Group Subnet.   Size = 1 * 8 bits = 8 bits */
  public int Group_Subnet = -1;
  /** Netmask Segment 1.   Size = 1 * 8 bits = 8 bits */
  public int Netmask_Segment_1 = -1;
  /** Netmask Segment 2.   Size = 1 * 8 bits = 8 bits */
  public int Netmask_Segment_2 = -1;
  /** Netmask Segment 3.   Size = 1 * 8 bits = 8 bits */
  public int Netmask_Segment_3 = -1;
  /** Netmask Segment 4.   Size = 1 * 8 bits = 8 bits */
  public int Netmask_Segment_4 = -1;
  /** RRS_and_GPS Radio_ID.   Size = 1 * 32 bits = 32 bits */
  public int RRS_and_GPS_Radio_ID = -1;
  /** RRS_and_GPS Radio_IP Segment 1.   Size = 1 * 8 bits = 8 bits */
  public int RRS_and_GPS_Radio_IP_Segment_1 = -1;
  /** RRS_and_GPS Radio_IP Segment 2.   Size = 1 * 8 bits = 8 bits */
  public int RRS_and_GPS_Radio_IP_Segment_2 = -1;
  /** RRS_and_GPS Radio_IP Segment 3.   Size = 1 * 8 bits = 8 bits */
  public int RRS_and_GPS_Radio_IP_Segment_3 = -1;
  /** RRS_and_GPS Radio_IP Segment 4.   Size = 1 * 8 bits = 8 bits */
  public int RRS_and_GPS_Radio_IP_Segment_4 = -1;
  /** RRS Radio Agent IP Segment 1.   Size = 1 * 8 bits = 8 bits */
  public int RRS_Radio_Agent_IP_Segment_1 = -1;
  /** RRS Radio Agent IP Segment 2.   Size = 1 * 8 bits = 8 bits */
  public int RRS_Radio_Agent_IP_Segment_2 = -1;
  /** RRS Radio Agent IP Segment 3.   Size = 1 * 8 bits = 8 bits */
  public int RRS_Radio_Agent_IP_Segment_3 = -1;
  /** RRS Radio Agent IP Segment 4.   Size = 1 * 8 bits = 8 bits */
  public int RRS_Radio_Agent_IP_Segment_4 = -1;
  
  @Override
  public int hashCode() {
  	final int prime = 31;
  	int result = 1;
  	// hashCode and equals use the same 19 fields, which keeps equal objects hashing equally. Their
  	// alphabetical order is unrelated to the byte or parcel layout.
  	result = prime * result + Group_Subnet;
  	result = prime * result + Netmask_Segment_1;
  	result = prime * result + Netmask_Segment_2;
  	result = prime * result + Netmask_Segment_3;
  	result = prime * result + Netmask_Segment_4;
  	result = prime * result + RRS_Radio_Agent_IP_Segment_1;
  	result = prime * result + RRS_Radio_Agent_IP_Segment_2;
  	result = prime * result + RRS_Radio_Agent_IP_Segment_3;
  	result = prime * result + RRS_Radio_Agent_IP_Segment_4;
  	result = prime * result + RRS_and_GPS_Radio_ID;
  	result = prime * result + RRS_and_GPS_Radio_IP_Segment_1;
  	result = prime * result + RRS_and_GPS_Radio_IP_Segment_2;
  	result = prime * result + RRS_and_GPS_Radio_IP_Segment_3;
  	result = prime * result + RRS_and_GPS_Radio_IP_Segment_4;
  	result = prime * result + Radio_IP_Segment_1;
  	result = prime * result + Radio_IP_Segment_2;
  	result = prime * result + Radio_IP_Segment_3;
  	result = prime * result + Radio_IP_Segment_4;
  	result = prime * result + Subnet;
  	return result;
  }

  @Override
  public boolean equals(Object obj) {
  	if (this == obj) return true;
  	if (obj == null) return false;
  	if (getClass() != obj.getClass()) return false;
  	Network other = (Network) obj;
  	if (Group_Subnet != other.Group_Subnet) return false;
  	if (Netmask_Segment_1 != other.Netmask_Segment_1) return false;
  	if (Netmask_Segment_2 != other.Netmask_Segment_2) return false;
  	if (Netmask_Segment_3 != other.Netmask_Segment_3) return false;
  	if (Netmask_Segment_4 != other.Netmask_Segment_4) return false;
  	if (RRS_Radio_Agent_IP_Segment_1 != other.RRS_Radio_Agent_IP_Segment_1) return false;
  	if (RRS_Radio_Agent_IP_Segment_2 != other.RRS_Radio_Agent_IP_Segment_2) return false;
  	if (RRS_Radio_Agent_IP_Segment_3 != other.RRS_Radio_Agent_IP_Segment_3) return false;
  	if (RRS_Radio_Agent_IP_Segment_4 != other.RRS_Radio_Agent_IP_Segment_4) return false;
  	if (RRS_and_GPS_Radio_ID != other.RRS_and_GPS_Radio_ID) return false;
  	if (RRS_and_GPS_Radio_IP_Segment_1 != other.RRS_and_GPS_Radio_IP_Segment_1) return false;
  	if (RRS_and_GPS_Radio_IP_Segment_2 != other.RRS_and_GPS_Radio_IP_Segment_2) return false;
  	if (RRS_and_GPS_Radio_IP_Segment_3 != other.RRS_and_GPS_Radio_IP_Segment_3) return false;
  	if (RRS_and_GPS_Radio_IP_Segment_4 != other.RRS_and_GPS_Radio_IP_Segment_4) return false;
  	if (Radio_IP_Segment_1 != other.Radio_IP_Segment_1) return false;
  	if (Radio_IP_Segment_2 != other.Radio_IP_Segment_2) return false;
  	if (Radio_IP_Segment_3 != other.Radio_IP_Segment_3) return false;
  	if (Radio_IP_Segment_4 != other.Radio_IP_Segment_4) return false;
  	if (Subnet != other.Subnet) return false;
  	return true;
  }

  /** Constructor */
  public Network() {
    // All fields stay at -1 until the caller sets them. toHrcppBytes still writes them, producing
    // 0xFF bytes.
    super();
  }
  
  protected Network(Parcel p) {
    
    // Reads must follow the exact order of writeToParcel, which matches the field declaration
    // order. All 19 entries are ints, so a swapped line shifts values silently instead of failing.
    this.Radio_IP_Segment_1 = p.readInt();
    this.Radio_IP_Segment_2 = p.readInt();
    this.Radio_IP_Segment_3 = p.readInt();
    this.Radio_IP_Segment_4 = p.readInt();
    this.Subnet = p.readInt();
    this.Group_Subnet = p.readInt();
    this.Netmask_Segment_1 = p.readInt();
    this.Netmask_Segment_2 = p.readInt();
    this.Netmask_Segment_3 = p.readInt();
    this.Netmask_Segment_4 = p.readInt();
    this.RRS_and_GPS_Radio_ID = p.readInt();
    this.RRS_and_GPS_Radio_IP_Segment_1 = p.readInt();
    this.RRS_and_GPS_Radio_IP_Segment_2 = p.readInt();
    this.RRS_and_GPS_Radio_IP_Segment_3 = p.readInt();
    this.RRS_and_GPS_Radio_IP_Segment_4 = p.readInt();
    this.RRS_Radio_Agent_IP_Segment_1 = p.readInt();
    this.RRS_Radio_Agent_IP_Segment_2 = p.readInt();
    this.RRS_Radio_Agent_IP_Segment_3 = p.readInt();
    this.RRS_Radio_Agent_IP_Segment_4 = p.readInt();
  }

  /**
   * Get String representation of class
   */
  @Override
  public String toString() {
    return "Network{" +
    	    "Radio_IP_Segment_1=" + Radio_IP_Segment_1 +
    	    ", Radio_IP_Segment_2=" + Radio_IP_Segment_2 +
    	    ", Radio_IP_Segment_3=" + Radio_IP_Segment_3 +
    	    ", Radio_IP_Segment_4=" + Radio_IP_Segment_4 +
    	    ", Subnet=" + Subnet +
    	    ", Group_Subnet=" + Group_Subnet +
    	    ", Netmask_Segment_1=" + Netmask_Segment_1 +
    	    ", Netmask_Segment_2=" + Netmask_Segment_2 +
    	    ", Netmask_Segment_3=" + Netmask_Segment_3 +
    	    ", Netmask_Segment_4=" + Netmask_Segment_4 +
    	    ", RRS_and_GPS_Radio_ID=" + RRS_and_GPS_Radio_ID +
    	    ", RRS_and_GPS_Radio_IP_Segment_1=" + RRS_and_GPS_Radio_IP_Segment_1 +
    	    ", RRS_and_GPS_Radio_IP_Segment_2=" + RRS_and_GPS_Radio_IP_Segment_2 +
    	    ", RRS_and_GPS_Radio_IP_Segment_3=" + RRS_and_GPS_Radio_IP_Segment_3 +
    	    ", RRS_and_GPS_Radio_IP_Segment_4=" + RRS_and_GPS_Radio_IP_Segment_4 +
    	    ", RRS_Radio_Agent_IP_Segment_1=" + RRS_Radio_Agent_IP_Segment_1 +
    	    ", RRS_Radio_Agent_IP_Segment_2=" + RRS_Radio_Agent_IP_Segment_2 +
    	    ", RRS_Radio_Agent_IP_Segment_3=" + RRS_Radio_Agent_IP_Segment_3 +
    	    ", RRS_Radio_Agent_IP_Segment_4=" + RRS_Radio_Agent_IP_Segment_4 +
    	    '}';
     }

    /**
     * Describe the content
     */
    @Override
	public int describeContents() {
      return 0;
    }

    /**
     * Write the Network object to a parcel for Android functionality
     */
    @Override
	public void writeToParcel(Parcel s, int flags) {
      
    	// Any change in this order must be mirrored in the Parcel constructor, or unparceled
    	// objects get values in the wrong fields.
    	s.writeInt(this.Radio_IP_Segment_1);
    	s.writeInt(this.Radio_IP_Segment_2);
    	s.writeInt(this.Radio_IP_Segment_3);
    	s.writeInt(this.Radio_IP_Segment_4);
    	s.writeInt(this.Subnet);
    	s.writeInt(this.Group_Subnet);
    	s.writeInt(this.Netmask_Segment_1);
    	s.writeInt(this.Netmask_Segment_2);
    	s.writeInt(this.Netmask_Segment_3);
    	s.writeInt(this.Netmask_Segment_4);
    	s.writeInt(this.RRS_and_GPS_Radio_ID);
    	s.writeInt(this.RRS_and_GPS_Radio_IP_Segment_1);
    	s.writeInt(this.RRS_and_GPS_Radio_IP_Segment_2);
    	s.writeInt(this.RRS_and_GPS_Radio_IP_Segment_3);
    	s.writeInt(this.RRS_and_GPS_Radio_IP_Segment_4);
    	s.writeInt(this.RRS_Radio_Agent_IP_Segment_1);
    	s.writeInt(this.RRS_Radio_Agent_IP_Segment_2);
    	s.writeInt(this.RRS_Radio_Agent_IP_Segment_3);
    	s.writeInt(this.RRS_Radio_Agent_IP_Segment_4);
    }

    /**
     * Writes the Network class to hrcPP network structure. The return of this function returns a byte
     * array conversion from struct network hrcpp_network;
     * Note: The method returns a byte array and NOT the hrcpp structure. The c++ structure is only shown
     * for context and info on the size of the byte array. It is the responsibility of the caller to convert as required.
     * 
     */
    public byte[] toHrcppBytes() {
    	/*
    	*typedef struct network
    	*{
    	  unsigned char Radio_IP_Segment_1;
    	  unsigned char Radio_IP_Segment_2;
    	  unsigned char Radio_IP_Segment_3;
    	  unsigned char Radio_IP_Segment_4;
    	  unsigned char Subnet;
    	  unsigned char Group_Subnet;
    	  unsigned char Netmask_Segment_1;
    	  unsigned char Netmask_Segment_2;
    	  unsigned char Netmask_Segment_3;
    	  unsigned char Netmask_Segment_4;
    	  unsigned long RRS_and_GPS_Radio_ID;
    	  unsigned char RRS_and_GPS_Radio_IP_Segment_1;
    	  unsigned char RRS_and_GPS_Radio_IP_Segment_2;
    	  unsigned char RRS_and_GPS_Radio_IP_Segment_3;
    	  unsigned char RRS_and_GPS_Radio_IP_Segment_4;
    	  unsigned char RRS_Radio_Agent_IP_Segment_1;
    	  unsigned char RRS_Radio_Agent_IP_Segment_2;
    	  unsigned char RRS_Radio_Agent_IP_Segment_3;
    	  unsigned char RRS_Radio_Agent_IP_Segment_4;
    	};
    	*
    	*/
    	// 18 single bytes + 4 bytes for RRS_and_GPS_Radio_ID = 22 bytes
    	byte[] hrcpp_network = new byte[HRCPP_BYTES_SIZE];
    	// Each (byte) cast keeps only the low 8 bits. 192 is stored as 0xC0 (read back as -64 in
    	// Java's signed byte), 256 wraps to 0x00, and the default -1 becomes 0xFF. Offsets 0..9
    	// follow the field order of the structure above.
    	hrcpp_network[0] = (byte)Radio_IP_Segment_1;
    	hrcpp_network[1] = (byte)Radio_IP_Segment_2;
    	hrcpp_network[2] = (byte)Radio_IP_Segment_3;
    	hrcpp_network[3] = (byte)Radio_IP_Segment_4;
    	hrcpp_network[4] = (byte)Subnet;
    	hrcpp_network[5] = (byte)Group_Subnet;
    	hrcpp_network[6] = (byte)Netmask_Segment_1;
    	hrcpp_network[7] = (byte)Netmask_Segment_2;
    	hrcpp_network[8] = (byte)Netmask_Segment_3;
    	hrcpp_network[9] = (byte)Netmask_Segment_4;
    	 // this is a long set it as 4 bytes

    	hrcpp_network[10] = (byte) ((this.RRS_and_GPS_Radio_ID >>> 24) & 0xFF);
    	// RRS_and_GPS_Radio_ID fills offsets 10..13, most significant byte first: 0x0A0B0C0D gives
    	// 0A 0B 0C 0D. The shift and mask keep negative IDs well defined, so -1 becomes FF FF FF
    	// FF.
    	hrcpp_network[11] = (byte) ((this.RRS_and_GPS_Radio_ID >>> 16) & 0xFF) ; 
    	hrcpp_network[12] = (byte) ((this.RRS_and_GPS_Radio_ID >>> 8)  & 0xFF);
    	hrcpp_network[13] = (byte) (this.RRS_and_GPS_Radio_ID & 0xFF);
    	
    	// ends long set
    	hrcpp_network[14] = (byte)RRS_and_GPS_Radio_IP_Segment_1;
    	// Offsets 14..21 continue straight after the four ID bytes. Inserting or reordering a
    	// field shifts everything after it and must also change HRCPP_BYTES_SIZE.
    	hrcpp_network[15] = (byte)RRS_and_GPS_Radio_IP_Segment_2;
    	hrcpp_network[16] = (byte)RRS_and_GPS_Radio_IP_Segment_3;
    	hrcpp_network[17] = (byte)RRS_and_GPS_Radio_IP_Segment_4;
    	hrcpp_network[18] = (byte)RRS_Radio_Agent_IP_Segment_1;
    	hrcpp_network[19] = (byte)RRS_Radio_Agent_IP_Segment_2;
    	hrcpp_network[20] = (byte)RRS_Radio_Agent_IP_Segment_3;
    	hrcpp_network[21] = (byte)RRS_Radio_Agent_IP_Segment_4;
    	return hrcpp_network;
    	
    }
      
  /**
   * Network CREATOR for parceling this class over Intents in Android
   */
  public static final Parcelable.Creator<Network> CREATOR = new Parcelable.Creator<Network>() {
    // Unparcels through the protected constructor, whose read order must match writeToParcel.
    public Network createFromParcel(Parcel p) {
      return new Network(p);
    }
    public Network[] newArray(int s) {
      return new Network[s];
    }
  };
}
