package android.dsp.rcdb.Network;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * RRS registration settings.
 * 
 */
public class RRS  implements Parcelable {
	
	/**
	 * Four single-byte fields, one per setting, in declaration order with no padding.
	 */
	public static int HRCPP_BYTES_SIZE = 4;
	
  /** RRS Delay Registration Time.               Size = 1 * 8 bits = 8 bits */
  public int RRS_Delay_Registration_Time = -1;
  /** RRS Registration Retry Counter.            Size = 1 * 8 bits = 8 bits */
  public int RRS_Registration_Retry_Counter = -1;
  /** RRS Registration Retry Interval.           Size = 1 * 8 bits = 8 bits */
  public int RRS_Registration_Retry_Interval = -1;
  /** RRS Retry Timer.                           Size = 1 * 8 bits = 8 bits */
  public int RRS_Retry_Timer = -1;
  
  @Override
  public int hashCode() {
  	final int prime = 31;
  	int result = 1;
  	// hashCode and equals use the same four fields, so equal objects hash equally.
  	result = prime * result + RRS_Delay_Registration_Time;
  	result = prime * result + RRS_Registration_Retry_Counter;
  	result = prime * result + RRS_Registration_Retry_Interval;
  	result = prime * result + RRS_Retry_Timer;
  	return result;
  }

  @Override
  public boolean equals(Object obj) {
  	if (this == obj) return true;
  	if (obj == null) return false;
  	if (getClass() != obj.getClass()) return false;
  	RRS other = (RRS) obj;
  	if (RRS_Delay_Registration_Time != other.RRS_Delay_Registration_Time) return false;
  	if (RRS_Registration_Retry_Counter != other.RRS_Registration_Retry_Counter) return false;
  	if (RRS_Registration_Retry_Interval != other.RRS_Registration_Retry_Interval) return false;
  	if (RRS_Retry_Timer != other.RRS_Retry_Timer) return false;
  	return true;
  }

 /** Constructor */
  public RRS() {
    // All four settings stay at -1 until set. toHrcppBytes writes them as 0xFF.
    super();
  }
  
  protected RRS(Parcel p) {
    
    // Reads follow writeToParcel's order; swapping two lines silently exchanges their values.
    this.RRS_Delay_Registration_Time = p.readInt();
    this.RRS_Registration_Retry_Counter = p.readInt();
    this.RRS_Registration_Retry_Interval = p.readInt();
    this.RRS_Retry_Timer = p.readInt();
  }

  /**
   * Get String representation of class
   */
  @Override
  public String toString() {
    return "RRS{" +
        "RRS_Delay_Registration_Time=" + RRS_Delay_Registration_Time +
        ", RRS_Registration_Retry_Counter=" + RRS_Registration_Retry_Counter +
        ", RRS_Registration_Retry_Interval=" + RRS_Registration_Retry_Interval +
        ", RRS_Retry_Timer=" + RRS_Retry_Timer +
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
   * Write the RRS object to a parcel for Android functionality
   */
  @Override
public void writeToParcel(Parcel s, int flags) {
    
    // Order must stay in step with the Parcel constructor.
    s.writeInt(this.RRS_Delay_Registration_Time);
    s.writeInt(this.RRS_Registration_Retry_Counter);
    s.writeInt(this.RRS_Registration_Retry_Interval);
    s.writeInt(this.RRS_Retry_Timer);

  }

  
  /**
   * Writes the RRS class to hrcPP RRS structure. The return of this function returns a byte
   * array conversion from struct hrc_rrs hrcpp_rrs;
   * Note: The method returns a byte array and NOT the hrcpp structure. The c++ structure is only shown
   * for context and info on the size of the byte array. It is the responsibility of the caller to convert as required.
   * 
   */
  public byte[] toHrcppBytes() {
  	/*
  	*typedef struct
  	*{
  	  unsigned char RRS_Delay_Registration_Time;
  	  unsigned char RRS_Registration_Retry_Counter;
  	  unsigned char RRS_Registration_Retry_Interval;
  	  unsigned char RRS_Retry_Timer;
  	}hrc_rrs;
  	*
  	*/
  	byte[] hrcpp_rrs = new byte[HRCPP_BYTES_SIZE];
  	
  	// Each cast keeps only the low 8 bits: 300 is stored as 44, and an unset -1 as 0xFF.
  	hrcpp_rrs[0] = (byte)RRS_Delay_Registration_Time;
  	hrcpp_rrs[1] = (byte)RRS_Registration_Retry_Counter;
  	hrcpp_rrs[2] = (byte)RRS_Registration_Retry_Interval;
  	hrcpp_rrs[3] = (byte)RRS_Retry_Timer;
  	
  	return hrcpp_rrs;
  }


    
  /**
   * RRS CREATOR for parceling this class over Intents in Android
   */
  public static final Parcelable.Creator<RRS> CREATOR = new Parcelable.Creator<RRS>() {
    public RRS createFromParcel(Parcel p) {
      return new RRS(p);
    }
    public RRS[] newArray(int s) {
      return new RRS[s];
    }
  };
  
}
