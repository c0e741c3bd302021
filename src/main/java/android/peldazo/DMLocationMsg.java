/*
 * Carries a longitude, a latitude and a location mode between processes as a Parcelable, written
 * as two doubles followed by an int.
 */
package android.peldazo;

import android.os.Parcel;
import android.os.Parcelable;

public class DMLocationMsg implements Parcelable {
    /**
     * With the no-argument constructor, both coordinates start at Double.MAX_VALUE and the mode
     * starts at 1; the Parcel constructor overwrites all three.
     */
    public double longitude = Double.MAX_VALUE;
    public double latitude = Double.MAX_VALUE;
    public int locationMode = 1;
    
    public static final Parcelable.Creator<DMLocationMsg> CREATOR = new Parcelable.Creator<DMLocationMsg>() {  
        public DMLocationMsg createFromParcel(Parcel in) {  
            return new DMLocationMsg(in);  
        }  
  
        public DMLocationMsg[] newArray(int size) {  
            return new DMLocationMsg[size];  
        }  
    };  

    public DMLocationMsg() {
    }

    /**
     * Must read in the order writeToParcel writes: longitude, latitude, then locationMode.
     */
    protected DMLocationMsg(Parcel in) {
        longitude = in.readDouble();
        latitude = in.readDouble();
        locationMode = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeInt(locationMode);
    }  
}
